package com.telbero.android.lib.component;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.view.SGActivityAbstract;

/**
 * Defines the interface to inject activity scoped dependencies.
 */
public interface ActivityInjector {
    void inject (SGActivityAbstract activity);

    SGCommandHandlerFactory getCommandHandlerFactory();
}
