/*
 * Turns a message number into its text: numbers from 1000 upward index a fixed table of messages
 * about page syntax, directives, include files, object tags and global.asa content, and any number
 * outside the table gives an empty string.
 */
package convert.resource;

public class MiscResource
{
     public static String getDescription(int id)
     {
        // The id - 1000 test keeps the index inside the table; for example 1002 gives the '%>'
        // message, while 999 and 1036 both give "".
        if(id >= 1000 && id - 1000 < Msg.length)
           return Msg[id - 1000];
        return "";
     }

/**
 * Entry n answers id 1000 + n, so the order matters; the two empty entries, ids 1026 and 1027,
 * read the same as an unknown id.
 */
private static final String[] Msg =
{
 "The @ command can only be used once within the Active Server Page.",
 "The @ command must be the first command within the Active Server Page.",
 "The script block must end with '%>'.",
 "The script block must end with '</SCRIPT>'.",
 "The HTML comment or server-side include must end with '-->'.",
 "The value of the attribute",
 "has no closing quotation mark.",
 "The @ command directive",
 "is not valid.",
 "The scripting language",
 "is not found on the server.",
 "The Language attribute is missing from the script tag.",
 "The value of the Runat attribute must be Server.",
 "The File or Virtual attribute is missing from the include directive.",
 "The include file",
 "includes itself, directly or indirectly.",
 "The include file",
 "was not found.",
 "Global.asa may only hold script and object tags.",
 "The object tag must end with '</OBJECT>'.",
 "The Id attribute is missing from the object tag.",
 "The object tag",
 "has neither a Classid nor a Progid attribute.",
 "The Scope attribute must be Page, Session or Application.",
 "The object",
 "can only have Session or Application scope in Global.asa.",
 "",
 "",
 "The File attribute",
 "cannot start with '/' or '\\'.",
 "The LCID value is missing.",
 "The LCID value is not valid.",
 "The value of EnableSessionState must be True or False.",
 "The transaction value",
 "is not valid.",
 "The transaction value is missing."
};
}
