/*
 * Exposes an ADO-style connection to a script runtime by wrapping an ADOConnection, which is an
 * HConnection unless one is passed in. Through the HalcWrap methods getProp, setProp and invokeM,
 * a member name is matched case-insensitively against sprop or smethod, and the index picks a
 * switch case that calls a typed method. Arguments are converted with PublicOpt and results are
 * wrapped with DataOpt. Open sets the shared open flag, and Close and destroy clear it; Execute
 * and OpenSchema check this flag. Recordsets and commands registered through setRecordset and
 * setCommand get conClose when the connection closes, and are then dropped.
 */
package runtime.ADODB;

import ADOInterface.ADOConnection;
import ADOInterface.ADOErrors;
import ADOInterface.ADOException;

import HADO.HConnection;

import java.io.IOException;
import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class CONNECTION implements HalcWrap {

	/**
	 * Cache state for getProperties: 0 means no PROPERTIES built yet, 1 means built while closed,
	 * 2 means built while open with values.
	 */
	int flag = 0;
	/**
	 * PROPERTIES collection cached by getProperties and returned on later calls until flag
	 * changes.
	 */
	PROPERTIES app = null;

	/**
	 * Underlying connection that receives every delegated ADO call.
	 */
	ADOConnection con = null;
	/**
	 * Count returned by the last con.addRef call; hasRef reports whether it is nonzero.
	 */
	int refCount = 0;
	/**
	 * True only after an Open call returns without throwing, and false again after Close or
	 * destroy; it is never read from con.
	 */
	boolean open = false;

	/**
	 * Recordsets registered through setRecordset, notified by Close and destroy.
	 */
	private Vector recCon = new Vector();
	/**
	 * Commands registered through setCommand, notified by Close and destroy.
	 */
	private Vector comCon = new Vector();

	/**
	 * The HConnection is created first, then the pooling settings are loaded if still missing and
	 * copied into HConnection's static fields, so every HConnection sees the values last copied. A
	 * config read failure surfaces as ADOException 111112.
	 */
	public CONNECTION() throws ADOException {
		con = new HConnection();
		try {
			// copy the pooling settings into the shared HConnection configuration
			if (runtime.ADODB.ServerInterface.connInfo == null)
				runtime.ADODB.ServerInterface.loadProps();
			HConnection
				.sleepDelay = runtime.ADODB.ServerInterface.DelayTime;
			HConnection.IsPooling =
				runtime.ADODB.ServerInterface.IsPooling;
			HConnection.poolingSize =
				runtime.ADODB.ServerInterface.PoolingSize;
			HConnection.connInfo =
				runtime.ADODB.ServerInterface.connInfo;
		} catch (IOException e) {
			throw new ADOException(111112, "Read Pooling config file error");
		}
	}

	/**
	 * Skips the pooling setup; open starts false here, so Execute and OpenSchema throw until Open
	 * is called on this wrapper, even if the passed connection is already open.
	 */
	public CONNECTION(ADOConnection con) {
		this.con = con;
	}

	public void Activate() {
	}

	public long BeginTrans() throws ADOException {
		return con.BeginTrans();
	}

	public boolean CanBePooled() {
		return false;
	}

	public void Cancel() throws ADOException {
		con.Cancel();
	}

	/**
	 * The underlying close runs first, so if it throws, open stays true and no child is notified.
	 * Recordsets already closed are skipped, but every command is told. Both lists are then
	 * emptied, so a second Close does not notify them again.
	 */
	public void Close() throws ADOException {
		con.Close();
		open = false;
		int size = recCon.size();
		for (int i = 0; i < size; i++) {
			RECORDSET rec = ((RECORDSET) recCon.elementAt(i));
			if (!rec.getClose())
				rec.conClose();
		}

		recCon.removeAllElements();
		int size1 = comCon.size();
		for (int i = 0; i < size1; i++)
			((COMMAND) comCon.elementAt(i)).conClose();
		comCon.removeAllElements();

	}

	public void CommitTrans() throws ADOException {
		con.CommitTrans();
	}
	
	public void DeActivate() {
	}

	public ERROR Errors(int j) throws ADOException {
		return getErrors().Item(j);
	}

	/**
	 * Uses defaults of 0 for the second argument and -1 for the third.
	 */
	public RECORDSET Execute(String text) throws ADOException {
		return Execute(text, 0L, -1);
	}

	public RECORDSET Execute(String text, long j) throws ADOException {
		return Execute(text, j, -1);
	}

	public RECORDSET Execute(String text, long j, long j1)
		throws ADOException {
		// Gate on the local open flag; code 3704 is raised before any call reaches con.
		if (!open)
			throw new ADOException(3704, "ADODB.connection.Open");
		// The returned RECORDSET is given this connection.
		return new RECORDSET(con.Execute(text, j, j1), this);
	}
	
	

	/**
	 * Each shorter overload fills the missing strings with null and the options with -1.
	 */
	public void Open() throws ADOException {
		Open(null, null, null, -1);
	}

	public void Open(String text) throws ADOException {
		Open(text, null, null, -1);
	}

	public void Open(String text, String s1) throws ADOException {
		Open(text, s1, null, -1);
	}

	public void Open(String text, String s1, String s2)
		throws ADOException {
		Open(text, s1, s2, -1);
	}

	public void Open(
		String connstring,
		String user,
		String pass,
		long options)
		throws ADOException {
			con.Open(connstring, user, pass, options);
			// Reached only if con.Open did not throw, so a failed open leaves the flag unchanged.
			open = true;
	}

	public RECORDSET OpenSchema(int i) throws ADOException {
		return OpenSchema(i, null);
	}

	public RECORDSET OpenSchema(int i, String[] s) throws ADOException {
		return OpenSchema(i, s, null);
	}

	/**
	 * The third argument is not used. The schema recordset is bound to this connection before
	 * startSchem runs with the schema number i and the restriction array s. The closed-connection
	 * code here is 3705, not the 3704 used by Execute.
	 */
	public RECORDSET OpenSchema(int i, String[] s, Object obj)
		throws ADOException {
			if(!open)
				throw new ADOException(3705, "ADODB.connection.Open");			
			RECORDSET rs = new RECORDSET();
			rs.setActiveConnection(this);
			rs.startSchem(s,i);
			return rs;
	}
	
	public PROPERTY Properties(int j) throws ADOException {
		return getProperties(this).Item(j);
	}

	public PROPERTY Properties(String s) throws ADOException {
		return getProperties(this).Item(s);
	}
	
	public void RollbackTrans() throws ADOException {
		con.RollbackTrans();
	}

	/**
	 * Stores whatever count the underlying connection reports, not a local increment.
	 */
	public void addRef(int j) {
		refCount = con.addRef(j);
	}

	/**
	 * Same child notification as Close, but the vectors are set to null afterwards and any
	 * exception raised while notifying is swallowed, so destroy never throws from that part.
	 */
	public void destroy() {
		con.destroy();
		open = false;
		try {
			int size = recCon.size();
			for (int i = 0; i < size; i++) {
				RECORDSET rec = ((RECORDSET) recCon.elementAt(i));
				if (!rec.getClose())
					rec.conClose();
			}
			recCon.removeAllElements();
			recCon = null;

			int size1 = comCon.size();
			for (int i1 = 0; i1 < size1; i1++)
				((COMMAND) comCon.elementAt(i1)).conClose();
			comCon.removeAllElements();
			comCon = null;
		} catch (Exception e) {
		}

	}

	public long getAttributes() throws ADOException {
		return con.getAttributes();
	}

	public long getCommandTimeout() throws ADOException {
		return con.getCommandTimeout();
	}

	public String getConnectionString() throws ADOException {
		return con.getConnectionString();
	}

	public long getConnectionTimeout() throws ADOException {
		return con.getConnectionTimeout();
	}

	/**
	 * Reads the count straight from HConnection, so con must be an HConnection or the cast fails;
	 * invokeM reads it right after Execute.
	 */
	private long getCountRecordsAffected() {
		return ((HConnection)con).CountRecordsAffected;
	}

	public long getCursorLocation() throws ADOException {
		return con.getCursorLocation();
	}

	/**
	 * The default property is the connection string. throwExcep always throws, so the final return
	 * null is only reached by the compiler's view.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		try {
			return DataOpt.newHalcType(getConnectionString());
		} catch (ADOException e) {
			throwExcep(e);
		}
		return null;
	}

	public ERRORS getErrors() {
		ADOErrors errs = con.getErrors();
		return new ERRORS(errs);
	}

	public long getIsolationLevel() throws ADOException {
		return con.getIsolationLevel();
	}

	/**
	 * Wraps the value and forces type tag 4, the same tag invokeM writes into the Execute count
	 * argument.
	 */
	private HalcType getLongHalType(long j) {
		HalcType ht = DataOpt.newHalcType(j);
		ht.type = 4;
		return ht;
	}

	public String[] getMethodNames() {
		return new String[] {
			"BeginTrans",
			"Cancel",
			"Close",
			"CommitTrans",
			"Execute",
			"Open",
			"OpenSchema",
			"RollbackTrans",
			"Errors" };
	}

	public long getMode() throws ADOException {
		return con.getMode();
	}

	public Object getObject() {
		return this;
	}


	/**
	 * An unknown name leaves i at -1 and falls to the default error. For example, "state" matches
	 * "State" at index 9 and returns getState wrapped by getLongHalType. Indexes 13 to 18 perform
	 * an action instead of reading a value, and only BeginTrans returns a result.
	 */
	public HalcType getProp(String name) throws HalcExcep {
		try {
			int i = -1;
			for (int j = 0; j < sprop.length; j++) {
				if (name.equalsIgnoreCase(sprop[j])) {
					i = j;
					break;
				}
			}

			switch (i) {
				case 0 : //Attributes

					return getLongHalType(getAttributes());
				case 1 : //CommandTimeout

					return getLongHalType(getCommandTimeout());
				case 2 : //ConnectionString

					return DataOpt.newHalcType(getConnectionString());
				case 3 : //ConnectionTimeout

					return getLongHalType(getConnectionTimeout());
				case 4 : //CursorLocation

					return getLongHalType(getCursorLocation());
				case 5 : //DefaultDatabase

					// DefaultDatabase is always read as an empty string, and setProp ignores
					// writes to it.
					return DataOpt.newHalcType("");
				case 6 : //IsolationLevel

					return getLongHalType(getIsolationLevel());
				case 7 : //Mode

					return getLongHalType(getMode());
				case 8 : //Provider

					return DataOpt.newHalcType(getProvider());
				case 9 : //State

					return getLongHalType(getState());
				case 10 : //Version

					return DataOpt.newHalcType(getVersion());
				case 11 : //Properties

					return DataOpt.newHalcType(getProperties(this));
				case 12 : //Errors

					return DataOpt.newHalcType(getErrors());
				case 13 : //BeginTrans

					return getLongHalType(this.BeginTrans());
				case 14 : //CommitTrans

					this.CommitTrans();
					return null;
				case 15 : //RollbackTrans

					this.RollbackTrans();
					return null;
				case 16 : //Cancel

					this.Cancel();
					return null;
				case 17 : //Close

					this.Close();
					return null;
				case 18 : //Open

					this.Open();
					return null;
				// "Commit" is accepted but does nothing.
				case 19 : //Commit

					return null;
					
				default :
					throw new ADOException(
						-2146827850,
						"ADODB.Connection." + name);
			}
		} catch (ADOException e) {
			throwExcep(e);
		}
		return null;
	}

	/**
	 * Lists only the first eleven entries of sprop, leaving out Properties, Errors and the
	 * method-like names.
	 */
	public String[] getPropNames() {
		return new String[] {
			"Attributes",
			"CommandTimeout",
			"ConnectionString",
			"ConnectionTimeout",
			"CursorLocation",
			"DefaultDatabase",
			"IsolationLevel",
			"Mode",
			"Provider",
			"State",
			"Version" };
	}

	/**
	 * While closed, a value-less collection is built once (flag 1). Once open, it is rebuilt once
	 * from con.getProValue (flag 2) and then kept. After a Close, flag stays 2, so the open-time
	 * collection keeps being returned. The parameter shadows the field, hence this.con.
	 */
	public PROPERTIES getProperties(CONNECTION con) throws ADOException {
		String[] pro = null;
		if (!open) {
			if (flag == 0) {
				flag = 1;
				app = new PROPERTIES(con, false, pro);
			}
		} else {
			if (flag != 2) {
				pro = this.con.getProValue();
				app = new PROPERTIES(con, true, pro);
				flag = 2;
			}
		}
		return app;
	}

	public String getProvider() throws ADOException {
		return con.getProvider();
	}

	public long getState() throws ADOException {
		return con.getState();
	}

	public String getTypeName() {
		return "Connection";
	}

	public String getVersion() throws ADOException {
		return con.getVersion();
	}

	/**
	 * Same HConnection cast precondition as getCountRecordsAffected.
	 */
	public Object get_Sql_Connection(){
		return ((HConnection)con).get_SQL_Conneciton();
	}
	
	public boolean hasDefProp() {
		return true;
	}

	public boolean hasRef() {
		if (refCount == 0)
			return false;
		return true;
	}

	/**
	 * A null argument is treated as type 11. Execute rejects types 11 and 10 with -2147352571, and
	 * so does Open unless the argument is null, which selects the no-argument Open. For example,
	 * "execute" with a string argument matches index 5 and runs Execute(text, 0, -1).
	 */
	public HalcType invokeM(String name, HalcType nam) throws HalcExcep {

		try {
			int i = -1;
			for (int j = 0; j < smethod.length; j++) {
				if (name.equalsIgnoreCase(smethod[j])) {
					i = j;
					break;
				}
			}

			int type = 11;
			if (nam != null)
				type = PublicOpt.getTrueType(nam);

			

			switch (i) {
				case 0 : //BeginTrans

					this.BeginTrans();
					return null;
				case 1 : //CommitTrans

					this.CommitTrans();
					return null;
				case 2 : //RollbackTrans

					this.RollbackTrans();
					return null;
				case 3 : //Cancel

					this.Cancel();
					return null;
				case 4 : //Close

					this.Close();
					return null;
				case 5 : //Execute

					if (type == 11
						|| type == 10)
						throw new ADOException(
							-2147352571,
							"ADODB.CONNECTION.Execute");
					return DataOpt.newHalcType(
						this.Execute(PublicOpt.toString(nam)));
				case 6 : //Open
					
					if(nam==null){
						this.Open();
						return null;
					}

					if (type == 11
						|| type == 10)
						throw new ADOException(
							-2147352571,
							"ADODB.CONNECTION.Open");
					this.Open(PublicOpt.toString(nam));
					return null;
				case 7 : //OpenSchema

					return DataOpt.newHalcType(
						this.OpenSchema(PublicOpt.toInt(nam)));

				case 8 : //Properties
				
					// Type 9 looks a property up by name; any other type looks it up by position.
					if(type== 9 )
						return DataOpt.newHalcType(this.Properties(PublicOpt.toString(nam)));
					else
						return DataOpt.newHalcType(this.Properties(PublicOpt.toInt(nam)));

				case 9 : //Errors

					return DataOpt.newHalcType(this.Errors(PublicOpt.toInt(nam)));
				// "list" is accepted but returns nothing.
				case 10 : //list

					return null;

				default :
					throw new ADOException(
						-2146827850,
						"ADODB.Connection." + name);
			}

		} catch (ADOException e) {
			throwExcep(e);
		}

		return null;
	}

	/**
	 * Only Execute, Open and OpenSchema are handled here. Any other name, including known ones
	 * such as Close, reaches the default error. na[0] is read before any length check.
	 */
	public HalcType invokeM(String name, HalcType na[]) throws HalcExcep {

		try {
			int i = -1;

			for (int j = 0; j < smethod.length; j++) {
				if (name.equalsIgnoreCase(smethod[j])) {
					i = j;
					break;
				}
			}
			int type = 0;
			switch (i) {
				case 5 : //Execute

					 type = PublicOpt.getTrueType(na[0]);
					if (type == 11
						|| type == 10)
						throw new ADOException(
							-2147352571,
							"ADODB.CONNECTION.Execute");
					// Only lengths 2 and 3 execute; a single argument passes the type check and
					// returns null without running anything.
					if (na.length == 2) {
						int type1 = PublicOpt.getTrueType(na[1]);
						if (type1 == 11
							|| type1 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Execute");

						HalcType hl =
							DataOpt.newHalcType(
								this.Execute(
									PublicOpt.toString(na[0]),
									PublicOpt.toLong(na[1])));
					   
					   // the second argument receives the affected record count
					   na[1].type=4;
					   na[1].l=this.getCountRecordsAffected();
						return hl;
					} else if (na.length == 3) {

						int type1 = PublicOpt.getTrueType(na[1]);
						if (type1 == 11
							|| type1 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Execute");

						HalcType hl =
							DataOpt.newHalcType(
								this.Execute(
									PublicOpt.toString(na[0]),
									PublicOpt.toLong(na[1]),
									PublicOpt.toLong(na[2])));

					   // In the three-argument form, na[2] is converted without a type check, and
					   // na[1] again receives the count.
					   na[1].type=4;
					   na[1].l=this.getCountRecordsAffected();

						return hl;
					}
					return null;

				case 6 : //Open

					type = PublicOpt.getTrueType(na[0]);
					if (type == 11
						|| type == 10)
						throw new ADOException(
							-2147352571,
							"ADODB.CONNECTION.Open");
					// Argument counts 2, 3 and 4 map to the matching Open overloads. One argument
					// is type-checked but returns null without opening.
					if (na.length == 2) {
						int type1 = PublicOpt.getTrueType(na[1]);
						if (type1 == 11
							|| type1 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Open");

						this.Open(
							PublicOpt.toString(na[0]),
							PublicOpt.toString(na[1]));
						return null;
					} else if (na.length == 3) {
						int type1 = PublicOpt.getTrueType(na[1]);
						if (type1 == 11
							|| type1 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Open");

						int type2 = PublicOpt.getTrueType(na[2]);
						if (type2 == 11
							|| type2 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Open");

						this.Open(
							PublicOpt.toString(na[0]),
							PublicOpt.toString(na[1]),
							PublicOpt.toString(na[2]));

						return null;
					} else if (na.length == 4) {
						int type1 = PublicOpt.getTrueType(na[1]);
						if (type1 == 11
							|| type1 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Open");

						int type2 = PublicOpt.getTrueType(na[2]);
						if (type2 == 11
							|| type2 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Open");

						int type3 = PublicOpt.getTrueType(na[3]);
						if (type3 == 11
							|| type3 == 10)
							throw new ADOException(
								-2147352571,
								"ADODB.CONNECTION.Open");

						this.Open(
							PublicOpt.toString(na[0]),
							PublicOpt.toString(na[1]),
							PublicOpt.toString(na[2]),
							PublicOpt.toLong(na[3]));

						return null;
					}
					return null;
				case 7 : //OpenSchema

					type = PublicOpt.getTrueType(na[0]);
					if (type == 11
						|| type == 10)
						throw new ADOException(
							-2147352571,
							"ADODB.CONNECTION.Open");
							
					String [] s;
					// A second argument of type 10 gives 3251, type 13 is read as a collection of
					// restrictions, and any other type becomes a single restriction string.
					if(na.length==2){

						type = PublicOpt.getTrueType(na[1]);
						if(type==10)
							throw new ADOException(3251,
								"ADODB.CONNECTION.Open");
						else if(type==13){
							// Items are fetched by index 0 to num-1. Items of type 0 or 11 are
							// skipped, which leaves null at that slot. For example, with num 3 and
							// item 1 empty, s becomes {a, null, c}.
							int num=PublicOpt.getMaxNumber(na[1]);
							s=new String[num];
							for(int k=0;k<num;k++){
								HalcType hal=((HalcCollection)na[1].obj).getItem(DataOpt.newHalcType(k));
								if(PublicOpt.getTrueType(hal)==0||PublicOpt.getTrueType(hal)==11)
									continue;
								s[k]=PublicOpt.toString(hal);
							}
							return DataOpt.newHalcType(this.OpenSchema(PublicOpt.toInt(na[0]),s));
						}else{
							s=new String[1];
							s[0]=PublicOpt.toString(na[1]);
							return DataOpt.newHalcType(this.OpenSchema(PublicOpt.toInt(na[0]),s));
						}
					}else if(na.length==3){
						type = PublicOpt.getTrueType(na[1]);
						if(type==10)
							throw new ADOException(3251,
								"ADODB.CONNECTION.Open");
						else if(type==13){
							int num=PublicOpt.getMaxNumber(na[1]);
							s=new String[num];
							for(int k=0;k<num;k++){
								HalcType hal=((HalcCollection)na[1].obj).getItem(DataOpt.newHalcType(k));
								if(PublicOpt.getTrueType(hal)==0||PublicOpt.getTrueType(hal)==11)
									continue;
							
								s[k]=PublicOpt.toString(hal);
							}
							// na[2].obj is passed on, but OpenSchema does not use it.
							return DataOpt.newHalcType(this.OpenSchema(PublicOpt.toInt(na[0]),s,na[2].obj));
						}else{
							s=new String[1];
							s[0]=PublicOpt.toString(na[1]);
							return DataOpt.newHalcType(this.OpenSchema(PublicOpt.toInt(na[0]),s,na[2].obj));
						}						
					}

					// Argument counts other than 2 and 3 return null without opening a schema.
					return null;
				
				default :
					throw new ADOException(
						-2146827850,
						"ADODB.Connection." + name);
			}

		} catch (ADOException e) {
			throwExcep(e);
		}

		return null;
	}
	
	/**
	 * Both invokeMeth forms return null without doing anything; dispatch goes through invokeM.
	 */
	public HalcType invokeMeth(
		String methodName,
		HalcType paramuments) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth(
		String methodName,
		HalcType paramuments[]) throws HalcExcep {
		return null;
	}
	
	private void print(String s) {
	}

	public void setAttributes(long attributes) throws ADOException {
		con.setAttributes(attributes);
	}
	
	/**
	 * Adds a command to be told by Close or destroy.
	 */
	public void setCommand(COMMAND com){
		comCon.addElement(com);
	}

	public void setCommandTimeout(long commandTimeout)
		throws ADOException {
		con.setCommandTimeout(commandTimeout);
	}

	public void setConnectionString(String connectionString)
		throws ADOException {
		con.setConnectionString(connectionString);
	}

	public void setConnectionTimeout(long connectionTimeout)
		throws ADOException {
		con.setConnectionTimeout(connectionTimeout);
	}

	public void setCursorLocation(long cursorLocation)
		throws ADOException {
		con.setCursorLocation(cursorLocation);
	}

	/**
	 * Writing the default property sets the connection string.
	 */
	public void setDeftProp(HalcType deftProp) throws HalcExcep {
		try {
			setConnectionString(PublicOpt.toString(deftProp));
		} catch (ADOException e) {
			throwExcep(e);
		}
	}

	/**
	 * Errors cannot be assigned; this always throws 3219.
	 */
	public void setErrors(ERRORS errors) throws ADOException {
		throw new ADOException(
			3219,
			"ADODB.CONNECTION");
	}

	public void setIsolationLevel(long isolationLevel)
		throws ADOException {
		con.setIsolationLevel(isolationLevel);
	}

	public void setMode(long mode) throws ADOException {
		con.setMode(mode);
	}

	/**
	 * A null value leaves type at 0. Only ConnectionString checks the value's type, rejecting tags
	 * 11, 10 and 32 with -2147352571. Names past Errors in sprop, such as Open, reach the default
	 * case.
	 */
	public void setProp(String name, HalcType prop) throws HalcExcep {
		try {
			int i = -1;
			for (int j = 0; j < sprop.length; j++) {
				if (name.equalsIgnoreCase(sprop[j])) {
					i = j;
					break;
				}
			}

			int type = 0;
			if (prop != null)
				type = PublicOpt.getTrueType(prop);

			switch (i) {
				case 0 : //Attributes

					this.setAttributes(PublicOpt.toLong(prop));
					return;
				case 1 : //CommandTimeout

					this.setCommandTimeout(PublicOpt.toLong(prop));
					return;
				case 2 : //ConnectionString

					if (type == 11
						|| type == 10
						|| type == 32)
						throw new ADOException(
							-2147352571,
							"ADODB.CONNECTION.Open");
					this.setConnectionString(PublicOpt.toString(prop));
					return;
				case 3 : //ConnectionTimeout

					this.setConnectionTimeout(PublicOpt.toLong(prop));
					return;
				case 4 : //CursorLocation

					this.setCursorLocation(PublicOpt.toLong(prop));
					return;
				case 5 : //DefaultDatabase

					return;
				case 6 : //IsolationLevel

					this.setIsolationLevel(PublicOpt.toLong(prop));
					return;
				case 7 : //Mode

					this.setMode(PublicOpt.toLong(prop));
					return;
				case 8 : //Provider

					this.setProvider(PublicOpt.toString(prop));
					return;
				case 9 : //State

					this.setState(PublicOpt.toLong(prop));
					return;
				case 10 : //Version

					this.setVersion(PublicOpt.toString(prop));
					return;
				case 11 : //Properties

					// Goes to setProperties, which always throws 3219.
					this.setProperties((PROPERTIES) prop.obj);
					return;
				case 12 : //Errors

					this.setErrors((ERRORS) prop.obj);
					return;

				default :
					// throwExcep already throws HalcExcep here, which the ADOException catch below
					// does not intercept.
					this.throwExcep(
						new ADOException(
							-2146827850,
							"ADODB.Connection." + name));
			}
		} catch (ADOException e) {
			throwExcep(e);
		}
	}

	/**
	 * Setting a property with several values is accepted and ignored.
	 */
	public void setProp(String name, HalcType[] prop) {

	}

	/**
	 * Properties cannot be assigned; this always throws 3219.
	 */
	public void setProperties(PROPERTIES properties)
		throws ADOException {
		throw new ADOException(
			3219,
			"ADODB.CONNECTION");
	}

	public void setProvider(String aItem) throws ADOException {
		con.setProvider(aItem);
	}

	/**
	 * Adds a recordset to be closed by Close or destroy if it is still open.
	 */
	public void setRecordset(RECORDSET rec){
		recCon.addElement(rec);
	}
	
	/**
	 * State and Version are read-only and throw 3218; State passes a null source.
	 */
	public void setState(long state) throws ADOException {
		throw new ADOException(3218, null);
	}

	public void setVersion(String version) throws ADOException {
		throw new ADOException(
			3218,
			"ADODB.CONNECTION");
	}

	/**
	 * Copies the error code, source and message into a HalcExcep and always throws it, so callers'
	 * trailing return null statements are unreachable after an exception.
	 */
	private void throwExcep(ADOException ado) throws HalcExcep {
		HalcExcep hal = new HalcExcep(ado.getErrorCode(), ado.getSource(), null);
		hal.setMessage(ado.getMessage());
		throw hal;
	}



	/**
	 * The position of each name fixes its case number in getProp and setProp; the first eleven
	 * match getPropNames.
	 */
	String[] sprop =
		{
			"Attributes",
			"CommandTimeout",
			"ConnectionString",
			"ConnectionTimeout",
			"CursorLocation",
			"DefaultDatabase",
			"IsolationLevel",
			"Mode",
			"Provider",
			"State",
			"Version",
			"Properties",
			"Errors",
			"BeginTrans",
			"CommitTrans",
			"RollbackTrans",
			"Cancel",
			"Close",
			"Open",
			"Commit" };

	/**
	 * The position of each name fixes its case number in both invokeM overloads.
	 */
	String[] smethod =
		{
			"BeginTrans",
			"CommitTrans",
			"RollbackTrans",
			"Cancel",
			"Close",
			"Execute",
			"Open",
			"OpenSchema",
			"Properties",
			"Errors",
			"list" };

}
