/*
 * Stores StringResource rows in STRING_RESOURCE under a numeric id held in the _id column, which
 * SQLite assigns when the id is null. A unique index on STRING_ID and LOCALIZATION allows one
 * value per pair. After an insert, updateKeyAfterInsert writes the new row id back into the
 * entity, so getKey and hasKey then see it as stored.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StringResourceDao extends AbstractDao {
    public static final String TABLENAME = "STRING_RESOURCE";

    public static class Properties {
        public static final Property Id;
        public static final Property Localization;
        public static final Property StringId;
        public static final Property Value;

        static {
            // A boxed Long lets a null id mean the row has not been inserted; the column name is
            // _id.
            Id = new Property(0, Long.class, "id", true, "_id");
            Value = new Property(1, String.class, "value", false, "VALUE");
            StringId = new Property(2, String.class, "stringId", false, "STRING_ID");
            Localization = new Property(3, String.class, "localization", false, "LOCALIZATION");
        }
    }

    // Reads the primary key from the first column.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object getKey(Object entity) {
        StringResource stringResource = (StringResource) entity;
        if (stringResource != null) {
            return stringResource.id;
        }
        return null;
    }

    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((StringResource) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        StringResource object = (StringResource) entity;
        stmt.clearBindings();
        Long id = object.id;
        if (id != null) {
            // With a null id the first slot stays NULL after clearBindings, and SQLite then picks
            // the row id itself.
            stmt.bindLong(1, id.longValue());
        }
        // value, stringId and localization feed NOT NULL columns without null checks, so all three
        // must be set.
        stmt.bindString(2, object.value);
        stmt.bindString(3, object.stringId);
        stmt.bindString(4, object.localization);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        StringResource object = (StringResource) entity;
        stmt.clearBindings();
        Long id = object.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindString(2, object.value);
        stmt.bindString(3, object.stringId);
        stmt.bindString(4, object.localization);
    }

    // Builds an entity from the current cursor row.
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return new StringResource(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3));
    }

    public StringResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // "_id" INTEGER PRIMARY KEY makes _id the SQLite rowid, which is why updateKeyAfterInsert
        // can treat rowId as the key.
        db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"STRING_RESOURCE\" (").append("\"_id\" INTEGER PRIMARY KEY ,").append("\"VALUE\" TEXT NOT NULL ,").append("\"STRING_ID\" TEXT NOT NULL ,").append("\"LOCALIZATION\" TEXT NOT NULL );").toString());
        // Runs after the table exists. A second row with the same STRING_ID and LOCALIZATION then
        // fails with a constraint error instead of being added.
        db.execSQL(new StringBuilder("CREATE UNIQUE INDEX ").append("").append("IDX_STRING_RESOURCE_STRING_ID_LOCALIZATION ON STRING_RESOURCE (\"STRING_ID\",\"LOCALIZATION\");").toString());
    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"STRING_RESOURCE\"");
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        StringResource to = (StringResource) entity;
        // Reads a new entity from the row and copies id and the three text fields into the given
        // one.
        StringResource row = (StringResource) readEntity(cursor, offset);
        to.id = row.id;
        to.value = row.value;
        to.stringId = row.stringId;
        to.localization = row.localization;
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
