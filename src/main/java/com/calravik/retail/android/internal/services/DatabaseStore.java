/*
 * Contract for an SQLite-backed store of tags, rules, regions, triggers, names and segmentation
 * events, mostly keyed by string identifiers. Methods that take an SQLiteDatabase work on the
 * handle the caller passes, so several reads and writes can share one open database. The methods
 * without that parameter take no handle from the caller. Per-identifier reads return lists, while
 * tag queries return sets, so duplicate tags collapse.
 */
package com.calravik.retail.android.internal.services;

import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.Cooldown;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.Rule;
import com.calravik.retail.android.internal.models.SegmentationProperty;
import com.calravik.retail.android.internal.models.Timespan;
import com.calravik.retail.android.internal.util.Optional;

import java.util.List;
import java.util.Set;

public interface DatabaseStore {
    void saveToken(GeofenceNotification notification, SQLiteDatabase db);

    void deleteTagsIn(List<String> tags, SQLiteDatabase db);

    /**
     * Unlike the other save methods, this one reports an outcome as a boolean.
     */
    boolean saveEvents(List<SegmentationProperty> segmentation, SQLiteDatabase db);

    void saveRegion(Beacon region, SQLiteDatabase db);

    boolean hasRegions(List<Timespan> regions);

    /**
     * The result is an Optional, so callers must handle the case where no time is returned.
     */
    Optional<Long> getLastInsertTime();

    void deleteTags(List<String> tags);

    void deleteTag(String rule, SQLiteDatabase db);

    void setTagsActive(Set<String> rule, boolean active);

    Set<String> getStoredKeys();

    Set<String> getAllTags();

    /**
     * The wildcard lets callers pass a set of any Rule subtype without copying it into a Set of
     * Rule.
     */
    void setActiveStates(Set<? extends Rule> id, boolean active);

    /**
     * The boolean argument selects which tags come back; getActiveTags takes the same kind of
     * flag.
     */
    Set<String> getTags(boolean type);

    Set<String> getActiveTags(boolean type);

    void setTagActive(String rule, boolean active);

    /**
     * Takes a set of any Rule subtype but returns plain Rule elements, so callers lose the subtype
     * unless they cast.
     */
    Set<Rule> filterTags(Set<? extends Rule> id, boolean active);

    List<Timespan> getRegions(String identifier, SQLiteDatabase db);

    List<Cooldown> getTriggers(String identifier, SQLiteDatabase db);

    List<String> getNames(String identifier, SQLiteDatabase db);

    List<SegmentationProperty> getEvents(String identifier, SQLiteDatabase db);
}
