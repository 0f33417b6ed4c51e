/*
 * Implements a script-facing Response object over a servlet response: script output is either held
 * in memory or written straight to the servlet output stream, while cookies, status, headers and
 * content type are set on the servlet response. Write, BinaryWrite and WriteBlock feed text and
 * bytes in, and Flushed, End and Normal_End push held content out, each calling sendCookies first
 * so cookies go out ahead of the body. The callwrite flag, set once output reaches the stream,
 * makes later header, cookie, status and buffer changes throw, and isEnd turns later Write calls
 * into no-ops. Scripts reach the object by name through getProp, setProp and invokeM, which map
 * names to index-based switch cases, and reinit prepares an instance for another request.
 */
package runtime.objects.buildin;

import halc.com.ResponseInterface;

import hs.com.license.CountManager;
import hs.com.license.Feature;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import servlet.http.AspServletResponse;
import servlet.http.util.SysInfo;

import util.HcString;
import util.cookie.CookieShare;

public class response implements HalcWrap, ResponseInterface
{
	/**
	 * Cookies created for this response, keyed by name; cookies(String) fills it lazily and
	 * sendCookies adds every entry to the servlet response.
	 */
	private collection ck;
   	/**
   	 * When true, output is held in bufferarea until Flushed; when false, each write goes straight
   	 * to toClient and sets callwrite.
   	 */
   	private boolean buffer=true;
   	private boolean cachecontrol;
   	private String charset;
   	private String contenttype="text/html";
   	private int expires;
   	private double expiresabsolute;
   	private boolean isclientconnected;
   	private String pics;
   	private String status="200 OK";
   	private HttpServletResponse res;
   	/**
   	 * Pending output in write order, holding String entries from Write and byte[] entries from
   	 * BinaryWrite; null means nothing is pending, and Flushed tells the two kinds apart with
   	 * instanceof.
   	 */
   	private Vector bufferarea=null;
   	private int count=0;
	public ServletOutputStream toClient=null;
	/**
	 * Literal page blocks that WriteBlock writes by index; set through setHtmls.
	 */
	public String[] Htmls;
	/**
	 * Once true, Write(String) returns without output; End, Normal_End and failed writes set it,
	 * and WriteBlock clears it before writing.
	 */
	public boolean isEnd=false;
	private boolean callwrite=false;	//当响应中已有内容时，就不能再设定header信息了
	/**
	 * Makes sendCookies run at most once per request; reinit clears it.
	 */
	private boolean cookiesent=false;
	private session ses=null;
	HttpServletRequest hsr=null;
	/**
	 * Set once, when the class loads, from Feature.check().
	 */
	public static CountManager cntMgr=Feature.check();

    /**
     * The property names. getProp and setProp look names up in propArr, whose order their cases
     * follow, so inserting or reordering names there shifts every case below.
     */
    private String[] propArray={"Buffer","CacheControl","Charset","ContentType","Cookies","Expires","ExpiresAbsolute","IsClientConnected","Pics","Status"};
    private String[] propArr={"buffer","cachecontrol","charset","clear","contenttype","cookies","end","expires","expiresabsolute","flush","isclientconnected","pics","status"};
    /**
     * invokeM looks method names up here, and its case numbers follow this order, so case 4
     * handles cookies and case 9 handles Write.
     */
    private String[] methArray={"AddHeader","AppendToLog","BinaryWrite","Clear","cookies","End","Expires","Flush","Redirect","Write","WriteBlock"};
    private String[] methArr={"addheader","appendtolog","binarywrite","clear","cookies","end","expires","flush","redirect","write","writeblock"};
   	
   	/**
   	 * Takes its output stream from the servlet response; if getOutputStream throws IOException,
   	 * only a message is printed and toClient stays null.
   	 */
   	public response(HttpServletRequest hsr,HttpServletResponse res){
		this.res=res;
		this.hsr=hsr;
		ck=new collection();
		try{
      		toClient=res.getOutputStream();
    	}catch(IOException ioe){
      		System.out.println("Can't open output stream");
    	}
   	}
	/**
	 * Uses the given stream instead of asking the servlet response for one.
	 */
	public response(HttpServletRequest hsr,HttpServletResponse res,ServletOutputStream out){
		this.res=res;
		this.hsr=hsr;
		ck=new collection();
		toClient=out;
	}
	/**
	 * Headers can only change before output reaches the client, so once callwrite is set this
	 * throws HalcExcep 65529.
	 */
	public void AddHeader(String name,String value) throws HalcExcep{
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
    	res.setHeader(name,value);
   	}
	/**
	 * Script form: converts both values to strings and returns an empty HalcType of type 0.
	 */
	public HalcType AddHeader(HalcType name,HalcType value) throws HalcExcep{
		HalcType ret=new HalcType();
		ret.type=0;

		AddHeader(PublicOpt.toString(name),PublicOpt.toString(value));
		return ret;
    }
	/**
	 * Takes the name from para[0] and the value from para[1]; an array with fewer than two
	 * elements throws ArrayIndexOutOfBoundsException.
	 */
	public void AddHeader(HalcType[] para) throws HalcExcep{
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		String name=PublicOpt.toString(para[0]);
		String value=PublicOpt.toString(para[1]);
    	res.setHeader(name,value);
	}
    public void AppendToLog(String str) throws HalcExcep{
		str.length();
		str.indexOf(",");
    }
	public HalcType AppendToLog(HalcType str) throws HalcExcep{
		HalcType ret=new HalcType();
		ret.type=0;

		AppendToLog(PublicOpt.toString(str));
		return ret;
    }
	/**
	 * Turns the text into bytes with the platform default charset.
	 */
	public void BinaryWrite(String str) throws HalcExcep{
		BinaryWrite(str.getBytes());
	}
	/**
	 * Unwraps wrapped objects (true type 32) through their default property until one has none,
	 * then picks by type: type 14 is cast to byte[], type 13 is a HalcArray whose elements each go
	 * through toInt and are narrowed to a byte, and anything else is written as its string's
	 * bytes. Narrowing keeps the low eight bits, so an element of 300 becomes 44 and 255 becomes
	 * -1.
	 */
	public HalcType BinaryWrite(HalcType ex) throws HalcExcep{
		HalcType ret=new HalcType();
		if(ex!=null) PublicOpt.getTrueType(ex);
		HalcType wex=ex;
		while(PublicOpt.getTrueType(wex)==32 && ((HalcWrap)wex.obj).hasDefProp()){
			wex=((HalcWrap)wex.obj).getDeftProp();
		}
		HalcType v=wex;
		byte type=PublicOpt.getTrueType(wex);

		ret.type=0;

		if(type==14)
			BinaryWrite((byte[])v.obj);
		else if(type==13){
			HalcType[] arr=((HalcArray)v.obj).array;
			byte[] buf=new byte[arr.length];
			for(int i=0;i<buf.length;i++)
				buf[i]=(byte)PublicOpt.toInt(arr[i]);
			BinaryWrite(buf);
		}else BinaryWrite(PublicOpt.toString(v));
		return ret;
	}
	/**
	 * Buffered, the array is queued by reference; unbuffered, cookies go out first, the bytes are
	 * written and flushed, and any failure marks the response ended instead of throwing.
	 */
	public void BinaryWrite(byte[] buf) throws HalcExcep{
		if(buffer){
			if(bufferarea==null)
				bufferarea=new Vector(5);
			bufferarea.addElement(buf);
		}else{
			try{
				sendCookies();
				toClient.write(buf);
				toClient.flush();
				callwrite=true;
			}catch(Exception e){
				isEnd=true;
			}
		}
	}
	/**
	 * Script form of Cleared, returning an empty type-0 HalcType.
	 */
	public HalcType Clear() throws HalcExcep{
		HalcType ret=new HalcType();
		ret.type=0;

		Cleared();
		return ret;
    }
	/**
	 * Drops all pending output; with buffering off nothing is held back to discard, so it throws
	 * HalcExcep 65530.
	 */
	public void Cleared() throws HalcExcep{
		if(buffer)
			bufferarea=null;
		else
			throw new HalcExcep(65530,"Response Object","runtime.resource.ObjRuntmErrRes");
    }
   	/**
   	 * Sends cookies, flushes the stream and then the buffer, and stops page generation by throwing
   	 * java.lang.Error, which passes through the catch (Exception) blocks of callers such as
   	 * Redirect and Normal_End. If Flushed throws, for instance because buffering is off, the catch
   	 * skips setting callwrite, but isEnd is still set and the Error still thrown.
   	 */
   	public void End() throws HalcExcep {
		try{
			sendCookies();
			toClient.flush();
			Flushed();
			callwrite=true;
		}catch(Exception e){
		}
		isEnd=true;
	  	throw new Error("Response End");	//结束当前页的生成过程
   	}
	/**
	 * End always throws, so the return line is never reached.
	 */
	public HalcType Ended() throws HalcExcep{
		HalcType ret=new HalcType();
		ret.type=0;

		End();
	  	return ret;
    }
	public HalcType Flush() throws HalcExcep{
		HalcType ret=new HalcType();
		ret.type=0;

		Flushed();
		return ret;
    }
	/**
	 * Writes every pending entry in order, then flushes and empties the buffer. Strings go through
	 * print when SysInfo.getSysType() returns 7 and otherwise as default-charset bytes; byte[]
	 * entries are written as they are. Any exception sets isEnd instead of propagating, and the
	 * buffer is then kept.
	 */
	public void Flushed() throws HalcExcep{
		if(!buffer)
			throw new HalcExcep(65530,"Response Object","runtime.resource.ObjRuntmErrRes");
		try{
			sendCookies();
			if(bufferarea!=null){
				int size=bufferarea.size();
				Object temp=null;
				for(int i=0;i<size;i++){
					temp=bufferarea.elementAt(i);
					if(temp instanceof String)
						if(SysInfo.getSysType()==7)
							toClient.print(temp.toString());
						else
							toClient.write(temp.toString().getBytes());
					else
						toClient.write((byte[])temp);
				}
			}
			toClient.flush();
			callwrite=true;
			bufferarea=null;
		}catch(Exception e){
			isEnd=true;
		}
	}
	/**
	 * Runs when a page finishes normally. If the session has becall set, the page is marked ended
	 * in the session and End is called, whose Error propagates out of here; otherwise cookies are
	 * sent, the stream flushed, callwrite set and pending output flushed. With buffering off
	 * Flushed throws and the catch swallows it, so only isEnd remains to be set.
	 */
	public void Normal_End(){
		try{
			if(ses!=null&&ses.becall){
				ses.setEndPage(true);
				End();
				return;
			}
			sendCookies();
			toClient.flush();
			callwrite=true;
			Flushed();
		}catch(Exception e){
		}
		isEnd=true;
	}
   	/**
   	 * An empty target throws HalcExcep 0x80004005. Otherwise the session page is marked ended,
   	 * cookies are sent, the servlet redirect is issued, and End then throws its Error, which the
   	 * catch (Exception) here does not stop.
   	 */
   	public void Redirect(String str) throws HalcExcep{
		if("".equals(str)&&1!=0)
			throw new HalcExcep(0x80004005,"Response Object","runtime.resource.ObjRuntmErrRes");
		// Once output has gone out, the response cannot redirect; the error text is also
		// written to the client before it is thrown.
		if(callwrite){
			//需添加出错时的事件处理
			HalcExcep e=new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
			
			// The error text goes out with the same stream choice as Write: print when the system
			// type is 7, default-charset bytes otherwise.
			try{
				if(SysInfo.getSysType()==7)
					toClient.print(e.getMessage());
				else
					toClient.write(e.getMessage().getBytes());
			}catch(IOException e1){
			}
			
			throw e;
		}
		res.encodeRedirectUrl(str);
    	try{
			if(ses!=null) ses.setEndPage(true);
			sendCookies();
      		res.sendRedirect(str);
			End();
    	}catch(Exception e){
    	}
   	}
	public HalcType Redirect(HalcType str) throws HalcExcep{
		HalcType ret=new HalcType();
		ret.type=0;

		Redirect(PublicOpt.toString(str));
    	return ret;
   	}
	/**
	 * Numbers and booleans are written through String.valueOf, so 2.5 prints as 2.5 and true as
	 * true.
	 */
	public void Write(double d) throws Exception{
		Write(String.valueOf(d));
   	}
	public void Write(long l) throws Exception{
		Write(String.valueOf(l));
	}
	/**
	 * multivalues and cookie objects are written by their value rather than by toString; a null
	 * obj reaches toString and throws NullPointerException.
	 */
	public void Write(Object obj) throws Exception{
		if(obj instanceof multivalues)
			Write(((multivalues)obj).getValue());
		else if(obj instanceof cookie)
			Write(((cookie)obj).getValue());
		else
			Write(obj.toString());

	}
	/**
	 * Buffered, the text is queued; unbuffered, cookies are sent and the text is written and
	 * flushed at once. If that write throws IOException, a second try uses print, and only when
	 * that also fails does the response become ended.
	 */
	public void Write(String str) throws HalcExcep{
		if(isEnd) return;
		if(buffer){
			if(bufferarea==null){
				bufferarea=new Vector(5);
			}
			bufferarea.addElement(str);
		}else{
			try{
				sendCookies();
				if(SysInfo.getSysType()==7)
					toClient.print(str);
				else
					toClient.write(str.getBytes());
				toClient.flush();
				callwrite=true;
			}catch(java.io.IOException e){
				try{
					toClient.print(str);
					toClient.flush();
				}catch(Exception e1){
					isEnd=true;
				}
			}
		}
	}
	/**
	 * Type-14 values are decoded from bytes with the default charset, and everything else goes
	 * through PublicOpt.toString. Output stops at the first NUL character, so the text a, b, NUL,
	 * c, d writes only ab. A fresh HalcType is returned.
	 */
	public HalcType Write(HalcType obj) throws HalcExcep{
		byte type=0;
		if(obj!=null) type=PublicOpt.getTrueType(obj);
		String ret="";
		if(type==14){
			ret=new String((byte[])obj.obj);
		}else
			ret=PublicOpt.toString(obj);
		if(ret!=null){
			int ii=ret.indexOf("\0");
			if(ii!=-1) ret=ret.substring(0,ii);
		}
		Write(ret);
		return new HalcType();
   	}
	public void Write(boolean b) throws Exception{
    	Write(String.valueOf(b));
	}
	/**
	 * Clears isEnd first, so a block is written even after the response was marked ended; a bad
	 * index throws ArrayIndexOutOfBoundsException to the caller.
	 */
	public void WriteBlock(int i) throws Exception{
		isEnd=false;
		Write(Htmls[i]);
	}
	/**
	 * Parses the index from text, so "3" writes Htmls[3]; non-numeric text, a bad index or any
	 * other failure prints a stack trace and marks the response ended.
	 */
	public void WriteBlock(String i){
		try{
			isEnd=false;
			Write(Htmls[(new Integer(i)).intValue()]);
		}catch(Exception e){
			e.printStackTrace(System.out);
			isEnd=true;
		}
	}
	public HalcType WriteBlock(HalcType ex) throws HalcExcep{
		HalcType ret=new HalcType();
		ret.type=0;

		WriteBlock(PublicOpt.toString(ex));
		return ret;
	}
	
	/**
	 * Halc Implement
	 */
	public void addRef(int lfile) {
	}
	public void close() {
	}

	public Object cookies(int iItem) throws HalcExcep {
		return ck.getItem(iItem);
	}
	/**
	 * Changes the value of an existing cookie at that position and ignores a missing entry;
	 * refused with 65529 once output has gone out.
	 */
	public void cookies(int iItem,String str) throws HalcExcep {
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		Object obj=ck.getItem(iItem);
		if(obj!=null) ((cookie)obj).setValue(str);
	}
	/**
	 * Returns the cached cookie for key, or builds and caches one on first use. Its path is the
	 * first segment of the request URI: /app/page.asp gives /app, since the second slash is at
	 * index 4, while /page.asp has no second slash and gives /. A request cookie whose name
	 * matches the encoded key, ignoring case, supplies name and value, and for a CookieShare also
	 * its sub-items, numbered from 1 to getItemCount, and its expiry; without a match an empty
	 * cookie is stored.
	 */
	public Object cookies(String key) throws HalcExcep {
		Object obj=ck.getItem(key);
		if(obj==null){
			String path="/";
			String tempStr=hsr.getRequestURI();
			int jj=-1;
			if(tempStr!=null&&tempStr.startsWith("/")){
				jj=tempStr.indexOf("/",1);
			}
			if(jj!=-1){
				path=tempStr.substring(0,jj);
			}
			Cookie[] cks=hsr.getCookies();
			if(cks!=null){
				for(int i=0;i<cks.length;i++){
					if(cks[i].getName().equalsIgnoreCase(cookie.encode(key))){
						cookie tempObj=new cookie(cks[i].getName(),cks[i].getValue(),true);
						if(cks[i] instanceof CookieShare){
							for(int j=1;j<=((CookieShare)cks[i]).getItemCount();j++){
								tempObj.encodeSetItem(((CookieShare)cks[i]).getItemKey(j),((CookieShare)cks[i]).getItem(j));
							}
							tempObj.setExpires(((CookieShare)cks[i]).getExpires());
						}
						tempObj.setPath(path);
						ck.setItem(key,tempObj);
						return tempObj;
					}
				}
			}
			obj=new cookie(key,"");
			((Cookie)obj).setPath(path);
			ck.setItem(key,obj);
		}
		return obj;
	}
	/**
	 * Sets the value of the cached cookie, or creates one at the same first-segment path as
	 * cookies(String). When the request carried a matching cookie, only its expiry, for a
	 * CookieShare, is carried over, not its sub-items. Refused with 65529 once output has gone
	 * out.
	 */
	public void cookies(String key,String str) throws HalcExcep {
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		Object obj=ck.getItem(key);
		if(obj!=null)
			((cookie)obj).setValue(str);
		else{
			String path="/";
			String tempStr=hsr.getRequestURI();
			int jj=-1;
			if(tempStr!=null&&tempStr.startsWith("/")){
				jj=tempStr.indexOf("/",1);
			}
			if(jj!=-1){
				path=tempStr.substring(0,jj);
			}
			Cookie[] cks=hsr.getCookies();
			if(cks!=null){
				for(int i=0;i<cks.length;i++){
					if(cks[i].getName().equalsIgnoreCase(cookie.encode(key))){
						cookie tempObj=new cookie(key,str);
						if(cks[i] instanceof CookieShare){
							tempObj.setExpires(((CookieShare)cks[i]).getExpires());
						}
						tempObj.setPath(path);
						ck.setItem(key,tempObj);
						return;
					}
				}
			}
			cookie tempObj=new cookie(key,str);
			tempObj.setPath(path);
			ck.setItem(key,tempObj);
		}
	}
	public void destroy() {
		
	}	
	/**
	 * The cookies go to the servlet response once, with the headers, just before the first output
	 * or redirect, so values and sub-keys set after a cookie was first named are sent as well.
	 */
	private void sendCookies(){
		// Also returns when freeUnused has nulled the collection.
		if(cookiesent||ck==null) return;
		cookiesent=true;
		// Collection positions start at 1; a failing addCookie skips only that cookie.
		for(int i=1;i<=ck.getCount0();i++){
			try{
				res.addCookie((Cookie)ck.getItem(i));
			}catch(Exception e){
			}
		}
	}
	/**
	 * Drops references to the servlet objects, cookies and buffered data; reinit must run before
	 * the object is used again, and it recreates the cookie collection nulled here.
	 */
	public void freeUnused() {
		this.charset=null;
		this.contenttype=null;
		this.pics=null;
		this.status="200 OK";	
		this.bufferarea=null;	
		this.res=null;
		this.ck=null;
		this.toClient=null;
	}
	/**
	 * Reports the flag as the strings TRUE or FALSE.
	 */
	public String getBuf() {
		return buffer?"TRUE":"FALSE";
	}

	public HalcType getBuffer() {
		HalcType ret=new HalcType();
		ret.type=9;

		ret.obj=getBuf();
		return ret;
	}
	public boolean getCacheCon() {
		return cachecontrol;
	}
	/**
	 * Booleans come back as type 1, with -1 for true and 0 for false.
	 */
	public HalcType getCacheControl() {
		HalcType ret=new HalcType();
		ret.type=1;

		ret.l=getCacheCon()?-1:0;
		return ret;
	}
	public HalcType getCharset() {
		HalcType ret=new HalcType();
		ret.type=9;

		ret.obj=charset;
		return ret;
	}
	public boolean getCondition() {
		return false;
	}
	public HalcType getContentType() {
		HalcType ret=new HalcType();
		ret.type=9;

		ret.obj=contenttype;
		return ret;
	}
	/**
	 * Returns the collection itself, so a caller changing it changes what sendCookies sends.
	 */
	public HalcType getCookies() {
		HalcType ret=new HalcType();
		ret.type=32;

		ret.obj=ck;
		return ret;
	}
	/**
	 * Picks the lookup by argument type: a string (type 9) looks up by name, anything else by
	 * position after toInt. A wrapped object (type 32) is first unwrapped through default
	 * properties to decide; any exception there is printed and the result holds no cookie.
	 */
	public HalcType getCookies(HalcType hType) throws HalcExcep {
		HalcType ret=new HalcType();
		ret.type=32;
		byte type=0;
		if(hType!=null) type=PublicOpt.getTrueType(hType);
		if(type==32){
			try{
				HalcType wt=hType;
				while(PublicOpt.getTrueType(wt)==32 && ((HalcWrap)wt.obj).hasDefProp()){
					wt=((HalcWrap)wt.obj).getDeftProp();
				}
				if (wt == null) throw new HalcExcep(438, null, null);
				if(PublicOpt.getTrueType(wt)!=9)
					ret.obj=cookies(PublicOpt.toInt(hType));
				else
					ret.obj=cookies(PublicOpt.toString(hType));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(type!=9)
			ret.obj=cookies(PublicOpt.toInt(hType));
		else
			ret.obj=cookies(PublicOpt.toString(hType));
			
		return ret;
	}
	/**
	 * The object has no default property, so reading it here and setting it in setDeftProp both
	 * throw HalcExcep 65535.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(65535,"Response object","runtime.resource.ObjRuntmErrRes");
	}
	/**
	 * Converts the stored day count to milliseconds by subtracting 25569 days and multiplying by
	 * 86,400,000, so a value of 25570 gives 86,400,000.
	 */
	public HalcType getExpires() {
		HalcType ret=new HalcType();
		ret.type=8;

		ret.l=(long)(expires-25569)*24*3600*1000;
		return ret;
	}
	/**
	 * Same conversion as getExpires, but the fraction of a day is kept until the final cast, so
	 * 25569.5 gives 43,200,000.
	 */
	public HalcType getExpiresAbsolute() {
		HalcType ret=new HalcType();
		ret.type=8;

		ret.l=(long)((expiresabsolute-25569)*24*3600*1000);
		return ret;
	}
	public String[] getHtmls() {
		return Htmls;
	}
	/**
	 * Asks the servlet response for its keep-alive state when it is an AspServletResponse; if the
	 * cast or call fails, the last stored value is returned.
	 */
	public boolean getIsClientConnect() {
		try{
			isclientconnected=((AspServletResponse)res).getKeepAlive();
		}catch(Exception e){
		}
		return isclientconnected;
	}
	public HalcType getIsClientConnected() {
		HalcType ret=new HalcType();
		ret.type=1;

		ret.l=getIsClientConnect()?-1:0;
		return ret;
	}
	public long getLoopCount() {
		return 0;
	}
	/**
	 * Lists the names shown to scripts; invokeM matches against methArray, not this list.
	 */
	public String[] getMethodNames() {
		String[] name={"AddHeader","AppendToLog","BinaryWrite","Clear","End","Flush","Redirect","Write","WriteBlock"};
		return name;
	}
	public Object getObject() {
		return (Object)this;
	}
	public HalcType getPics() {
		HalcType ret=new HalcType();
		ret.type=9;

		ret.obj=pics;
		return ret;
	}
	/**
	 * The index comes from propArr, whose order the cases follow; "Clear", "End" and "Flush" run
	 * as methods.
	 */
	public HalcType getProp(String name) throws HalcExcep {
		int i=HcString.findstring(propArr,name);
		HalcType ret=new HalcType();
		// Unknown names throw HalcExcep 438.
		if(i!=-1){
			switch(i){
				case 0:		//Buffer 
					ret.type=9;
					ret.obj=getBuf();
					break;
				case 1:		//CacheControl
					ret.type=1;
					ret.l=getCacheCon()?-1:0;
					break;
				case 2:		//Charset
					ret.type=9;
					ret.obj=charset;
					break;
				case 3:		//Clear
					ret.type=0;
					Cleared();
					break;
				case 4:		//ContentType
					ret.type=9;
					ret.obj=contenttype;
					break;
				case 5:		//Cookies 
					ret.type=32;
					ret.obj=ck;
					break;
				case 6:		//End
					ret.type=0;
					End();
					break;
				// Unlike getExpires, the raw stored count is returned, as type 3.
				case 7:		//Expires 
					ret.type=3;
					ret.l=expires;
					break;
				case 8:		//ExpiresAbsolute
					ret.type=8;
					ret.l=(long)((expiresabsolute-25569)*24*3600*1000);
					break;
				case 9:		//Flush
					ret.type=0;
					Flushed();
					break;
				case 10:	//IsClientConnected
					ret.type=1;
					ret.l=getIsClientConnect()?-1:0;
					break;
				case 11:	//Pics 
					ret.type=9;
					ret.obj=pics;
					break;
				case 12:	//Status 
					ret.type=9;
					ret.obj=status;
					break;
			}
			return ret;
		}else throw new HalcExcep(438,"Response Object","runtime.resource.ObjRuntmErrRes");
	}
	public String[] getPropNames() {
		String[] name={"Buffer","CacheControl","Charset","ContentType","Expires","ExpiresAbsolute","IsClientConnected","Pics","Status"};
		return name;
	}
	public HalcType getStatus() {
		HalcType ret=new HalcType();
		ret.type=9;

		ret.obj=status;
		return ret;
	}
	public String getTypeName() {
		return "IResponse";
	}
	public boolean hasDefProp() {
		return false;
	}
	public boolean hasRef() {
		return false;
	}
	/**
	 * Dispatches a single-argument script call by its index in methArray. type holds the
	 * argument's true type, 0 when it is null, and decides how Write decodes the value and how
	 * cookies looks one up.
	 */
	public HalcType invokeM(String name, HalcType para) throws HalcExcep {
		int i=HcString.findstring(methArray,name);
		HalcType ret=new HalcType();
		byte type=0;
		if(para!=null) type=PublicOpt.getTrueType(para);
		if(i!=-1){
			switch(i){
				case 0: 	//AddHeader
					break;
				case 1: 	//AppendToLog
					ret.type=0;
					AppendToLog(PublicOpt.toString(para));
					break;
				case 2: 	//BinaryWrite
					// Same unwrapping and byte conversion as BinaryWrite(HalcType).
					HalcType wex=para;
					while(PublicOpt.getTrueType(wex)==32 && ((HalcWrap)wex.obj).hasDefProp()){
						wex=((HalcWrap)wex.obj).getDeftProp();
					}
					HalcType v=wex;
					byte tp=PublicOpt.getTrueType(wex);

					ret.type=0;
		
					if(tp==14)
						BinaryWrite((byte[])v.obj);
					else if(tp==13){
						HalcType[] arr=((HalcArray)v.obj).array;
						byte[] buf=new byte[arr.length];
						for(int j=0;j<buf.length;j++)
							buf[j]=(byte)PublicOpt.toInt(arr[j]);
						BinaryWrite(buf);
					}else BinaryWrite(PublicOpt.toString(v));
					break;
				case 3: 	//Clear
					ret.type=0;
					Cleared();
					break;
				case 4: 	//cookies 
					// Same name-or-position choice as getCookies(HalcType).
					if(type==32){
						try{
							HalcType wt=para;
							while(PublicOpt.getTrueType(wt)==32 && ((HalcWrap)wt.obj).hasDefProp()){
								wt=((HalcWrap)wt.obj).getDeftProp();
							}
							if (wt == null) throw new HalcExcep(438, null, null);
							if(PublicOpt.getTrueType(wt)!=9)
								ret.obj=cookies(PublicOpt.toInt(para));
							else
								ret.obj=cookies(PublicOpt.toString(para));
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if(type!=9)
						ret.obj=cookies(PublicOpt.toInt(para));
					else
						ret.obj=cookies(PublicOpt.toString(para));
					break;
				case 5: 	//End
					ret.type=0;
					End();
					break;
				case 6: 	//Expires
					ret.type=0;
					// Returns the stored expiry count in the d field.
					ret.d=expires;
					break;
				case 7: 	//Flush
					ret.type=0;
					Flushed();
					break;
				case 8: 	//Redirect
					ret.type=0;
					Redirect(PublicOpt.toString(para));
					break;
				case 9: 	//Write
					ret.type=0;
					String retStr="";
					// Same decoding and NUL cut as Write(HalcType).
					if(type==14){
						retStr=new String((byte[])para.obj);
					}else
						retStr=PublicOpt.toString(para);
					if(retStr!=null){
						int ii=retStr.indexOf("\0");
						if(ii!=-1) retStr=retStr.substring(0,ii);
					}
					Write(retStr);
					break;
				case 10: 	//WriteBlock
					ret.type=0;
					WriteBlock(PublicOpt.toString(para));
					break;
			}
			return ret;
		}else throw new HalcExcep(438,"Response Object","runtime.resource.ObjRuntmErrRes");
	}
	/**
	 * Only AddHeader takes several arguments here: exactly two are required, otherwise HalcExcep
	 * 450 is thrown; any other name gives 438.
	 */
	public HalcType invokeM(String name, HalcType[] para) throws HalcExcep {
		HalcType ret=new HalcType();
		ret.type=0;

		if(name.equalsIgnoreCase("AddHeader"))
			if(para.length==2){
				AddHeader(PublicOpt.toString(para[0]),PublicOpt.toString(para[1]));
			}else throw new HalcExcep(450,"Response Object","runtime.resource.ObjRuntmErrRes");
		else throw new HalcExcep(438,"Response Object","runtime.resource.ObjRuntmErrRes");
		
		return ret;
	}
	public HalcType invokeMeth(String name, HalcType para) throws HalcExcep {
		return null;
	}
	public HalcType invokeMeth(String name, HalcType[] para) throws HalcExcep {
		return null;
	}
	/**
	 * Prepares the object for a new request: flags and buffer are reset, the cookie collection is
	 * emptied or, if freeUnused nulled it, recreated through the caught NullPointerException, and
	 * a new output stream is taken. charset, pics, status, ses and Htmls keep their earlier
	 * values.
	 */
	public void reinit(HttpServletRequest hsr,HttpServletResponse res) {
		this.buffer=true;
		this.cachecontrol=false;
		this.contenttype="text/html";
		this.expires=0;
		this.expiresabsolute=0;
		this.isclientconnected=false;
		this.count=0;
		this.isEnd=false;
		this.callwrite=false;
		this.cookiesent=false;
		this.bufferarea=null;
		this.res=res;
		this.hsr=hsr;
		try{
			ck.reinit();
		}catch(NullPointerException e){
			ck=new collection();
		}
		try{
      		toClient=res.getOutputStream();
    	}catch(IOException ioe){
      		toClient=null;
      		System.out.println("Can't open output stream");
    	}
	}
	/**
	 * Any text other than true, in any case, turns buffering off; once output has gone out this
	 * throws HalcExcep 65529.
	 */
	public void setBuffer(String str) throws HalcExcep {
		buffer=str.equalsIgnoreCase("true");
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		if(buffer) callwrite=false;
	}
	public void setBuffer(HalcType str) throws HalcExcep {
		buffer=PublicOpt.toString(str).equalsIgnoreCase("true");
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		if(buffer) callwrite=false;
	}
	/**
	 * Converts through PublicOpt.toBoolean, whereas setProp treats any nonzero number as true.
	 */
	public void setCacheControl(HalcType b) throws HalcExcep {
		cachecontrol=PublicOpt.toBoolean(b);
	}
	public void setCacheControl(boolean b) {
		cachecontrol=b;
	}
	public void setCharset(String charset) {
		this.charset=charset;
	}
	public void setCharset(HalcType charset) throws HalcExcep {
		this.charset=PublicOpt.toString(charset);
	}
	public boolean setCondition(boolean condition) {
		return condition;
	}	
	/**
	 * Keeps the value for reading back and passes it to the servlet response at once.
	 */
	public void setContentType(String contenttype) {
		this.contenttype=contenttype;
		res.setContentType(contenttype);
	}
	public void setContentType(HalcType contenttype) throws HalcExcep {
		String tp=PublicOpt.toString(contenttype);
		this.contenttype=tp;
		res.setContentType(tp);
	}
	/**
	 * Replaces the whole collection with the wrapped object, cast to collection.
	 */
	public void setCookies(HalcType ck) throws HalcExcep {
		this.ck=(collection)ck.obj;
	}
	public void setCookies(collection ck) {
		this.ck=ck;
	}
	/**
	 * para[0] selects the cookie and para[1] is the new value; a name (type 9) selects by key,
	 * anything else by position, after wrapped objects are unwrapped.
	 */
	public void setCookies(HalcType[] para) throws HalcExcep {
		byte type=PublicOpt.getTrueType(para[0]);
		if(type==32){
			HalcType wt=para[0];
			while(PublicOpt.getTrueType(wt)==32 && ((HalcWrap)wt.obj).hasDefProp()){
				wt=((HalcWrap)wt.obj).getDeftProp();
			}
			if (wt == null) throw new HalcExcep(438, null, null);
			if(PublicOpt.getTrueType(wt)!=9)
				cookies(PublicOpt.toInt(wt),PublicOpt.toString(para[1]));
			else
				cookies(PublicOpt.toString(wt),PublicOpt.toString(para[1]));
		}else if(type!=9)
			cookies(PublicOpt.toInt(para[0]),PublicOpt.toString(para[1]));
		else
			cookies(PublicOpt.toString(para[0]),PublicOpt.toString(para[1]));
	}
	public void setDeftProp(HalcType para) throws HalcExcep {
		throw new HalcExcep(65535,"Response object","runtime.resource.ObjRuntmErrRes");
	}
	public void setExpires(int expires) {
		this.expires=expires;
	}
	public void setExpires(HalcType expires) throws HalcExcep {
		this.expires=PublicOpt.toInt(expires);
	}
	public void setExpiresAbsolute(double expiresabsolute) {
		this.expiresabsolute=expiresabsolute;
	}
	public void setExpiresAbsolute(HalcType expiresabsolute) throws HalcExcep {
		this.expiresabsolute=PublicOpt.toDouble(expiresabsolute);
	}
	public void setHtmls(String[] htmls) {
		Htmls=htmls;
	}
	public void setIsClientConnected(HalcType b) throws HalcExcep {
		isclientconnected=PublicOpt.toBoolean(b);
	}
	public void setIsClientConnected(boolean b) {
		isclientconnected=b;
	}
	public void setLoopCount(long count) {
		
	}
	public void setLoopStart() {
		
	}
	public void setMethodBegin() {
		
	}
	public void setMethodEnd() {
		
	}
	/**
	 * Sends the value at once as a PICS-label header.
	 */
	public void setPics(String pics) {
		res.setHeader("PICS-label",pics);
		this.pics=pics;
	}
	public void setPics(HalcType p) throws HalcExcep {
		String pics=PublicOpt.toString(p);
		this.pics=pics;
		res.setHeader("PICS-label",pics);
	}
	/**
	 * The index comes from propArr, whose numbering the cases follow; the method names in it
	 * ("Clear", "End", "Flush") match no case.
	 */
	public void setProp(String name, HalcType para) throws HalcExcep {
		int i=HcString.findstring(propArr,name);
		if(i!=-1){
			switch(i){
				case 0:		//Buffer 
					setBuffer(PublicOpt.toString(para));
					break;
				case 1:		//CacheControl
					// Any nonzero number turns cache control on: 0 gives false, 1 or -1 gives
					// true.
					boolean b=false;
					if(PublicOpt.toDouble(para)==0)
						b=false;
					else b=true;
					setCacheControl(b);
					break;
				case 2:		//Charset
					setCharset(PublicOpt.toString(para));
					break;
				case 4:		//ContentType
					setContentType(PublicOpt.toString(para));
					break;
				case 5:		//Cookies 
					setCookies((collection)para.obj);
					break;
				case 7:		//Expires 
					// Conversion failures are printed and leave the old expiry in place; fractions
					// are cut, so 2.9 stores 2.
					try{
						setExpires((int)PublicOpt.toDouble(para));
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				case 8:		//ExpiresAbsolute
					setExpiresAbsolute(PublicOpt.toDouble(para));
					break;
				case 10:	//IsClientConnected
					// Stores true when the number is 0 and false otherwise.
					setIsClientConnected(PublicOpt.toDouble(para)==0);
					break;
				case 11:	//Pics 
					setPics(PublicOpt.toString(para));
					break;
				case 12:	//Status 
					setStatus(PublicOpt.toString(para));
					break;
			}
		}else throw new HalcExcep(438,"Response Object","runtime.resource.ObjRuntmErrRes");
	}
	/**
	 * Handles cookies given a key and a value, the same way as setCookies(HalcType[]); other names
	 * throw HalcExcep 438.
	 */
	public void setProp(String name, HalcType[] para) throws HalcExcep {
		if(name.equalsIgnoreCase("cookies")){
			byte type=PublicOpt.getTrueType(para[0]);
			if(type==32){
				HalcType wt=para[0];
				while(PublicOpt.getTrueType(wt)==32 && ((HalcWrap)wt.obj).hasDefProp()){
					wt=((HalcWrap)wt.obj).getDeftProp();
				}
				if (wt == null) throw new HalcExcep(438, null, null);
				if(PublicOpt.getTrueType(wt)!=9)
					cookies(PublicOpt.toInt(wt),PublicOpt.toString(para[1]));
				else
					cookies(PublicOpt.toString(wt),PublicOpt.toString(para[1]));
			}else if(type!=9)
				cookies(PublicOpt.toInt(para[0]),PublicOpt.toString(para[1]));
			else
				cookies(PublicOpt.toString(para[0]),PublicOpt.toString(para[1]));
		}else throw new HalcExcep(438,"Response Object","runtime.resource.ObjRuntmErrRes");
	}
	/**
	 * Redirect and Normal_End use this session to mark the page as ended.
	 */
	public void setSession(session ses){
		this.ses=ses;
	}
	/**
	 * Splits text such as 404 Not Found at the first space into code 404 and message Not Found;
	 * text with no space, or a non-numeric code, throws HalcExcep 438. A 401 status also adds a
	 * Basic WWW-Authenticate header. The field keeps the new text even when parsing fails.
	 */
	public void setStatus(String status) throws HalcExcep {
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		this.status=status;
		int ii=status.indexOf(" ");
		try{
			res.setStatus((new Integer(status.substring(0,ii))).intValue(),status.substring(ii).trim());
			if((new Integer(status.substring(0,ii))).intValue()==401)
				res.setHeader("WWW-Authenticate", "Basic");
		}catch(Exception e){
			throw new HalcExcep(438,"Response Object","runtime.resource.ObjRuntmErrRes");
		}
	}
	/**
	 * Same parsing as setStatus(String), without the WWW-Authenticate header for 401.
	 */
	public void setStatus(HalcType status) throws HalcExcep {
		if(callwrite) throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		String stat=PublicOpt.toString(status);
		this.status=stat;
		int ii=stat.indexOf(" ");
		try{
			res.setStatus((new Integer(stat.substring(0,ii))).intValue(),stat.substring(ii).trim());
		}catch(Exception e){
			throw new HalcExcep(438,"Response Object","runtime.resource.ObjRuntmErrRes");
		}
	}
}
