/*
 * Stores DataResponse objects in the DATA_RESPONSE table, keyed by the string cacheKey, with seven
 * columns whose order is fixed by the Properties positions 0 to 6. bindValues writes each field at
 * position+1 and readEntity reads it at position, so the two must agree. The three-argument
 * readEntity reuses the same read and copies the result into an existing object. SERIAL,
 * BODY_CONTENT_TYPE, DATA_URL and VALID_UNTIL are required columns, while BUCKET and STATUS may
 * hold NULL and come back as null.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DataResponseDao extends AbstractDao {
    public static final String TABLENAME = "DATA_RESPONSE";

    public static class Properties {
        public static final Property BodyContentType;
        public static final Property Bucket;
        public static final Property CacheKey;
        public static final Property DataUrl;
        public static final Property Serial;
        public static final Property Status;
        public static final Property ValidUntil;

        static {
            CacheKey = new Property(0, String.class, "cacheKey", true, "CACHE_KEY");
            Serial = new Property(1, String.class, "serial", false, "SERIAL");
            BodyContentType = new Property(2, String.class, "bodyContentType", false, "BODY_CONTENT_TYPE");
            DataUrl = new Property(3, String.class, "dataUrl", false, "DATA_URL");
            Bucket = new Property(4, String.class, "bucket", false, "BUCKET");
            // Status is a boxed Integer so a missing status survives a round trip as null;
            // ValidUntil uses primitive long and its column is NOT NULL.
            Status = new Property(5, Integer.class, "status", false, "STATUS");
            ValidUntil = new Property(6, Long.TYPE, "validUntil", false, "VALID_UNTIL");
        }
    }

    // Reads the primary key from the first column.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    @Override
    public final Object getKey(Object entity) {
        DataResponse dataResponse = (DataResponse) entity;
        return dataResponse != null ? dataResponse.cacheKey : null;
    }

    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        // The caller-chosen cacheKey stays the key; the SQLite rowId plays no part.
        return ((DataResponse) entity).cacheKey;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        DataResponse object = (DataResponse) entity;
        // After clearing, any slot left unbound is NULL, which is how a null cacheKey, bucket or
        // status reaches the table.
        stmt.clearBindings();
        String cacheKey = object.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }
        // serial, bodyContentType and dataUrl are bound without null checks and their columns are
        // NOT NULL, so all three must be non-null before saving.
        stmt.bindString(2, object.serial);
        stmt.bindString(3, object.bodyContentType);
        stmt.bindString(4, object.dataUrl);
        cacheKey = object.bucket;
        if (cacheKey != null) {
            stmt.bindString(5, cacheKey);
        }
        Integer num = object.status;
        if (num != null) {
            // The int is widened to long for binding, for example a status of 404 is bound as 404L
            // and read back with getInt.
            stmt.bindLong(6, (long) num.intValue());
        }
        // validUntil is a primitive long, so it is bound on every call and can never be NULL.
        stmt.bindLong(7, object.validUntil);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        DataResponse object = (DataResponse) entity;
        stmt.clearBindings();
        String cacheKey = object.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }
        stmt.bindString(2, object.serial);
        stmt.bindString(3, object.bodyContentType);
        stmt.bindString(4, object.dataUrl);
        cacheKey = object.bucket;
        if (cacheKey != null) {
            stmt.bindString(5, cacheKey);
        }
        Integer num = object.status;
        if (num != null) {
            stmt.bindLong(6, (long) num.intValue());
        }
        stmt.bindLong(7, object.validUntil);
    }

    // Builds an entity from the current cursor row.
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 6. Only columns 0, 4 and 5 are checked with isNull,
        // so a NULL STATUS becomes a null Integer rather than a number.
        return new DataResponse(cursor.isNull(0) ? null : cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5)), cursor.getLong(6));
    }

    public DataResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // No IF NOT EXISTS clause, so this must run only when DATA_RESPONSE does not exist yet.
        db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"DATA_RESPONSE\" (").append("\"CACHE_KEY\" TEXT PRIMARY KEY NOT NULL ,").append("\"SERIAL\" TEXT NOT NULL ,").append("\"BODY_CONTENT_TYPE\" TEXT NOT NULL ,").append("\"DATA_URL\" TEXT NOT NULL ,").append("\"BUCKET\" TEXT,").append("\"STATUS\" INTEGER,").append("\"VALID_UNTIL\" INTEGER NOT NULL );").toString());
    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"DATA_RESPONSE\"");
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        DataResponse to = (DataResponse) entity;
        // Reads a complete new entity and copies all seven fields, so any added column also needs
        // a line here.
        DataResponse row = (DataResponse) readEntity(cursor, offset);
        to.cacheKey = row.cacheKey;
        to.serial = row.serial;
        to.bodyContentType = row.bodyContentType;
        to.dataUrl = row.dataUrl;
        to.bucket = row.bucket;
        to.status = row.status;
        to.validUntil = row.validUntil;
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
