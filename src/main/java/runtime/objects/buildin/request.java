/*
 * Wraps one servlet request as the script-facing Request object, exposing client certificate,
 * cookie, form, query string and server variable data as keyed collections. The constructor, or
 * reinit when the object is reused, fills the form, query string and server variable collections
 * from the HttpServletRequest and loads cookies once. Cookie lookups reload cookies through
 * runtimefillcookie, which reads the response's cookies when the response is an
 * AspServletResponse. Script access arrives through getProp, invokeM and the get/set accessors,
 * which take an int index, a string key, or a wrapper object whose default property is resolved
 * recursively. Query string values are stored raw and URL-decoded by decodeUnit on each read,
 * while BinaryRead returns the raw body packed two bytes per char.
 */
package runtime.objects.buildin;

import Dispatcher.DispatcherServlet;

import halc.com.RequestInterface;

import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import servlet.http.AspServletResponse;
import servlet.http.HttpServletConfig;

import util.HalcHashtable;
import util.HalcVector;
import util.HcString;
import util.cookie.CookieShare;

public class request implements HalcWrap, HalcCollection, RequestInterface {
   /**
    * Client certificate collection; it starts empty and is filled only through the
    * clientcertificate setters or replaced by setClientCertificate.
    */
   private collection ccf;
   /**
    * Cookie collection keyed by cookie name, filled by fillcookie and merged into again by
    * runtimefillcookie on each lookup.
    */
   private collection ck;
   private collection fm;
   /**
    * Raw query string text as the container returned it, before any splitting or decoding.
    */
   private String querystring = null;
   /**
    * Query string entries keyed by the upper-cased, decoded parameter name, with raw values that
    * querystring() decodes on each read.
    */
   private collection qs;
   /**
    * Query string entries keyed by the decoded name in its original case, filled as a side effect
    * of splititem; getQueryString returns this one.
    */
   private collection qscollection;
   private collection sv;
   /**
    * Request body length from getContentLength, with the container's -1 for unknown stored as 0.
    */
   private int totalbytes = 0;
   private HttpServletRequest req;
   private HttpServletResponse res;
   /**
    * Page Response object from setResponse; cookies(Object) checks its cookies before the
    * request's, so a cookie set during this request wins.
    */
   private response Response;
   /**
    * Position in this array is the case number in getProp's switch, so reordering it changes which
    * collection a property name returns.
    */
   private String[] propArray = new String[]{"ClientCertificate", "Cookies", "Form", "QueryString", "ServerVariables", "TotalBytes"};

   /**
    * Each collection must exist before its fill method runs, because the fill methods write into
    * it. totalbytes must be set first, since fillform does nothing when it is 0.
    */
   public request(HttpServletRequest req, HttpServletResponse res) {
      this.req = req;
      this.res = res;
      this.totalbytes = ((ServletRequest)this.req).getContentLength();
		// Clamping -1 to 0 keeps BinaryRead and TotalBytes from seeing a negative length.
		if(this.totalbytes==-1){
			this.totalbytes=0;
		}
      this.ccf = new collection();
      this.fillclientcertificate();
      this.ck = new collection();
      this.fm = new collection();
      this.fillform();
      this.qs = new collection();
      this.qscollection = new collection();
      this.fillquerystring();
      this.sv = new collection();
      this.fillservervar();
      this.ccf.setTypeName("IRequestDictionary");
      this.qs.setTypeName("IRequestDictionary");
      this.qscollection.setTypeName("IRequestDictionary");
      this.sv.setTypeName("IRequestDictionary");
      this.fm.setTypeName("IRequestDictionary");
      this.ck.setTypeName("IRequestDictionary");

      // fillcookie declares HalcExcep; any failure is swallowed, so construction succeeds with
      // whatever cookies were added before the failure.
      try {
         this.fillcookie();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Caps length at totalbytes, reads exactly that many body bytes, then packs them in pairs. For
    * bytes 0x41 0x42 0x43: length 3, odd 1, evenLength 2, packed has 2 chars, 0x4241 and 0x4300.
    * With no body, length becomes 0 and an empty array is returned.
    */
   public char[] BinaryRead(int length) {
      if (length > this.totalbytes) {
         length = this.totalbytes;
      }

      char[] chars = new char[length];
      if (this.totalbytes == 0) {
         return chars;
      } else {
         byte[] bytes = new byte[length];

         try {
            InputStream in = ((ServletRequest)this.req).getInputStream();
            int readCount = -1;

            // A single read may return fewer bytes than asked for, so the loop keeps reading and
            // moves offset by each read's count until length bytes are in.
            for(int offset = 0; offset < length; offset += in.read(bytes, offset, length - offset)) {
               ;
            }
         } catch (Exception e) {
            // If the stream fails, the unpacked array of length zero chars is returned rather than
            // a packed one.
            return chars;
         }

         for(int i = 0; i < length; ++i) {
            // Masking with 255 turns the signed byte into 0 to 255, so 0xC4 becomes char 196 and
            // not a negative value sign-extended to 0xFFC4.
            chars[i] = (char)(bytes[i] & 255);
         }

         // pack each pair of bytes into one char, low byte first
         int source = 0;
         int target = 0;
         int evenLength = 0;
			// With an odd length, the last byte has no partner and gets its own slot; evenLength
			// is the part that packs in pairs.
			int odd = length % 2;
			if (odd == 1) {
         	evenLength = length - 1;
			} else {
      		evenLength = length;
			}
         // Packed size is one char per byte pair plus one for a leftover byte; length 5 gives 2 +
         // 1 = 3.
         char[] packed = new char[evenLength / 2+odd];

         while(source < evenLength) {
            packed[target] = (char)(chars[source] & 255 | chars[source + 1] << 8);
            source += 2;
            ++target;
         }
			if(odd==1){
         	// The leftover byte goes into the high half of the last char with a zero low half, so
         	// a final 0x43 becomes 0x4300.
         	packed[target] = (char) (chars[length - 1]<<8);
			}
         return packed;
      }
   }

   /**
    * Same conversion as the BinaryRead branch of invokeM: the argument becomes an int length and
    * the packed chars are returned as a type 15 String.
    */
   public HalcType BinaryRead(HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 15;
      char[] chars = this.BinaryRead(PublicOpt.toInt(arg));
      result.d = 0.658282;
      result.obj = new String(chars);
      return result;
   }
	/**
	 * Expands chars into bytes, one byte for a char below 0xff and low byte then high byte
	 * otherwise, then repacks byte pairs into chars, low byte first. bt is sized for two bytes per
	 * char, so out_len equals ch.length and unused trailing bytes stay zero; {'A','B'} gives bt 41
	 * 42 00 00 and the result {0x4241, 0}.
	 */
	private char[] SingleCharString(char[] ch){
		byte bt[] = new byte[ch.length*2];
		int j=0;
		int count=0;
		for(int i=0;i<ch.length;i++){
			if(ch[i]<0xff){
         	bt[j++]	= (byte) ch[i];
			}
			else{
				count++;
         	bt[j++] = (byte)(ch[i]&0xFF);
				bt[j++] = (byte)(((int)ch[i]>>8) & 0xFF);
			}
		}
		int out_len = bt.length/2;
		int len = bt.length%2;
		char[] ret = new char[out_len+len];
		int pos = 0;
		for(int i=0;i<out_len;i++){
			ret[i] = (char)(bt[pos]|(bt[pos+1]<<8));
			pos = pos+2;
		}
		if(len==1){
			ret[out_len+len-1] = (char)bt[pos];
		}
		return ret;
	}

   public void addRef(int count) {
   }

   /**
    * A String is decoded directly. Any other value is cast to String[] and a copy is decoded
    * element by element, so the array held in the collection keeps its raw values.
    */
   private Object changeEncode(Object value) {
      Object result = null;
      String item;
      if (!(value instanceof String)) {
         String[] values = (String[])((String[])value).clone();

         for(int i = 0; i < values.length; ++i) {
            item = values[i];
            item = this.decodeUnit(item);
            values[i] = item;
         }

         result = values;
      } else {
         item = (String)value;
         item = this.decodeUnit(item);
         result = item;
      }

      return result;
   }

   /**
    * A missing index returns an empty multivalues holding null instead of null, so callers can
    * call getValue without a null check; the key overload does the same.
    */
   public Object clientcertificate(int index) throws HalcExcep {
      Object item = this.ccf.getItem(index);
      if (item == null) {
         item = new multivalues((String)null);
      }

      return item;
   }

   public void clientcertificate(int index, String value) throws HalcExcep {
      this.ccf.setItem(index, new multivalues(value));
   }

   public Object clientcertificate(Object key) throws HalcExcep {
      Object item = this.ccf.getItem(key);
      if (item == null) {
         item = new multivalues((String)null);
      }

      return item;
   }

   public void clientcertificate(String key, String value) throws HalcExcep {
      this.ccf.setItem(key, new multivalues(value));
   }

   /**
    * Reloads cookies before the lookup so that cookies added by the response are seen; a miss
    * returns a cookie with empty name and value.
    */
   public Object cookies(int index) throws HalcExcep {
      this.runtimefillcookie();
      Object item = this.ck.getItem(index);
      if (item == null) {
         item = new cookie("", "");
      }

      return item;
   }

   /**
    * Loads request cookies only when ck is empty; an index with no cookie is ignored rather than
    * creating one.
    */
   public void cookies(int index, String value) throws HalcExcep {
      if (this.ck.getCount0() == 0) {
         this.fillcookie();
      }

      cookie item = (cookie)this.ck.getItem(index);
      if (item != null) {
         item.setValue(value);
      }

   }

   /**
    * Response cookies are checked only when storeconfig is not an HttpServletConfig and
    * setResponse has run. A match is returned as a new cookie holding just its name and value, so
    * any sub-keys or expiry on it are not carried over.
    */
   public Object cookies(Object key) throws HalcExcep {
      Object item = null;
      HalcType responseCookies = null;
      if (!(DispatcherServlet.storeconfig instanceof HttpServletConfig) && this.Response != null) {
         // Only when setResponse has given the page's Response; without it the request cookies
         // alone are read.
         responseCookies = this.Response.getCookies();
         if (responseCookies.obj != null) {
            Cookie sent = (Cookie)((collection)responseCookies.obj).getItem(key);
            if (sent != null) {
               item = new cookie(sent.getName(), sent.getValue());
               return item;
            }
         }
      }

      // Falls back to the reloaded cookie collection; a miss returns a cookie with empty name and
      // value, never null.
      this.runtimefillcookie();
      item = this.ck.getItem(key);
      if (item == null) {
         item = new cookie("", "");
      }

      return item;
   }

   public void cookies(String key, String value) throws HalcExcep {
      if (this.ck.getCount0() == 0) {
         this.fillcookie();
      }

      cookie item = (cookie)this.ck.getItem(key);
      if (item != null) {
         item.setValue(value);
      }

   }

   // URL-decodes a value; bytes above 127 are combined pairwise into double-byte characters
   private String decodeUnit(String s) {
      // pending is 1 while a %XX byte above 127 waits for its partner. "%C4%E3" joins both bytes
      // through new String(bytes) in the platform default charset, while "%C4A" emits char 0xC4
      // and then 'A'.
      StringBuffer buffer = new StringBuffer();
      int pending = 0;
      byte[] bytes = null;

      for(int i = 0; i < s.length(); ++i) {
         char c = s.charAt(i);
         switch(c) {
         case '%':
            try {
               int code = 0;
               // A '%' followed by fewer than two characters makes substring throw
               // StringIndexOutOfBoundsException, which the catch below does not handle.
               String hex = s.substring(i + 1, i + 3);
               code = Integer.parseInt(hex, 16);
               if (code > 127) {
                  if (pending == 0) {
                     bytes = new byte[2];
                     ++pending;
                     bytes[0] = (byte)code;
                  } else if (pending == 1) {
                     bytes[1] = (byte)code;
                     pending = 0;
                     buffer.append(new String(bytes));
                  }
               } else {
                  // A high byte followed by an escape of 127 or less has no partner, so it is
                  // emitted alone as a single char before the low character.
                  if (pending == 1) {
                     buffer.append((char)(bytes[0] & 255));
                     bytes = null;
                     pending = 0;
                  }

                  c = (char)code;
                  buffer.append(c);
               }

               // Skips the two hex digits just consumed, so "%41B" yields "AB".
               i += 2;
               break;
            } catch (NumberFormatException e) {
               // Hex that does not parse, such as "%zz", becomes an IllegalArgumentException for
               // the caller.
               throw new IllegalArgumentException();
            }
         case '+':
            // A '+' decodes to a space, after flushing any unpaired high byte, as the default case
            // does for plain characters.
            if (pending == 1 && bytes != null) {
               buffer.append((char)(bytes[0] & 255));
               pending = 0;
            }

            buffer.append(' ');
            break;
         default:
            if (pending == 1 && bytes != null) {
               buffer.append((char)(bytes[0] & 255));
               pending = 0;
            }

            buffer.append(c);
         }
      }

      // A high byte left unpaired at the end of the input is emitted alone as a single char.
      if (pending == 1 && bytes != null) {
         buffer.append((char)(bytes[0] & 255));
         int cleared = 0;
      }

      return buffer.toString();
   }

   public void destroy() {
   }

   /**
    * Leaves ccf empty; no certificate data is read from the request.
    */
   private void fillclientcertificate() {
   }

   /**
    * Copies each request cookie into ck under its name, building the cookie with the
    * three-argument constructor. Sub-keys of CookieShare cookies go through encodeSetItem, while
    * runtimefillcookie uses setItem. Any exception stops the loop silently, keeping the cookies
    * already added.
    */
   private void fillcookie() throws HalcExcep {
      Object current = null;
      cookie entry = null;

      try {
         Cookie[] cookies = this.req.getCookies();
         if (cookies != null) {
            for(int i = 0; i < cookies.length; ++i) {
               entry = new cookie(cookies[i].getName(), cookies[i].getValue(), true);
               if (cookies[i] instanceof CookieShare) {
                  int j = 0;

                  // CookieShare items are indexed from 1 through getItemCount inclusive.
                  for(j = 1; j <= ((CookieShare)cookies[i]).getItemCount(); ++j) {
                     entry.encodeSetItem(((CookieShare)cookies[i]).getItemKey(j), ((CookieShare)cookies[i]).getItem(j));
                  }

                  entry.setExpires(((CookieShare)cookies[i]).getExpires());
               }

               this.ck.setItem(entry.getName(), entry);
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Runs only when the request has a body. The servlet parameter API merges query string and body
    * parameters, so with a body fm also holds query parameters, and without one fm stays empty.
    */
   private void fillform() {
      if (this.totalbytes > 0) {
         try {
            Enumeration names = ((ServletRequest)this.req).getParameterNames();
            if (names != null) {
               multivalues values = null;

               while (names.hasMoreElements()) {
                  // An empty placeholder is stored when a name has no values, so the name still
                  // appears in fm.
                  values = new multivalues((String)null);
                  String name = (String)names.nextElement();
                  String[] parameterValues = ((ServletRequest)this.req).getParameterValues(name);
                  if (parameterValues != null) {
                     values = new multivalues(parameterValues);
                  }

                  this.fm.setItem(name, values);
               }
            }
         } catch (Exception e) {
            ;
         }

      }
   }

   /**
    * splititem returns upper-cased keys with raw values and fills qscollection as it goes; qs then
    * gets each key decoded, keeping the raw String or String[] value. Exceptions are swallowed,
    * leaving whatever was stored so far.
    */
   private void fillquerystring() {
      try {
         this.querystring = this.req.getQueryString();
         if (this.querystring != null && this.querystring.trim().length() > 0) {
            this.qscollection.queryString = this.querystring;
            HalcHashtable table = this.splititem(this.querystring, "&");
            Enumeration keys = table.keys();
            // No part contained '='. For a query of "flag" the whole decoded string becomes a
            // qscollection key with an empty value, and qs stays empty.
            if (!keys.hasMoreElements()) {
               this.qscollection.setItem(this.decodeUnit(this.querystring), "");
               return;
            }

            while(keys.hasMoreElements()) {
               String key = (String)keys.nextElement();
               Object value = table.get(key);
               String decodedKey = this.decodeUnit(key);
               this.qs.setItem(decodedKey, new multivalues(value));
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   private void fillservervar() {
      try {
         // Every header is stored under its name exactly as the container reports it, with "" when
         // getHeader returns null.
         Enumeration headerNames = this.req.getHeaderNames();
         if (headerNames != null) {
            while(headerNames.hasMoreElements()) {
               String name = (String)headerNames.nextElement();
               String header = this.req.getHeader(name);
               if (header != null) {
                  this.sv.setItem(name, new multivalues(header));
               } else {
                  this.sv.setItem(name, new multivalues(""));
               }
            }
         }

         // The lower-case names below are added only when the response is not an
         // AspServletResponse.
         if (!(this.res instanceof AspServletResponse)) {
            String value = null;
            int contentLength = ((ServletRequest)this.req).getContentLength();
            // An unknown length of -1 is reported as "0".
            if (contentLength < 0) {
               contentLength = 0;
            }

            this.sv.setItem("content_length", new multivalues(String.valueOf(contentLength)));
            value = ((ServletRequest)this.req).getContentType();
            this.sv.setItem("content_type", new multivalues(value != null ? value : ""));
            value = this.req.getMethod();
            this.sv.setItem("request_method", new multivalues(value != null ? value : ""));
            value = this.req.getContextPath() + this.req.getServletPath();
            // script_name is the script's virtual path: context path and servlet path.
            this.sv.setItem("script_name", new multivalues(value != null ? value : ""));
            value = this.req.getRemoteUser();
            this.sv.setItem("remote_user", new multivalues(value != null ? value : ""));
            value = ((ServletRequest)this.req).getServerName();
            this.sv.setItem("server_name", new multivalues(value != null ? value : ""));
            value = this.req.getQueryString();
            this.sv.setItem("query_string", new multivalues(value != null ? value : ""));
            value = this.req.getPathInfo();
            this.sv.setItem("path_info", new multivalues(value != null ? value : ""));
            value = this.req.getAuthType();
            this.sv.setItem("auth_type", new multivalues(value != null ? value : ""));
            // Port is always present as a decimal string, so it needs no null check.
            value = String.valueOf(((ServletRequest)this.req).getServerPort());
            this.sv.setItem("server_port", new multivalues(value));
            value = ((ServletRequest)this.req).getRemoteHost();
            this.sv.setItem("remote_host", new multivalues(value != null ? value : ""));
            value = ((ServletRequest)this.req).getLocalAddr();
            // server_addr is the address the request was received on.
            this.sv.setItem("server_addr", new multivalues(value != null ? value : ""));
            value = ((ServletRequest)this.req).getProtocol();
            this.sv.setItem("server_protocol", new multivalues(value != null ? value : ""));
            value = ((ServletRequest)this.req).getRemoteAddr();
            this.sv.setItem("remote_addr", new multivalues(value != null ? value : ""));
            value = this.req.getRequestURI();
            this.sv.setItem("url", new multivalues(value != null ? value : ""));
            value = this.req.getPathTranslated();
            this.sv.setItem("real_path", new multivalues(value != null ? value : ""));
         }
      } catch (Exception e) {
         ;
      }

   }

	/**
	 * A missing field returns an empty multivalues holding null, never null; the setters below
	 * replace the entry with a single value.
	 */
	public Object form(int index) throws HalcExcep {
      Object item = this.fm.getItem(index);
      if (item == null) {
         item = new multivalues((String)null);
      }

      return item;
   }

   public void form(int index, String value) throws HalcExcep {
      multivalues values = new multivalues(value);
      this.fm.setItem(index, values);
   }

   public Object form(Object key) throws HalcExcep {
      Object item = this.fm.getItem(key);
      if (item == null) {
         item = new multivalues((String)null);
      }

      return item;
   }

   public void form(String key, String value) throws HalcExcep {
      multivalues values = new multivalues(value);
      this.fm.setItem(key, values);
   }

   public HalcType getClientCertificate() {
      HalcType result = new HalcType();
      result.type = 32;
      result.obj = this.ccf;
      return result;
   }

   /**
    * A true type of 32 is a wrapper object: its default property is resolved and dispatched again,
    * or error 438 is thrown when it has none. Type 9 is looked up as a string key, and any other
    * type is converted to an int index. getCookies, getForm, getQueryString and getServerVariables
    * dispatch the same way.
    */
   public HalcType getClientCertificate(HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 32;
      byte trueType = PublicOpt.getTrueType(arg);
		if (trueType == 32) {
      	HalcType deftProp = ((HalcWrap)arg.obj).getDeftProp();
			if (deftProp == null) {
         	throw new HalcExcep(438, null, null);
      	} else {
         	result = this.getClientCertificate(deftProp);
			}
		} else if (trueType != 9) {
			int index = PublicOpt.toInt(arg);
			result.obj = this.clientcertificate(index);
		} else {
			String key = PublicOpt.toString(arg);
			result.obj = this.clientcertificate(key);
		}

      return result;
   }

   /**
    * Reloads cookies first, so the returned collection includes response-side cookies.
    */
   public collection getCook() throws HalcExcep {
      this.runtimefillcookie();
      return this.ck;
   }

   public HalcType getCookies() throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 32;
      result.obj = this.getCook();
      return result;
   }

   public HalcType getCookies(HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 32;
      byte trueType = PublicOpt.getTrueType(arg);
		if (trueType == 32) {
      	HalcType deftProp = ((HalcWrap)arg.obj).getDeftProp();
			if (deftProp == null) {
         	throw new HalcExcep(438, null, null);
      	} else {
         	result = this.getCookies(deftProp);
			}
		} else if (trueType != 9) {
			int index = PublicOpt.toInt(arg);
			result.obj = this.cookies(index);
		} else {
			String key = PublicOpt.toString(arg);
			result.obj = this.cookies(key);
		}

      return result;
   }

   /**
    * Request has no default property, which matches hasDefProp returning false, so any attempt to
    * use one raises error 65535.
    */
   public HalcType getDeftProp() throws HalcExcep {
      throw new HalcExcep(65535, "Request object", "runtime.resource.ObjRuntmErrRes");
   }

   public HalcType getForm() {
      HalcType result = new HalcType();
      result.type = 32;
      result.obj = this.fm;
      return result;
   }

   public HalcType getForm(HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 32;
      byte trueType = PublicOpt.getTrueType(arg);
		if (trueType == 32) {
      	HalcType deftProp = ((HalcWrap)arg.obj).getDeftProp();
			if (deftProp == null) {
         	throw new HalcExcep(438, null, null);
      	} else {
         	result = this.getForm(deftProp);
			}
		} else if (trueType != 9) {
			int index = PublicOpt.toInt(arg);
			result.obj = this.form(index);
		} else {
			String key = PublicOpt.toString(arg);
			result.obj = this.form(key);
		}

      return result;
   }

   // looks the key up in QueryString, Form, Cookies, ClientCertificate and ServerVariables, in that order
   public Object getItem(String key) throws HalcExcep {
      Object item = this.querystring(key);
      // An empty string counts as missing, so a query parameter present as "" falls through to
      // Form.
      if (((multivalues)item).getValue() == null || ((multivalues)item).getValue().length() == 0) {
         item = this.form(key);
         if (((multivalues)item).getValue() == null || ((multivalues)item).getValue().length() == 0) {
            item = this.cookies(key);
            // cookies(key) never returns null; a miss comes back as a cookie with an empty name,
            // which this test detects.
            if (item == null || ((cookie)item).getName().length() == 0) {
               item = this.clientcertificate(key);
               if (((multivalues)item).getValue() == null || ((multivalues)item).getValue().length() == 0) {
                  // Server variables are the last resort, and a miss there returns a multivalues
                  // holding null.
                  item = this.servervariables(key);
               }
            }
         }
      }

      return item;
   }

   /**
    * The argument is always converted to a string key, so numeric indexes are looked up as key
    * text, and the result is always type 32.
    */
   public HalcType getItem(HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 32;
      String key = PublicOpt.toString(arg);
      result.obj = this.getItem(key);
      return result;
   }

   public HalcType getItem(HalcType[] args) throws HalcExcep {
      HalcType result = new HalcType();
      return result;
   }

   /**
    * Only BinaryRead is listed as a method, although invokeM also accepts the collection names.
    */
   public String[] getMethodNames() {
      return new String[]{"BinaryRead"};
   }

   public Object getObject() {
      return this;
   }

   /**
    * The property name is matched against propArray through HcString.findstring. QueryString
    * returns qs under type 9, unlike getQueryString, which returns qscollection under type 32.
    * Cookies are reloaded first, TotalBytes is returned as type 3 in field l, and an unknown name
    * raises error 438.
    */
   public HalcType getProp(String name) throws HalcExcep {
      int index = HcString.findstring(this.propArray, name);
      HalcType result = new HalcType();
      if (index != -1) {
         switch(index) {
         case 0:
            result.type = 32;
            result.obj = this.ccf;
            break;
         case 1:
            result.type = 32;
            result.obj = this.getCook();
            break;
         case 2:
            result.type = 32;
            result.obj = this.fm;
            break;
         case 3:
            result.type = 9;
            result.obj = this.qs;
            break;
         case 4:
            result.type = 32;
            result.obj = this.sv;
            break;
         case 5:
            result.type = 3;
            result.l = this.totalbytes;
         }

         return result;
      } else {
         throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
      }
   }

   public String[] getPropNames() {
      return this.propArray;
   }

   /**
    * Returns qscollection, whose keys keep their original case and whose values are not decoded.
    */
   public HalcType getQueryString() {
      HalcType result = new HalcType();
      result.type = 32;
      result.obj = this.qscollection;
      return result;
   }

   /**
    * Item access goes through querystring(), so it reads qs with its upper-cased keys and decodes
    * values on each read.
    */
   public HalcType getQueryString(HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 32;
      byte trueType = PublicOpt.getTrueType(arg);
		if (trueType == 32) {
      	HalcType deftProp = ((HalcWrap)arg.obj).getDeftProp();
			if (deftProp == null) {
         	throw new HalcExcep(438, null, null);
      	} else {
         	result = this.getQueryString(deftProp);
			}
		} else if (trueType != 9) {
			int index = PublicOpt.toInt(arg);
			result.obj = this.querystring(index);
		} else {
			String key = PublicOpt.toString(arg);
			result.obj = this.querystring(key);
		}

      return result;
   }

   public String getRealPath(String path) {
      return ((ServletRequest)this.req).getRealPath(path);
   }

   public HttpServletRequest getRequest() {
      return this.req;
   }

   public String getRequestURI() {
      return this.req.getRequestURI();
   }

   /**
    * Uses the SCRIPT_NAME header, then the path info, then the request URI, and returns null only
    * when there is no request.
    */
   public String getScriptName() {
      if (this.req == null) {
         return null;
      } else {
         String header = this.req.getHeader("SCRIPT_NAME");
         if (header == null) {
            header = this.req.getPathInfo();
         }

         if (header == null) {
            header = this.req.getRequestURI();
         }

         return header;
      }
   }

   public HalcType getServerVariables() {
      HalcType result = new HalcType();
      result.type = 32;
      result.obj = this.sv;
      return result;
   }

   public HalcType getServerVariables(HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      result.type = 32;
      byte trueType = PublicOpt.getTrueType(arg);
		if (trueType == 32) {
			HalcType deftProp = ((HalcWrap)arg.obj).getDeftProp();
			if (deftProp == null) {
				throw new HalcExcep(438, null, null);
			} else {
				result = this.getServerVariables(deftProp);
			}
		} else if (trueType != 9) {
			int index = PublicOpt.toInt(arg);
			result.obj = this.servervariables(index);
		} else {
			String key = PublicOpt.toString(arg);
			result.obj = this.servervariables(key);
		}

      return result;
   }

   public HalcType getTotalBytes() {
      HalcType result = new HalcType();
      result.type = 3;
      result.l = this.totalbytes;
      return result;
   }

   public String getTypeName() {
      return "IRequest";
   }

   public boolean hasDefProp() {
      return false;
   }

   public boolean hasRef() {
      return false;
   }

   /**
    * Maps one hex digit to its value, so 'c' and 'C' give 12, and maps any other character to 0.
    */
   private int hexit(char c) {
      if (c >= '0' && c <= '9') {
         return c - 48;
      } else if (c >= 'a' && c <= 'f') {
         return c - 97 + 10;
      } else if (c >= 'A' && c <= 'F') {
         return c - 65 + 10;
      } else {
         return 0;
      }
   }

   /**
    * Method names match case-insensitively. For a wrapper argument, each collection branch
    * re-invokes itself with the default property and returns that result directly. Type 9 becomes
    * a string key, any other type becomes an int index, and an unrecognised name raises error 438.
    */
   public HalcType invokeM(String name, HalcType arg) throws HalcExcep {
      HalcType result = new HalcType();
      HalcType value = null;
      int num;
      if (name.equalsIgnoreCase("BinaryRead")) {
         result.type = 15;
         value = arg;
         num = PublicOpt.toInt(arg);
         char[] chars = this.BinaryRead(num);
         result.d = 0.658282;
         result.obj = new String(chars);
      } else if (name.equalsIgnoreCase("clientcertificate")) {
         result.type = 32;
         value = arg;
         num = PublicOpt.getTrueType(arg);
			if (num == 32) {
      		HalcType deftProp = ((HalcWrap)value.obj).getDeftProp();
				if (deftProp == null) {
         		throw new HalcExcep(438, null, null);
      		} else {
         		result = this.invokeM(name, deftProp);
					return result;

      		}
			} else if (num != 9) {
				num = PublicOpt.toInt(value);
				result.obj = this.clientcertificate(num);
			} else {
				String key = PublicOpt.toString(value);
				result.obj = this.clientcertificate(key);
			}
      } else if (name.equalsIgnoreCase("cookies")) {
         result.type = 32;
         value = arg;
         num = PublicOpt.getTrueType(arg);
			if (num == 32) {
      		HalcType deftProp = ((HalcWrap)value.obj).getDeftProp();
				if (deftProp == null) {
         		throw new HalcExcep(438, null, null);
      		} else {
         		result = this.invokeM(name, deftProp);
					return result;
      		}
			} else if (num != 9) {
				num = PublicOpt.toInt(value);
				result.obj = this.cookies(num);
			} else {
				String key = PublicOpt.toString(value);
				result.obj = this.cookies(key);
			}
      } else if (name.equalsIgnoreCase("form")) {
         result.type = 32;
         value = arg;
         num = PublicOpt.getTrueType(arg);
			if (num == 32) {
      		HalcType deftProp = ((HalcWrap)value.obj).getDeftProp();
				if (deftProp == null) {
         		throw new HalcExcep(438, null, null);
      		} else {
         		result = this.invokeM(name, deftProp);
					return result;
      		}
			} else if (num != 9) {
				num = PublicOpt.toInt(value);
				result.obj = this.form(num);
			} else {
				String key = PublicOpt.toString(value);
				result.obj = this.form(key);
			}
      } else if (name.equalsIgnoreCase("querystring")) {
         result.type = 32;
         value = arg;
         num = PublicOpt.getTrueType(arg);
			if (num == 32) {
      		HalcType deftProp = ((HalcWrap)value.obj).getDeftProp();
				if (deftProp == null) {
         		throw new HalcExcep(438, null, null);
      		} else {
         		result = this.invokeM(name, deftProp);
					return result;
      		}
			} else if (num != 9) {
				num = PublicOpt.toInt(value);
				result.obj = this.querystring(num);
			} else {
				String key = PublicOpt.toString(value);
				result.obj = this.querystring(key);
			}
      } else {
         // servervariables is the last accepted name; anything else has already raised 438.
         if (!name.equalsIgnoreCase("servervariables")) {
            throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
         }

         result.type = 32;
         value = arg;
         num = PublicOpt.getTrueType(arg);
			if (num == 32) {
      		HalcType deftProp = ((HalcWrap)value.obj).getDeftProp();
				if (deftProp == null) {
         		throw new HalcExcep(438, null, null);
      		} else {
         		result = this.invokeM(name, deftProp);
					return result;
      		}
			} else if (num != 9) {
				num = PublicOpt.toInt(value);
				result.obj = this.servervariables(num);
			} else {
				String key = PublicOpt.toString(value);
				result.obj = this.servervariables(key);
			}
      }

      return result;
   }

   /**
    * The multi-argument form raises error 438 for every name.
    */
   public HalcType invokeM(String name, HalcType[] args) throws HalcExcep {
      throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
   }

   public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep {
      return null;
   }

   public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep {
      return null;
   }

   public HalcArray newEnum() throws HalcExcep {
		return null;
   }

   /**
    * The stored raw values are decoded into a new multivalues on each read, so the collection
    * keeps the undecoded text.
    */
   public Object querystring(int index) throws HalcExcep {
      Object item = this.qs.getItem(index);
      if (item == null) {
         item = new multivalues((String)null);
      } else {
         String[] values = (String[])this.changeEncode(((multivalues)item).getobjvalue());
         item = new multivalues(values);
      }

      return item;
   }

   /**
    * Values are stored as given and decoded on read, so setting "a+b" reads back as "a b"; the key
    * overload behaves the same.
    */
   public void querystring(int index, String value) throws HalcExcep {
      this.qs.setItem(index, new multivalues(value));
   }

   public Object querystring(Object key) throws HalcExcep {
      Object item = this.qs.getItem(key);
      if (item == null) {
         item = new multivalues((String)null);
      } else {
       	String[] values = (String[])this.changeEncode(((multivalues)item).getobjvalue());
			item = new multivalues(values);
      }

      return item;
   }

   public void querystring(String key, String value) throws HalcExcep {
      this.qs.setItem(key, new multivalues(value));
   }

   /**
    * Prepares this object for a new request in the same order as the constructor, but it does not
    * refill ccf or cookies. The cookie collection is reset here and refilled later by
    * runtimefillcookie on access. A collection left null by a setter is replaced through the
    * caught NullPointerException. Response is kept from the previous request.
    */
   void reinit(HttpServletRequest req, HttpServletResponse res) {
      this.req = req;
      this.res = res;
      this.totalbytes = ((ServletRequest)this.req).getContentLength();
		if(this.totalbytes==-1){
			this.totalbytes = 0;
		}
      try {
         this.ccf.reinit();
      } catch (NullPointerException e) {
         this.ccf = new collection();
      }

      try {
         this.ck.reinit();
      } catch (NullPointerException e) {
         this.ck = new collection();
      }

      try {
         this.fm.reinit();
      } catch (NullPointerException e) {
         this.fm = new collection();
      }

      this.fillform();

      try {
         this.qs.reinit();
      } catch (NullPointerException e) {
         this.qs = new collection();
      }

      try {
         this.qscollection.reinit();
      } catch (NullPointerException e) {
         this.qscollection = new collection();
      }

      this.fillquerystring();

      try {
         this.sv.reinit();
      } catch (NullPointerException e) {
         this.sv = new collection();
      }

      this.fillservervar();
   }

   /**
    * Merges cookies into ck without clearing it, so entries loaded earlier remain, and a cookie
    * with the same name is set again through setItem. With an AspServletResponse the response's
    * cookies are used instead of the request's. Failures are swallowed.
    */
   private void runtimefillcookie() throws HalcExcep {
      Object current = null;
      cookie entry = null;

      try {
         Cookie[] cookies;
         if (this.res instanceof AspServletResponse) {
            cookies = ((AspServletResponse)this.res).getCookies();
         } else {
            cookies = this.req.getCookies();
         }

         if (cookies != null) {
            for(int i = 0; i < cookies.length; ++i) {
               entry = new cookie(cookies[i].getName(), cookies[i].getValue());
               if (cookies[i] instanceof CookieShare) {
                  int j = 0;

                  for(j = 1; j <= ((CookieShare)cookies[i]).getItemCount(); ++j) {
                     entry.setItem(((CookieShare)cookies[i]).getItemKey(j), ((CookieShare)cookies[i]).getItem(j));
                  }

                  entry.setExpires(((CookieShare)cookies[i]).getExpires());
               }

               this.ck.setItem(entry.getName(), entry);
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * An index past the current count triggers a reload of headers before the lookup; for example,
    * with 20 entries, index 21 refills first. A miss still returns a multivalues holding null.
    */
   public Object servervariables(int index) throws HalcExcep {
      if (index > this.sv.getCount0()) {
         this.fillservervar();
      }

      Object item = this.sv.getItem(index);
      if (item == null) {
         item = new multivalues((String)null);
      }

      return item;
   }

   public void servervariables(int index, String value) throws HalcExcep {
      this.sv.setItem(index, new multivalues(value));
   }

   /**
    * HTTP_URL is served as URL. An empty or missing entry is looked up as a live header, and a
    * header that is found is cached in sv. CONTENT_LENGTH defaults to "0", and other misses return
    * a multivalues holding null.
    */
   public Object servervariables(String name) throws HalcExcep {
      if(name.equalsIgnoreCase("HTTP_URL")){
         name = "URL";
      }
      Object item = this.sv.getItem(name);
      if (item == null || ((multivalues)item).getValue().length() == 0) {
         String header;
         header = this.req.getHeader(name);
         if (header != null && ((String)header).length() != 0) {
            this.sv.setItem(name, new multivalues(header));
            item = new multivalues(header);
         } else if (name.equalsIgnoreCase("CONTENT_LENGTH")) {
            item = new multivalues("0");
         } else {
            item = new multivalues((String)null);
         }
      }

      return item;
   }

   public void servervariables(String name, String value) throws HalcExcep {
      this.sv.setItem(name, new multivalues(value));
   }

   /**
    * Replaces the whole collection; an argument whose obj is not a collection fails the cast with
    * ClassCastException. The other collection setters work the same way.
    */
   public void setClientCertificate(HalcType arg) throws HalcExcep {
      this.ccf = (collection)arg.obj;
   }

   public void setClientCertificate(collection ccf) {
      this.ccf = ccf;
   }

   public void setCookies(HalcType arg) throws HalcExcep {
      this.ck = (collection)arg.obj;
   }

   public void setCookies(collection ck) {
      this.ck = ck;
   }

   /**
    * Request has no default property, so writing one raises 65535 just as reading one does.
    */
   public void setDeftProp(HalcType arg) throws HalcExcep {
      throw new HalcExcep(65535, "Request object", "runtime.resource.ObjRuntmErrRes");
   }

   public void setForm(HalcType arg) throws HalcExcep {
      this.fm = (collection)arg.obj;
   }

   public void setForm(collection fm) {
      this.fm = fm;
   }

   /**
    * Request items are read-only through this interface, so any write raises error 438.
    */
   public void setItem(HalcType key, HalcType value) throws HalcExcep {
      throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
   }

   public void setItem(HalcType[] keys, HalcType value) throws HalcExcep {
   }

   public void setProp(String name, HalcType value) throws HalcExcep {
      throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
   }

   public void setProp(String name, HalcType[] values) throws HalcExcep {
      throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
   }

   /**
    * Changes only the raw text; qs and qscollection are not split again.
    */
   public void setQueryString(String querystring) {
		this.querystring = querystring;
   }
   public void setQueryString(HalcType arg) throws HalcExcep {
      this.querystring = PublicOpt.toString(arg);
   }

   /**
    * Enables cookies(Object) to find cookies the response has already set.
    */
   public void setResponse(response responseObject) {
      this.Response = responseObject;
   }

   public void setServerVariables(HalcType arg) throws HalcExcep {
      this.sv = (collection)arg.obj;
   }

   public void setServerVariables(collection sv) {
      this.sv = sv;
   }

   /**
    * Changes the cap BinaryRead applies and the reported TotalBytes, but it does not re-run
    * fillform.
    */
   public void setTotalBytes(int totalbytes) {
      this.totalbytes = totalbytes;
   }

   public void setTotalBytes(HalcType arg) throws HalcExcep {
      this.totalbytes = PublicOpt.toInt(arg);
   }

   // splits "key=value" pairs; keys are upper-cased and repeated keys collect their values in an array
   private HalcHashtable splititem(String s, String separator) {
      int length = 0;
      int start = 0;
      HalcVector parts = new HalcVector(5);
      HalcHashtable table = new HalcHashtable();

      // Splits on each separator, and start skips one character past it, which fits the
      // single-character "&" passed in. "a=1&A=2&b" gives the parts "a=1", "A=2" and "b".
      for(int pos = s.indexOf(separator, start); pos != -1; pos = s.indexOf(separator, start)) {
         parts.addElement(s.substring(start, pos));
         start = pos + 1;
      }

      parts.addElement(s.substring(start));
      int size = parts.size();

      for(int i = 0; i < size; ++i) {
			String part = (String)parts.elementAt(i);
         String key = "";
         key = "";
         // A part without '=' is dropped, including the empty part left by a trailing "&". The
         // value is everything after the first '=', so "x=a=b" gives "a=b".
         int eq = part.indexOf("=");
         if (eq != -1) {
            key = part.substring(0, eq);
            String upperKey = key.toUpperCase();
            String value = part.substring(eq + 1);
            // A repeated upper-cased key turns the value into an array: "a=1&A=2" ends as A
            // holding {"1","2"}, and a third value extends it to three.
            if (table.size() != 0 && table.containsKey(upperKey)) {
               Object existing = table.get(upperKey);
               if (existing != null) {
                  String[] values;
                  if (!(existing instanceof String)) {
                     length = ((String[])existing).length;
                     values = new String[length + 1];

                     for(int j = 0; j < length; ++j) {
                        values[j] = ((String[])existing)[j];
                     }

                     values[length] = value;
                     table.put(upperKey, values);
                  } else {
                     values = new String[2];
                     values[0] = (String)existing;
                     values[1] = value;
                     table.put(upperKey, values);
                  }

                  // qscollection gets the combined array under the decoded key in the later part's
                  // case; errors storing it are ignored so that splitting continues.
                  try {
                     this.qscollection.setItem(this.decodeUnit(key), new multivalues(values));
                  } catch (Exception e) {
                     ;
                  }
               }
            } else {
               // The first occurrence is stored as a plain String, and a repeat of that key turns
               // it into an array.
               table.put(upperKey, value);

               try {
                  this.qscollection.setItem(this.decodeUnit(key), new multivalues(value));
               } catch (Exception e) {
                  ;
               }
            }
         }
      }

      return table;
   }
}
