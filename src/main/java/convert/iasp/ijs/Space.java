package convert.iasp.ijs;

/**
 * Indentation of the generated code, four blanks a level: one for the service method body and one
 * for the classes of script functions. Both start two levels deep (inside the page class and a
 * method of it).
 */
public class Space
{
	/**
	 * Level 2 gives eight blanks.
	 */
	private static final String UNIT = "    ";
	private int serviceLevel = 2;
	private int classLevel = 2;

	public Space()
	{
	}

	private static String blanks(int level)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < level; i++)
			sb.append(UNIT);
		return sb.toString();
	}

	public String getServiceSpace()
	{
		return blanks(serviceLevel);
	}

	public String getClassSpace()
	{
		return blanks(classLevel);
	}

	public void incServiceSpace()
	{
		serviceLevel++;
	}

	public void decServiceSpace()
	{
		// A level never drops below one, so a dec without a matching inc still leaves one unit of
		// indentation.
		if (serviceLevel > 1)
			serviceLevel--;
	}

	public void incClassSpace()
	{
		classLevel++;
	}

	public void decClassSpace()
	{
		// Same floor of one level as the service indentation.
		if (classLevel > 1)
			classLevel--;
	}
}
