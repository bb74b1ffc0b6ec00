/*
 * Value object of a boolean flag with optional label and value strings; equals and hashCode cover
 * all three and accept null Optionals.
 */
package com.calravik.retail.android.internal.models.sync;

import com.calravik.retail.android.internal.util.Optional;

public class ConfigValue {

    public final boolean flag;
    public final Optional<String> label;
    public final Optional<String> value;

    public ConfigValue(boolean flag, Optional<String> label, Optional<String> value) {
        this.flag = flag;
        this.label = label;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps a ConfigValue from ever equalling a TypedConfigValue, which
        // matters because this class is not final.
        if (o == null || getClass() != o.getClass()) return false;

        ConfigValue that = (ConfigValue) o;

        if (flag != that.flag) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        // Example: flag true with null label and value gives 1, then 31, then 961.
        int result = (flag ? 1 : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

}
