package runtime.util;

/** Type codes that generated pages name. */
public class DataConst {
    /** an array value: obj holds a HalcArray */
    public static final byte V_ARR = 13;
}
