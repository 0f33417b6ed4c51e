// Stand-in for sun.io.CharToByteConverter (removed from the JDK): only the members HvsFormat calls, handed on to java.nio.charset.
package sun.io;

import java.nio.charset.Charset;

public class CharToByteConverter
{
	private final Charset charset;

	private CharToByteConverter(Charset charset)
	{
		this.charset = charset;
	}

	/** A converter for the platform's default charset. */
	public static CharToByteConverter getDefault()
	{
		return new CharToByteConverter(Charset.defaultCharset());
	}

	/** The name of the converter's charset. */
	public String getCharacterEncoding()
	{
		// Gives the NIO name, unlike sun.io's historical names.
		return charset.name();
	}
}
