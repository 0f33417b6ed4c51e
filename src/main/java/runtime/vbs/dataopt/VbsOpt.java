/*
 * Works out a binary script operator on two operands given as text. opt parses each string with
 * atol and falls back to getStringDouble when that fails. It tags an operand 4 if it is an integer
 * inside the 32-bit range and 7 if it is any other finite number. search maps the operator
 * character to a switch index, and private helpers overloaded for each long/double mix compute the
 * result. Every helper but the three-argument IntDiv writes into the one static Ret and returns
 * it, so each call overwrites the last result and a caller must read or copy it before calling opt
 * again.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

public class VbsOpt
{
 /**
  * These are the bounds of the tag-4 range in opt. An integer operand from -2147483648 to
  * 2147483647 stays integral; one beyond that becomes a double.
  */
 static final double LMAX_VALUE=2147483647;
  static final double LMIN_VALUE=-(LMAX_VALUE+1);
  /**
   * Div uses these float limits to choose between tag 5 and tag 7 for a quotient.
   */
  static final double FMAX_VALUE=Float.MAX_VALUE;
  static final double FMIN_VALUE=-FMAX_VALUE;
  /**
   * Just below and above zero as the smallest magnitude doubles, marking the nearest nonzero
   * values on either side of zero.
   */
  static final double NDMAX_VALUE=-Double.MIN_VALUE;
  static final double PDMIN_VALUE=Double.MIN_VALUE;
  
  static HalcType Ret=new HalcType();


  
  /**
   * A double sum is always tagged 7, with no range check. The mixed overloads below widen the long
   * and pass it here.
   */
  private static HalcType Add(double d1, double d2)
    throws HalcExcep
  {
    double dblRet = d1 + d2;
    Ret.type = 7;
    Ret.d = dblRet;
    return Ret;
  }


  private static HalcType Add(double d, long l)
    throws HalcExcep
  {
    HalcType objRet = Add(d, (double) l);
    return objRet;
  }


  private static HalcType Add(long l, double d)
    throws HalcExcep
  {
    HalcType objRet = Add((double) l, d);
    return objRet;
  }

  
  private static HalcType Add(long l1, long l2)
    throws HalcExcep
  {
    // Operands reach here only with tag 4, so both lie in the 32-bit range and the long sum cannot
    // overflow. A sum outside that range is stored as a double under tag 7; for example,
    // 2147483647 + 1 gives 2147483648.0.
    long lRet = l1 + l2;
    if (lRet < -2147483648L || lRet > 2147483647L)
    {
      Ret.type = 7;
      Ret.d = lRet;
    } 
    else
    {
      Ret.type = 4;
      Ret.l = lRet;
    } 
    return Ret;
  }


  private static HalcType And(double d1, double d2)
    throws HalcExcep
  {
    // The bitwise operators work on integers, so each double operand goes through DoubleToLong
    // before the long overload combines them. Eqv, Imp, Or and Xor follow the same steps.
    HalcType objRet = And(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), runtime
      .vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType And(double d1, long l2)
    throws HalcExcep
  {
    HalcType objRet = And(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), l2);
    return objRet;
  }


  private static HalcType And(long l1, double d2)
    throws HalcExcep
  {
    HalcType objRet = And(l1, runtime.vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType And(long l1, long l2)
    throws HalcExcep
  {
    // For example, 12 And 10 gives 8, from 1100 & 1010.
    long lRet = l1 & l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType Div(double d1, double d2)
    throws HalcExcep
  {
    // A zero divisor is rejected with error 11 before dividing, so x / 0 never yields an infinity
    // or NaN here.
    if (d2 == 0.0D)
      throw new HalcExcep(11, "Division by zero", null);
    double dblRet = 0.0D;
    dblRet = d1 / d2;
    // A quotient within float range gets tag 5 and a larger one gets tag 7; the value stays a
    // double either way. For example, 1.5 / 6 = 0.25 gets tag 5.
    if (dblRet > FMAX_VALUE || dblRet < FMIN_VALUE)
      Ret.type = 7;
    else
      Ret.type = 5;
    Ret.d = dblRet;
    return Ret;
  }


  private static HalcType Div(double d, long l)
    throws HalcExcep
  {
    HalcType objRet = Div(d, (double) l);
    return objRet;
  }


  private static HalcType Div(long l, double d)
    throws HalcExcep
  {
    HalcType objRet = Div((double) l, d);
    return objRet;
  }

  
  private static HalcType Div(long l1, long l2)
    throws HalcExcep
  {
    // Dividing two integers still gives a double under tag 7. Casting before the division keeps
    // the fraction, so 7 / 2 gives 3.5, not 3.
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    double dblRet = 0.0D;
    dblRet = (double) l1 / l2;
    Ret.type = 7;
    Ret.d = dblRet;
    return Ret;
  }


  private static HalcType Eqv(double d1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Eqv(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), runtime
      .vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Eqv(double d1, long l2)
    throws HalcExcep
  {
    HalcType objRet = Eqv(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), l2);
    return objRet;
  }


  private static HalcType Eqv(long l1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Eqv(l1, runtime.vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Eqv(long l1, long l2)
    throws HalcExcep
  {
    // Eqv is the complement of exclusive or, since -1 - x equals ~x. For example, 5 Eqv 3 gives 5
    // ^ 3 = 6 and then -1 - 6 = -7.
    long lRet = l1 ^ l2;
    lRet = -1L - lRet;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType Exp(double d1, double d2)
    throws HalcExcep
  {
    // Error 6 is raised in three cases: a zero base with a non-positive exponent, a negative base
    // with a fractional exponent (where Math.pow would give NaN), and, just below, an infinite
    // result. For example, (-8) ^ 0.5 fails because 0.5 - 0 is not zero, while 2 ^ 10 gives 1024.0
    // under tag 7.
    if (d1 == 0.0D && d2 <= 0.0D)
      throw new HalcExcep(6, null, null);
    if (d1 < 0.0D && (d2 - (long)d2) != 0.0D)
      throw new HalcExcep(6, null, null);
    double dblRet = 0.0D;
    dblRet = Math.pow(d1, d2);
    if (dblRet == (1.0D / 0.0D) || dblRet == (-1.0D / 0.0D))
      throw new HalcExcep(6, null, null);
    Ret.type = 7;
    Ret.d = dblRet;
    return Ret;
  }


  private static HalcType Exp(double d, long l)
    throws HalcExcep
  {
    HalcType objRet = Exp(d, (double) l);
    return objRet;
  }


  private static HalcType Exp(long l, double d)
    throws HalcExcep
  {
    HalcType objRet = Exp((double) l, d);
    return objRet;
  }

  
  private static HalcType Exp(long l1, long l2)
    throws HalcExcep
  {
    HalcType objRet = Exp((double) l1, (double) l2);
    return objRet;
  }


  private static HalcType Imp(double d1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Imp(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), runtime
      .vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Imp(double d1, long l2)
    throws HalcExcep
  {
    HalcType objRet = Imp(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), l2);
    return objRet;
  }


  private static HalcType Imp(long l1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Imp(l1, runtime.vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Imp(long l1, long l2)
    throws HalcExcep
  {
    // Subtraction binds tighter than |, so this is (-1 - l1) | l2, which equals ~l1 | l2. For
    // example, 5 Imp 3 gives -6 | 3 = -5.
    long lRet = -1 - l1 | l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType IntDiv(double d1, double d2)
    throws HalcExcep
  {
    // Both sides are turned into integers before any test, so the zero check applies to the turned
    // value. The zero check runs before the 32-bit range check, so a zero divisor always gives
    // error 11, never 6.
    long l1 = runtime.vbs.util.VbsDataConvert.DoubleToLong(d1);
    long l2 = runtime.vbs.util.VbsDataConvert.DoubleToLong(d2);
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    if (l2 > 2147483647L || l2 < -2147483648L || l1 > 2147483647L || l1 < -2147483648L)
      throw new HalcExcep(6, null, null);
    // Java long division truncates toward zero, so -7 \ 2 gives -3.
    long lRet = l1 / l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType IntDiv(double d, long l)
    throws HalcExcep
  {
    // Here the long divisor is checked for zero before the double is turned into an integer at
    // all.
    if (l == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    long ll = runtime.vbs.util.VbsDataConvert.DoubleToLong(d);
    if (l > 2147483647L || l < -2147483648L || ll > 2147483647L || ll < -2147483648L)
      throw new HalcExcep(6, null, null);
    long lRet = ll / l;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  /**
   * This overload writes into the holder the caller passes, not into Ret.
   */
  private static HalcType IntDiv(long l, double d, HalcType objRet)
    throws HalcExcep
  {
    long l2 = runtime.vbs.util.VbsDataConvert.DoubleToLong(d);
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    if (l > 2147483647L || l < -2147483648L || l2 > 2147483647L || l2 < -2147483648L)
      throw new HalcExcep(6, null, null);
    long lRet = l / l2;
    
    objRet.type = 4;
    objRet.l = lRet;
    return objRet;
  }

  
  private static HalcType IntDiv(long l1, long l2)
    throws HalcExcep
  {
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    if (l1 > 2147483647L || l1 < -2147483648L || l2 > 2147483647L || l2 < -2147483648L)
      throw new HalcExcep(6, null, null);
    long lRet = l1 / l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType Mod(double d1, double d2)
    throws HalcExcep
  {
    // Both operands are turned into integers and Java's % is used, whose sign follows the
    // dividend: -7 Mod 3 gives -1 and 7 Mod -3 gives 1. There is no 32-bit range check, unlike
    // IntDiv.
    long l1 = runtime.vbs.util.VbsDataConvert.DoubleToLong(d1);
    long l2 = runtime.vbs.util.VbsDataConvert.DoubleToLong(d2);
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    long lRet = l1 % l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }

  
  private static HalcType Mod(double d, long l2)
    throws HalcExcep
  {
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    long lRet = runtime.vbs.util.VbsDataConvert.DoubleToLong(d) % l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType Mod(long l1, double d2)
    throws HalcExcep
  {
    long l2 = runtime.vbs.util.VbsDataConvert.DoubleToLong(d2);
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    long lRet = l1 % l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }

  
  private static HalcType Mod(long l1, long l2)
    throws HalcExcep
  {
    if (l2 == 0L)
      throw new HalcExcep(11, "Division by zero", null);
    long lRet = l1 % l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType Mul(double d1, double d2)
    throws HalcExcep
  {
    double dblRet = d1 * d2;
    Ret.type = 7;
    Ret.d = dblRet;
    return Ret;
  }


  private static HalcType Mul(double d, long l)
    throws HalcExcep
  {
    HalcType objRet = Mul(d, (double) l);
    return objRet;
  }


  private static HalcType Mul(long l, double d)
    throws HalcExcep
  {
    HalcType objRet = Mul((double) l, d);
    return objRet;
  }


  private static HalcType Mul(long l1, long l2)
    throws HalcExcep
  {
    // Both factors lie in the 32-bit range, so the product is at most 2^62 in size and fits in a
    // long. Only products beyond 32 bits move to tag 7; for example, 65536 * 65536 gives
    // 4294967296.0.
    long lRet = l1 * l2;
    if (lRet < -2147483648L || lRet > 2147483647L)
    {
      Ret.type = 7;
      Ret.d = lRet;
    } 
    else
    {
      Ret.type = 4;
      Ret.l = lRet;
    }
    return Ret;
  }


  private static HalcType Or(double d1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Or(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), runtime
      .vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Or(double d1, long l2)
    throws HalcExcep
  {
    HalcType objRet = Or(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), l2);
    return objRet;
  }


  private static HalcType Or(long l1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Or(l1, runtime.vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Or(long l1, long l2)
    throws HalcExcep
  {
    long lRet = l1 | l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  private static HalcType Sub(double d1, double d2)
    throws HalcExcep
  {
    double dblRet = d1 - d2;
    Ret.type = 7;
    Ret.d = dblRet;
    return Ret;
  }


  private static HalcType Sub(double d, long l)
    throws HalcExcep
  {
    HalcType objRet = Sub(d, (double) l);
    return objRet;
  }


  private static HalcType Sub(long l, double d)
    throws HalcExcep
  {
    HalcType objRet = Sub((double) l, d);
    return objRet;
  }

  
  private static HalcType Sub(long l1, long l2)
    throws HalcExcep
  {
    // As in Add, both operands are 32-bit values, so the difference fits in a long. For example,
    // -2147483648 - 1 leaves the tag-4 range and becomes a tag-7 double.
    long lRet = l1 - l2;
    if (lRet < -2147483648L || lRet > 2147483647L)
    {
      Ret.type = 7;
      Ret.d = lRet;
    } 
    else
    {
      Ret.type = 4;
      Ret.l = lRet;
    } 
    return Ret;
  }


  private static HalcType Xor(double d1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Xor(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), runtime
      .vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Xor(double d1, long l2)
    throws HalcExcep
  {
    HalcType objRet = Xor(runtime.vbs.util.VbsDataConvert.DoubleToLong(d1), l2);
    return objRet;
  }


  private static HalcType Xor(long l1, double d2)
    throws HalcExcep
  {
    HalcType objRet = Xor(l1, runtime.vbs.util.VbsDataConvert.DoubleToLong(d2));
    return objRet;
  }


  private static HalcType Xor(long l1, long l2)
    throws HalcExcep
  {
    long lRet = l1 ^ l2;
    Ret.type = 4;
    Ret.l = lRet;
    return Ret;
  }


  /**
   * Parses an integer literal after stripping currency marks. A leading "-$" becomes "-", a single
   * leading or trailing "$" is dropped, and a value in parentheses is negated, so "($12)" gives
   * -12. The prefixes &O and a bare & read octal and &H reads hex: "&H1F" is 31 and "&17" is 15.
   * Any other text goes to Long.parseLong. Every failure, including an empty string, comes out as
   * a plain Exception, which opt takes to mean "not an integer".
   */
  public static long atol(String s)
    throws Exception
  {
    String sNum = "";
    String sResultNum = "";

    try {

      s = s.trim();
      int pos = 0;

      pos = s.indexOf("-");
      // The "-$" form is rewritten first so that the "$" checks below see only a bare sign and
      // digits.
      if ((pos == 0) &&
        (s.indexOf("$") == 1))
        s = new StringBuffer().append("-").append(s.substring(2)).toString();

      pos = s.indexOf("$");
      int lenNum = s.length();

      if (pos == 0)
      {
        s = s.substring(1);
      }
      if (pos == lenNum - 1)
      {
        s = s.substring(0, lenNum - 1);
      }
      sNum = s.trim();
      sResultNum = sNum;

      pos = 0;
      int nNum = sNum.length();

      char cA = sNum.charAt(0);
      char cB = sNum.charAt(nNum - 1);

      // Parentheses mark a negative amount, and a "$" just inside them is dropped too, so both
      // "(5)" and "($5)" give -5.
      if ((cA == '(') && (cB == ')'))
      {
        sResultNum = sNum.substring(1, nNum - 1).trim();
        if (sResultNum.charAt(0) == '$')
          sResultNum = new StringBuffer().append("-").append(sResultNum.substring(1).trim()).toString();
        else
        {
          sResultNum = new StringBuffer().append("-").append(sResultNum).toString();
        }
      }

      // exponent and remaining currency forms are not parsed here; they end in the
      // exception below so that the caller falls back to the double parser
      if (sResultNum.indexOf('D') != -1 && sResultNum.indexOf('&') == -1)
      {
        // The '&' test keeps hex literals such as "&HD0" out of this branch, so they reach the
        // radix parsing below and give 208.
        sResultNum.replace('D', 'E');
      }
      else if (sResultNum.indexOf('d') != -1 && sResultNum.indexOf('&') == -1)
      {
        sResultNum.replace('d', 'e');
      }
      else if((pos = sResultNum.indexOf('$')) == -1)
      {
         // With no "$" left, the prefix sets the base.
         if (sResultNum.startsWith("&o") || sResultNum.startsWith("&O"))
           return Long.parseLong(sResultNum.substring(2,sResultNum.length()), 8);
         else if (sResultNum.startsWith("&h") || sResultNum.startsWith("&H"))
           return Long.parseLong(sResultNum.substring(2,sResultNum.length()), 16);
         else if (sResultNum.startsWith("&"))
           return Long.parseLong(sResultNum.substring(1), 8);  
         else
           return Long.parseLong(sResultNum);
    
      }
      else if(pos == 0)
      { 
         sNum = sResultNum.substring(1, sResultNum.length());
      }
      else
      {
         sNum = sResultNum.substring(0, sResultNum.length() - 1);
      }

     
    }
    catch (Exception ex)
    {
 
      {
        // Any runtime failure inside, such as a NumberFormatException from parseLong, is swapped
        // for a plain Exception with no message.
        throw new Exception();
      } 

    } 
    throw new Exception();
  } 









  public static HalcType opt(String s1, String s2, char cOper)
    throws HalcExcep
  {
    double dl = 0;
    double dr = 0;
    long ll = 0;
    long lr = 0;
    int nLTF = 0;
    int nRTF = 0;
    int nError = -1;
    // kept in ascending order for the binary search in search()
    char[] cOperData = {'&','*','+','-','/','<','=','>','A','E','G','I','L','M','N','O','S','X','\\','^'};
    // A character not in the table gives -1, which falls to the default case and raises error 13.
    int nOper = search(cOperData, cOper);

    try{
      // atol is tried first so that whole numbers keep exact long arithmetic. Only when it throws
      // does the operand go through getStringDouble.
      ll = atol(s1);
      // Values inside the 32-bit range get tag 4; larger integers are promoted to a double with
      // tag 7.
      if ((ll >= LMIN_VALUE) && (ll <= LMAX_VALUE))
        nLTF = 4;
      else
      {
        dl = ll;
        nLTF = 7;
      }
    }
    catch(Exception ex){
      try{
        dl = runtime.util.DataOpt.getStringDouble(s1);
        // Only finite doubles get tag 7; anything else leaves nLTF at 0, which later
        // raises error 13 for arithmetic operators.
        if(dl > Double.NEGATIVE_INFINITY && dl < Double.POSITIVE_INFINITY)
          nLTF = 7;
      }catch(Exception ex1){
        nLTF = 0;
      }
    }

    // The right operand goes through the same parse-and-tag steps as the left, with its results in
    // lr, dr and nRTF.
    try{
      lr = atol(s2);
      if ((lr >= LMIN_VALUE) && (lr <= LMAX_VALUE))
        nRTF = 4;
      else
      {
        dr = lr;
        nRTF = 7;
      }
    }
    catch(Exception ex){
      try{
        dr = runtime.util.DataOpt.getStringDouble(s2);
        if(dr > Double.NEGATIVE_INFINITY && dr < Double.POSITIVE_INFINITY)
          nRTF = 7;
      }catch(Exception ex1){
        nRTF = 0;
      }
    }


    // Two numbers compare by value, anything else by its text.
    int nCmp = (nLTF != 0 && nRTF != 0)
      ? Double.compare(nLTF == 4 ? ll : dl, nRTF == 4 ? lr : dr) : s1.compareTo(s2);

    // Numbers compare by value, so "10" < "9" gives 0 (false) when both parse. When either fails
    // to parse they compare as text, and "10" sorts before "9".
    switch(nOper)
     {
      // Concatenation uses the original strings, not the parsed numbers, so either operand may be
      // non-numeric.
      case 0:      // &
        Ret.type = 9;
        String s = new StringBuffer().append(s1).append(s2).toString();
        Ret.obj = s;
        return Ret;
 
      // Each case maps the four tag pairs to the four overloads, so the long/double mix decides
      // between the integer and floating paths. The same steps repeat for every arithmetic and
      // bitwise case below.
      case 1:      //*
        if((nLTF == 4) && (nRTF == 4))
          return Mul(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Mul(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Mul(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Mul(dl,dr);
        else
          throw new HalcExcep(13, null, null);

      case 2:     //+
        if((nLTF == 4) && (nRTF == 4))
          return Add(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Add(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Add(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Add(dl,dr);
        else
          throw new HalcExcep(13, null, null);

      case 3:     //-
        if((nLTF == 4) && (nRTF == 4))
          return Sub(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Sub(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Sub(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Sub(dl,dr);
        else
          throw new HalcExcep(13, null, null);

      case 4:     //'/'
        if((nLTF == 4) && (nRTF == 4))
          return Div(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Div(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Div(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Div(dl,dr);
        else
          throw new HalcExcep(13, null, null);

      // For the comparisons true is -1 and false is 0.
      case 5:  //'<'
        Ret.type = 1;
        // nRTF is reused here to hold the comparison result and is not read as a tag again.
        nRTF = nCmp;
        if(nRTF < 0)
           Ret.l = -1;
        else          
           Ret.l = 0;
        return Ret;
 
      case 6:  //'='
        Ret.type = 1;
        // Equality compares the original strings, not nCmp, so "01" = "1" is false even though
        // atol parses both to 1.
        boolean bRtn = s1.equals(s2);
       if(bRtn)
           Ret.l = -1;
        else          
           Ret.l = 0;
        return Ret;
 
      case 7:  //'>'
        Ret.type = 1;
        nRTF = nCmp;
        if(nRTF > 0)
           Ret.l = -1;
        else          
           Ret.l = 0;
        return Ret;

      case 8:     //and
        if((nLTF == 4) && (nRTF == 4))
          return And(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return And(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return And(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return And(dl,dr);
        else
          throw new HalcExcep(13, null, null);

      case 9:     //eqv
        if((nLTF == 4) && (nRTF == 4))
          return Eqv(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Eqv(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Eqv(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Eqv(dl,dr);
        else
          throw new HalcExcep(13, null, null);

      // This case is reached for 'G'. It gives true when nCmp is zero or positive.
      case 10:  //'>='
        Ret.type = 1;
        nRTF = nCmp;

        if(nRTF >= 0)
            Ret.l = -1;
         else          
            Ret.l = 0;
         return Ret;

    case 11:  //imp
        if((nLTF == 4) && (nRTF == 4))
          return Imp(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Imp(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Imp(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Imp(dl,dr);
        else
          throw new HalcExcep(13, null, null);

   // This case is reached for 'L'. It gives true when nCmp is zero or negative.
   case 12:  //'<='
        Ret.type = 1;
        nRTF = nCmp;

        if(nRTF <= 0)
           Ret.l = -1;
        else          
           Ret.l = 0;
        return Ret;

    case 13:  //mod
        if((nLTF == 4) && (nRTF == 4))
          return Mod(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Mod(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Mod(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Mod(dl,dr);
        else
          throw new HalcExcep(13, null, null);

    // This case is reached for 'N'. Like '=', it compares the exact strings, so "01" <> "1" gives
    // -1 (true).
    case 14:  //'<>'
        Ret.type = 1;
        bRtn = s1.equals(s2);
        if(bRtn)
           Ret.l = 0;
        else
           Ret.l = -1;
        return Ret;
      
     case 15:    //or
        if((nLTF == 4) && (nRTF == 4))
          return Or(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Or(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Or(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Or(dl,dr);
        else
          throw new HalcExcep(13, null, null);

   case 16:    //'S'
         // The character 'S' always ends in error 424, whatever the operands are.
         throw new HalcExcep(424, null, null);

   case 17:    //xor
        if((nLTF == 4) && (nRTF == 4))
          return Xor(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Xor(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Xor(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Xor(dl,dr);
        else
          throw new HalcExcep(13, null, null);

    case 18:    //integer division
        // There is no two-argument (long, double) overload, so IntDiv(ll,dr) widens ll and
        // resolves to IntDiv(double, double).
        if((nLTF == 4) && (nRTF == 4))
          return IntDiv(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return IntDiv(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return IntDiv(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return IntDiv(dl,dr);
        else
          throw new HalcExcep(13, null, null);

     case 19:    //'^'
        if((nLTF == 4) && (nRTF == 4))
          return Exp(ll,lr);
        else if((nLTF == 4) && (nRTF == 7))
          return Exp(ll,dr);
        else if((nLTF == 7) && (nRTF == 4))
          return Exp(dl,lr);
        else if((nLTF == 7) && (nRTF == 7))
          return Exp(dl,dr);
        else
          throw new HalcExcep(13, null, null);

    default :
       throw new HalcExcep(13, null, null);

    }
  }

      /**
       * Binary search over a char array sorted in rising code order; it returns the matching index
       * or -1. The switch in opt is keyed by these indices, so adding an operator means inserting
       * it in sorted place and renumbering every later case.
       */
      private static int search(char[] cData,char cKey)
   {
      int nBin,nLBin ,nHBin;
      int nFound;
      nLBin = 0;
      nHBin = cData.length - 1;
      nFound = -1;
      while(nLBin <= nHBin)
      {
         // With 20 entries the first midpoint is (0 + 19) / 2 = 9, which is 'E'. A key below it
         // narrows the search to the lower half.
         nBin = (nLBin + nHBin) / 2;
         if(cKey == cData[nBin])
         {
            nFound = nBin;
            break;
         }
         else if (cKey < cData[nBin])
         {
            nHBin = nBin - 1;
         }
         else if (cKey > cData[nBin])
         {
            nLBin = nBin + 1;
         }
      }
     return nFound;
   }
   
  }
