package runtime.vbs.func;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

/**
 * The VBScript engine-information functions. The version is the one the JScript engine of the
 * runtime reports (runtime.js.func.jsSysfunc): 5.0, build 3715.
 */
public class ScriptEng
{
  /**
   * The name of the scripting language, "VBScript".
   */
  public static HalcType ScriptEngine(HalcType func_return) throws HalcExcep
  {
    return Hvsmisc.setString(func_return, "VBScript");
  }

  /**
   * Build 3715, with the same third argument to setLong as the major and minor versions, which
   * makes up the version 5.0.
   */
  public static HalcType ScriptEngineBuildVersion(HalcType func_return) throws HalcExcep
  {
    return Hvsmisc.setLong(func_return, 3715, 3);
  }

  public static HalcType ScriptEngineMajorVersion(HalcType func_return) throws HalcExcep
  {
    return Hvsmisc.setLong(func_return, 5, 3);
  }

  public static HalcType ScriptEngineMinorVersion(HalcType func_return) throws HalcExcep
  {
    return Hvsmisc.setLong(func_return, 0, 3);
  }
}
