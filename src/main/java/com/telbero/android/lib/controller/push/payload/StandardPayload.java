/*
 * STANDARD push payload that copies three strings out of a Bundle when it is constructed.
 */
package com.telbero.android.lib.controller.push.payload;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushConstants;
import com.telbero.android.lib.controller.push.PushConstants.PushType;

public final class StandardPayload extends PushPayload {
  public String title;
  public String message;
  public String link;

  /**
   * The bundle must be non-null, since it is dereferenced right away; a missing key leaves its
   * field null, because Bundle.getString returns null then.
   */
  public StandardPayload(Bundle bundle) {
    super(PushType.STANDARD);
    this.title = bundle.getString(PushConstants.appScheme);
    this.message = bundle.getString(PushConstants.textKey);
    this.link = bundle.getString(PushConstants.linkKey);
  }
}
