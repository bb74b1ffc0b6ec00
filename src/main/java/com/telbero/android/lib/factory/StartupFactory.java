/*
 * Supplies a FileSupplier, always a newly constructed DefaultFileSupplier on each get(), so
 * callers depend only on the interface.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.file.DefaultFileSupplier;
import com.telbero.android.lib.controller.file.FileSupplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartupFactory implements Factory<FileSupplier> {
    private final StartupModule module;

    @Override
    public FileSupplier get() {
        // Changing the class constructed here changes the FileSupplier that every consumer of this
        // factory receives.
        return Preconditions.checkNotNull(new DefaultFileSupplier(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private StartupFactory(StartupModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<FileSupplier> create(StartupModule module) {
        return new StartupFactory(module);
    }
}
