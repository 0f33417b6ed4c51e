/*
 * Implements the script-level Date constructor object. Construction registers it as Global.Date,
 * stores parse and UTC as static properties, and gives it a fresh JNewDate as its prototype and
 * Object's prototype as its parent. Property reads go through four stages: own dynprop,
 * constructor.prototype, the static entries, then parentproto. Calling it as a function returns a
 * date string built by JNewDate. newInstance writes a new JNewDate into a fresh holder. parse
 * normalises a string and hands it to java.util.Date.parse, and UTC builds a JNewDate from its
 * fields and adds the time zone offset.
 */
package runtime.js.object;

import java.util.Date;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JIntrinsic;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * The implemented interfaces let the runtime call this object, construct from it, enumerate its
 * properties and read or write them by name.
 */
public class JDate implements JsFunction, HalcWrap, HalcCollection, JIntrinsic
{
	private double value = 0.0;
	/**
	 * Holds the object's own properties; setStaticProp also keeps the parse and UTC entries here,
	 * in a separate static area that getProp reads third.
	 */
	public DynProp dynprop;
	/**
	 * Set to Global.Function; its prototype is the second stage of every property lookup.
	 */
	public JFunction constructor;
	/**
	 * getProp("prototype") returns this wrapped with type 40, which getRealType reduces to 8.
	 */
	public JNewDate prototype;
	/**
	 * Object's prototype as it was at construction time; it is the last lookup stage, and getProp
	 * reads its dynprop directly.
	 */
	public JNewObj parentproto;

	private HalcType halvalue;

	/**
	 * Names that getDynPropNames leaves out, that getPropNames appends, and that getProp never
	 * masks with an own undefined entry.
	 */
	private static String[] props = {"constructor", "prototype", "toString", "valueOf", "parse", "UTC"};
	private static String[] meths = {"constructor", "toString", "valueOf", "parse", "UTC"};
	private int type;
	private String[] sprops, smeths;
	/**
	 * Holder filled by the latest newInstance call; each call replaces it.
	 */
	private HalcType This;

	/**
	 * Reads Global.Object.prototype and Global.Function, so both must already exist. On return,
	 * the caller's this0 refers to this object with type 16, the type the rest of the class treats
	 * as callable.
	 */
	public JDate(HalcType this0)
	{
		Global.Date = this;
		dynprop = new DynProp();
		parentproto = Global.Object.prototype;
		constructor = Global.Function;
		prototype = new JNewDate();

		// parse and UTC are stored as JMethObj values with type 16. getProp finds them at the
		// static stage, and invokeM then dispatches them as functions.
		HalcType temp = new HalcType();
		temp.type = 16;
		temp.obj = new JMethObj("parse");
		dynprop.setStaticProp("parse", temp);

		HalcType temp1 = new HalcType();
		temp1.type = 16;
		temp1.obj = new JMethObj("UTC");
		dynprop.setStaticProp("UTC", temp1);

		this0.obj = this;
		this0.type = 16;
	}

	/**
	 * Wraps the fixed text of toString as a string value for invokeMeth("toString").
	 */
	private HalcType ObjtoString(){
		HalcType ret = new HalcType();

		ret.obj = toString();
		ret.type = HalcType.T_STR;

		return ret;
	}

	/**
	 * Fills hours, minutes and seconds with a zero of type 3 and milliseconds with a zero of type
	 * 4, then delegates to the seven-argument form; the shorter overloads below do the same for
	 * the fields they lack.
	 */
	public double UTC(HalcType year, HalcType month, HalcType date){
		HalcType year0 = new HalcType();
		year0.type = 3;
		year0.l = 0;

		HalcType il0 = new HalcType();
		il0.type = 4;
		il0.l = 0;
		return UTC(year, month, date, year0, year0, year0, il0);
	}

	public double UTC(HalcType year, HalcType month, HalcType date, HalcType hours){
		HalcType year0 = new HalcType();
		year0.type = 3;
		year0.l = 0;

		HalcType il0 = new HalcType();
		il0.type = 4;
		il0.l = 0;
		return UTC(year, month, date, hours, year0, year0, il0);
	}

	public double UTC(HalcType year, HalcType month, HalcType date, HalcType hours, HalcType minutes){
		HalcType year0 = new HalcType();
		year0.type = 3;
		year0.l = 0;

		HalcType il0 = new HalcType();
		il0.type = 4;
		il0.l = 0;
		return UTC(year, month, date, hours, minutes, year0, il0);
	}

	public double UTC(HalcType year, HalcType month, HalcType date, HalcType hours, HalcType minutes, HalcType seconds){
		HalcType il0 = new HalcType();
		il0.type = 4;
		il0.l = 0;
		return UTC(year, month, date, hours, minutes, seconds, il0);
	}

	/**
	 * Returns NaN as soon as any field is a double NaN. Otherwise a JNewDate is built from all
	 * seven fields, and timezone minutes are converted to milliseconds and added to its time. For
	 * example, a timezone of 120 adds 7,200,000 ms.
	 */
	public double UTC(HalcType year, HalcType month, HalcType date, HalcType hours, HalcType minutes, HalcType seconds, HalcType millisec){
		JNewDate dat;
		// Only T_DOUBLE values are tested, so fields of integer or other types pass straight to
		// JNewDate.
		if(year.type == HalcType.T_DOUBLE && Double.isNaN(year.d)) return Double.NaN;
		else if(month.type == HalcType.T_DOUBLE && Double.isNaN(month.d)) return Double.NaN;
		else if(date.type == HalcType.T_DOUBLE && Double.isNaN(date.d)) return Double.NaN;
		else if(hours.type == HalcType.T_DOUBLE && Double.isNaN(hours.d)) return Double.NaN;
		else if(minutes.type == HalcType.T_DOUBLE && Double.isNaN(minutes.d)) return Double.NaN;
		else if(seconds.type == HalcType.T_DOUBLE && Double.isNaN(seconds.d)) return Double.NaN;
		else if(millisec.type == HalcType.T_DOUBLE && Double.isNaN(millisec.d)) return Double.NaN;
		else{
			HalcType[] args = new HalcType[7];
			args[0] = year; args[1] = month; args[2] = date; args[3] = hours;
			args[4] = minutes; args[5] = seconds; args[6] = millisec;

			// Empty holder for the JNewDate constructor; the result is used through dat, not
			// through this holder.
			HalcType year0 = new HalcType();
			dat = new JNewDate(year0, args);
			//Shift the local time back by the time zone offset (minutes)
			return dat.getTime() + dat.timezone * 60 * 1000;
		}
	}

	public void addRef(int refnum){}

	/**
	 * Builds a JNewDate with a null argument into a scratch holder, reads the instance back from
	 * the holder's obj, and returns its todatestr text as a string value.
	 */
	public HalcType date(){
		HalcType ret = new HalcType();

		ret.type = HalcType.T_STR;
		HalcType year0 = new HalcType();
		new JNewDate(year0, (HalcType)null);
		ret.obj = ((JNewDate)year0.obj).todatestr();

		return ret;
	}

	//Implement delete method, which retrieves the property from prototype object
	public HalcType delete(HalcType arg) throws HalcExcep{
		// If converting the name throws, the exception is swallowed and pname stays null.
		String pname = null;
		try{
			pname = DynProp.toString(arg);
		}catch(Exception e){}
		HalcType temp0 = null, temp1 = null;
		if(constructor != null && constructor.prototype != null)
			temp0 = constructor.prototype.getProp(pname);
		if(temp0 == null && parentproto != null)
			temp1 = parentproto.getProp(pname);
		// A name that is visible on either prototype gets an own undefined entry; any other name
		// is removed from dynprop. In every case the method returns a type-1 value with l set to
		// 1.
		if(temp0 != null && temp0.type != HalcType.T_UNDEF || temp1 != null && temp1.type != HalcType.T_UNDEF){
			HalcType temp2 = new HalcType();
			temp2.type = HalcType.T_UNDEF;
			dynprop.setProp(pname, temp2);
		}else dynprop.delete(pname);
		HalcType temp2 = new HalcType();
		temp2.l = 1;
		temp2.type = 1;

		return temp2;
	}

	public void destroy(){
		dynprop.init();
		prototype.destroy();
	}

	public HalcWrap getConstructor(){
		return constructor;
	}

	/**
	 * Looks up toString through getProp and invokes it with this object only when the property has
	 * type 16. A result of type 32 or 16 is discarded. Exceptions are printed and swallowed, and
	 * any missing result becomes the empty string.
	 */
	public HalcType getDeftProp() throws HalcExcep{
		HalcType ret = null;
		//The function invokes the function, whose property name is toString
		try{
			HalcType temp = getProp("toString");
			if(DataOpt.getType(temp) == 16)
				ret = ((JsFunction)temp.obj).invokeSelf(this);

			if(ret != null){
				byte ty = DataOpt.getType(ret);
				if(ty == 32 || ty == 16)
					ret = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		//A reference or method result is not used as the default value

		if(ret == null){
			ret = new HalcType();
			ret.obj = "";
			ret.type = HalcType.T_STR;
		}
		return ret;
	}

	/**
	 * Own names come first in reverse order, constructor.prototype names follow in forward order,
	 * and parent names are inserted between them. For example, with own [a,b], constructor [c] and
	 * parent [x,y], vec goes [b,a], then [b,a,c], then y is inserted at 2 and x at 3, giving
	 * [b,a,y,x,c].
	 */
	public HalcVector getDynPropNames(){
		HalcVector names = null, sps = null;
		HalcVector vec = new HalcVector();
		HalcVector vec2 = dynprop.getProperties();
		if(constructor != null) names = constructor.prototype.dynprop.getProperties();
		if(parentproto != null) sps = parentproto.dynprop.getProperties();

		int len1 = 0;
		if(vec2 != null){
			len1 = vec2.size();
			for(int i = len1 - 1; i >= 0; i--){
				Object obj = vec2.elementAt(i);
				if(!DynProp.isStaticProp(props, obj.toString()))
					vec.addElement(obj);
			}
		}

		int ne4 = 0;
		int size;

		// Captured before constructor names are appended, so that parent names are inserted just
		// after the object's own names.
		len1 = vec.size() - 1;
		if(names != null){
			size = names.size();
			for(int i = 0; i <= size - 1; i++){
				Object temp = names.elementAt(i);
				if(!vec.contains(temp) && !DynProp.isStaticProp(props, temp.toString()))
				vec.addElement(temp);
			}
		}
		if(sps != null){
			int len = sps.size() - 1;
			for(int i = len; i >= 0; i--){
				Object temp = sps.elementAt(i);
				//Parent properties are inserted right after the object's own properties
				if(!vec.contains(temp) && !DynProp.isStaticProp(props, temp.toString())){
				ne4++;
				vec.insertElementAt(temp, len1 + ne4);
				}
			}
		}
		return vec;
	}

	//Looks the property up by name through getProp
	public HalcType getItem(HalcType arg) throws HalcExcep{
		String pname = DynProp.toString(arg);

		return getProp(pname);
	}

	//Retrieve the value
	//First intepretor will find out the property listed in "dynprop" of that object;
	//If failed, intepretor will find out then listed in "constructor's dynprop" of that object;
	//If failed, ecpr. will find out static properties;
	//If failed, intepretor will find out then listed in "parent object's dynprop" of that object;
	//The result may be null or undefined (remember to check the returned obj);
	public HalcType getItem(HalcType[] args) throws HalcExcep{
		// Only args[0] is used. Unlike getProp, this path writes no undefined entries and calls
		// parentproto.getItem rather than reading the parent's dynprop.
		HalcType temp = dynprop.getItem(args[0]);
		if((temp == null || temp.type == HalcType.T_UNDEF) && constructor != null)
			temp = constructor.prototype.getItem(args[0]);
		if((temp == null || temp.type == HalcType.T_UNDEF))
			temp = dynprop.getStaticItem(args[0]);
		if((temp == null || temp.type == HalcType.T_UNDEF) && parentproto != null)
			temp = parentproto.getItem(args[0]);
		return temp;
	}

	/**
	 * Collects own names whose stored value has type 16, then the method names of
	 * constructor.prototype, parentproto and meths, each walked from last to first and skipping
	 * duplicates. Assumes every listed own name has a value in the table and that constructor and
	 * parentproto are non-null.
	 */
	public String[] getMethodNames(){
		HalcVector vec = new HalcVector();
		HalcHashtable cont = dynprop.getPropertiesValue();
		HalcVector names = dynprop.getProperties();
		if(names != null){
			int len = names.size() - 1;
			for(int i = len; i >= 0; i--){
				Object obj = names.elementAt(i);
				HalcType in = (HalcType)cont.get(obj);
				byte type = in.type;

				if(type == 16) vec.addElement(obj);
			}
		}

		String[] cnst = constructor.prototype.getMethodNames();
		String[] proto = parentproto.getMethodNames();

		int len = cnst.length - 1;
		Object obj;
		for(int i = len; i>= 0; i--){
			obj = cnst[i];
			if(!vec.contains(obj)) vec.addElement(obj);
		}

		len = proto.length - 1;
		for(int i = len; i >= 0; i--){
			obj = proto[i];
			if(!vec.contains(obj)) vec.addElement(obj);
		}

		len = meths.length - 1;
		for(int i = len; i >= 0; i--){
			obj = meths[i];
			if(!vec.contains(obj)) vec.addElement(obj);
		}

		String[] ret = new String[vec.size()];
		vec.copyInto(ret);

		return ret;
	}

	public Object getObject(){
		return this;
	}

	/**
	 * Resolves prototype and length first, then the four lookup stages. An own undefined entry
	 * counts as absent, so inherited values still show through.
	 */
	public HalcType getProp(String arg) throws HalcExcep{
		if(arg.equals("prototype")){
			HalcType prt = new HalcType();
			prt.obj = prototype;
			prt.type = 40;

			return prt;
		}

		// The constant 7 equals the parameter count of the widest UTC overload.
		if(arg.equals("length")){
			HalcType temp = new HalcType();
			temp.type = 3;
			temp.l = 7;

			return temp;
		}

		HalcType ret = dynprop.getProp(arg);
		if(ret != null && ret.type != HalcType.T_UNDEF)
			return ret;

		if(constructor != null && constructor.prototype != null){
			ret = constructor.prototype.getProp(arg);
			// When an inherited hit is found, an own undefined entry is recorded for names outside
			// props. Because of the check above, that entry does not hide the inherited value on
			// later reads.
			if(ret != null && ret.type != HalcType.T_UNDEF){
				if(!DynProp.isStaticProp(props, arg)){
				HalcType undef = new HalcType();
				undef.type = HalcType.T_UNDEF;
				setProp(arg, undef);
				}

				return ret;
			}
		}

		// Static entries are checked after constructor.prototype, so a prototype property named
		// parse or UTC wins over the static one.
		ret = dynprop.getStaticProp(arg);
		if(ret != null && ret.type != HalcType.T_UNDEF)
			return ret;

		if(parentproto != null){
			ret = parentproto.dynprop.getProp(arg);

			if(ret != null && ret.type != HalcType.T_UNDEF){
				if(constructor != null){
					if(!DynProp.isStaticProp(props, arg)){
					HalcType undef = new HalcType();
					undef.type = HalcType.T_UNDEF;
					setProp(arg, undef);
					}
				}

				return ret;
			}
		}

		ret = new HalcType();
		ret.type = HalcType.T_UNDEF;
		return ret;
	}

	/**
	 * Merges own names, then constructor.prototype, parentproto and props, each from last to first
	 * without duplicates. Unlike getDynPropNames, static names such as parse and UTC are included.
	 */
	public String[] getPropNames(){
		HalcVector vec = dynprop.getProperties();
		String[] cnst = constructor.prototype.getPropNames();
		String[] proto = parentproto.getPropNames();

		int len = cnst.length - 1;
		Object obj;
		for(int i = len; i>= 0; i--){
			obj = cnst[i];
			if(!vec.contains(obj)) vec.addElement(obj);
		}

		len = proto.length - 1;
		for(int i = len; i >= 0; i--){
			obj = proto[i];
			if(!vec.contains(obj)) vec.addElement(obj);
		}

		len = props.length - 1;
		for(int i = len; i >= 0; i--){
			obj = props[i];
			if(!vec.contains(obj)) vec.addElement(obj);
		}

		// The result array has one element for each name in the vector.
		String[] ret = new String[vec.size()];
		vec.copyInto(ret);

		return ret;
	}

	public HalcWrap getPrototype(){
		return prototype;
	}

	//Maps reference and function-like types onto their base types
	public static byte getRealType(HalcType var){
		byte type = var.type;
		if(type > 32) return (byte)(type & 0x1f);

		if(type == 13) return type;
		if(type > 18 && type < 32) return 16;
		else return type;
	}

	public String getTypeName(){
		return "JScriptTypeInfo";
	}

	public boolean hasDefProp(){
		return true;
	}

	public boolean hasRef(){
		return true;
	}

	//Invoke the extra methods defined in the prototype, whose property type must exist and be a valid JScriptType
	public HalcType invokeM(String name, HalcType argv) throws HalcExcep{
		HalcType temp = new HalcType();
		HalcType ref = null;
		if(name.equals("delete")){
			return delete(argv);
		}else ref = getProp(name);
		if(ref != null && ref.type != HalcType.T_UNDEF){
			if(ref.obj != null && ref.type == 16)
				if(argv != null)
					temp = ((JsFunction)ref.obj).invokeSelf(this, argv);
				else
					temp = ((JsFunction)ref.obj).invokeSelf(this);
			else throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
		}else {
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
		}

		return temp;
	}
	/**
	 * Has no delete special case, so "delete" here is looked up like any other property.
	 */
	public HalcType invokeM(String name, HalcType[] argv) throws HalcExcep{
		HalcType temp;
		temp = new HalcType();
		//Invoke method in this dynpeop first since this might be a modified or defined method in the object
		HalcType ref = getProp(name);
		if(ref != null && ref.type != HalcType.T_UNDEF){
			if(ref.obj != null && ref.type == 16)
				temp = ((JsFunction)ref.obj).invokeSelf(this, argv);
			else throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
		}
		//If fails, it would throw an execption
		else throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");

		return temp;
	}

	//Invoke the methods defined in the class, whose name are defined in meths
	public HalcType invokeMeth(String name, HalcType argv) throws HalcExcep{
		HalcType temp = new HalcType();

		if(name.equals("constructor")){
			if(argv == null)
				return constructor.invokeSelf(this);
			return constructor.invokeSelf(this, argv);
		}else if(name.equals("valueOf"))
			return valueOf();
		else if(name.equals("toString"))
			return ObjtoString();
		else if(name.equals("parse")){
			HalcType temp3 = new HalcType();

			// A NaN result stays a double. Otherwise parse runs again on the same input and the
			// value is truncated to a long of type 4.
			if(Double.isNaN(parse(argv))){
				temp3.type = HalcType.T_DOUBLE;
				temp3.d = Double.NaN;
			}else{
				temp3.l = (long)parse(argv);
				temp3.type = 4;
			}

			return temp3;
		}
		else if(name.equals("UTC")){
			//Build an array of HalcType according to the length of the argument
			HalcType[] lv = new HalcType[3];
			for(int i = 0; i< 3; i++)
				lv[i] = new HalcType();

			if(argv == null){
				lv[0].type = 3;
				lv[0].l = 0;
			}else lv[0] = argv;

			lv[1].type = 3;
			lv[1].l = 0;
			lv[2].type = 3;
			lv[2].l = 1;

			double val = UTC(lv[0], lv[1], lv[2]);
			if(Double.isNaN(val)){
				temp.d = val;
				temp.type = HalcType.T_DOUBLE;
			}else{
				temp.l = (long)val;
				temp.type = 4;
			}

			return temp;
		}
		temp.type = HalcType.T_UNDEF;
		return temp;
	}

	/**
	 * Same dispatch as above, but parse reads only argv[0], and UTC chooses an overload from the
	 * argument count.
	 */
	public HalcType invokeMeth(String name, HalcType[] argv) throws HalcExcep{
		HalcType temp = new HalcType();

		if(name.equals("constructor")) return constructor.invokeSelf(this, argv);
		else if(name.equals("valueOf"))
			return valueOf();
		else if(name.equals("toString"))
			return ObjtoString();
		else if(name.equals("parse")){
			HalcType temp3 = new HalcType();

			if(Double.isNaN(parse(argv[0]))){
				temp3.type = HalcType.T_DOUBLE;
				temp3.d = Double.NaN;
			}else{
				temp3.l = (long)parse(argv[0]);
				temp3.type = 4;
			}

			return temp3;
		}else if(name.equals("UTC")){
			HalcType temp3 = new HalcType();

			int len = argv.length;
			HalcType[] lv = new HalcType[3];
			for(int i = 0; i < 3; i++) lv[i] = new HalcType();

			double val = 0.0;
			// Counts 3 to 7 map directly to the UTC overloads. The default branch reads argv[0]
			// through argv[6], so arguments past the seventh are ignored.
			switch(len){
				//Year and month only: the day defaults to 1
				case 2:
					lv[0] = argv[0]; lv[1] = argv[1];
					lv[2].type = 3; lv[2].l = 1;

					val = UTC(lv[0], lv[1], lv[2]);
					if(Double.isNaN(val)){
						temp3.d = val;
						temp3.type = HalcType.T_DOUBLE;
					}else{
						temp3.l = (long)val;
						temp3.type = 4;
					}
					break;
				case 3:
					val = UTC(argv[0], argv[1], argv[2]);
					if(Double.isNaN(val)){
						temp3.d = val;
						temp3.type = HalcType.T_DOUBLE;
					}else{
						temp3.l = (long)val;
						temp3.type = 4;
					}
					break;
				case 4:
					val = UTC(argv[0], argv[1], argv[2], argv[3]);
					if(Double.isNaN(val)){
						temp3.d = val;
						temp3.type = HalcType.T_DOUBLE;
					}else{
						temp3.l = (long)val;
						temp3.type = 4;
					}
					break;
				case 5:
					val = UTC(argv[0], argv[1], argv[2], argv[3], argv[4]);
					if(Double.isNaN(val)){
						temp3.d = val;
						temp3.type = HalcType.T_DOUBLE;
					}else{
						temp3.l = (long)val;
						temp3.type = 4;
					}
					break;
				case 6:
					val = UTC(argv[0], argv[1], argv[2], argv[3], argv[4], argv[5]);
					if(Double.isNaN(val)){
						temp3.d = val;
						temp3.type = HalcType.T_DOUBLE;
					}else{
						temp3.l = (long)val;
						temp3.type = 4;
					}
					break;
				case 7:
					val = UTC(argv[0], argv[1], argv[2], argv[3], argv[4],
					argv[5], argv[6]);
					if(Double.isNaN(val)){
						temp3.d = val;
						temp3.type = HalcType.T_DOUBLE;
					}else{
						temp3.l = (long)val;
						temp3.type = 4;
					}
					break;
				default:
					val = UTC(argv[0], argv[1], argv[2], argv[3], argv[4],
					argv[5], argv[6]);
					if(Double.isNaN(val)){
						temp3.d = val;
						temp3.type = HalcType.T_DOUBLE;
					}else{
						temp3.l = (long)val;
						temp3.type = 4;
					}
					break;
			}
			return temp3;
		}
		temp.type = HalcType.T_UNDEF;
		return temp;
	}

	/**
	 * Every invokeSelf overload ignores its arguments and returns date(). An exception there is
	 * swallowed and null is returned.
	 */
	public HalcType invokeSelf(HalcWrap arg){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, double argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, float argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, int argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, long argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, String argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, HalcType argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, short argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, boolean argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	public HalcType invokeSelf(HalcWrap arg, HalcType[] argv){
		HalcType ret = null;
		try{
			ret = date();
		}catch(Exception e){}

		return ret;
	}

	/**
	 * With getDynPropNames giving [b,a,y,x,c], the resulting one-dimensional array holds the
	 * strings c, x, y, a, b.
	 */
	public HalcArray newEnum() throws HalcExcep{
		HalcArray array = new HalcArray();
		//Enumerate the dynamic property names of the Date object
		HalcVector list = getDynPropNames();
		int length = list.size();
		array.dim = 1;
		array.sub = new int[1];
		//The names are listed in reverse order of the vector
		array.sub[0] = length;
		array.array = new HalcType[length];
		for(int i = 0; i <= length - 1; i++){
			array.array[i] = new HalcType();
			array.array[i].obj = list.elementAt(length - i - 1);
			array.array[i].type = HalcType.T_STR;
		}

		return array;
	}

	/**
	 * Each newInstance overload passes a fresh holder and its argument to the matching JNewDate
	 * constructor. It returns the holder, which that constructor is expected to fill, rather than
	 * nwdt.
	 */
	public HalcType newInstance() throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This);

		return This;
	}

	public HalcType newInstance(double argv) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, argv);
		return This;
	}

	public HalcType newInstance(float argv) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, argv);
		return This;
	}

	public HalcType newInstance(int argv) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, argv);
		return This;
	}

	public HalcType newInstance(long argv) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, argv);
		return This;
	}

	public HalcType newInstance(String arg) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, arg);
		return This;
	}

	public HalcType newInstance(HalcType arg) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, arg);
		return This;
	}

	public HalcType newInstance(short arg) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, arg);
		return This;
	}

	public HalcType newInstance(boolean arg) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, arg);
		return This;
	}

	public HalcType newInstance(HalcType[] argv) throws HalcExcep{
		This = new HalcType();

		JNewDate nwdt = new JNewDate(This, argv);
		return This;
	}

	/**
	 * Numeric and type-1 values give NaN, and a string is normalised before java.util.Date.parse
	 * reads it. Any exception during the work gives NaN.
	 */
	public double parse(HalcType ht){
		byte t = getRealType(ht);

		if(t == 3 || t == 7 || t == 4 || t == 1)
			return Double.NaN;
		else if(t == HalcType.T_STR){
			try{
				// The padding spaces keep index i-1 below valid and let the space-bounded scans
				// further down stop at the ends.
				String str = new StringBuffer(" ").append(ht.obj.toString()).append(" ").toString().toLowerCase();
				int i = -1;

				//Split off a trailing time zone name
				String tz = null;
				// The pairs are searched anywhere in the string, in this order. The split falls
				// one character before the match, so in " 1/2/2000 gmt " tz becomes "gmt " and str
				// keeps the text before it.
				i = str.indexOf("mt");
				if (i == -1) i = str.indexOf("tc");
				if (i == -1) i = str.indexOf("st");
				if (i == -1) i = str.indexOf("dt");

				if (i != -1)
				{
					tz = str.substring(i - 1);
					str = str.substring(0, i - 1);
				}

				int k = 0, possfix;
				String timezone = null, monthname = null, temp3 = null;

				//Drop a parenthesised part of the string
				i = str.indexOf('(');
				// Removes the text from '(' through the first ')'; with no ')' the string is left
				// unchanged.
				if(i != -1){
					temp3 = str.substring(0, i);
					k = str.indexOf(')');
					if(k != -1){
						possfix = k + 1;
						timezone = str.substring(possfix);
						str = new StringBuffer(temp3).append(timezone).toString();
					}
				}

				//Count the colons of the time part
				i = 0;
				k = str.indexOf(':');
				String temp1 = str;
				while(temp1.indexOf(':') != -1){
					i++;

					temp1 = temp1.substring(k + 1);
					k = temp1.indexOf(':');
				}

				// With exactly one colon, seconds are added after the minutes. For example, "
				// 10:30 1/2/2000 " becomes " 10:30:00 1/2/2000 ".
				if(i == 1){
					str = str.replace(',', ' ');

					//The format allowed is HH:MM, seconds are appended
					i = str.indexOf(':');
					char ch = str.charAt(i);
					if(str.charAt(i + 1) != ' '){
						while(ch != ' '){
							i++;
							if(i != str.length() - 1)
								ch = str.charAt(i);
							else ch = ' ';
						}

						//HH:MM
						if(i < str.length() - 1)
							str = new StringBuffer(str.substring(0, i)).append(":00 ").append(str.substring(i + 1)).toString();
						//HH:MM at the end.
						else str = new StringBuffer(str).append(":00").toString();
					}

				}

				if(str.indexOf('-') != -1){
					str = str.replace('-', '/');
					// Without dashes, temp1 still holds the text after the last colon from the
					// loop above, so the slash count below covers only that text.
					temp1 = str;
				}

				i = 0;
				int endpos = 0, startpos = 0;
				k = temp1.indexOf('/');
				while(k != -1){
					i++;
					temp1 = temp1.substring(k + 1);
					k = temp1.indexOf('/');
				}

				HalcType args[] = new HalcType[3];
				int freyjul = -1;
				char ch = ' ';
				//Rebuild a month/day/year date, wherever it appears in the string
				if(i == 2){
					startpos = k = str.indexOf('/');
					ch = str.charAt(k);
					while(ch != ' '){
						k--;
						ch = str.charAt(k);
					}

					endpos = k;
					args[1] = new HalcType();
					args[1].type = 3;
					args[1].l = Double.valueOf(str.substring(endpos, startpos)).intValue() - 1;
					monthname = str.substring(0, endpos);

					k = startpos + 1;
					ch = str.charAt(k);
					while(ch != '/'){
						k++;
						ch = str.charAt(k);
					}

					args[2] = new HalcType();
					args[2].type = 3;
					args[2].l = Double.valueOf(str.substring(startpos + 1, k)).intValue();

					k++;
					ch = str.charAt(k);
					startpos = k;
					while(ch != ' '){
						k++;
						ch = str.charAt(k);
					}

					args[0] = new HalcType();
					args[0].type = 3;
					args[0].l = Double.valueOf(str.substring(startpos, k)).intValue();

					// Whatever follows the year is kept and appended after the rebuilt date.
					temp3 = str.substring(k);

					HalcType temp2 = new HalcType();
					JNewDate jobj = new JNewDate(temp2, args);

					// The rebuilt text takes month, day and year from the JNewDate getters, not
					// from the original digits.
					str = new StringBuffer(monthname).append(jobj.getMonth() + 1).append("/").append(jobj.getDate()).append("/").append(jobj.getFullYear()).append(temp3).toString();
				}

				double ret = 0.0;
				try
				{
					if(tz != null)
						str = new StringBuffer(str).append(tz).toString();
					// java.util.Date.parse throws IllegalArgumentException on text it cannot read,
					// which the catch turns into NaN.
					ret = Date.parse(str);
				}catch(Exception e){
					ret = Double.NaN;
				}

				//Reject the result when the source has no year and no date separators
				if(!Double.isNaN(ret)){
					HalcType ht1 = new HalcType();
					JNewDate jnobj = new JNewDate(ht1, (long)ret);
					long yr = jnobj.getFullYear();
					temp3 = new StringBuffer(" ").append(yr).toString().trim();

					// For example, "jan 1 10:00" can parse, but its resulting year does not appear
					// in the source, which also has no '/' or '-', so NaN is returned.
					if((ht.obj.toString().indexOf(temp3) == -1) && (ht.obj.toString().indexOf('/') == -1)
					&& (ht.obj.toString().indexOf('-') == -1))
						ret = Double.NaN;
				}

				return ret;
			}catch(Exception e){
				return Double.NaN;
			}
		}

		//Object return NaN
		return Double.NaN;
	}

	//Parses a hexadecimal string of the form "0x...", otherwise returns NaN
	private static double parseDouble(String orstr){
		// Digits accumulate in base 16. For example, "0x1f" gives 1, then 1*16+15 = 31. Any
		// character that is not a hex digit returns NaN.
		double ret = 0.0;
		double temp = 0.0;

		String str = orstr.trim();
		if(str.length() == 0 || str.charAt(0) != '0') return Double.NaN;

		char ch = str.charAt(1);
		if(ch == 'x' || ch == 'X'){
			if(str.length() > 2){
				str = str.substring(2);
				int len = str.length();
				for(int i = 0; i < len; i++){
					ch = str.charAt(i);

					if(ch >= '0' && ch <= '9')
						ret = ret * 16 + (double)ch - '0';
					else if(ch >= 'a' && ch <= 'f')
						ret = ret * 16 + 10 + (double)ch - 'a';
					else if(ch >= 'A' && ch <= 'F')
						ret = ret * 16 + 10 + (double)ch - 'A';
					else
						return Double.NaN;
				}

				return ret;
			}
		}

		return Double.NaN;
	}

	public void setDeftProp(HalcType v) throws HalcExcep{}

	//The method is invoked with an arrary or name of the property.
	public void setItem(HalcType prop, HalcType val) throws HalcExcep{
		//The property name may not exist in dynprop yet, so it is created
		dynprop.setItem(prop, val);
	}

	public void setItem(HalcType[] prop, HalcType val) throws HalcExcep{
		dynprop.setItem(prop[0], val);
	}

	//The method is responsible for setting varileble.
	public void setProp(String arg, HalcType argv) throws HalcExcep{
		dynprop.setProp(arg, argv);
	}

	public void setProp(String arg, HalcType[] argv) throws HalcExcep{
	}

	/**
	 * Converts a value to a number holder: integral results are type 4 in l, and the rest are
	 * T_DOUBLE in d. A null input gives 0.
	 */
	public static HalcType toNumber(HalcType prop){
		HalcType temp1 = new HalcType();

		if(prop == null){
			temp1.l = 0;
			temp1.type = 4;
			return temp1;
		}

		byte typ = getRealType(prop);

		switch(typ){
			case 1:
				temp1.l = prop.l;
				temp1.type = 4;
				break;

			case 2:
			case 3:
			case 4:
				temp1.l = prop.l;
				temp1.type = 4;
				break;

			case 11:
				temp1.l = 0;
				temp1.type = 4;
				break;

			// Type 8 also covers the prototype wrapper of type 40 once getRealType has reduced it.
			case HalcType.T_UNDEF:
			case 8:
				temp1.d = Double.NaN;
				temp1.type = HalcType.T_DOUBLE;
				break;

			case HalcType.T_DOUBLE:
				// Returns the caller's own holder rather than a new one.
				temp1 = prop;
				temp1.type = HalcType.T_DOUBLE;
				break;

			case HalcType.T_STR:
				int a;
				String temp = prop.obj.toString();
				if(temp.equals("")){
					temp1.l = 0;
					temp1.type = 4;
					break;
				}
				try{
					// Values are truncated to int: "3.9" gives 3, and "1e10" saturates at
					// 2147483647. Text that Double rejects goes to parseDouble, so "0x10" gives
					// 16.0.
					int ii = Double.valueOf(temp).intValue();
					temp1.type = 4;
					temp1.l = ii;
				}catch(NumberFormatException e){
					temp1.d = parseDouble(temp);
					temp1.type = HalcType.T_DOUBLE;
				}
				break;

			case 16:
			case 32:
				try{
					// For this object, getDeftProp yields the function text, which fails both
					// parsers and ends as NaN.
					temp1 = toNumber(((HalcWrap)prop.obj).getDeftProp());
				}catch(Exception e){
					temp1.d = Double.NaN;
					temp1.type = HalcType.T_DOUBLE;
				}
				break;

			case 13:
				if(prop.obj.toString().equals("")){
					temp1.l = 0;
					temp1.type = 4;
				}
				else{
					// A one-element array converts through its single element; other sizes give
					// NaN.
					if(((JNewArr)prop.obj).size == 1){
						temp1.l = (int)(toNumber(((JNewArr)prop.obj).elements[0])).l;
						temp1.type = 4;
					}
					else{
						temp1.d = Double.NaN;
						temp1.type = HalcType.T_DOUBLE;
					}
				}
				break;

			case 17:
				return null;

			// An unlisted type returns the fresh holder without setting its type or value.
			default:
				break;
		}

		return temp1;
	}

	public String toString(){
		return "\nfunction Date() {\n    [native code]\n}\n";
	}

	/**
	 * Returns this object itself as a type-16 value, not a number.
	 */
	public HalcType valueOf(){
		HalcType temp1 = new HalcType();

		temp1.obj = this;
		temp1.type = 16;

		return temp1;
	}
}
