/*
 * Wraps an ADOCommand so the script runtime can reach its properties and methods by name through
 * the HalcWrap and HalcCollection interfaces. getProp, setProp and invokeM match a name
 * case-insensitively against sprop or smethod, then dispatch on the matching index. Setting
 * CommandText, CommandType or ActiveConnection is passed on to every recordset registered through
 * setRecordset. Execute either turns a script argument into parameters appended to the underlying
 * HCommand or into an array of values, and it wraps the result in a RECORDSET that shares this
 * command's connection wrapper. Each ADOException is rethrown as a HalcExcep with the same code,
 * source and message.
 */
package runtime.ADODB;

import ADOInterface.ADOCommand;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;

import HADO.HCommand;
import HADO.HParameter;
import HADO.HParameters;

import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class COMMAND
  implements HalcWrap, HalcCollection
{
  /**
   * Underlying command. appendParameters and convertHaltype cast it to HCommand, so Execute with
   * an argument needs an HCommand here, such as the one the default constructor creates.
   */
  ADOCommand command;
  /**
   * Holds the wrapper from the last call of getItem, setItem or newEnum. Each of these replaces it
   * with a fresh getParameters() result before using it.
   */
  PARAMETERS Parameters;
  /**
   * Recordsets registered through setRecordset. setCommandText, setCommandType,
   * setActiveConnection and setCon walk this list, and destroy empties it and sets it to null.
   */
  private Vector recCon = new Vector();
  /**
   * Null while no connection is attached, in which case getActiveConnection throws instead of
   * returning it.
   */
  CONNECTION ActiveConnection = null;
  /**
   * Changed only through addRef. hasRef treats any nonzero value, including a negative one, as
   * referenced.
   */
  int refCount = 0;
  /**
   * The position of a name here is the case label that getProp and setProp use, so entries can't
   * be reordered without changing both switches; for example "Name" at index 11 reaches case 11.
   * Entries 8 to 10 let getProp run Cancel, CreateParameter and Execute with no arguments.
   */
  String[] sprop = { "ActiveConnection", "CommandText", "CommandTimeout", "CommandType", "Prepared", "State", "Parameters", "Properties", "Cancel", "CreateParameter", "Execute", "Name" };
  /**
   * Index order drives both invokeM switches: 0 Cancel, 1 CreateParameter, 2 Execute, 3
   * Properties, 4 Parameters.
   */
  String[] smethod = { "Cancel", "CreateParameter", "Execute", "Properties", "Parameters" };

  public COMMAND()
  {
    this.command = new HCommand();
  }

  /**
   * Any exception while wrapping the command's connection is swallowed, which leaves
   * ActiveConnection null.
   */
  public COMMAND(ADOCommand adoCommand)
  {
    this.command = adoCommand;
    try {
      this.ActiveConnection = new CONNECTION(adoCommand.getActiveConnection());
    }
    catch (Exception e)
    {
    }
  }

  public void Activate()
  {
  }

  public boolean CanBePooled()
  {
    return false;
  }

  public void Cancel()
    throws ADOException
  {
    this.command.Cancel();
  }

  public PARAMETER CreateParameter()
    throws ADOException
  {
    return new PARAMETER(this.command.CreateParameter());
  }

  public PARAMETER CreateParameter(String name)
    throws ADOException
  {
    return new PARAMETER(this.command.CreateParameter(name));
  }

  public PARAMETER CreateParameter(String name, int type)
    throws ADOException
  {
    return new PARAMETER(this.command.CreateParameter(name, type));
  }

  public PARAMETER CreateParameter(String name, int type, int direction)
    throws ADOException
  {
    return new PARAMETER(this.command.CreateParameter(name, type, direction));
  }

  public PARAMETER CreateParameter(String name, int type, int direction, int size)
    throws ADOException
  {
    return new PARAMETER(this.command.CreateParameter(name, type, direction, size));
  }

  public PARAMETER CreateParameter(String name, int type, int direction, int size, String value)
    throws ADOException
  {
    // The value is set on the wrapper afterwards because the underlying overload used here takes
    // no value.
    PARAMETER parameter = new PARAMETER(this.command.CreateParameter(name, type, direction, size));
    parameter.setValue(value);
    return parameter;
  }

  public void DeActivate()
  {
  }

  public RECORDSET Execute()
    throws ADOException
  {
    return Execute(0L);
  }

  /**
   * The recordset gets this command's connection wrapper, which may be null.
   */
  public RECORDSET Execute(long recordsAffected)
    throws ADOException
  {
    ADORecordset recordset = this.command.Execute(recordsAffected);
    return new RECORDSET(recordset, this.ActiveConnection);
  }

  /**
   * Uses the command's current CommandType as the options value.
   */
  public RECORDSET Execute(long recordsAffected, HalcType arg)
    throws ADOException, HalcExcep
  {
    return Execute(recordsAffected, arg, getCommandType());
  }

  public RECORDSET Execute(long recordsAffected, HalcType arg, long options)
    throws ADOException, HalcExcep
  {
    // An argument holding a PARAMETERS wrapper is changed in place to hold its inner parameters
    // object, so the caller's HalcType is modified as well.
    if ((arg != null) && (PublicOpt.getTrueType(arg) == 32) && ((arg.obj instanceof PARAMETERS))) {
      arg.obj = ((PARAMETERS)arg.obj).parameters;
    }
    // If the command has no parameters yet, convertHaltype appends the argument as parameters and
    // returns null, so null is passed as the values.
    ADORecordset recordset = this.command.Execute(recordsAffected, convertHaltype(arg, false), options);
    return new RECORDSET(recordset, this.ActiveConnection);
  }

  public PARAMETER Parameters(int index)
    throws ADOException
  {
    return new PARAMETER(this.command.Parameters(index));
  }

  public void Parameters(int index, String value)
    throws ADOException
  {
    this.command.Parameters(index, value);
  }

  public PARAMETER Parameters(String name)
    throws ADOException
  {
    return new PARAMETER(this.command.Parameters(name));
  }

  public void Parameters(String name, String value)
    throws ADOException
  {
    this.command.Parameters(name, value);
  }

  public PROPERTY Properties(int index)
    throws ADOException
  {
    return getProperties().Item(index);
  }

  public PROPERTY Properties(String name)
    throws ADOException
  {
    return getProperties().Item(name);
  }

  public void addRef(int count)
  {
    this.refCount += count;
  }

  /**
   * Maps the argument's runtime type to an ADO type code and value, then appends one input
   * parameter to the HCommand collection. An array appends one parameter per element, in index
   * order. Size is set only for the string cases; every other case leaves it at 0.
   */
  private void appendParameters(HalcType arg)
    throws ADOException, HalcExcep
  {
    int adoType = 0;
    int size = 0;
    Object value = null;
    if (arg != null) {
      switch (PublicOpt.getTrueType(arg)) {
      case 9:
        adoType = 129;
        value = PublicOpt.toString(arg);
        // Size is the length of the string form; for example "abc" gives 3.
        size = value.toString().length();
        break;
      case 1:
        adoType = 11;
        value = PublicOpt.toString(arg);
        break;
      case 2:
        adoType = 17;
        // Each integer-like runtime type is stored as an Integer via toInt, whatever ADO type code
        // it gets.
        value = new Integer(PublicOpt.toInt(arg));
        break;
      case 4:
        adoType = 3;
        value = new Integer(PublicOpt.toInt(arg));
        break;
      case 3:
        adoType = 2;
        value = new Integer(PublicOpt.toInt(arg));
        break;
      case 5:
        adoType = 4;
        value = new Integer(PublicOpt.toInt(arg));
        break;
      case 7:
        adoType = 5;
        value = new Integer(PublicOpt.toInt(arg));
        break;
      case 8:
        adoType = 133;
        value = PublicOpt.toString(arg);
        break;
      case 13:
        // A nested array element is rejected before recursion, so only one level of array is
        // flattened; for example a two-element array appends two parameters.
        for (int k = 0; k < PublicOpt.getMaxNumber(arg); k++) {
          if (PublicOpt.getTrueType(PublicOpt.getArrayElement(k, arg)) == 13) {
            throw new ADOException(3708);
          }
          appendParameters(PublicOpt.getArrayElement(k, arg));
        }
        return;
      default:
        // An existing PARAMETER wrapper passes on the type and value of its inner HParameter.
        if ((PublicOpt.getTrueType(arg) == 32) && ((arg.obj instanceof PARAMETER))) {
          HParameter source = (HParameter)((PARAMETER)arg.obj).parameter;
          value = source.Value;
          adoType = source.Type;
          // string-like parameter types are passed on as plain strings
          if ((adoType == 129) || (adoType == 200) || (adoType == 202) || (adoType == 130) || (adoType == 8))
          {
            adoType = 129;
            size = value.toString().length();
          }
        }
        else {
          throw new ADOException(3708);
        }
      }
    } else {
      // A null argument appends an empty string parameter with size -1.
      adoType = 129;
      size = -1;
      value = "";
    }
    HParameter parameter = new HParameter();
    parameter.setType(adoType);
    parameter.setSize(size);
    parameter.setValue(value);
    // Every parameter appended here is given direction 1.
    parameter.setDirection(1);
    ((HParameters)((HCommand)this.command).Parameters).Append(parameter);
  }

  /**
   * Only drops the reference; the connection's reference count is not changed and the connection
   * is not closed.
   */
  public void conClose()
  {
    this.ActiveConnection = null;
  }

  /**
   * Returns either null or an array of values. Null comes back after the argument has been
   * appended as parameters to an empty collection, or when the argument is null or of type 12. For
   * example, a three-element array yields an Object[3], with null for elements of type 11, 0 or
   * 12, a byte array for type 14, and a string otherwise.
   */
  private Object convertHaltype(HalcType arg, boolean numericOnly)
    throws ADOException, HalcExcep
  {
    Object[] values = null;
    // The count is checked before the null test, so a null argument on an empty collection still
    // appends an empty string parameter.
    if (((HCommand)this.command).Parameters.getCount() == 0L)
    {
      appendParameters(arg);
      return null;
    }

    if (arg == null) return null;

    byte trueType = PublicOpt.getTrueType(arg);
    if (numericOnly) {
      if (trueType == 9) {
        values = new Object[1];
        values[0] = PublicOpt.toString(arg);
      } else if ((trueType == 2) || (trueType == 4) || (trueType == 3) || (trueType == 5) || (trueType == 7))
      {
        values = new Object[1];
        values[0] = new Integer(PublicOpt.toInt(arg));
      } else if (trueType == 13) {
        int count = PublicOpt.getMaxNumber(arg);
        values = new Object[count];
        for (int j = 0; j < count; j++) {
          byte elementType = PublicOpt.getTrueType(PublicOpt.getArrayElement(j, arg));
          if (elementType == 9)
            values[j] = PublicOpt.toString(PublicOpt.getArrayElement(j, arg));
          else if ((elementType == 2) || (elementType == 4) || (elementType == 3) || (elementType == 5) || (elementType == 7))
          {
            values[j] = new Integer(PublicOpt.toInt(PublicOpt.getArrayElement(j, arg)));
          } else
            throw new ADOException(3265, "ADODB.RecordSet.Update");
        }
      }
      else {
        throwExcep(new ADOException(3265, "ADODB.RecordSet.Update"));
      }
    } else if ((trueType == 11) || (trueType == 0)) {
      // Types 11 and 0 become a single null value rather than a null array.
      values = new Object[1];
      values[0] = null;
    } else if (trueType == 14) {
      values = new Object[1];
      values[0] = PublicOpt.toByteArray(arg);
    } else if (trueType == 12) {
      // Type 12 is treated like no argument at all.
      return null;
    } else if (trueType == 13) {
      int count = PublicOpt.getMaxNumber(arg);
      values = new Object[count];
      for (int j = 0; j < count; j++) {
        byte elementType = PublicOpt.getTrueType(PublicOpt.getArrayElement(j, arg));
        if ((elementType == 11) || (elementType == 0)) {
          values[j] = null;
        } else if (elementType == 14) {
          values[j] = PublicOpt.toByteArray(PublicOpt.getArrayElement(j, arg));
        } else if (elementType == 12) {
          values[j] = null;
        } else if (elementType == 13) {
          // Nested arrays are rejected.
          throw new ADOException(3265, "ADODB.RecordSet.Update");
        } else {
          values[j] = PublicOpt.toString(PublicOpt.getArrayElement(j, arg));
        }
      }
    } else {
      // Any other type is passed as its string form.
      values = new Object[1];
      values[0] = PublicOpt.toString(arg);
    }
    return values;
  }

  /**
   * Releases one reference to the connection and destroys the connection when no references
   * remain, then destroys the underlying command. Because recCon is set to null, this object must
   * not be used afterwards.
   */
  public void destroy()
  {
    if (this.ActiveConnection != null) {
      this.ActiveConnection.addRef(-1);
      if (!this.ActiveConnection.hasRef()) this.ActiveConnection.destroy();
    }
    this.command.destroy();
    this.recCon.removeAllElements();
    this.recCon = null;
  }

  public CONNECTION getActiveConnection()
    throws ADOException
  {
    if (this.ActiveConnection == null)
      throw new ADOException(-2146828197, null);
    return this.ActiveConnection;
  }

  public String getCommandText()
    throws ADOException
  {
    return this.command.getCommandText();
  }

  public long getCommandTimeout()
    throws ADOException
  {
    return this.command.getCommandTimeout();
  }

  public int getCommandType()
    throws ADOException
  {
    return this.command.getCommandType();
  }

  public int getCountRecordsAffected()
  {
    return this.command.getCountRecordsAffected();
  }

  /**
   * There is no default property, so this always throws; the return is never reached.
   */
  public HalcType getDeftProp()
    throws HalcExcep
  {
    throwExcep(new ADOException(438, null));
    return null;
  }

  /**
   * An index of type 9 looks up a parameter by name; any other index is converted to an int
   * position.
   */
  public HalcType getItem(HalcType index)
    throws HalcExcep
  {
    try
    {
      byte b = PublicOpt.getTrueType(index);
      this.Parameters = getParameters();
      if (this.Parameters == null) throw new ADOException(3265, "ADODB.COMMAND.getItem");

      if (b == 9) {
        return DataOpt.newHalcType(this.Parameters.Item(PublicOpt.toString(index)));
      }
      return DataOpt.newHalcType(this.Parameters.Item(PublicOpt.toInt(index)));
    }
    catch (ADOException e) {
      throwExcep(e);
    }return null;
  }

  public HalcType getItem(HalcType[] indexes)
    throws HalcExcep
  {
    return null;
  }

  /**
   * Lists only three methods, fewer than the five that invokeM accepts.
   */
  public String[] getMethodNames()
  {
    String[] names = { "Cancel", "CreateParameter", "Execute" };
    return names;
  }

  public String getName()
    throws ADOException
  {
    return this.command.getName();
  }

  public Object getObject()
  {
    return this;
  }

  public PARAMETERS getParameters()
    throws ADOException
  {
    return new PARAMETERS(this.command.getParameters());
  }

  public boolean getPrepared()
    throws ADOException
  {
    return this.command.getPrepared();
  }

  /**
   * After the lookup, cases 8 to 10 run a method instead of reading a value. Cancel (case 8) falls
   * out of the switch and returns null.
   */
  public HalcType getProp(String name)
    throws HalcExcep
  {
    int index = -1;
    // an unknown name runs past the end of the array and is reported as such
    try {
      do {
        index++;
        if (name.equalsIgnoreCase(this.sprop[index])) break; 
      }
      while ((
        index < this.sprop.length));
    }
    catch (Exception e)
    {
      throwExcep(new ADOException(-2146827850, new StringBuffer("ADODB.Command.").append(name).toString()));
    }
    try
    {
      switch (index) {
      case 0:
        return DataOpt.newHalcType(getActiveConnection());
      case 1:
        return DataOpt.newHalcType(getCommandText());
      case 2:
        return DataOpt.newHalcType(getCommandTimeout());
      case 3:
        return DataOpt.newHalcType(getCommandType());
      case 4:
        if (getPrepared())
          return DataOpt.newHalcType(true);
        return DataOpt.newHalcType(false);
      case 5:
        return DataOpt.newHalcType(getState());
      case 6:
        return DataOpt.newHalcType(getParameters());
      case 7:
        return DataOpt.newHalcType(getProperties());
      case 11:
        return DataOpt.newHalcType(getName());
      case 9:
        return DataOpt.newHalcType(CreateParameter());
      // Executes with no arguments and returns the resulting recordset.
      case 10:
        return DataOpt.newHalcType(Execute());
      case 8:
        Cancel();
      }
    }
    catch (ADOException e) {
      throwExcep(e);
    }
    return null;
  }

  /**
   * Leaves out Parameters, Properties and the method entries found in sprop.
   */
  public String[] getPropNames()
  {
    String[] names = { "ActiveConnection", "CommandText", "CommandTimeout", "CommandType", "Prepared", "State", "Name" };

    return names;
  }

  /**
   * Builds a new PROPERTIES every call from 90 string values, all "Not support" except index 10.
   * Nothing is cached between calls.
   */
  public PROPERTIES getProperties()
    throws ADOException
  {
    PROPERTIES properties = null;

    String[] values = new String[90];

    for (int j = 0; j < values.length; j++) values[j] = new String("Not support");

    values[10] = new String("30");

    if (properties == null) properties = new PROPERTIES(this, true, values);

    return properties;
  }

  public long getState()
    throws ADOException
  {
    return this.command.getState();
  }

  public String getTypeName() {
    return "Command";
  }

  public boolean hasDefProp() {
    return false;
  }

  public boolean hasRef()
  {
    return this.refCount != 0;
  }

  /**
   * Handles single-argument calls. Execute with a non-null argument uses it as an out value: after
   * the call it holds the records-affected count with type 4. For example, a variable passed as 0
   * comes back as 5 when five rows changed.
   */
  public HalcType invokeM(String name, HalcType arg)
    throws HalcExcep
  {
    int i = -1;
    try {
      do {
        i++;
        if (name.equalsIgnoreCase(this.smethod[i])) break; 
      }
      while ((
        i < this.smethod.length));
    }
    catch (Exception e)
    {
      throwExcep(new ADOException(-2146827850, new StringBuffer("ADODB.Command.").append(name).toString()));
    }
    try
    {
      int argType = 0;
      if (arg != null) argType = PublicOpt.getTrueType(arg);
      switch (i) {
      case 2:
        if (arg == null)
          return DataOpt.newHalcType(Execute());
        // Types 11 and 10 are rejected before any conversion to long is tried.
        if ((argType == 11) || (argType == 10)) {
          throw new ADOException(-2147352571, "ADODB.COMMAND.Execute");
        }

        HalcType result = DataOpt.newHalcType(Execute(PublicOpt.toLong(arg)));
        arg.l = getCountRecordsAffected();
        arg.type = 4;
        return result;
      case 4:
        // A type 9 argument selects by name; anything else selects by position.
        if (argType == 9) return DataOpt.newHalcType(Parameters(PublicOpt.toString(arg)));
        return DataOpt.newHalcType(Parameters(PublicOpt.toInt(arg)));
      case 1:
        if (arg == null) return DataOpt.newHalcType(CreateParameter());
        return DataOpt.newHalcType(CreateParameter(PublicOpt.toString(arg)));
      case 0:
        // Cancel has no result and returns null.
        Cancel();
        break;
      case 3:
        if (argType == 9) return DataOpt.newHalcType(Properties(PublicOpt.toString(arg)));
        return DataOpt.newHalcType(Properties(PublicOpt.toInt(arg)));
      }
    }
    catch (ADOException e) {
      throwExcep(e);
    }
    return null;
  }

  /**
   * Handles calls with several arguments. Execute needs at least two: args[0] is records affected
   * (type 12 gives -1) and args[1] is the parameter argument. An optional args[2] is the options
   * value. Any other length breaks out and returns null without executing.
   */
  public HalcType invokeM(String name, HalcType[] args)
    throws HalcExcep
  {
    int i = -1;
    try {
      do {
        i++;
        if (name.equalsIgnoreCase(this.smethod[i])) break; 
      }
      while ((
        i < this.smethod.length));
    }
    catch (Exception e)
    {
      throwExcep(new ADOException(-2146827850, new StringBuffer("ADODB.Command.").append(name).toString()));
    }
    try {
      switch (i) {
      case 2:
      {
        long recordsAffected = -1L;
        if (args[0].type != 12) recordsAffected = PublicOpt.toLong(args[0]);
        if ((args[1].type == 10) || (args[1].type == 11))
          throw new ADOException(3001);
        if (args[1].type == 0)
          throw new ADOException(3708);
        if (args.length == 2)
        {
          HalcType result = DataOpt.newHalcType(Execute(recordsAffected, args[1]));
          args[0].l = getCountRecordsAffected();
          args[0].type = 4;
          return result;
        }
        if (args.length == 3) {
          HalcType result = DataOpt.newHalcType(Execute(recordsAffected, args[1], PublicOpt.toLong(args[2])));
          // With options equal to 128, the result is marked with type 10.
          if (PublicOpt.toLong(args[2]) == 128L) {
            result.type = 10;
          }
          args[0].l = getCountRecordsAffected();
          args[0].type = 4;
          return result;
        }
        break;
      }
      case 1:
      {
        // CreateParameter defaults apply to each argument of type 12 or left out: empty name, type
        // 3, direction 1 and size 0. args[1] is read unconditionally, so at least two arguments
        // are required.
        String paramName = "";
        String paramValue = "";
        int type = 3;
        int direction = 1;
        int size = 0;
        if (args[0].type != 12) paramName = PublicOpt.toString(args[0]);
        if (args[1].type != 12) type = PublicOpt.toInt(args[1]);
        if ((args.length >= 3) && (args[2].type != 12))
          direction = PublicOpt.toInt(args[2]);
        if ((args.length >= 4) && (args[3].type != 12))
          size = PublicOpt.toInt(args[3]);
        PARAMETER parameter = CreateParameter(paramName, type, direction, size);
        if ((args.length >= 5) && (args[4].type != 12))
          parameter.setDeftProp(args[4]);
        return DataOpt.newHalcType(parameter);
      }
      }
    }

    catch (ADOException e) {
      throwExcep(e);
    }
    return null;
  }

  /**
   * Returns null without doing anything; method calls go through invokeM.
   */
  public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep
  {
    return null;
  }

  public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep
  {
    return null;
  }

  /**
   * Builds a one-dimensional HalcArray of the parameters; for example three parameters give items
   * 0 to 2 with bounds {2}. An empty collection returns null instead of an empty array.
   */
  public HalcArray newEnum() throws HalcExcep
  {
    try
    {
      this.Parameters = getParameters();
      if (this.Parameters == null) throw new ADOException(3265, "ADODB.RECORDSET.Item");

      int count = (int)this.Parameters.getCount();
      if (count < 1) return null;
      HalcType[] items = new HalcType[count];
      for (int i = 0; i < count; i++) {
        items[i] = DataOpt.newHalcType(this.Parameters.Item(i));
      }
      int[] bounds = { count - 1 };
      return new HalcArray(1, items, bounds);
    }
    catch (ADOException e) {
      throwExcep(e); }
    return null;
  }

  private void print(String text) {
  }

  public void setActiveConnection(String connectionString) throws ADOException {
    // The new connection is opened before it is attached, so a failed Open leaves the current
    // connection in place.
    CONNECTION connection = new CONNECTION();
    connection.Open(connectionString);
    setActiveConnection(connection);
  }

  /**
   * Takes a reference on the connection, registers this command with it and hands its raw
   * connection to the underlying command. Only registered recordsets whose state is 0 adopt the
   * new connection; the others keep theirs.
   */
  public void setActiveConnection(CONNECTION connection)
    throws ADOException
  {
    this.ActiveConnection = connection;
    this.ActiveConnection.addRef(1);
    this.ActiveConnection.setCommand(this);
    this.command.setActiveConnection(connection.con);

    int size = this.recCon.size();
    for (int j = 0; j < size; j++) {
      RECORDSET recordset = (RECORDSET)this.recCon.elementAt(j);
      if (recordset.getState() == 0L)
        recordset.setActiveConnection(connection);
    }
  }

  public void setCommandText(String text)
    throws ADOException
  {
    this.command.setCommandText(text);
    int size = this.recCon.size();
    // Every registered recordset gets the new text as its source.
    for (int j = 0; j < size; j++) ((RECORDSET)this.recCon.elementAt(j)).Com_setSource(text);
  }

  public void setCommandTimeout(long timeout)
    throws ADOException
  {
    this.command.setCommandTimeout(timeout);
  }

  public void setCommandType(int type)
    throws ADOException
  {
    this.command.setCommandType(type);
    int size = this.recCon.size();
    // Every registered recordset gets the new command type.
    for (int j = 0; j < size; j++) ((RECORDSET)this.recCon.elementAt(j)).setCmdType(type);
  }

  /**
   * Detaches the connection from this command and from the underlying command. Registered
   * recordsets whose state is 0 are detached as well through setACon.
   */
  private void setCon() throws ADOException {
    this.ActiveConnection = null;
    this.command.setActiveConnection(null);
    int size = this.recCon.size();
    for (int j = 0; j < size; j++) {
      RECORDSET recordset = (RECORDSET)this.recCon.elementAt(j);
      if (recordset.getState() == 0L)
        recordset.setACon();
    }
  }

  /**
   * Always throws, since there is no default property to assign.
   */
  public void setDeftProp(HalcType value) throws HalcExcep
  {
    throwExcep(new ADOException(438, null));
  }

  /**
   * The value is stored in string form. A lookup that returns null is silently ignored.
   */
  public void setItem(HalcType index, HalcType value)
    throws HalcExcep
  {
    try
    {
      this.Parameters = getParameters();
      if (this.Parameters == null) throw new ADOException(3265, "ADODB.COMMAND.Parameters");

      if (PublicOpt.getTrueType(index) == 9) {
        PARAMETER parameter = this.Parameters.Item(PublicOpt.toString(index));
        if (parameter != null) parameter.setValue(PublicOpt.toString(value)); 
      }
      else {
        PARAMETER parameter = this.Parameters.Item(PublicOpt.toInt(index));
        if (parameter != null) parameter.setValue(PublicOpt.toString(value));
      }
    }
    catch (ADOException e) {
      throwExcep(e);
    }
  }

  public void setItem(HalcType[] indexes, HalcType value) throws HalcExcep
  {
  }

  public void setName(String name)
    throws ADOException
  {
    this.command.setName(name);
  }

  /**
   * Always throws, which makes Parameters read-only through setProp.
   */
  public void setParameters(PARAMETERS parameters)
    throws ADOException
  {
    throw new ADOException(3218, "ADODB.COMMAND");
  }

  public void setPrepared(boolean prepared)
    throws ADOException
  {
    this.command.setPrepared(prepared);
  }

  /**
   * Names at indexes 8 to 10 have no case here and are ignored without error. Setting State,
   * Parameters or Properties reaches a setter that always throws.
   */
  public void setProp(String name, HalcType value)
    throws HalcExcep
  {
    int k = -1;
    byte b = 0;
    int length = this.sprop.length;
    try {
      do {
        k++;
        if (name.equalsIgnoreCase(this.sprop[k])) break; 
      }
      while ((
        k < this.sprop.length));
    }
    catch (Exception e)
    {
      throwExcep(new ADOException(-2146827850, new StringBuffer("ADODB.Command.").append(name).toString()));
    }
    try
    {
      if (value != null) b = PublicOpt.getTrueType(value);
      switch (k) {
      case 6:
        setParameters((PARAMETERS)value.obj);
        break;
      case 1:
        if ((b == 11) || (b == 10)) {
          throw new ADOException(-2147352571, "ADODB.COMMAND.CommandText");
        }

        setCommandText(PublicOpt.toString(value));
        break;
      case 3:
        setCommandType(PublicOpt.toInt(value));
        break;
      case 0:
        // A type 9 value opens a new connection from that string, type 32 attaches an existing
        // CONNECTION wrapper, type 10 detaches, and anything else is an error.
        if (b == 9) setActiveConnection(PublicOpt.toString(value));
        else if (b == 32) setActiveConnection((CONNECTION)value.obj);
        else if (b == 10) setCon(); else {
          throw new ADOException(3001, "ADODB.COMMAND.AcitveConnection");
        }
        break;
      case 2:
        setCommandTimeout(PublicOpt.toLong(value));
        break;
      case 5:
        setState(PublicOpt.toLong(value));
        break;
      case 4:
        // Any nonzero value sets Prepared to true.
        if (PublicOpt.toInt(value) == 0) setPrepared(false);
        else
          setPrepared(true); break;
      case 11:
        if ((b == 11) || (b == 10))
          throw new ADOException(-2147352571, "ADODB.COMMAND.Name");
        setName(PublicOpt.toString(value));
        break;
      case 7:
        setProperties((PROPERTIES)value.obj);
      }
    }
    catch (ADOException e) {
      throwExcep(e);
    }
  }

  /**
   * Only handles "Parameters" with exactly two arguments: a position or name, then a value stored
   * as a string. Every other call is ignored without error.
   */
  public void setProp(String name, HalcType[] args) throws HalcExcep
  {
    if ((name.equalsIgnoreCase("Parameters")) && (args.length == 2))
      try
      {
        if (PublicOpt.getTrueType(args[0]) == 9)
          Parameters(PublicOpt.toString(args[0]), PublicOpt.toString(args[1]));
        else {
          Parameters(PublicOpt.toInt(args[0]), PublicOpt.toString(args[1]));
        }
      }
      catch (ADOException e) {
        throwExcep(e);
      }
  }

  /**
   * Always throws, so Properties can't be replaced.
   */
  public void setProperties(PROPERTIES properties)
    throws ADOException
  {
    throw new ADOException(5, "ADODB.COMMAND");
  }

  /**
   * Duplicates are not checked, so a recordset registered twice receives every update twice.
   */
  public void setRecordset(RECORDSET recordset)
  {
    this.recCon.addElement(recordset);
  }

  /**
   * Always throws, so State is read-only.
   */
  public void setState(long state)
    throws ADOException
  {
    throw new ADOException(3218, "ADODB.COMMAND");
  }

  /**
   * Always throws, which makes any return after a call to it unreachable.
   */
  private void throwExcep(ADOException adoException) throws HalcExcep
  {
    HalcExcep excep = new HalcExcep(adoException.getErrorCode(), adoException.getSource(), null);
    excep.setMessage(adoException.getMessage());
    throw excep;
  }
}
