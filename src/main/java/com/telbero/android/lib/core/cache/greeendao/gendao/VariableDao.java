/*
 * Stores Variable rows in the VARIABLE table, keyed by a numeric id in the _id column that SQLite
 * assigns when the id is null. A unique index on NAME and CONTEXT permits one row per pair. After
 * an insert, updateKeyAfterInsert copies the row id into the entity so later updates and deletes
 * can find it by key.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VariableDao extends AbstractDao {
    public static final String TABLENAME = "VARIABLE";

    public static class Properties {
        public static final Property Context;
        public static final Property Id;
        public static final Property Name;
        public static final Property Value;

        static {
            // A boxed Long so that null marks a Variable not yet inserted.
            Id = new Property(0, Long.class, "id", true, "_id");
            Value = new Property(1, String.class, "value", false, "VALUE");
            Name = new Property(2, String.class, "name", false, "NAME");
            Context = new Property(3, String.class, "context", false, "CONTEXT");
        }
    }

    // Reads the primary key from the first column.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object getKey(Object entity) {
        Variable variable = (Variable) entity;
        if (variable != null) {
            return variable.id;
        }
        return null;
    }

    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Variable) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        Variable object = (Variable) entity;
        stmt.clearBindings();
        Long id = object.id;
        if (id != null) {
            // A null id leaves the slot NULL, so SQLite chooses the next row id.
            stmt.bindLong(1, id.longValue());
        }
        // value, name and context have no null checks and their columns are NOT NULL, so each must
        // be non-null.
        stmt.bindString(2, object.value);
        stmt.bindString(3, object.name);
        stmt.bindString(4, object.context);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        Variable object = (Variable) entity;
        stmt.clearBindings();
        Long id = object.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindString(2, object.value);
        stmt.bindString(3, object.name);
        stmt.bindString(4, object.context);
    }

    // Builds an entity from the current cursor row.
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return new Variable(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3));
    }

    public VariableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        // CREATE TABLE with no IF NOT EXISTS, so it must only run when VARIABLE is absent.
        db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("\"VARIABLE\" (").append("\"_id\" INTEGER PRIMARY KEY ,").append("\"VALUE\" TEXT NOT NULL ,").append("\"NAME\" TEXT NOT NULL ,").append("\"CONTEXT\" TEXT NOT NULL );").toString());
        // Must follow the table creation. Inserting a second row with an existing NAME and CONTEXT
        // pair fails with a constraint error.
        db.execSQL(new StringBuilder("CREATE UNIQUE INDEX ").append("").append("IDX_VARIABLE_NAME_CONTEXT ON VARIABLE (\"NAME\",\"CONTEXT\");").toString());
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        Variable to = (Variable) entity;
        // Reads a fresh Variable and copies its four fields into the given object.
        Variable row = (Variable) readEntity(cursor, offset);
        to.id = row.id;
        to.value = row.value;
        to.name = row.name;
        to.context = row.context;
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
