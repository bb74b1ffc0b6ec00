/*
 * Stores DaoEntity objects in the RESOURCE table, keyed by the string field key, which fills
 * CACHE_KEY. The mapping is by position. value goes to MIME_TYPE, kind to ENCODING, label to
 * RESPONSE_HEADERS and position to STATUS_CODE. summary goes to REASON_PHRASE, updatedAt to
 * VALID_UNTIL, url to DATA_URL and enabled to SHADOWED. bindValues uses position+1 and readEntity
 * uses position, so a change to one order must be made in the binds, the constructor call,
 * Properties and CREATE TABLE together.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ResourceDao extends AbstractDao {
    public static final String TABLENAME = "RESOURCE";

    public static class Properties {
        public static final Property CacheKey;
        public static final Property DataUrl;
        public static final Property Encoding;
        public static final Property MimeType;
        public static final Property ReasonPhrase;
        public static final Property ResponseHeaders;
        public static final Property Shadowed;
        public static final Property StatusCode;
        public static final Property ValidUntil;

        static {
            CacheKey = new Property(0, String.class, "cacheKey", true, "CACHE_KEY");
            MimeType = new Property(1, String.class, "mimeType", false, "MIME_TYPE");
            Encoding = new Property(2, String.class, "encoding", false, "ENCODING");
            ResponseHeaders = new Property(3, String.class, "responseHeaders", false, "RESPONSE_HEADERS");
            // StatusCode uses primitive int, so its column is NOT NULL and it maps to the int
            // field position.
            StatusCode = new Property(4, Integer.TYPE, "statusCode", false, "STATUS_CODE");
            ReasonPhrase = new Property(5, String.class, "reasonPhrase", false, "REASON_PHRASE");
            ValidUntil = new Property(6, Long.TYPE, "validUntil", false, "VALID_UNTIL");
            DataUrl = new Property(7, String.class, "dataUrl", false, "DATA_URL");
            Shadowed = new Property(8, Boolean.class, "shadowed", false, "SHADOWED");
        }
    }

    // Reads the primary key from the first column.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    @Override
    public final Object getKey(Object entity) {
        DaoEntity daoEntity = (DaoEntity) entity;
        // The key field is the value of CACHE_KEY; a null entity or null key yields null.
        return daoEntity != null ? daoEntity.key : null;
    }

    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        // The key is chosen by the caller, so the insert's rowId is not stored.
        return ((DaoEntity) entity).key;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        DaoEntity object = (DaoEntity) entity;
        stmt.clearBindings();
        String key = object.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        // value, kind, label, summary and url are bound without null checks into NOT NULL columns,
        // so each must be non-null before saving.
        stmt.bindString(2, object.value);
        stmt.bindString(3, object.kind);
        stmt.bindString(4, object.label);
        // position is widened to long for the INTEGER column, for example 200 is bound as 200L and
        // read back with getInt(4).
        stmt.bindLong(5, (long) object.position);
        stmt.bindString(6, object.summary);
        stmt.bindLong(7, object.updatedAt);
        stmt.bindString(8, object.url);
        Boolean bool = object.enabled;
        if (bool != null) {
            // enabled is stored as 1 for true and 0 for false; null leaves SHADOWED as NULL
            // because the bindings were cleared.
            stmt.bindLong(9, bool.booleanValue() ? 1 : 0);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        DaoEntity object = (DaoEntity) entity;
        stmt.clearBindings();
        String key = object.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        stmt.bindString(2, object.value);
        stmt.bindString(3, object.kind);
        stmt.bindString(4, object.label);
        stmt.bindLong(5, (long) object.position);
        stmt.bindString(6, object.summary);
        stmt.bindLong(7, object.updatedAt);
        stmt.bindString(8, object.url);
        Boolean bool = object.enabled;
        if (bool != null) {
            stmt.bindLong(9, bool.booleanValue() ? 1 : 0);
        }
    }

    // Builds an entity from the current cursor row.
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 8. Only CACHE_KEY and SHADOWED are null-checked, and
        // SHADOWED is true for any non-zero short.
        return new DaoEntity(cursor.isNull(0) ? null : cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.isNull(8) ? null : Boolean.valueOf(cursor.getShort(8) != 0));
    }

    public ResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // Creates all nine columns in the same order as Properties; this fails if RESOURCE already
        // exists, as there is no IF NOT EXISTS.
        db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"RESOURCE\" (").append("\"CACHE_KEY\" TEXT PRIMARY KEY NOT NULL ,").append("\"MIME_TYPE\" TEXT NOT NULL ,").append("\"ENCODING\" TEXT NOT NULL ,").append("\"RESPONSE_HEADERS\" TEXT NOT NULL ,").append("\"STATUS_CODE\" INTEGER NOT NULL ,").append("\"REASON_PHRASE\" TEXT NOT NULL ,").append("\"VALID_UNTIL\" INTEGER NOT NULL ,").append("\"DATA_URL\" TEXT NOT NULL ,").append("\"SHADOWED\" INTEGER);").toString());
    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"RESOURCE\"");
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        DaoEntity to = (DaoEntity) entity;
        // Builds a fresh entity from the row and copies all nine fields into the given one.
        DaoEntity row = (DaoEntity) readEntity(cursor, offset);
        to.key = row.key;
        to.value = row.value;
        to.kind = row.kind;
        to.label = row.label;
        to.position = row.position;
        to.summary = row.summary;
        to.updatedAt = row.updatedAt;
        to.url = row.url;
        to.enabled = row.enabled;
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
