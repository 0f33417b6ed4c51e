package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import runtime.exception.HalcExcep;

import util.HalcVector;

/**
 * A Content Linking (NextLink) list file: one page per non-blank line, written as
 * "URL<TAB>description", optionally followed by "<TAB>comment". The URLs and descriptions are
 * kept in two parallel lists in file order; a line without a TAB has an empty description.
 */
class ListFile {
	private HalcVector URLlist = new HalcVector();
	private HalcVector Deslist = new HalcVector();

	/**
	 * A missing or unreadable file is error 53.
	 */
	ListFile(String file) throws HalcExcep {
		try {
			readFile(file);
		}
		catch (IOException e) {
			throw new HalcExcep(53, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
	}

	HalcVector getURLlist() {
		return URLlist;
	}

	HalcVector getDeslist() {
		return Deslist;
	}

	private void readFile(String file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(new File(file)));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank and whitespace-only lines add no entry, so index i in both lists always
				// names the same page.
				if (line.trim().length() == 0)
					continue;
				int tab = line.indexOf('\t');
				String url = tab == -1 ? line : line.substring(0, tab);
				String des = "";
				if (tab != -1) {
					des = line.substring(tab + 1);
					// A second TAB starts the comment, which is dropped: "a.asp\tHome\tnote" gives
					// "a.asp" and "Home".
					int end = des.indexOf('\t');
					if (end != -1)
						des = des.substring(0, end);
				}
				URLlist.addElement(url.trim());
				Deslist.addElement(des.trim());
			}
		}
		finally {
			// Runs on both the normal end and an IOException partway through the file.
			reader.close();
		}
	}
}
