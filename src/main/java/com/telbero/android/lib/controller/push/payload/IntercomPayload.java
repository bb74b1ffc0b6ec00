/*
 * Push payload of the INTERCOM type that keeps the received Bundle in a private field, with no
 * accessor.
 */
package com.telbero.android.lib.controller.push.payload;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushConstants.PushType;

public final class IntercomPayload extends PushPayload {
  private Bundle bundle;

  public IntercomPayload(Bundle bundle) {
    super(PushType.INTERCOM);
    this.bundle = bundle;
  }
}
