/*
 * Hands out the SGInterjectionOverlay stored in an InterjectionOverlayHolder. It reads the
 * holder's field on each get() instead of creating anything.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A provider of {@link SGInterjectionOverlay}.
 */
public final class InterjectionOverlayFactory implements Factory<SGInterjectionOverlay> {
  private final InterjectionOverlayHolder holder;

  @Override
  public SGInterjectionOverlay get() {
    // The field is read on every call, so later calls see a reassigned overlay. A null overlay
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(holder.overlay, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SGInterjectionOverlay> create(InterjectionOverlayHolder holder) {
    return new InterjectionOverlayFactory(holder);
  }

  private InterjectionOverlayFactory(InterjectionOverlayHolder holder) {
    assert holder != null;
    this.holder = holder;
  }
}
