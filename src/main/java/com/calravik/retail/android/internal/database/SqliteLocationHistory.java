package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.LocationTracker;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class is used to track the device's movements.
 * Includes methods to detect user activity and to estimate the user's moving speed.
 * This uses a database defined by a {@link DatabaseHelper} to store the location history.
 */
public final class SqliteLocationHistory implements LocationTracker {
    private final DatabaseHelper dbHelper;
    /** number of updates to consider when determining tracking state and travel speed. */
    private final int speedWindow;
    /** number of updates to consider when determining activity. */
    private final int accuracyWindow;
    private final Clock clock;

    public SqliteLocationHistory(DatabaseHelper dbHelper, Clock clock) {
        Preconditions.requireNonNull(dbHelper);
        Preconditions.requireNonNull(clock);

        this.dbHelper = dbHelper;
        this.clock = clock;
        this.speedWindow = 5;
        this.accuracyWindow = 10;

        dbHelper.addMigration(new Migration() {
            @Override
            public final void onCreate(SQLiteDatabase db) {
                (new Object[1])[0] = "locationhistory";
                db.execSQL("DROP TABLE IF EXISTS locationhistory;");
                db.execSQL("CREATE TABLE locationhistory ( timestamp INTEGER, latitude REAL, longitude REAL, "
                        + "accuracy INTEGER);");
            }

            @Override
            public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
                if (oldVersion < 2) onCreate(db);
            }
        });
    }

    /**
     * Appends the new location update to the history and deletes the oldest entries if the history has reached its
     * limit.
     */
    @Override public final void updateLocation(LocationWithAccuracy location) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            long entries = DatabaseUtils.queryNumEntries(db, "locationhistory");
            final int window = Math.max(speedWindow, accuracyWindow);
            if (entries >= window) {
                long deleteEntries = entries - window + 1;
                db.execSQL(new StringBuilder()
                        .append("DELETE FROM locationhistory ")
                        .append("WHERE rowid IN (SELECT rowid FROM locationhistory ORDER BY rowid ASC LIMIT ")
                        .append(deleteEntries)
                        .append(")").toString());
            }

            ContentValues values = new ContentValues();
            values.put("timestamp", clock.getDate().getTime());
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
            values.put("accuracy", location.accuracy);
            db.insert("locationhistory", null, values);
        } finally {
            db.close();
        }
    }

    /** Returns true when the location history holds at least {@code speedWindow} location updates. */
    @Override public final boolean isTracking() {
        long entries = countEntries();
        return entries >= speedWindow;
    }

    /** Calculates the user's average speed per second between the locations of the history. */
    @Override public final double getTravelDistance() {
        double travelAcc = 0;
        long travelTime = 0;
        Location prev = null;
        for (Location l : loadRecent(speedWindow)) {
            if (prev != null) {
                double dist = GeoUtils.haversineDistance(prev.getLatitude(), prev.getLongitude(), l.getLatitude(), l.getLongitude());
                long timeDiff = Math.abs(l.getTime() - prev.getTime());
                travelAcc += dist;
                travelTime += timeDiff;
            }
            prev = l;
        }
        double speed = 0;
        if (travelTime > 0) {
            double seconds = (travelTime / 1000.0);
            speed = travelAcc / seconds;
        }
        return speed;
    }

    /**
     * Returns true when the location history reached its limit of collected location updates and all the saved
     * location lie in the accuracy radii of each other. (indicates that the user was in the same location all the
     * time)
     */
    @Override public final boolean isActive() {
        long entries = countEntries();
        if (entries < accuracyWindow)
            return false;

        boolean all = true;
        List<Location> locations = loadRecent(accuracyWindow);
        ListIterator<Location> it = locations.listIterator(locations.size());
        for (int n = 0; n < accuracyWindow && it.hasPrevious() && all; n++) {
            Location l1 = it.previous();
            ListIterator<Location> it2 = locations.listIterator(locations.size());
            // compare with each of the newer locations
            for (int i = 0; i < n && it2.hasPrevious() && all; i++) {
                Location l2 = it2.previous();
                double distance = GeoUtils.haversineDistance(l1.getLatitude(), l1.getLongitude(), l2.getLatitude(), l2.getLongitude());
                all = distance <= (l1.getAccuracy() + l2.getAccuracy());
            }
        }
        return all;
    }

    private long countEntries() {
        SQLiteDatabase db = dbHelper.openDatabase();
        try { return DatabaseUtils.queryNumEntries(db, "locationhistory"); }
        finally { db.close(); }
    }

    private static List<Location> queryRecent(int i, SQLiteDatabase db) {
        List<Location> locations = new LinkedList<>();

        Cursor cursor = db.query(
                "locationhistory",
                new String[] { "timestamp", "latitude", "longitude", "accuracy" },
                null,
                null,
                null,
                null,
                "rowid DESC",
                String.valueOf(i));

        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Location location = new Location("SQLite");
                    location.setTime(cursor.getLong(0));
                    location.setLatitude(cursor.getDouble(1));
                    location.setLongitude(cursor.getDouble(2));
                    location.setAccuracy(cursor.getFloat(3));
                    locations.add(location);
                    cursor.moveToNext();
                }
            }
            /* Sort oldest first. */
            Collections.reverse(locations);
        } finally {
            cursor.close();
        }

        return locations;
    }

    private List<Location> loadRecent(int i) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try { return queryRecent(i, db); }
        finally { db.close(); }
    }
}
