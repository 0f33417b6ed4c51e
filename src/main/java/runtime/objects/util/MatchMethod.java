/*
 * Converts values between the runtime's tagged HalcType values and plain Java objects and arrays,
 * and picks, from a set of reflected constructors or methods, the one whose parameter types best
 * fit a list of HalcType arguments. A caller installs candidates with setConstructors or
 * setMethods and then calls findConstructor or findMethod, which both run find; find fills the
 * caller's argument array through ChangeDataType, which uses processArr for array parameters.
 * Values coming back from Java take the reverse path through CreateHalcType, which hands arrays to
 * generalHalcarr and, for two-dimensional ones, to Handle2Array. The static class tables, the
 * lazily filled Class fields and one shared Calendar serve all instances; every Calendar use
 * synchronizes on it.
 */
package runtime.objects.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewArr;
import runtime.util.PublicOpt;

/**
 * Each instance holds its own candidate lists, so concurrent lookups need separate instances or
 * external locking around the setters and find.
 */
public class MatchMethod{
	/**
	 * Tag codes kept in HalcType.type; other codes such as 6, 11, 12, 17 and 64 appear only as
	 * literals in the switches below.
	 */
	private static final byte V_NULL   = 0,
		V_BOOLEAN   = 1,
		V_BYTE      = 2,
		V_SHORT     = 3,
		V_INT       = 4,
		V_FLOAT     = 5,
		V_DOUBLE    = 7,
		V_DATE      = 8,
		V_STRING    = 9,
		V_OBJECT    = 10,
		V_ARRAY     = 13,
		V_ASCII     = 14,
		V_CHR       = 18,
		V_LONG      = 19,
		V_VARIANT   = 32;

	/**
	 * find reads cons.length or meths.length, so the list matching the requested kind must be set
	 * before findConstructor or findMethod is called.
	 */
	private Constructor[] cons = null;
	private Method[] meths = null;
	
	/**
	 * Parallel to stdcls: the class at index i maps to the tag stdtypes[i], e.g. String at index 6
	 * gives 9 (V_STRING), Object at index 9 gives 32, while Date and StringBuffer get 2828 and
	 * 2829, codes only ChangeDataType acts on.
	 */
	private static int stdtypes[] = {1, 2, 3, 4, 5, 7, 9, 18, 19, 32, 2828, 2829};
	private static Class stdcls[] = null;         // See static below class for initialisation
		// boolean, byte, short, int, float, double, String, char, long, Object, Date, StringBuffer
	private static Class halcTypeClass, byteClass, characterClass, shortClass, integerClass, 
						 longClass, floatClass,	 doubleClass, booleanClass, stringClass, 
						 dateClass, objectClass, stringBufferClass;

	static{
		// Order must match stdtypes entry for entry, since findClass returns an index that is used
		// in both arrays.
		stdcls = new Class[]{
					boolean.class, byte.class, short.class, int.class, 
					float.class, double.class,
					(stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String"))),
					char.class, long.class,
					(objectClass!=null ? objectClass : (objectClass=loadClass("java.lang.Object"))),
					(dateClass!=null ? dateClass : (dateClass=loadClass("java.util.Date"))),
					(stringBufferClass!=null ? stringBufferClass : (stringBufferClass=loadClass("java.lang.StringBuffer")))
				};
	}

	/**
	 * Names of one-dimensional array classes; vctype at the same index gives the element tag, e.g.
	 * "[I" at index 3 gives V_INT. Multi-dimensional names are absent, so they resolve to -1 and
	 * are treated as variants.
	 */
	public static String carr[] = {"[Z","[B","[S","[I","[F","[D","[C","[J","[Ljava.lang.String;","[Ljava.lang.Object;"};
	public static int vctype[] = {V_BOOLEAN,V_BYTE,V_SHORT,V_INT,V_FLOAT,V_DOUBLE,V_CHR,V_LONG,V_STRING,V_VARIANT};
	/**
	 * One Calendar is shared by all callers and mutated by setTime, which is why each use holds
	 * its lock for the set and the reads.
	 */
	public static Calendar calendar = Calendar.getInstance();
	
	/**
	 * Matches by exact Class equality, so a boxed class such as Integer returns -1 because only
	 * int.class is listed.
	 */
	private int findClass(Class cl){
		int x = stdcls.length;
		for(int i=0; i<x; i++) if (stdcls[i].equals(cl)) return i;
		return -1;
	}

	/**
	 * Builds a one-dimensional HalcArray from a Java array, with sub[0] holding the upper bound
	 * length-1, so an empty array gives -1. An unrecognised vtype leaves the element array null
	 * with bound -1.
	 */
	public HalcArray generalHalcarr(Object o, int vtype){
		HalcArray ha = new HalcArray();
		int x=0; HalcType [] ht=null;		
		switch(vtype){
			case V_BOOLEAN : 
				boolean az[] = (boolean[])o;
				x=az.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_BOOLEAN;
					// 0xffffffff is the int -1, so true is stored as -1 and false as 0.
					ht[i].l = (az[i]? 0xffffffff : 0);  }
				break;
			case V_BYTE : 
				byte bz[] = (byte[])o;
				x=bz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_BYTE;
					ht[i].l = (int)bz[i];  }
				break;
			case V_SHORT : 
				short sz[] = (short[])o;
				x=sz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_SHORT;
					ht[i].l = (int)sz[i];  }
				break;
			case V_INT :
				int iz[] = (int[])o;
				x=iz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_INT;
					ht[i].l = iz[i]; }
				break;
			case V_FLOAT : 
				float fz[] = (float[])o;
				x=fz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_FLOAT;
					ht[i].d = (double)fz[i];  }
				break;
			case V_DOUBLE :
				double dz[] = (double[])o;
				x=dz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_DOUBLE;
					ht[i].d = dz[i]; }
				break;
			case V_CHR :
				char cz[] = (char[])o;
				x=cz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_SHORT;
					ht[i].l = (int)cz[i]; }
				break;
			case V_LONG :
				long llz[] = (long[])o;
				x=llz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_INT;
					ht[i].l = llz[i]; }
				break;
			case V_STRING :
				String[] lz = (String[])o;
				x=lz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_STRING;
					ht[i].obj = lz[i]; }
				break;
			case V_VARIANT :
				// Two-dimensional arrays have class names starting with "[[" and are built by
				// Handle2Array, which returns null for element types it does not handle.
				String arrType = o.getClass().getName();
				if (arrType.startsWith("[["))
					return Handle2Array(o,arrType);
				Object[] oz = (Object[])o;	
				x=oz.length; ht = new HalcType[x];
				for(int i=0; i<x; i++){
					(ht[i] = new HalcType()).type = V_VARIANT;
					try{
						// Elements already implementing HalcWrap are kept; a null element also
						// passes this cast and stays null. Others get a BeanWrap when a class
						// named after theirs plus "BeanInfo" loads, otherwise a ClassWrap.
						ht[i].obj = (HalcWrap)oz[i];
					} catch(ClassCastException ecast) {
						try
						{
							String name = oz[i].getClass().getName();
							Class.forName(name + "BeanInfo");
							ht[i].obj = new BeanWrap(oz[i]);
						}
						catch(Exception e)
						{
							ht[i].obj = new ClassWrap(oz[i]);
						}
					}
				}
				break;
			default : 
				break;
		}
		// A single dimension with the upper bound computed from the element count.
		ha.dim = 1;
		ha.array = ht;
		ha.sub = new int[1];
		ha.sub[0] = (x-1);

		return ha;
	}

	/**
	 * Converts an array-valued HalcType into a Java array of class cl. V_ASCII payloads are
	 * returned as their raw byte[]. Only one-dimensional payloads are converted; any other
	 * dimension, or a payload that is neither HalcArray nor JNewArr, yields null.
	 */
	public Object processArr(Class cl, HalcType val) throws HalcExcep{
		if (PublicOpt.getTrueType(val) == V_ASCII)
			return (byte[])val.obj;

		int dim = 0;
		HalcType ht[] = null;
		try {
			// A non-HalcArray payload makes this cast throw; a JNewArr is then read as one
			// dimension, and anything else leaves dim at 0.
			HalcArray ha = (HalcArray) val.obj;
			ht = ha.array;
			dim = ha.dim;
		}
		catch(Exception e) {
			if (val.obj instanceof JNewArr) {
				JNewArr na = (JNewArr)val.obj;
				ht = na.elements;	
				dim = 1;
			}
		}

		int a = this.findArrClass(cl);
		// Unlisted array classes, and Object[] through vctype, both resolve to the variant branch,
		// which builds an Object[].
		a = (a==-1?V_VARIANT:this.vctype[a]);

		if (dim == 1) {
			int x = ht.length;
			switch (a) {
				case V_BOOLEAN : {
					boolean[] boz = new boolean[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = (PublicOpt.toDouble(ht[i]) != 0.0);
						else
							boz[i] = false;
					return boz;
				}
				case V_BYTE : {
					byte[] boz = new byte[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = (byte)PublicOpt.toDouble(ht[i]);
						else
							boz[i] = (byte)0;
					return boz;
				}
				case V_SHORT : {
					short[] boz = new short[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = (short)PublicOpt.toDouble(ht[i]);
						else
							boz[i] = (short)0;
					return boz;
				}
				case V_INT : {
					int[] boz = new int[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = PublicOpt.toInt(ht[i]);
						else
							boz[i] = 0;
					return boz;
				}
				case V_FLOAT : {
					float[] boz = new float[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = (float)PublicOpt.toDouble(ht[i]);
						else
							boz[i] = (float)0.0;
					return boz;
				}
				case V_DOUBLE : {
					double[] boz = new double[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = PublicOpt.toDouble(ht[i]);
						else
							boz[i] = (double)0.0;
					return boz;
				}
				case V_CHR : {
					char[] boz = new char[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = (char)PublicOpt.toInt(ht[i]);
						else
							boz[i] = (char)0;
					return boz;
				}
				case V_LONG : {
					long[] boz = new long[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = PublicOpt.toLong(ht[i]);
						else
							boz[i] = (long)0;
					return boz;
				}
				case V_STRING : {
					String[] boz = new String[x];
					for(int i=0; i<x; i++)
						if (ht[i] != null)
							boz[i] = PublicOpt.toString(ht[i]);
						else
							boz[i] = "";
					return boz;
				}
				case V_VARIANT : 
					Object[] ob = new Object[x];
					byte typ;
					for(int i=0; i<x; i++){
						// Each element's own true type picks the boxed class, so one Object[] can
						// mix Integer, Double and String.
						typ = PublicOpt.getTrueType(ht[i]);
						switch(typ){
							case V_NULL :
							case 11 : 
							case 17 :
								ob[i] = null;
								break;
							case V_BOOLEAN :
								ob[i] = new Boolean(PublicOpt.toDouble(ht[i]) != 0.0);
								break;
							case V_STRING :
								ob[i] = ht[i].obj;
								break;
							case V_INT :
								ob[i] = new Integer(PublicOpt.toInt(ht[i]));
								break;
							case V_BYTE :
								ob[i] = new Byte((byte)PublicOpt.toInt(ht[i]));
								break;
							case V_SHORT :
								ob[i] = new Short((short)PublicOpt.toInt(ht[i]));
								break;
							case V_FLOAT :
								ob[i] = new Float((float)PublicOpt.toDouble(ht[i]));
								break;
							case 6 :
							case V_DOUBLE :
								ob[i] = new Double(PublicOpt.toDouble(ht[i]));
								break;
							case V_DATE :
								// The stored millisecond value is used as is, with no time-zone
								// correction.
								ob[i] = new Date(ht[i].l);
								break;
							case V_ARRAY :
								// Nested arrays are converted recursively, typed by the class of
								// the array payload.
								Object o = ht[i].obj;
								// A HalcArray or JNewArr payload class matches no carr entry, so
								// nested arrays come back as Object[].
								ob[i] = processArr(o.getClass(), ht[i]);
								break;
							default :
								try
								{
									// Anything not a HalcWrap, or whose unwrapping throws, becomes
									// null.
									ob[i] = ((HalcWrap)ht[i].obj).getObject();
								}
								catch(Exception e)
								{
									ob[i] = null;
								}
										
								break;
						}
					}
					return ob;
			}
		}
		return null;
	}
	
	/**
	 * Collects every method whose name equals meth ignoring case, in array order, so all overloads
	 * are returned; the Vector is empty when none match.
	 */
	public Vector findmeth(Method[] m, String meth){
		int x = m.length;
		Vector vec = new Vector();
		for(int i=0; i<x; i++)
			if (m[i].getName().equalsIgnoreCase(meth))
				vec.addElement(m[i]);
		return vec;
	}
	
	
	/**
	 * The array reference is stored as given, so later changes to it affect find.
	 */
	public void setConstructors(Constructor[] cr){
		cons = cr;
	}
	
	/**
	 * Compares by class name against carr and returns -1 for multi-dimensional or unlisted array
	 * types.
	 */
	private int findArrClass(Class cl){
		int x = this.carr.length;
		String name = cl.getName();
		for(int i=0; i<x; i++) if (carr[i].equals(name)) return i;
		return -1;
	}
	
	/**
	 * Sets only the tag for a declared class, with no value. Only boxed wrappers are listed, so a
	 * primitive class such as int.class has a name not starting with "[" and becomes V_OBJECT;
	 * HalcType itself gets 64.
	 */
	public void CreateHalcType(HalcType val, Class cl) {
		if (cl.equals(halcTypeClass!=null ? halcTypeClass : (halcTypeClass=loadClass("runtime.datatype.HalcType")))) 
			{ val.type = 64; }
		else if (cl.equals(byteClass!=null ? byteClass : (byteClass=loadClass("java.lang.Byte")))) 
			val.type = V_BYTE;
		else if (cl.equals(characterClass!=null ? characterClass : (characterClass=loadClass("java.lang.Character")))) 
			 val.type = V_SHORT; 
		else if (cl.equals(shortClass!=null ? shortClass : (shortClass=loadClass("java.lang.Short")))) 
			 val.type = V_SHORT;  
		else if (cl.equals(integerClass!=null ? integerClass : (integerClass=loadClass("java.lang.Integer")))) 
			 val.type = V_INT;
		else if (cl.equals(longClass!=null ? longClass : (longClass=loadClass("java.lang.Long")))) 
			 val.type = V_INT;
		else if (cl.equals(floatClass!=null ? floatClass : (floatClass=loadClass("java.lang.Float")))) 
			 val.type = V_FLOAT;
		else if (cl.equals(doubleClass!=null ? doubleClass : (doubleClass=loadClass("java.lang.Double")))) 
			 val.type = V_DOUBLE;
		else if (cl.equals(booleanClass!=null ? booleanClass : (booleanClass=loadClass("java.lang.Boolean")))) 
			 val.type = V_BOOLEAN;
		else if (cl.equals(stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String")))) 
			 { val.type = V_STRING; val.obj = ""; }
		else if (cl.getName().startsWith("[")) // arrays
			val.type = V_ARRAY;
		else
			val.type = V_OBJECT;
	}
	
	/**
	 * Tags and fills val from a Java object. A null object only sets V_OBJECT and leaves the other
	 * fields untouched.
	 */
	public void CreateHalcType(HalcType val, Object ob) {
		if (ob != null) {
			Class cl = ob.getClass();
			if (cl.equals(halcTypeClass!=null ? halcTypeClass : (halcTypeClass=loadClass("runtime.datatype.HalcType")))) {
				// A HalcType argument is copied field by field; variant payloads are rewrapped
				// unless they are already BeanWrap, ClassWrap or the named class.
				HalcType hl = (HalcType)ob;
				val.type = hl.type;
				val.d = hl.d;
				val.l = hl.l;
				if(hl.type == V_VARIANT && hl.obj != null) {
					if(hl.obj.getClass().getName().equals("halcyon.rjax.iasp.ActiveXWrapper")) {
						val.obj = hl.obj;
					}
					else if((hl.obj instanceof BeanWrap) || (hl.obj instanceof ClassWrap)) {
						val.obj = hl.obj;
					}
					else {
						try
						{
							String name = hl.obj.getClass().getName();
							Class.forName(name + "BeanInfo");
							val.obj = new BeanWrap(hl.obj);
						}
						catch(Exception e)
						{
							val.obj = new ClassWrap(hl.obj);
						}
					}
				}
				else
					val.obj = hl.obj;
			}
			else if (cl.equals(byteClass!=null ? byteClass : (byteClass=loadClass("java.lang.Byte")))) {
				val.type = V_BYTE;
				val.l = (int)((Byte)ob).byteValue();
			}
			else if (cl.equals(characterClass!=null ? characterClass : (characterClass=loadClass("java.lang.Character")))) {
				 val.type = V_SHORT; 
				 val.l = (int)((Character)ob).charValue();
			} 
			else if (cl.equals(shortClass!=null ? shortClass : (shortClass=loadClass("java.lang.Short")))) {
				 val.type = V_SHORT;  
				 val.l = (int)((Short)ob).shortValue();
			}
			else if (cl.equals(integerClass!=null ? integerClass : (integerClass=loadClass("java.lang.Integer")))) {
				 val.type = V_INT;
				 val.l = ((Integer)ob).intValue();
			}
			else if (cl.equals(longClass!=null ? longClass : (longClass=loadClass("java.lang.Long")))) {
				 val.type = V_INT;
				 val.l = ((Long)ob).longValue();
			}
			else if (cl.equals(floatClass!=null ? floatClass : (floatClass=loadClass("java.lang.Float")))) {
				 val.type = V_FLOAT;
				 val.d = ((Float)ob).floatValue();
			}
			else if (cl.equals(doubleClass!=null ? doubleClass : (doubleClass=loadClass("java.lang.Double")))) {
				 val.type = V_DOUBLE;
				 val.d = ((Double)ob).doubleValue();
			}
			else if (cl.equals(booleanClass!=null ? booleanClass : (booleanClass=loadClass("java.lang.Boolean")))) {
				 val.type = V_BOOLEAN;
				 // true is stored as the int -1, matching generalHalcarr.
				 val.l = ((Boolean)ob).booleanValue()? 0xffffffff : 0;
			}
			else if (cl.equals(stringClass!=null ? stringClass : (stringClass=loadClass("java.lang.String")))) {
				 val.type = V_STRING;
				 val.obj = ((String)ob);
			}
			else if (cl.equals(dateClass!=null ? dateClass : (dateClass=loadClass("java.util.Date")))) {
				val.type = V_DATE;
				// The zone and daylight offsets are added so that l holds local wall-clock
				// milliseconds, e.g. with UTC+1 and no daylight saving, getTime() 0 gives 3600000.
				// ChangeDataType's Date case subtracts them again.
				synchronized (calendar) {
					calendar.setTime((Date)ob);
					int offsetZ = calendar.get(Calendar.ZONE_OFFSET);
					int offsetD = calendar.get(Calendar.DST_OFFSET);
					val.l=((Date)ob).getTime() + offsetD + offsetZ;
				}
			}
			else {
				val.type = V_VARIANT;
					// Byte arrays longer than 200 are stored whole under V_ASCII, which processArr
					// returns unchanged; 200 bytes or fewer become a HalcArray. Multi-dimensional
					// arrays reach generalHalcarr as variants and are detected there by their "[["
					// name.
					if (ob.getClass().getName().startsWith("[")) // arrays
					{
						val.type = V_ARRAY;
						int a = this.findArrClass(ob.getClass());
						a = (a==-1?V_VARIANT:this.vctype[a]);
						if(a == V_BYTE)
						{
							byte[] ba = (byte[])ob;
							if (ba.length > 200)
							{
								val.type = V_ASCII; // this is a hack to allow to be able to handle binary data as well
								val.obj = ba;		// in all variant containers
								return;
							}
						}
						val.obj = generalHalcarr(ob,a);
					}
					else {
						try {
							// Same wrapping rule as array elements: HalcWrap kept, BeanWrap when a
							// BeanInfo class loads, ClassWrap otherwise.
							val.obj = (HalcWrap)ob;
						} 
						catch(ClassCastException ecast) {
							try
							{
								String name = ob.getClass().getName();
								Class.forName(name + "BeanInfo");
								val.obj = new BeanWrap(ob);
							}
							catch(Exception e)
							{
								val.obj = new ClassWrap(ob);
							}
						}
					}
			}
		} 
		else
			val.type = V_OBJECT;
	}
	
	/**
	 * Returns null when no method fits; otherwise obArr holds the converted arguments for the
	 * returned method.
	 */
	public Method findMethod(HalcType[] at, Object obArr[]) throws HalcExcep{
		return (Method)find(false, at, obArr);
	}
	public void setMethods(Method [] me){
		meths = me;
	}									 
	/**
	 * Same as findMethod but over the list from setConstructors.
	 */
	public Constructor findConstructor(HalcType[] at, Object obArr[]) throws HalcExcep{
		return (Constructor)find(true, at, obArr);
	}
	
	/**
	 * Flattens subscripts into an index where the first subscript varies fastest. For bounds {2,1}
	 * (a 3 by 2 array) and subscripts {1,1}: sb={1,1}, sd={1,2}, index = 1 + (2+1)*1 = 4. sub and
	 * ha.sub must have the same length.
	 */
	private static int getIndex(HalcArray ha,int[] sub){//k,j,i
		int[] subs; 
		int x,h,index;
		subs = ha.sub;
		h = subs.length-1;
		x = sub.length-1;
		int[] sb = new int[x+1];
		int[] sd = new int[h+1];
		// reverse the order, i.e. k,j,i
		for(int i=0; i<=x; i++) {
			sb[i] = sub[x-i];	// reverse the subscripts
			sd[i] = subs[x-i];	// do the same for the bounds of the array
		}
		index = sb[0]; 
		for(int i=0; i<h; i++){
		   index = (sb[i+1] + (sd[i+1]+1) * index); 
		} 
		return index;		
	}
	/**
	 * Turns a missing class into an unchecked error, so the static initialiser and lookups need no
	 * throws clause.
	 */
	private static Class loadClass(String clazz){
		try{	return Class.forName(clazz);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Produces the Java object passed for a parameter of class cl. Listed classes use their fixed
	 * tag, so int.class yields an Integer that reflection unboxes; any other class, including
	 * boxed ones, goes down the variant path where the value's own type decides.
	 */
	private Object ChangeDataType(Class cl, HalcType vals) throws HalcExcep{
		byte typ;
		Object o = null;
		int vc = findClass(cl);

		if (cl.equals(halcTypeClass!=null ? halcTypeClass : (halcTypeClass=loadClass("runtime.datatype.HalcType")))) { 
			// A HalcType parameter receives the value unconverted.
			return vals; 	// pass the HalcVal during a call so that the callee
						// can tell the particular type of the object
		}
		vc = vc!=-1? stdtypes[vc] : V_VARIANT; 
		switch(vc){
			case V_BYTE : 
				// Narrowing goes through double, so 3.9 becomes 3.
				o = new Byte((byte)PublicOpt.toDouble(vals));
				break;
			case V_BOOLEAN : 
				o = new Boolean(PublicOpt.toDouble(vals) != 0.0);
				break;
			case V_STRING : 
				o = PublicOpt.toString(vals) ;
				break;
			case V_CHR : 
				o = new Character((char)PublicOpt.toInt(vals));
				break;
			case V_SHORT : 
				o = new Short((short)PublicOpt.toDouble(vals));
				break;
			case V_INT : 
				o = new Integer(PublicOpt.toInt(vals));
				break;
			case V_LONG : 
				o = new Long(PublicOpt.toLong(vals));
				break;
			case V_FLOAT : 
				o = new Float((float)PublicOpt.toDouble(vals));
				break;
			case V_DOUBLE : 
				o = new Double(PublicOpt.toDouble(vals));
				break;
			case V_DATE : 
				o = new Date(PublicOpt.toLong(vals));
				break;
			case 2828 :
				// Date parameters undo the offsets added by CreateHalcType, with the offsets
				// looked up at vals.l read as an instant; with UTC+1 and no daylight saving,
				// 3600000 gives Date(0).
				synchronized (calendar) {
					calendar.setTime(new Date((long)vals.l));
					o = new Date((long)vals.l - calendar.get(Calendar.ZONE_OFFSET) - calendar.get(Calendar.DST_OFFSET));
				}
				break;
			case 2829 : 
				o = new StringBuffer(PublicOpt.toString(vals));
				break;
			case V_VARIANT : 
				// Parameter classes outside the table are filled by the value's true type, not by
				// cl.
				typ = PublicOpt.getTrueType(vals);
				switch(typ){
					case V_NULL : 
					case V_OBJECT : 
					case 11 : 
					case 12 : 
					case 17 : 
						o = null;
						break;
					case V_BOOLEAN : 
						o = new Boolean(PublicOpt.toDouble(vals) != 0.0);
						break;
					case V_STRING : 
						// A string bound for such a parameter is passed as a StringBuffer; a
						// non-String payload passes unchanged.
						if (vals.obj != null && vals.obj instanceof String)
							o = new StringBuffer((String)vals.obj);
						else
							o = vals.obj;
						break;
					case V_DATE : 
						o = new Date(PublicOpt.toLong(vals));
						break;
					case V_INT : 
						o = new Integer(PublicOpt.toInt(vals));
						break;
					case V_BYTE : 
						o = new Byte((byte)PublicOpt.toInt(vals));
						break;
					case V_SHORT : 
						o = new Short((short)PublicOpt.toInt(vals));
						break;
					case V_FLOAT : 
						o = new Float((float)PublicOpt.toDouble(vals));
						break;
					case 6 : 
					case V_DOUBLE : 
						o = new Double(PublicOpt.toDouble(vals));
						break;
					case V_ARRAY : 
						// cl decides the array kind: int[] gives int[], while Object or an
						// unlisted class gives Object[].
						o = this.processArr(cl,vals);
						break;
					case V_VARIANT : 
						if (vals.obj instanceof ClassWrap)
						{
							o = ((ClassWrap)vals.obj).getObject();
							break;
						}
						o = vals.obj;
						break;
					default :
							// Does the encapsulated HalcWrap-Object have a
							// method to match this parameter?
						try
						{
							// When the wrapped object's class does not fit cl and it has a default
							// property, that property's payload is passed, or null if its type is
							// 0; otherwise the underlying object. A null payload or a non-HalcWrap
							// payload throws here and results in null.
							if (!matchObj(vals.obj.getClass(), cl) && 
								((HalcWrap)vals.obj).hasDefProp())
							{
									// Get the default property of the encapsulated
									// HalcWrap-Object and see what type it is
								HalcType halcval = ((HalcWrap)vals.obj).getDeftProp();
								o = (halcval.type != 0 ? halcval.obj : null);
							}
							else
							{
								o = ((HalcWrap)vals.obj).getObject();
							}
						}
						catch(Exception e)
						{
							o = null;
						}
						break;
					}
				break;
			}
		return o;
	}
	
	/**
	 * Converts a two-dimensional Java array into a HalcArray with dim 2. The bounds come from the
	 * outer length and row 0, so rows must be at least as long as row 0 (extra items are ignored),
	 * and an empty outer array throws when row 0 is read.
	 */
	private HalcArray Handle2Array(Object indata, String type) 
	{
		int[] sub = new int[2];
		// indexOf matches any class name containing java.lang.String, so String[][] is taken here
		// before the exact checks; unmatched types return null.
		if (type.indexOf("java.lang.String") != -1) {
			String[][] mda = (String[][])indata;
			sub[0] = (mda.length - 1);
			sub[1] = (mda[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					// Slots are laid out by getIndex, e.g. in a 3 by 2 array element [1][1] goes
					// to slot 4.
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_STRING;
					ha.array[index].obj = mda[i][j];
			}					
			return ha;
		}
		if (type.equals("[[I")) {
			int[][] ia = (int[][])indata;
			sub[0] = (ia.length - 1);
			sub[1] = (ia[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_INT;
					// Numeric values in this method are stored in d.
					ha.array[index].d = (double)ia[i][j];
			}					
			return ha;
		}
		if (type.equals("[[S")) {
			short[][] sa = (short[][])indata;
			sub[0] = (sa.length - 1);
			sub[1] = (sa[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_SHORT;
					ha.array[index].d = (double)sa[i][j];
			}					
			return ha;
		}
		if (type.equals("[[D")) {
			double[][] da = (double[][])indata;
			sub[0] = (da.length - 1);
			sub[1] = (da[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_DOUBLE;
					ha.array[index].d = da[i][j];
			}					
			return ha;
		}
		if (type.equals("[[F")) {
			float[][] fa = (float[][])indata;
			sub[0] = (fa.length - 1);
			sub[1] = (fa[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_FLOAT;
					ha.array[index].d = (double)fa[i][j];
			}					
			return ha;
		}
		if (type.equals("[[B")) {
			byte[][] ba = (byte[][])indata;
			sub[0] = (ba.length - 1);
			sub[1] = (ba[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_BYTE;
					ha.array[index].d = (double)ba[i][j];
			}					
			return ha;
		}
		if (type.equals("[[Z")) {
			boolean[][] ba = (boolean[][])indata;
			sub[0] = (ba.length - 1);
			sub[1] = (ba[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_BOOLEAN;
					// 0xffffffff is the int -1, so true is stored as -1.0.
					ha.array[index].d = ba[i][j]==true ? 0xffffffff : 0;
			}					
			return ha;
		}
		if (type.equals("[[Ljava.lang.Object;")) {
			Object[][] ba = (Object[][])indata;
			sub[0] = (ba.length - 1);
			sub[1] = (ba[0].length - 1);
			int mSize = 1;
			int subscr = 2;
			for(int i=0; i<subscr; i++)
				mSize *= (sub[i] + 1);
			HalcArray ha = new HalcArray();
			ha.array = new HalcType[mSize];
			ha.dim = subscr;
			ha.sub = sub;

			Object obj = null; 
			int index = 0; int subi[] = new int[subscr];
			for(int i=0; i<sub[0]+1; i++)
				for(int j=0; j<sub[1]+1; j++){
					subi[0] = i; subi[1] = j;
					index = this.getIndex(ha,subi);
					(ha.array[index] = new HalcType()).type = V_VARIANT;
					try{
						// Same wrapping rule as generalHalcarr's variant elements.
						ha.array[index].obj = (HalcWrap)ba[i][j];
					} catch(ClassCastException ecast) {
						try
						{
							String name = ba[i][j].getClass().getName();
							Class.forName(name + "BeanInfo");
							ha.array[index].obj = new BeanWrap(ba[i][j]);
						}
						catch(Exception e)
						{
							ha.array[index].obj = new ClassWrap(ba[i][j]);
						}
					}
			}					
			return ha;
		}
		return null;
	}
	
	/**
	 * True when c or any superclass or interface of c has the same name as cl, checked
	 * recursively; e.g. ArrayList matches List through its interfaces. Primitive classes match
	 * only themselves.
	 */
	public boolean matchObj(Class c, Class cl)
	{
		if (cl.getName().equals(c.getName()))
			return true;
		Class tmp = c.getSuperclass();
		if (tmp != null && matchObj(tmp, cl))
			return true;
		Class[] ifs = c.getInterfaces();
		if (ifs == null || ifs.length == 0)
			return false;
		for (int i = 0; i < ifs.length; i++)
			if (matchObj(ifs[i], cl))
				return true;
		return false;
	}
	
	/**
	 * Decides whether a value tagged gotpar may feed a parameter tagged expar. Integer tags 2 to 4
	 * fit any integer or char parameter, tags 5 to 7 fit float or double, and tags 2 to 7 fit
	 * boolean; e.g. V_SHORT fits boolean, while V_FLOAT does not fit V_INT.
	 */
	private boolean matchtype(int gotpar, int expar)
	{
		if (gotpar == expar)
			return true;
		switch (expar)
		{
			case V_CHR	:
			case V_LONG	:
			case V_BYTE	:
			case V_SHORT:
			case V_INT	: if (gotpar >= V_BYTE && gotpar <= V_INT)
							return true;
							break;
			case V_FLOAT:	
			case V_DOUBLE:
							if (gotpar >= V_FLOAT && gotpar <= V_DOUBLE)
								return true;
							break;
			case V_BOOLEAN :
							if (gotpar >= V_BYTE && gotpar <= V_DOUBLE)
								return true;
							break;
		}
		return false;
	}
	

	/**
	 * Chooses a constructor or method in three stages and fills obArr with converted arguments.
	 * Candidates are first filtered by parameter count; each is then scored by how many arguments
	 * fit, and the highest score wins. If every score is 0, the first candidate whose conversions
	 * all complete is used. obArr needs at least at.length slots.
	 */
	public Object find(boolean isConstructor, HalcType[] at, Object obArr[]) 
		throws HalcExcep
	{
		Object obVal = null; Object ob = null;
		Vector vecConstructors = new Vector();
		int x = isConstructor ? cons.length : meths.length;
		int y = at.length;
		// No candidates at all gives null.
		if (x==0) return null;
		for(int j=0; j<x; j++)
		{
			Class[] cln = isConstructor ? cons[j].getParameterTypes() : meths[j].getParameterTypes();
			if (cln.length == y)
			{
				// x is the size of the whole list, not of the filtered list, so this shortcut
				// applies only when exactly one candidate exists and its count matches; it is then
				// taken without scoring.
				if (x == 1) 
				{		// only one constructor ?
					int i = 0;
					for(i=0; i<y; i++)
						obArr[i] = this.ChangeDataType(cln[i],at[i]);
					return isConstructor ? cons[0] : meths[0];
				}
				if (isConstructor)
					vecConstructors.addElement(cons[j]);
				else	
					vecConstructors.addElement(meths[j]);
			}
		}
		// x now counts the candidates of the right arity; if there are none, Ints is empty and
		// reading Ints[0] throws ArrayIndexOutOfBoundsException.
		x = vecConstructors.size();
		int[] Ints = new int[x];
		int MaxVal = 0, iIndex = -1; 
		for(int i=0; i<x; i++)
			Ints[i] = 0;
		int i=0,j=0;
		for(i=0; i<y; i++)
		{
			for(j=0; j<x; j++)
			{
				Class[] clno = isConstructor ? ((Constructor)vecConstructors.elementAt(j)).getParameterTypes() : ((Method)vecConstructors.elementAt(j)).getParameterTypes();
				byte byt = PublicOpt.getTrueType(at[i]);
				int halcTypeVal = findClass(clno[i]);
				halcTypeVal = (halcTypeVal != -1 ? stdtypes[halcTypeVal] : V_VARIANT);
				// A variant value for a non-table parameter scores when its class, unwrapped from
				// ClassWrap, is compatible with the parameter class; e.g. a wrapped ArrayList
				// scores for a List parameter.
				if (halcTypeVal == byt && byt == V_VARIANT)
				{
					if (matchObj((at[i].obj instanceof ClassWrap ? ((ClassWrap)at[i].obj).getObject() : at[i].obj).getClass(), clno[i]))
						Ints[j]++;
				}
				else if (matchtype(byt, halcTypeVal))
					Ints[j]++;
			}
		}
		// The strict comparison keeps the earliest candidate on a tie, so scores {2,2,1} choose
		// index 0.
		MaxVal = Ints[0];
		iIndex = 0;
		for(i=0; i<x-1; i++)
		{
			if (MaxVal < Ints[i+1])
			{
				MaxVal = Ints[i+1];
				iIndex = i+1;
			}
		}
		
		// A best score of 0 means no argument fitted anywhere, so scoring is abandoned for the
		// trial below.
		if (MaxVal == 0)
			iIndex = -1;
		if (iIndex > -1)
		{
			ob = vecConstructors.elementAt(iIndex);
			Class[] cln = isConstructor ? ((Constructor)ob).getParameterTypes() : ((Method)ob).getParameterTypes();
			for(i=0; i<y; i++)
				obArr[i] = this.ChangeDataType(cln[i],at[i]);
			return ob;
		}


		// Tries each arity-matched candidate in order; obArr ends up holding the values for the
		// returned candidate, and any exception from a conversion rejects that candidate.
		for(i=0; i<x; i++)
		{
			ob = vecConstructors.elementAt(i);
			Class[] cln = isConstructor ? ((Constructor)ob).getParameterTypes() : ((Method)ob).getParameterTypes();
			boolean flag = true;
			for(j=0; j<y; j++)
			{
				boolean possible = true;
				try {
					obArr[j] = this.ChangeDataType(cln[j],at[j]);
				} catch(Exception e) { possible = false; }
				if (!possible)
				{
					flag = false;
					break;
				}
			}
			if (flag) return ob;
		}
		// null when no candidate converts without an exception.
		return null;
	}
}
