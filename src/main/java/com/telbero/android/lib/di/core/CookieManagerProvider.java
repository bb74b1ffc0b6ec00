/*
 * Supplies the process-wide WebView CookieManager obtained from CookieManager.getInstance().
 */
package com.telbero.android.lib.di.core;

import android.webkit.CookieManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerProvider implements Factory<CookieManager> {
  @Override
  public final CookieManager get() {
    return Preconditions.checkNotNull(
        CookieManager.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory holds no state, so one shared object serves every create() call.
   */
  private static final CookieManagerProvider INSTANCE = new CookieManagerProvider();

  public static Factory<CookieManager> create() {
    return INSTANCE;
  }
}
