/*
 * Builds tables that map lowercased constant names to boxed values, read either from a Java class
 * by reflection or from a native type library through getConst. On Windows the static block loads
 * the native library when the class loads; a load failure is only printed. getConsts chooses the
 * source: a path containing ".class" uses reflection, an "msado15.dll" file name maps to the
 * HADO.ADOConst class, a library-id string is parsed into numbers for getConst, and other paths
 * reach getConst only on Windows.
 */
package convert.iasp.typelib;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import servlet.http.util.SysInfo;

public class TypeLib {
    private static boolean isFirst = true;

    static
    {
		try
		{
			if(System.getProperty("os.name").toLowerCase().indexOf("win") != -1)
			{
				String n_homePath = SysInfo.getHomePath();
				System.load(n_homePath + "/bin/IaspTypeLib.dll");
			}
		}catch(Throwable ee)	{
 	       ee.printStackTrace();
		}
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, which
     * getClassConst's catch of Exception does not intercept.
     */
    static private Class loadClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public static Hashtable getClassConst(String classNm)
    {
		try
		{
			Class ee = Class.forName(classNm);
			// An instance is needed to read field values through Field.getX, so the class must
			// allow newInstance; any failure prints the exception and returns null.
			Object oo = ee.newInstance();
			Hashtable htb = new Hashtable();
			new String();
			Field fieldList[] = ee.getDeclaredFields();

			// Holds the String class after its first lookup, so later fields skip loadClass.
			Class cache = null;
			for(int i = 0; i < fieldList.length ; i++)
			{
				Class type = fieldList[i].getType();
				// A field counts as final when its toString text contains "final"; only public
				// ones of the seven handled types are kept. Because names are lowercased, fields
				// differing only in case overwrite one another and the later one wins.
				if(fieldList[i].toString().indexOf("final") != -1 &&
				   Modifier.isPublic(fieldList[i].getModifiers()))
				{
					if(type == short.class) htb.put(fieldList[i].getName().
						toLowerCase(), new Short(fieldList[i].getShort(oo)));
					else if(type == int.class) htb.put(fieldList[i].getName().
						toLowerCase(), new Integer(fieldList[i].getInt(oo)));
					else if(type == boolean.class) htb.put(fieldList[i].
						getName().toLowerCase(), new Boolean(fieldList[i].
														 getBoolean(oo)));
					else if(type == long.class) htb.put(fieldList[i].getName().
						toLowerCase(), new Long(fieldList[i].getLong(oo)));
					else if(type == float.class) htb.put(fieldList[i].getName()
						.toLowerCase(), new Float(fieldList[i].getFloat(oo)));
					else if(type == double.class) htb.put(fieldList[i].getName().
						toLowerCase(), new Double(fieldList[i].getDouble(oo)));
					else if(type == (cache != null ? cache : (cache = loadClass(
					"java.lang.String")))) htb.put(fieldList[i].getName().
												   toLowerCase(),
						new String((String)fieldList[i].get(oo)));
						else continue;
				}
			}
			return htb;
		}
		catch (Exception ee){
			System.out.println(ee);
			return null;
		}
    }
    /**
     * Implemented in the native library loaded by the static block; calling it without that
     * library fails.
     */
    public native static Hashtable getConst(String nmStr,boolean isGuid,long desc[],short lcID,short wMajorVerNum,short wMinorVerNum);

    /**
     * 加载外部类型库的常量
     */
    static public Hashtable getConsts(String path) throws Exception{
		// Reads by path only, with no library id and zero locale and version numbers.
		return getConsts(path,null,(short)0,(short)0,(short)0);
	}
    static public Hashtable getConsts(String path,String libId,short lcID,short wMinorVerNum,short wMajorVerNum) throws Exception
    {
        //装入类库
        int pos;
		// A path that does not exist, other than a class or the ADO library, yields an empty
		// table, not null.
		if (path != null && path.indexOf(".class") == -1 &&
			!new File(path).getName().equalsIgnoreCase("msado15.dll") && new File(path).exists() == false)
			return new Hashtable();
		// Example: "12345678-9abc-def0-1122-334455667788" loses its last dash, becoming
		// "12345678-9abc-def0-1122334455667788". The three dash-ended parts give 0x12345678,
		// 0x9abc and 0xdef0, and the rest splits into the pairs 0x11 to 0x88, filling all 11
		// slots. A segment that is not hex is printed and stored as 0.
		if ( path == null && libId != null )
		{
			//transfer typeLibId to desc
			long[] desc = new long[11];
			int ii = 0;
			String tStr = "";
			int ttStart = 0;
			int ttEnd = 0;
			int dashCount = 0;
			int subLen = 0;
			String tmpStr = libId.trim();

			int lastDash = tmpStr.lastIndexOf("-");
			subLen = tmpStr.length();
			tmpStr = tmpStr.substring(0, lastDash) +
					   tmpStr.substring(lastDash + 1, subLen);

			// 前三段以"-"分隔,其余每两个字符为一段
			while ( ttEnd < tmpStr.length() && ttStart < tmpStr.length() )
			{
				if ( dashCount < 3 )
				{
					ttEnd = tmpStr.indexOf("-", ttStart);
					tStr = tmpStr.substring(ttStart, ttEnd);
					ttStart = ttEnd + 1;
					dashCount++;
				}
				else
				{
					ttEnd = ttStart + 2;
					tStr = tmpStr.substring(ttStart, ttEnd);
					ttStart = ttEnd;
				}

				long pp;
				try
				{
					pp = Long.parseLong(tStr, 16);
				}
				catch (Exception rr)
				{
					System.out.println(rr);
					pp = 0L;
				}
				desc[ii] = pp;
				ii++;
			}
			// Arguments are passed in the order getConst declares: major, then minor.
			return getConst(path, true, desc, lcID, wMajorVerNum,
							wMinorVerNum);
		}

		if ( path != null )
		{
			// Example: "a.b.Consts.class" becomes the class name "a.b.Consts" for reflection.
			if ((pos = path.indexOf(".class")) != -1)
				return getClassConst(path.substring(0, pos));
			else
			{
				String libPath = new String(path);
				// Keeps only the file name after the last platform separator, falling back to '/'
				// so forward-slash paths also work on Windows.
				int bPath = libPath.lastIndexOf(File.separator);
				if (bPath == -1)
					bPath = libPath.lastIndexOf('/');

				if (bPath != -1)
				{
					int pathlen = path.length();
					libPath = path.substring(bPath + 1, pathlen);
				}
				// This name is served from a Java constants class, so it works on every operating
				// system.
				if (libPath.equalsIgnoreCase("msado15.dll"))
				  return getClassConst("HADO.ADOConst");

				// Off Windows, every remaining path returns null, whether or not it names a .dll.
				if(System.getProperty("os.name").toLowerCase().indexOf("win") == -1){
					//不装入除ADODB外的所有.dll
					if(libPath.indexOf(".dll") != -1)
						return null;
					else return null;
				}

				return getConst(path, false, null, lcID, wMajorVerNum, wMinorVerNum);
			}
		}

		// Reached only when both path and libId are null.
		return null;

    }

    /**
     * Takes the minor version before the major one, like the five-argument overload it forwards
     * to.
     */
    static public Hashtable getConsts(String libId,short lcID,short wMinorVerNum,short wMajorVerNum) throws Exception{
		return getConsts(null,libId,lcID,wMinorVerNum,wMajorVerNum);
	}
}
