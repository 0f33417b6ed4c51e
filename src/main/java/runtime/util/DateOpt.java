/*
 * Converts date values between a millisecond field and day counts, and formats them as text
 * through HvsFormat.
 */
package runtime.util;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.vbs.func.HvsFormat;

public class DateOpt {
    public static final int MILLSPERDAY = 86400000;
    public static final int BETWEENDAYS = 25569;
    private static HalcType formatScratch = new HalcType();
    public static double date2double(HalcType d) throws HalcExcep {
        if (PublicOpt.getTrueType(d) == 8){
            long lt = d.l;
            // Computed in long because 25569 times 86,400,000 is about 2.2 trillion, far beyond
            // the int range.
            long offset = (long) BETWEENDAYS * MILLSPERDAY;
            // Integer division drops the time of day: anything under one day gives 0, and lt =
            // 86,400,000 gives 25570.
            if (lt >= 0 && lt < MILLSPERDAY)
                return ((double) (lt / MILLSPERDAY));//得到以天为单位的日期。
            else
                return ((double) ((lt + offset) / MILLSPERDAY));
        }else {
            return (PublicOpt.toDouble(d));
        }
    }
    public static String date2string(HalcType d) throws HalcExcep {
        return (String)HvsFormat.FORMATDATETIME(null, d ,formatScratch).obj;
    }
    public static double getDateInDay(HalcType d)throws HalcExcep {
        return date2double(d);
    }
    public static double getDateInMills(HalcType d) throws HalcExcep{
        if (PublicOpt.getTrueType(d) == 8)
            return (double)(d.l);
        else
            return (PublicOpt.toDouble(d)*MILLSPERDAY);
    }
}
