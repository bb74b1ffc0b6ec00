/*
 * Stores a history of sent notifications and geotriggers in two SQLite tables, notification_sent
 * and geotrigger_sent. The constructor registers a migration that creates both tables. The record
 * methods insert a row and then trim its table to the 100 newest rows. The getters read rows back
 * through CursorReader and a row mapper, oldest first. Each public method opens a database handle
 * from the shared DatabaseHelper and closes it in a finally block, so no handle outlives a call.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.SentGeotrigger;
import com.calravik.retail.android.SentNotification;
import com.calravik.retail.android.internal.services.SentHistory;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.ArrayList;

public final class SentRecordDao implements SentHistory {
    private final DatabaseHelper dbHelper;

    /**
     * The same array is used as the query projection and is passed to CursorReader, so every name
     * the mapper reads must appear here and in the CREATE TABLE.
     */
    private static final String[] notificationColumns = {"id", "match_id", "message", "data",
            "geofence_latitude", "geofence_longitude", "match_range", "handler_type", "region_type",
            "trigger", "dwelling_minutes", "date_sent", "date_opened"};
    private static final String[] geotriggerColumns = {"id", "match_id", "name", "data",
            "geofence_latitude", "geofence_longitude", "match_range", "region_type", "trigger",
            "dwelling_minutes", "date_sent", "date_opened"};

    /**
     * The tables exist only after the helper runs this migration; none of the methods below create
     * them.
     */
    public SentRecordDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;

        this.dbHelper.addMigration(new Migration() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // remove old tables
                db.execSQL("DROP TABLE IF EXISTS notification_sent;");
                // Both tables are dropped before they are created, so calling onCreate from
                // onUpgrade starts the history over from empty.
                db.execSQL("DROP TABLE IF EXISTS geotrigger_sent;");
                // match_id is the primary key, so recording the same match id a second time makes
                // the insert fail without throwing, and the first row is kept.
                db.execSQL("CREATE TABLE notification_sent" +
                        "(" +
                        "match_id TEXT PRIMARY KEY, " +
                        "id TEXT NOT NULL, " +
                        "message TEXT NOT NULL, " +
                        "data TEXT NOT NULL, " +
                        "geofence_latitude DOUBLE, " +
                        "geofence_longitude DOUBLE, " +
                        "match_range INTEGER NOT NULL, " +
                        "handler_type TEXT NOT NULL, " +
                        "region_type TEXT NOT NULL, " +
                        "trigger TEXT NOT NULL, " +
                        "dwelling_minutes INT NOT NULL, " +
                        "date_sent INTEGER NOT NULL, " +
                        "date_opened INTEGER" +
                        ")");
                db.execSQL("CREATE TABLE geotrigger_sent" +
                        "(" +
                        "match_id TEXT PRIMARY KEY, " +
                        "id TEXT NOT NULL, " +
                        "name TEXT NOT NULL, " +
                        "data TEXT NOT NULL, " +
                        "geofence_latitude DOUBLE, " +
                        "geofence_longitude DOUBLE, " +
                        "match_range INTEGER NOT NULL, " +
                        "region_type TEXT NOT NULL, " +
                        "trigger TEXT NOT NULL, " +
                        "dwelling_minutes INT NOT NULL, " +
                        "date_sent INTEGER NOT NULL, " +
                        "date_opened INTEGER NULL" +
                        ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion) {
                // A database older than version 14 has both tables dropped and rebuilt, which
                // loses all sent history.
                if (oldVersion < 14)
                    onCreate(db);
            }
        });
    }

    // ****************
    // SentHistory interface
    // ****************


    private void deleteAllFrom(String tableName) {
        // The table name is concatenated into the SQL, so callers must only pass the fixed table
        // names used in this class.
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            db.execSQL("DELETE FROM " + tableName);
        } finally {
            db.close();
        }
    }

    @Override
    public void clearHistory() {
        // Empties only notification_sent; geotrigger_sent is left untouched.
        deleteAllFrom("notification_sent");
    }

    @Override
    public void purge() {
        // Empties only geotrigger_sent.
        deleteAllFrom("geotrigger_sent");
    }

    // ****************
    // generic
    // ****************

    private void updateDateOpened(final String table, final String matchId, final long time) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("date_opened", time);
            // An unknown matchId matches no row, so nothing changes and no error is raised.
            db.update(table, contentValues, "match_id = ?", new String[]{matchId});
        } finally {
            db.close();
        }
    }

    @Override
    public void markSent(String matchId, long time) {
        // Writes the time into date_opened of the notification_sent row with this match id.
        updateDateOpened("notification_sent", matchId, time);
    }

    @Override
    public void markFailed(String matchId, long time) {
        // Writes the time into date_opened of the geotrigger_sent row with this match id.
        updateDateOpened("geotrigger_sent", matchId, time);
    }

    // ****************
    // getters
    // ****************

    @Override
    public Optional<SentNotification> getSentNotification(String matchId) {
        SQLiteDatabase db = dbHelper.openDatabase();

        try {
            Cursor c = db.query(
                    "notification_sent",
                    notificationColumns,
                    "match_id = ?", new String[]{matchId},
                    null, null, null);

            try {
                CursorReader cr = new CursorReader(notificationColumns, c);
                ArrayList<SentNotification> notifications = cr.toList(new SentNotificationMapper());
                // Since match_id is the primary key, the list holds at most one element; when it
                // is empty, None is returned.
                if (notifications.isEmpty()) {
                    return Absent.none();
                } else {
                    return new Some<>(notifications.get(0));
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    @Override
    public ArrayList<SentNotification> getNotifications() {
        SQLiteDatabase db = dbHelper.openDatabase();

        try {
            // Ordering by date_sent returns the rows oldest first.
            Cursor c = db.query(
                    "notification_sent",
                    notificationColumns,
                    null, null, null, null, "date_sent");

            try {
                CursorReader cr = new CursorReader(notificationColumns, c);
                return cr.toList(new SentNotificationMapper());
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    @Override
    public ArrayList<SentGeotrigger> getGeotriggers() {
        SQLiteDatabase db = dbHelper.openDatabase();

        try {
            // Ordered by date_sent ascending, the same way as the notification list.
            Cursor c = db.query(
                    "geotrigger_sent",
                    geotriggerColumns,
                    null, null, null, null, "date_sent");

            try {
                CursorReader cr = new CursorReader(geotriggerColumns, c);
                return cr.toList(new SentGeotriggerMapper());
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    // Keeps only the 100 most recently sent records
    private static void trimOldRecords(SQLiteDatabase db, String tableName) {
        // Say the table holds 101 rows after an insert. The subquery picks the 100 with the newest
        // date_sent, and the single oldest row is deleted. When date_sent values are equal, SQLite
        // chooses which of the tied rows survive.
        String clause = "match_id NOT IN (SELECT match_id FROM " + tableName +
                " ORDER BY date_sent DESC LIMIT 100)";
        db.delete(tableName, clause,null);
    }

     // ****************
     // set
    // ****************

    @Override
    public void recordNotification(FilterableNotification notification, long timestamp) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", notification.getId());
            values.put("match_id", notification.getMatchId());
            values.put("message", notification.getMessage());
            values.put("data", notification.getData());
            // A NaN coordinate is stored as SQL NULL, because the latitude and longitude columns
            // are the only nullable coordinates.
            if (!Double.isNaN(notification.getGeofenceLatitude())) {
                values.put("geofence_latitude", notification.getGeofenceLatitude());
            }
            else {
                values.putNull("geofence_latitude");
            }
            if (!Double.isNaN(notification.getGeofenceLongitude())) {
                values.put("geofence_longitude", notification.getGeofenceLongitude());
            }
            else {
                values.putNull("geofence_longitude");
            }
            values.put("match_range", notification.getMatchRange());
            values.put("handler_type", notification.getHandlerType());
            values.put("region_type", notification.getRegionType());
            values.put("trigger", notification.getTrigger());
            values.put("dwelling_minutes", notification.getDwellingMinutes());
            values.put("date_sent", timestamp);
            // New rows start with date_opened set to NULL; only markSent writes it for this table.
            values.putNull("date_opened");

            db.insert("notification_sent", null, values);
            // Trimming runs on the same open handle right after the insert, so the table never
            // holds more than 100 rows once this call returns.
            trimOldRecords(db, "notification_sent");
        } finally {
            db.close();
        }
    }

    @Override
    public void recordGeotrigger(Geotrigger geotrigger, long timestamp) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", geotrigger.getId());
            values.put("match_id", geotrigger.getMatchId());
            values.put("name", geotrigger.getName());
            values.put("data", geotrigger.getData());
            if (!Double.isNaN(geotrigger.getGeofenceLatitude())) {
                values.put("geofence_latitude", geotrigger.getGeofenceLatitude());
            }
            else {
                values.putNull("geofence_latitude");
            }
            if (!Double.isNaN(geotrigger.getGeofenceLongitude())) {
                values.put("geofence_longitude", geotrigger.getGeofenceLongitude());
            }
            else {
                values.putNull("geofence_longitude");
            }
            values.put("match_range", geotrigger.getMatchRange());
            values.put("region_type", geotrigger.getRegionType());
            values.put("trigger", geotrigger.getTrigger());
            values.put("dwelling_minutes", geotrigger.getDwellingMinutes());
            values.put("date_sent", timestamp);
            values.putNull("date_opened");

            // A failed insert, such as one with a duplicate match_id, still goes on to the trim
            // step.
            db.insert("geotrigger_sent", null, values);
            trimOldRecords(db, "geotrigger_sent");
        } finally {
            db.close();
        }
    }

    // ****************
    // mappers
    // ****************

    private static final class SentNotificationMapper implements CursorReader.RowMapper {
        /**
         * date_opened is read with getLongOrMinusOne because the column holds NULL until a time is
         * written into it.
         */
        @Override
        public Object mapRow(CursorReader c) {
            return new SentNotification(
                    c.getString("id"),
                    c.getString("match_id"),
                    c.getString("message"),
                    c.getString("data"),
                    c.getDouble("geofence_latitude"),
                    c.getDouble("geofence_longitude"),
                    c.getInt("match_range"),
                    c.getString("handler_type"),
                    c.getString("region_type"),
                    c.getString("trigger"),
                    c.getInt("dwelling_minutes"),
                    c.getLong("date_sent"),
                    c.getLongOrMinusOne("date_opened")
            );
        }
    }

    private static final class SentGeotriggerMapper implements CursorReader.RowMapper {
        @Override
        public Object mapRow(CursorReader c) {
            // The argument order must match the SentGeotrigger constructor; every name read here
            // must appear in geotriggerColumns.
            return new SentGeotrigger(
                    c.getString("id"),
                    c.getString("match_id"),
                    c.getString("name"),
                    c.getString("data"),
                    c.getDouble("geofence_latitude"),
                    c.getDouble("geofence_longitude"),
                    c.getInt("match_range"),
                    c.getString("region_type"),
                    c.getString("trigger"),
                    c.getInt("dwelling_minutes"),
                    c.getLong("date_sent"),
                    c.getLongOrMinusOne("date_opened")
            );
        }
    }
}
