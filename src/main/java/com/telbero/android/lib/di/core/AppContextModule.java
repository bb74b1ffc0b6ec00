/*
 * Holds the Application and Context that ApplicationProvider and ContextProvider hand out to the
 * graph.
 */
package com.telbero.android.lib.di.core;

import android.app.Application;
import android.content.Context;

public class AppContextModule {
  final Application application;
  final Context context;

  public AppContextModule(Application application, Context context) {
    this.application = application;
    this.context = context;
  }
}
