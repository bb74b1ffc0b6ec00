package com.calravik.retail.android.internal.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the rows of a query by column name. A NULL double reads as NaN, the value that was stored
 * as NULL.
 */
public final class CursorReader {
    private final List<String> columns;
    private final Cursor cursor;

    /**
     * Maps the reader's current row to an object.
     */
    public interface RowMapper {
        Object mapRow(CursorReader reader);
    }

    public CursorReader(String[] columns, Cursor cursor) {
        this.columns = Arrays.asList(columns);
        this.cursor = cursor;
    }

    /**
     * Maps every row of the cursor, in order.
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> toList(RowMapper mapper) {
        ArrayList<T> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add((T) mapper.mapRow(this));
        }
        return result;
    }

    private int index(String column) {
        return columns.indexOf(column);
    }

    public String getString(String column) {
        return cursor.getString(index(column));
    }

    public double getDouble(String column) {
        return cursor.isNull(index(column)) ? Double.NaN : cursor.getDouble(index(column));
    }

    public int getInt(String column) {
        return cursor.getInt(index(column));
    }

    public long getLong(String column) {
        return cursor.getLong(index(column));
    }

    /** @return the value, or -1 for NULL */
    public long getLongOrMinusOne(String column) {
        return cursor.isNull(index(column)) ? -1 : cursor.getLong(index(column));
    }
}
