/*
 * Persists Page objects in the PAGE table, keyed by the string cacheKey, with six columns ordered
 * by the Properties positions 0 to 5. bindValues writes each field at position+1 and both
 * readEntity methods read it at position, so the field order in the constructor call, the binds
 * and CREATE TABLE must match. BASE_URL, DATA_URL and VALID_UNTIL are required. BUCKET and
 * SHADOWED may be NULL, with SHADOWED held as an INTEGER flag.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PageDao extends AbstractDao {
    public static final String TABLENAME = "PAGE";

    public static class Properties {
        public static final Property BaseUrl;
        public static final Property Bucket;
        public static final Property CacheKey;
        public static final Property DataUrl;
        public static final Property Shadowed;
        public static final Property ValidUntil;

        static {
            CacheKey = new Property(0, String.class, "cacheKey", true, "CACHE_KEY");
            BaseUrl = new Property(1, String.class, "baseUrl", false, "BASE_URL");
            DataUrl = new Property(2, String.class, "dataUrl", false, "DATA_URL");
            Bucket = new Property(3, String.class, "bucket", false, "BUCKET");
            ValidUntil = new Property(4, Long.TYPE, "validUntil", false, "VALID_UNTIL");
            // Shadowed is a boxed Boolean, so besides true and false it can be null, which maps to
            // a NULL column.
            Shadowed = new Property(5, Boolean.class, "shadowed", false, "SHADOWED");
        }
    }

    // Reads the primary key from the first column.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    @Override
    public final Object getKey(Object entity) {
        Page page = (Page) entity;
        return page != null ? page.cacheKey : null;
    }

    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        // cacheKey is supplied by the caller, so the rowId from the insert is not used.
        return ((Page) entity).cacheKey;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        Page object = (Page) entity;
        stmt.clearBindings();
        String cacheKey = object.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }
        // baseUrl and dataUrl have no null checks and feed NOT NULL columns, so both must be set
        // before saving.
        stmt.bindString(2, object.baseUrl);
        stmt.bindString(3, object.dataUrl);
        cacheKey = object.bucket;
        if (cacheKey != null) {
            stmt.bindString(4, cacheKey);
        }
        // validUntil is a primitive long and is bound on every call.
        stmt.bindLong(5, object.validUntil);
        Boolean bool = object.shadowed;
        if (bool != null) {
            // true is stored as 1 and false as 0; a null shadowed leaves the slot NULL after
            // clearBindings.
            stmt.bindLong(6, bool.booleanValue() ? 1 : 0);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        Page object = (Page) entity;
        stmt.clearBindings();
        String cacheKey = object.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }
        stmt.bindString(2, object.baseUrl);
        stmt.bindString(3, object.dataUrl);
        cacheKey = object.bucket;
        if (cacheKey != null) {
            stmt.bindString(4, cacheKey);
        }
        stmt.bindLong(5, object.validUntil);
        Boolean bool = object.shadowed;
        if (bool != null) {
            stmt.bindLong(6, bool.booleanValue() ? 1 : 0);
        }
    }

    // Builds an entity from the current cursor row.
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // SHADOWED is read as a short and any non-zero value is true, so 1 gives true, 0 gives
        // false and NULL gives null. BUCKET keeps NULL as null via the isNull check.
        return new Page(cursor.isNull(0) ? null : cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.getLong(4), cursor.isNull(5) ? null : Boolean.valueOf(cursor.getShort(5) != 0));
    }

    public PageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // Must run only when PAGE is absent, since CREATE TABLE has no IF NOT EXISTS. SHADOWED has
        // no NOT NULL, which is what allows a null flag.
        db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"PAGE\" (").append("\"CACHE_KEY\" TEXT PRIMARY KEY NOT NULL ,").append("\"BASE_URL\" TEXT NOT NULL ,").append("\"DATA_URL\" TEXT NOT NULL ,").append("\"BUCKET\" TEXT,").append("\"VALID_UNTIL\" INTEGER NOT NULL ,").append("\"SHADOWED\" INTEGER);").toString());
    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"PAGE\"");
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        Page to = (Page) entity;
        // Copies every field of a freshly read Page into the given one, so added columns need a
        // line here as well.
        Page row = (Page) readEntity(cursor, offset);
        to.cacheKey = row.cacheKey;
        to.baseUrl = row.baseUrl;
        to.dataUrl = row.dataUrl;
        to.bucket = row.bucket;
        to.validUntil = row.validUntil;
        to.shadowed = row.shadowed;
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
