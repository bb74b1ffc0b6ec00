/*
 * Shows the app-config pages in a ViewPager inside a non-cancelable dialog, then applies the
 * result the pages report back through the AppConfigListener callbacks. On confirm it compares the
 * new identifier and api url with the stored ones and clears the web view cache when either
 * changed. It then writes every field into the session manager under the keys that AppConfigPrefs
 * reads, tells manualFragment, and dismisses. Cancel only tells manualFragment and dismisses.
 * manualFragment is dereferenced without a check, so it must be assigned before the user can
 * confirm or cancel.
 */
package com.telbero.android.lib.controller.appconfig.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.appconfig.listener.AppConfigDialogListener;
import com.telbero.android.lib.controller.appconfig.listener.AppConfigListener;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigPagerAdapter;
import com.telbero.android.lib.controller.appconfig.util.AppConfigPrefs;
import com.telbero.android.lib.controller.appconfig.util.AppConfigUtils;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Map;

/**
 * The AppConfigDialogFragment displays pages of controls that allow the user to enter an application
 * identifier and endpoint overriding the API defaults.
 */
public final class AppConfigDialogFragment extends DialogFragment implements AppConfigListener {

    /**
     * Just a short-cut for the class name of this Fragment.
     */
    private String logTag = getClass().getSimpleName();

    /**
     * Receives onConfigConfirmed or onConfigCanceled after the dialog has handled the user's
     * choice; both onConfirm and onCancel call it directly.
     */
    public AppConfigDialogListener manualFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
        // Back presses and outside touches cannot close the dialog, so onConfirm and onCancel are
        // the paths in this class that dismiss it, and both report to manualFragment.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the current activity with no parent, so the layout params come from the
        // layout itself rather than from container.
        View view = View.inflate(AppServices.getCurrentActivity(), R.layout.sg_dialog_appconfig, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.dialog_appconfig_viewpager);
        // The adapter receives this fragment as its AppConfigListener, so the pages it creates
        // report confirm and cancel here.
        SGAppConfigPagerAdapter pagerAdapter =
                new SGAppConfigPagerAdapter(getChildFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        return view;
    }

    @Override
    public void onConfirm(SGAppConfigData data) {
        Logger.verbose(logTag, "Got configuration data");
        String identifier = data.appIdentifier;
        String apiUrl = data.apiUrl;
        // isDifferent ignores case and returns false when the stored value is empty, so a first
        // configuration never clears caches; for example, stored "abc" and new "ABC" do not count
        // as a change, but "abc" and "xyz" do.
        boolean needsRestart = AppConfigUtils.isDifferent(AppConfigPrefs.getAppIdentifier(), identifier)
                || AppConfigUtils.isDifferent(AppConfigPrefs.getApiServerUrl(), apiUrl);
        if (needsRestart) {
            // clear the caches and the app storage when identifier or api url changed
            AppServices.getCurrentActivity().clearWebViewCache(new SGWebView(SGAbstractApplication.getContext()), null, true);
        }
        // persist data
        AppServices.instance.sessionManager.putString("sg_sp_app_config_api_server_url", data.apiUrl);
        AppServices.instance.sessionManager.putString("sg_sp_app_config_app_identifier", data.appIdentifier);
        // The three checkbox flags are stored as 1 or 0 ints, the form ManualConfigFragment
        // produces and reads back.
        AppServices.instance.sessionManager.putInt("sg_sp_app_config_saved_config", data.shouldSaveConfigData);
        AppServices.instance.sessionManager.putInt("sg_sp_app_config_ignore_cache", data.shouldIgnoreCache);
        AppServices.instance.sessionManager.putInt("sg_sp_app_config_force_for_new_boot_app", data.shouldForceForNewBootApp);
        AppServices.instance.sessionManager.putString("sg_sp_app_config_ns_logger_ip", data.nsLoggerIp);
        AppServices.instance.sessionManager.putInt("sg_sp_app_config_ns_logger_port", data.nsLoggerPort);
        AppServices.instance.sessionManager.putString("sg_sp_app_config_expiry_date", data.expiryDate);
        AppServices.instance.sessionManager.putString("sg_sp_app_config_type", data.type);
        AppServices.instance.sessionManager.putString("sg_sp_app_config_token", data.token);
        AppServices.instance.sessionManager.putString("sg_sp_app_config_client_secret", data.clientSecret);
        AppServices.instance.sessionManager.putString("sg_sp_app_config_client_id", data.clientId);
        Map<String, Object> params = data.params;
        // When params is null the key is not written, so any earlier serialized params stay
        // stored.
        if (null != params) {
            AppServices.instance.sessionManager.putString("sg_sp_app_config_params", new Gson().toJson(params));
        }
        AppServices.instance.sessionManager.putString("sg_sp_app_config_version", data.version);
        // Listeners are notified only after every value is written, so code reacting to the
        // confirmation reads the new settings.
        manualFragment.onConfigConfirmed();
        super.dismiss();
    }

    @Override
    public void onCancel() {
        manualFragment.onConfigCanceled();
        super.dismiss();
    }
}
