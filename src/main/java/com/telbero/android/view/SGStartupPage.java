package com.telbero.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.appconfig.dialog.AppConfigDialogFragment;
import com.telbero.android.lib.controller.appconfig.listener.AppConfigDialogListener;
import com.telbero.android.lib.controller.callbacks.BackStackHandler;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.MenuView;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.shopgateintroslider.SliderControl;

/**
 * The launcher: lays out the activity's containers, sets up its dependencies, hands the
 * intent it was started with (a push notification or a deep link) on and starts the app (appStart).
 * A debug build first asks for the app identifier and API url (app-config dialog) and starts the
 * app once the dialog is closed, so that its requests go to the confirmed url.
 */
public class SGStartupPage extends SGActivityAbstract implements BackStackHandler, AppConfigDialogListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_startup_page);
        rootView = findViewById(R.id.startup_root);
        mainContainer = (ViewGroup) findViewById(R.id.startup_main);
        topContainer = (ViewGroup) findViewById(R.id.startup_top);
        contentFrame = (FrameLayout) findViewById(R.id.startup_content);
        bottomContainer = (ViewGroup) findViewById(R.id.startup_bottom);
        backgroundMenu = (MenuView) findViewById(R.id.startup_menu);
        introSlider = (SliderControl) findViewById(R.id.startup_intro_slider);
        splashContainer = (SGSplashScreenContainer) findViewById(R.id.startup_splash);
        interjectionOverlay = (SGInterjectionOverlay) findViewById(R.id.startup_interjection);

        setupDependencies();
        handleIntent(getIntent());
        if (AppConfig.debugEnabled) {
            final AppConfigDialogFragment appConfigDialog = new AppConfigDialogFragment();
            appConfigDialog.manualFragment = this;
            appConfigDialog.show(getSupportFragmentManager(), "appConfig");
        } else {
            controllers.nativeCommandHandler.onShow();
        }
    }

    @Override
    public void onConfigConfirmed() {
        controllers.nativeCommandHandler.onShow();
    }

    @Override
    public void onConfigCanceled() {
        controllers.nativeCommandHandler.onShow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A push notification goes to its receiver, a link to the deep-link handler.
     */
    private void handleIntent(Intent intent) {
        sessionManager.handle(intent);
        controllers.deepLinks.handleIntent(intent);
    }
}
