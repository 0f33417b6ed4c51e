package convert.iasp.host;

import convert.resource.Resource;

/**
 * Builds an HTML error message from the description of the given error number
 * in the resource, the file and line, and the extra message text.
 */
public class LoadScriptExcep extends Exception {
    int number = 0;
    String dynamicMsg0 = null;
    String dynamicMsg1 = null;
    String dynamicMsg2 = null;
    Resource res = null;

    public LoadScriptExcep(int number) {
        this.number = number;
    }

    public String getMessage() {
        if (res == null) {
            try {
                // The resource is looked up by class name on first use and kept; if loading fails,
                // res stays null and getDescription below throws.
                res = (Resource) Class.forName("convert.resource.loadResource").newInstance();
            } catch (Exception e) {
            }
        }
        // The file and line are split at the first comma, so dynamicMsg1 must be set before this
        // call and must hold a comma, or the substring calls throw.
        int n = dynamicMsg1.indexOf(',');
        String file;
        String line;
        file = dynamicMsg1.substring(0, n);
        line = dynamicMsg1.substring(n + 1, dynamicMsg1.length());
        dynamicMsg0 = res.getDescription(number);
        // The error number is written after a literal "ASP 0", so 131 becomes "ASP 0131".
        StringBuffer m = new StringBuffer().append("<font face=")
                .append("\"Arial\" size=2>\n<p>")
                .append("Active Server Pages</font> <font ")
                .append("face=\"Arial\" size=2>error 'ASP 0")
                .append(number).append("'</font>\n")
                .append("<p>\n")
                .append("<font face=")
                .append("\"Arial\" size=2>")
                .append(dynamicMsg0)
                .append("</font>\n")
                .append("<p>\n")
                .append("<font face=")
                .append("\"Arial\" size=2>")
                .append(file).append("</font><font face=")
                .append("\"Arial\" size=2>, line ")
                .append(line).append("</font>\n")
                .append("<p>\n")
                .append("<font face=")
                .append("\"Arial\" size=2>")
                .append(dynamicMsg2)
                .append("\n")
                .append("</font>");
        return m.toString();
    }

    /**
     * Used to receive the "<file>,<line num>" string
     */
    public void setDynamicMessage1(String msg) {
        dynamicMsg1 = msg;
    }

    /**
     * Used to receive the text shown after the file and line
     */
    public void setDynamicMessage2(String msg) {
        dynamicMsg2 = msg;
    }
}
