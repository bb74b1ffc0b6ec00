package com.calravik.retail.android.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the SDK's database. Each store registers a {@link Migration} that creates or upgrades its
 * tables. Every handle that openDatabase returns holds its own reference, so each caller closes
 * its handle without closing the database for the others.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The stores' upgrade steps go up to version 16.
     */
    static final int VERSION = 16;

    private final List<Migration> migrations = new ArrayList<>();

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    public void addMigration(Migration migration) {
        migrations.add(migration);
    }

    /**
     * @return an open database handle that the caller closes
     */
    public synchronized SQLiteDatabase openDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        db.acquireReference();
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Migration migration : migrations) {
            migration.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Migration migration : migrations) {
            migration.onUpgrade(db, oldVersion);
        }
    }
}
