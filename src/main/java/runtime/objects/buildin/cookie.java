/*
 * Wraps a servlet Cookie as a script object whose value may carry key=value subkeys joined by '&'.
 * Each instance fixes its mode at construction. When DispatcherServlet.storeconfig is an
 * HttpServletConfig, subkeys live in subkey and each write clears value so getDeftProp rebuilds
 * it; otherwise the value is split into hash, and each setItem rebuilds value from hash. encode
 * escapes text going in and decodeUnit restores it coming out. Scripts reach the cookie through
 * getProp/setProp, getItem/setItem and invokeM, which route a HalcType key to a position or a
 * name.
 */
package runtime.objects.buildin;

import Dispatcher.DispatcherServlet;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import servlet.http.HttpServletConfig;

import util.HcString;
import util.cookie.CookieShare;

public class cookie
  extends Cookie
  implements HalcWrap, HalcCollection, CookieShare
{
  /**
   * Unescaped value text; the superclass holds the encoded form. In HttpServletConfig mode each
   * subkey write sets it to "", which tells getDeftProp to rebuild the string from subkey.
   */
  private String value;
  /**
   * Subkey store used only while ourServletIF is true; entries are read by position from 1 up to
   * getCount0.
   */
  private collection subkey = new collection();
  /**
   * Subkey store used only while ourServletIF is false; filled from the value at construction and
   * written back into value after each setItem.
   */
  private OtherServletCollection hash = new OtherServletCollection(5);
  /**
   * Set only in the constructors from DispatcherServlet.storeconfig; every accessor below branches
   * on it to choose subkey or hash.
   */
  private boolean ourServletIF = false;
  // The servlet Cookie refuses an empty name, so the empty cookie of a missing name is made under a
  // stand-in name and reports "".
  private boolean unnamed = false;
  /**
   * Order fixes the case numbers in getProp and setProp: Count 0, Domain 1, Expires 2, HasKeys 3,
   * Path 4, Secure 5, Value 6.
   */
  private String[] propArray = 
    new String[] { 
    "Count", "Domain", "Expires", "HasKeys", 
    "Path", "Secure", "Value" };
  
  /**
   * Takes unescaped text, gives the servlet Cookie the encoded name and value, and keeps the raw
   * value.
   */
  public cookie(String name, String value)
  {
    super(name.length() == 0 ? "unnamed" : encode(name), encode(value));
    this.unnamed = name.length() == 0;
    this.value = value;
    if ((DispatcherServlet.storeconfig instanceof HttpServletConfig)) {
      this.ourServletIF = true;
    }
    // Splits a value such as "a=1&b=2" into hash entries a to 1 and b to 2; a value with no '=' is
    // left unsplit and hash stays empty.
    if ((!this.ourServletIF) && (this.value.indexOf("=") != -1))
    {
      StringTokenizer tokenizer = new StringTokenizer(this.value, "&");
      while (tokenizer.hasMoreTokens()) {
        try
        {
          String pair = tokenizer.nextToken();
          int separator = pair.indexOf("=");
          // A pair with no '=' (separator -1) or with an empty key such as "=x" (separator 0) is
          // skipped.
          if (separator > 0)
          {
            String key = pair.substring(0, separator);
            String itemValue = pair.substring(separator + 1);
            this.hash.setItem(key, itemValue);
          }
        }
        catch (Exception e) {}
      }
    }
  }
  
  /**
   * Takes a value that is already encoded and passes name and value to the servlet Cookie
   * unchanged.
   */
  public cookie(String name, String encodedValue, boolean encoded)
  {
    super(name, encodedValue);
    try
    {
      // A '%' followed by two non-hex characters makes Integer.parseInt throw, so the encoded text
      // is kept as is; for example "50%zz" stays "50%zz".
      this.value = decodeUnit(encodedValue);
    }
    catch (NumberFormatException e)
    {
      this.value = encodedValue;
    }
    if ((DispatcherServlet.storeconfig instanceof HttpServletConfig)) {
      this.ourServletIF = true;
    }
    if ((!this.ourServletIF) && (this.value.indexOf("=") != -1))
    {
      StringTokenizer tokenizer = new StringTokenizer(this.value, "&");
      while (tokenizer.hasMoreTokens()) {
        try
        {
          String pair = tokenizer.nextToken();
          int separator = pair.indexOf("=");
          if (separator > 0)
          {
            String key = pair.substring(0, separator);
            String itemValue = pair.substring(separator + 1);
            this.hash.setItem(key, itemValue);
          }
        }
        catch (Exception e) {}
      }
    }
  }
  
  /**
   * True when the collection of the current mode holds at least one entry.
   */
  public boolean HasKeys()
  {
    if (this.ourServletIF)
    {
      if ((this.subkey == null) || (this.subkey.getCount0() == 0)) {
        return false;
      }
    }
    else if ((this.hash == null) || (this.hash.getCount0() == 0)) {
      return false;
    }
    return true;
  }
  
  /**
   * Outside HttpServletConfig mode the stored value comes back as is. In that mode, subkey entries
   * 1..count are joined as key=value with '&': each value is decoded by encodeGetItem and encoded
   * again, and keys are used as stored. No subkeys gives "".
   */
  public String KeyAndValueGroup()
  {
    if (!this.ourServletIF) {
      return this.value;
    }
    String result = "";
    String separator = "";
    if (this.subkey != null)
    {
      for (int i = 1; i <= this.subkey.getCount0(); i++)
      {
        String key = (String)this.subkey.getItemkey(i);
        result = result + separator + key + "=" + 
          encode(encodeGetItem(key));
        separator = "&";
      }
      return result;
    }
    return result;
  }
  
  public void addRef(int count) {}
  
  // URL-decodes the text; bytes above 127 are collected in pairs and turned into one string
  private String decodeUnit(String text)
  {
    // '+' becomes a space and %XX is read as hex, so "a%20b+c" gives "a b c"; new String(bytes)
    // decodes a high-byte pair with the platform default charset.
    int length = text.length();
    StringBuffer buffer = new StringBuffer();
    int pending = 0;
    byte[] bytes = null;
    for (int pos = 0; pos < length; pos++)
    {
      char c = text.charAt(pos);
      if (c == '+')
      {
        buffer.append(' ');
      }
      else if ((c == '%') && (pos + 2 < length))
      {
        Object unused = null;
        // Needs two characters after the '%'; a '%' nearer the end is copied by the last branch.
        // Non-hex digits throw NumberFormatException to the caller.
        int code = Integer.parseInt(text.substring(pos + 1, pos + 3), 16);
        if (code > 127)
        {
          if (pending == 0)
          {
            bytes = new byte[2];
            pending++;
            bytes[0] = ((byte)code);
          }
          else if (pending == 1)
          {
            bytes[1] = ((byte)code);
            pending = 0;
            buffer.append(new String(bytes));
          }
        }
        else
        {
          // A plain code that arrives while one high byte is pending flushes that byte first, so
          // the characters stay in order.
          if (pending == 1)
          {
            buffer.append(new String(bytes));
            bytes = null;
            pending = 0;
          }
          buffer.append((char)code);
        }
        // Together with the loop's own increment, %XX consumes three characters.
        pos += 2;
      }
      else
      {
        buffer.append(c);
      }
    }
    return buffer.toString();
  }
  
  public void destroy() {}
  
  /**
   * URLEncoder.encode with the platform default charset leaves '.' unescaped, so dots are escaped
   * afterwards: "a.b c" becomes "a%2Eb+c".
   */
  public static String encode(String text)
  {
    String str = URLEncoder.encode(text);
    str = replace(str, ".", "%2E");
    return str;
  }
  
  /**
   * Looks up the key exactly as given, without encoding it, and decodes the item; any exception
   * during lookup or decoding yields null.
   */
  public String encodeGetItem(String key)
  {
    try
    {
      if (this.ourServletIF) {
        return decodeUnit((String)this.subkey.getItem(key));
      }
      return decodeUnit((String)this.hash.getItem(key));
    }
    catch (Exception e) {}
    return null;
  }
  
  /**
   * Stores the value unencoded, unlike setItem(String, String). In HttpServletConfig mode it
   * clears value. Otherwise it rewrites value as every hash entry joined as key=value with '&', in
   * AllKeys order.
   */
  public void encodeSetItem(String key, String itemValue)
  {
    try
    {
      if (this.ourServletIF)
      {
        this.subkey.setItem(key, itemValue);
        this.value = "";
      }
      else
      {
        this.hash.setItem(key, itemValue);
        Enumeration keys = this.hash.AllKeys();
        String joined = "";
        while (keys.hasMoreElements())
        {
          String current = (String)keys.nextElement();
          joined = joined + current + "=" + this.hash.getItem(current) + "&";
        }
        // Strips the one trailing '&' left by the loop; an empty hash leaves value as "".
        if (joined.endsWith("&")) {
          joined = joined.substring(0, joined.length() - 1);
        }
        this.value = joined;
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * Returns the active collection itself when it has entries, else the value string.
   */
  public Object getDefault()
  {
    if (HasKeys()) {
      return this.ourServletIF ? this.subkey : this.hash;
    }
    return this.value;
  }
  
  public HalcType getDeftProp()
    throws HalcExcep
  {
    HalcType result = new HalcType();
    result.type = 9;
    // When a write has cleared value and subkeys exist, the stored (still encoded) entries are
    // joined, e.g. "a=1&b=2"; otherwise value is returned. The result type code is 9 in both
    // cases.
    if ((this.ourServletIF) && (this.value.equals("")) && (HasKeys()))
    {
      Object keys = null;
      StringBuffer buffer = new StringBuffer();
      keys = this.subkey.newEnum();
      for (int i = 0; i < ((HalcArray)keys).getCount(); i++)
      {
        String key = (String)((HalcArray)keys).getNext().obj;
        buffer.append(key);
        buffer.append("=");
        buffer.append(this.subkey.getItem(key));
        buffer.append("&");
      }
      result.obj = buffer.toString();
      if (((String)result.obj).endsWith("&")) {
        result.obj = 
        
          ((String)result.obj).substring(0, 
          ((String)result.obj).length() - 1);
      }
      return result;
    }
    result.obj = this.value;
    return result;
  }
  
  /**
   * Returns the servlet max age unchanged; getProp reads it as a day number.
   */
  public int getExpires()
  {
    return super.getMaxAge();
  }
  
  /**
   * Looks up by position in the active collection and decodes the item; any exception yields null.
   */
  public String getItem(int index)
  {
    try
    {
      if (this.ourServletIF) {
        return decodeUnit((String)this.subkey.getItem(index));
      }
      return decodeUnit((String)this.hash.getItem(index));
    }
    catch (Exception e) {}
    return null;
  }
  
  /**
   * Encodes the key first so it matches keys stored by setItem(String, String); key "a.b" is
   * looked up as "a%2Eb".
   */
  public String getItem(String key)
  {
    try
    {
      if (this.ourServletIF) {
        return decodeUnit((String)this.subkey.getItem(encode(key)));
      }
      return decodeUnit((String)this.hash.getItem(encode(key)));
    }
    catch (Exception e) {}
    return null;
  }
  
  /**
   * Type 32 is unwrapped through the wrapped object's default property and retried, other non-9
   * types are read as a position, and type 9 as a key name. A null item sets the result type to 0.
   */
  public HalcType getItem(HalcType keyType)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    result.type = 9;
    byte trueType = PublicOpt.getTrueType(keyType);
    if (trueType == 32)
    {
      HalcType deftProp = ((HalcWrap)keyType.obj).getDeftProp();
      if (deftProp == null) {
        // A type-32 key whose default property is null raises HalcExcep 438.
        throw new HalcExcep(438, null, null);
      }
      result = getItem(deftProp);
    }
    else if (trueType != 9)
    {
      int index = PublicOpt.toInt(keyType);
      result.obj = getItem(index);
    }
    else
    {
      String key = PublicOpt.toString(keyType);
      result.obj = getItem(key);
    }
    if (result.obj == null) {
      result.type = 0;
    }
    return result;
  }
  
  public HalcType getItem(HalcType[] keyTypes)
    throws HalcExcep
  {
    return new HalcType();
  }
  
  public int getItemCount()
  {
    if (this.ourServletIF) {
      return this.subkey.getCount0();
    }
    return this.hash.getCount0();
  }
  
  /**
   * Returns the decoded key at that position; unlike getItem, it does not catch exceptions.
   */
  public String getItemKey(int index)
  {
    if (this.ourServletIF) {
      return decodeUnit((String)this.subkey.getItemkey(index));
    }
    return decodeUnit((String)this.hash.getItemkey(index));
  }
  
  public String[] getMethodNames()
  {
    String[] names = new String[1];
    names[0] = "HasKeys";
    return names;
  }
  
  /**
   * The unnamed case reports ""; otherwise the encoded name held by the servlet Cookie is decoded.
   */
  public String getName()
  {
    return this.unnamed ? "" : decodeUnit(super.getName());
  }
  
  public Object getObject()
  {
    return this;
  }
  
  /**
   * Known names return fixed type codes: 3 for Count, 9 for Domain, Path and Value, 8 for Expires,
   * 1 for HasKeys and Secure.
   */
  public HalcType getProp(String name)
    throws HalcExcep
  {
    int propIndex = HcString.findstring(this.propArray, name);
    HalcType result = new HalcType();
    if (propIndex != -1)
    {
      int secureFlag;
      switch (propIndex)
      {
      case 0: 
        result.type = 3;
        if (this.ourServletIF) {
          result.l = this.subkey.getCount0();
        } else {
          result.l = this.hash.getCount0();
        }
        break;
      case 1: 
        result.type = 9;
        result.obj = super.getDomain();
        break;
      case 2: 
        result.type = 8;
        // The value is treated as a day number with an offset of 25569 and scaled to milliseconds.
        int expires = getExpires();
        
        // Example: a max age of 25570 gives (25570 - 25569) * 86400000 = 86400000; the long
        // literal makes the product long.
        result.l = ((expires - 25569) * 86400000L);
        break;
      case 3: 
        result.type = 1;
        boolean hasKeys = HasKeys();
        // True is reported as -1 and false as 0; Secure uses the same pair below.
        result.l = (hasKeys ? -1 : 0);
        break;
      case 4: 
        result.type = 9;
        result.obj = super.getPath();
        break;
      case 5: 
        result.type = 1;
        secureFlag = super.getSecure() ? -1 : 0;
        result.l = secureFlag;
        break;
      case 6: 
        result.type = 9;
        result.obj = getValue();
        break;
      default: 
        break;
      }
    }
    else
    {
      // Any other name is tried first as a position and, when it is not an integer, as a key; the
      // type is 9 even when the item is null.
      int unused = -1;
      try
      {
        result.obj = getItem(Integer.parseInt(name));
      }
      catch (Exception e)
      {
        result.obj = getItem(name);
      }
      result.type = 9;
      return result;
    }
    return result;
  }
  
  /**
   * Lists five of the seven names in propArray; getProp still accepts Count and HasKeys.
   */
  public String[] getPropNames()
  {
    String[] names = new String[5];
    names[0] = "Domain";
    names[1] = "Expires";
    names[2] = "Path";
    names[3] = "Secure";
    names[4] = "Value";
    return names;
  }
  
  public String getTypeName()
  {
    return "Empty";
  }
  
  public String getValue()
  {
    return this.value;
  }
  
  public boolean hasDefProp()
  {
    return true;
  }
  
  public boolean hasRef()
  {
    return false;
  }
  
  /**
   * Maps a hex digit in either case to 0-15, e.g. 'b' gives 11; any other character gives 0.
   */
  private int hexit(char c)
  {
    if ((c >= '0') && (c <= '9'))
    {
      return c - '0';
    }
    if ((c >= 'a') && (c <= 'f'))
    {
      return c - 'a' + 10;
    }
    if ((c >= 'A') && (c <= 'F'))
    {
      return c - 'A' + 10;
    }
    return 0;
  }
  
  /**
   * Accepts only getItem, in any case, and resolves the argument as getItem(HalcType) does, but
   * sets the type to 9 even for a null item. Other names raise HalcExcep 438.
   */
  public HalcType invokeM(String method, HalcType arg)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    if (method.equalsIgnoreCase("getItem"))
    {
      byte trueType = PublicOpt.getTrueType(arg);
      if (trueType == 32)
      {
        HalcType deftProp = ((HalcWrap)arg.obj).getDeftProp();
        if (deftProp == null) {
          throw new HalcExcep(438, null, null);
        }
        result = invokeM(method, deftProp);
      }
      else if (trueType != 9)
      {
        int index = PublicOpt.toInt(arg);
        result.obj = getItem(index);
      }
      else
      {
        String key = PublicOpt.toString(arg);
        result.obj = getItem(key);
      }
      result.type = 9;
    }
    else
    {
      throw new HalcExcep(438, "Cookie Object", 
        "runtime.resource.ObjRuntmErrRes");
    }
    return result;
  }
  
  /**
   * Accepts only setItem, with args[0] as the key and args[1] as the value; a type-32 key is
   * replaced in the caller's array by its default property before the retry.
   */
  public HalcType invokeM(String method, HalcType[] args)
    throws HalcExcep
  {
    HalcType result = new HalcType();
    // args[0] is read before the method name is checked, so every call needs at least one element.
    byte trueType = PublicOpt.getTrueType(args[0]);
    int index;
    if (method.equalsIgnoreCase("setItem"))
    {
      if (trueType == 32)
      {
        HalcType deftProp = ((HalcWrap)args[0].obj).getDeftProp();
        args[0] = deftProp;
        if (args[0] == null) {
          throw new HalcExcep(438, null, null);
        }
        result = invokeM(method, args);
      }
      else if (trueType != 9)
      {
        index = PublicOpt.toInt(args[0]);
        setItem(index, PublicOpt.toString(args[1]));
      }
      else
      {
        String key = PublicOpt.toString(args[0]);
        setItem(key, PublicOpt.toString(args[1]));
      }
    }
    else {
      throw new HalcExcep(438, "Cookie Object", 
        "runtime.resource.ObjRuntmErrRes");
    }
    return result;
  }
  
  public HalcType invokeMeth(String method, HalcType arg)
    throws HalcExcep
  {
    return null;
  }
  
  public HalcType invokeMeth(String method, HalcType[] args)
    throws HalcExcep
  {
    return null;
  }
  
  /**
   * Enumerates the decoded keys, not the values. Collection positions 1..count fill slots
   * 0..count-1 with upper bound count-1; an empty collection gives an empty HalcArray.
   */
  public HalcArray newEnum()
    throws HalcExcep
  {
    if (this.ourServletIF)
    {
      int count = this.subkey.getCount0();
      if (count < 1) {
        return new HalcArray();
      }
      HalcType[] items = new HalcType[count];
      for (int i = 0; i < count; i++)
      {
        HalcType item = new HalcType();
        item.type = 9;
        item.obj = decodeUnit((String)this.subkey.getItemkey(i + 1));
        items[i] = item;
      }
      int[] bounds = new int[1];
      bounds[0] = (count - 1);
      return new HalcArray(1, items, bounds);
    }
    int count = this.hash.getCount0();
    if (count < 1) {
      return new HalcArray();
    }
    HalcType[] items = new HalcType[count];
    for (int i = 0; i < count; i++)
    {
      HalcType item = new HalcType();
      item.type = 9;
      item.obj = decodeUnit((String)this.hash.getItemkey(i + 1));
      items[i] = item;
    }
    int[] bounds = new int[1];
    bounds[0] = (count - 1);
    return new HalcArray(1, items, bounds);
  }
  
  /**
   * Replaces each literal occurrence without regular expressions: replace("a.b.", ".", "%2E")
   * gives "a%2Eb%2E". The loop stops once start reaches the end, and any text after the last match
   * is appended.
   */
  public static String replace(String text, String target, String replacement)
  {
    StringBuffer buffer = new StringBuffer();
    int found = -1;
    int start = 0;
    found = text.indexOf(target);
    int targetLength = target.length();
    int textLength = text.length();
    while (found != -1)
    {
      buffer.append(text.substring(start, found));
      buffer.append(replacement);
      start = found + targetLength;
      if (start >= textLength) {
        break;
      }
      found = text.indexOf(target, start);
    }
    if (start < textLength) {
      buffer.append(text.substring(start));
    }
    return buffer.toString();
  }
  
  /**
   * A collection of the mode's own type becomes the store. Anything else is cast to String: in
   * HttpServletConfig mode subkeys are dropped and the text is decoded; otherwise hash is emptied
   * and the text is kept as given.
   */
  public void setDefault(Object newDefault)
  {
    if (this.ourServletIF)
    {
      if ((newDefault instanceof collection)) {
        this.subkey = ((collection)newDefault);
      } else {
        this.subkey = new collection();
        this.value = decodeUnit((String)newDefault);
      }
    }
    else
    {
      if ((newDefault instanceof OtherServletCollection)) {
        this.hash = ((OtherServletCollection)newDefault);
      } else {
        this.hash = new OtherServletCollection(5);
        this.value = ((String)newDefault);
      }
    }
  }
  
  public void setDeftProp(HalcType prop)
    throws HalcExcep
  {}
  
  /**
   * In HttpServletConfig mode the number is already seconds; otherwise it is a day number.
   */
  public void setExpires(int expires)
  {
    if (this.ourServletIF)
    {
      super.setMaxAge(expires);
    }
    else
    {
      // day number converted to the seconds left from now
      long millis = (expires - DataOpt.BETWEENDAYS) * 86400000L;
      long now = System.currentTimeMillis();
      long seconds = millis - now;
      seconds /= 1000L;
      // A date already past gives negative seconds, which are clamped to 0 before the cast to int.
      if (seconds < 0L) {
        seconds = 0L;
      }
      super.setMaxAge((int)seconds);
    }
  }
  
  /**
   * Encodes the value before storing, then keeps value in step with the collection the same way as
   * encodeSetItem.
   */
  public void setItem(int index, String itemValue)
    throws HalcExcep
  {
    if (this.ourServletIF)
    {
      this.subkey.setItem(index, encode(itemValue));
      this.value = "";
    }
    else
    {
      this.hash.setItem(index, encode(itemValue));
      Enumeration keys = this.hash.AllKeys();
      String joined = "";
      while (keys.hasMoreElements())
      {
        String current = (String)keys.nextElement();
        joined = joined + current + "=" + this.hash.getItem(current) + "&";
      }
      if (joined.endsWith("&")) {
        joined = joined.substring(0, joined.length() - 1);
      }
      this.value = joined;
    }
  }
  
  /**
   * Encodes the key as well, so getItem(String) finds it, and swallows exceptions. With hash a to
   * 1 and AllKeys yielding a then b, setItem("b", "x.y") leaves value "a=1&b=x%2Ey".
   */
  public void setItem(String key, String itemValue)
  {
    try
    {
      if (this.ourServletIF)
      {
        this.subkey.setItem(encode(key), encode(
          itemValue));
        this.value = "";
      }
      else
      {
        this.hash.setItem(encode(key), encode(itemValue));
        Enumeration keys = this.hash.AllKeys();
        String joined = "";
        while (keys.hasMoreElements())
        {
          String current = (String)keys.nextElement();
          joined = joined + current + "=" + this.hash.getItem(current) + "&";
        }
        if (joined.endsWith("&")) {
          joined = joined.substring(0, joined.length() - 1);
        }
        this.value = joined;
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * Routes the key as getItem(HalcType) does and converts the value to a string.
   */
  public void setItem(HalcType keyType, HalcType itemValue)
    throws HalcExcep
  {
    byte trueType = PublicOpt.getTrueType(keyType);
    if (trueType == 32)
    {
      HalcType deftProp = ((HalcWrap)keyType.obj).getDeftProp();
      if (deftProp == null) {
        throw new HalcExcep(438, null, null);
      }
      setItem(deftProp, itemValue);
    }
    else if (trueType != 9)
    {
      int index = PublicOpt.toInt(keyType);
      setItem(index, PublicOpt.toString(itemValue));
    }
    else
    {
      String key = PublicOpt.toString(keyType);
      setItem(key, PublicOpt.toString(itemValue));
    }
  }
  
  public void setItem(HalcType[] keyTypes, HalcType itemValue)
    throws HalcExcep
  {}
  
  /**
   * Count and HasKeys have no case here, so writing them does nothing.
   */
  public void setProp(String name, HalcType prop)
    throws HalcExcep
  {
    int propIndex = HcString.findstring(this.propArray, name);
    if (propIndex != -1) {
      switch (propIndex)
      {
      case 1: 
        super.setDomain(PublicOpt.toString(prop));
        break;
      case 2: 
        int expires = PublicOpt.toInt(prop);
        if (expires < 0) {
          throw new HalcExcep(65537, "Cookie Object", 
            "runtime.resource.ObjRuntmErrRes");
        }
        setExpires(expires);
        break;
      case 4: 
        super.setPath(PublicOpt.toString(prop));
        break;
      case 5: 
        // Any non-zero number, such as -1 or 1, turns Secure on.
        double secureValue = PublicOpt.toDouble(prop);
        boolean secure = secureValue != 0.0D;
        super.setSecure(secure);
        break;
      case 6: 
        setValue(PublicOpt.toString(prop));
        break;
      }
    } else {
      // An unknown name is written as a position when it parses as an integer; any exception from
      // that attempt, not only a failed parse, falls back to writing by key name.
      int unused = -1;
      try
      {
        setItem(Integer.parseInt(name), PublicOpt.toString(prop));
      }
      catch (Exception e)
      {
        setItem(name, PublicOpt.toString(prop));
      }
    }
  }
  
  public void setProp(String name, HalcType[] props)
    throws HalcExcep
  {}
  
  /**
   * Keeps the raw text and gives the servlet Cookie its encoded form; in HttpServletConfig mode
   * subkeys are dropped, so HasKeys turns false and getDeftProp returns this value.
   */
  public void setValue(String value)
  {
    this.value = value;
    super.setValue(encode(value));
    if (this.ourServletIF)
    {
      this.subkey = new collection();
    }
  }
}
