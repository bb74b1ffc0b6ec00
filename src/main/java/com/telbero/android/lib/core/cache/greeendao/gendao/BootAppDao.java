/*
 * Maps BootApp objects to rows of the BOOT_APP SQLite table for greenDAO, using the string
 * cacheKey as the identity instead of a generated row id. Properties fixes each field's column
 * position. bindValues writes a field at position+1 and readEntity reads it from cursor column
 * position, so both must keep the same order. createTable and dropTable manage the table itself,
 * while getKey, hasKey and updateKeyAfterInsert tell the framework how to find an entity's key.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BootAppDao extends AbstractDao {
    public static final String TABLENAME = "BOOT_APP";

    public static class Properties {
        public static final Property CacheKey;
        public static final Property CommandCollectionString;
        public static final Property Identifier;

        static {
            CacheKey = new Property(0, String.class, "cacheKey", true, "CACHE_KEY");
            // Position 1 means Identifier is bound at statement index 2 and read from cursor
            // column 1, following the CREATE TABLE order and not the alphabetical declaration
            // order above.
            Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
            CommandCollectionString = new Property(2, String.class, "commandCollectionString", false, "COMMAND_COLLECTION_STRING");
        }
    }

    // Reads the primary key from the first column.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    @Override
    public final Object getKey(Object entity) {
        BootApp bootApp = (BootApp) entity;
        return bootApp != null ? bootApp.cacheKey : null;
    }

    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        // The key is whatever cacheKey the caller set, so the SQLite rowId is ignored and the
        // entity is left unchanged.
        return ((BootApp) entity).cacheKey;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        BootApp object = (BootApp) entity;
        // Clearing first leaves every slot NULL, so a null identifier is stored as NULL instead of
        // inheriting a value from an earlier bind on a reused statement.
        stmt.clearBindings();
        String cacheKey = object.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }
        cacheKey = object.identifier;
        if (cacheKey != null) {
            stmt.bindString(2, cacheKey);
        }
        // COMMAND_COLLECTION_STRING is NOT NULL, and it is bound with no null check, so
        // commandCollectionString must be set before an insert or update.
        stmt.bindString(3, object.commandCollectionString);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        BootApp object = (BootApp) entity;
        stmt.clearBindings();
        String cacheKey = object.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }
        cacheKey = object.identifier;
        if (cacheKey != null) {
            stmt.bindString(2, cacheKey);
        }
        stmt.bindString(3, object.commandCollectionString);
    }

    // Builds an entity from the current cursor row.
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return new BootApp(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.getString(2));
    }

    public BootAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // Plain CREATE TABLE without IF NOT EXISTS, so call it only when BOOT_APP is absent.
        // CACHE_KEY is NOT NULL, so an entity whose cacheKey is null cannot be inserted.
        db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"BOOT_APP\" (").append("\"CACHE_KEY\" TEXT PRIMARY KEY NOT NULL ,").append("\"IDENTIFIER\" TEXT,").append("\"COMMAND_COLLECTION_STRING\" TEXT NOT NULL );").toString());
    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"BOOT_APP\"");
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        BootApp to = (BootApp) entity;
        // Builds a fresh entity from the row and copies its fields over, so a new column must be
        // added both to readEntity's constructor call and to this copy list.
        BootApp row = (BootApp) readEntity(cursor, offset);
        to.cacheKey = row.cacheKey;
        to.identifier = row.identifier;
        to.commandCollectionString = row.commandCollectionString;
    }

    @Override
    protected final boolean hasKey(Object entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
