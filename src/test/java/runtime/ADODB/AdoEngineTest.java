/*
 * Drives the ADO objects against a real H2 table. open() recreates and seeds the people table with
 * two rows before each test, and close() closes the connection only when its State reads 1. The
 * helpers wrap Java values as script values and route calls through PublicOpt, invokeM, getItem
 * and setItem, so each test reaches CONNECTION, RECORDSET and COMMAND the way page code does.
 * error() returns the HalcExcep an expected failure throws, so the test can compare its number,
 * and it fails the test if the step completes.
 */
package runtime.ADODB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

/**
 * The ADO engine (HADO on JDBC) through runtime.ADODB, called as generated page code calls it:
 * invokeM with script values, getProp/Invoke for properties and argument-less calls, getItem for
 * rs("name"). The database is the H2 DSN "iasp" of home/properties/ODBC.INI.
 */
public class AdoEngineTest
{
	/**
	 * Opened afresh in open() for every test and used by the helpers execute and count.
	 */
	private CONNECTION conn;

	/**
	 * s, i and w wrap a String, an int and a wrapped object as script values, so they can be
	 * passed to invokeM, getItem and setItem.
	 */
	private static HalcType s(String v)
	{
		return DataOpt.newHalcType(v);
	}

	private static HalcType i(int v)
	{
		return DataOpt.newHalcType(v);
	}

	private static HalcType w(HalcWrap o)
	{
		return DataOpt.newHalcType(o);
	}

	/** obj.name with no arguments, as generated code runs it. */
	private static HalcType call(HalcWrap o, String name) throws HalcExcep
	{
		return PublicOpt.Invoke(w(o), name);
	}

	/** The value of rs(x) with its script type. */
	private static HalcType field(RECORDSET rs, HalcType x) throws HalcExcep
	{
		// PublicOpt.getDeft turns the field that getItem returns into the value whose script type
		// the tests check with getTrueType.
		return PublicOpt.getDeft(rs.getItem(x));
	}

	private RECORDSET execute(String sql) throws HalcExcep
	{
		// Execute hands back a wrapped recordset; the cast holds for the SELECT statements passed
		// here.
		return (RECORDSET) conn.invokeM("Execute", s(sql)).obj;
	}

	private long count(String table) throws HalcExcep
	{
		// Reads the single COUNT(*) column by index 0 on the first row, so no move is needed;
		// tests use it to confirm writes reached the table.
		return PublicOpt.toLong(field(execute("SELECT COUNT(*) FROM " + table), i(0)));
	}

	/**
	 * Lets a lambda that throws checked exceptions be passed to error().
	 */
	private interface Step
	{
		void run() throws Exception;
	}

	/**
	 * An exception other than HalcExcep propagates, and a step that finishes makes fail() end the
	 * test, so a passing test never sees the null return.
	 */
	private static HalcExcep error(Step step) throws Exception
	{
		try
		{
			step.run();
		}
		catch (HalcExcep e)
		{
			return e;
		}
		fail("expected an error");
		return null;
	}

	@Before
	public void open() throws Exception
	{
		// Resolves home against the working directory unless already set, so the DSN lookup reads
		// home/properties/ODBC.INI.
		if (System.getProperty("iasp.home") == null)
			System.setProperty("iasp.home", "home");
		conn = new CONNECTION();
		conn.invokeM("Open", s("DSN=iasp"));
		// Dropping and recreating the table gives every test the same two rows, whatever an
		// earlier test inserted or deleted.
		conn.invokeM("Execute", s("DROP TABLE IF EXISTS people"));
		conn.invokeM("Execute", s("CREATE TABLE people (id INT PRIMARY KEY, name VARCHAR(40), "
				+ "born TIMESTAMP, score DOUBLE)"));
		conn.invokeM("Execute", s("INSERT INTO people VALUES (1, 'Ann', TIMESTAMP '2003-01-02 04:05:06', 2.5)"));
		// Bob's row holds NULL born and score, so tests can see how a null column is typed.
		conn.invokeM("Execute", s("INSERT INTO people VALUES (2, 'Bob', NULL, NULL)"));
	}

	@After
	public void close() throws Exception
	{
		// Close is called only on an open connection; a connection that is not open is left alone.
		if (PublicOpt.toLong(conn.getProp("State")) == 1)
			call(conn, "Close");
	}

	@Test
	public void fieldsByNameAndIndexWithTheirTypesAndMovesPastEof() throws Exception
	{
		// A plain Execute gives the default cursor, which the end of this test shows to be
		// forward-only.
		RECORDSET rs = execute("SELECT id, name, born, score FROM people ORDER BY id");
		// The uppercase "ID" still finds the id column, so name lookup ignores case.
		HalcType id = field(rs, s("ID"));
		// 4, 9 and 8 are the type codes the test expects for the INT, VARCHAR and TIMESTAMP
		// columns.
		assertEquals(4, PublicOpt.getTrueType(id));
		assertEquals(1, id.l);
		// Index 1 finds name, the second selected column, so indexes count from zero.
		HalcType name = field(rs, i(1));
		assertEquals(9, PublicOpt.getTrueType(name));
		assertEquals("Ann", PublicOpt.toString(name));
		HalcType born = field(rs, s("born"));
		assertEquals(8, PublicOpt.getTrueType(born));
		// The timestamp comes back as epoch milliseconds in l, compared as though its wall-clock
		// time were UTC.
		assertEquals(LocalDateTime.of(2003, 1, 2, 4, 5, 6).toInstant(ZoneOffset.UTC).toEpochMilli(), born.l);
		assertEquals(2.5, field(rs, s("score")).d, 0);

		call(rs, "MoveNext");
		// On Bob's row the NULL born and score both read as type 11, the code a nulled name also
		// shows in the next test.
		assertEquals(11, PublicOpt.getTrueType(field(rs, s("born"))));
		assertEquals(11, PublicOpt.getTrueType(field(rs, s("score"))));
		call(rs, "MoveNext");
		// Two MoveNext calls pass both rows; at EOF both reading a field and moving again are
		// expected to fail with 3021.
		assertTrue(PublicOpt.toBoolean(rs.getProp("EOF")));
		assertEquals(3021, error(() -> field(rs, s("name"))).getNumber());
		assertEquals(3021, error(() -> call(rs, "MoveNext")).getNumber());
		// An unknown field name fails with a number of its own, 3265, even at EOF.
		assertEquals(3265, error(() -> rs.getItem(s("nosuch"))).getNumber());
		// a forward-only cursor cannot count its rows nor go back
		assertEquals(-1, PublicOpt.toLong(rs.getProp("RecordCount")));
		assertEquals(-2147217884, error(() -> call(rs, "MovePrevious")).getNumber());
	}

	@Test
	public void addNewUpdateAndDeleteReachTheTable() throws Exception
	{
		// Opening the recordset directly, with cursor and lock arguments, gives one that can be
		// written and counted, unlike execute's.
		RECORDSET rs = new RECORDSET();
		// a table name, keyset cursor, optimistic locks, adCmdTable
		rs.invokeM("Open", new HalcType[] { s("people"), w(conn), i(1), i(3), i(2) });
		// This cursor reports the real row count, 2, where the forward-only one gave -1.
		assertEquals(2, PublicOpt.toLong(rs.getProp("RecordCount")));

		// AddNew starts a row whose fields are set one by one and written by Update.
		call(rs, "AddNew");
		rs.setItem(s("id"), i(3));
		// The apostrophe checks that a quote inside a value reaches the table intact.
		rs.setItem(s("name"), s("Cy's"));
		// The double is a day number; the check below expects it stored as 2003-01-02 12:00, the
		// fraction .5 giving noon.
		rs.setItem(s("born"), DataOpt.newHalcType(37623.5));
		call(rs, "Update");
		// Update with a field name and a value changes the current, newly added row, and the
		// string "7" lands in the DOUBLE column as 7.0.
		rs.invokeM("Update", new HalcType[] { s("score"), s("7") });

		call(rs, "MoveFirst");
		// No Update follows this change, yet the check below finds Ann's name null, so moving the
		// cursor writes the pending change.
		rs.setItem(s("name"), DataOpt.newHalcType((Object) null));
		call(rs, "MoveNext");
		// MoveNext lands on Bob's row, which Delete removes, leaving Ann and Cy, a count of 2.
		call(rs, "Delete");
		call(rs, "Close");

		RECORDSET check = execute("SELECT id, name, born, score FROM people ORDER BY id");
		// Ann's nulled name reads as type 11.
		assertEquals(11, PublicOpt.getTrueType(field(check, s("name"))));
		call(check, "MoveNext");
		assertEquals(3, PublicOpt.toLong(field(check, s("id"))));
		assertEquals("Cy's", PublicOpt.toString(field(check, s("name"))));
		assertEquals(LocalDateTime.of(2003, 1, 2, 12, 0).toInstant(ZoneOffset.UTC).toEpochMilli(),
				field(check, s("born")).l);
		assertEquals(7.0, field(check, s("score")).d, 0);
		assertEquals(2, count("people"));

		// the default lock type is read-only
		RECORDSET readOnly = execute("SELECT * FROM people");
		// A recordset from a plain Execute cannot be written: setting a field and AddNew both give
		// 3251.
		assertEquals(3251, error(() -> readOnly.setItem(s("name"), s("x"))).getNumber());
		assertEquals(3251, error(() -> call(readOnly, "AddNew")).getNumber());
	}

	@Test
	public void resyncFindsARowWhosePendingChangeIsInItsKey() throws Exception
	{
		RECORDSET rs = new RECORDSET();
		// keyset cursor, batch optimistic locks, adCmdTable
		rs.invokeM("Open", new HalcType[] { s("people"), w(conn), i(1), i(4), i(2) });
		// With batch locks, Update keeps the changed key pending; Resync must still find the row
		// by its original key, and it reads id 1 again afterwards.
		rs.setItem(s("id"), i(9));
		call(rs, "Update");
		rs.invokeM("Resync", i(1));
		assertEquals(1, PublicOpt.toLong(field(rs, s("id"))));
	}

	@Test
	public void recordsetOpenedFromASavedFileCanBeCloned() throws Exception
	{
		// A fresh temporary directory means the file does not exist before Save.
		File file = new File(Files.createTempDirectory("adosave").toFile(), "people.dat");
		RECORDSET rs = new RECORDSET();
		// a static cursor
		rs.invokeM("Open", new HalcType[] { s("SELECT id, name FROM people ORDER BY id"), w(conn), i(3) });
		// The recordset is closed after Save, so the reopened one gets its rows from the file
		// alone.
		rs.invokeM("Save", s(file.getPath()));
		call(rs, "Close");

		// with no connection the source is read as a file
		RECORDSET saved = new RECORDSET();
		saved.invokeM("Open", s(file.getPath()));
		// The clone starts on the first saved row, Ann's.
		RECORDSET copy = (RECORDSET) call(saved, "Clone").obj;
		assertEquals("Ann", PublicOpt.toString(field(copy, s("name"))));
	}

	@Test
	public void commandParametersAreBound() throws Exception
	{
		COMMAND cmd = new COMMAND();
		cmd.setProp("ActiveConnection", w(conn));
		cmd.setProp("CommandText", s("SELECT name FROM people WHERE id = ? OR name = ?"));
		PARAMETERS params = (PARAMETERS) cmd.getProp("Parameters").obj;
		// CreateParameter takes name, type, direction, size and value in that order; this one
		// binds id to 2.
		params.invokeM("Append", cmd.invokeM("CreateParameter", new HalcType[] { s("id"), i(3), i(1), i(0), i(2) }));
		// The quoted OR clause is passed as a value, so it matches no name: only Bob (id 2) comes
		// back and the next MoveNext reaches EOF.
		params.invokeM("Append", cmd.invokeM("CreateParameter", new HalcType[] { s("nm"), i(200), i(1), i(40), s("x' OR 'a'='a") }));
		RECORDSET rs = (RECORDSET) call(cmd, "Execute").obj;
		assertEquals("Bob", PublicOpt.toString(field(rs, s("name"))));
		call(rs, "MoveNext");
		assertTrue(PublicOpt.toBoolean(rs.getProp("EOF")));

		// values given to Execute become the parameters of a command that has none
		COMMAND insert = new COMMAND();
		insert.setProp("ActiveConnection", w(conn));
		insert.setProp("CommandText", s("INSERT INTO people (id, name) VALUES (?, ?)"));
		// Passed as Execute's first argument, affected receives the number of rows changed, 1.
		HalcType affected = i(0);
		HalcType values = DataOpt.newHalcType();
		// Sized so the indexes 0 and 1 assigned next exist.
		DataOpt.initArray(values, new HalcType[] { i(1) });
		DataOpt.Assign(values, new HalcType[] { i(0) }, i(5));
		DataOpt.Assign(values, new HalcType[] { i(1) }, s("Eve"));
		// The array's elements fill the two ? markers in order, inserting id 5 named Eve, so the
		// table grows to 3 rows.
		insert.invokeM("Execute", new HalcType[] { affected, values });
		assertEquals(1, PublicOpt.toLong(affected));
		assertEquals(3, count("people"));
	}

	@Test
	public void rolledBackTransactionLeavesTheRows() throws Exception
	{
		call(conn, "BeginTrans");
		// The delete is visible inside the transaction to the same connection, giving count 0.
		conn.invokeM("Execute", s("DELETE FROM people"));
		assertEquals(0, count("people"));
		call(conn, "RollbackTrans");
		assertEquals(2, count("people"));
		// After the rollback no transaction is open, and CommitTrans is expected to fail with
		// -2147168242.
		assertEquals(-2147168242, error(() -> call(conn, "CommitTrans")).getNumber());
	}

	@Test
	public void failedStatementFillsErrors() throws Exception
	{
		// id 1 already exists, so the insert breaks the primary key.
		HalcExcep e = error(() -> conn.invokeM("Execute", s("INSERT INTO people (id) VALUES (1)")));
		assertEquals(-2147217873, e.getNumber());
		// Errors holds one entry whose SQLState and Description match the raised error; the table
		// keeps both rows.
		ERRORS errors = (ERRORS) conn.getProp("Errors").obj;
		assertEquals(1, errors.getCount());
		ERROR first = errors.Item(0);
		assertEquals("23505", PublicOpt.toString(first.getProp("SQLState")));
		assertEquals(e.getMessage(), PublicOpt.toString(first.getProp("Description")));
		assertEquals(2, count("people"));
	}

	@Test
	public void dsnMissingFromOdbcIniIsRefused() throws Exception
	{
		// A fresh connection, not conn, so a failed Open leaves conn open for close().
		CONNECTION other = new CONNECTION();
		HalcExcep e = error(() -> other.invokeM("Open", s("DSN=nosuchdsn")));
		assertEquals(-2147467259, e.getNumber());
		assertTrue(e.getMessage().indexOf("nosuchdsn") != -1);
		// The failure is also recorded in Errors with SQLState IM002, and the connection stays
		// closed, so Execute on it fails with 3704.
		assertEquals("IM002", PublicOpt.toString(other.getErrors().Item(0).getProp("SQLState")));
		assertFalse(PublicOpt.toLong(other.getProp("State")) == 1);
		assertEquals(3704, error(() -> other.invokeM("Execute", s("SELECT 1"))).getNumber());
	}
}
