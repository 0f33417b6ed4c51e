/*
 * Holds ADO's enumeration values as public static final ints, grouped by enum, so that a page
 * importing the type library can use them by name. Each name must match ADO's spelling and each
 * value ADO's number. As compile-time constants they are inlined into any class that reads them.
 * HCommand keeps its own copies of the CommandTypeEnum values, so editing them here does not
 * change how it runs.
 */
package HADO;

/**
 * ADO's named constants, which a page gets from <!--METADATA TYPE="typelib" FILE="...msado15.dll"-->
 * (convert.iasp.typelib.TypeLib reads this class's public final fields by name).
 */
public class ADOConst {

	/* DataTypeEnum */
	public static final int adEmpty = 0;
	/**
	 * The codes are not consecutive; each one must equal ADO's number, because Data.type and field
	 * types carry these numbers.
	 */
	public static final int adSmallInt = 2;
	public static final int adInteger = 3;
	public static final int adSingle = 4;
	public static final int adDouble = 5;
	public static final int adCurrency = 6;
	public static final int adDate = 7;
	public static final int adBSTR = 8;
	public static final int adBoolean = 11;
	/**
	 * HCommand.setValue binds a parameter typed adEmpty (0) or adVariant (12) as its raw value,
	 * turning Booleans into the text True or False.
	 */
	public static final int adVariant = 12;
	public static final int adDecimal = 14;
	public static final int adTinyInt = 16;
	public static final int adUnsignedTinyInt = 17;
	public static final int adUnsignedSmallInt = 18;
	public static final int adUnsignedInt = 19;
	public static final int adBigInt = 20;
	public static final int adUnsignedBigInt = 21;
	public static final int adGUID = 72;
	/**
	 * HCommand converts these codes through HTypes.toJdbc and HTypes.jdbcType, so a parameter
	 * typed adVarChar (200) is bound as whatever JDBC type that mapping gives.
	 */
	public static final int adBinary = 128;
	public static final int adChar = 129;
	public static final int adWChar = 130;
	public static final int adNumeric = 131;
	public static final int adDBDate = 133;
	public static final int adDBTime = 134;
	public static final int adDBTimeStamp = 135;
	public static final int adVarNumeric = 139;
	public static final int adVarChar = 200;
	public static final int adLongVarChar = 201;
	public static final int adVarWChar = 202;
	public static final int adLongVarWChar = 203;
	public static final int adVarBinary = 204;
	public static final int adLongVarBinary = 205;

	/* CursorTypeEnum */
	public static final int adOpenForwardOnly = 0;
	public static final int adOpenKeyset = 1;
	public static final int adOpenDynamic = 2;
	public static final int adOpenStatic = 3;

	/* LockTypeEnum */
	public static final int adLockReadOnly = 1;
	public static final int adLockPessimistic = 2;
	public static final int adLockOptimistic = 3;
	public static final int adLockBatchOptimistic = 4;

	/* CursorLocationEnum */
	public static final int adUseServer = 2;
	public static final int adUseClient = 3;

	/* CommandTypeEnum and ExecuteOptionEnum */
	public static final int adCmdUnknown = 8;
	/**
	 * These are separate bits, so an Execute options value can pair a type with
	 * adExecuteNoRecords. For example, 1|128 = 129: HCommand.run masks out 1 (text) and sets
	 * noRecords, so rows are not attached.
	 */
	public static final int adCmdText = 1;
	public static final int adCmdTable = 2;
	public static final int adCmdStoredProc = 4;
	/**
	 * HCommand.run treats 512 like adCmdTable and runs SELECT * FROM the table name as the
	 * database quotes it.
	 */
	public static final int adCmdTableDirect = 512;
	public static final int adExecuteNoRecords = 128;

	/* ObjectStateEnum */
	public static final int adStateClosed = 0;
	public static final int adStateOpen = 1;

	/* ParameterDirectionEnum */
	public static final int adParamUnknown = 0;
	/**
	 * HCommand.CreateParameter accepts only 1 to 4, so adParamUnknown (0) is rejected there with
	 * 3001.
	 */
	public static final int adParamInput = 1;
	public static final int adParamOutput = 2;
	public static final int adParamInputOutput = 3;
	/**
	 * A return-value parameter must be first in the collection: HCommand builds {? = call ...} for
	 * it and raises 3708 when it sits anywhere else.
	 */
	public static final int adParamReturnValue = 4;

	/* EditModeEnum */
	public static final int adEditNone = 0;
	public static final int adEditInProgress = 1;
	public static final int adEditAdd = 2;
	public static final int adEditDelete = 4;

	/* FilterGroupEnum */
	public static final int adFilterNone = 0;
	public static final int adFilterPendingRecords = 1;
	public static final int adFilterAffectedRecords = 2;
	public static final int adFilterFetchedRecords = 3;
	public static final int adFilterConflictingRecords = 5;

	/* PositionEnum, BookmarkEnum, SearchDirectionEnum, AffectEnum */
	public static final int adPosUnknown = -1;
	/**
	 * Valid positions are 1 or more, so these negative values signal that no row is current.
	 */
	public static final int adPosBOF = -2;
	public static final int adPosEOF = -3;
	/**
	 * BookmarkEnum values can be passed as the start argument of Find, Move and GetRows.
	 */
	public static final int adBookmarkCurrent = 0;
	public static final int adBookmarkFirst = 1;
	public static final int adBookmarkLast = 2;
	public static final int adSearchForward = 1;
	public static final int adSearchBackward = -1;
	public static final int adAffectCurrent = 1;
	public static final int adAffectGroup = 2;
	public static final int adAffectAll = 3;

	/* IsolationLevelEnum */
	public static final int adXactReadUncommitted = 256;
	public static final int adXactReadCommitted = 4096;
	public static final int adXactRepeatableRead = 65536;
	public static final int adXactSerializable = 1048576;

	/* GetRowsOptionEnum, StringFormatEnum, PersistFormatEnum, SchemaEnum */
	public static final int adGetRowsRest = -1;
	/**
	 * This is GetString's format argument.
	 */
	public static final int adClipString = 2;
	public static final int adPersistADTG = 0;
	public static final int adPersistXML = 1;
	/**
	 * These are the schema argument of ADORecordset.startSchem: 4 gives the columns rowset and 20
	 * gives the tables rowset.
	 */
	public static final int adSchemaColumns = 4;
	public static final int adSchemaTables = 20;
}
