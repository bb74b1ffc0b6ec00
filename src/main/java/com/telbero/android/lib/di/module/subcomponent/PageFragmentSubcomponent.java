package com.telbero.android.lib.di.module.subcomponent;

import com.telbero.android.lib.controller.page.PageFragment;

import dagger.android.AndroidInjector;

/**
 * Injects a {@link PageFragment} from the activity's graph.
 */
public interface PageFragmentSubcomponent extends AndroidInjector<PageFragment> {

    abstract class Builder extends AndroidInjector.Builder<PageFragment> {
    }
}
