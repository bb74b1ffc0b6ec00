/*
 * Keeps one timestamp per group name in the "cooldown_stamps" table. putTimestamp upserts it,
 * getTimestamp returns it as an Optional, and clearTimestamps empties the table. Each call opens
 * its own database from the helper and closes it before returning, and the constructor registers
 * the table with the helper's migrations.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.services.TimestampStore;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

/**
 * The last send time of each cooldown group, in the "cooldown_stamps" table.
 */
public final class CooldownStampDao implements TimestampStore {
    private final DatabaseHelper dbHelper;

    public CooldownStampDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        dbHelper.addMigration(new Migration() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cooldown_stamps ( group_name TEXT PRIMARY KEY, timestamp INTEGER);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion) {
                // IF NOT EXISTS lets an upgrade keep an existing table and its stamps.
                db.execSQL("CREATE TABLE IF NOT EXISTS cooldown_stamps ( group_name TEXT PRIMARY KEY, timestamp INTEGER);");
            }
        });
    }

    @Override
    public void putTimestamp(String identifier, long timestamp) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("group_name", identifier);
            values.put("timestamp", timestamp);
            // REPLACE on the group_name key keeps one row per group: stamping "a" at 1000 and then
            // at 2000 leaves a single row holding 2000.
            db.insertWithOnConflict("cooldown_stamps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    @Override
    public Optional<Long> getTimestamp(String identifier) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            Cursor c = db.query("cooldown_stamps", new String[]{"timestamp"}, "group_name = ?", new String[]{identifier}, null, null, null);
            try {
                // A group with no row gives Absent rather than 0, so a never-stamped group stays
                // distinct from one stamped at time 0.
                return c.moveToFirst() ? new Some<>(c.getLong(0)) : Absent.<Long>none();
            } finally {
                c.close();
            }
        } finally {
            // The cursor closes in the inner finally, before the database closes in this one.
            db.close();
        }
    }

    @Override
    public void clearTimestamps() {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            db.delete("cooldown_stamps", null, null);
        } finally {
            db.close();
        }
    }
}
