package com.telbero.android.lib.injection.module.factory;

/**
 * Module the activity hands to its component; it holds no state.
 */
public final class LayoutModule {
}
