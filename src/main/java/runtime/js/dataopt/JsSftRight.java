/*
 * Performs a signed, sign-propagating right shift for every pairing of byte, double, int, long,
 * String, boolean and tagged HalcType operands, 49 overloads in all. Each overload that reaches
 * arithmetic narrows its operands to a Java int, applies >>, and writes the result into the
 * caller-supplied autoRes, which it also returns; l is paired with type 4 and d with type 7.
 * HalcType operands are classified by PublicOpt.getTrueType and forwarded to the primitive or
 * String overloads, and numeric strings are parsed through JsDataOpt and re-enter the double
 * overloads, so one call can pass through several overloads before shifting. Infinite or NaN data
 * yields 0, while an infinite or NaN count leaves the data unshifted. Several tag codes raise
 * HalcExcep with fixed codes.
 */
package runtime.js.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/**
 * to make a right shift
 *
 */
@SuppressWarnings("UnusedDeclaration")
public class JsSftRight {

    
    /**
     * Byte data is promoted to int before >>, so its sign is kept: -128 >> 1 gives -64. Java uses
     * only the low five bits of the count, so -128 >> 33 also gives -64.
     */
    public static HalcType jsSftRight(byte bData, byte bShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = bData >> bShift;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * An infinite or NaN count returns the byte unshifted. A finite count is truncated toward zero
     * through long and then narrowed to int, so 100 with a count of 2.9 shifts by 2 and gives 25.
     */
    public static HalcType jsSftRight(byte bData, double dbShift, HalcType autoRes) throws HalcExcep {
        if (dbShift == Double.NEGATIVE_INFINITY || dbShift == Double.POSITIVE_INFINITY || String.valueOf(dbShift).equals("NaN") || String.valueOf(dbShift).equals("-NaN")) {
            autoRes.l = bData;
        } else {
            // A count past the int range keeps only its low 32 bits: 4294967297.0 becomes the long
            // 4294967297 and then the int 1.
            autoRes.l = bData >> (int)(long)dbShift;
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * A negative count is reduced to its low five bits by Java, so -1 shifts by 31 and any byte
     * becomes 0 or -1.
     */
    public static HalcType jsSftRight(byte bData, int iShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = bData >> iShift;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * The long count is cut to its low 32 bits before the shift, and Java then keeps only its low
     * five bits.
     */
    public static HalcType jsSftRight(byte bData, long lShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = bData >> (int)lShift;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * A numeric count string is converted by JsDataOpt and re-enters the double-count overload, so
     * its NaN and infinity rules apply. Any other text returns the byte unshifted.
     */
    public static HalcType jsSftRight(byte bData, String strShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strShift)) {
            return jsSftRight(bData, JsDataOpt.getStringDoubleValue(strShift), autoRes);
        }
        autoRes.l = bData;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Dispatches on the tag that PublicOpt.getTrueType reports for the count and forwards to the
     * overload for that representation. Tag codes not listed fall out of the switch and return
     * autoRes untouched, so it keeps whatever it held before the call.
     */
    public static HalcType jsSftRight(byte bData, HalcType negShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negShift)) {
        // Tag 0 returns the byte unshifted.
        case 0:
            autoRes.l = bData;
            autoRes.type = 4;
            return autoRes;
        // Any nonzero l is written back as 1 into the caller's HalcType, which stays changed after
        // the call. Control then falls through to the integral cases, so a count of 7 under tag 1
        // shifts by 1.
        case 1:
            if (negShift.l != 0) {
                negShift.l = 1;
            }
        case 2:
        case 3:
        case 4:
            // l is a long, so this reaches the long-count overload.
            return jsSftRight(bData, negShift.l, autoRes);
        case 5:
            // The d field is truncated to long here, so 2.9 under tag 5 shifts by 2 through the
            // long-count overload.
            return jsSftRight(bData, (long)negShift.d, autoRes);
        case 6:
        case 7:
            // Tags 6 and 7 keep the double, so an infinite or NaN count reaches the unshifted rule
            // of the double-count overload.
            return jsSftRight(bData, negShift.d, autoRes);
        case 8:
            // 28800000 is subtracted from l only when the raw type field is also 8. Otherwise l is
            // narrowed as is, keeping its low 32 bits.
            if (negShift.type == 8) {
                return jsSftRight(bData, (int)(negShift.l-28800000L), autoRes);
            }
            return jsSftRight(bData, (int)negShift.l, autoRes);
        case 9:
            // A null object is replaced by an empty string, so the string overload decides the
            // result and toString is never called on null.
            if (negShift.obj == null) {
                return jsSftRight(bData, "", autoRes);
            }
            return jsSftRight(bData, negShift.obj.toString(), autoRes);
        case 10:
        case 11:
            // Tags 10 and 11 shift by the int literal 0, which returns the byte unchanged.
            return jsSftRight(bData, 0, autoRes);
        case 12:
            // Tag 12 always fails with code 22.
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negShift.type < 32 || negShift.type > 64) {
                // Outside that range the value fails with code 23. Inside it, control falls
                // through to the wrapper cases below.
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                // The object is cast to HalcWrap, and its default property is shifted through
                // whichever overload matches that property's static type.
                return jsSftRight(bData, ((HalcWrap)negShift.obj).getDeftProp(), autoRes);
            } catch (Exception e) {
                // Any Exception from the cast, from getDeftProp or from the nested shift is
                // replaced by code 25, so a ClassCastException surfaces as a runtime error.
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            // Tag 17 fails with code 9.
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        return autoRes;
    }
    /**
     * True shifts by 1 and false by 0, so -7 with true gives -4, because the arithmetic shift
     * rounds toward negative infinity.
     */
    public static HalcType jsSftRight(byte bData, boolean iShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = bData >> (iShift ? 1 : 0);
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Infinite or NaN data gives 0. Otherwise the double is truncated toward zero to long and then
     * narrowed to int before the shift, so -7.5 becomes -7, and -7 >> 1 gives -4.
     */
    public static HalcType jsSftRight(double dbData, byte bShift, HalcType autoRes) throws HalcExcep {
        int iTmp;
        if (dbData == Double.NEGATIVE_INFINITY || dbData == Double.POSITIVE_INFINITY || String.valueOf(dbData).equals("NaN") || String.valueOf(dbData).equals("-NaN")) {
            autoRes.l = 0;
            autoRes.type = 4;
        } else {
            // Data past the int range wraps when narrowed: 3000000000.0 becomes the long
            // 3000000000 and then the int -1294967296 before the shift.
            iTmp = ((int)(long)dbData) >> bShift;
            if (iTmp > Integer.MAX_VALUE || iTmp < Integer.MIN_VALUE) {
                // set as double type
                autoRes.d = iTmp;
                autoRes.type = 7;
            } else {
                autoRes.l = iTmp;
                autoRes.type = 4;
            }
        }
        return autoRes;
    }
    /**
     * Both operands are truncated through long to int. Infinite or NaN data gives 0. An infinite
     * or NaN count is first turned into NaN, and (long)NaN is 0, so the data comes back truncated
     * but unshifted: 9.7 with an infinite count gives 9.
     */
    public static HalcType jsSftRight(double dbData, double dbShift, HalcType autoRes) throws HalcExcep {
        double dbRes;
        if (dbData == Double.NEGATIVE_INFINITY || dbData == Double.POSITIVE_INFINITY || String.valueOf(dbData).equals("NaN") || String.valueOf(dbData).equals("-NaN")) {
            autoRes.l = 0;
            autoRes.type = 4;
        } else {
            if (dbShift == Double.NEGATIVE_INFINITY || dbShift == Double.POSITIVE_INFINITY || String.valueOf(dbShift).equals("NaN") || String.valueOf(dbShift).equals("-NaN")) {
                dbShift = Double.NaN;
            }
            // With 9.7 and 1.2, the operands become 9 and 1, and dbRes is 4.0, which is then
            // stored as 4 in l.
            dbRes = ((int)(long)dbData) >> ((int)(long)dbShift);
            if (dbRes == (long)dbRes) {
                autoRes.l = (long)dbRes;
                autoRes.type = 4;
            } else {
                // set as double type
                autoRes.d = dbRes;
                autoRes.type = 7;
            }
        }
        return autoRes;
    }
    /**
     * The int count keeps only its low five bits, so a count of 32 shifts by 0: 5.5 with 32 gives
     * 5.
     */
    public static HalcType jsSftRight(double dbData, int lShift, HalcType autoRes) throws HalcExcep {
        int iTmp;
        if (dbData == Double.NEGATIVE_INFINITY || dbData == Double.POSITIVE_INFINITY || String.valueOf(dbData).equals("NaN") || String.valueOf(dbData).equals("-NaN")) {
            autoRes.l = 0;
            autoRes.type = 4;
        } else {
            iTmp = ((int)(long)dbData) >> lShift;
            if (iTmp > Integer.MAX_VALUE || iTmp < Integer.MIN_VALUE) {
                // set as double type
                autoRes.d = iTmp;
                autoRes.type = 7;
            } else {
                autoRes.l = iTmp;
                autoRes.type = 4;
            }
        }
        return autoRes;
    }
    /**
     * The long count is narrowed to int before the shift, and the int result is widened into lTmp.
     */
    public static HalcType jsSftRight(double dbData, long lShift, HalcType autoRes) throws HalcExcep {
        long lTmp;
        if (dbData == Double.NEGATIVE_INFINITY || dbData == Double.POSITIVE_INFINITY || String.valueOf(dbData).equals("NaN") || String.valueOf(dbData).equals("-NaN")) {
            autoRes.l = 0;
            autoRes.type = 4;
        } else {
            lTmp = ((int)(long)dbData) >> (int)lShift;
            if (lTmp > Integer.MAX_VALUE || lTmp < Integer.MIN_VALUE) {
                // set as double type
                autoRes.d = lTmp;
                autoRes.type = 7;
            } else {
                autoRes.l = lTmp;
                autoRes.type = 4;
            }
        }
        return autoRes;
    }
    /**
     * Infinite or NaN data gives 0 before the string is examined. A numeric count string re-enters
     * the double-count overload. Any other text returns the data truncated to int without
     * shifting, so 6.8 gives 6.
     */
    public static HalcType jsSftRight(double dbData, String strShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (dbData == Double.POSITIVE_INFINITY || dbData == Double.NEGATIVE_INFINITY || String.valueOf(dbData).equals("NaN") || String.valueOf(dbData).equals("-NaN")) {
            autoRes.l = 0;
            autoRes.type = 4;
        } else if (JsDataOpt.isNumberString(strShift)) {
            return jsSftRight(dbData, JsDataOpt.getStringDoubleValue(strShift), autoRes);
        } else {
            autoRes.l = ((int)(long)dbData);
            autoRes.type = 4;
        }
        return autoRes;
    }
    /**
     * The non-finite check runs before the count's tag is read, so infinite or NaN data returns 0
     * even when the count carries a tag that would otherwise throw.
     */
    public static HalcType jsSftRight(double dbData, HalcType negShift, HalcType autoRes) throws HalcExcep {
        if (dbData == Double.NEGATIVE_INFINITY || dbData == Double.POSITIVE_INFINITY || String.valueOf(dbData).equals("NaN") || String.valueOf(dbData).equals("-NaN")) {
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        }
        switch (PublicOpt.getTrueType(negShift)) {
        case 0:
            // Tag 0 truncates the data to long, not to int. A value within int range goes to l
            // with type 4, while 5e9 exceeds that range and is stored as 5.0E9 in d with type 7.
            if (((long)dbData) > Integer.MAX_VALUE || ((long)dbData) < Integer.MIN_VALUE) {
                autoRes.d = (long)dbData;
                autoRes.type = 7;
            } else {
                autoRes.l = (long)dbData;
                autoRes.type = 4;
            }
            return autoRes;
        case 1:
            // Nonzero l is written back as 1 into the caller's count before falling through.
            if (negShift.l != 0) {
                negShift.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(dbData, negShift.l, autoRes);
        case 5:
            return jsSftRight(dbData, (long)negShift.d, autoRes);
        case 6:
        case 7:
            return jsSftRight(dbData, negShift.d, autoRes);
        case 8:
            if (negShift.type == 8) {
                // The same raw-type-8 offset as in the byte overload is applied before the count
                // is narrowed to int.
                return jsSftRight(dbData, (int)(negShift.l-28800000L), autoRes);
            }
            return jsSftRight(dbData, (int)negShift.l, autoRes);
        case 9:
            if (negShift.obj == null) {
                return jsSftRight(dbData, "", autoRes);
            }
            return jsSftRight(dbData, negShift.obj.toString(), autoRes);
        case 10:
        case 11:
            // A zero count reaches the (double, int) overload, which returns the data truncated to
            // int.
            return jsSftRight(dbData, 0, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negShift.type < 32 || negShift.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                // The wrapper's default property becomes the count, and the double data is passed
                // on unchanged.
                return jsSftRight(dbData, ((HalcWrap)negShift.obj).getDeftProp(), autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        return autoRes;
    }
    /**
     * Infinite or NaN data gives 0. Otherwise the truncated int is shifted by 1 for true and by 0
     * for false: 3.9 with true gives 1.
     */
    public static HalcType jsSftRight(double dbData, boolean iShift, HalcType autoRes) throws HalcExcep {
        if (dbData == Double.NEGATIVE_INFINITY || dbData == Double.POSITIVE_INFINITY || String.valueOf(dbData).equals("NaN") || String.valueOf(dbData).equals("-NaN")) {
            autoRes.l = 0;
            autoRes.type = 4;
        } else {
            double db;
            db = ((int)(long)dbData) >> (iShift ? 1 : 0);
            if (db > Integer.MAX_VALUE || db < Integer.MIN_VALUE) {
                autoRes.d = db;
                autoRes.type = 7;
            } else {
                autoRes.l = (long)db;
                autoRes.type = 4;
            }
        }
        return autoRes;
    }
    /**
     * Int data is shifted directly. -1 >> 5 stays -1 because the sign bit propagates.
     */
    public static HalcType jsSftRight(int lData, byte bShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = lData >> bShift;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * A non-finite count returns the int unshifted, and a finite count is truncated through long
     * to int, as in the byte version.
     */
    public static HalcType jsSftRight(int lData, double dbShift, HalcType autoRes) throws HalcExcep {
        if (dbShift == Double.NEGATIVE_INFINITY || dbShift == Double.POSITIVE_INFINITY || String.valueOf(dbShift).equals("NaN") || String.valueOf(dbShift).equals("-NaN")) {
            autoRes.l = lData;
        } else {
            autoRes.l = lData >> (int)(long)dbShift;
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * The int result is widened to double. It is stored in l with type 4 when it is whole and
     * within int range, and in d with type 7 otherwise.
     */
    public static HalcType jsSftRight(int lData, int iShift, HalcType autoRes) throws HalcExcep {
        double db = lData >> iShift;
        if (db != (long)db || db < Integer.MIN_VALUE || db > Integer.MAX_VALUE) {
            autoRes.d = db;
            autoRes.type = 7;
        } else {
            autoRes.l = (long)db;
            autoRes.type = 4;
        }
        return autoRes;
    }
    /**
     * The long count is narrowed to int first, so 4294967298L, whose low 32 bits are 2, shifts by
     * 2.
     */
    public static HalcType jsSftRight(int lData, long lShift, HalcType autoRes) throws HalcExcep {
        double db = lData >> (int)lShift;
        if (db != (long)db || db < Integer.MIN_VALUE || db > Integer.MAX_VALUE) {
            autoRes.d = db;
            autoRes.type = 7;
        } else {
            autoRes.l = (long)db;
            autoRes.type = 4;
        }
        return autoRes;
    }
    /**
     * Text that isn't numeric returns the int unshifted.
     */
    public static HalcType jsSftRight(int lData, String strShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strShift)) {
            return jsSftRight(lData, JsDataOpt.getStringDoubleValue(strShift), autoRes);
        }
        autoRes.l = lData;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Dispatches on the count's tag as in the byte version. Tags not listed return autoRes
     * untouched.
     */
    public static HalcType jsSftRight(int lData, HalcType negShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negShift)) {
        // Tag 0 returns the int unshifted.
        case 0:
            autoRes.l = lData;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negShift.l != 0) {
                negShift.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(lData, negShift.l, autoRes);
        case 5:
            return jsSftRight(lData, (long)negShift.d, autoRes);
        case 6:
        case 7:
            return jsSftRight(lData, negShift.d, autoRes);
        case 8:
            if (negShift.type == 8) {
                // The tag-8 count gets the same 28800000 offset before narrowing.
                return jsSftRight(lData, (int)(negShift.l-28800000L), autoRes);
            }
            return jsSftRight(lData, (int)negShift.l, autoRes);
        case 9:
            if (negShift.obj == null) {
                return jsSftRight(lData, "", autoRes);
            }
            return jsSftRight(lData, negShift.obj.toString(), autoRes);
        case 10:
        case 11:
            // Tags 10 and 11 become a zero count, which returns lData unchanged.
            return jsSftRight(lData, 0, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negShift.type < 32 || negShift.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(lData, ((HalcWrap)negShift.obj).getDeftProp(), autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        return autoRes;
    }
    /**
     * The boolean count becomes a shift of 1 or 0.
     */
    public static HalcType jsSftRight(int lData, boolean iShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = lData >> (iShift ? 1 : 0);
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Long data is narrowed to its low 32 bits before the shift: 4294967304L becomes 8, and 8 >> 2
     * gives 2.
     */
    public static HalcType jsSftRight(long lData, byte bShift, HalcType autoRes) throws HalcExcep {
        double db = ((int)lData) >> bShift;
        if (db != (long)db || db < Integer.MIN_VALUE || db > Integer.MAX_VALUE) {
            autoRes.d = db;
            autoRes.type = 7;
        } else {
            autoRes.l = (long)db;
            autoRes.type = 4;
        }
        return autoRes;
    }
    /**
     * A non-finite count returns the full long untouched without narrowing it. A finite count
     * narrows both operands to int first.
     */
    public static HalcType jsSftRight(long lData, double dbShift, HalcType autoRes) throws HalcExcep {
        double db;
        
        if (dbShift == Double.NEGATIVE_INFINITY || dbShift == Double.POSITIVE_INFINITY || String.valueOf(dbShift).equals("NaN") || String.valueOf(dbShift).equals("-NaN")) {
            autoRes.l = lData;
            autoRes.type = 4;
        } else {
            db = ((int)lData) >> ((int)(long)dbShift);
            if (db != (long)db || db < Integer.MIN_VALUE || db > Integer.MAX_VALUE) {
                autoRes.d = db;
                autoRes.type = 7;
            } else {
                autoRes.l = (long)db;
                autoRes.type = 4;
            }
        }
        return autoRes;
    }
    /**
     * The data is narrowed to int, and the int count keeps only its low five bits.
     */
    public static HalcType jsSftRight(long lData, int iShift, HalcType autoRes) throws HalcExcep {
        double db = ((int)lData) >> iShift;
        if (db != (long)db || db < Integer.MIN_VALUE || db > Integer.MAX_VALUE) {
            autoRes.d = db;
            autoRes.type = 7;
        } else {
            autoRes.l = (long)db;
            autoRes.type = 4;
        }
        return autoRes;
    }
    /**
     * Both operands are narrowed to int. The result is written to l with type 4 directly, with no
     * range test.
     */
    public static HalcType jsSftRight(long lData, long lShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = ((int)lData) >> (int)lShift;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Text that isn't numeric returns the full long, not narrowed to int.
     */
    public static HalcType jsSftRight(long lData, String strShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strShift)) {
            return jsSftRight(lData, JsDataOpt.getStringDoubleValue(strShift), autoRes);
        }
        autoRes.l = lData;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Dispatches on the count's tag. Tags not listed return autoRes untouched.
     */
    public static HalcType jsSftRight(long lData, HalcType negShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negShift)) {
        // Tag 0 returns the full long unshifted.
        case 0:
            autoRes.l = lData;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negShift.l != 0) {
                negShift.l = 1;
            }
        case 2:
        case 3:
        case 4:
            // l is a long, so this reaches the (long, long) overload, which narrows both operands.
            return jsSftRight(lData, negShift.l, autoRes);
        case 5:
            return jsSftRight(lData, (long)negShift.d, autoRes);
        case 6:
        case 7:
            return jsSftRight(lData, negShift.d, autoRes);
        case 8:
            if (negShift.type == 8) {
                return jsSftRight(lData, (int)(negShift.l-28800000L), autoRes);
            }
            return jsSftRight(lData, (int)negShift.l, autoRes);
        case 9:
            if (negShift.obj == null) {
                return jsSftRight(lData, "", autoRes);
            }
            return jsSftRight(lData, negShift.obj.toString(), autoRes);
        case 10:
        case 11:
            // Tags 10 and 11 become the int count 0, reaching the (long, int) overload.
            return jsSftRight(lData, 0, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negShift.type < 32 || negShift.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(lData, ((HalcWrap)negShift.obj).getDeftProp(), autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        return autoRes;
    }
    /**
     * The data is narrowed to int and shifted by 1 for true or by 0 for false.
     */
    public static HalcType jsSftRight(long lData, boolean iShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = ((int)lData) >> (iShift ? 1 : 0);
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * A numeric data string is parsed to a double and handled by the double-data overload, so its
     * NaN, infinity and truncation rules apply. Any other text gives 0.
     */
    public static HalcType jsSftRight(String strData, byte bShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strData)) {
            return jsSftRight(JsDataOpt.getStringDoubleValue(strData), bShift, autoRes);
        }
        autoRes.l = 0;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * The parsed double and the double count both reach the (double, double) overload, where a
     * non-finite count acts as a shift of 0.
     */
    public static HalcType jsSftRight(String strData, double dbShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strData)) {
            return jsSftRight(JsDataOpt.getStringDoubleValue(strData), dbShift, autoRes);
        }
        autoRes.l = 0;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Numeric text reaches the (double, int) overload. Any other text gives 0 regardless of the
     * count.
     */
    public static HalcType jsSftRight(String strData, int lShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strData)) {
            return jsSftRight(JsDataOpt.getStringDoubleValue(strData), lShift, autoRes);
        }
        autoRes.l = 0;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Numeric text reaches the (double, long) overload, which narrows the count to int.
     */
    public static HalcType jsSftRight(String strData, long lShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strData)) {
            return jsSftRight(JsDataOpt.getStringDoubleValue(strData), lShift, autoRes);
        }
        autoRes.l = 0;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Only the data string is tested here. The count string is left to the (double, String)
     * overload.
     */
    public static HalcType jsSftRight(String strData, String strShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strData)) {
            return jsSftRight(JsDataOpt.getStringDoubleValue(strData), strShift, autoRes);
        }
        autoRes.l = 0;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Unlike the other String-data overloads, the count's tag is examined before the data string.
     * Tags not listed set type 4 but leave l holding whatever autoRes already had.
     */
    public static HalcType jsSftRight(String strData, HalcType negShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negShift)) {
        // Tag 0 sends a numeric data string to the (double, HalcType) overload, which sees tag 0
        // again and returns the truncated data. Other text gives 0.
        case 0:
            // test if string is a number string
            if (JsDataOpt.isNumberString(strData)) {
                return jsSftRight(JsDataOpt.getStringDoubleValue(strData), negShift, autoRes);
            }
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negShift.l != 0) {
                negShift.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(strData, negShift.l, autoRes);
        case 5:
            return jsSftRight(strData, (long)negShift.d, autoRes);
        case 6:
        case 7:
            return jsSftRight(strData, negShift.d, autoRes);
        case 8:
            if (negShift.type == 8) {
                // The tag-8 count gets the same offset, then reaches the (String, int) overload.
                return jsSftRight(strData, (int)(negShift.l-28800000L), autoRes);
            }
            return jsSftRight(strData, (int)negShift.l, autoRes);
        case 9:
            if (negShift.obj == null) {
                return jsSftRight(strData, "", autoRes);
            }
            return jsSftRight(strData, negShift.obj.toString(), autoRes);
        case 10:
        case 11:
            // Tags 10 and 11 reach the (String, int) overload with a zero count.
            return jsSftRight(strData, 0, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negShift.type < 32 || negShift.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                // The wrapper's default property becomes the count, and the data string is passed
                // on unchanged.
                return jsSftRight(strData, ((HalcWrap)negShift.obj).getDeftProp(), autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * The boolean count becomes the int 1 or 0, so a numeric string ends in the (double, int)
     * overload. Other text gives 0.
     */
    public static HalcType jsSftRight(String strData, boolean iShift, HalcType autoRes) throws HalcExcep {
        // test if string is a number string
        if (JsDataOpt.isNumberString(strData)) {
            return jsSftRight(JsDataOpt.getStringDoubleValue(strData), (iShift ? 1 : 0), autoRes);
        }
        autoRes.l = 0;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Dispatches on the data's tag and forwards the converted data with the byte count unchanged.
     * Tag 0 gives 0. Tags not listed set type 4 but leave l untouched.
     */
    public static HalcType jsSftRight(HalcType negData, byte bShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negData)) {
        case 0:
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            // Nonzero data is written back as 1 into the caller's HalcType, so true-like data
            // shifts as 1.
            if (negData.l != 0) {
                negData.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(negData.l, bShift, autoRes);
        case 5:
            // The d field is truncated to long here, so it reaches the (long, byte) overload
            // without the double overload's NaN check.
            return jsSftRight((long)negData.d, bShift, autoRes);
        case 6:
        case 7:
            return jsSftRight(negData.d, bShift, autoRes);
        case 8:
            if (negData.type == 8) {
                // The data, rather than the count, gets the raw-type-8 offset before it is
                // narrowed to int.
                return jsSftRight((int)(negData.l-28800000L), bShift, autoRes);
            }
            return jsSftRight((int)negData.l, bShift, autoRes);
        case 9:
            if (negData.obj == null) {
                return jsSftRight("", bShift, autoRes);
            }
            return jsSftRight(negData.obj.toString(), bShift, autoRes);
        case 10:
        case 11:
            // Tags 10 and 11 act as data 0, and 0 shifted by any count is 0.
            return jsSftRight(0, bShift, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negData.type < 32 || negData.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                // The wrapper's default property becomes the data, and the byte count is passed on
                // unchanged.
                return jsSftRight(((HalcWrap)negData.obj).getDeftProp(), bShift, autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Same dispatch on the data's tag, with a double count. NaN and infinity handling of the count
     * is left to the overload that is reached.
     */
    public static HalcType jsSftRight(HalcType negData, double dbShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negData)) {
        case 0:
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negData.l != 0) {
                negData.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(negData.l, dbShift, autoRes);
        case 5:
            return jsSftRight((long)negData.d, dbShift, autoRes);
        case 6:
        case 7:
            return jsSftRight(negData.d, dbShift, autoRes);
        case 8:
            if (negData.type == 8) {
                return jsSftRight((int)(negData.l-28800000L), dbShift, autoRes);
            }
            return jsSftRight((int)negData.l, dbShift, autoRes);
        case 9:
            if (negData.obj == null) {
                return jsSftRight("", dbShift, autoRes);
            }
            return jsSftRight(negData.obj.toString(), dbShift, autoRes);
        case 10:
        case 11:
            // Data 0 reaches the (int, double) overload and gives 0.
            return jsSftRight(0, dbShift, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negData.type < 32 || negData.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(((HalcWrap)negData.obj).getDeftProp(), dbShift, autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Same dispatch on the data's tag, with an int count. Tag 0 gives 0.
     */
    public static HalcType jsSftRight(HalcType negData, int lShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negData)) {
        case 0:
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negData.l != 0) {
                negData.l = 1;
            }
        case 2:
        case 3:
        case 4:
            // Tags 1 to 4 reach the (long, int) overload, which narrows the data to int.
            return jsSftRight(negData.l, lShift, autoRes);
        case 5:
            return jsSftRight((long)negData.d, lShift, autoRes);
        case 6:
        case 7:
            return jsSftRight(negData.d, lShift, autoRes);
        case 8:
            if (negData.type == 8) {
                return jsSftRight((int)(negData.l-28800000L), lShift, autoRes);
            }
            return jsSftRight((int)negData.l, lShift, autoRes);
        case 9:
            if (negData.obj == null) {
                return jsSftRight("", lShift, autoRes);
            }
            return jsSftRight(negData.obj.toString(), lShift, autoRes);
        case 10:
        case 11:
            return jsSftRight(0, lShift, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negData.type < 32 || negData.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(((HalcWrap)negData.obj).getDeftProp(), lShift, autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Same dispatch on the data's tag, with a long count. Tags 2 to 4 reach the (long, long)
     * overload, which writes l without a range test.
     */
    public static HalcType jsSftRight(HalcType negData, long lShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negData)) {
        case 0:
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negData.l != 0) {
                negData.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(negData.l, lShift, autoRes);
        case 5:
            return jsSftRight((long)negData.d, lShift, autoRes);
        case 6:
        case 7:
            return jsSftRight(negData.d, lShift, autoRes);
        case 8:
            if (negData.type == 8) {
                return jsSftRight((int)(negData.l-28800000L), lShift, autoRes);
            }
            return jsSftRight((int)negData.l, lShift, autoRes);
        case 9:
            if (negData.obj == null) {
                return jsSftRight("", lShift, autoRes);
            }
            return jsSftRight(negData.obj.toString(), lShift, autoRes);
        case 10:
        case 11:
            return jsSftRight(0, lShift, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negData.type < 32 || negData.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(((HalcWrap)negData.obj).getDeftProp(), lShift, autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Same dispatch on the data's tag, with a string count. Whether the string is used depends on
     * the overload reached: byte, int and long data ignore text that isn't numeric.
     */
    public static HalcType jsSftRight(HalcType negData, String strShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negData)) {
        case 0:
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negData.l != 0) {
                negData.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(negData.l, strShift, autoRes);
        case 5:
            return jsSftRight((long)negData.d, strShift, autoRes);
        case 6:
        case 7:
            // Double data reaches the (double, String) overload, which returns 0 for non-finite
            // data before reading the string.
            return jsSftRight(negData.d, strShift, autoRes);
        case 8:
            if (negData.type == 8) {
                return jsSftRight((int)(negData.l-28800000L), strShift, autoRes);
            }
            return jsSftRight((int)negData.l, strShift, autoRes);
        case 9:
            if (negData.obj == null) {
                return jsSftRight("", strShift, autoRes);
            }
            return jsSftRight(negData.obj.toString(), strShift, autoRes);
        case 10:
        case 11:
            return jsSftRight(0, strShift, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negData.type < 32 || negData.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(((HalcWrap)negData.obj).getDeftProp(), strShift, autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Both operands are tagged. The data is resolved first, so a data tag that throws wins over
     * any count tag, and data tag 0 returns 0 without reading the count at all.
     */
    public static HalcType jsSftRight(HalcType negData, HalcType negShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negData)) {
        case 0:
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negData.l != 0) {
                negData.l = 1;
            }
        case 2:
        case 3:
        case 4:
            // The count is then dispatched on its own tag by the long-data overload.
            return jsSftRight(negData.l, negShift, autoRes);
        case 5:
            return jsSftRight((long)negData.d, negShift, autoRes);
        case 6:
        case 7:
            return jsSftRight(negData.d, negShift, autoRes);
        case 8:
            if (negData.type == 8) {
                return jsSftRight((int)(negData.l-28800000L), negShift, autoRes);
            }
            return jsSftRight((int)negData.l, negShift, autoRes);
        case 9:
            if (negData.obj == null) {
                return jsSftRight("", negShift, autoRes);
            }
            return jsSftRight(negData.obj.toString(), negShift, autoRes);
        case 10:
        case 11:
            return jsSftRight(0, negShift, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negData.type < 32 || negData.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(((HalcWrap)negData.obj).getDeftProp(), negShift, autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Same dispatch on the data's tag, with a boolean count that becomes a shift of 1 or 0.
     */
    public static HalcType jsSftRight(HalcType negData, boolean iShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negData)) {
        case 0:
            autoRes.l = 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negData.l != 0) {
                negData.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(negData.l, iShift, autoRes);
        case 5:
            return jsSftRight((long)negData.d, iShift, autoRes);
        case 6:
        case 7:
            return jsSftRight(negData.d, iShift, autoRes);
        case 8:
            if (negData.type == 8) {
                return jsSftRight((int)(negData.l-28800000L), iShift, autoRes);
            }
            return jsSftRight((int)negData.l, iShift, autoRes);
        case 9:
            if (negData.obj == null) {
                return jsSftRight("", iShift, autoRes);
            }
            return jsSftRight(negData.obj.toString(), iShift, autoRes);
        case 10:
        case 11:
            // Data 0 reaches the (int, boolean) overload and gives 0.
            return jsSftRight(0, iShift, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negData.type < 32 || negData.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(((HalcWrap)negData.obj).getDeftProp(), iShift, autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Boolean data becomes 1 or 0. Any count whose low five bits are nonzero turns 1 into 0.
     */
    public static HalcType jsSftRight(boolean iData, byte bShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = (iData ? 1 : 0) >> bShift;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * A non-finite count keeps the 1 or 0. A finite count is truncated through long to int first.
     */
    public static HalcType jsSftRight(boolean iData, double dbShift, HalcType autoRes) throws HalcExcep {
        if (dbShift == Double.NEGATIVE_INFINITY || dbShift == Double.POSITIVE_INFINITY || String.valueOf(dbShift).equals("NaN") || String.valueOf(dbShift).equals("-NaN")) {
            autoRes.l = iData ? 1 : 0;
        } else {
            autoRes.l = (iData ? 1 : 0) >> ((int)(long)dbShift);
        }
        autoRes.type = 4;
        return autoRes;
    }
    public static HalcType jsSftRight(boolean iData, int iShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = (iData ? 1 : 0) >> iShift;
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * The long count is narrowed to int, so 4294967296L shifts by 0 and true stays 1.
     */
    public static HalcType jsSftRight(boolean iData, long lShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = (iData ? 1 : 0) >> ((int)lShift);
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * False returns 0 without testing the string. True with a numeric count goes through the
     * double-count overload. True with other text stays 1.
     */
    public static HalcType jsSftRight(boolean iData, String strShift, HalcType autoRes) throws HalcExcep {
        if (!iData) {
            autoRes.l = 0;
        } else {
            // test if string is a number string
            if (JsDataOpt.isNumberString(strShift)) {
                return jsSftRight(iData, JsDataOpt.getStringDoubleValue(strShift), autoRes);
            }
            autoRes.l = 1;
        }
        autoRes.type = 4;
        return autoRes;
    }
    /**
     * Dispatches on the count's tag. Tags not listed return autoRes untouched.
     */
    public static HalcType jsSftRight(boolean iData, HalcType negShift, HalcType autoRes) throws HalcExcep {
        switch (PublicOpt.getTrueType(negShift)) {
        // Tag 0 returns the boolean as 1 or 0 unshifted.
        case 0:
            autoRes.l = iData ? 1 : 0;
            autoRes.type = 4;
            return autoRes;
        case 1:
            if (negShift.l != 0) {
                negShift.l = 1;
            }
        case 2:
        case 3:
        case 4:
            return jsSftRight(iData, negShift.l, autoRes);
        case 5:
            return jsSftRight(iData, (long)negShift.d, autoRes);
        case 6:
        case 7:
            return jsSftRight(iData, negShift.d, autoRes);
        case 8:
            if (negShift.type == 8) {
                return jsSftRight(iData, (int)(negShift.l-28800000L), autoRes);
            }
            return jsSftRight(iData, (int)negShift.l, autoRes);
        case 9:
            if (negShift.obj == null) {
                return jsSftRight(iData, "", autoRes);
            }
            return jsSftRight(iData, negShift.obj.toString(), autoRes);
        case 10:
        case 11:
            // Tags 10 and 11 become a zero count, returning 1 or 0.
            return jsSftRight(iData, 0, autoRes);
        case 12:
            throw new HalcExcep(22, "Halcyon JScript runtime error '800a03ea'", "runtime.resource.JSRuntmErrRes");
        case 13:
            // only raw types 32..64 are wrapped objects
            if (negShift.type < 32 || negShift.type > 64) {
                throw new HalcExcep(23, "Halcyon JScript runtime error '800a1389'", "runtime.resource.JSRuntmErrRes");
            }
        case 14:
        case 16:
        case 32:
            // function warp base object, get its value
            try {
                return jsSftRight(iData, ((HalcWrap)negShift.obj).getDeftProp(), autoRes);
            } catch (Exception e) {
                throw new HalcExcep(25, "Halcyon JScript runtime error '800a91c2'", "runtime.resource.JSRuntmErrRes");
            }
        case 17:
            throw new HalcExcep(9, "Halcyon JScript runtime error '800a1391'", "runtime.resource.JSRuntmErrRes");
        }
        return autoRes;
    }
    /**
     * Only true with false gives 1. Every other pair gives 0.
     */
    public static HalcType jsSftRight(boolean iData, boolean iShift, HalcType autoRes) throws HalcExcep {
        autoRes.l = (iData ? 1 : 0) >> (iShift ? 1 : 0);
        autoRes.type = 4;
        return autoRes;
    }
}
