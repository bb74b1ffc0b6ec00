/*
 * Stores pages, web-storage entries and variables in a local SQLite database, and deletes rows
 * from further tables on clear and remove calls. Each method that touches the database first
 * fetches a handle from SQLiteOpenHelper into the shared db field, because the bulk deletes run
 * through execSql, which closes that handle after every statement. Saves look for an existing row
 * and then either insert or update. They turn lifetimes given in seconds into absolute millisecond
 * timestamps, which reads compare with the current time. savePage, getPage and removePage do
 * nothing (getPage returns null) while the session manager reports that the app config cache is
 * ignored.
 */
package com.telbero.android.lib.core.cache.sqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.PageEntry;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.lib.core.cache.WebStorageEntry;
import com.telbero.android.lib.html.HtmlPatterns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements a cache engine that uses SQLite for storage.
 */
public final class SqliteCacheEngine extends SQLiteOpenHelper implements HtmlPatterns,
        CacheEngine {

    /**
     * For debug logging.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * The reference to the Database for this cache engine.
     */
    private SQLiteDatabase db;

    /**
     * The constructor creates and initiates the sqlLite database in the context of the application.
     */
    public SqliteCacheEngine() {
        // Version 16 is the schema version: a missing file makes SQLiteOpenHelper call onCreate
        // and an older version calls onUpgrade, and the getWritableDatabase call below triggers
        // this as soon as the engine is constructed.
        super(SGAbstractApplication.getContext(), "telbero_sql_based_web_cache_engine.db", null, 16);

        // This creates/opens the database if it doesn't exist
        getWritableDatabase();

    }

    /**
     * This executes sql commands on the database.
     */
    private void execSql(final String sql) {

        // Each call opens the writable database, runs one statement and closes it, so the db field
        // holds a closed handle afterwards and later methods must fetch a new one; null SQL is
        // ignored.
        if (sql != null) {
            Logger.verbose(logTag, "execSQL: " + sql);

            db = getWritableDatabase();

            if (db != null) {
                db.execSQL(sql);
                db.close();
            }

        }
    }

    /**
     * Runs only for a new database file and creates all six tables, each with a text primary key
     * except the variable table, which has a composite one.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Table creation:

        // Remember : the order of the fields matters if they are fetched by a
        // query
        // therefore : when adding fields to the table, add them at position
        // 0-n to
        // avoid problems when already fetching the last field from the
        // database

        Logger.verbose(logTag, "Create Tables");

        db.execSQL("CREATE TABLE resource_entry_table (cachekey TEXT PRIMARY KEY, data BLOB, validuntil INTEGER)");
        db.execSQL("CREATE TABLE set_page_entry_table (cachekey TEXT PRIMARY KEY, content TEXT, baseurl TEXT, bucket TEXT, validuntil INTEGER)");
        db.execSQL("CREATE TABLE data_response_entry_table (cachekey TEXT PRIMARY KEY, serial TEXT, status INTEGER, body TEXT, bodycontenttype TEXT, bucket TEXT, validuntil INTEGER)");
        // getWebStorage selects * and reads value at index 1 and created at index 2, so these
        // columns must keep their positions.
        db.execSQL("CREATE TABLE web_storage_entry_table (cachekey TEXT PRIMARY KEY, value TEXT, created INTEGER, validuntil INTEGER)");
        // One row per name and context pair, so the same name can hold different values in
        // different contexts; saveVariable stores a null context as the text "null".
        db.execSQL("CREATE TABLE variable_entry_table (name TEXT, value TEXT,context TEXT, PRIMARY KEY (name, context))");
        db.execSQL("CREATE TABLE data_string_resource_entry_table (id TEXT PRIMARY KEY, localization TEXT, value TEXT)");
    }

    /**
     * Reads every stored variable through the db handle passed in and writes the list back through
     * AppServices.instance.cache.saveVariables; no table is changed here directly, and both logged
     * durations are in milliseconds.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                          final int newVersion) {

        long time1 = System.currentTimeMillis();

        ArrayList<VariableEntry> definitions = new ArrayList<VariableEntry>();

        Cursor cursor = db.rawQuery("SELECT * FROM variable_entry_table", null);

        if (cursor != null) {
            // read all stored variables
            while (cursor.moveToNext()) {
                // Columns are read by position, matching the order name, value, context in the
                // CREATE statement.
                VariableEntry ve = new VariableEntry();
                ve.name = cursor.getString(0);
                ve.value = cursor.getString(1);
                ve.context = cursor.getString(2);

                definitions.add(ve);
            }
            cursor.close();
        }

        long time2 = System.currentTimeMillis();


        Logger.debug("migrate", "getAllVariable = " + (time2 - time1));
        Logger.debug("migrate", "getAllVariable size = " + definitions.size());
        AppServices.instance.cache.saveVariables(definitions);
        Logger.debug("migrate", "writeTime = " + (System.currentTimeMillis() - time2));
    }

    /**
     * Performs a query against the readable database.
     *
     * @param query
     *            is the query to be executed by the database.
     * @param sqlWhereParams
     *            is the array of field used for the query
     * @return the result of the query as a cursor
     */
    private Cursor queryDatabase(final String query, final String[] sqlWhereParams) {

        // if the database was closed while retrieving the cursor -> initiate a
        // new readable database
        db = super.getReadableDatabase();
        // Stores the readable handle in the shared db field, replacing one that execSql may have
        // closed; the caller owns the returned cursor and must close it.
        Cursor res;
        res = db.rawQuery(query, sqlWhereParams);

        if (res == null) {
            return null;
        } else {
            return res;
        }
    }

    /**
     * The hooks init, shutdown, flush and reset, and setRequester, have no effect in this engine.
     */
    @Override
    public void init() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRequester(final CacheEntry r) {
    }

    /**
     * No requester is stored, so this always returns null.
     */
    @Override
    public CacheEntry getRequester() {
        return null;
    }

    /**
     * Stores the entry within the database.
     */
    @Override
    public void savePage(final String identifier, final PageEntry entry) {

        if (!AppServices.instance.sessionManager.isIgnoreAppConfigCache()) {
            SQLiteStatement stmt;
            Cursor cursor;

            // A null identifier skips the write; entry must be non-null, and its content, baseUrl
            // and bucket must be non-null because bindString rejects null arguments.
            if (identifier != null) {
                String content = entry.content;
                String baseUrl = entry.baseUrl;
                String bucket = entry.bucket;
                // entry.validUntil is a lifetime in seconds turned into an absolute time in
                // milliseconds: 60 with the clock at 1,000,000 ms stores 1,060,000.
                long validUntil = System.currentTimeMillis() + entry.validUntil * 1000;

                db = super.getWritableDatabase();

                boolean inserted = true;

                // check if insert is needed or update
                cursor = db.rawQuery("SELECT content FROM set_page_entry_table WHERE cachekey = ? ",
                        new String[]{identifier});
                // Any existing row for this key selects the UPDATE branch; cachekey is the primary
                // key, so at most one row can match.
                if (cursor.getCount() != 0) {
                    inserted = false;
                }

                cursor.close();

                if (inserted) {
                    Logger.debug(logTag, "writeResourceEntry. insert new entry : "
                            + identifier);
                    stmt = db.compileStatement("INSERT INTO set_page_entry_table (cachekey,content,baseurl,bucket,validuntil) VALUES (?,?,?,?,?)");
                    stmt.bindString(1, identifier);
                    stmt.bindString(2, content);
                    stmt.bindString(3, baseUrl);
                    stmt.bindString(4, bucket);
                    stmt.bindLong(5, validUntil);

                    stmt.executeInsert();
                    stmt.close();
                } else {
                    Logger.debug(logTag, "writeResourceEntry. update existing entry : "
                            + identifier);
                    stmt = db.compileStatement("UPDATE set_page_entry_table SET content = ?,baseurl = ?,bucket = ?,validuntil = ? WHERE cachekey = ?");
                    stmt.bindString(1, content);
                    stmt.bindString(2, baseUrl);
                    stmt.bindString(3, bucket);
                    stmt.bindLong(4, validUntil);
                    stmt.bindString(5, identifier);

                    stmt.executeInsert();
                    stmt.close();
                }
            }
        } else {
            Logger.verbose(logTag, "writeSetPageEntry failed. ignore cache.");

        }
    }

    /**
     * Retrieves a PageCacheEntry from the database based on the entry's identifier.
     */
    @Override
    public PageEntry getPage(final String identifier) {

        if (!AppServices.instance.sessionManager.isIgnoreAppConfigCache()) {
            Logger.debug(logTag, "readSetPageEntry for key : " + identifier);
            // Only rows not yet expired match, since validuntil must exceed the current time in
            // milliseconds.
            Cursor cursor = queryDatabase(
                    "SELECT content, baseurl, bucket, validuntil FROM set_page_entry_table WHERE cachekey = ? AND validuntil > ? LIMIT 1",
                    new String[]{identifier, String.valueOf(System.currentTimeMillis())});

            if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                // get the first value out of the entry table
                String content = cursor.getString(0);
                String baseUrl = cursor.getString(1);
                String bucket = cursor.getString(2);
                // The returned PageEntry carries the stored absolute expiry in milliseconds, not
                // the lifetime in seconds that savePage received.
                Long evaliduntil = cursor.getLong(3);
                cursor.close();

                // A row with null content or baseUrl yields null, the same as a missing or expired
                // row.
                if ((content != null) && (baseUrl != null)) {
                    return new PageEntry(content, baseUrl, bucket, evaliduntil);
                }
            }
            cursor.close();
        } else {
            Logger.verbose(logTag, "readResourceEntry failed. ignore cache.");

        }
        return null;
    }

    /**
     * Delete the page from the cache.
     */
    @Override
    public void removePage(final String key) {

        // Unlike removePages, only the page table is touched here.
        if (!AppServices.instance.sessionManager.isIgnoreAppConfigCache()) {
            Logger.debug(logTag, "removeSetPageEntry for key : " + key);

            String cachekey = key;

            db = super.getWritableDatabase();

            SQLiteStatement statement = db
                    .compileStatement("DELETE FROM set_page_entry_table WHERE cachekey = ? ");
            statement.bindString(1, cachekey);
            statement.executeUpdateDelete();

            statement.close();

        }
    }

    @Override
    public WebStorageEntry getWebStorage(final String key, final String status) {

        // A validuntil of 0 marks an entry that never expires, so it matches whatever the current
        // time is.
        Cursor cursor = queryDatabase(
                "SELECT * FROM web_storage_entry_table WHERE cachekey = ? AND (validuntil > ? OR validuntil = 0) LIMIT 1",
                new String[]{key, String.valueOf(System.currentTimeMillis())});

        if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
            String value = cursor.getString(1);
            long created = cursor.getLong(2);
            cursor.close();
            // Age is whole seconds since the row was last written: created at 10,000 ms and read
            // at 75,500 ms gives 65,500 ms and an age of "65".
            long age = (System.currentTimeMillis() - created);
            age = age / 1000;
            if (value != null) {
                // The status argument is passed through unchanged; this constructor also creates
                // the empty JSON array that WebStorageEntry.toJsonArray fills.
                return new WebStorageEntry(value, status, Long.toString(age));
            }
        }
        cursor.close();
        return null;
    }

    @Override
    public void saveWebStorage(final String cacheKey, final WebStorageEntry webStorageEntry) {

        // A null key skips the write; webStorageEntry and its value must be non-null, since the
        // value goes through bindString.
        if ((cacheKey != null)) {

            SQLiteStatement stmt;
            Cursor cursor;

            String value = webStorageEntry.value;
            long validUntil = webStorageEntry.validUntil;

            // Zero is kept as the never-expires marker; any other lifetime in seconds becomes an
            // absolute millisecond time, so 30 at 5,000 ms stores 35,000.
            if (validUntil != 0) {
                validUntil = System.currentTimeMillis() + validUntil * 1000;
            }

            db = super.getWritableDatabase();

            boolean inserted = true;

            // check if insert is needed or update
            cursor = db.rawQuery("SELECT value FROM web_storage_entry_table WHERE cachekey = ? ",
                    new String[]{cacheKey});

            if (cursor.getCount() != 0) {
                inserted = false;
            }

            cursor.close();

            if (inserted) {
                Logger.debug(logTag, "writeWebStorageEntry. insert new entry : "
                        + cacheKey);
                stmt = db.compileStatement("INSERT INTO web_storage_entry_table (cachekey,value,created,validuntil) VALUES (?,?,?,?)");

                stmt.bindString(1, cacheKey);
                stmt.bindString(2, value);
                stmt.bindLong(3, System.currentTimeMillis());
                stmt.bindLong(4, validUntil);

                stmt.executeInsert();

                stmt.close();

            } else {
                Logger.debug(logTag,
                        "writeWebStorageEntry. update existing entry : " + cacheKey);
                // Updating also resets created to now, so getWebStorage reports the age since the
                // latest save, not the first.
                stmt = db.compileStatement("UPDATE web_storage_entry_table SET value = ?,created = ?,validuntil = ? WHERE cachekey = ?");

                stmt.bindString(1, value);
                stmt.bindLong(2, System.currentTimeMillis());
                stmt.bindLong(3, validUntil);
                stmt.bindString(4, cacheKey);

                stmt.executeInsert();

                stmt.close();
            }
        }
    }

    @Override
    public void removeWebStorage(final String key) {

        if (key != null) {
            Logger.debug(logTag, "Remove webStorageEntry with key : " + key);

            db = super.getWritableDatabase();

            SQLiteStatement statement = db
                    .compileStatement("DELETE FROM web_storage_entry_table WHERE cachekey = ? ");
            statement.bindString(1, key);
            statement.executeUpdateDelete();

            statement.close();
        }
    }

    /**
     * Saves the given Variable based on the entry's identifier.
     */
    @Override
    public void saveVariable(final VariableEntry v) {


        // A null entry is ignored; name and value must be non-null because they are bound with
        // bindString.
        if (v != null) {
            SQLiteStatement stmt;
            Cursor cursor;

            String value = v.value;
            String context = v.context;
            String name = v.name;

            // An SQL comparison with NULL never matches, so a null context is stored as the text
            // "null" to let the name and context lookup find the row again.
            if (context == null) {
                context = "null";
            }

            db = super.getWritableDatabase();

            boolean inserted = true;

            // check if insert or update is needed
            cursor = db.rawQuery("SELECT value FROM variable_entry_table WHERE name = ? AND context = ? ",
                    new String[]{name, context});

            if (cursor.getCount() != 0) {
                inserted = false;
            }

            cursor.close();

            if (!inserted) {
                // Value already exists, update existing entry
                stmt = db.compileStatement("UPDATE variable_entry_table SET value = ?,context = ? WHERE name = ? AND context = ?");
                // Context is set to the value it is matched on, so in effect only the value
                // changes.
                stmt.bindString(1, value);
                stmt.bindString(2, context);
                stmt.bindString(3, name);
                stmt.bindString(4, context);

                stmt.executeInsert();
                stmt.close();
            } else {
                // insert a new Entry
                Logger.debug(logTag, "writeVariableEntry. insert new entry : " + name);
                stmt = db.compileStatement("INSERT INTO variable_entry_table (name,value,context) VALUES (?,?,?)");
                stmt.bindString(1, name);
                stmt.bindString(2, value);
                stmt.bindString(3, context);

                stmt.executeInsert();
                stmt.close();
            }
        }
    }

    @Override
    public void saveVariables(List<VariableEntry> vars) {

        // Each entry goes through saveVariable separately, with its own lookup and write and no
        // enclosing transaction; the list itself must be non-null.
        for (VariableEntry entry : vars) {
            saveVariable(entry);
        }
    }

    /**
     * Retrieves a variable value from the database based on the entry's identifier.
     */
    @Override
    public VariableEntry getVariable(final String name, final String context) {


        Cursor cursor;

        // The context is not mapped from null here, so a variable saved with a null context is
        // read back by passing the string "null".
        cursor = queryDatabase("SELECT value FROM variable_entry_table WHERE name = ? AND context = ? ",
                new String[]{name, context});

        // The composite key allows at most one matching row; a null stored value also yields null.
        if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
            // get the first value out of the entry table
            String result = cursor.getString(0);
            cursor.close();
            if (result != null) {
                Logger.debug(logTag, "readVariableEntry for " + name + " and "
                        + context + " is " + result);
                return new VariableEntry(result, context, name);
            }
        }
        cursor.close();
        return null;
    }

    @Override
    public HashMap<String, String> getVariables(String context) {

        // Maps each variable name in the given context to its value; a context with no rows yields
        // an empty map.
        HashMap<String, String> result = new HashMap<String, String>();

        Cursor cursor;

        // read all from database
        cursor = queryDatabase("SELECT name, value FROM variable_entry_table WHERE context = ? ",
                new String[]{context});

        if (cursor != null) {
            // get all value out of the entry table
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Remove a variable entry from the database.
     */
    @Override
    public void removeVariable(final String cacheKey) {


        // The parameter is matched against the name column only, so the variable is deleted in
        // every context at once.
        if (cacheKey != null) {

            db = super.getWritableDatabase();

            SQLiteStatement statement = db
                    .compileStatement("DELETE FROM variable_entry_table WHERE name = ? ");
            statement.bindString(1, cacheKey);
            statement.executeUpdateDelete();

            statement.close();
        }
    }

    @Override
    public void clearCache(final boolean clearVariables) {

        // Each DELETE runs through execSql, which opens and closes the database per statement;
        // string resources are kept and only clearResourceStrings empties them.
        try {
            Logger.verbose(logTag, "clearCache");
            execSql("DELETE FROM resource_entry_table");
            execSql("DELETE FROM set_page_entry_table");
            execSql("DELETE FROM data_response_entry_table");
            execSql("DELETE FROM web_storage_entry_table");
            // With false, stored variables survive while pages, data responses, web storage and
            // resources are still emptied.
            if (clearVariables) {
                execSql("DELETE FROM variable_entry_table");
            }

        } catch (SQLiteDiskIOException e) {
            // Failures are printed and not rethrown, and a failing statement skips the DELETEs
            // after it.
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Closes the shared handle in case an exception left it open inside execSql.
            if (db != null) {
                if (db.isOpen()) {
                    db.close();
                }
            }
        }


    }

    @Override
    public void removePages(List<String> keys) {

        // The same keys are deleted from four tables; variables and string resources are left
        // untouched.
        if (keys != null) {

            deleteByKeys(keys, "DELETE FROM set_page_entry_table WHERE cachekey IN(", "");
            // Data response rows are keyed with the "sg_data:" prefix, so key "home" is deleted
            // there as 'sg_data:home'.
            deleteByKeys(keys, "DELETE FROM data_response_entry_table WHERE cachekey IN(", "sg_data:");
            deleteByKeys(keys, "DELETE FROM web_storage_entry_table WHERE cachekey IN(", "");
            deleteByKeys(keys, "DELETE FROM resource_entry_table WHERE cachekey IN(", "");

        }

    }

    /**
     * Builds one DELETE with an IN list of quoted literals and runs it through execSql; a null or
     * empty list, or blank SQL, does nothing.
     */
    private void deleteByKeys(List<String> keys, String sql, String keyPrefix) {
        if (keys != null && keys.size() > 0
                && sql.trim().length() > 0) {

            StringBuffer sqlStringBuffer = new StringBuffer(sql);

            // Null and blank keys are skipped; other keys get the prefix before escaping, so the
            // prefix becomes part of the quoted literal.
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i) != null
                        && keys.get(i).trim().length() > 0) {
                    // The buffer is longer than the SQL prefix only after the first literal, so
                    // commas fall between literals: keys "a", " " and "b" give IN('a','b').
                    if (sqlStringBuffer.length() > sql.length()) {
                        sqlStringBuffer.append(",");
                    }
                    // quoted and escaped string literal
                    sqlStringBuffer.append(DatabaseUtils.sqlEscapeString(keyPrefix + keys.get(i)));
                }
            }

            sql = sqlStringBuffer.append(")").toString();

            execSql(sql);
        }
    }

    @Override
    public void clearInvalid() {

        // Deletes expired rows in four tables; rows with validuntil 0 never expire and are kept,
        // and variables and string resources are not touched.
        try {
            Logger.verbose(logTag, "clear invalid cache entries.");

            // The current time is embedded as a number literal and read anew for each table, so
            // the cutoff can grow slightly from one DELETE to the next.
            String sql = "DELETE FROM web_storage_entry_table WHERE (validuntil < "
                    + System.currentTimeMillis() + " AND validuntil > 0)";

            execSql(sql);

            sql = "DELETE FROM set_page_entry_table WHERE (validuntil < "
                    + System.currentTimeMillis()
                    + " AND validuntil > 0)";

            execSql(sql);

            sql = "DELETE FROM data_response_entry_table WHERE (validuntil < "
                    + System.currentTimeMillis()
                    + " AND validuntil > 0)";

            execSql(sql);

            sql = "DELETE FROM resource_entry_table WHERE (validuntil < "
                    + System.currentTimeMillis()
                    + " AND validuntil > 0)";

            execSql(sql);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.isOpen()) {
                    db.close();
                }
            }
        }

    }

    @Override
    public void clearResourceStrings() {

        // Empties only the string resource table, which clearCache leaves in place; failures are
        // printed and not rethrown.
        try {
            execSql("DELETE FROM data_string_resource_entry_table");
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.isOpen()) {
                    db.close();
                }
            }
        }

    }

}
