/*
 * Builds an HTML snippet for one advertisement taken from a schedule file, chosen at random and
 * weighted by each entry's impressions. GetAdvertisement maps the file name through the server's
 * MapPath unless it contains a colon. It rereads the file through AdRotatorFile only when the
 * mapped name differs from the last one, caching entries, weights and their total. It then picks
 * an index with getIndex and emits an optional link, an IMG tag and size and border attributes.
 * Scripts set Border, Clickable and TargetFrame through setProp, and any exception yields an empty
 * string.
 */
package runtime.objects.installable;

import java.io.Serializable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;

public class AdRotator implements Serializable, HalcWrap
{
	// 配置文件
	AdRotatorFile f;
	// 各部件
	HalcVector parts;
	// 当前广告的可选项
	Adinfo adinfo;
	// 当前广告文本
	Adpro adpro;
	// 上次广告文件名
	String lastfilename;
	// 外部服务
	server sv = null;


	/* 与广告有关的设置 */
	// 是否具有链接
	boolean Clickable = true;
	// 边框大小
	int Border = 0;
	// 目标窗口
	String TargetFrame = null;

	// 具有权重的部件表
	private int weights[];
	
	// 部件长度
	int len;
	// 对应权重部件的长度
	int total;


	/* 限界常量 */
	//  需要实现的属性
	private String propertyArray[] = { "Border", "Clickable", "TargetFrame" };
	// 方 法
	private String meths[] = { "GetAdvertisement" };

	String paramvalue = null;
	/**
	 * Raised by addRef; hasRef reports true while it is nonzero.
	 */
	int refCount = 0;

	// 构 函
	public AdRotator(server server) {
		sv = server;
		parts = null;
		lastfilename = null;
	}

	/**
	 * Rotater的边界(0表示无边界)
	 */
	public int Border() {
		return Border;
	}

	/**
	 * 是否具有链接
	 */
	public boolean Clickable() {
		return Clickable;
	}

	/**
	 * 从广告计划文件中提取广告信息，同时返回相应处理后的html段
	 */
	public String GetAdvertisement(String schedulefile) 
	{
	    Integer tempInt;
		String clickbegin, clickend, imagebegin, imageend;
		try {
			// If mapping fails, map returns null, the comparison below throws, and the catch
			// returns an empty string.
			String thisfilename = map(schedulefile);
			// 如果当前广告文件与上次提取的广告文件不同,则重新读入该文件
			if (!thisfilename.equalsIgnoreCase(lastfilename)) 
			{
				// lastfilename is null on the first call, so the comparison fails and the file is
				// read then.
				lastfilename = thisfilename;
				f = new AdRotatorFile(lastfilename);
				parts = f.getParts();
				
				// 部件长度
				len = parts.size();
				weights = f.getWeights();
				adinfo = f.getAdinfo();
				
				// Equals the parts count, since getWeights builds one weight per entry.
				len = weights.length;
				total = 0;
				for (int i = 0; i < len; i++) 
				{
					total += weights[i];
				}
			}
			
			// A BORDER value that is not an integer throws here and the call returns an empty
			// string.
			tempInt = new Integer(adinfo.numborder);
			// 得到相应的边框大小
			if (Border == 0)
			{
				Border = tempInt.intValue();
			}
			// 按权重随机选取广告
			int loc = getIndex();
			
			// An empty schedule leaves nothing to fetch, so this check comes before elementAt.
			if (len == 0)
			{
	             return "";
			}
                 
			// 此条广告的信息
			adpro = (Adpro) parts.elementAt(loc);
			// 如果显示广告的数目为零，或者次数字非法,返回空串
			if ((Integer.parseInt(adpro.impressions.trim())) == 0)
				return "";

			clickbegin = "";
			clickend = "";
			imagebegin = "";
			imageend = "";
			/* 有链接并且对应连接不为-,则得到广告连接 */
			if (Clickable & (!adpro.adhome.trim().startsWith("-"))) 
			{
				// The link goes through the redirect page, passing the home and image URLs as
				// query values without escaping.
				clickbegin = "<A HREF=\"" + adinfo.redir + "?" + "url="+ adpro.adhome + "&"+ "image=" + adpro.adurl + "\" ";
				if (TargetFrame != null)
				{
					clickbegin += "target=\"" + TargetFrame + "\"";
				}
				clickbegin += ">";

			}
			// 图片的url
			imagebegin = "<IMG SRC=\"" + adpro.adurl + "\" ";
			// 文本
			imageend = "ALT=\"" + adpro.text + "\" ";
			// 宽度、高度与边框
			if ("0".equals(adinfo.numwidth) && "0".equals(adinfo.numheight))
				imageend += "BORDER=" + Border + " >";
			else if ("0".equals(adinfo.numwidth))
				imageend += "HEIGHT=" + adinfo.numheight + " " + "BORDER="+ Border + " >";
			else if ("0".equals(adinfo.numheight))
				imageend += "WIDTH=" + adinfo.numwidth + " " + "BORDER="+ Border + " >";
			else
				imageend += "WIDTH=" + adinfo.numwidth + " " + "HEIGHT="+ adinfo.numheight + " " + "BORDER=" + Border + " >";
			// Closes the anchor under the same test that opened it.
			if (Clickable & (!adpro.adhome.trim().startsWith("-")))
				imageend += "</A>";
			return clickbegin + imagebegin + imageend;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String TargetFrame() {
		return TargetFrame;
	}

	public void addRef(int i) {
		refCount += i;
	}

	public void destroy() {
		f = null;
		parts = null;
		adinfo = null;
		adpro = null;
		lastfilename = null;
		sv = null;
	}

	public HalcType getDeftProp() throws HalcExcep {
		throw new HalcExcep(65535, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	private int getIndex() {
		// Draws a value from 0 to total - 1; with total 10 it lies in 0..9.
		int adRandomSeed = (int) (Math.random() * total);
		for (int i = 0, sum = 0; i < len; i++) 
		{
			// Returns the first index whose running sum exceeds the draw. For weights 2, 3 and 5,
			// draws 0..1 pick 0, 2..4 pick 1 and 5..9 pick 2; a zero-weight ad is never picked.
			if (adRandomSeed < sum + weights[i])
			{
				return i;
			}

			sum += weights[i];
		}
		// Reached only when no weight exceeds the draw, as when every weight is zero, and falls
		// back to the first entry.
		return 0;
	}

	public java.lang.String[] getMethodNames() {
		return meths;
	}

	public java.lang.Object getObject() {
		return this;
	}

	public HalcType getProp(java.lang.String s) throws HalcExcep {
		HalcType datatype = new HalcType();
		if (s.equalsIgnoreCase("Border")) {
			datatype.type = 3;
			datatype.l = Border();
		} else if (s.equalsIgnoreCase("Clickable")) {
			// True is encoded as -1 and false as 0.
			datatype.type = 1;
			if (Clickable())
				datatype.l = -1L;
			else
				datatype.l = 0L;
		} else if (s.equalsIgnoreCase("TargetFrame")) {
			datatype.type = 9;
			datatype.obj = TargetFrame();
		} else {
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
		return datatype;
	}

	public java.lang.String[] getPropNames() {
		return propertyArray;
	}

	public java.lang.String getTypeName() {
		return "IAdRotator";
	}

	public boolean hasDefProp() {
		return false;
	}

	public boolean hasRef() {
		if (refCount == 0)
			return false;
		return true;
	}

	public HalcType invokeM(java.lang.String s, HalcType datatype)throws HalcExcep 
	{
		HalcType result = new HalcType();
		if (s.equalsIgnoreCase("GetAdvertisement")) 
		{
			result.type = 9;
			// The single argument is converted to the schedule file name.
			result.obj = GetAdvertisement(PublicOpt.toString(datatype));
		} 
		else 
		{
			throw new HalcExcep(438, "Runtime error","runtime.resource.ObjRuntmErrRes");
		}
		return result;
	}

	public HalcType invokeM(java.lang.String s, HalcType[] adatatype)throws HalcExcep 
	{
		throw new HalcExcep(438, "Runtime error","runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeMeth(java.lang.String s, HalcType datatype)throws HalcExcep 
	{
		return null;
	}

	public HalcType invokeMeth(java.lang.String s, HalcType[] adatatype)throws HalcExcep 
	{
		return null;
	}

	private String map(String schedulefile) 
	{
		schedulefile = schedulefile.trim();
		try 
		{
			// A name containing a colon is taken as a physical path and returned unmapped.
			if (schedulefile.indexOf(":") != -1)
				return schedulefile;
			return sv.MapPath(schedulefile).trim();
		} catch (Exception exception) 
		{
			return null;
		}
	}

	public void setBorder(int i) 
	{
		Border = i;
	}

	public void setClickable(boolean flag) {
		Clickable = flag;
	}

	public void setDeftProp(HalcType datatype) throws HalcExcep {
		throw new HalcExcep(65535, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(java.lang.String s, HalcType datatype) throws HalcExcep 
	{
		if (s.equalsIgnoreCase("Border")) {
			double d = PublicOpt.toInt(datatype);
			setBorder((int) d);
		} else if (s.equalsIgnoreCase("Clickable")) {
			// Any nonzero value, such as -1, turns links on.
			double d1 = PublicOpt.toDouble(datatype);
			if (d1 == 0)
				setClickable(false);
			else
				setClickable(true);
		} else if (s.equalsIgnoreCase("TargetFrame")) 
		{
			java.lang.String s1 = PublicOpt.toString(datatype);
			setTargetFrame(s1);
		} else 
		{
			throw new HalcExcep(438, "Runtime error","runtime.resource.ObjRuntmErrRes");
		}
	}

	public void setProp(java.lang.String s, HalcType[] apara) throws HalcExcep 
	{
		throw new HalcExcep(438, "Runtime error","runtime.resource.ObjRuntmErrRes");
	}

	public void setTargetFrame(java.lang.String s) 
	{
		TargetFrame = s;
	}
}
