package com.telbero.android.lib.core.cache;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A value object Class for each cache entries.
 */
public final class WebStorageEntry {

    /**
     * The stored value.
     */
    public String value;

    /**
     * The expiration time.
     */
    public long validUntil;

    /**
     * The object to return the response as an array.
     */
    public JSONArray serialized;

    /**
     * The status of the response.
     */
    public String status;

    /**
     * The age of the response.
     */
    public String age;

    /**
     * Constructor.
     */
    public WebStorageEntry() {

    }

    /**
     * Constructor.
     *
     * @param value The value to be saved.
     */
    public WebStorageEntry(final String value, final long validUntil) {
        this.value = value;
        this.validUntil = validUntil;
    }

    /**
     * Constructor.
     *
     * @param value  The value to be saved.
     * @param status The status of the response.
     * @param age    The age of the response.
     */
    public WebStorageEntry(final String value, final String status, final String age) {
        serialized = new JSONArray();
        this.value = value;
        this.status = status;
        this.age = age;
    }

    /**
     * Put the values into an array and return it.
     *
     * @return The array with the saved data.
     */
    public JSONArray toJsonArray() {

        try {

            serialized.put(status);
            serialized.put(age);
            if (value != null) {
                JSONArray parsedValue = new JSONArray(this.value);
                serialized.put(parsedValue.get(0));
            } else {
                serialized.put(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return serialized;
    }
}
