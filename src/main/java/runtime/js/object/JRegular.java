/*
 * Implements a script-level regular-expression object. Each constructor turns its argument into
 * pattern text, validates it with patterncheck and loads it into a pattern tree; flags come from a
 * second argument or from compile calls. exec and test run a fresh match against that tree, copy
 * up to nine capture groups into proarr and publish the match details ($1 to $9, index, lastMatch,
 * leftContext and the rest) onto the shared constructor object, so those values reflect whichever
 * instance matched last. Property reads check built-in fields, then own dynamic properties, then
 * the constructor prototype, static entries and parentproto, treating type code 0 as missing.
 * invokeM calls JsFunction values found through getProp, while invokeMeth dispatches the built-in
 * method names directly.
 */
package runtime.js.object;

import java.util.Vector;

import runtime.Vb5objs.match;
import runtime.Vb5objs.pattern;
import runtime.Vb5objs.synob;
import runtime.Vb5objs.vElement;
import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;

import util.HalcHashtable;
import util.HalcVector;

public class JRegular
        implements HalcWrap, HalcCollection {

    /**
     * End offset of the most recent match, taken from the first vElement's lastid and reported by
     * getProp as type 3.
     */
    private int lastIndex = 0;
    /**
     * Not a parsed flag: exec and test set it to whether the last input contained a '\n'.
     */
    private boolean multiline = false;
    private boolean global = false;
    private boolean ignoreCase = false;
    private String source = null;
    /**
     * Flag text: null, "", "i", "g", "gi" or "defau" from the constructors or invokeMeth; toString
     * rewrites "gi" to "ig" in place.
     */
    private String mode = null;
    String patternstr = null;
    /**
     * Nine capture slots mirrored into constructor.$1 to $9. A match with fewer groups overwrites
     * only its own count of slots, so higher slots keep the values from an earlier match.
     */
    String[] proarr = new String[9];
    /**
     * Starts true and is only ever set to false by gi_flagmeth, so once one call rejects a string,
     * later calls on this instance also return false.
     */
    boolean gi_flag = true;
    /**
     * Compiled pattern tree that exec and test match against; every constructor except the
     * no-argument one sets it, and compile replaces it.
     */
    public pattern patt = null;
    /**
     * Results of the last matchStr call: the first element supplies firstid, lastid and the
     * matched text, and the last element supplies lastMatch.
     */
    public Vector strV = null;
    /**
     * A new match object is created on each exec or test call; its rep vector holds the capture
     * group lists.
     */
    public match mat = null;
    public DynProp dynprop;
    /**
     * Shared RegExp object whose static fields receive match details and whose prototype is
     * searched during property lookup.
     */
    public JRegExp constructor;
    public JNewObj parentproto;

    /**
     * Built-in names that getDynPropNames leaves out of enumeration, that getPropNames appends,
     * and that getProp never masks with an undefined own entry.
     */
    private static String[] propNames = {"compile",
            "constructor", "exec", "global",
            "ignoreCase", "lastIndex", "source", "test",
            "toString", "valueOf"};

    /**
     * Appended by getMethodNames after the own, prototype and parent method names.
     */
    private static String[] methNames = {"compile",
            "constructor", "exec", "test", "toString",
            "valueOf"};

    /**
     * Installs the built-in methods as static entries through setconprop and leaves the
     * constructor field null, so getProp uses its branch without a constructor. proarr is left
     * with null entries.
     */
    public JRegular() {
        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        setconprop(dynprop, Global.RegExp);
        patternstr = "";
        source = "";

    }

    public JRegular(HalcType tt) throws HalcExcep {
        if (tt != null) {
            // Points the caller's wrapper at this object with type code 32, the same code valueOf
            // reports.
            tt.obj = this;
            tt.type = 32;
        }

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        patternstr = "";

        // patterncheck returns true or throws, so the empty pattern is always loaded here.
        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = "";
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, double strd) throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        // String.valueOf gives the pattern text; for example, the double 3 becomes the source
        // "3.0".
        String tmpS = String.valueOf(strd);
        patternstr = tmpS;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, float strf) throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        // A float is converted the same way; for example, 1.5f becomes "1.5".
        String tmpS = String.valueOf(strf);
        patternstr = tmpS;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, int stri) throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        String tmpS = String.valueOf(stri);
        patternstr = tmpS;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, long strl) throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        String tmpS = String.valueOf(strl);
        patternstr = tmpS;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    // Constructor has a String argument.
    public JRegular(HalcType tt, String strs) throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        // The string is used as written. patterncheck may throw before patt or source is set.
        patternstr = strs;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = strs;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, HalcType strh)
            throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        // Stays "" when the value cannot be converted, because the conversion exception is
        // swallowed below.
        String tmpS = "";

        if (strh == null) {
            patternstr = "";
        } else {
            // A value of type code 17 is rejected with error 9 before any conversion.
            if (strh.type == 17) {

                throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");

            }
            try {
                tmpS = DynProp.toString(strh);
            } catch (Exception oe) {
            }

            patternstr = tmpS;
        }
        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, short strh) throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        String tmpS = String.valueOf(strh);
        patternstr = tmpS;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, boolean strb)
            throws HalcExcep {
        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        String tmpS = String.valueOf(strb);
        patternstr = tmpS;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

    }

    public JRegular(HalcType tt, HalcType[] strh)
            throws HalcExcep {


        // Only strh[0] supplies the pattern and strh[1] supplies the flags, so the array needs at
        // least two slots. A failed conversion leaves tmpS null.
        String tmpS = null;
        try {
            tmpS = DynProp.toString(strh[0]);
        } catch (Exception e) {
        }

        tt.obj = this;
        tt.type = 32;

        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        constructor = Global.RegExp;

        patternstr = tmpS;

        if (patterncheck(patternstr)) {
            patt = new pattern();
            patt.LoadScript(patternstr);
            source = tmpS;
        }
        int size = 9;
        for (int i = 0; i < size; i++) {
            proarr[i] = "";
        }

        if (strh[1] == null) {
            mode = "defau";
        } else if (strh[1].type == 9) {
            // Exact "i", "g" or "gi" are kept as written.
            if (strh[1].obj.toString().equals("i") || strh[1].obj.toString().equals("g") || strh[1].obj.toString().equals("gi")) {
                mode = strh[1].obj.toString();
            } else if (strh[1].obj.toString().length() == 0) {
                mode = "";
            } else if (gi_flagmeth(strh[1].obj.toString())) {
                mode = "gi";
            } else {
                throw new HalcExcep(12, "Halcyon JScript runtime error '800a1399'", "runtime.resource.JSRuntmErrRes");
            }
        }
        // If strh[1] is not null and not type 9, mode is never assigned and no flags are set.
        if (mode == null || mode.equals("defau")) {
            ignoreCase = false;
            global = false;
        } else if (mode.equals("i")) {
            ignoreCase = true;
            global = false;
        } else if (mode.equals("g")) {
            ignoreCase = false;
            global = true;
        } else if (mode.equals("gi")) {
            ignoreCase = true;
            global = true;
        }
    }

    public void addRef(int refcount) {
    }

    /**
     * Returns true as soon as a '\n' is found; exec and test store the result in multiline.
     */
    private boolean checklinebreak(String src) {
        boolean lb = false;
        if (src != "") {
            int size = src.length();
            for (int i = 0; i < size; i++) {
                if (src.charAt(i) == '\n') {
                    lb = true;

                    break;
                }

            }


        } else {
            lb = false;
        }

        return lb;
    }

    /**
     * Replaces the source text and rebuilds the pattern tree; flags are set by the caller.
     * Returns "/source/mode", which prints "null" when mode is null.
     */
    public String compile(HalcType str) {
        String sfd = new String();
        try {
            source = DynProp.toString(str);
            // patterncheck's HalcExcep is caught by the catch below. For invalid text, source
            // holds the new text while patt and patternstr keep the previous pattern.
            if (patterncheck(source)) {
                patt = new pattern();
                patt.LoadScript(source);
                patternstr = source;
            }
        } catch (Exception io) {
        }
        sfd = new StringBuffer("/").append(source).append("/").append(mode).toString();

        return sfd;
    }

    public HalcType delete(HalcType property)
            throws HalcExcep {



        HalcType pro = null;
        String propStr = null;
        try {
            propStr = DynProp.toString(property);
        } catch (Exception e) {
        }
        // Checks whether the name is inherited through the constructor prototype, falling back to
        // parentproto.
        if (constructor != null && constructor.prototype != null) {
            pro = constructor.prototype.getProp(propStr);
        }

        if (pro == null && parentproto != null) {
            pro = parentproto.getProp(propStr);
        }

        // For an inherited, defined name, an own entry of type code 0 masks it, because simply
        // removing the own entry would let lookups reach the inherited value again. Otherwise the
        // own entry is removed.
        if (pro != null && pro.type != 0) {
            HalcType ht = new HalcType();
            ht.type = 0;
            dynprop.setProp(propStr, ht);
        } else {
            dynprop.delete(propStr);
        }

        HalcType rh = new HalcType();


        // Always reports success as l 1 with type 1, whether or not the name existed.
        rh.l = 1;
        rh.type = 1;
        return rh;

    }

    public void destroy() {
    }

    public String exec(HalcType inputstr)
            throws HalcExcep {
        mat = new match();
        HalcType result = new HalcType();
        result.type = 45;
        String originalstr = "";
        int intcompare = -1;
        String inpus = null;
        try {
            inpus = DynProp.toString(inputstr);
        } catch (Exception npe) {
        }

        mat.setargStr(inpus);
        // A non-empty result vector means a match. Its first element locates the match in the
        // input, and mat.rep receives the capture groups.
        strV = mat.matchStr(patt.getTree(), ignoreCase, global);



        if (strV.isEmpty()) {
            // On no match the literal text "null" is returned, and lastIndex, proarr and the
            // constructor statics are left untouched.
            originalstr = "null";
        } else {
            Vector rep = mat.rep;


            // create JNewArr
            JNewArr newara = new JNewArr();
            if (!rep.isEmpty()) {
                intcompare = rep.size();

                Vector onav = (Vector) rep.elementAt(0);

                int size = onav.size();
                // Slot 0 holds the whole match and slots 1 to size hold the groups of the first
                // rep entry; two groups give a three-element array.
                newara.elements = new HalcType[size + 1];
                newara.size = size + 1;

                for (int i = 0; i < size + 1; i++) {
                    newara.elements[i] = new HalcType();
                    newara.elements[i].type = 9;
                    if (i == 0) {
                        newara.elements[i].obj = ((vElement) strV.elementAt(0)).val;
                    } else {
                        newara.elements[i].obj = (String) onav.elementAt(i - 1);
                    }

                }


                // Only nine groups can be published. With 12 groups, proarr takes the first nine
                // and lastParen becomes the ninth; with 2 groups, lastParen is the second.
                if (size <= 9) {

                    for (int i = 0; i < size; i++) {

                        proarr[i] = (String) onav.elementAt(i);
                        if (i == size - 1) {
                            originalstr = proarr[i];
                        }
                    }
                } else {

                    for (int i = 0; i < 9; i++) {
                        proarr[i] = (String) onav.elementAt(i);
                    }
                    originalstr = proarr[8];
                }

            }

            lastIndex = ((vElement) strV.elementAt(0)).lastid;
            constructor.$1.obj = proarr[0];
            constructor.$2.obj = proarr[1];
            constructor.$3.obj = proarr[2];
            constructor.$4.obj = proarr[3];
            constructor.$5.obj = proarr[4];
            constructor.$6.obj = proarr[5];
            constructor.$7.obj = proarr[6];
            constructor.$8.obj = proarr[7];
            constructor.$9.obj = proarr[8];

            // index, lastIndex and both contexts come from the first result element, while
            // lastMatch comes from the last element, so they can differ when strV holds several
            // elements.
            constructor.index.l = ((vElement) strV.elementAt(0)).firstid;
            constructor.lastIndex.l = ((vElement) strV.elementAt(0)).lastid;
            constructor.lastMatch.obj = ((vElement) strV.lastElement()).val;
            constructor.lastParen.obj = originalstr;
            constructor.input.obj = inpus;
            // Splits the input around the match; for "abcde" with firstid 1 and lastid 3,
            // leftContext is "a" and rightContext is "de".
            constructor.leftContext.obj = inpus.substring(0, ((vElement) strV.elementAt(0)).firstid);
            constructor.rightContext.obj = inpus.substring(((vElement) strV.elementAt(0)).lastid);

            multiline = checklinebreak(inpus);

            // intcompare is still -1 only when rep was empty, in which case the result is the
            // matched text alone rather than the array.
            if (intcompare != -1) {
                result.obj = newara;
            } else {
                // if intCompare == -1, set only one property.
                newara.elements = new HalcType[1];
                newara.elements[0] = new HalcType();
                newara.elements[0].type = 9;
                newara.elements[0].obj = ((vElement) strV.elementAt(0)).val;
                result.obj = newara.elements[0].obj;


            }
            return result.obj.toString();
        }
        return originalstr;
    }

    public HalcType getDeftProp()
            throws HalcExcep {

        HalcType result = new HalcType();
        // The default value is the "/source/mode" text from toString.
        result.obj = this.toString();
        result.type = 9;
        return result;

    }

    public HalcVector getDynPropNames() {

        HalcVector conpros = null;
        HalcVector parpros = null;
        HalcVector rPropNames = new HalcVector();



        HalcVector ownProps = dynprop.getProperties();
        if (constructor != null) {
            // The loop order gives the layout: own names from last to first, then parent names
            // inserted right after them, then prototype names. For example, own [a,b], prototype
            // [c] and parent [d,e] give [b,a,e,d,c], which newEnum reverses to c,d,e,a,b.
            conpros = constructor.prototype.dynprop.getProperties();

        }
        if (parentproto != null) {
            parpros = parentproto.dynprop.getProperties();

        }

        int i = 0;
        int last = 0;
        if (ownProps != null) {
            last = ownProps.size() - 1;
            for (i = last; i >= 0; i--) {
                Object obj = ownProps.elementAt(i);
                if (!DynProp.isStaticProp(propNames, obj.toString())) {
                    rPropNames.addElement(obj);
                }

            }
        }
        int index = rPropNames.size() - 1;

        if (conpros != null) {
            last = conpros.size() - 1;

            for (i = 0; i <= last; i++) {
                Object conpro = conpros.elementAt(i);
                if (!rPropNames.contains(conpro)) {
                    if (!DynProp.isStaticProp(propNames, conpro.toString())) {

                        rPropNames.addElement(conpro);
                    }
                }
            }
        }

        if (parpros != null) {
            for (i = parpros.size() - 1; i >= 0; i--) {

                Object parpro = parpros.elementAt(i);
                if (!rPropNames.contains(parpro)) {
                    if (!DynProp.isStaticProp(propNames, parpro.toString())) {
                        // The pre-increment keeps each parent name just after the own names and
                        // the previously inserted parent name, ahead of the prototype names.
                        rPropNames.insertElementAt(parpro, ++index);

                    }
                }
            }
        }
        return rPropNames;
    }

    public HalcType getItem(HalcType property)
            throws HalcExcep {
        // Resolves the index through the same field-first lookup as getProp.
        String propStr = (String) DynProp.toString(property);
        return getProp(propStr);

    }

    /**
     * Only property[0] is used. The lookup order is own items, constructor prototype, static
     * items, then parentproto, and a type-0 result counts as missing.
     */
    public HalcType getItem(HalcType[] property)
            throws HalcExcep {
        HalcType pro = null;
        pro = dynprop.getItem(property[0]);
        if (pro == null || pro.type == 0) {
            if (constructor != null) {
                pro = constructor.prototype.getItem(property[0]);
            }
        }
        if (pro == null || pro.type == 0) {
            pro = dynprop.getStaticItem(property[0]);
        }
        if (pro == null || pro.type == 0) {
            if (parentproto != null) {
                pro = parentproto.getItem(property[0]);
            }
        }
        return pro;

    }

    public String[] getMethodNames() {

        String[] result = null;
        String[] conmeth = null;
        String[] parmeth = null;
        HalcVector rMethNames = new HalcVector();
        HalcHashtable pro = dynprop.getPropertiesValue();
        HalcVector ownProps = dynprop.getProperties();


        Object objKey;
        int i = 0;
        int last = -1;
        if (ownProps != null) {
            for (i = ownProps.size() - 1; i >= 0; i--) {
                objKey = ownProps.elementAt(i);
                // Own entries count as methods only when they hold type code 16, the code
                // setconprop uses for its method entries.
                if (((HalcType) pro.get(objKey)).type == 16) {
                    rMethNames.addElement(objKey);
                }
            }
        }
        if (constructor != null) {
            conmeth = constructor.prototype.getMethodNames();
        }
        if (parentproto != null) {
            parmeth = parentproto.getMethodNames();
        }


        last = -1;
        if (conmeth != null) {
            last = conmeth.length - 1;
        }
        // Prototype names, then parent names, then methNames are each added from last to first,
        // and duplicates are skipped.
        for (i = last; i >= 0; i--) {

            if (!rMethNames.contains(conmeth[i])) {

                rMethNames.addElement(conmeth[i]);

            }

        }
        last = -1;
        if (parmeth != null) {
            last = parmeth.length - 1;
        }
        for (i = last; i >= 0; i--) {
            if (!rMethNames.contains(parmeth[i])) {

                rMethNames.addElement(parmeth[i]);

            }

        }
        for (i = methNames.length - 1; i >= 0; i--) {
            if (!rMethNames.contains(methNames[i])) {
                rMethNames.addElement(methNames[i]);
            }
        }
        result = new String[rMethNames.size()];
        rMethNames.copyInto(result);
        return result;
    }

    public Object getObject() {
        return null;
    }

    public HalcType getProp(String property)
            throws HalcExcep {
        HalcType object = null;
        HalcType result = null;

        // These five names are answered from fields before any dynamic lookup, so own properties
        // set through setProp cannot shadow them. Booleans come back as -1 or 0 with type 1.
        if (property.equals("source")) {
            object = new HalcType();
            object.obj = source;
            object.type = 9;
            return object;
        } else if (property.equals("lastIndex")) {
            object = new HalcType();
            object.l = (long) lastIndex;
            object.type = 3;
            return object;
        } else if (property.equals("global")) {
            int bool = 0;
            object = new HalcType();
            bool = global ? -1 : 0;
            object.l = bool;
            object.type = 1;
            return object;
        } else if (property.equals("ignoreCase")) {
            int bool = 0;

            object = new HalcType();
            bool = ignoreCase ? -1 : 0;
            object.l = bool;
            object.type = 1;


            return object;
        } else if (property.equals("multiline")) {
            int bool = 0;

            object = new HalcType();
            bool = multiline ? -1 : 0;
            object.l = bool;
            object.type = 1;
            return object;
        }
        object = dynprop.getProp(property);

        if (object == null || object.type == 0) {
            if (constructor != null && constructor.prototype != null) {
                object = constructor.prototype.dynprop.getProp(property);
                if (object == null || object.type == 0) {
                    object = constructor.prototype.dynprop.getStaticProp(property);
                    if (object == null || object.type == 0) {
                    } else {
                        return object;
                    }
                } else {
                    // Before returning an inherited value, writes an own type-0 entry for
                    // non-built-in names. Since lookups treat type 0 as missing, later reads still
                    // reach the inherited value.
                    if (!DynProp.isStaticProp(propNames, property)) {
                        HalcType undef = new HalcType();
                        undef.type = 0;
                        setProp(property, undef);
                    }
                    return object;
                }
            } else {
                // Without a constructor prototype, the static entries installed by setconprop are
                // consulted here.
                object = dynprop.getStaticProp(property);
                if (object == null || object.type == 0) {
                } else {
                    return object;
                }
            }

            if (parentproto != null) {
                object = parentproto.getProp(property);
                if (object == null || object.type == 0) {
                } else if (constructor != null) {
                    if (!DynProp.isStaticProp(propNames, property)) {
                        HalcType undef = new HalcType();
                        undef.type = 0;
                        setProp(property, undef);
                    }
                    return object;
                } else {
                    return object;
                }
            }
            // When nothing defines the name, a fresh type-0 value is returned rather than null.
            object = new HalcType();
            object.type = 0;
            result = object;
        } else {
            result = object;

        }
        return result;
    }

    public String[] getPropNames() {
        String[] rPropNames = null;

        String[] conpros = null;
        String[] parpros = null;
        // Names are appended to the vector dynprop returns: own names as stored, then prototype
        // names and parent names from last to first, then all propNames, skipping duplicates.
        // Unlike getDynPropNames, built-in names are included.
        HalcVector properties = dynprop.getProperties();

        int i = 0;
        int last = 0;
        if (constructor != null) {
            conpros = constructor.prototype.getPropNames();
        }
        if (parentproto != null) {
            parpros = parentproto.getPropNames();
        }
        if (properties != null) {
            last = properties.size() - 1;
        }

        last = 0;
        if (conpros != null) {
            last = conpros.length;
        }
        for (i = last; i > 0; i--) {
            if (!properties.contains(conpros[i - 1])) {
                properties.addElement(conpros[i - 1]);
            }
        }

        last = 0;
        if (parpros != null) {
            last = parpros.length;
        }

        for (i = last; i > 0; i--) {
            if (!properties.contains(parpros[i - 1])) {
                properties.addElement(parpros[i - 1]);
            }

        }

        for (i = propNames.length - 1; i >= 0; i--) {
            if (!properties.contains(propNames[i])) {
                properties.addElement(propNames[i]);
            }
        }

        rPropNames = new String[properties.size()];
        properties.copyInto(rPropNames);

        return rPropNames;
    }

    public String getTypeName() {
        return "JScriptTypeInfo";
    }

    /**
     * Returns true when every character is 'i' or 'g'; for example, "igg" gives true, "ix" gives
     * false, and "" leaves gi_flag unchanged.
     */
    public boolean gi_flagmeth(String gistr) {
        int size = gistr.length();
        for (int i = 0; i < size; i++) {
            if (gistr.charAt(i) != 'i') {
                if (gistr.charAt(i) != 'g') {
                    gi_flag = false;
                    break;
                }
            }
        }
        return gi_flag;
    }

    public boolean hasDefProp() {
        return true;
    }

    public boolean hasRef() {
        return false;
    }

    // Argument: name of the method,argument.
    public HalcType invokeM(String methName, HalcType arg)
            throws HalcExcep {

        HalcType result = null;

        result = null;
        // delete is handled here because it is not stored as a property.
        if (methName.equals("delete")) {
            return delete(arg);
        } else {
            HalcType methObj = getProp(methName);
            // Error 4 means the name resolved to a value that is not a type-16 object, and error 1
            // means the name did not resolve at all.
            if (methObj != null && methObj.type != 0) {

                if (methObj.obj != null) {

                    if (methObj.type == 16) {
                        if (arg != null) {
                            // The object itself is passed as the receiver, and a null return
                            // becomes a type-0 value.
                            result = ((JsFunction) methObj.obj).invokeSelf(this, arg);

                        } else {
                            result = ((JsFunction) methObj.obj).invokeSelf(this);

                        }


                        if (result == null) {
                            result = new HalcType();
                            result.type = 0;
                        }
                        return result;
                    } else {

                        throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");

                    }
                } else {
                    throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
                }
            }
            throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
        }
    }

    // Arguments: Name of the method,Array of HalcType's'
    public HalcType invokeM(String methName, HalcType[] argArray)
            throws HalcExcep {

        HalcType result = null;
        // Same lookup and errors as the single-argument form, without the special case for delete.
        HalcType methObj = getProp(methName);
        if (methObj != null && methObj.type != 0) {
            if (methObj.obj != null) {

                if (methObj.type == 16) {

                    result = ((JsFunction) methObj.obj).invokeSelf(this, argArray);

                    if (result == null) {
                        result = new HalcType();
                        result.type = 0;
                    }
                    return result;
                } else {

                    throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");

                }
            } else {
                throw new HalcExcep(4, "Halcyon JScript runtime error '800a138a'", "runtime.resource.JSRuntmErrRes");
            }
        }
        throw new HalcExcep(1, "Halcyon JScript runtime error '800a01b6'", "runtime.resource.JSRuntmErrRes");
    }

    public HalcType invokeMeth(String methName, HalcType arg)
            throws HalcExcep {
        HalcType result = new HalcType();
        result.type = 0;
        boolean bresult = false;

        if (methName.equals("test")) {
            // A null argument gives false without running a match.
            if (arg == null) {
                result.l = 0;
            } else {
                bresult = test(arg);

                if (bresult) {
                    result.l = 1;
                } else {
                    result.l = 0;
                }
            }
            result.type = 1;
        } else if (methName.equals("compile")) {
            if (arg == null) {
                // With no argument, "//" is returned and no state changes.
                result.obj = "//";
            } else {
                // A one-argument compile clears the flags, so compiling "a+" returns "/a+/"
                // followed by the empty mode.
                mode = "";
                ignoreCase = false;
                global = false;
                result.obj = compile(arg);
            }
            result.type = 9;
        } else if (methName.equals("exec")) {
            if (arg == null) {
                result.obj = "null";
            } else {
                HalcType[] newarg = new HalcType[1];

                result.obj = exec(arg);
            }
            result.type = 9;
        } else if (methName.equals("constructor")) {
            if (arg == null) {
                // Forwards to the RegExp constructor with this object as receiver.
                result = constructor.invokeSelf(this);

            } else {
                result = constructor.invokeSelf(this, arg);
            }
        } else if (methName.equals("toString")) {
            result.type = 9;
            result.obj = this.toString();


        } else if (methName.equals("valueOf")) {
            result = valueOf();
        }

        return result;

    }

    // Method name and HalcType array
    public HalcType invokeMeth(String methName,
                               HalcType[] argArray)
            throws HalcExcep {
        HalcType result = new HalcType();
        result.type = 0;
        boolean bresult = false;
        if (methName.equals("test")) {
            // test and exec use only argArray[0].
            bresult = test(argArray[0]);
            if (bresult) {
                result.l = 1;
            } else {
                result.l = 0;
            }
            result.type = 1;
        } else if (methName.equals("compile")) {
            // Only an exact "i", "g" or "gi" in argArray[1] sets flags; anything else, including
            // "ig", leaves mode null and both flags false. This branch needs at least two
            // arguments.
            mode = null;
            if (argArray[1].type == 9 && (argArray[1].obj.toString().equals("i") || argArray[1].obj.toString().equals("g") || argArray[1].obj.toString().equals("gi"))) {
                mode = argArray[1].obj.toString();
            }
            ignoreCase = mode != null && mode.indexOf('i') >= 0;
            global = mode != null && mode.indexOf('g') >= 0;

            result.type = 9;
            result.obj = compile(argArray[0]);
        } else if (methName.equals("exec")) {
            HalcType[] newarg = new HalcType[1];

            result.type = 9;
            result.obj = exec(argArray[0]);

        } else if (methName.equals("constructor")) {
            result = constructor.invokeSelf(this, argArray);

        } else if (methName.equals("toString")) {
            result.type = 9;
            result.obj = this.toString();
        } else if (methName.equals("valueOf")) {
            result = valueOf();
        }
        return result;
    }

    public HalcArray newEnum()
            throws HalcExcep {
        HalcArray res = new HalcArray();
        HalcVector array3 = getDynPropNames();
        int size = array3.size();
        res.dim = 1;
        res.sub = new int[1];
        res.sub[0] = size;
        res.array = new HalcType[size];
        for (int i = 0; i <= size - 1; i++) {
            res.array[i] = new HalcType();
            // Fills the array in reverse order of getDynPropNames, each entry a type-9 value
            // holding the name.
            res.array[i].obj = array3.elementAt(size - i - 1);
            res.array[i].type = 9;
        }
        return res;
    }

    /**
     * Returns true or throws and never returns false; callers use the thrown HalcExcep as the
     * rejection.
     */
    public boolean patterncheck(String patt)
            throws HalcExcep {
        // A null or empty pattern skips the checks.
        if (patt != null && patt.length() != 0) {
            char first = patt.charAt(0);
            int size = patt.length();
            int co = 0;
            int i = 0;
            // A leading quantifier has nothing to repeat and gives error 14.
            if (first == '+' || first == '*' || first == '?') {
                throw new HalcExcep(14, "Halcyon JScript runtime error '800a139a'", "runtime.resource.JSRuntmErrRes");
            }
            if (first == '(' && patt.indexOf(')') == -1 || first == '[' && patt.indexOf(']') == -1) {
                throw new HalcExcep(15, "Halcyon JScript runtime error '800a139c'", "runtime.resource.JSRuntmErrRes");
            }
            for (i = 0; i < size; i++) {
                char ch = patt.charAt(i);
                // Counts unescaped '(' after position 0 against unescaped ')'. For "a(b", co ends
                // at 1 and error 15 is thrown; "a(b)" ends at 0 and passes.
                if (ch == '(' && i > 0) {
                    if (patt.charAt(i - 1) != '\\') {
                        co++;
                    }
                }
                if (ch == ')') {
                    if (patt.charAt(i - 1) != '\\') {
                        co--;
                    }
                }
                if (i < size - 1) {
                    char nch = patt.charAt(i + 1);
                    // Doubled "**" or "++" gives error 14, while mixed pairs such as "*+" pass
                    // this check.
                    if (ch == nch && (ch == '*' || ch == '+')) {
                        throw new HalcExcep(14, "Halcyon JScript runtime error '800a139a'", "runtime.resource.JSRuntmErrRes");
                    }
                }
            }
            // simple validity check for parentheses.
            if (co > 0) {
                throw new HalcExcep(15, "Halcyon JScript runtime error '800a139c'", "runtime.resource.JSRuntmErrRes");
            }

        }


        return true;
    }

    private void printTree(synob node) {
        if (node != null) {

            if (node.left != null) {
                printTree(node.left);

            }
            if (node.right != null) {
                printTree(node.right);

            }
        }
    }

    public void setDeftProp(HalcType strp)
            throws HalcExcep {
    }

    public void setItem(HalcType indx, HalcType object)
            throws HalcExcep {
        // Item writes go only to own dynamic properties, so they never change the field-backed
        // names getProp reads first.
        dynprop.setItem(indx, object);
    }

    public void setItem(HalcType[] indx, HalcType object)
            throws HalcExcep {
        // Only indx[0] is used.
        dynprop.setItem(indx[0], object);
    }

    public void setProp(String property, HalcType object)
            throws HalcExcep {
        // Writes only the own dynamic table, so setting "source" or "lastIndex" here does not
        // change what getProp returns for them.
        dynprop.setProp(property, object);
    }

    public void setProp(String prop, HalcType[] obj)
            throws HalcExcep {
    }

    //////////////////////////////////////////////////////////////////////
    //
    //	Implementation
    //
    //////////////////////////////////////////////////////////////////////
    private void setconprop(DynProp prop, JRegExp constructor) {
        HalcType ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("test");
        prop.setStaticProp("test", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("compile");
        prop.setStaticProp("compile", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("exec");
        prop.setStaticProp("exec", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = constructor;
        prop.setStaticProp("constructor", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("toString");
        prop.setStaticProp("toString", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("valueOf");
        prop.setStaticProp("valueOf", ht);
    }

    /**
     * Follows the same matching and publishing steps as exec, but returns only whether a match was
     * found and builds no array.
     */
    public boolean test(HalcType inputstr)
            throws HalcExcep {
        boolean slashflag = true;
        mat = new match();


        String originalstr = "";
        String inp = null;
        try {
            inp = DynProp.toString(inputstr);
        } catch (Exception pio) {
        }

        mat.setargStr(inp);

        strV = mat.matchStr(patt.getTree(), ignoreCase, global);

        if (strV.isEmpty()) {
            // On no match, proarr, lastIndex and the constructor statics keep their earlier
            // values.
            slashflag = false;
            return slashflag;
        }



        Vector rep = mat.rep;

        if (!rep.isEmpty()) {
            String strval = ((vElement) strV.elementAt(0)).val;
            int size1 = rep.size();

            Vector onav = (Vector) rep.elementAt(0);

            int size = onav.size();
            if (size <= 9) {

                for (int i = 0; i < size; i++) {
                    proarr[i] = (String) onav.elementAt(i);
                    if (i == size - 1) {
                        originalstr = proarr[i];
                    }
                }
            } else {
                for (int i = 0; i < 9; i++) {
                    proarr[i] = (String) onav.elementAt(i);
                }
                originalstr = proarr[8];
            }
        }

        lastIndex = ((vElement) strV.elementAt(0)).lastid;
        constructor.$1.obj = proarr[0];
        constructor.$2.obj = proarr[1];
        constructor.$3.obj = proarr[2];
        constructor.$4.obj = proarr[3];
        constructor.$5.obj = proarr[4];
        constructor.$6.obj = proarr[5];
        constructor.$7.obj = proarr[6];
        constructor.$8.obj = proarr[7];
        constructor.$9.obj = proarr[8];

        constructor.index.l = ((vElement) strV.elementAt(0)).firstid;
        constructor.lastIndex.l = ((vElement) strV.elementAt(0)).lastid;
        constructor.lastMatch.obj = ((vElement) strV.lastElement()).val;
        constructor.lastParen.obj = originalstr;
        constructor.input.obj = inp;
        constructor.leftContext.obj = inp.substring(0, ((vElement) strV.elementAt(0)).firstid);
        constructor.rightContext.obj = inp.substring(((vElement) strV.elementAt(0)).lastid);

        multiline = checklinebreak(inp);

        return slashflag;
    }

    public String toString() {
        String reg = null;
        // With no mode, only "/source/" is produced, or "Undefined" when source is null.
        if (mode == null) {
            if (source == null) {
                reg = "Undefined";
                return reg;
            } else {
                reg = ("/");
                reg = reg.concat(source);
                reg = reg.concat("/");
                return reg;
            }
        } else if (mode.equals("gi")) {
            // The field itself is rewritten, so source "a" with mode "gi" prints "/a/ig", and
            // later compile results also show "ig".
            mode = "ig";
        }
        reg = new StringBuffer("/").append(source).append("/").append(mode).toString();
        return reg;
    }

    public HalcType valueOf() {
        // Wraps this object with type code 32, the same code the constructors assign to their
        // wrapper.
        HalcType htVal = new HalcType();
        htVal.obj = this;
        htVal.type = 32;
        return htVal;

    }
}
