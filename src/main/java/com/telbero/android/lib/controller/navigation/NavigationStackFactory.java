package com.telbero.android.lib.controller.navigation;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

/**
 * Factory to create {@link NavigationStackApi} instances.
 */
public interface NavigationStackFactory {

  /**
   * Create a new main view container.
   * 
   * @return the new main view container instance.
   */
  SGMainViewContainer createRootContainer();

  /**
   * Create a NavigationStack instance.
   * 
   * @param stackName the name of the stack to create
   * @return a new instance
   */
  NavigationStackApi createStack(String stackName);
}
