/*
 * Persists geofence notifications in a local SQLite table named notifications, keyed by a unique
 * remote_id, and rebuilds them for lookups and distance checks. The constructor registers a
 * migration with the DatabaseHelper that creates or upgrades that table. Each public method opens
 * its own database handle and closes it in a finally block, and multi-row writes and the bulk
 * delete run inside one transaction. Per-notification lists such as regions, triggers, names,
 * events and tags go through the DatabaseStore, which is handed the same open handle so its work
 * joins any transaction in progress.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.services.BeaconStore;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.models.Cooldown;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.SegmentationProperty;
import com.calravik.retail.android.internal.models.Timespan;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles storage and querying of notification markers (and related objects) in the local sqlite database.
 *
 * See also {@link DatabaseHelper}.
 */
public final class NotificationStore implements BeaconStore {
    
    private final DatabaseHelper databaseHelper;
    /**
     * Companion store for the lists attached to each notification; every call into it passes the
     * currently open database handle rather than letting it open its own.
     */
    private final DatabaseStore details;
    
    public NotificationStore (
		final DatabaseStore details,
		final DatabaseHelper database
    ) {
		this.details = details;
		this.databaseHelper = database;
		
		// The migration must be registered before the helper first opens the database, so it is
		// added here in the constructor.
		database.addMigration (// Creation and upgrades of the notifications table
			new Migration () {
				@Override public void onCreate (final SQLiteDatabase db) {
					// Dropping first lets onUpgrade reuse onCreate as a full reset for schema
					// versions below 7, discarding any older table layout.
					db.execSQL ("DROP TABLE IF EXISTS notifications;");
					db.execSQL ("CREATE TABLE notifications ( id INTEGER PRIMARY KEY AUTOINCREMENT,  remote_id TEXT, latitude REAL, longitude REAL, message TEXT, shown INTEGER, data TEXT, match_range INTEGER, trigger_on_exit INTEGER, dwelling_minutes INTEGER, handler_type INTEGER, offered INTEGER, delete_after_match INTEGER default 0);");
					// The unique index on remote_id is what saveBeacons relies on for its
					// update-then-insert: at most one row can match a given id.
					db.execSQL ("CREATE UNIQUE INDEX IF NOT EXISTS notifications_remote_id_idx ON notifications(remote_id)");
				}
				
				@Override public void onUpgrade (final SQLiteDatabase db, final int oldVersion) {
					// Versions 7 to 9 gain handler_type, and older versions are rebuilt from
					// scratch instead. For example, old version 8 gets handler_type here and
					// delete_after_match below, old version 12 gets only delete_after_match, and
					// old version 5 runs onCreate and skips both.
					if (oldVersion >= 7 && oldVersion < 10)
						db.execSQL ("ALTER TABLE notifications ADD COLUMN handler_type INTEGER NOT NULL DEFAULT 0;");
					
					else if (oldVersion < 7)
						onCreate (db);
					
					// A separate if rather than else-if, so a version between 7 and 9 receives
					// both added columns.
					if (oldVersion >= 7 && oldVersion < 16)
						db.execSQL ("ALTER TABLE notifications ADD COLUMN delete_after_match INTEGER DEFAULT 0;");
				}
			}
		);
    }
    
    @Override public void saveBeacons (final List<GeofenceNotification> beacons) {
        final SQLiteDatabase db = databaseHelper.openDatabase ();
        try {
            db.beginTransaction ();
            
            for (final GeofenceNotification notification : beacons) {
                final ContentValues values = new ContentValues ();
                
                values.put ("latitude", notification.location.getLatitude ());
                values.put ("longitude", notification.location.getLongitude ());
                values.put ("message", notification.getDescription ());
                values.put ("data", notification.getLandingPage ());
                values.put ("match_range", notification.getPriority ());
                values.put ("offered", 0);
                values.put ("trigger_on_exit", (notification.isApplink ()) ? 1 : 0);
                values.put ("dwelling_minutes", notification.getCooldown ());
                // The flags are checked in order, so a notification that is both suspended and
                // resendable is stored as 1; getBeacon and queryAll decode 1, 2 and 3 back into
                // three booleans, and 0 means none of them.
                values.put ("handler_type", (notification.isSuspended ()) ? 1 : (notification.isResendable ()) ? 2 : (notification.isRegionExit ()) ? 3 : 0);
                values.put ("delete_after_match", 0);
                
                // Acts as an upsert: when no row has this remote_id the update affects 0 rows, and
                // remote_id is then added so the insert creates the row. Saving an existing id
                // also resets offered and delete_after_match to 0.
                if (db.update ("notifications", values, "remote_id = ?", new String[] {notification.getName ()}) != 1) {
                    values.put ("remote_id", notification.getName ());
                    db.insert ("notifications", null, values);
                }
                
                // Runs inside the same transaction, so a failure here rolls back the notification
                // rows written in this batch as well.
                details.saveToken (notification, db);
            }
            
            db.setTransactionSuccessful ();
        } finally {
            // Ending a transaction that was never marked successful rolls back every write made in
            // this call.
            if (db.inTransaction ()) db.endTransaction ();
            db.close ();
        }
    }
	
	@Override public void setBeaconEnabled (final String id, final boolean enabled) {
		final SQLiteDatabase db = databaseHelper.openDatabase ();
		try {
			final ContentValues values = new ContentValues ();
			// Enabling writes offered = 1, which makes the row disappear from getBeacons(false),
			// because that query keeps only rows with offered = 0.
			values.put ("offered", ((enabled) ? 1 : 0));
			db.update ("notifications", values, "remote_id = ?", new String[] {id});
		} finally {
			db.close ();
		}
	}
	
    @Override public Optional<GeofenceNotification> getBeacon (final String id) {
        final SQLiteDatabase db = databaseHelper.openDatabase ();
       
        Cursor c = null;
        try {
            c = db.query (
				"notifications",
				new String[] {
					"remote_id",
					"latitude",
					"longitude",
					"message",
					"data",
					"match_range",
					"trigger_on_exit",
					"dwelling_minutes",
					"handler_type"
				},
				"remote_id = ?",
				new String[] {id},
				null,
				null,
				null
            );
            
            // Column indices follow the projection above: 0 remote_id, 1 and 2 coordinates, 3
            // message, 5 match_range, 6 trigger_on_exit, 7 dwelling_minutes and 8 handler_type.
            // Since remote_id is unique, only the first row matters.
            if (c.moveToFirst ()) {
                final List<Timespan> regions = details.getRegions (c.getString (0), db);
                final List<Cooldown> triggers = details.getTriggers (c.getString (0), db);
                final List<String> facets = details.getNames (c.getString (0), db);
				final List<SegmentationProperty> events = details.getEvents (c.getString (0), db);
                
                return new Some<GeofenceNotification> (new GeofenceNotification (
					c.getString (0), new Location2 (c.getDouble (1), c.getDouble (2)),
					c.getString (3), regions,
					c.getString (4), c.getInt (5),
					(c.getInt (6) == 1), c.getInt (7),
					triggers, (c.getInt (8) == 1),
					(c.getInt (8) == 2), (c.getInt (8) == 3), facets,
					events
                ));
            }
            
            return Absent.none ();
        } finally {
            if (c != null)
                c.close ();
            
            db.close ();
        }
    }
	
	@Override public int deleteNotification (final String id) {
		final SQLiteDatabase db = databaseHelper.openDatabase ();
		try {
			return deleteById (id, db);
		} finally {
			db.close ();
		}
	}
	
	/**
	 * Uses the caller's handle and does not close it, so it can run inside the transaction of
	 * deleteAllButExitNotifications. The returned count covers notifications rows only.
	 */
	private int deleteById (final String id, final SQLiteDatabase db) {
		int count = db.delete ("notifications", "remote_id = ?", new String[] {id});
		details.deleteTag (id, db);
		return count;
	}
	
	/**
	 * Deletes every row whose trigger_on_exit is 0, keeps exit-triggered rows, and returns the
	 * number of rows removed.
	 */
	@Override public int deleteAllButExitNotifications () {
		final SQLiteDatabase db = databaseHelper.openDatabase ();
		try {
			db.beginTransaction ();
			
			int count = 0;
			final List<String> ids = new ArrayList<String> ();
			
			final Cursor c = db.query (
				"notifications",
				new String[] {
					"remote_id",
					"trigger_on_exit"
				},
				null,
				null,
				null,
				null,
				null
			);
			
			try {
				// Ids are collected first and deleted only after the cursor is closed, so no row
				// is deleted while the query over the same table is still being read.
				if (c.moveToFirst ()) {
					while (!c.isAfterLast ()) {
						if (c.getInt (1) == 0) ids.add (c.getString (0));
						c.moveToNext ();
					}
				}
			} finally {
				if (c != null) c.close ();
			}
			
			for (final String id : ids)
				count += deleteById (id, db);
			
			db.setTransactionSuccessful ();
			
			return count;
		} finally {
			if (db.inTransaction ()) db.endTransaction ();
			db.close ();
		}
	}
	
	@Override public int markDeleteAfterMatch (final String id) {
		final SQLiteDatabase db = databaseHelper.openDatabase ();
		try {
			final String where = "remote_id=?";
			final String[] whereArgs = new String[] { id };
			final ContentValues values = new ContentValues ();
			values.put ("delete_after_match", 1);
			// Returns the number of rows flagged, which is 0 when no notification has this id.
			return db.update ("notifications", values, where, whereArgs);
		} finally {
			db.close ();
		}
	}
	
	@Override public int deleteMarkedNotifications () {
		final SQLiteDatabase db = databaseHelper.openDatabase ();
		try {
			final String where = "delete_after_match=?";
			final String[] whereArgs = new String[] { "1" };
			// Removes every row flagged by markDeleteAfterMatch in a single statement and returns
			// how many were deleted.
			return db.delete ("notifications", where, whereArgs);
		} finally {
			db.close ();
		}
	}
	
	@Override public Optional<Double> getDistance (final LocationWithAccuracy location) {
		Optional<Double> closestNotification = Absent.none ();
		double closestDistance = Double.MAX_VALUE;
		SQLiteDatabase db = this.databaseHelper.openDatabase ();
		final Set<GeofenceNotification> notifications;
		final Set<String> tags;
		
		try {
			// Only notifications with offered = 0 that pass the filter in queryAll are measured,
			// and tags is the set of names checked against exit triggers below.
			notifications = getBeacons (false);
			tags = details.getTags (false);
		} finally {
			db.close ();
		}
		
		for (final GeofenceNotification notification : notifications) {
			final double distance = GeoUtils.haversineDistance (notification.location.getLatitude (), notification.location.getLongitude (), location.getLatitude (), location.getLongitude ());
			
			// Tagged exit triggers measure the distance to the edge from inside the match range
			final double currentDistance;
			// With match_range 100 and a haversine distance of 30, a tagged exit trigger yields
			// 70, the distance left to the edge, while any other notification yields 0 because the
			// point is already inside. At a distance of 250, an untagged one yields 150.
			if (notification.isApplink () && tags.contains (notification.getName ()))
				currentDistance = Math.max (0.0, notification.getPriority () - distance);
			
			else
				currentDistance = Math.max (0.0, distance - notification.getPriority ());
			
			// The empty check makes the first notification always win; if there are no
			// notifications at all, the result stays absent.
			if (closestNotification.isEmpty () || currentDistance < closestDistance) {
				closestNotification = new Some<Double> (currentDistance);
				closestDistance = currentDistance;
			}
		}
		
		return closestNotification;
	}
	
    @Override public Set<GeofenceNotification> getBeacons (final boolean includeShown) {
        final SQLiteDatabase db = databaseHelper.openDatabase ();
        
        try {
			return queryAll (includeShown, db);
		
		} finally {
			db.close ();
		}
    }
	
	/**
	 * Does not open or close the database, so callers must pass an open handle and close it
	 * afterward. Passing includeShown = false restricts the result to rows with offered = 0.
	 */
	private Set<GeofenceNotification> queryAll (final boolean includeShown, final SQLiteDatabase db) {
		final Cursor c = db.query (
			"notifications",
			new String[] {
				"remote_id", 
				"latitude", 
				"longitude", 
				"message", 
				"data",
				"match_range",
				"trigger_on_exit",
				"dwelling_minutes",
				"handler_type"
			},
			(includeShown) ? null : "offered = 0",
			null,
			null,
			null,
			null
		);
		
		try {
			// An empty result returns a shared empty set instead of a new HashSet.
			if (!c.moveToFirst ()) return Collections.<GeofenceNotification> emptySet ();
			final Set<GeofenceNotification> out = new HashSet<GeofenceNotification> ();
			
			while (!c.isAfterLast ()) {
				final String id = c.getString (0);
				final List<Timespan> regions = details.getRegions (id, db);
				final List<Cooldown> triggers = details.getTriggers (id, db);
				final List<String> tags = details.getNames (id, db);
				final List<SegmentationProperty> events = details.getEvents (id, db);
				
				// A row is added only when both DatabaseStore calls return true; otherwise it is
				// skipped silently and the cursor moves on.
				if (details.hasRegions (regions) && details.saveEvents (events, db)) {
					out.add (new GeofenceNotification (
						id, new Location2 (c.getDouble (1), c.getDouble (2)),
						c.getString (3), regions,
						c.getString (4), c.getInt (5),
						(c.getInt (6) == 1), c.getInt (7),
						triggers, (c.getInt (8) == 1),
						(c.getInt (8) == 2), (c.getInt (8) == 3), tags,
						events
					));
				}
				
				c.moveToNext ();
			}
			
			return out;
			
		} finally {
			c.close ();
		}
	}
}
