package com.telbero.android.lib.core.cache;

/**
 * A value object Class for each cache entries.
 */
public final class VariableEntry {

    /**
     * The value of the variable.
     */
    public String value;

    /**
     * The context for which this value is defined.
     */
    public String context;

    /**
     * The name of variable.
     */
    public String name;

    /**
     * Constructor.
     *
     * @param value The value of the variable.
     */
    public VariableEntry(final String value, final String context, final String name) {
        this.value = value;
        this.context = context;
        this.name = name;
    }

    /**
     * Constructor.
     */
    public VariableEntry() {
    }
}
