package admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

/**
 * The application registry read from the shipped product home (home/properties/applications.properties).
 */
public class ApplicationInterfaceTest {

	@Test
	public void mapsScriptPathsToTheirApplication() {
		File home = new File("home").getAbsoluteFile();
		// Set before the lookup so the registry is read from the project's home folder.
		System.setProperty("iasp.home", home.getPath());

		ApplicationContent in = ApplicationInterface.getApplicationContent(
				new File(home, "wwwroot/shop/default.asp").getPath(), true);
		assertEquals("Application1", in.ApplicationName);
		assertEquals(new File(home, "wwwroot").getPath(), in.RealPath);
		// CompilerPath is the work folder with the application's name appended.
		assertEquals(new File(home, "work/Application1").getPath(), in.CompilerPath);

		// A folder whose name only starts like the application's root is not inside it.
		ApplicationContent out = ApplicationInterface.getApplicationContent(
				new File(home, "wwwroot2/default.asp").getPath(), false);
		assertNull(out.RealPath);
		// Outside any application, CompilerPath falls back to the bare work folder and RealPath
		// stays null.
		assertEquals(new File(home, "work").getPath(), out.CompilerPath);
		assertFalse(ApplicationInterface.IsLoadBalace());
	}
}
