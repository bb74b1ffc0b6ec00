/*
 * Provides a NotificationCenter built with its no-argument constructor.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.controller.notification.NotificationCenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultViewControllerFactory implements Factory<NotificationCenter> {
  /**
   * create() returns this single stateless factory instance; every get() returns a distinct
   * NotificationCenter.
   */
  private static final DefaultViewControllerFactory INSTANCE = new DefaultViewControllerFactory();

  @Override
  public final NotificationCenter get() {
    return Preconditions.checkNotNull(
        new NotificationCenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationCenter> create() {
    return INSTANCE;
  }
}
