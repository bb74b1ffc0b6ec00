/*
 * Stores beacon rules as rows of the "beacons" table keyed by remote_id, and hands each rule's
 * timespans, cooldowns, segmentation ids and properties to the shared DatabaseStore under the same
 * id. Each public method opens its own database and closes it in finally; only saveRegions uses a
 * transaction. getAllRegions filters the rows through two DatabaseStore checks, while loadRegion
 * returns a row unfiltered. The constructor registers the table with the helper's migrations.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.Cooldown;
import com.calravik.retail.android.internal.models.SegmentationProperty;
import com.calravik.retail.android.internal.models.Timespan;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.services.GeofenceStore;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The beacon rules, in the "beacons" table; their timespans, cooldown groups and segmentation are
 * kept by the DatabaseStore, as for the geofence rules.
 */
public final class BeaconRegionDao implements GeofenceStore {
    /**
     * The order is fixed because query reads the cursor by index, 0 remote_id through 8
     * handler_type; the active column is never read back.
     */
    private static final String[] COLUMNS = {"remote_id", "major", "minor", "message", "data", "match_range",
            "trigger_on_exit", "dwelling_minutes", "handler_type"};

    private final DatabaseHelper dbHelper;
    private final DatabaseStore details;

    public BeaconRegionDao(DatabaseHelper dbHelper, DatabaseStore details) {
        this.dbHelper = dbHelper;
        this.details = details;
        dbHelper.addMigration(new Migration() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE beacons ( remote_id TEXT PRIMARY KEY, major INTEGER, minor INTEGER, message TEXT, data TEXT, match_range INTEGER, trigger_on_exit INTEGER, dwelling_minutes INTEGER, handler_type INTEGER, active INTEGER default 0);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion) {
                // IF NOT EXISTS lets an upgrade keep an existing table and its rows while still
                // creating it on databases that lack it.
                db.execSQL("CREATE TABLE IF NOT EXISTS beacons ( remote_id TEXT PRIMARY KEY, major INTEGER, minor INTEGER, message TEXT, data TEXT, match_range INTEGER, trigger_on_exit INTEGER, dwelling_minutes INTEGER, handler_type INTEGER, active INTEGER default 0);");
            }
        });
    }

    @Override
    public void saveRegions(List<Beacon> regions) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            db.beginTransaction();
            try {
                for (Beacon beacon : regions) {
                    ContentValues values = new ContentValues();
                    // remote_id is the primary key, so saving a beacon with an existing name
                    // replaces its row; REPLACE deletes and reinserts, so that row's active flag
                    // returns to its default 0.
                    values.put("remote_id", beacon.getName());
                    values.put("major", beacon.majorId);
                    // An absent minor is stored as SQL NULL, and query turns NULL back into an
                    // absent minor.
                    if (beacon.minorId.isEmpty()) {
                        values.putNull("minor");
                    } else {
                        values.put("minor", beacon.minorId.get());
                    }
                    values.put("message", beacon.getDescription());
                    values.put("data", beacon.getLandingPage());
                    values.put("match_range", beacon.getPriority());
                    values.put("trigger_on_exit", beacon.isApplink() ? 1 : 0);
                    values.put("dwelling_minutes", beacon.getCooldown());
                    // The three flags are checked in order and the first true one wins: suspended
                    // 1, resendable 2, region exit 3, none 0. A beacon both suspended and
                    // resendable is stored as 1, so query gives back only the suspended flag.
                    values.put("handler_type", beacon.isSuspended() ? 1 : beacon.isResendable() ? 2 : beacon.isRegionExit() ? 3 : 0);
                    db.insertWithOnConflict("beacons", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    // Gets the same db inside the transaction, so the rule's related rows commit
                    // or roll back with the beacon row.
                    details.saveRegion(beacon, db);
                }
                // Reached only when every beacon saved without throwing; otherwise endTransaction
                // rolls the whole batch back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
    }

    @Override
    public void clearRegions() {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            // The ids are read from the rows first, because once the table is emptied they are
            // gone and the related details could not be found.
            for (Beacon beacon : query(null, null, db)) {
                details.deleteTag(beacon.getName(), db);
            }
            db.delete("beacons", null, null);
        } finally {
            db.close();
        }
    }

    /**
     * @return the beacon rules that are in one of their timespans and whose segmentation matches
     */
    @Override
    public Set<Beacon> getAllRegions() {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            Set<Beacon> result = new HashSet<>();
            for (Beacon beacon : query(null, null, db)) {
                // Both checks must pass; when hasRegions fails, && skips the saveEvents call for
                // that beacon.
                if (details.hasRegions(beacon.getTimespans()) && details.saveEvents(beacon.getCooldownOverrides(), db)) {
                    result.add(beacon);
                }
            }
            return result;
        } finally {
            db.close();
        }
    }

    @Override
    public Optional<Beacon> loadRegion(String identifier) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            // remote_id is the primary key, so at most one row matches; an unknown id gives
            // Absent.
            Set<Beacon> found = query("remote_id = ?", new String[]{identifier}, db);
            return found.isEmpty() ? Absent.<Beacon>none() : new Some<>(found.iterator().next());
        } finally {
            db.close();
        }
    }

    @Override
    public void setRegionActive(String identifier, boolean active) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            // Only the active column changes; an unknown id updates no row and raises no error.
            values.put("active", active ? 1 : 0);
            db.update("beacons", values, "remote_id = ?", new String[]{identifier});
        } finally {
            db.close();
        }
    }

    @Override
    public void removeRegion(String identifier) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            db.delete("beacons", "remote_id = ?", new String[]{identifier});
            // The row is deleted first and its related details second, without a transaction.
            details.deleteTag(identifier, db);
        } finally {
            db.close();
        }
    }

    /**
     * Every row found triggers four more DatabaseStore calls on the same db, for timespans,
     * cooldowns, segmentation ids and properties.
     */
    private Set<Beacon> query(String where, String[] args, SQLiteDatabase db) {
        Cursor c = db.query("beacons", COLUMNS, where, args, null, null, null);
        try {
            Set<Beacon> result = new HashSet<>();
            while (c.moveToNext()) {
                String id = c.getString(0);
                List<Timespan> timespans = details.getRegions(id, db);
                List<Cooldown> cooldowns = details.getTriggers(id, db);
                List<String> segmentationIds = details.getNames(id, db);
                List<SegmentationProperty> properties = details.getEvents(id, db);
                Optional<Integer> minor = c.isNull(2) ? Absent.<Integer>none() : new Some<>(c.getInt(2));
                // Column 8 decodes into three booleans; a stored 2 gives suspended false,
                // resendable true, region exit false.
                result.add(new Beacon(id, c.getInt(1), minor, c.getString(3), timespans, c.getString(4), c.getInt(5),
                        c.getInt(6) == 1, c.getInt(7), cooldowns, c.getInt(8) == 1, c.getInt(8) == 2, c.getInt(8) == 3,
                        segmentationIds, properties));
            }
            return result;
        } finally {
            // Closes the cursor even when a row fails to build; the caller still owns and closes
            // the db.
            c.close();
        }
    }
}
