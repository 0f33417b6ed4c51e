package admin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import runtime.datatype.HalcType;

import util.HcString;

/**
 * The Application contents of a load-balanced application, kept in a database table that every
 * server of the application shares. Each row holds one entry: its key in lower case (keys match
 * ignoring case), the key as first stored, its order, and its value serialized. Values that cannot
 * be serialized (objects) stay with this server only; their row keeps the key.
 * Keys starting with "@&lt;!!!&gt;" are the servers' own marks (such as "the application has
 * started"); they are not part of the contents.
 */
public class App
{
    /** Start of the keys the servers keep for themselves. */
    public static final String MARK = "@<!!!>";

    /**
     * Set by open_Table; every other method needs it.
     */
    private Connection conn = null;
    private String table = null;
    /**
     * Values that cannot be serialized, by lower-case key. Only this server sees them.
     */
    private Hashtable local = new Hashtable();

    /**
     * Connects to the database described by info (driver, url, user, password, table) and creates
     * the table when it does not exist yet.
     */
    public synchronized boolean open_Table(Properties info) throws Exception
    {
        String name = info.getProperty("table", "ASP_APPLICATION");
        // The table name goes into the SQL text, where it cannot be a bound parameter, so only a
        // plain identifier is let through.
        if (!name.matches("[A-Za-z_][A-Za-z0-9_]*"))
            throw new SQLException("Invalid table name for the Application contents: " + name);
        String driver = info.getProperty("driver");
        if (driver != null && driver.length() > 0)
            Class.forName(driver);
        conn = DriverManager.getConnection(info.getProperty("url"),
                                           info.getProperty("user", ""),
                                           info.getProperty("password", ""));
        table = name;
        boolean exists;
        Statement stmt = conn.createStatement();
        try {
            // Any failure of this probe is taken to mean the table does not exist yet.
            stmt.executeQuery("SELECT COUNT(*) FROM " + table).close();
            exists = true;
        } catch (SQLException e) {
            exists = false;
        }
        if (!exists)
            stmt.executeUpdate("CREATE TABLE " + table + " (APPKEY VARCHAR(255) NOT NULL PRIMARY KEY, "
                               + "KEYNAME VARCHAR(255), SEQ BIGINT, APPVALUE BLOB)");
        stmt.close();
        return true;
    }

    private static IllegalStateException fail(Exception e)
    {
        IllegalStateException ex = new IllegalStateException("Application table: " + e.getMessage());
        ex.initCause(e);
        return ex;
    }

    private static byte[] toBytes(Object value) throws java.io.IOException
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (NotSerializableException e) {
            // Raised when any object reachable from value is not serializable; null tells the
            // caller to keep value on this server. Other I/O errors propagate.
            return null;
        }
    }

    /** The value of a row: deserialized, or this server's own object when none was stored. */
    private Object toValue(String key, byte[] bytes) throws Exception
    {
        // No bytes means the value was kept by the server that stored it. On another server this
        // gives null.
        if (bytes == null)
            return local.get(key);
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    private void setValue(PreparedStatement ps, int index, byte[] bytes) throws SQLException
    {
        // A value kept on this server is stored as NULL, so the row still holds its key and its
        // place.
        if (bytes == null)
            ps.setNull(index, Types.BLOB);
        else
            ps.setBytes(index, bytes);
    }

    /** Stores a value under key, in place when the key exists and as the last entry otherwise. */
    public synchronized void addVal(String key, Object value)
    {
        String lower = HcString.tolowcase(key);
        try {
            byte bytes[] = toBytes(value);
            // A serializable value replacing a local one drops the old local object.
            if (bytes == null)
                local.put(lower, value);
            else
                local.remove(lower);
            // Update first: an existing key keeps its place and its first spelling, and only the
            // value changes. Storing "COUNT" after "Count" leaves KEYNAME as "Count".
            PreparedStatement ps = conn.prepareStatement("UPDATE " + table + " SET APPVALUE = ? WHERE APPKEY = ?");
            setValue(ps, 1, bytes);
            ps.setString(2, lower);
            int n = ps.executeUpdate();
            ps.close();
            if (n == 0) {
                // A new key goes last: SEQ is one above the highest, or 1 on an empty table. The
                // highest SEQ includes the marks' rows.
                ps = conn.prepareStatement("INSERT INTO " + table + " (APPKEY, KEYNAME, SEQ, APPVALUE) "
                                           + "SELECT ?, ?, COALESCE(MAX(SEQ), 0) + 1, ? FROM " + table);
                ps.setString(1, lower);
                ps.setString(2, key);
                setValue(ps, 3, bytes);
                ps.executeUpdate();
                ps.close();
            }
        } catch (Exception e) {
            // Callers get an IllegalStateException with the cause kept.
            throw fail(e);
        }
    }

    /** True when nothing is stored under key yet. */
    public synchronized boolean isNew(String key) throws SQLException
    {
        // Marks are not filtered out, so a mark key can be tested here too.
        PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE APPKEY = ?");
        ps.setString(1, HcString.tolowcase(key));
        ResultSet rs = ps.executeQuery();
        rs.next();
        long n = rs.getLong(1);
        ps.close();
        return n == 0;
    }

    /** The value under key, or null. */
    public synchronized Object getItem(String key) throws Exception
    {
        String lower = HcString.tolowcase(key);
        PreparedStatement ps = conn.prepareStatement("SELECT APPVALUE FROM " + table + " WHERE APPKEY = ?");
        ps.setString(1, lower);
        ResultSet rs = ps.executeQuery();
        Object value = null;
        if (rs.next())
            value = toValue(lower, rs.getBytes(1));
        ps.close();
        return value;
    }

    /**
     * The statement that lists the entries of the contents in their order (the servers' marks
     * left out), with the columns APPKEY, KEYNAME, APPVALUE.
     */
    private PreparedStatement selectContents() throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement("SELECT APPKEY, KEYNAME, APPVALUE FROM " + table
                                                     + " WHERE APPKEY NOT LIKE ? ORDER BY SEQ");
        // None of the characters of "@<!!!>" are LIKE wildcards, so the pattern matches exactly
        // the keys that start with MARK.
        ps.setString(1, MARK + "%");
        return ps;
    }

    /** The value at a 1-based position of the contents, or null. */
    public synchronized Object getItem(int index) throws Exception
    {
        if (index < 1)
            return null;
        PreparedStatement ps = selectContents();
        ResultSet rs = ps.executeQuery();
        Object value = null;
        // Walks the contents in SEQ order; a position past the end gives null.
        for (int i = 1; rs.next(); i++) {
            if (i == index) {
                // The local object is looked up by APPKEY, the lower-case key.
                value = toValue(rs.getString(1), rs.getBytes(3));
                break;
            }
        }
        ps.close();
        return value;
    }

    /** The key at a 1-based position of the contents, or "". */
    public synchronized String getItemKey(int index)
    {
        try {
            String key = "";
            PreparedStatement ps = selectContents();
            ResultSet rs = ps.executeQuery();
            for (int i = 1; rs.next(); i++) {
                if (i == index) {
                    // KEYNAME is the key as first stored, not lower case.
                    key = rs.getString(2);
                    break;
                }
            }
            ps.close();
            return key;
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    /** The keys of the contents in their order. */
    public synchronized Vector getVector()
    {
        try {
            Vector keys = new Vector();
            PreparedStatement ps = selectContents();
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                keys.addElement(rs.getString(2));
            ps.close();
            return keys;
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    /** The number of entries of the contents. */
    public synchronized long getCount()
    {
        try {
            // Same filter as selectContents, so the count matches the positions.
            PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE APPKEY NOT LIKE ?");
            ps.setString(1, MARK + "%");
            ResultSet rs = ps.executeQuery();
            rs.next();
            long n = rs.getLong(1);
            ps.close();
            return n;
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    /** Replaces the value at a 1-based position of the contents; other positions are ignored. */
    public synchronized void setItem(int index, HalcType value)
    {
        // A position out of range gives "" and nothing is stored. addVal lower-cases the key, so
        // the entry keeps its place.
        String key = getItemKey(index);
        if (key.length() > 0)
            addVal(key, value);
    }

    public synchronized void delVal(String key) throws SQLException
    {
        String lower = HcString.tolowcase(key);
        PreparedStatement ps = conn.prepareStatement("DELETE FROM " + table + " WHERE APPKEY = ?");
        ps.setString(1, lower);
        ps.executeUpdate();
        ps.close();
        // Removed only after the row is deleted; if the delete fails, the local object stays.
        local.remove(lower);
    }

    /** Removes the entry at a 1-based position of the contents. */
    public synchronized void delVal(int index) throws SQLException
    {
        String key = getItemKey(index);
        if (key.length() > 0)
            delVal(key);
    }

    /** Removes every entry of the contents; the servers' marks stay. */
    public synchronized void empty_Table()
    {
        try {
            PreparedStatement ps = conn.prepareStatement("DELETE FROM " + table + " WHERE APPKEY NOT LIKE ?");
            ps.setString(1, MARK + "%");
            ps.executeUpdate();
            ps.close();
            local.clear();
        } catch (SQLException e) {
            throw fail(e);
        }
    }
}
