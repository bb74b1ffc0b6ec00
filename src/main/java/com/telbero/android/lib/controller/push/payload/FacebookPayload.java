/*
 * Push payload of the FACEBOOK type that keeps the received Bundle unchanged in a public field.
 */
package com.telbero.android.lib.controller.push.payload;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushConstants.PushType;

public final class FacebookPayload extends PushPayload {
  public Bundle bundle;

  public FacebookPayload(Bundle bundle) {
    super(PushType.FACEBOOK);
    this.bundle = bundle;
  }
}
