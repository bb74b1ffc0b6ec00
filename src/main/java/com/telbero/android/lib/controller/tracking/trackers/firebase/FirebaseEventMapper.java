/*
 * Decides whether Firebase is set up by reading the app id string resource chosen in
 * initAppIdResource, and creates the Bundles that FirebaseTracker fills.
 */
package com.telbero.android.lib.controller.tracking.trackers.firebase;

import android.content.res.Resources;
import android.os.Bundle;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.app11174.R;
import com.telbero.android.lib.controller.logger.Logger;

public class FirebaseEventMapper
{
  private static final String TAG = FirebaseEventMapper.class.getSimpleName();
  
  /**
   * Stays 0 until initAppIdResource runs. Until then isAvailable finds no resource, catches
   * NotFoundException and returns false.
   */
  private static int appIdResId;
  
  public static boolean isAvailable()
  {
    boolean result = false;
    try
    {
      // the app id resource holds "not_available" when Firebase is not configured
      String appId = SGAbstractApplication.getApplication().getResources().getString(appIdResId);
      if (!appId.equals("not_available"))
      {
        result = true;
        Logger.info(TAG, "Firebase available.");
      }
    }
    catch (Resources.NotFoundException e)
    {
      Logger.info(TAG, "cannot find resources for initialising");
    }
    return result;
  }
  
  public static void initAppIdResource()
  {
    appIdResId = R.string.google_app_id;
  }
  
  /**
   * Package-private, so only this package builds event bundles through it.
   */
  static Bundle newBundle()
  {
    return new Bundle();
  }
}
