/*
 * Script-runtime object that registers itself as Global.Enumerator, keeps its own properties in a
 * DynProp, and resolves reads through a fixed chain: own entries, the constructor's prototype,
 * static entries, then the Object prototype held in parentproto. Instance creation is handed to
 * JNewEnum through the newInstance overloads, while the name-listing methods merge own, prototype
 * and parent names with the static props and meths arrays. The constructor reads
 * Global.Object.prototype and Global.Function, so both must already be set before it runs. Own
 * entries of type 0 act as empty placeholders that lookups skip over.
 */
package runtime.js.object;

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

public class JEnumerator implements JsFunction, HalcWrap, HalcCollection, JIntrinsic  {

        /**
         * Own properties; delete and getProp write type-0 entries here as placeholders, which
         * lookups treat as absent.
         */
        public DynProp dynprop;
		/**
		 * Taken from Global.Function; its prototype is the second stop in every property lookup.
		 */
		public JFunction constructor;
        /**
         * Object returned for the name "prototype" and asked for method and property names.
         */
        public JNewEnum prototype;
		/**
		 * Global.Object.prototype, the last stop in lookups and the source of inherited names.
		 */
		public JNewObj parentproto;
		/**
		 * Holder from the latest newInstance call; each call replaces it.
		 */
		private HalcType This;
		
        /**
         * Names treated as static: filtered out of enumeration, skipped by placeholder writes, and
         * appended to getPropNames.
         */
        private static String[] props = {"constructor", "prototype", "toString", "valueOf"};
        /**
         * Built-in method names always appended to getMethodNames.
         */
        private static String[] meths = {"constructor", "toString", "valueOf"}; 
		
		
        /**
         * Registration in Global happens first; when a holder is passed, its obj is pointed at
         * this object and its type set to 16 so callers get a reference.
         */
        public JEnumerator(HalcType This) {
				Global.Enumerator = this;
				if (This != null) {
					This.obj = (HalcWrap) this;
					This.type = 16;
				}
                this.dynprop = new DynProp();
				this.parentproto = (JNewObj) Global.Object.prototype;
				this.constructor = (JFunction) Global.Function;
                this.prototype = new JNewEnum();
        }
		
        public void addRef(int flag) {
        }
		
		/**
		 * Converts the name to a string, swallowing conversion failures so s stays null, then
		 * checks the constructor prototype and then parentproto for an inherited value; the branch
		 * below decides between masking and plain removal.
		 */
		public HalcType delete(HalcType name) throws HalcExcep {
			HalcType prop;
			String s = null;
			try {
				s = DynProp.toString(name);
			} catch (Exception e) {

			}
			prop = null;
			if (this.constructor != null && this.constructor.prototype != null) {
				prop = this.constructor.prototype.getProp(s);
			}
			if (prop == null && this.parentproto != null) {
				prop = ((HalcWrap) this.parentproto).getProp(s);
			}
			// an inherited member is masked by an empty own entry instead of being removed
			if (prop != null && prop.type != 0) {
				prop = new HalcType();
				prop.type = 0;
				this.dynprop.setProp(s, prop);
			} else {
				this.dynprop.delete(s);
			}
			// The result is always type 1 with l set to 1, whether or not anything was found or
			// removed.
			prop = new HalcType();
			prop.l = 1L;
			prop.type = 1;
			return prop;
		}

        /**
         * Only own state is cleared; constructor and parentproto are shared objects and are left
         * untouched.
         */
        public void destroy() {
                this.dynprop.init();
                this.prototype.destroy();
        }

		public HalcWrap getConstructor() {
			return this.constructor;
		}

        /**
         * Reads toString through getProp; a type-16 result is cast to JsFunction and invoked with
         * this object as receiver. Results of type 32 or 16 are discarded, any exception is
         * printed and swallowed, and in all those cases an empty String of type 9 is returned
         * instead.
         */
        public HalcType getDeftProp() throws HalcExcep {
				HalcType prop = null;
                try {
					prop = ((HalcWrap) this).getProp("toString");
					if (DataOpt.getType(prop) == 16) {
						prop = ((JsFunction) prop.obj).invokeSelf(this);
					}
					if (prop != null) {
						byte type = DataOpt.getType(prop);
						if (type == 32 || type == 16) {
							prop = null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (prop == null) {
					prop = new HalcType();
					prop.obj = "";
					prop.type = 9;
				}
				return prop;
        }
        /**
         * Builds the enumeration order: own names back to front, then parent names inserted right
         * after them, then constructor-prototype names at the end. Example: own [a,b], prototype
         * [c], parent [d,e] gives [b,a,c], then e inserted at 2 and d at 3, giving [b,a,e,d,c].
         * Static names and duplicates are skipped at every stage.
         */
        public HalcVector getDynPropNames() {
                HalcVector v = null, w = null, names_vec = new HalcVector();
                HalcVector names = this.dynprop.getProperties();
				if (this.constructor != null)
					v = this.constructor.prototype.dynprop.getProperties();
				if (this.parentproto != null)
					w = this.parentproto.dynprop.getProperties();
				Object tmp = null;
                String name;
                int j = 0;
                if (names != null && names.size() > 0) {
                        for (int i = names.size() - 1; i >= 0; i--) {
                                tmp = names.elementAt(i);
                                name = tmp.toString();
                                if (!DynProp.isStaticProp(props, name)) {
                                        names_vec.addElement(tmp);
                                }
                        }
                }
                // j marks the last own name, or -1 when there are none, so the first parent insert
                // lands at index 0.
                j = names_vec.size() - 1;
                if (v != null && v.size() > 0) {
                        for (int i = 0, s = v.size() - 1; i <= s; i++) {
                                tmp = v.elementAt(i);								
                                if (!names_vec.contains(tmp) && !DynProp.isStaticProp(props, tmp.toString())) {
                                        names_vec.addElement(tmp);
                                }
                        }
                }
                // parent prototype names go right after the object's own names
                if (w != null && w.size() > 0) {
                        for (int i = w.size() - 1; i >= 0; i--) {
                                tmp = w.elementAt(i);
                                if (!names_vec.contains(tmp) && !DynProp.isStaticProp(props, tmp.toString())) {
                                        j++;
                                        names_vec.insertElementAt(tmp, j);
                                }
                        }
                }

                return names_vec;
        }

        /**
         * Goes through getProp, so the placeholder writes made there also happen on item reads.
         */
        public HalcType getItem(HalcType prop) throws HalcExcep {
                return getProp(DynProp.toString(prop));
        }
        /**
         * Uses only prop[0] and follows the same chain order as getProp but writes no
         * placeholders; the result is whatever the last consulted stage returned, which can be
         * null or type 0.
         */
        public HalcType getItem(HalcType[] prop) throws HalcExcep {

                HalcType tmp = null;						
                tmp = this.dynprop.getItem(prop[0]);
                if ((tmp == null || tmp.type == 0) && this.constructor != null) {
                        tmp = this.constructor.prototype.getItem(prop[0]);
                }
                if (tmp == null || tmp.type == 0) {
                        tmp = this.dynprop.getStaticItem(prop[0]);
                }
                if ((tmp == null || tmp.type == 0) && this.parentproto != null) {
                        tmp = this.parentproto.getItem(prop[0]);
                }

                return tmp;
        }


        /**
         * Collects own entries of type 16 from back to front, then the prototype's method names,
         * then parentproto's, then meths, skipping names already present.
         */
        public String[] getMethodNames() {

                HalcVector r = new HalcVector();

                HalcHashtable tbl = this.dynprop.getPropertiesValue();
                HalcVector names = this.dynprop.getProperties();
                HalcType v = null;
                Object name = null;
                if (names != null && names.size() > 0) {
                        for (int i = names.size() - 1; i >= 0; i--) {
                                name = names.elementAt(i);
                                // Each own name is looked up in the value table, so every name in
                                // the list must have an entry there.
                                v = (HalcType) tbl.get(name);
                                if (v.type == 16) {
                                        r.addElement(name);
                                }
                        }
                }

                String[] s = this.prototype.getMethodNames();
				String[] z = this.parentproto.getMethodNames();
                int i;

                if (s != null) {
                        i = s.length - 1;
                } else {
                        i = -1;
                }
                for (; i >= 0; i--) {
                        if (!r.contains(s[i])) {
                                r.addElement(s[i]);
                        }
                }
				if (z != null) {
					i = z.length - 1;
                } else {
                        i = -1;
                }
                for (; i >= 0; i--) {
                        if (!r.contains(z[i])) {
                                r.addElement(z[i]);
                        }
                }
                for (int j = meths.length - 1; j >= 0; j--) {
                        if (!r.contains(meths[j])) {
                                r.addElement(meths[j]);
                        }
                }

                s = new String[r.size()];
                r.copyInto(s);
                return s;

        }

        public Object getObject() {
                return this;
        }

        /**
         * "prototype" and "length" get fixed answers (type 32 wrapping the prototype, and type 3
         * with l 7) before any table is consulted; other names walk own, constructor prototype,
         * static, then parent entries.
         */
        public HalcType getProp(String name) throws HalcExcep {
			Object[] a = null;
			HalcType v;
			if (name.equals("prototype")) {
					v = new HalcType();
					v.obj = this.prototype;
					v.type = 32;
					return v;
			} else if (name.equals("length")) {								
					v = new HalcType();
					v.l = 7;
					v.type = 3;
					return v;
			}											
			v = this.dynprop.getProp(name);
			if (v != null && v.type != 0) {
					return v;
			}
			if (this.constructor != null && this.constructor.prototype != null) {
					HalcType inherited = this.constructor.prototype.getProp(name);
					if (inherited != null && inherited.type != 0) {
							// On an inherited hit for a non-static name, a type-0 own entry is
							// written; because own type-0 entries are skipped above, later reads
							// still fall through to the inherited value.
							if (!DynProp.isStaticProp(props, name)) {						
									v = new HalcType();
									v.type = 0;
									this.setProp(name, v);
							}					
							return inherited;
					}
			}
			v = this.dynprop.getStaticProp(name);
			if (v != null && v.type != 0) {					
					return v;
			}
			// Reads parentproto.dynprop directly, so only the parent's own entries are seen, not
			// its wider chain; the placeholder is written only when constructor is set.
			if (this.parentproto != null) {
					HalcType inherited = this.parentproto.dynprop.getProp(name);							
					if (inherited != null && inherited.type != 0) {
							if (this.constructor != null && !DynProp.isStaticProp(props, name)) {
									v = new HalcType();
									v.type = 0;
									this.setProp(name, v);
							}
							return inherited;
					}
			}
			// A miss yields a fresh type-0 value, never null.
			v = new HalcType();
			v.type = 0;
			return v;
        }

        /**
         * Appends prototype names, parent names and then props onto the vector from
         * dynprop.getProperties, skipping names already listed, and copies the result into a new
         * array.
         */
        public String[] getPropNames() {
			HalcVector names = this.dynprop.getProperties();
			String s[] = this.prototype.getPropNames();			
			String z[] = this.parentproto.getPropNames();
			int i = 0;
			for (i = s.length - 1; i >= 0; i--) {
				if (!names.contains(s[i])) {
					names.addElement(s[i]);
				}
			}
			if (z != null) {
				i = z.length - 1;
			} else {
				i = -1;
			}
			for (; i >= 0; i--) {
				if (!names.contains(z[i])) {
					names.addElement(z[i]);
				}
			}
			for (int j = props.length - 1; j >= 0; j--) {
				if (!names.contains(props[j])) {
					names.addElement(props[j]);
				}
			}
			s = new String[names.size()];
			names.copyInto(s);
			return s;
        }

        public HalcWrap getPrototype() {
                return (HalcWrap) this.prototype;
        }

        public String getTypeName() {
                return "JScriptTypeInfo";
        }

        public boolean hasDefProp() {
                return true;
        }

        public boolean hasRef() {
                return true;
        }

        /**
         * Resolves the name through getProp and calls a type-16 result with this object and args;
         * a non-empty value that is not type 16 raises code 4, and a missing name raises code 1.
         */
        public HalcType invokeM(String mname, HalcType[] args) throws HalcExcep {
			Object[] a = null;
			HalcType tmp = null;
            tmp = ((HalcWrap) this).getProp(mname);
            if (tmp != null && tmp.type != 0) {
                    if (tmp.obj != null && tmp.type == 16) {
                            return ((JsFunction) tmp.obj).invokeSelf(this, args);
                    }
                    throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
            }
            throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }

        public HalcType invokeM(String mname, HalcType arg) throws HalcExcep {
			Object[] a = null;
			HalcType tmp = null;
			// "delete" is intercepted before lookup, so a stored property with that name is never
			// called through this overload.
			if (mname.equals("delete")) {
					return delete(arg);
			}
			tmp = ((HalcWrap) this).getProp(mname);
			if (tmp != null && tmp.type != 0) {
					if (tmp.obj != null && tmp.type == 16) {
							// A null arg selects the no-argument call form.
							if (arg != null)
									return ((JsFunction) tmp.obj).invokeSelf(this, arg);
							else {
									return ((JsFunction) tmp.obj).invokeSelf(this);
							}
					}
					throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
			}
			throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }
				
        /**
         * Handles three names only: toString returns fixed text of type 9, valueOf wraps this
         * object as type 16, and constructor forwards to the constructor with this object as
         * receiver; any other name returns null rather than a type-0 value.
         */
        public HalcType invokeMeth(String name, HalcType par) throws HalcExcep {
			HalcType tmp = null;
			if (name.equals("toString")) {
					tmp = new HalcType();
					tmp.obj = "\nfunction Date() {\n    [native code] }\n";
					tmp.type = 9;
					return tmp;
			} else if (name.equals("valueOf")) {
					tmp = new HalcType();
					tmp.obj = this;
					tmp.type = 16;
					return tmp;
			} else if (name.equals("constructor")) {
					if (par == null)
							tmp = this.constructor.invokeSelf(this);
					else
							tmp = this.constructor.invokeSelf(this, par);
					return tmp;
			}
			return tmp;
        }

        /**
         * Same three names as the single-argument form; constructor receives the array unchanged.
         */
        public HalcType invokeMeth(String name, HalcType[] par) throws HalcExcep {
			HalcType tmp = null;
			if (name.equals("toString")) {
					tmp = new HalcType();
					tmp.obj = "\nfunction Date() {\n    [native code] }\n";
					tmp.type = 9;
					return tmp;
			} else if (name.equals("valueOf")) {
					tmp = new HalcType();
					tmp.obj = this;
					tmp.type = 16;
					return tmp;
			} else if (name.equals("constructor")) {

					return this.constructor.invokeSelf(this, par);
			}
			return tmp;
        }

        /**
         * Calling this object directly does nothing: every invokeSelf overload returns a fresh
         * type-0 value regardless of arguments.
         */
        public HalcType invokeSelf(HalcWrap This) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, double omit) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, float omit) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, int omit) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, long omit) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, String omit) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, HalcType par) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, short omit) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, boolean omit) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        public HalcType invokeSelf(HalcWrap This, HalcType[] par) {
                HalcType tmp = new HalcType();
                tmp.type = 0;
                return tmp;
        }

        /**
         * Produces a one-dimensional array of type-9 entries holding the getDynPropNames result in
         * reverse; with no names it has size 0.
         */
        public HalcArray newEnum() throws HalcExcep {
                HalcArray arr = new HalcArray();
                HalcVector tmparr = getDynPropNames();
				
                int i = tmparr.size();
                arr.dim = 1;
                arr.sub = new int[arr.dim];
                arr.sub[0] = i;
                arr.array = new HalcType[i];

                for (int j = 0; j <= i - 1; j++) {
                        arr.array[j] = new HalcType();
                        // Index i-j-1 reverses the order: [b,a,e,d,c] becomes [c,d,e,a,b].
                        arr.array[j].obj = tmparr.elementAt(i - j - 1);
                        arr.array[j].type = 9;
                }

                return arr;
        }

        /**
         * Creates a fresh holder and passes it to a new JNewEnum; only the holder is returned and
         * kept in This.
         */
        public HalcType newInstance() throws HalcExcep {
            this.This = new HalcType();
			new JNewEnum(this.This);
            return this.This;
        }

        /**
         * Every primitive-argument overload raises code 3; only the no-argument, HalcType and
         * HalcType[] forms create instances.
         */
        public HalcType newInstance(double omit) throws HalcExcep {
            throw new HalcExcep(3, "Halcyon JScript runtime error '800a01c3'", "runtime.resource.JSRuntmErrRes");
        }

        public HalcType newInstance(float omit) throws HalcExcep {
            throw new HalcExcep(3, "Halcyon JScript runtime error '800a01c3'", "runtime.resource.JSRuntmErrRes");
        }

        public HalcType newInstance(int omit) throws HalcExcep {
            throw new HalcExcep(3, "Halcyon JScript runtime error '800a01c3'", "runtime.resource.JSRuntmErrRes");
        }

        public HalcType newInstance(long omit) throws HalcExcep {
            throw new HalcExcep(3, "Halcyon JScript runtime error '800a01c3'", "runtime.resource.JSRuntmErrRes");
        }

        public HalcType newInstance(String omit) throws HalcExcep {
            throw new HalcExcep(3, "Halcyon JScript runtime error '800a01c3'", "runtime.resource.JSRuntmErrRes");
        }

        /**
         * The argument is passed on to JNewEnum along with the new holder.
         */
        public HalcType newInstance(HalcType par) throws HalcExcep {
            this.This = new HalcType();
			new JNewEnum(this.This,par);
            return this.This;
        }

        public HalcType newInstance(short omit) throws HalcExcep {
            throw new HalcExcep(3, "Halcyon JScript runtime error '800a01c3'", "runtime.resource.JSRuntmErrRes");
        }

        public HalcType newInstance(boolean omit) throws HalcExcep {
            throw new HalcExcep(3, "Halcyon JScript runtime error '800a01c3'", "runtime.resource.JSRuntmErrRes"); 
        }

        public HalcType newInstance(HalcType[] par) throws HalcExcep {
            this.This = new HalcType();
			new JNewEnum(this.This,par);
            return this.This;
        }

        /**
         * Assignments to the default property are ignored.
         */
        public void setDeftProp(HalcType prop) throws HalcExcep {
        }

        /**
         * Writes go only to own properties and never to either prototype.
         */
        public void setItem(HalcType name, HalcType prop) throws HalcExcep {
                this.dynprop.setItem(name, prop);
        }

        /**
         * Only name[0] is used.
         */
        public void setItem(HalcType[] name, HalcType prop) throws HalcExcep {
                this.dynprop.setItem(name[0], prop);
        }

        public void setProp(String name, HalcType prop) throws HalcExcep {
                this.dynprop.setProp(name, prop);
        }

        /**
         * The array form discards its input.
         */
        public void setProp(String name, HalcType[] prop) throws HalcExcep {

        }

        /**
         * Returns the fixed text held in HALCOBJECTTOSTRING.
         */
        public String toString() {
                return HALCOBJECTTOSTRING;
        }
	private static final String HALCOBJECTTOSTRING = "\nfunction Date() {\n    [native code]\n" +
"}\n";
}
