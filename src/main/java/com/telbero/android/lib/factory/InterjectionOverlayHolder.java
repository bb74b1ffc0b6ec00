/*
 * Keeps one overlay reference for InterjectionOverlayFactory to return; the field is
 * package-visible and not final.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

public class InterjectionOverlayHolder {

  SGInterjectionOverlay overlay;

  public InterjectionOverlayHolder(SGInterjectionOverlay overlay) {
    this.overlay = overlay;
  }
}
