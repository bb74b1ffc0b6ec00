/*
 * Maps WebStorage objects to the WEB_STORAGE table for greenDAO: four columns keyed by the text
 * CACHE_KEY, with creation and validity times stored as integers. Writes bind fields by position
 * in Properties order, and reads take them back by the same column indexes. The key is the
 * entity's own cacheKey, so inserts need no row-id handling and updates are allowed.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "WEB_STORAGE". */
public class WebStorageDao extends AbstractDao<WebStorage, String> {

    public static final String TABLENAME = "WEB_STORAGE";

    /** Properties of entity WebStorage.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Each ordinal is the column's zero-based cursor index, and its bind position is one
         * higher, so CacheKey is read at 0 and bound at 1.
         */
        public final static Property CacheKey = new Property(0, String.class, "cacheKey", true, "CACHE_KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property Created = new Property(2, long.class, "created", false, "CREATED");
        public final static Property ValidUntil = new Property(3, long.class, "validUntil", false, "VALID_UNTIL");
    }


    public WebStorageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        StringBuilder constraint = new StringBuilder();
        
        // Uses plain CREATE TABLE without IF NOT EXISTS, so execSQL fails if the table already
        // exists; every column is NOT NULL.
        db.execSQL(constraint.insert(0, "CREATE TABLE ").append("\"WEB_STORAGE\" (").append("\"CACHE_KEY\" TEXT PRIMARY KEY NOT NULL ,").append("\"VALUE\" TEXT NOT NULL ,").append("\"CREATED\" INTEGER NOT NULL ,").append("\"VALID_UNTIL\" INTEGER NOT NULL );").toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ").append("\"WEB_STORAGE\"");
        db.execSQL(sql.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, WebStorage entity) {
        // Clearing first means a null cacheKey leaves position 1 as SQL NULL rather than a value
        // left from the previous entity.
        statement.clearBindings();
 
        String cacheKey = entity.cacheKey;
        if (cacheKey != null) {
            statement.bindString(1, cacheKey);
        }
        statement.bindString(2, entity.value);
        statement.bindLong(3, entity.created);
        statement.bindLong(4, entity.validUntil);
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, WebStorage entity) {
        statement.clearBindings();
 
        String cacheKey = entity.cacheKey;
        if (cacheKey != null) {
            statement.bindString(1, cacheKey);
        }
        statement.bindString(2, entity.value);
        statement.bindLong(3, entity.created);
        statement.bindLong(4, entity.validUntil);
    }

    /** Reads the primary key from the current cursor row. */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }    

    /** Reads an entity from the current cursor row. */
    @Override
    public final WebStorage readEntity(Cursor cursor, int offset) {
        // Only cacheKey is checked for NULL, because the other three columns are NOT NULL in the
        // schema and are read directly.
        WebStorage entity = new WebStorage( //
            cursor.isNull(0) ? null : cursor.getString(0), // cacheKey
            cursor.getString(1), // value
            cursor.getLong(2), // created
            cursor.getLong(3) // validUntil
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(WebStorage entity, long rowId) {
        // The key is the caller-supplied cacheKey, so the SQLite rowId from the insert is ignored.
        return entity.cacheKey;
    }

    @Override
    public final String getKey(WebStorage entity) {
        if(entity != null) {
            return entity.cacheKey;
        } else {
            return null;
        }
    }

    @Override
    protected final void readEntity(Cursor cursor, WebStorage entity, int offset) {
        WebStorage to = entity;
        // Reads into a new object and copies its four fields over, so an existing instance, such
        // as one held in the identity scope, is refreshed in place.
        WebStorage row = readEntity(cursor, offset);
        to.cacheKey = row.cacheKey;
        to.value = row.value;
        to.created = row.created;
        to.validUntil = row.validUntil;
    }

    @Override
    protected final boolean hasKey(WebStorage entity) {
        // True only when cacheKey is non-null; a null entity also gives false through getKey.
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
