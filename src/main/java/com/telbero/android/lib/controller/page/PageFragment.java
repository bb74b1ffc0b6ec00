/*
 * Fragment whose activity, scanner view, server logger and animation helper are public fields set
 * from outside by the members injector, not through a constructor.
 */
package com.telbero.android.lib.controller.page;

import android.app.Activity;
import android.app.Fragment;

import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.scanner.AnimationHelper;
import com.telbero.android.lib.controller.scanner.ScannerView;

/**
 * Fragment of the activity's page; the activity's graph injects its collaborators.
 */
public class PageFragment extends Fragment {
    public Activity activity;
    public ScannerView scannerView;
    public ServerLogEmitter serverLogger;
    public AnimationHelper animationHelper;
}
