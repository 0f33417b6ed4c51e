package convert.jsp;

import convert.util.Misc;

import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.GregorianCalendar;
import java.util.Stack;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 *
 * Generate .jsp code .
 *
 */
public class jspGenerator {
    public final static String LP=System.getProperty("line.separator"),
               FS = System.getProperty("file.separator") ;

    private String JspName,path,packname,servletname=null,fullname=null,aspname=null;
    private StringBuffer[] sbfs=null;
    private String createdpath=".";
    private boolean underline;
    private statusStream sstream=null;
    String space = "  ";

    private Stack stack = new Stack();

    public jspGenerator(HttpServletRequest request) {
        int  l=0;
        this.path = Misc.getRealScriptName(request);

        l = path.lastIndexOf("/");
        aspname = path.substring(l+1,path.length());
        path = path.substring(0,l);
        l = aspname.lastIndexOf(".");
        JspName = aspname.substring(0,l)+".jsp";
        servletname = "__"+aspname.substring(0,l)+"servlet";
        this.packname =Misc.getPackageName(request);
        fullname = packname+"._"+aspname.substring(0,l)+"servlet";

        sbfs = (StringBuffer[])((ServletRequest)request).getAttribute("HtmlBlock");

        this.createdpath=path;

        underline =true;
        sstream = (statusStream)((ServletRequest)request).getAttribute("stream");
     }

    public jspGenerator(HttpServletRequest request,String createdpath) {
        int l=0;
        this.path = Misc.getRealScriptName(request);
        l = path.lastIndexOf("/");
        aspname = path.substring(l+1,path.length());
        path = path.substring(0,l);
        l = aspname.lastIndexOf(".");
        JspName = aspname.substring(0,l)+".jsp";
        servletname = "__"+aspname.substring(0,l)+"servlet";
        this.packname =Misc.getPackageName(request);
        fullname = packname+"._"+aspname.substring(0,l)+"servlet";

        sbfs = (StringBuffer[])((ServletRequest)request).getAttribute("HtmlBlock");

        this.createdpath=createdpath;

        underline =true;
        sstream = (statusStream)((ServletRequest)request).getAttribute("stream");
     }



    public jspGenerator(String path,String packname,String createdpath,StringBuffer[] sbfs,statusStream sts,String className) {
        int  l=0;
        path = path.replace('\\','/');
        l = path.lastIndexOf("/");
        aspname = path.substring(l+1,path.length());
        this.path = path.substring(0,l);
        l = aspname.lastIndexOf(".");
        JspName = aspname.substring(0,l)+".jsp";

        servletname = "__"+aspname.substring(0,l)+"servlet";
        this.packname =packname;
        if ((this.packname!=null) && (!this.packname.equals("")))
            fullname = packname+"."+className+"Servlet";
        else
            fullname = className+"Servlet";

        this.sbfs = sbfs;

        createdpath = createdpath.replace('\\','/');
        this.createdpath=createdpath;
        underline=false;
        this.sstream =sts;

     }


    public void CreateJsp() {
		
        StringBuffer sb = new StringBuffer();
        OutputStreamWriter fos=null;
        try {
		  fos = new FileWriter((String)(createdpath+"/"+JspName));
          sb.append(getHeader());
          sb.append(runServlet());
          sb.append(getBody());
          String out = sb.toString();
		  fos.write(out,0,out.length());
          fos.close();
        }catch (Exception e) {
           e.printStackTrace();
        }
    }

   private void createbody(StringBuffer sb) {
        int id=0,blocks=0;
        char[] status=sstream.getStatus();
        int countloop=0,loopid=0;
        int length = status.length;
        for (int i=0;i<length;i++) {
            if (status[i] =='\u0000') break;
            switch (status[i]) {
                case statusStream.CONTINUE:
                    sb.append(LP).append(getspace()).append("<% if(true) continue; %>");
                break;
                case statusStream.BREAK:
                    sb.append(LP).append(getspace()).append("<% if(true) break; %>");
                    break;
                case statusStream.END:
                    decspace();
                    sb.append(LP).append(getspace()).append("<% } %>");
                    break;
                case statusStream.ELSEIF:
                    decspace();
                    sb.append(LP).append(getspace()).append("<% } else if(rs.getCondition()){ %>");
                    incspace();
                    break;
                case statusStream.ELSE:
                    decspace();
                    sb.append(LP).append(getspace()).append("<% } else {%>");
                    incspace();
                    break;
               case statusStream.EXIT:
                    sb.append(LP).append(getspace()).append("<% if(true) return; %>");
                    break;
                case statusStream.DEFAULT:
                    // block that is always entered
                    sb.append(LP).append(getspace()).append("<% if((new Boolean(true)).booleanValue()) {%>");
                    incspace();
                    break;
                case statusStream.IF:
                    sb.append(LP);
                    sb.append(getspace()).append("<% if(rs.getCondition()){ %>");
                    incspace();
                    break;
                case statusStream.LOOP:
                    String namex = "loopc"+String.valueOf(countloop);
                    countloop++;
                    String cname = "loopcount"+String.valueOf(loopid);
                    sb.append(LP);
                    sb.append(getspace()).append("<% long ").append(namex).append(" = rs.getLoopCount();%>").append(LP);
                    sb.append(getspace()).append("<%").append(" for(int ").append(cname).append(" = 0; ").append(cname).append(" < ").append(namex).append(";").append(cname).append("++){");
                    sb.append("%>").append(LP);
                    incspace();
                    loopid++;
                    break;
               case statusStream.WRITE:
                    sb.append(getspace()).append("<%=rs.get(counter++)%>");
                    break;
                case statusStream.WRITEBLOCK:
                    int block = sstream.getBlock(blocks++);
                    if (block >= 0) id = block;
                    sb.append(sbfs[id++].toString());
                    break;
                case statusStream.SWITCH:
                    sb.append(LP).append(getspace()).append("<% while(true) {%>");
                    incspace();                    
            }
            continue;
        }
       return ;
   }

    private void decspace() {
        space = space.substring(0,space.length()-2);
    }
 
    private String getBody() {
        StringBuffer sb = new StringBuffer();
        sb.append(LP);
        sb.append("<%convert.jsp.jspResponse  rs = (convert.jsp.jspResponse)request.getAttribute(\"JSP_RESPONSE\");%>");
        sb.append(LP);
        sb.append("<%int counter = 0;%>");
        sb.append(LP);
        StringBuffer body = new StringBuffer();
        this.createbody(body);
        sb.append(body.toString());
        return sb.toString();
    }


    private String getHeader() {
       StringBuffer sb = new StringBuffer();
       sb.append("<!--").append(LP);
	   sb.append("Converted from ".concat(aspname)).append(LP);
       GregorianCalendar gc = new GregorianCalendar();
       int year = gc.get(GregorianCalendar.YEAR);
       sb.append("Copyright ".concat(String.valueOf(year)).concat(" Exemplar Labs")).append(LP);
       sb.append("-->").append(LP);
       sb.append(LP);
       return sb.toString();
    }

    private String getImport() {
        StringBuffer sb = new StringBuffer();
        if (packname.equals("")) return "";
        sb.append("<%@ page import = \"");
		sb.append(packname.concat(".*"));
        sb.append("\" %>");
        sb.append(LP);
        return sb.toString();
    }

    private String getspace() {
        return space;
    }


    private void incspace() {
        space =space.concat("  ");
    }
    
    private String runServlet() {
        StringBuffer sb = new StringBuffer();
        sb.append("<%@ page import = \"".concat(fullname).concat("\" %>"));
        sb.append(LP);
        sb.append(LP);
		sb.append("<jsp:useBean id=\"".concat(servletname).concat("\" scope=\"request\""));
        sb.append(" class=\"".concat(fullname).concat("\" />"));
        sb.append(LP);
		sb.append("<%").append(servletname).append(".init(this.getServletConfig());%>");
        sb.append(LP);
		sb.append("<%").append(servletname).append(".service(request,response);%>");
        sb.append(LP);

        
        return sb.toString();
    }

}
