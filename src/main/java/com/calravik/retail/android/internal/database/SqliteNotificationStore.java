/*
 * Persists per-notification rule data in SQLite and answers the trigger checks built on it.
 * Timespans, cooldown groups, segmentation ids and segmentation properties are keyed by
 * notification id, while separate tables hold entered ids, ids awaiting a leave, dwelling expiries
 * and a timestamped segmentation history. Save methods first wipe an id's configuration through
 * deleteTag and then reinsert it, so each save replaces the previous one. Methods handed an
 * SQLiteDatabase use it and leave it open for the caller. Methods without one open their own
 * through the helper and close it in a finally block. The injected Clock supplies every "now" used
 * for expiries, history stamps, interval windows and timespan checks.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.Cooldown;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.Rule;
import com.calravik.retail.android.internal.models.SegmentationOperator;
import com.calravik.retail.android.internal.models.SegmentationProperty;
import com.calravik.retail.android.internal.models.Timespan;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements DatabaseStore by mapping each interface call onto one or more of the tables below. A
 * boolean beacon flag splits the three state tables into beacon and non-beacon rows, and state
 * reads filter on it, except the earliest-expiry query.
 */
public final class SqliteNotificationStore implements DatabaseStore {
    /**
     * Timespans, cooldown groups, segmentation ids and segmentation properties are configuration
     * cleared by deleteTag. The entered, user-has-to-leave and dwelling tables hold runtime state.
     * The history table only ever receives inserts in this class.
     */
    private static final String NOTIFICATIONS_TABLE = "notifications_timespans";
    private static final String ENTRY_STATE_TABLE = "notification_entered";
    private static final String USER_HAS_TO_LEAVE_TABLE = "user_has_to_leave";
    private static final String NOTIFICATIONS_DWELLING_TABLE = "notification_dwelling";
    private static final String NOTIFICATION_COOLDOWN_GROUPS = "notification_cooldown_groups";
    private static final String NOTIFICATION_SEGMENTATION_IDS = "notification_segmentation_ids";
    private static final String NOTIFICATION_SEGMENTATION_PROPERTIES = "notification_segmentation_properties";
    private static final String NOTIFICATION_SEGMENTATION_HISTORY = "notification_segmentation_history";

    /**
     * Start and end hold Date.toGMTString text, or NULL for an open bound, and getRegions parses
     * them back with the Date(String) constructor, so stored bounds keep one-second precision.
     */
    private static final String NOTIFICATION_TABLE_NOTIFICATION_ID = "notification_id";
    private static final String NOTIFICATION_TABLE_START = "start";
    private static final String NOTIFICATION_TABLE_END = "end";

    private static final String NOTIFICATION_ENTRY_TABLE_NOTIFICATION_ID = "notification_id";
    /**
     * beaconClause spells this column name out literally, so renaming it here must be mirrored
     * there.
     */
    private static final String NOTIFICATION_ENTRY_TABLE_IS_BEACON = "is_beacon";

    private static final String USER_HAS_TO_LEAVE_TABLE_NOTIFICATION_ID = "notification_id";
    /**
     * Also names the beacon column of the dwelling table, and is used by queryDwellingIds and
     * queryUserHasToLeaveIds.
     */
    private static final String USER_HAS_TO_LEAVE_IS_BEACON = "is_beacon";

    private static final String TABLE_DWELLING_NOTIFICATION_ID = "notification_id";
    /**
     * Expiry in whole epoch seconds, written by setActiveStates and multiplied by 1000 when read
     * back.
     */
    private static final String TABLE_DWELLING_EXPIRES = "expires";

    private static final String NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID = "notification_id";
    private static final String NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_GROUP = "cooldown_group";
    /**
     * Stored as given; the notification id and group name together form the primary key.
     */
    private static final String NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_SECONDS = "cooldown_seconds";

    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID = "notification_id";
    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_SEGMENTATION_ID = "segmentation_id";

    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID = "notification_id";
    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_SEGMENTATION_ID = "segmentation_id";
    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OCCURRENCES = "occurrences";
    /**
     * Holds the SegmentationOperator ordinal, so reordering that enum's constants changes the
     * meaning of rows already stored.
     */
    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OPERATOR = "operator";
    /**
     * Window length in seconds; saveEvents multiplies it by 1000 to compare it with the
     * millisecond history timestamps.
     */
    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_INTERVAL_IN_SECONDS = "interval_seconds";

    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_SEGMENTATION_ID = "segmentation_id";
    /**
     * Epoch milliseconds from the clock; with the segmentation id it forms the primary key, so two
     * inserts of one id in the same millisecond collide.
     */
    private static final String NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_TIMESTAMP = "timestamp";

    /**
     * Sole source of the current time for expiries, history stamps, interval windows and timespan
     * checks.
     */
    private final Clock clock;
    /**
     * Opens connections for the methods that receive no database, and receives this store's
     * migration.
     */
    private final DatabaseHelper databaseProvider;

    public SqliteNotificationStore(final Clock clock, final DatabaseHelper databaseProvider) {
        this.clock = clock;
        this.databaseProvider = databaseProvider;

        // Registers this store's schema steps with the helper that owns the database these methods
        // open.
        this.databaseProvider.addMigration(new Migration() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Drops the index and then every table this store uses, so onCreate also acts as a
                // full reset when onUpgrade calls it on an existing database.
                db.execSQL(String.format("DROP INDEX IF EXISTS %s_index", NOTIFICATION_SEGMENTATION_PROPERTIES));
                for (String table : new String[]{
                        NOTIFICATIONS_TABLE,
                        ENTRY_STATE_TABLE,
                        USER_HAS_TO_LEAVE_TABLE,
                        NOTIFICATIONS_DWELLING_TABLE,
                        NOTIFICATION_COOLDOWN_GROUPS,
                        NOTIFICATION_SEGMENTATION_IDS,
                        NOTIFICATION_SEGMENTATION_PROPERTIES,
                        NOTIFICATION_SEGMENTATION_HISTORY
                }) {
                    db.execSQL(String.format("DROP TABLE IF EXISTS %s;", table));
                }

                db.execSQL(String.format("DROP TABLE IF EXISTS %s;", NOTIFICATION_SEGMENTATION_IDS));

                // Timespan rows carry a surrogate autoincrement key because one notification can
                // have many timespans, including identical ones.
                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                " %s TEXT NOT NULL, " +
                                " %s TEXT, " +
                                " %s TEXT" +
                                ");",
                        NOTIFICATIONS_TABLE, NOTIFICATION_TABLE_NOTIFICATION_ID, NOTIFICATION_TABLE_START, NOTIFICATION_TABLE_END));

                // The notification id alone is the key, so one id cannot be stored as both a
                // beacon and a non-beacon entry; a second insert for it is rejected.
                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " %s TEXT PRIMARY KEY NOT NULL, " +
                                "%s BOOLEAN NOT NULL" +
                                ");",
                        ENTRY_STATE_TABLE, NOTIFICATION_ENTRY_TABLE_NOTIFICATION_ID, NOTIFICATION_ENTRY_TABLE_IS_BEACON));

                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " %s TEXT PRIMARY KEY NOT NULL, " +
                                "%s BOOLEAN NOT NULL" +
                                ");",
                        USER_HAS_TO_LEAVE_TABLE, USER_HAS_TO_LEAVE_TABLE_NOTIFICATION_ID, USER_HAS_TO_LEAVE_IS_BEACON));

                // Reuses the is_beacon column name through the user-has-to-leave constant, and the
                // id alone is again the key.
                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " %s TEXT PRIMARY KEY NOT NULL," +
                                " %s TEXT," +
                                " %s BOOLEAN NOT NULL" +
                                ");",
                        NOTIFICATIONS_DWELLING_TABLE, TABLE_DWELLING_NOTIFICATION_ID, TABLE_DWELLING_EXPIRES, USER_HAS_TO_LEAVE_IS_BEACON));

                // The composite key means a notification carrying the same group twice keeps only
                // the first row inserted.
                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " %s TEXT NOT NULL," +
                                " %s TEXT NOT NULL," +
                                " %s INTEGER," +
                                " PRIMARY KEY(%s, %s)" +
                                ");",
                        NOTIFICATION_COOLDOWN_GROUPS,
                        NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID,
                        NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_GROUP,
                        NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_SECONDS,
                        NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID,
                        NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_GROUP
                ));

                // The composite key lets a notification list each segmentation id at most once.
                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " %s TEXT NOT NULL," +
                                " %s TEXT NOT NULL," +
                                " PRIMARY KEY(%s, %s)" +
                                ");",
                        NOTIFICATION_SEGMENTATION_IDS,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_SEGMENTATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_SEGMENTATION_ID
                ));

                // No primary key, so duplicate properties for one notification are all kept; the
                // index built at the end serves the per-notification lookups in getEvents and
                // deleteTag.
                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " %s TEXT NOT NULL," +
                                " %s TEXT NOT NULL," +
                                " %s INTEGER," +
                                " %s INTEGER," +
                                " %s INTEGER" +
                                ");",
                        NOTIFICATION_SEGMENTATION_PROPERTIES,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_SEGMENTATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OCCURRENCES,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OPERATOR,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_INTERVAL_IN_SECONDS
                ));

                // Keyed on segmentation id and timestamp, so the log holds one row per id per
                // millisecond.
                db.execSQL(String.format(
                        "CREATE TABLE %s (" +
                                " %s TEXT NOT NULL," +
                                " %s INTEGER NOT NULL," +
                                " PRIMARY KEY(%s, %s));",
                        NOTIFICATION_SEGMENTATION_HISTORY,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_SEGMENTATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_TIMESTAMP,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_SEGMENTATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_TIMESTAMP
                ));

                // Built after its table exists, since the index was dropped at the start of this
                // method.
                db.execSQL(
                        String.format(
                                "CREATE INDEX IF NOT EXISTS %s_index  ON %s (%s);",
                                NOTIFICATION_SEGMENTATION_PROPERTIES,
                                NOTIFICATION_SEGMENTATION_PROPERTIES,
                                NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID
                        )
                );
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion) {
                // Versions below 7 are rebuilt from scratch through onCreate, discarding every
                // stored row.
                if (oldVersion < 7) {
                    onCreate(db);
                } else {
                    // Versions 7 to 14 recreate the three runtime state tables, emptying them,
                    // while timespans survive. For example, oldVersion 10 rebuilds those three
                    // plus the segmentation tables, and keeps timespans and cooldown groups. From
                    // version 15 on nothing here runs.
                    if (oldVersion < 15) {
                        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", USER_HAS_TO_LEAVE_TABLE));
                        db.execSQL(String.format(
                                "CREATE TABLE %s (" +
                                        " %s TEXT PRIMARY KEY NOT NULL, " +
                                        "%s BOOLEAN NOT NULL" +
                                        ");",
                                USER_HAS_TO_LEAVE_TABLE, USER_HAS_TO_LEAVE_TABLE_NOTIFICATION_ID, USER_HAS_TO_LEAVE_IS_BEACON));
                        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", NOTIFICATIONS_DWELLING_TABLE));
                        db.execSQL(String.format(
                                "CREATE TABLE %s (" +
                                        " %s TEXT PRIMARY KEY NOT NULL," +
                                        " %s TEXT," +
                                        " %s BOOLEAN NOT NULL" +
                                        ");",
                                NOTIFICATIONS_DWELLING_TABLE, TABLE_DWELLING_NOTIFICATION_ID, TABLE_DWELLING_EXPIRES, USER_HAS_TO_LEAVE_IS_BEACON));
                        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", ENTRY_STATE_TABLE));
                        db.execSQL(String.format(
                                "CREATE TABLE %s (" +
                                        " %s TEXT PRIMARY KEY NOT NULL, " +
                                        "%s BOOLEAN NOT NULL" +
                                        ");",
                                ENTRY_STATE_TABLE, NOTIFICATION_ENTRY_TABLE_NOTIFICATION_ID, NOTIFICATION_ENTRY_TABLE_IS_BEACON));

                        // Below 13 the segmentation id, property and history tables are also
                        // rebuilt with the current layout, the index being dropped before its
                        // table and recreated after.
                        if (oldVersion < 13) {
                            db.execSQL(String.format("DROP TABLE IF EXISTS %s;", NOTIFICATION_SEGMENTATION_IDS));
                            db.execSQL(
                                    String.format(
                                            "CREATE TABLE %s (" +
                                                    " %s TEXT NOT NULL," +
                                                    " %s TEXT NOT NULL," +
                                                    " PRIMARY KEY(%s, %s)" +
                                                    ");",
                                            NOTIFICATION_SEGMENTATION_IDS,
                                            NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID,
                                            NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_SEGMENTATION_ID,
                                            NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID,
                                            NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_SEGMENTATION_ID
                                    )
                            );

                            db.execSQL(String.format("DROP INDEX IF EXISTS %s_index", NOTIFICATION_SEGMENTATION_PROPERTIES));
                            db.execSQL(String.format("DROP TABLE IF EXISTS %s;", NOTIFICATION_SEGMENTATION_PROPERTIES));

                            db.execSQL(String.format(
                                    "CREATE TABLE %s (" +
                                            " %s TEXT NOT NULL," +
                                            " %s TEXT NOT NULL," +
                                            " %s INTEGER," +
                                            " %s INTEGER," +
                                            " %s INTEGER" +
                                            ");",
                                    NOTIFICATION_SEGMENTATION_PROPERTIES,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_SEGMENTATION_ID,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OCCURRENCES,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OPERATOR,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_INTERVAL_IN_SECONDS
                            ));

                            db.execSQL(String.format("DROP TABLE IF EXISTS %s;", NOTIFICATION_SEGMENTATION_HISTORY));

                            db.execSQL(String.format(
                                    "CREATE TABLE %s (" +
                                            " %s TEXT NOT NULL," +
                                            " %s INTEGER NOT NULL," +
                                            " PRIMARY KEY(%s, %s));",
                                    NOTIFICATION_SEGMENTATION_HISTORY,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_SEGMENTATION_ID,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_TIMESTAMP,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_SEGMENTATION_ID,
                                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_TIMESTAMP
                            ));

                            db.execSQL(
                                    String.format(
                                            "CREATE INDEX IF NOT EXISTS %s_index  ON %s (%s);",
                                            NOTIFICATION_SEGMENTATION_PROPERTIES,
                                            NOTIFICATION_SEGMENTATION_PROPERTIES,
                                            NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID
                                    )
                            );
                        }
                        // Only an exact version 7 rebuilds the cooldown group table; versions 8
                        // through 14 keep it.
                        if (oldVersion == 7) {
                            db.execSQL(String.format("DROP TABLE IF EXISTS %s;", NOTIFICATION_COOLDOWN_GROUPS));
                            db.execSQL(String.format(
                                    "CREATE TABLE %s (" +
                                            " %s TEXT NOT NULL," +
                                            " %s TEXT NOT NULL," +
                                            " %s INTEGER," +
                                            " PRIMARY KEY(%s, %s)" +
                                            ");",
                                    NOTIFICATION_COOLDOWN_GROUPS,
                                    NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID,
                                    NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_GROUP,
                                    NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_SECONDS,
                                    NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID,
                                    NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_GROUP
                            ));
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces everything stored for the notification's name: deleteTag clears the four
     * configuration tables, then each timespan, cooldown, segmentation id and property is
     * reinserted. Runs on the caller's connection with no transaction of its own, so whether the
     * replacement is atomic depends on the caller. Runtime state tables are untouched.
     */
    @Override
    public void saveToken(GeofenceNotification notification, SQLiteDatabase db) {
        // Clearing first keeps a re-save from piling up duplicate timespan and property rows,
        // which have no key to reject them.
        deleteTag(notification.getName(), db);

        for (Timespan timespan : notification.getTimespans()) {
            insertTimespan(db, notification.getName(), timespan);
        }

        for (Cooldown cooldown : notification.getGeotriggers()) {
            insertCooldownGroup(db, notification.getName(), cooldown);
        }

        for (String segmentationId : notification.getSegmentationIds()) {
            insertSegmentationId(db, notification.getName(), segmentationId);
        }

        for (SegmentationProperty segmentationProperty : notification.getCooldownOverrides()) {
            insertSegmentationProperty(db, notification.getName(), segmentationProperty);
        }
    }

    /**
     * Same replace-then-insert sequence as saveToken, keyed by the beacon's name, so a beacon and
     * a notification sharing a name overwrite each other's configuration.
     */
    @Override
    public void saveRegion(Beacon beacon, SQLiteDatabase db) {
        deleteTag(beacon.getName(), db);

        for (Timespan timespan : beacon.getTimespans()) {
            insertTimespan(db, beacon.getName(), timespan);
        }

        for (Cooldown cooldown : beacon.getGeotriggers()) {
            insertCooldownGroup(db, beacon.getName(), cooldown);
        }

        for (String segmentationId : beacon.getSegmentationIds()) {
            insertSegmentationId(db, beacon.getName(), segmentationId);
        }

        for (SegmentationProperty segmentationProperty : beacon.getCooldownOverrides()) {
            insertSegmentationProperty(db, beacon.getName(), segmentationProperty);
        }
    }

    /**
     * An empty bound becomes SQL NULL, which getRegions turns back into an absent bound.
     */
    private static void insertTimespan(SQLiteDatabase db, String notificationId, Timespan timespan) {
        ContentValues values = new ContentValues();

        if (timespan.start.isEmpty()) {
            values.putNull(NOTIFICATION_TABLE_START);
        } else {
            // toGMTString keeps whole seconds only, so a start at 10:15:30.750 reads back as
            // 10:15:30.
            values.put(NOTIFICATION_TABLE_START, timespan.start.get().toGMTString());
        }

        if (timespan.end.isEmpty()) {
            values.putNull(NOTIFICATION_TABLE_END);
        } else {
            values.put(NOTIFICATION_TABLE_END, timespan.end.get().toGMTString());
        }

        values.put(NOTIFICATION_TABLE_NOTIFICATION_ID, notificationId);
        db.insert(NOTIFICATIONS_TABLE, null, values);
    }

    /**
     * A duplicate group name for one notification hits the composite key; SQLiteDatabase.insert
     * then returns -1 instead of throwing, and the first row stays.
     */
    private static void insertCooldownGroup(SQLiteDatabase db, String notificationId, Cooldown cooldown) {
        ContentValues values = new ContentValues();
        values.put(NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID, notificationId);
        values.put(NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_GROUP, cooldown.groupName);
        values.put(NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_SECONDS, cooldown.cooldownSeconds);
        db.insert(NOTIFICATION_COOLDOWN_GROUPS, null, values);
    }

    /**
     * A repeated segmentation id for the same notification is rejected by the composite key, the
     * same way.
     */
    private static void insertSegmentationId(SQLiteDatabase db, String notificationId, String segmentationId) {
        ContentValues values = new ContentValues();
        values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID, notificationId);
        values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_SEGMENTATION_ID, segmentationId);
        db.insert(NOTIFICATION_SEGMENTATION_IDS, null, values);
    }

    private static void insertSegmentationProperty(SQLiteDatabase db, String notificationId, SegmentationProperty segmentationProperty) {
        ContentValues values = new ContentValues();
        values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID, notificationId);
        values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_SEGMENTATION_ID, segmentationProperty.segmentationId);
        values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OCCURRENCES, segmentationProperty.occurrences);
        // getEvents maps the ordinal back through SegmentationOperator.VALUES, so the constant
        // order must stay fixed.
        values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OPERATOR, segmentationProperty.operator.ordinal());
        values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_INTERVAL_IN_SECONDS, segmentationProperty.intervalSeconds);
        db.insert(NOTIFICATION_SEGMENTATION_PROPERTIES, null, values);
    }

    /**
     * Removes nothing: appends one history row per segmentation id, all sharing a single clock
     * timestamp, and saveEvents later counts these rows. A repeated id in the list collides on the
     * (id, timestamp) key and is recorded once. Runs on a connection opened and closed here.
     */
    @Override
    public void deleteTags(List<String> segmentationIds) {
        SQLiteDatabase db = databaseProvider.openDatabase();

        try {
            // Read once, so every row of this call gets the same stamp in milliseconds.
            long timestamp = clock.getDate().getTime();

            for (String segmentationId : segmentationIds) {
                ContentValues values = new ContentValues();
                values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_SEGMENTATION_ID, segmentationId);
                values.put(NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_TIMESTAMP, timestamp);

                db.insert(NOTIFICATION_SEGMENTATION_HISTORY, null, values);
            }
        } finally {
            // The connection belongs to this method and is closed even if an insert throws.
            db.close();
        }
    }

    /**
     * Removes the id's rows from the timespan, cooldown, segmentation id and property tables on
     * the caller's connection. Entered, user-has-to-leave, dwelling and history rows are left as
     * they are.
     */
    @Override
    public void deleteTag(String notificationId, SQLiteDatabase db) {
        // Bound as a parameter, so ids containing quotes need no escaping.
        String[] selectionArgs = new String[]{notificationId};

        db.delete(NOTIFICATIONS_TABLE, NOTIFICATION_TABLE_NOTIFICATION_ID + " = ?", selectionArgs);
        db.delete(NOTIFICATION_COOLDOWN_GROUPS, NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID + " = ?", selectionArgs);
        db.delete(NOTIFICATION_SEGMENTATION_IDS,
                NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID + " = ?", selectionArgs);
        db.delete(NOTIFICATION_SEGMENTATION_PROPERTIES,
                NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID + " = ?", selectionArgs);
    }

    /**
     * Calls deleteTag once per id on the same connection; an empty list does nothing.
     */
    @Override
    public void deleteTagsIn(List<String> notificationIds, SQLiteDatabase db) {
        for (String notificationId : notificationIds) {
            deleteTag(notificationId, db);
        }
    }

    /**
     * Returns the entered ids of one beacon kind, read on a connection opened and closed here; an
     * empty table gives an empty mutable set.
     */
    @Override
    public Set<String> getTags(boolean isBeacon) {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            return queryEnteredIds(db, isBeacon);
        } finally {
            db.close();
        }
    }

    /**
     * Android stores Java booleans from ContentValues as 1 and 0, which is what this literal
     * clause matches.
     */
    private static String beaconClause(boolean isBeacon) {
        return isBeacon ? "is_beacon = 1" : "is_beacon = 0";
    }

    private static Set<String> queryEnteredIds(SQLiteDatabase db, boolean isBeacon) {
        String table = ENTRY_STATE_TABLE;
        String column = NOTIFICATION_ENTRY_TABLE_NOTIFICATION_ID;
        String selection = beaconClause(isBeacon);
        // Projects only the id column, so index 0 below is notification_id.
        Cursor cursor = db.query(table, new String[]{column}, selection, null, null, null, null);
        Set<String> notificationIds = new HashSet<>();
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    notificationIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return notificationIds;
    }

    /**
     * Replaces the whole entered set for one beacon kind. The delete and the inserts run in one
     * transaction, so they commit together. An empty set simply clears that kind.
     */
    @Override
    public void setTagsActive(Set<String> notificationIds, boolean isBeacon) {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            db.beginTransaction();

            // Deleting only rows of this kind leaves the other kind's entered ids in place.
            db.delete(ENTRY_STATE_TABLE, beaconClause(isBeacon), null);
            for (String notificationId : notificationIds) {
                ContentValues values = new ContentValues();
                values.put(NOTIFICATION_ENTRY_TABLE_NOTIFICATION_ID, notificationId);
                values.put(NOTIFICATION_ENTRY_TABLE_IS_BEACON, isBeacon);
                db.insert(ENTRY_STATE_TABLE, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * Brings the dwelling table in line with newRules for one kind. Rules already stored keep
     * their original expiry, new rules get now plus their cooldown in minutes, and stored ids
     * absent from newRules are deleted, all in one transaction.
     */
    @Override
    public void setActiveStates(Set<? extends Rule> newRules, boolean isBeacon) {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            db.beginTransaction();

            // A null date returns every stored id of this kind, whatever its expiry.
            Set<String> storedIds = queryDwellingIds(db, null, isBeacon);
            Set<String> deletable = new HashSet<>(storedIds);
            for (Rule rule : newRules) {
                // An existing row is not refreshed, so its expiry still counts from when it was
                // first inserted.
                if (storedIds.contains(rule.getName())) {
                    deletable.remove(rule.getName());
                } else {
                    ContentValues values = new ContentValues();
                    values.put(TABLE_DWELLING_NOTIFICATION_ID, rule.getName());
                    Calendar calendar = clock.getCalendar();
                    // Example: clock at 12:00 and getCooldown() of 30 gives 12:30, stored as epoch
                    // seconds once the division below drops the milliseconds.
                    calendar.add(Calendar.MINUTE, rule.getCooldown());
                    values.put(TABLE_DWELLING_EXPIRES, calendar.getTime().getTime() / 1000);
                    values.put(USER_HAS_TO_LEAVE_IS_BEACON, isBeacon);
                    db.insert(NOTIFICATIONS_DWELLING_TABLE, null, values);
                }
            }
            for (String notificationId : deletable) {
                // The id is the table's only key, so this removes exactly the row read above.
                db.delete(NOTIFICATIONS_DWELLING_TABLE, TABLE_DWELLING_NOTIFICATION_ID + " = ?", new String[]{notificationId});
            }

            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * Returns every non-beacon dwelling id whatever its expiry; beacon rows are not included.
     */
    @Override
    public Set<String> getAllTags() {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            return queryDwellingIds(db, null, false);
        } finally {
            db.close();
        }
    }

    /**
     * Returns the smallest stored expiry across both beacon kinds, converted from seconds back to
     * milliseconds, on a connection opened and closed here.
     */
    @Override
    public Optional<Long> getLastInsertTime() {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            return queryEarliestExpiry(db);
        } finally {
            db.close();
        }
    }

    private static Optional<Long> queryEarliestExpiry(SQLiteDatabase db) {
        // MIN without GROUP BY is an aggregate, so SQLite returns exactly one row even for an
        // empty table.
        Cursor cursor = db.query(NOTIFICATIONS_DWELLING_TABLE, new String[]{"MIN(" + TABLE_DWELLING_EXPIRES + ")"},
                null, null, null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return new Some<>(cursor.getLong(0) * 1000L);
            }
            return Absent.none();
        } finally {
            cursor.close();
        }
    }

    /**
     * With a date, keeps only ids whose expiry lies strictly before it; with null, keeps all.
     * Example: expiry 1000 s is 1,000,000 ms, so at now 1,000,500 ms the id is returned, and at
     * exactly 1,000,000 ms it is not.
     */
    private static Set<String> queryDwellingIds(SQLiteDatabase db, Date now, boolean isBeacon) {
        String selection = USER_HAS_TO_LEAVE_IS_BEACON + (isBeacon ? " = 1" : " = 0");
        Cursor cursor = db.query(NOTIFICATIONS_DWELLING_TABLE,
                new String[]{TABLE_DWELLING_NOTIFICATION_ID, TABLE_DWELLING_EXPIRES},
                selection, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                Set<String> notificationIds = new HashSet<>();
                while (!cursor.isAfterLast()) {
                    // Column 1 is expires, held in seconds, so it is scaled up to milliseconds for
                    // Date.
                    Date expires = new Date(cursor.getLong(1) * 1000L);
                    if ((now == null) || expires.before(now)) {
                        notificationIds.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
                // Non-empty results are wrapped unmodifiable and the empty case is the immutable
                // empty set, so callers can mutate neither.
                return Collections.unmodifiableSet(notificationIds);
            } else return Collections.emptySet();
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the ids of this kind whose dwelling expiry has already passed at the clock's current
     * date.
     */
    @Override
    public Set<String> getActiveTags(boolean isBeacon) {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            return queryDwellingIds(db, clock.getDate(), isBeacon);
        } finally {
            db.close();
        }
    }

    /**
     * Reads the notification's timespans back on the caller's connection. NULL columns become
     * absent bounds, and text is parsed with the Date(String) constructor, which accepts the
     * toGMTString format that insertTimespan writes.
     */
    @Override
    public List<Timespan> getRegions(String notificationId, SQLiteDatabase db) {
        Cursor cursor = db.query(NOTIFICATIONS_TABLE,
                new String[]{NOTIFICATION_TABLE_START, NOTIFICATION_TABLE_END},
                NOTIFICATION_TABLE_NOTIFICATION_ID + " = ?",
                new String[]{notificationId}, null, null, null);

        try {
            List<Timespan> timespans = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Optional<Date> start = cursor.isNull(0) ? Absent.none() : new Some<>(new Date(cursor.getString(0)));
                    Optional<Date> end = cursor.isNull(1) ? Absent.none() : new Some<>(new Date(cursor.getString(1)));
                    timespans.add(new Timespan(start, end));
                    cursor.moveToNext();
                }
            }
            return timespans;
        } finally {
            cursor.close();
        }
    }

    /**
     * An empty list returns true. Otherwise returns true when the clock's now lies inside any
     * timespan, with both bounds inclusive and an absent bound open. Example: start 09:00 and end
     * 17:00 accept 09:00 and 17:00 exactly, but reject 17:00:01.
     */
    @Override
    public boolean hasRegions(List<Timespan> timespans) {
        if (timespans.isEmpty()) {
            return true;
        }

        Date now = clock.getDate();
        for (Timespan timespan : timespans) {
            if ((timespan.start.isEmpty() || now.compareTo(timespan.start.get()) >= 0)
                    && (timespan.end.isEmpty() || now.compareTo(timespan.end.get()) <= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks every segmentation property against the history table. For each one it counts history
     * rows of its segmentation id newer than now minus its interval, compares that count with
     * occurrences using the operator, and returns false at the first mismatch. An empty list
     * returns true. Example: interval 3600 and now 10,000,000 ms give a cutoff of 6,400,000 ms; a
     * row at 6,400,000 is excluded and one at 6,400,001 is counted.
     */
    @Override
    public boolean saveEvents(List<SegmentationProperty> segmentationProperties, SQLiteDatabase db) {
        long timestamp = clock.getDate().getTime();

        for (SegmentationProperty segmentationProperty : segmentationProperties) {
            // Count history entries of this segmentation within its interval
            Cursor cursor = db.query(NOTIFICATION_SEGMENTATION_HISTORY,
                    new String[]{"COUNT(*)"},
                    NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_SEGMENTATION_ID + " = ? AND " +
                            NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_HISTORY_TIMESTAMP + " > ?",
                    new String[]{segmentationProperty.segmentationId,
                            (timestamp - (segmentationProperty.intervalSeconds * 1000L)) + ""}, null, null, null);

            boolean isMatch;
            try {
                if (cursor.moveToFirst()) {
                    int occurrenceCount = cursor.getInt(0);
                    boolean match = false;

                    SegmentationOperator segmentationOperator = segmentationProperty.operator;
                    // An operator not listed here leaves match false, so that property fails the
                    // check.
                    switch (segmentationOperator) {
                        case EQ_SEGMENTATION_OPERATOR:
                            match = occurrenceCount == segmentationProperty.occurrences;
                            break;
                        case NE_SEGMENTATION_OPERATOR:
                            match = occurrenceCount != segmentationProperty.occurrences;
                            break;
                        case GT_SEGMENTATION_OPERATOR:
                            match = occurrenceCount > segmentationProperty.occurrences;
                            break;
                        case GE_SEGMENTATION_OPERATOR:
                            match = occurrenceCount >= segmentationProperty.occurrences;
                            break;
                        case LT_SEGMENTATION_OPERATOR:
                            match = occurrenceCount < segmentationProperty.occurrences;
                            break;
                        case LE_SEGMENTATION_OPERATOR:
                            match = occurrenceCount <= segmentationProperty.occurrences;
                            break;
                    }
                    isMatch = match;
                } else {
                    return false;
                }
            } finally {
                // The finally runs on the early return too, so the cursor is closed on every path.
                cursor.close();
            }

            if (!isMatch) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the notification's cooldown groups with their seconds, in table order, on the
     * caller's connection; an unknown id gives an empty list.
     */
    @Override
    public List<Cooldown> getTriggers(String notificationId, SQLiteDatabase db) {
        Cursor cursor = db.query(NOTIFICATION_COOLDOWN_GROUPS,
                new String[]{NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_GROUP, NOTIFICATION_COOLDOWN_GROUPS_COOLDOWN_SECONDS},
                NOTIFICATION_COOLDOWN_GROUPS_NOTIFICATION_ID + " = ?",
                new String[]{notificationId}, null, null, null);

        try {
            List<Cooldown> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(new Cooldown(cursor.getString(0), cursor.getInt(1)));
                    cursor.moveToNext();
                }
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the segmentation ids attached to the notification; the composite key means each
     * appears at most once.
     */
    @Override
    public List<String> getNames(String notificationId, SQLiteDatabase db) {
        Cursor cursor = db.query(NOTIFICATION_SEGMENTATION_IDS,
                new String[]{NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_SEGMENTATION_ID},
                NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_IDS_NOTIFICATION_ID + " = ?",
                new String[]{notificationId}, null, null, null);
        try {
            List<String> segmentationIds = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    segmentationIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }

            return segmentationIds;
        } finally {
            cursor.close();
        }
    }

    /**
     * Rebuilds the notification's segmentation properties. The projection order fixes the column
     * indices 0 to 3 used below.
     */
    @Override
    public List<SegmentationProperty> getEvents(String notificationId, SQLiteDatabase db) {
        Cursor cursor = db.query(NOTIFICATION_SEGMENTATION_PROPERTIES,
                new String[]{NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_SEGMENTATION_ID,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OCCURRENCES,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_OPERATOR,
                        NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_INTERVAL_IN_SECONDS},
                NOTIFICATION_TABLE_NOTIFICATION_SEGMENTATION_PROPERTIES_NOTIFICATION_ID + " = ?",
                new String[]{notificationId}, null, null, null);

        try {
            List<SegmentationProperty> segmentationProperties = new ArrayList<>();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    segmentationProperties.add(new SegmentationProperty(cursor.getString(0), cursor.getInt(1),
                            SegmentationOperator.VALUES[cursor.getInt(2)], cursor.getInt(3)));
                    cursor.moveToNext();
                }
            }
            return segmentationProperties;
        } finally {
            cursor.close();
        }
    }

    /**
     * Collects the user-has-to-leave ids of one kind into a mutable set on the caller's
     * connection.
     */
    private static Set<String> queryUserHasToLeaveIds(SQLiteDatabase db, boolean isBeacon) {
        Set<String> enters = new HashSet<>();
        Cursor cursor = db.query(USER_HAS_TO_LEAVE_TABLE,
                new String[]{USER_HAS_TO_LEAVE_TABLE_NOTIFICATION_ID},
                USER_HAS_TO_LEAVE_IS_BEACON + (isBeacon ? " = 1" : " = 0"),
                null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    enters.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return enters;
    }

    /**
     * Marks one id in the user-has-to-leave table. CONFLICT_IGNORE makes a repeat call a no-op,
     * and since the id alone is the key, an existing row keeps its original beacon flag.
     */
    @Override
    public void setTagActive(String notificationId, boolean isBeacon) {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(USER_HAS_TO_LEAVE_TABLE_NOTIFICATION_ID, notificationId);
            values.put(USER_HAS_TO_LEAVE_IS_BEACON, isBeacon);
            db.insertWithOnConflict(USER_HAS_TO_LEAVE_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } finally {
            db.close();
        }
    }

    /**
     * Returns only the non-beacon user-has-to-leave ids.
     */
    @Override
    public Set<String> getStoredKeys() {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            return queryUserHasToLeaveIds(db, false);
        } finally {
            db.close();
        }
    }

    /**
     * Returns the rules in newRules whose ids were already marked, and deletes marked ids of this
     * kind that are not among newRules' rules with isApplink() false. The marked set is read
     * before the deletes, so a rule whose row is removed here can still be returned. Example:
     * marked {a, b} with new rules a and c, both with isApplink() false, returns {a} and deletes
     * b.
     */
    @Override
    public Set<Rule> filterTags(Set<? extends Rule> newRules, boolean isBeacon) {
        SQLiteDatabase db = databaseProvider.openDatabase();
        try {
            Set<String> newApplinkRuleIds = new HashSet<>();
            for (Rule rule : newRules) {
                if (!rule.isApplink()) {
                    newApplinkRuleIds.add(rule.getName());
                }
            }
            Set<String> storedIds = queryUserHasToLeaveIds(db, isBeacon);
            // The deletes share one transaction, and endTransaction commits it only if
            // setTransactionSuccessful was reached.
            db.beginTransaction();
            try {
                for (String storedId : storedIds) {
                    if (!newApplinkRuleIds.contains(storedId)) {
                        db.delete(USER_HAS_TO_LEAVE_TABLE, USER_HAS_TO_LEAVE_TABLE_NOTIFICATION_ID + " = ?", new String[]{storedId});
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            Set<Rule> triggerableRules = new HashSet<>();
            for (Rule rule : newRules) {
                if (storedIds.contains(rule.getName())) {
                    triggerableRules.add(rule);
                }
            }
            return triggerableRules;
        } finally {
            db.close();
        }
    }
}
