package com.telbero.android.lib.factory;

import android.content.Context;
import com.telbero.android.lib.controller.deeplink.branch.BranchSession;
import com.telbero.android.lib.controller.webview.events.EventListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class WebViewBridgeFactory3 implements Factory<BranchSession> {
  private final Provider<Context> contextProvider;

  private final Provider<EventListener> bridgeProvider;

  @Override
  public final BranchSession get() {
    Context context = contextProvider.get();
    EventListener eventListener = bridgeProvider.get();
    return Preconditions.checkNotNull(new BranchSession(context, eventListener), "Cannot return null from a non-@Nullable @Provides method");
  }

  private WebViewBridgeFactory3(Provider<Context> contextProvider//
      , Provider<EventListener> bridgeProvider//
  ) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
  }

  public static Factory<BranchSession> create(Provider<Context> contextProvider//
      , Provider<EventListener> bridgeProvider//
  ) {
    return new WebViewBridgeFactory3(contextProvider//
        , bridgeProvider//
    );
  }
}
