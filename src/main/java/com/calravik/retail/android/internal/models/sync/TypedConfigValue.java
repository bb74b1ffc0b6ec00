/*
 * ConfigValue that also carries a typed optional value, folded into equality and hashing after the
 * parent's three fields.
 */
package com.calravik.retail.android.internal.models.sync;

import com.calravik.retail.android.internal.util.Optional;

public final class TypedConfigValue<T> extends ConfigValue {

    public final Optional<T> typedValue;

    /**
     * typedValue is the second argument, ahead of label and value, unlike the parent constructor's
     * order.
     */
    public TypedConfigValue(boolean flag, Optional<T> typedValue, Optional<String> label, Optional<String> value) {
        super(flag, label, value);
        this.typedValue = typedValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Parent equality runs first, so flag, label and value must already match before
        // typedValue is compared.
        if (!super.equals(o)) return false;

        TypedConfigValue that = (TypedConfigValue) o;

        return typedValue != null ? typedValue.equals(that.typedValue) : that.typedValue == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (typedValue != null ? typedValue.hashCode() : 0);
        return result;
    }
}
