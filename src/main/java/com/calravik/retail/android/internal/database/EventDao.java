/*
 * Stores each event as a row keyed by its id, with the time as epoch milliseconds and the extra
 * map as JSON text, and reads the rows back into Event objects. Each method takes its own handle
 * from DatabaseHelper.openDatabase and closes it in a finally block, so no connection is held
 * between calls. The table itself comes from a Migration registered in the constructor.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.models.Event;
import com.calravik.retail.android.internal.services.EventStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The analytics events that wait to be sent to the back end, in the "events" table.
 */
public final class EventDao implements EventStore {
    private final DatabaseHelper dbHelper;

    public EventDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        // The migration must be registered before the helper first opens the database, because
        // onCreate runs only the migrations present at that moment.
        dbHelper.addMigration(new Migration() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events ( id TEXT PRIMARY KEY, type TEXT, time INTEGER, extra TEXT);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion) {
                // Any upgrade makes the table if it is missing and leaves an existing table and
                // its rows as they are.
                db.execSQL("CREATE TABLE IF NOT EXISTS events ( id TEXT PRIMARY KEY, type TEXT, time INTEGER, extra TEXT);");
            }
        });
    }

    @Override
    public Set<Event> getEvents() {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            // The getters below read by position, so indexes 0 to 3 follow this projection: id,
            // type, time, extra.
            Cursor c = db.query("events", new String[]{"id", "type", "time", "extra"}, null, null, null, null, "time");
            try {
                Set<Event> events = new HashSet<>();
                while (c.moveToNext()) {
                    events.add(new Event(c.getString(0), c.getString(1), new Date(c.getLong(2)), parseExtra(c.getString(3))));
                }
                return events;
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    @Override
    public void recordEvent(String name, Date date) {
        recordEventWithData(name, date, Collections.<String, String>emptyMap());
    }

    @Override
    public void recordEventWithData(String name, Date date, Map<String, String> data) {
        // A fresh random UUID as id means two recordings with the same name and date stay two
        // rows.
        saveEvents(Collections.singleton(new Event(UUID.randomUUID().toString(), name, date, data)));
    }

    @Override
    public void saveEvents(Collection<Event> events) {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            for (Event event : events) {
                ContentValues values = new ContentValues();
                values.put("id", event.eventId);
                values.put("type", event.type);
                values.put("time", event.time.getTime());
                values.put("extra", new JSONObject(event.extra).toString());
                // An event whose id is already stored replaces the old row instead of failing, so
                // saving the same events twice leaves one row for each.
                db.insertWithOnConflict("events", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } finally {
            db.close();
        }
    }

    @Override
    public void clearEvents() {
        SQLiteDatabase db = dbHelper.openDatabase();
        try {
            db.delete("events", null, null);
        } finally {
            db.close();
        }
    }

    private static Map<String, String> parseExtra(String json) {
        // Because the map is filled key by key, JSON that fails part way returns the keys read
        // before the failure.
        Map<String, String> extra = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, object.getString(key));
            }
        } catch (JSONException ignored) {
            // An unreadable extra is sent empty.
        }
        return extra;
    }
}
