/*
 * Base class for push payloads that records which provider type a payload came from.
 */
package com.telbero.android.lib.controller.push.payload;

import com.telbero.android.lib.controller.push.PushConstants.PushType;

public abstract class PushPayload {
  public PushType provider;

  public PushPayload(PushType provider) {
    this.provider = provider;
  }
}
