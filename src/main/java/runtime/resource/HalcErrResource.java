package runtime.resource;

/**
 * Error text table of one script engine or object library. HalcExcep loads an implementation by
 * class name and asks it for the description of an error number.
 */
public interface HalcErrResource {
    public int getNumber(int i);
    public String getDescription(int number);
    public String getHelpContext(int number);
    /**
     * One help file for the whole table; getHelpContext gives the topic within it for a number.
     */
    public String getHelpFile();
}
