/*
 * Hands out the barcode format map from ActivityModule through one shared factory instance. Each
 * get call builds a new map, and a null result is turned into an exception carrying the given
 * message.
 */
package com.telbero.android.lib.factory;

import android.util.SparseArray;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BarcodeFormatsFactory implements Factory {
    private static final BarcodeFormatsFactory instance = new BarcodeFormatsFactory();

    @Override
    public final Object get() {
        return (SparseArray<String>) Preconditions.checkNotNull(ActivityModule.barcodeFormats(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SparseArray<String>> create() {
        return instance;
    }
}
