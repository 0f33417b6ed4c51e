/*
 * Wraps an ADORecordset so that script code can drive it by name. getProp, setProp and the two
 * invokeM overloads look the name up case-insensitively in the props or mths array, use its index
 * to pick a case, unpack the HalcType arguments and call the typed methods, which in turn call the
 * held delegate. Most operations first call checkState_close or checkState_open, and both read the
 * delegate's state, where 0 means closed. Attaching a CONNECTION replaces the delegate with one
 * made by that connection and carries its settings over; closeOldRec goes the other way when the
 * connection is dropped. refCount, addRef and hasRef count users, so destroy can release the
 * connection once the connection's own count reaches zero.
 */
package runtime.ADODB;

import ADOInterface.ADOCommand;
import ADOInterface.ADOException;
import ADOInterface.ADORecordset;
import ADOInterface.Data;

import HADO.HConnection;
import HADO.NoConnectADO.Recordset;

import java.io.File;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 *本类为ADODB.RECORDSET的实现类
 *
*/

public class RECORDSET implements HalcWrap, HalcCollection {

  //public
  public FIELDS fields = null;

  //package
  ADORecordset recordset = null;
  /**
   * Built by getProperties on its first call and reused after that, so the value table passed in
   * that first call stays fixed for the life of this object.
   */
  PROPERTIES proper = null;

  //private
  private CONNECTION ActiveConnection;

  /*----所有recordset对象属性 begin----*/
  private long CursorType = 0L;

  private long LockType = 1L;

  private long PageSize = 10L;

  private long CacheSize = 1L;

  private int  MaxRecords = 0;

  private String Filter = null;

  private String Sort = null;

  private String Source = null;

  private String index = "";

  private String DataMember = "";
  /*----所有recordset对象属性 end----*/

  private boolean close = true;
  //访问recordset的filter属性时使用
  private boolean setfilter = false;
  //访问recordset的sort属性时使用
  private boolean setsort = false;
  //访问recordset的source属性时使用
  private boolean setsource = false;
  //访问recordset的CursorLocation属性时使用
  //如果在open前设置，则connection时使用此值
  private boolean setCurLoc = false;
  //由已有的ADORecordset构造时为true
  //在addRef中增加连接的引用后清除
  private boolean isExecute = false;

  /**
   * Set to true when a connection is given as a string and to false when one is given as a
   * CONNECTION or removed, but only while the cursor location is not 3.
   */
  boolean conISstring = false;

  // 当recordset关闭时为true，打开后为false
  private boolean isclose = false;

  //所有recordset方法
  private String[] mths = {
      "addnew", "cancel", "cancelbatch", "cancelupdate",
      "clone", "close", "comparebookmarks", "delete", "find",
      "getrows", "getstring", "move", "movefirst",
      "movelast", "movenext", "moveprevious",
      "nextrecordset", "open", "rdssubmit",
      "reopen", "requery", "resync", "save",
      "supports", "update", "UpdateBatch", "fields",
      "properties", "getAlias"
  };
  //所有recordset属性
  private String[] props = {
      "absolutepage", "absoluteposition", "activeconnection", "bof", "bookmark",
      "cachesize", "cursorlocation", "cursortype", "editmode", "eof",
      "filter", "locktype", "marshaloptions", "maxrecords", "pagecount",
      "pagesize", "recordcount", "sort", "source", "state",
      "status", "fields", "properties", "addnew", "cancelbatch",
      "cancelupdate", "clone", "close", "delete", "getrows", "movefirst",
      "movelast", "moveprevious", "movenext", "nextrecordset", "requery",
      "resync", "update", "open","UpdateBatch", "cancel","ActiveCommand","GetString",
      "getAlias", "index", "DataMember"
  };
  //delete 方法的affctrecords参数
  private long NUM_Affected = -1;

  //引用数
  int refCount = 0;

  /**
   * 构造函数
   */
  public RECORDSET() {
    // A new object starts with a disconnected Recordset delegate and no fields, so a later Open
    // without a connection takes the file path.
    recordset = new Recordset();
  }

  /**
   * 构造函数
   * 由已有的 ADORecordset 构造，用于 Clone 和 NextRecordset
   */
  RECORDSET(ADORecordset rec, CONNECTION conn) throws ADOException {
    this.recordset = rec;
    this.ActiveConnection = conn;
    // Defers taking a reference on the connection until addRef first makes refCount positive, so a
    // wrapper built here adds to the connection's count only once it has a reference of its own.
    this.isExecute = true;
    if (this.ActiveConnection != null) {
      this.ActiveConnection.setRecordset(this);
    }
    this.fields = new FIELDS(rec.getFields(), this);
    // An already-open delegate (state not 0) makes this wrapper open at once; otherwise close
    // keeps its default of true.
    if (recordset.getState() != 0L) {
      this.close = false;
    }
  }

	public void Activate() { }

	public void DeActivate() { }

  /**
   * Adds n, which may be negative, to refCount. The first time the count is positive on a wrapper
   * built from an existing delegate, it adds one reference to the connection and clears isExecute,
   * so that step happens only once.
   */
  public void addRef(int n) {
    refCount += n;
    if (refCount > 0 && isExecute && ActiveConnection != null) {
      isExecute = false;
      ActiveConnection.addRef(1);
    }
  }

  /**
   * 检测状态是否是 closed,用于大部分方法执行时以及获得属性时
   */
  private void checkState_close() throws ADOException {
    // Raises ADOException 3704 whenever getClose reports delegate state 0; this guards every
    // operation that needs an open recordset.
    if (getClose() == true) {
      throw new ADOException(3704,null);
    }
  }

  /**
   * 检测状态是否是 open,用于 Open 方法执行时，COMMAND 属性执行时
  **/
  private void checkState_open() throws ADOException {
    // The opposite guard: raises 3705 when the delegate is not in state 0, so settings that must
    // be fixed before opening are refused afterwards.
    if (getClose() == false) {
       throw new ADOException(3705,null);
     }
  }

  /*
   * closeOldRec: 当用Connection属性执行CONNECTION对象后
   *              进行原RECORDSET对象的关闭操作时
   *              将原RECORDSET里的某些属性存起来
   *              给新的用
  */
  private ADORecordset closeOldRec() throws ADOException {
    // Builds a fresh disconnected Recordset that takes cursor type, lock type, page size, cache
    // size, cursor location and max records from the current delegate, read before the caller
    // closes or drops it.
    ADORecordset rec = new Recordset();
    rec.setCursorType(getCursorType());
    rec.setLockType(getLockType());
    rec.setPageSize(getPageSize());
    rec.setCacheSize(getCacheSize());
    rec.setCursorLocation(getCursorLocation());
    rec.setMaxRecords(getMaxRecords());
    // Filter, sort and source are copied only when non-null, and their flags are raised so that a
    // later setConnection copies them again into the connection's new delegate.
    if (getFilter() != null) {
      setfilter = true;
      rec.setFilter(getFilter());
    }
    if (getSort() != null) {
      setsort = true;
      rec.setSort(getSort());
    }
    if (getSource() != null) {
      setsource = true;
      rec.setSource(getSource());
    }
    // Puts this wrapper in the closed state, with no fields and the cursor location no longer
    // marked as user-chosen; the caller installs the returned object as the delegate.
    this.fields = null;
    this.isclose = false;
    close = true;
    setCurLoc = false;
    return rec;
  }

  /**
   * conClose 在 CONNECTION 类建立连接后
   *         被关闭的 RECORDSET 对象调用此方法
   */
  public void conClose() throws ADOException {
    // With cursor location 3 the recordset keeps its delegate and connection when the connection
    // closes. Otherwise the connection is dropped, the settings are saved into a new disconnected
    // delegate, and the old delegate is closed and replaced.
    if (getCursorLocation() == 3L) {
      return;
    }
    ActiveConnection = null;
    // closeOldRec runs before Close so that the settings are read from the old delegate before it
    // is closed.
    ADORecordset rec = closeOldRec();
    recordset.Close();
    recordset = rec;
  }

  /**
   * Turns a script value into the Object[] taken by the delegate's AddNew, Update and GetRows.
   * With setorupdate true the value names fields: type 9 becomes a String, types 2, 3, 4, 5 and 7
   * become an Integer through toInt, a type 13 array is converted element by element under the
   * same rules, and anything else raises 3265. For example an array of "Id" and 2 gives {"Id",
   * Integer 2}. With setorupdate false the value holds data, converted as below.
   */
  private Object convertHaltype(HalcType type, boolean setorupdate) throws ADOException,HalcExcep {
    byte btyp = PublicOpt.getTrueType(type);
    Object[] obj = null;
    if (setorupdate) {//字段名
      if (btyp == 9) {
        obj = new Object[1];
        obj[0] = PublicOpt.toString(type);
      } else
      if ( (btyp == 2) || (btyp == 4) ||
          (btyp == 3) || (btyp == 5) ||
          (btyp == 7)) {
        obj = new Object[1];
        obj[0] = new Integer(PublicOpt.toInt(type));
      } else
      if (btyp == 13) {
        int n = PublicOpt.getMaxNumber(type);
        obj = new Object[n];
        for (int i = 0; i < n; i++) {
          HalcType tmp = PublicOpt.getArrayElement(i, type);
          byte b = PublicOpt.getTrueType(tmp);
          if (b == 9) {
            obj[i] = PublicOpt.toString(PublicOpt.getArrayElement(i,type));
          } else
          if ((b == 2) || (b == 4) ||
              (b == 3) || (b == 5) ||
              (b == 7)) {
            obj[i] = new Integer(PublicOpt.toInt(PublicOpt.getArrayElement(i,type)));
          } else {
            throw new ADOException(3265, "ADODB.RecordSet.Update");
          }
        }
        return obj;
      } else {
        // throwExcep always throws, so the final return is never reached with obj still null.
        throwExcep(new ADOException(3265, "ADODB.RecordSet.Update"));
      }
    } else {//字段值，空值转为null
      // Data values: types 11 and 0 become null, type 14 becomes a byte array, a type 13 array is
      // converted element by element, and all other types become their string form.
      if ( (btyp == 11) ||
           (btyp == 0)) {
        obj = new Object[1];
        obj[0] = null;
      } else
      if ( btyp == 14) {
        obj = new Object[1];
        obj[0] = PublicOpt.toByteArray(type);
      } else
      if (btyp == 13) {
        int n = PublicOpt.getMaxNumber(type);
        obj = new Object[n];
        for (int i = 0; i < n; i++) {
          HalcType tmp = PublicOpt.getArrayElement(i, type);
          byte b = PublicOpt.getTrueType(tmp);
          if ( (b == 11) ||
               (b == 0)) {
            obj[i] = null;
          } else
          if ( b == 14) {
            obj[i] = PublicOpt.toByteArray(PublicOpt.getArrayElement(i,type));
          } else
          if (b == 13) {
            // An array nested inside a data array is refused with 3265.
            throw new ADOException(3265, "ADODB.RecordSet.Update");
          } else {
            // Any other element type, numbers included, is passed on as its string form, just as a
            // single value is.
            obj[i] = PublicOpt.toString(PublicOpt.getArrayElement(i,type));
          }
        }
        return obj;
      } else {
        obj = new Object[1];
        obj[0] = PublicOpt.toString(type);
      }
    }
    return obj;
  }
  /**
   * 将 GetRows 返回的二维数组转换为 Halc 数组
   */
  private HalcType convertObject(Object obj) throws ADOException,HalcExcep {
    // Anything that is not exactly two-dimensional raises ADOException -1 with an empty source.
    if (getArrayDims(obj) != 2) {
      throw new ADOException(-1, "");
    }
    Object[][] o = (Object[][]) obj;
    int rows = o.length;
    // The column count comes from row 0, so every row is read with that width.
    int cols = o[0].length;
    HalcType arr = DataOpt.newHalcType(new int[] {
                                       rows - 1, cols - 1});
    // ary is reused as the [row, column] index pair for each setItem call below.
    HalcType[] ary = new HalcType[2];
    for (int i = 0; i < cols; i++)for (int j = 0; j < rows; j++) {
      ary[0] = DataOpt.newHalcType(j);
      ary[1] = DataOpt.newHalcType(i);
      Object a = o[j][i];
      HalcType tmpa = new HalcType();
      if (a == null) tmpa.type = 11;
      else {
         Data data = (Data) a;
         tmpa.type = FIELD.gettype(data.type);
         // The mapped type is written back into the Data object, so the cell in the array passed
         // in is changed as well.
         data.type = tmpa.type;
         if (data.type == 9) {
           if (data.val == null) {
             // A string cell with a null value becomes an empty string, not type 11.
             tmpa.obj = "";
           } else {
             tmpa.obj = data.val.toString();
           }
         } else
         if ( (data.type == 6) || (data.type == 5) ||
        		  (data.type == 7)) {
           try {
             // Types 5, 6 and 7 are parsed as a double from the value's string form; if parsing
             // fails, the cell becomes type 11.
             tmpa.d = (new Double(data.val.toString())).doubleValue();
           } catch (Exception e) {
             tmpa.type = 11;
           }
         } else
         if ( (data.type == 3) || (data.type == 4) ||(data.type == 1)){
             try {
               // Types 1, 3 and 4 are parsed as a long in the same way, with the same fallback to
               // type 11.
               tmpa.l = (new Long(data.val.toString())).longValue();
             } catch (Exception e) {
               tmpa.type = 11;
             }
         } else if (data.type == 8) {
           if (data.val != null && !data.val.toString().equals("")) {
             try {
               Date dt = null;
               // A date is read as a Timestamp instance, then as a JDBC timestamp string, then as
               // a date string in the default locale, and last as a time string, in that order.
               if (data.val instanceof Timestamp) {
                 dt = (Timestamp) data.val;
               } else {
                 try {
                   dt = Timestamp.valueOf(data.val.toString());
                 } catch (Exception e) {
                   try {
                     dt = (DateFormat.getDateInstance()).parse(data.val.toString());
                   } catch (Exception e1) {
                     dt = Time.valueOf(data.val.toString());
                   }
                 }
               }
               // The shared FIELD.calendar is locked while in use. The zone and daylight offsets
               // in force at dt are added to the epoch milliseconds, so l holds local wall-clock
               // time counted as if it were UTC. At +8 hours, a time of 3,600,000 ms after the
               // epoch is stored as 32,400,000.
               synchronized (FIELD.calendar) {
                 FIELD.calendar.setTime(dt);
                 int s = FIELD.calendar.get(Calendar.ZONE_OFFSET) +
                    FIELD.calendar.get(Calendar.DST_OFFSET);
                 tmpa.l = dt.getTime() + s;
               }
             } catch (Exception e2) {

             }
           } else {
             // A null or empty date value becomes type 11. If none of the parsers above accept the
             // text, the cell keeps type 8 and l is left unset.
             tmpa.type = 11;
           }
         } else {
        	 // Any other mapped type keeps the raw value object as it is.
        	 tmpa.obj = data.val;
         }
      }
      HalcArray tmparray = (HalcArray) arr.obj;
      tmparray.setItem(ary, tmpa);
    }
    return arr;
  }

  /**
   * Drops one reference from the connection and destroys the connection when it has none left.
   * Then it destroys the delegate with argument true and marks this wrapper closed, with no
   * fields.
   */
  public void destroy() {
    if (ActiveConnection != null) {
      ActiveConnection.addRef( -1);
      if (ActiveConnection.hasRef() == false) {
        ActiveConnection.destroy();
      }
    }
    recordset.destroy(true);
    fields = null;
    close = true;
  }

  //public
  public long getAbsolutePage() throws ADOException {
    checkState_close();
    return recordset.getAbsolutePage();
  }

  public long getAbsolutePosition() throws ADOException {
    checkState_close();
    return recordset.getAbsolutePosition();
  }

  public COMMAND getActiveCommand() throws ADOException {
    checkState_close();
    ADOCommand com = recordset.getActiveCommand();
    if (com == null) return null;
    return new COMMAND(com);
  }

  public CONNECTION getActiveConnection() throws ADOException {
    return ActiveConnection;
  }

  public String getAlias() {
    // While the close flag is set, a fixed alias string is returned and the delegate is not asked.
    if (close == true) return "iASP_ADO 1.000";
    return recordset.getAlias();
  }

  /**
   * 返回数组的维数
   */
  private int getArrayDims(Object o) {
    // Counts array nesting by walking the component types: an Object[][] gives 2 and a plain
    // String gives 0.
    int intCount = 0;
    Class c = o.getClass();
    while (c.isArray()) {
      intCount++;
      c = c.getComponentType();
    }
    return intCount;
  }

  public boolean getBof() throws ADOException {
    checkState_close();
    return recordset.getBof();
  }

  public long getBookmark() throws ADOException {
    checkState_close();
    return recordset.getBookmark();
  }

  public long getCacheSize() throws ADOException {
    return recordset.getCacheSize();
  }

  public boolean getClose() throws ADOException {
    // Closed means the delegate's state is exactly 0; any other state counts as open.
    if (getState() == 0) return true;
    return false;
  }

  private int getCmdType() {
    return (int) recordset.getCmdType();
  }

  public long getCursorLocation() throws ADOException {
    return recordset.getCursorLocation();
  }

  public long getCursorType() throws ADOException {
    return recordset.getCursorType();
  }

  public String getDataMember() {
    return DataMember;
  }

  /**
   * The default property is the Fields collection, wrapped as a HalcType; an ADOException becomes
   * a HalcExcep.
   */
  public HalcType getDeftProp() throws HalcExcep {
    try {
      return DataOpt.newHalcType(getFields());
    } catch (ADOException e) {
      throwExcep(e); return null; //使编译通过
    }
  }

  public long getEditMode() throws ADOException {
    checkState_close();
    long l = recordset.getEditMode();
    // Delegate edit mode 4 is reported as 0; every other value passes through unchanged.
    if (l == 4L) {
      return 0L;
    }
    return l;
  }

  public boolean getEof() throws ADOException {
    checkState_close();
    return recordset.getEof();
  }

  public FIELDS getFields() throws ADOException {
    // A new FIELDS wrapper is built only when the close flag is set and none exists yet; in every
    // other case the current value is returned as it is, which may be null.
    if (close == true && fields == null) {
      fields = new FIELDS(recordset.getFields(),this);
      return fields;
    }
    return fields;
  }

  public String getFilter() throws ADOException {
    return recordset.getFilter();
  }

  public String getIndex() {
    return index;
  }

  /**
   * Looks a field up by name when the key has type 9 and by ordinal otherwise, and wraps the
   * FIELD; it raises 3265 while fields is null.
   */
  public HalcType getItem(HalcType id) throws HalcExcep {
    try {
      if (fields == null) throw new ADOException(3265,"ADODB.RECORDSET.Item");
      if (PublicOpt.getTrueType(id) == 9) {
        return DataOpt.newHalcType(fields.Item(PublicOpt.toString(id)));
      }
      return DataOpt.newHalcType(fields.Item(PublicOpt.toInt(id)));
    } catch (ADOException e) {
      throwExcep(e); return null; //使编译通过
    }
  }

  public HalcType getItem(HalcType[] ids) throws HalcExcep {
    return null;
  }

  public long getLockType() throws ADOException {
    // With cursor location 3, delegate lock type 2 is reported as 4. getLockType1 returns the raw
    // value, and that raw value is what the Open overloads pass on.
    if (recordset.getCursorLocation() == 3L &&
        recordset.getLockType() == 2L) {
      return 4L;
    }
    return recordset.getLockType();
  }

  private long getLockType1() throws ADOException {
    return recordset.getLockType();
  }

  public long getMarshalOptions() throws ADOException {
    return recordset.getMarshalOptions();
  }

  public int getMaxRecords() throws ADOException {
    return recordset.getMaxRecords();
  }

  public String[] getMethodNames() {
    // These are display names only; invokeM matches against mths, so a name added here has no
    // effect there.
    return new String[] {"AddNew","Cancel","CancelBatch","CancelUpdate",
    "Clone","Close","CompareBookmark","Delete","Find","GetRows","GetString",
    "Move","MoveFirst","MoveLast","MoveNext","MovePrevious","NextRecordset",
    "Open","RDSSubmit","ReOpen","Requery","Resync","Save","Supports","Update",
    "UpdateBatch"};
  }

  public Object getObject() {
    return this;
  }

  public long getPageCount() throws ADOException {
    checkState_close();
    return recordset.getPageCount();
  }

  public long getPageSize() throws ADOException {
    return recordset.getPageSize();
  }

  /**
   * Reads a property or runs a method that takes no arguments. The index found in props selects
   * the case, so the order of props and the case numbers must stay in step. Entries that return a
   * value are wrapped in a HalcType; action entries such as MoveNext run and then return null.
   */
  public HalcType getProp(String name) throws HalcExcep {
    int i = -1;
    try {
      // Scans props case-insensitively. An unknown or null name runs past the end or throws, and
      // the catch turns that into error -2146827850. For example "EOF" stops at index 9.
      while (!name.equalsIgnoreCase(props[++i])) {}
    } catch (Exception e) {
      throwExcep(new ADOException(-2146827850,
                                    "ADODB.RECORDSET." + name));
    }
    try {
      HalcType type;
      switch (i) {
        case 0:
          return DataOpt.newHalcType(getAbsolutePage());

        case 1:
          return DataOpt.newHalcType(getAbsolutePosition());

        case 2:
          return DataOpt.newHalcType(getActiveConnection());

        case 3:
          if (getBof() == true) return DataOpt.newHalcType(true);
          return DataOpt.newHalcType(false);

        case 4:
          // Bookmarks are returned to scripts as a double.
          return DataOpt.newHalcType( (double) getBookmark());

        case 5:
          return DataOpt.newHalcType(getCacheSize());

        case 6:
          return DataOpt.newHalcType(getCursorLocation());

        case 7:
          return DataOpt.newHalcType(getCursorType());

        case 8:
          return DataOpt.newHalcType(getEditMode());

        case 9:
          if (getEof() == true) return DataOpt.newHalcType(true);
          return DataOpt.newHalcType(false);

        case 10:
          return DataOpt.newHalcType(getFilter());

        case 11:
          return DataOpt.newHalcType(getLockType());

        case 12:
          return DataOpt.newHalcType(getMarshalOptions());

        case 13:
          return DataOpt.newHalcType(getMaxRecords());

        case 14:
          return DataOpt.newHalcType(getPageCount());

        case 15:
          return DataOpt.newHalcType(getPageSize());

        case 16:
          return DataOpt.newHalcType(getRecordCount());

        case 17:
          return DataOpt.newHalcType(getSort());

        case 18:
          return DataOpt.newHalcType(getSource());

        case 19:
          return DataOpt.newHalcType(getState());

        case 20:
          return DataOpt.newHalcType(getStatus());

        case 21:
          return DataOpt.newHalcType(getFields());

        case 22:
          return DataOpt.newHalcType(getProperties(this));

        case 23:
          AddNew();
          break;

        case 24:
          CancelBatch();
          break;

        case 25:
          CancelUpdate();
          break;

        case 26:
          return DataOpt.newHalcType(Clone());

        case 27:
          Close();
          break;

        case 28:
          Delete();
          break;

        case 29:
          return GetRows();

        case 30:
          MoveFirst();
          break;

        case 31:
          MoveLast();
          break;

        case 32:
          MovePrevious();
          break;

        case 33:
          MoveNext();
          break;

        case 34:
          // The result is wrapped by hand: type 32 holding the new RECORDSET, or type 10 with a
          // null obj when the delegate has no further result.
          RECORDSET rec = NextRecordset();
          type = new HalcType();
          type.obj = rec;
          type.type = (rec == null) ? (byte) 10 :
              (byte) 32;
          return type;


        case 35:
          Requery();
          break;

        case 36:
          Resync();
          break;

        case 37:
          Update();
          break;

        case 38:
          Open();
          break;

        case 39:
          UpdateBatch();
          break;

        case 40:
          Cancel();
          break;

        case 41:
          return DataOpt.newHalcType(getActiveCommand());

        case 42:
          return DataOpt.newHalcType(GetString());

        case 43:
          return DataOpt.newHalcType(getAlias());

        case 44:
          return DataOpt.newHalcType(getIndex());

        case 45:
          return DataOpt.newHalcType(getDataMember());

        default:
          throwExcep(new ADOException(-2146827850,
                                     "ADODB.RECORDSET." + name));
      }
     } catch (ADOException e) { throwExcep(e); }
    return null;
  }

  public String[] getPropNames() {
    // Only entries 0 to 20 plus 41 (ActiveCommand), 22 names in all, are listed as properties; the
    // method-like entries and the last few entries of props are left out.
    int[] ia = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
        20, 41};
    String[] ret = new String[ia.length];
    for (int i = 0; i < ret.length; i++) ret[i] = props[ia[i]];
    return ret;
  }

  /**
   * Fills a 90-entry table with "Not support", except entry 10, which is "30", and passes it to
   * PROPERTIES only on the first call. Later calls return the cached object and ignore rec.
   */
  public PROPERTIES getProperties(RECORDSET rec) throws ADOException {
    String[] ret = new String[90];
    for (int i = 0; i < 90; i++) {
      ret[i] = "Not support";
    }

    ret[10] = "30";

    if (proper == null) {
      proper = new PROPERTIES(rec, true, ret);
    }
    return proper;
  }

  public long getRecordCount() throws ADOException {
    checkState_close();
    long i = recordset.getRecordCount();
    return i;
  }

  public String getSort() throws ADOException {
    return recordset.getSort();
  }

  public String getSource() throws ADOException {
    return recordset.getSource();
  }

  public long getState() throws ADOException {
    return recordset.getState();
  }

  public long getStatus() throws ADOException {
    checkState_close();
    return recordset.getStatus();
  }

  public String getTypeName() {
    return "Recordset";
  }

  public boolean hasDefProp() {
    return true;
  }

  public boolean hasRef() {
    // True whenever refCount is not zero, a negative count included.
    if (refCount == 0) return false;
    return true;
  }


  /**
   * Runs a method named in mths with at most one argument. value is null when the script passed
   * none, and several cases choose their overload by that. The index order of mths must match the
   * case numbers.
   */
  public HalcType invokeM(String name, HalcType value) throws
      HalcExcep {
    int a = -1;
    // Uses the same lookup as getProp: an unknown name runs off the end of mths and becomes error
    // -2146827850.
    try {
      while (!name.equalsIgnoreCase(mths[++a]));
    } catch (Exception e) {
      throwExcep(new ADOException( -2146827850, "ADODB.RECORDSET." + name));
    }
    try {
      HalcType type;
      byte b1 = 0;
      if (value != null) {
        b1 = PublicOpt.getTrueType(value);
        // An argument of type 11 is refused with -2147352571 for Delete, GetRows, GetString, Move,
        // NextRecordset, Open, Resync, Save, UpdateBatch and Properties.
        if ((b1 == 11) &&
            (a == 7 || a == 9 || a == 10 || a == 11 || a == 16 || a == 17 ||
             a == 21 || a == 22 || a == 25 || a == 27)) {
          throw new ADOException( -2147352571, "ADODB.Recordset." + name);
        }
      }
      switch (a) {
        case 0:
          AddNew();
          break;

        case 1:
          Cancel();
          break;

        case 2:
          if (value == null) CancelBatch();
          else CancelBatch(PublicOpt.toLong(value));
          break;

        case 3:
          CancelUpdate();
          break;

        case 4:
          return DataOpt.newHalcType(Clone());

        case 5:
          Close();
          break;

        case 7:
          if (value == null) Delete();
          else {
            Delete(PublicOpt.toLong(value));
            // Writes NUM_Affected back into the caller's argument as type 4, so the script reads
            // it as an out-parameter.
            value.d = NUM_Affected;
            value.type = 4;
          }
          return null;

        case 8:
          Find(PublicOpt.toString(value));
          return null;

        case 9:
          // With no argument every row is fetched; otherwise the argument is passed on as the row
          // count.
          if (value == null) return GetRows();
          return GetRows(PublicOpt.toInt(value));

        case 10:
          return DataOpt.newHalcType(GetString(PublicOpt.toInt(value)));

        case 11:
          Move(PublicOpt.toInt(value));
          return null;

        case 12:
          MoveFirst();
          break;

        case 13:
          MoveLast();
          break;

        case 14:
          MoveNext();
          break;

        case 15:
          MovePrevious();
          break;

        case 16:
          RECORDSET rec = null;
          if (value == null) rec = NextRecordset();
          else rec = NextRecordset( (int) PublicOpt.toInt(value));
          type = new HalcType();
          type.obj = rec;
          type.type = (rec == null) ? (byte) 10 :
              (byte) 32;
          return type;

        case 17:
          if (value == null) {
            Open();
          } else {
            String source = null;
            byte b2 = b1;
            // Type 12 (omitted) opens the stored Source. A COMMAND object is bound to this
            // recordset and becomes the active command, which also sets Source. Type 10 raises
            // -2146824579 and any other non-string raises 3001. A string is used as the source
            // text.
            if (b2 == 12) {
              source = this.getSource();
            } else
            if (b2 == 32 && value.obj instanceof COMMAND) {
              COMMAND command = (COMMAND) value.obj;
              command.setRecordset(this);
              setActiveCommand(command);
              source = this.getSource();
            } else
            if (b2 == 10) {
              throw new ADOException( -2146824579, "ADODB.RecordSet.Open");
            } else
            if (b2 != 9) { //用户拿别的值当作source
              throw new ADOException(3001, "ADODB.RECORDSET.Open");
            } else {
              source = PublicOpt.toString(value);
            }
            Open(source);
          }
          break;

        case 20:
          Requery();
          break;

        case 21:
          if (value == null) Resync();
          else {
            Resync( (int) PublicOpt.toInt(value));
          }
          break;

        case 22:
          if (value == null) Save();
          else {
            if (b1 == 9) {
              Save(PublicOpt.toString(value));
            } else {
          	  Save((int) PublicOpt.toInt(value));
            }
          }
          break;
        case 23:
          if (Supports(PublicOpt.toLong(value))) return DataOpt.newHalcType(true);
          return DataOpt.newHalcType(false);

        case 24:
          Update();
          break;

        case 25:
          if (value == null) {
            UpdateBatch();
          } else {
            UpdateBatch(PublicOpt.toLong(value));
          }

          break;

        case 26:
          // "fields" with one argument returns the FIELD chosen by name or ordinal through
          // getItem.
          return getItem(value);
        case 27:
          // A type 9 argument picks a property by name; anything else picks it by ordinal.
          if (b1 == 9) {
            return DataOpt.newHalcType(Properties(PublicOpt.toString(value)));
          } else {
            return DataOpt.newHalcType(Properties(PublicOpt.toInt(value)));
          }
        case 28:
          return DataOpt.newHalcType(getAlias());

        default:
          // CompareBookmarks, RDSSubmit and ReOpen have no one-argument form here and end in this
          // error.
          throwExcep(new ADOException( -2146827850, "ADODB.RECORDSET." + name));
      }
    } catch (ADOException e) { throwExcep(e); }
    return null;
  }

  /**
   * Runs methods that take two or more arguments, one array element per position, with type 12
   * marking an omitted argument. Only AddNew, CompareBookmarks, Find, GetRows, GetString, Move,
   * Open, Resync, Save and Update have cases; Resync always raises -2147467258, and any other name
   * raises -2146827850.
   */
  public HalcType invokeM(String name, HalcType[] value) throws HalcExcep {
    int a = -1;
    try {
      while (!mths[++a].equalsIgnoreCase(name));
    } catch (Exception e) {
      throwExcep(new ADOException( -2146827850, "ADODB.RECORDSET." + name));
    }
    try {
      switch (a) {
        case 0:
          if (value.length == 2) {
            // AddNew needs exactly a field list and a value list, and the first must not be
            // omitted; any other count raises 41001.
            if (PublicOpt.getTrueType(value[0]) == 12) {
              throw new ADOException(3001, "ADODB.RECORDSET.AddNew");
            } else {
              this.AddNew(value[0], value[1]);
            }
          } else {
            throw new ADOException(41001, "ADODB.RECORDSET.AddNew");
          }
          break;

        case 6:
          if (value.length == 2) {
            int r = CompareBookmarks(PublicOpt.toLong(value[0]),PublicOpt.toLong(value[1]));
            return DataOpt.newHalcType(r);
          } else
            throw new ADOException(41001, "ADODB.RECORDSET.CompareBookmarks");

        case 8: {
          // Direction d defaults to 1 and changes only when a third argument is given and not
          // omitted. A fourth argument, the start, is passed as a string for type 7 and as an int
          // otherwise, and type 9 is refused with -2147217906.
          int d = 1;
          if (value.length == 2) {
            Find(PublicOpt.toString(value[0]),PublicOpt.toLong(value[1]));
          } else if (value.length == 3) {
            if (PublicOpt.getTrueType(value[2]) != 12) {
              d = (int)PublicOpt.toInt(value[2]);
            }
            Find(PublicOpt.toString(value[0]),PublicOpt.toLong(value[1]),d);
          } else if (value.length == 4) {
            if (PublicOpt.getTrueType(value[2]) != 12) {
              d = (int)PublicOpt.toInt(value[2]);
            }
            byte b = PublicOpt.getTrueType(value[3]);
            if (b == 9) {
              throw new ADOException( -2147217906, "ADODB.Recordset.Find");
            }
            if (b == 7) {
              Find(PublicOpt.toString(value[0]),PublicOpt.toLong(value[1]),d,PublicOpt.toString(value[3]));
            } else {
              Find(PublicOpt.toString(value[0]),PublicOpt.toLong(value[1]),d,PublicOpt.toInt(value[3]));
            }
          } else {
            throw new ADOException(41001, "ADODB.RECORDSET.Find");
          }
          return null;
        }
        case 9: {
          if (value.length > 3) throw new ADOException(41001, "ADODB.RECORDSET.GetRows");
          // The row count defaults to the full record count. A numeric or string first argument
          // replaces it, type 10 is refused, and type 12 keeps the default.
          int rrows = (int) getRecordCount();
          byte b = PublicOpt.getTrueType(value[0]);
          if (b != 12) {
            if ( (b == 2) || (b == 4) ||
                (b == 3) || (b == 5) ||
                (b == 7) || (b == 9)) {
                if (value.length == 4) {
                  long l = PublicOpt.toLong(value[3]);
                  if (l == 0L) {
                    throw new ADOException(3001, "ADODB.RECORDSET.GetRows");
                  }
                }
              rrows = PublicOpt.toInt(value[0]);
            } else if (b == 10) {
              throw new ADOException( -2147352571, "ADODB.RECORDSET.GetRows");
            }
          }
          // With two arguments the second is the start, passed as a string for type 7 and as an
          // int otherwise. With three, an omitted start becomes 0 and the third lists fields,
          // converted by convertHaltype as names.
          if (value.length == 2) {
            byte bset = PublicOpt.getTrueType(value[1]);
            if (bset == 9) {
              throw new ADOException( -2147217906, "ADODB.Recordset.Find");
            }
            if (bset == 7) {
              return GetRows(rrows, PublicOpt.toString(value[1]));
            } else {
              return GetRows(rrows, PublicOpt.toInt(value[1]));
            }
          } else if (value.length == 3) {
            byte bset = PublicOpt.getTrueType(value[1]);
            if (bset == 12) {
              return GetRows(rrows, 0, value[2]);
            } else
            if (bset == 9) {
              throw new ADOException( -2147217906, "ADODB.Recordset.Find");
            } else
            if (bset == 7) {
              return GetRows(rrows, PublicOpt.toString(value[1]), value[2]);
            } else {
              return GetRows(rrows, PublicOpt.toInt(value[1]), value[2]);
            }
          } //if(value.length==3)
          return null;
        }
        case 10: {
          if (value.length > 5) {
            throw new ADOException(41001, "ADODB.RECORDSET.GetString");
          }
          // The defaults match GetString(): first value 2, second -1, a tab between columns, a
          // newline between rows and an empty null text. Each argument given and not omitted
          // replaces its default in order, and the first two elements are always read.
          int nrows = 2, columns = -1;
          String ColumnDelimiter = "\t", RowDelimiter = "\n", NullExpr = "";
          byte b1 = PublicOpt.getTrueType(value[0]);
          byte b2 = PublicOpt.getTrueType(value[1]);
          if (b1 != 12) {
            nrows = PublicOpt.toInt(value[0]);
          }
          if (b2 != 12) {
            columns = PublicOpt.toInt(value[1]);
          }
          if ( (value.length >= 3) && (PublicOpt.getTrueType(value[2]) != 12)) {
            ColumnDelimiter = PublicOpt.toString(value[2]);
          }
          if ( (value.length >= 4) && (PublicOpt.getTrueType(value[3]) != 12)) {
            RowDelimiter = PublicOpt.toString(value[3]);
          }
          if ( (value.length == 5) && (PublicOpt.getTrueType(value[4]) != 12)) {
            NullExpr = PublicOpt.toString(value[4]);
          }
          return DataOpt.newHalcType(GetString(nrows, columns, ColumnDelimiter, RowDelimiter, NullExpr));
        }
        case 11:
          if (value.length == 2) {
            if (PublicOpt.getTrueType(value[1]) == 9) {
              // A type 9 second argument goes to the Move overload that takes a string start;
              // anything else goes to the int one.
              Move(PublicOpt.toInt(value[0]), PublicOpt.toString(value[1]));
            } else {
              Move(PublicOpt.toInt(value[0]), PublicOpt.toInt(value[1]));
            }
          } else {
            throw new ADOException(41001, "ADODB.RECORDSET.Move");
          }
          return null;
        case 17: {
          // Collects Open's five arguments, starting from the current cursor type, the raw lock
          // type and option -1. The source may be omitted (stored Source), a string, or a COMMAND.
          // A COMMAND must come with an omitted connection, else 3707 is raised, and it supplies
          // its command type as the option unless that type is -1. A later argument of type 11
          // raises 3159.
          String source = null;
          CONNECTION com = null;
          long ct = getCursorType();
          long lt = getLockType1();
          long opt = -1;
          byte b1 = PublicOpt.getTrueType(value[0]);
          byte b2 = PublicOpt.getTrueType(value[1]);
          if (value.length > 5) {
            throw new ADOException(41001, "ADODB.RECORDSET.Update");
          } else if (b1 == 12) {
            source = this.getSource();
          } else
          if (b1 == 32 && value[0].obj instanceof COMMAND) {
            if (b2 != 12) {
              throw new ADOException(3707, "ADODB.RECORDSET.Open");
            } else {
              this.setActiveCommand((COMMAND) value[0].obj);
            }
            source = this.getSource();
            if (((COMMAND) value[0].obj).getCommandType() != -1) opt = ((COMMAND) value[0].obj).getCommandType();
          } else if (b1 == 10) {
            throw new ADOException( -2147212908, "ADODB.RecordSet.Open");
          } else if (b1 != 9) { //用户拿别的值当作source
            throw new ADOException(3001, "ADODB.RECORDSET.Open");
          } else {
            source = PublicOpt.toString(value[0]);
          }

          if (b2 == 12) {
            com = ActiveConnection;
          } else if (b2 == 9) {
            // A string connection is opened and attached here, before the remaining arguments are
            // checked, so an error raised further down leaves that new connection in place.
            setActiveConnection(PublicOpt.toString(value[1]));
            com = ActiveConnection;
          } else if (b2 == 32) {
            com = (CONNECTION) value[1].obj;
          } else {
            throw new ADOException(3001, "ADODB.RECORDSET.Open");
          }

          if (value.length >= 3) {
            byte b3 = PublicOpt.getTrueType(value[2]);
            if (b3 == 12) {
              // 未指定，使用当前值
            } else
            if (b3 == 11) {
              throw new ADOException(3159, "");
            } else {
              ct = PublicOpt.toLong(value[2]);
            }
          }
          if (value.length >= 4) {
            byte b3 = PublicOpt.getTrueType(value[3]);
            if (b3 == 12) {
              // 未指定，使用当前值
            } else
            if (     (b3 == 2) || (b3 == 4) ||
                (b3 == 3) || (b3 == 5) ||
                (b3 == 7) || (b3 == 9)
              ) {
              // A numeric or string lock type of 0 is refused with 3001; other types are converted
              // with toLong as they are.
              lt = PublicOpt.toLong(value[3]);
              if (lt == 0) {
                throw new ADOException(3001, "ADODB.RECORDSET.Open");
              }
            } else
            if (b3 == 11) {
              throw new ADOException(3159, "");
            } else {
              lt = PublicOpt.toLong(value[3]);
            }
          }

          if (value.length == 5) {
            byte b3 = PublicOpt.getTrueType(value[4]);
            if (b3 == 11) {
              throw new ADOException(3159, "");
            } else {
              opt = PublicOpt.toLong(value[4]);
            }
          }
          Open(source, com, ct, lt, opt);
          return null;
        }
        case 21:
          throw new ADOException( -2147467258);
        case 22:
          // Save with two arguments takes a file name and then a format number.
          Save(PublicOpt.toString(value[0]),PublicOpt.toInt(value[1]));
          return null;
        case 24:
          if (value.length == 2) {
            // Update mirrors AddNew: a field list and a value list, with the first not omitted,
            // and 41001 for any other count.
            if (PublicOpt.getTrueType(value[0]) == 12) {
              throw new ADOException(3001, "ADODB.RECORDSET.Open");
            } else {
              Update(value[0], value[1]);
            }
          } else {
            throw new ADOException(41001, "ADODB.RECORDSET.Update");
          }
          break;
        default:
          throw new ADOException( -2146827850, "ADODB.RECORDSET." + name);

      }
    } catch (ADOException e) { throwExcep(e); }
    return null;
  }

  public HalcType invokeMeth(String name, HalcType value) throws HalcExcep {
    return null;
  }

  public HalcType invokeMeth(String name, HalcType[] value) throws HalcExcep {
    return null;
  }

  /**
   * Lists the Fields collection as a one-dimensional array with upper bound count-1, so three
   * fields give bounds {2}. An empty collection gives null, and a missing one raises 3265.
   */
  public HalcArray newEnum() throws HalcExcep {
    try {
      if (fields == null) {
        throwExcep(new ADOException(3265, "ADODB.RECORDSET.Item"));
      }
      int count = fields.getCount();
      if (count < 1) return null;
      HalcType[] items = new HalcType[count];
      for (int i = 0; i < count; i++) {
        items[i] = DataOpt.newHalcType(fields.Item(i));
      }
      int[] bounds = new int[1];
      bounds[0] = count - 1;
      return new HalcArray(1, items, bounds);
    } catch (ADOException e) {
      throwExcep(e); return null; //使编译通过
    }
  }

  /**
   * Only an assignment to Fields with exactly two arguments is handled, through setItem; any other
   * name or count is ignored without error.
   */
  public void setProp(String name, HalcType[] value) throws HalcExcep {
    if (name.equalsIgnoreCase("Fields") && value.length==2) {
      setItem(value[0],value[1]);
    }
  }

  public void setDeftProp(HalcType value) throws HalcExcep {
    //没定义默认属性
    throwExcep(new ADOException(438, null));
  }

  /**
   * Assigns a field's value through FIELD.setDeftProp, picking the field by name for type 9 and by
   * ordinal otherwise. The recordset must be open and fields must be built.
   */
  public void setItem(HalcType name, HalcType id) throws HalcExcep {
    try {
      checkState_close();
      if (fields == null) {
        throw new ADOException(3265, "ADODB.RECORDSET.setItem");
      }
      byte b = PublicOpt.getTrueType(name);
      FIELD f = null;
      if (b == 9) f = fields.Item(PublicOpt.toString(name));
      else f = fields.Item(PublicOpt.toInt(name));
      if (f != null) f.setDeftProp(id);
    } catch (ADOException e) { throwExcep(e); }
  }

  public void setItem(HalcType[] ids, HalcType id) throws HalcExcep {
  }

  /**
   * The Properties collection cannot be replaced; this always raises 3219.
   */
  public void setProperties(PROPERTIES prop) throws ADOException {
    throw new ADOException(3219, "ADODB.RecordSet.ADOProperties");
  }

  public void AddNew() throws ADOException {
    checkState_close();
    recordset.AddNew();
  }

  public void AddNew(HalcType a0, HalcType a1) throws ADOException,HalcExcep {
    checkState_close();
    // Keys and values are converted separately: the first as field names or ordinals, the second
    // as data, with empty values becoming null.
    recordset.AddNew(convertHaltype(a0, true), convertHaltype(a1, false));
  }

  public boolean CanBePooled() {
    return false;
  }

  public void Cancel() throws ADOException {
    checkState_close();
    recordset.Cancel();
  }

  public void CancelBatch() throws ADOException {
    checkState_close();
    recordset.CancelBatch();
  }

  public void CancelBatch(long psi) throws ADOException {
    checkState_close();
    recordset.CancelBatch(psi);
  }

  /**
   * CancelUpdate 在AddNew后Update前使用
   *
   */
  public void CancelUpdate() throws ADOException {
    checkState_close();
    recordset.CancelUpdate();
  }

  /**
   * The clone gets its own wrapper that shares this connection; it adds to the connection's count
   * only after addRef gives the clone a reference.
   */
  public RECORDSET Clone() throws ADOException {
    checkState_close();
    ADORecordset rec = recordset.Clone();
    return new RECORDSET(rec,this.ActiveConnection);
  }

  public RECORDSET Clone(int lt) throws ADOException {
    checkState_close();
    ADORecordset rec = recordset.Clone(lt);
    return new RECORDSET(rec, this.ActiveConnection);
  }

  /**
   * Close 方法， 可以再 open
   */
  public void Close() throws ADOException {
    //检测状态是否是 closed
    checkState_close();
    recordset.Close();
    // isclose records an explicit Close. An Open without a connection uses it to send a closed
    // delegate made by a connection down the file path.
    isclose = true;
    // fields is dropped only for the disconnected Recordset kind; a delegate made by a connection
    // keeps its FIELDS wrapper after Close.
    if (recordset instanceof Recordset) fields = null;
    close = true;
    setCurLoc = false;
  }

  /**
   * setSource
   */
  public void Com_setSource(String value) throws ADOException {
    // Works like setSource without the closed check, so it also works on an open recordset; the
    // carry-over flag is raised only while closed.
    if (close) setsource = true;
    recordset.setSource(value);

  }

  public int CompareBookmarks(long a0, long a1) throws ADOException {
    checkState_close();
    return recordset.CompareBookmarks(a0, a1);
  }

  public void Delete() throws ADOException {
    checkState_close();
    recordset.Delete();
  }

  public void Delete(long n) throws ADOException {
    Delete();
  }

  public FIELD Fields(int i) throws ADOException {
    if ( (fields == null)) throw new ADOException(3265, "ADODB.RECORDSET.Item");
    return fields.Item(i);
  }

  public FIELD Fields(String str) throws ADOException {
    if ( (fields == null)) throw new ADOException(3265, "ADODB.RECORDSET.Item");
    return fields.Item(str);
  }

  public void Find(String a0, long a1) throws ADOException {
    Find(a0, a1, 1);
  }

  public void Find(String a0, long a1, int a2, int a3) throws ADOException {
    checkState_close();
    // A direction of -1 flips the sign of the skip count before the delegate sees it, so Find(c,
    // 2, -1) searches with skip -2.
    if (a2 == -1) a1 = -a1;
    recordset.Find(a0, a1, a2, a3);
  }

  public void Find(String a0, long a1, int a2, String a3) throws ADOException {
    checkState_close();
    if (a2 == -1) a1 = -a1;
    recordset.Find(a0, a1, a2, a3);
  }

  public void Find(String a0) throws ADOException {
    // A bare criterion uses skip 0 and direction 1.
    Find(a0, 0, 1);
  }

  public void Find(String a0, long a1, int a2) throws ADOException {
    checkState_close();
    if (a2 == -1) a1 = -a1;
    recordset.Find(a0, a1, a2);
  }

  /**
   * Every GetRows overload checks the state, lets the delegate build the Object[][] and converts
   * it with convertObject.
   */
  public HalcType GetRows() throws ADOException,HalcExcep {
    checkState_close();
    return convertObject(recordset.GetRows());
  }

  public HalcType GetRows(int n) throws ADOException,HalcExcep {
    checkState_close();
    return convertObject(recordset.GetRows(n));
  }

  public HalcType GetRows(int n0, int n1) throws ADOException,HalcExcep {
    checkState_close();
    return convertObject(recordset.GetRows(n0, n1));
  }

  public HalcType GetRows(int n0, int n1, HalcType field) throws ADOException,HalcExcep {
    checkState_close();
    return convertObject(recordset.GetRows(n0, n1, convertHaltype(field, true)));
  }

  public HalcType GetRows(int n0, String str) throws ADOException,HalcExcep {
    checkState_close();
    return convertObject(recordset.GetRows(n0, str));
  }

  public HalcType GetRows(int n0, String str, HalcType field) throws ADOException,HalcExcep {
    checkState_close();
    return convertObject(recordset.GetRows(n0, str, convertHaltype(field, true)));
  }

  public String GetString() throws ADOException {
    // Same defaults as the script-facing GetString: 2, -1, tab, newline and an empty null text.
    return GetString(2,-1,"\t","\n","");
  }

  public String GetString(int n) throws ADOException {
    return GetString(n,-1,"\t","\n","");
  }

  public String GetString(int n0, int n1, String str0, String str1, String str2) throws ADOException {
    checkState_close();
    return (String) recordset.GetString(n0, n1, str0, str1, str2);
  }

  //public
  public void Move(int n) throws ADOException {
    checkState_close();
    recordset.Move(n);
  }

  public void Move(int n0, int n1) throws ADOException {
    checkState_close();
    recordset.Move(n0, n1);
  }

  public void Move(int n0, String str) throws ADOException {
    checkState_close();
    recordset.Move(n0, str);
  }

  public void MoveFirst() throws ADOException {
    checkState_close();
    recordset.MoveFirst();
  }

  public void MoveLast() throws ADOException {
    checkState_close();
    recordset.MoveLast();
  }

  /**
   * BOF 时移到第一条记录，否则移到下一条记录
   */
  public void MoveNext() throws ADOException {
    checkState_close();
    if ( (getBof() == true)) {
      recordset.MoveFirst();
    } else {
        recordset.MoveNext();
    }
  }

  /**
   * EOF 时移到最后一条记录，否则移到上一条记录
   */
  public void MovePrevious() throws ADOException {
    checkState_close();
    if ( (getEof() == true)) {
      recordset.MoveLast();
    } else {
        recordset.MovePrevious();
    }
  }

public RECORDSET NextRecordset() throws ADOException {
    return NextRecordset(0);
  }

  public RECORDSET NextRecordset(int n) throws ADOException {
    checkState_close();
    ADORecordset rec1 = recordset.NextRecordSet(n);
    if (rec1 == null) return null;
    RECORDSET rec = new RECORDSET(rec1, this.ActiveConnection);
    // Only the local close flag is set here; getClose and checkState_close still read the
    // delegate's own state.
    close = true;
    return rec;
  }

  public void Open() throws ADOException {
    // Reopens using the stored Source and the current connection.
    Open(getSource());
  }

  public void Open(String s) throws ADOException {
    Open(s,ActiveConnection);
  }

  public void Open(String s,String connStr) throws ADOException {
    // The string-connection overloads fill missing arguments from the raw lock type and the
    // delegate's command type. The five-argument form then opens a new CONNECTION from the string
    // before opening the source.
    Open(s,connStr,this.getCursorType(),this.getLockType1(),this.getCmdType());
  }

  public void Open(String s,String ssss, long l) throws ADOException {
    Open(s,ssss,l,getLockType1(),this.getCmdType());
  }

  public void Open(String s,String connStr,long cc,long cd) throws ADOException {
    Open(s,connStr,cc,cd,getCmdType());
  }

  public void Open(String s,String connStr,long cc,long cd,long opt) throws ADOException {
    this.setActiveConnection(connStr);
    this.Open(s,ActiveConnection,cc,cd,opt);
  }

  public void Open(String s, CONNECTION con) throws ADOException {
    Open(s, con, getCursorType(), getLockType1(), getCmdType());
  }

  public void Open(String s, CONNECTION con, long l) throws ADOException {
    Open(s, con, l, getLockType1() ,getCmdType());
  }

  public void Open(String s,CONNECTION con,long cc,long cd) throws ADOException {
    this.Open(s,con,cc,cd,getCmdType());
  }

  /**
   * Opens source s. Without a connection, s is opened as a file or URL when there are no fields
   * yet, or when the delegate was made by a connection and then explicitly closed; otherwise it is
   * opened as an in-memory table with cursor location 3, cursor type 3 and lock type 4. With a
   * connection, that connection must be open and becomes the active one. The close flag is cleared
   * only when the delegate reports state 1.
   */
  public void Open(String s, CONNECTION con, long l1, long l2, long opt) throws ADOException {
    checkState_open();
    // A lock type of -1 is replaced by 1 before it is used.
    if (l2 == -1) l2 = 1L;
    if (con == null) { //没有ActiveConnection时打开文件或内存表
      if ( (isclose == true) && (!(recordset instanceof Recordset)) ||
          (fields == null)) { // 以文件方式打开
        //打开文件时，CursorType属性设为3
        if (!openFile(s)) {
          // openFile raises its own error for an empty name; a missing file or a URL that cannot
          // be parsed returns false and leads here.
          throw new ADOException( -2146824579, null);
        } else {
          recordset.setCursorType(3L);
          recordset.setLockType(l2);
          recordset.Open(s);
          fields = new FIELDS(recordset.getFields(), this);
          if (recordset.getState() == 1L) close = false;
        }
      } else {
        recordset.setCursorLocation(3L);
        recordset.setCursorType(3L);
        recordset.setLockType(4L);
        recordset.Open(s);
        if (recordset.getState() == 1L) {
          close = false;
        }
      }
    } else {
      if (con.getState() == 0L) {
        throw new ADOException( -2146824579, null);
      } else if (ActiveConnection != con) {
        this.setActiveConnection(con);
      }
      // Cursor location 3, either taken from the connection when the user has not set one or set
      // on the recordset itself, forces cursor type 3 and stores the lock type directly.
      if ( ( (con.getCursorLocation() == 3L) && (!setCurLoc)) ||
          (recordset.getCursorLocation() == 3L)) {
        if (!setCurLoc)
          recordset.setCursorLocation(3L);
        recordset.setCursorType(3L);
        recordset.setLockType(l2);
      } else {
        // Outside location 3, lock type 4 forces cursor type 3; otherwise the requested cursor
        // type is used. The lock type goes through setLockType, so with an active command it is
        // limited to 1 to 4.
        if (l2 == 4L) {
          recordset.setCursorType(3L);
        } else {
          recordset.setCursorType(l1);
        }
        setLockType(l2);
      }
      try {
          recordset.setCmdType(opt);
          recordset.Open(s);
          fields = new FIELDS(recordset.getFields(),this);
        if (recordset.getState() == 1L) {
          close = false;
        }
      } catch (ADOException e) {
        // An ADOException passes through unchanged. Any other Exception or Error destroys the
        // delegate with false, marks the wrapper closed and is raised again as ADOException -1
        // with the original message.
        throw e;
      } catch (Exception e) {
        this.recordset.destroy(false);
        close = true;
        ADOException adoe = new ADOException( -1);
        adoe.setMessage(e.getMessage());
        throw adoe;
      } catch (Error e) {
        this.recordset.destroy(false);
        close = true;
        ADOException adoe = new ADOException( -1);
        adoe.setMessage(e.getMessage());
        throw adoe;
      }
    }
    // Reached on every path that did not throw; it clears the explicit-close marker.
    isclose = false;
  }

  /**
   * Both Properties overloads go through getProperties, so the cached table is built on first use.
   */
  public PROPERTY Properties(int a) throws ADOException {
    return getProperties(this).Item(a);
  }

  public PROPERTY Properties(String name) throws ADOException {
    return getProperties(this).Item(name);
  }

  public void Requery() throws ADOException {
    checkState_close();
    recordset.Requery();
    // A new FIELDS wrapper replaces the old one, so FIELD objects handed out before Requery are
    // not the ones in the new collection.
    fields = new FIELDS(recordset.getFields(),this);
  }

  //public
  public void Resync() throws ADOException {
    // Without an argument, Resync passes 1 to the delegate.
    Resync(1);
  }

  public void Resync(int a) throws ADOException {
    checkState_close();
    recordset.Resync(a);
  }

  public void Save() throws ADOException {
    checkState_close();
    recordset.Save();
  }

  public void Save(int adPersist) throws ADOException {
    checkState_close();
    recordset.Save(adPersist);
  }

  public void Save(String file) throws ADOException {
    checkState_close();
    recordset.Save(file);
  }

  public void Save(String file, int a1) throws ADOException {
    checkState_close();
    recordset.Save(file, a1);
  }

  public boolean Supports(long a) throws ADOException {
    // No state check is made here, so the delegate answers even while the recordset is closed.
    return recordset.Supports(a);
  }

  public void Update() throws ADOException {
    checkState_close();
    recordset.Update();
  }

  public void Update(HalcType a0, HalcType a1) throws ADOException,HalcExcep {
    checkState_close();
    recordset.Update(convertHaltype(a0, true), convertHaltype(a1, false));
  }

  public void UpdateBatch() throws ADOException {
    checkState_close();
    recordset.UpdateBatch();
  }

  public void UpdateBatch(long aff) throws ADOException {
    checkState_close();
    recordset.UpdateBatch(aff);
  }

  private void print(String str){
  }

  /**
   * Detaches the connection. Unless the cursor location is 3 the recordset must be closed. The
   * delegate's connection is cleared, and a closed delegate made by a connection is swapped for a
   * new disconnected one that keeps its settings.
   */
  public void setACon() throws ADOException {
    if (this.getCursorLocation() != 3L) {
      checkState_open();
      conISstring = false;
    }
    setConnection(null);
    if (close && !(recordset instanceof Recordset)) {
     recordset = closeOldRec();
    }
  }

  public void setAbsolutePage(long page) throws ADOException {
    checkState_close();
    recordset.setAbsolutePage(page);
  }

  public void setAbsolutePosition(long pos) throws ADOException {
    checkState_close();
    recordset.setAbsolutePosition(pos);
  }

  /**
   * Allowed only while closed. It first takes the command's connection, which through
   * setConnection may replace the delegate, and then binds the command and copies its text and
   * command type into the delegate now held; that order ensures the new delegate gets them.
   */
  public void setActiveCommand(COMMAND com) throws ADOException {
    checkState_open();
    this.setActiveConnection(com.getActiveConnection());
    recordset.setActiveCommand(com.command);
    recordset.setSource(com.getCommandText());
    recordset.setCmdType(com.getCommandType());
  }

  /**
   * Outside cursor location 3 the recordset must be closed. A new CONNECTION is opened from the
   * string and attached, unless the location is 3 and the close flag is clear, in which case the
   * string is ignored.
   */
  public void setActiveConnection(String conn) throws ADOException {
    if (getCursorLocation() != 3L) {
      checkState_open();
      conISstring = true;
    }
    if (getCursorLocation() != 3L || close) {
      CONNECTION conobj = new CONNECTION();
      conobj.Open(conn);
      this.setConnection(conobj);
    }
  }

  /**
   * Follows the same rules for an existing CONNECTION: with location 3 and the close flag clear,
   * the call has no effect.
   */
  public void setActiveConnection(CONNECTION con) throws ADOException {
    if (getCursorLocation() != 3L) {
      checkState_open();
      conISstring = false;
    }
    if (getCursorLocation() == 3L && !close) return;
    else setConnection(con);
  }

  /**
   * BOF is read-only and always raises 450, as do setEditMode, setEof, setRecordCount, setState
   * and setStatus.
   */
  public void setBof(boolean BOF) throws ADOException {
      throw new ADOException(450, null);
  }

  public void setBookmark(long bm) throws ADOException {
    checkState_close();
    recordset.setBookmark(bm);

  }

  public void setCacheSize(long cs) throws ADOException {
    // A cache size of 0 raises 3001; every other value, negatives included, goes to the delegate.
    if (cs == 0) {
      throw new ADOException(3001, "ADODB.RECORDSET.AcitveConnection");
    }
    recordset.setCacheSize(cs);
  }

  void setCmdType(int l) {
    recordset.setCmdType(l);
  }

  /**
   * Attaches con by asking its HConnection for a new delegate and copying cursor type, raw lock
   * type, page and cache size, cursor location and max records into it. Filter and sort are copied
   * only when their flags were raised while closed, and those flags are then cleared; source is
   * copied when its flag is set, but that flag is kept. With null, only the delegate's connection
   * is cleared.
   */
  private void setConnection(CONNECTION con) throws ADOException {
    this.ActiveConnection = con;
    if (con != null) {
      // con.con is cast to HConnection, so a connection whose handle is of another kind fails with
      // ClassCastException here.
      HConnection conn = (HConnection) con.con;

      ADORecordset adors = conn.CreateRecordset();
      adors.setActiveConnection(conn);
      adors.setCursorType(this.getCursorType());
      // setLockType1 also calls checkState_open, so this step raises 3705 if the current delegate
      // is not closed.
      setLockType1(getLockType1(), adors);
      adors.setPageSize(this.getPageSize());
      adors.setCacheSize(getCacheSize());
      adors.setCursorLocation(getCursorLocation());
      adors.setMaxRecords(getMaxRecords());
      if (setfilter) {
        setfilter = false;
        adors.setFilter(getFilter());
      }
      if (setsort) {
        setsort = false;
        adors.setSort(getSort());
      }
      if (setsource) {
        adors.setSource(getSource());
      }
      // The old delegate is closed only when the local flag says it is open; the connection then
      // gains a reference and a link back to this wrapper.
      if (!close) recordset.Close();
      recordset = adors;
      ActiveConnection.addRef(1);
      ActiveConnection.setRecordset(this);
    }
    else {
      this.recordset.setActiveConnection(null);
    }
  }

  public void setCursorLocation(long l) throws ADOException {
    checkState_open();
    // While closed, marks the location as user-chosen, so Open keeps it instead of taking location
    // 3 from the connection. Values outside 1 to 3 raise 3001 after the flag is already set.
    if (close) setCurLoc = true;
    if (l >= 1L && l <= 3L) {
      recordset.setCursorLocation(l);
    } else {
      throw new ADOException(3001, null);
    }
  }

  public void setCursorType(long ct) throws ADOException {
    checkState_open();
    recordset.setCursorType(ct);
  }

  public void setDataMember(String mber) throws ADOException {
    checkState_open();
    DataMember = mber;
  }

  public void setEditMode(long EditMode) throws ADOException {
      throw new ADOException(450, null);
  }

  public void setEof(boolean eof) throws ADOException {
      throw new ADOException(450, null);
  }

  public void setFields(FIELDS fds) throws ADOException {
    throw new ADOException(438, null);
  }

  public void setFilter(String filter) throws ADOException {
    // While closed, the flag makes setConnection carry the filter over to the connection's
    // delegate.
    if (close) setfilter = true;
    recordset.setFilter(filter);
  }

  public void setIndex(String name) throws ADOException {
    checkState_open();
    index = name;
  }

  public void setLockType(long lt) throws ADOException {
    setLockType1(lt, this.recordset);
  }

  /**
   * Allowed only while closed. When rec has an active command, lock types outside 1 to 4 are
   * replaced by 1; without one, any value is stored as given.
   */
  private void setLockType1(long lt, ADORecordset rec) throws ADOException {
    checkState_open();
    if (rec.getActiveCommand() != null) {
      if ((lt == 1L) || (lt == 2L) ||
          (lt == 3L) || (lt == 4L)) {
        rec.setLockType(lt);
      } else {
        rec.setLockType(1L);
      }
    } else {
      rec.setLockType(lt);
    }
  }

  public void setMarshalOptions(long marshalOption) throws ADOException {
    checkState_close();
    recordset.setMarshalOptions(marshalOption);
  }

  public void setMaxRecords(int maxR) throws ADOException {
    checkState_open();
    recordset.setMaxRecords(maxR);

  }

  public void setPageCount(long PageCount) throws ADOException {
    checkState_close();
    recordset.setPageCount(PageCount);
  }

  public void setPageSize(long PageSize) throws ADOException {
    recordset.setPageSize(PageSize);
  }

  /**
   * Assigns a property by its index in props, using the same lookup and error as getProp. Type 11
   * is refused with -2147352571 for most scalar properties. ActiveConnection accepts a string,
   * type 10 to detach, or a CONNECTION object, and Bookmark needs type 7.
   */
  public void setProp(String name, HalcType value) throws HalcExcep {
    int a1 = -1;
    try {
      while (!name.equalsIgnoreCase(props[++a1])) {}
    } catch (Exception e) {
      throwExcep(new ADOException( -2146827850, "ADODB.Recordset." + name));
    }
    try {
      byte b = 0;
      if (value != null) {
        b = PublicOpt.getTrueType(value);
      }
      byte t = b;
      if (t == 11 &&
          (a1 == 0 || a1 == 1 || a1 == 4 || a1 == 5 || a1 == 6 || a1 == 7 ||
           a1 == 8 || a1 == 11 || a1 == 12 || a1 == 13 || a1 == 14 ||
           a1 == 15 || a1 == 16 || a1 == 19 || a1 == 20)) {
        throw new ADOException( -2147352571, "ADODB.Recordset." + name);
      }
      switch (a1) {
        case 0:
          setAbsolutePage(PublicOpt.toLong(value));
          break;

        case 1:
          setAbsolutePosition(PublicOpt.toLong(value));
          break;

        case 2:
          if (t == 9) {
            setActiveConnection(PublicOpt.toString(value));
          } else if (t == 10) {
            setACon(); // 断开连接
          } else if (t == 32) {
            setActiveConnection((CONNECTION) value.obj);
          } else {
            throw new ADOException(3001,
                                   "ADODB.RECORDSET.AcitveConnection");
          }
          break;

        // BOF and EOF are read-only and raise 450.
        case 3:
        case 9:
          throw new ADOException(450, null);

        case 4:
          byte b1 = PublicOpt.getTrueType(value);
          if (b1 == 7) {
            setBookmark(PublicOpt.toLong(value));
          } else {
            throw new ADOException( -2147217906, "ADODB.Recordset.Find");
          }
          break;

        case 5:
          setCacheSize(PublicOpt.toLong(value));
          break;

        case 6:
          setCursorLocation(PublicOpt.toLong(value));
          break;

        case 7:
          setCursorType(PublicOpt.toLong(value));
          break;

        case 8:
          setEditMode(PublicOpt.toLong(value));
          break;

        case 10:
          // Filter takes a string, or one of the integer values 0, 1, 2, 3 and 5 of type 3 or 4,
          // stored as text with 0 becoming an empty string. Other numbers raise 3251, and empty or
          // null values raise 3001.
          if (t == 11 ||
              t == 10 ||
              t == 0) {
            throw new ADOException(3001, "ADODB.RECORDSET.Filter");
          } else if (t == 9) {
            setFilter(PublicOpt.toString(value));
          } else if ( (t == 3) ||
                     (t == 4)) {
            if (PublicOpt.toInt(value) == 0) {
              setFilter("");
            } else if (PublicOpt.toInt(value) == 1) {
              setFilter("1");
            } else if (PublicOpt.toInt(value) == 2) {
              setFilter("2");
            } else if (PublicOpt.toInt(value) == 3) {
              setFilter("3");
            } else if (PublicOpt.toInt(value) == 5) {
              setFilter("5");
            }
            else {
              throw new ADOException(3251,"The operation requested by the application is not supported by the provider.");
            }
          } else {
            throw new ADOException( -2147352571, "ADODB.RECORDSET.Filter");
          }
          break;

        case 11:
          setLockType(PublicOpt.toLong(value));
          break;

        case 12:
          setMarshalOptions(PublicOpt.toLong(value));
          break;

        case 13:
          setMaxRecords(PublicOpt.toInt(value));
          break;

        case 14:
          setPageCount(PublicOpt.toLong(value));
          break;

        case 15:
          setPageSize(PublicOpt.toLong(value));
          break;

        case 16:
          setRecordCount(PublicOpt.toLong(value));
          break;

        case 17:
          if (t == 11 || t == 10) {
            throw new ADOException( -2147352571, "ADODB.RECORDSET.Sort");
          }
          setSort(PublicOpt.toString(value));
          break;

        case 18: //source
          if (t == 11 || t == 10) {
            throw new ADOException( -2147352571, "ADODB.RECORDSET.Source");
          }
          setSource(PublicOpt.toString(value));
          break;

        case 19:
          setState(PublicOpt.toLong(value));
          break;

        case 20:
          setStatus(PublicOpt.toLong(value));
          break;

        case 21:
          // Assigning Fields always raises 438, and Properties always raises 3219.
          setFields((FIELDS) value.obj);
          break;

        case 22:
          setProperties((PROPERTIES) value.obj);

          break;

        case 41:
          setActiveCommand( (COMMAND) value.obj);
          break;

        case 44:
          setIndex(PublicOpt.toString(value));
          break;
        case 45:
          setDataMember(PublicOpt.toString(value));
          break;
        default:
          // Method entries of props such as AddNew, plus GetString and getAlias, have no setter
          // and raise -2146827850.
          throwExcep(new ADOException( -2146827850, "ADODB.Recordset." + name));
      }
    } catch (ADOException e) { throwExcep(e); }
  }

  public void setRecordCount(long count) throws ADOException {
        throw new ADOException(450, null);
  }

  public void setSort(String sort) throws ADOException {
    if (close) setsort = true;
    recordset.setSort(sort);
    // Clearing the sort with an empty string while the delegate is in state 1 rebuilds the Fields
    // wrapper.
    if (recordset.getState() == 1L && sort.equals("")) { //去掉排序时重建Fields
      this.fields = new FIELDS(recordset.getFields(),this);
    }

  }

  public void setSource(String source) throws ADOException {
    // Allowed only while closed; Com_setSource is the variant without this check.
    if (close) setsource = true;
    checkState_open();
    recordset.setSource(source);
  }

  public void setState(long state) throws ADOException {
    throw new ADOException(450, null);
  }

  public void setStatus(long status) throws ADOException {
        throw new ADOException(450, null);
  }

  /**
   * startSchem   执行架构查询并打开结果
   */
  public void startSchem(String[] value,int i) throws ADOException {
      // Runs a schema query on the delegate and marks the wrapper open with fresh fields, whatever
      // state the delegate reports. Failures other than ADOException destroy the delegate with
      // true and become ADOException -1 with the original message.
      try {
      recordset.startSchem(value, i);
        fields = new FIELDS(recordset.getFields(),this);
        close = false;
      } catch (ADOException e) {
        throw e;
      }
      catch (Exception e) {
        this.recordset.destroy(true);
        ADOException adoe = new ADOException(-1);
        adoe.setMessage(e.getMessage());
        throw adoe;
      }
      catch (Error e) {
        this.recordset.destroy(true);
        ADOException adoe = new ADOException(-1);
        adoe.setMessage(e.getMessage());
        throw adoe;
      }
    }

    /**
     * Checks that a source can be opened without a connection. The name is trimmed and backslashes
     * become the platform separator. A name whose fifth character is ':', such as "file:/x", is
     * treated as a URL and accepted when java.net.URL can parse it. Any other name, such as
     * "C:\\a.xml" with ':' at index 1, must be an existing regular file. An empty name raises
     * -2146824579.
     */
    private boolean openFile(String fileName) throws ADOException {
      if (fileName.equals("")) throw new ADOException( -2146824579, "ADODB.RECORDSET.Open");
      String slash = System.getProperty("file.separator");
      char ch = slash.charAt(0);
      fileName = fileName.trim();
      fileName = fileName.replace('\\', ch);

      //判断是 url 还是 file
      boolean httpFlag = false;
      boolean fileFlag = false;
      String tmpF = fileName.toLowerCase();
      if ( (tmpF.length() > 4) &&
          (tmpF.charAt(4) == ':')) {
        fileFlag = true;
        tmpF = tmpF.substring(0, 4);
        if (tmpF.equals("http")) {
          httpFlag = true;
        }
      }
      if (!fileFlag) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) return true;
        else return false;
      } else {
        try {
          URL url = new URL(fileName);
          return true;
        } catch (Exception e) {
          return false;
        }
      }
    }

  /**
   * Always throws, copying the code, source and message into a HalcExcep, so a return written
   * after a call to it is never reached.
   */
  private void throwExcep(ADOException e) throws HalcExcep {
    HalcExcep excep = new HalcExcep(e.getErrorCode(), e.getSource(), null);
    excep.setMessage(e.getMessage());
    throw excep;
  }

}
