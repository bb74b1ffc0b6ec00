/*
 * Records when notification ids were handled in the notifications_opened table, so that a repeat
 * within ten minutes can be spotted. The constructor registers a migration with the shared
 * DatabaseHelper, which creates the table. recordThrottle stores an id with its timestamp.
 * isThrottled first deletes expired rows and then checks whether the id is still there, so expiry
 * happens only when that check runs. Each method opens its own database handle and closes it
 * before returning.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.calravik.retail.android.internal.services.ThrottleStore;

import java.util.Date;

/**
 * Keeps the ids of opened notifications in a SQLite-based throttle table,
 * so recently handled ids can be recognized.
 */
public final class OpenedNotificationDao implements ThrottleStore {
    /**
     * The dbHelper provides access to the database
     */
    private final DatabaseHelper dbHelper;

    /**
     * Amount of time we keep the throttle
     */
    private final long retentionMillis = DateUtils.MINUTE_IN_MILLIS * 10;


    /**
     * The schema is not created here; the helper runs the registered migration's onCreate or
     * onUpgrade when it opens or upgrades the database.
     */
    public OpenedNotificationDao(final DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;

        dbHelper.addMigration(new Migration() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                final String tableName = "notifications_opened";

                // The table is dropped first, so this same method can rebuild it from scratch
                // during an upgrade.
                db.execSQL(String.format(
                        "DROP TABLE IF EXISTS %s;",
                        tableName
                ));
                db.execSQL(
                        "CREATE TABLE " + tableName + " (" +
                                "id VARCHAR (255) NOT NULL PRIMARY KEY, " +
                                "time INTEGER NOT NULL" +
                                ")"
                );
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion) {
                // Any database older than version 6 has the table rebuilt, which discards all
                // recorded throttles.
                if (oldVersion < 6)
                    onCreate(db);
            }
        });
    }


    /**
     * Records we handled this trigger identifier at time "now".
     */
    @Override
    public void recordThrottle(String id, Date now) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("time", now.getTime());
            // Because id is the primary key, inserting an id that is already present fails without
            // throwing, and the older timestamp stays in place.
            db.insert("notifications_opened", null, values);
        } finally {
            db.close();
        }
    }

    /**
     * Returns a boolean indicating whether the indicated trigger
     * identifier was recorded as handled at least once within the retention period.
     *
     * Also deletes all items older than the retention period.
     */
    @Override
    public boolean isThrottled(String id, Date now) {
        SQLiteDatabase db = dbHelper.openDatabase();
        Cursor c = null;
        try {
            // With now at 1,000,000 ms and a retention of 600,000 ms, rows whose time is below
            // 400,000 are deleted before the lookup. Because of this, an expired id reads as not
            // throttled.
            db.delete("notifications_opened", "time < ?", new String[]{
                    "" + (now.getTime() - retentionMillis)});

            c = db.query("notifications_opened", new String[]{"id"},
                    "id = ?", new String[]{id},
                    null, null, null);

            // The id is the primary key, so the count is either 0 or 1.
            return  ((c != null) && (c.getCount() > 0));
        } finally {
            // The cursor is closed inside its own try, so the database is still closed even if
            // closing the cursor throws.
            try {
                if (c != null)
                    c.close();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public void clearThrottles() {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            // Passing a null where clause deletes every row, whatever its age.
            db.delete("notifications_opened", null, null);
        } finally {
            db.close();
        }
    }


}
