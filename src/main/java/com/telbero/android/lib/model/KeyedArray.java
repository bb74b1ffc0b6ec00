/*
 * Pairs a string key with a JSON array; equality and hashing look only at the key, so two
 * instances with the same key but different arrays count as equal in sets and maps.
 */
package com.telbero.android.lib.model;

import com.telbero.android.lib.html.HtmlPatterns;

import org.json.JSONArray;

public final class KeyedArray implements HtmlPatterns {

    public String key;
    public JSONArray values;

    public  KeyedArray(){
    }

    /**
     * A null array is replaced by an empty one, so values is non-null after this constructor.
     */
    public KeyedArray(String key, JSONArray values) {
        this.key = key;
        if (values != null) {
            this.values = values;
        } else {
            this.values = new JSONArray();
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof KeyedArray)) {
            return false;
        } else if (obj == this) {
            return true;
        } else {
            final KeyedArray other = (KeyedArray) obj;
            return this.key.equals(other.key);
        }
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return this.key + "/" + this.values;
    }
}
