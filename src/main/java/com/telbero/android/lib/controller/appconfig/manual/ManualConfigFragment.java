/*
 * Renders the manual app-config form, prefills it from stored preferences and AppConfig, and turns
 * the user's input into SGAppConfigData for the listener. onCreateView binds the views, fills
 * them, records savedApiUrl and starts FetchApiUrlsTask, which later fills urlSpinner from
 * apiUrls. Picking a spinner entry copies its url into the manual url field. On confirm the manual
 * field wins over the spinner, and the identifier and url are resolved through AppConfigUtils,
 * which also updates AppConfig. apiUrls, savedApiUrl, urlSpinner and itemSelectedListener are
 * package-private so the task can read and set them.
 */
package com.telbero.android.lib.controller.appconfig.manual;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.appconfig.dialog.AppConfigFragment;
import com.telbero.android.lib.controller.appconfig.listener.AppConfigListener;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigApiUrl;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;
import com.telbero.android.lib.controller.appconfig.util.AppConfigPrefs;
import com.telbero.android.lib.controller.appconfig.util.AppConfigUtils;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.util.AppConfig;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The Fragment-View that renders the form for manually entering AppConfig data.
 */
public final class ManualConfigFragment extends AppConfigFragment {

    /**
     * Just a short-cut for the class name of this Fragment.
     */
    private String logTag = getClass().getSimpleName();

    /**
     * Listener reference that is informed on input completion.
     */
    public AppConfigListener listener;

    private EditText appIdentifierInput;
    private EditText apiUrlInput;
    /**
     * Empty until FetchApiUrlsTask installs an adapter; the confirm handler reads its position
     * only when apiUrls is non-empty.
     */
    Spinner urlSpinner;
    private EditText nsLoggerIpInput;
    private EditText nsLoggerPortInput;
    private CheckBox ignoreCacheBox;
    private CheckBox saveConfigBox;
    private CheckBox forceNewBootAppBox;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * List to hold api url objects.
     */
    List<SGAppConfigApiUrl> apiUrls;
    /**
     * Api url restored from the saved configuration.
     */
    String savedApiUrl = null;

    /**
     * Listener that is notified when the user taps on the confirm- or cancel button.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_ConfirmInput) {
                String identifier = appIdentifierInput.getText().toString();
                // Url precedence is a fixed default, then the selected spinner entry, then any
                // non-empty text in the manual field, each overriding the previous.
                String url = "https://api-live.example/";
                if (apiUrls != null && apiUrls.size() > 0) {
                    url = apiUrls.get(urlSpinner.getSelectedItemPosition()).url;
                }
                Editable manualUrlEditable = apiUrlInput.getText();
                if (null != manualUrlEditable && 0 < manualUrlEditable.length()) {
                    url = manualUrlEditable.toString();
                }
                // A blank identifier falls back to AppConfig.appIdentifier, while a non-blank one
                // is written into AppConfig. The url is trimmed, "live" and "pg" map to fixed
                // urls, and any other text without "http", such as "foo", is placed into a dev url
                // template and also written to AppConfig.
                identifier = AppConfigUtils.resolveAppIdentifier(identifier);
                url = AppConfigUtils.normalizeApiUrl(url);
                boolean ignoreCache = ignoreCacheBox.isChecked();
                boolean saveConfig = saveConfigBox.isChecked();
                boolean forceNewBootApp = forceNewBootAppBox.isChecked();
                String nsLoggerIp = nsLoggerIpInput.getText().toString();
                String nsLoggerPortString = nsLoggerPortInput.getText().toString();
                SGAppConfigData data = new SGAppConfigData();
                data.appIdentifier = identifier;
                data.apiUrl = url;
                // Flags are encoded as 1 or 0, the same ints onCreateView compares against when
                // restoring the checkboxes.
                data.shouldIgnoreCache = ignoreCache ? 1 : 0;
                data.shouldSaveConfigData = saveConfig ? 1 : 0;
                data.shouldForceForNewBootApp = forceNewBootApp ? 1 : 0;
                // A blank ip leaves the field unset, so an empty form does not overwrite it with
                // whitespace.
                if (nsLoggerIp != null && nsLoggerIp.trim().length() > 0) {
                    data.nsLoggerIp = nsLoggerIp;
                }
                // The port is trimmed before parsing; text such as "80a" is logged and leaves the
                // port unset instead of failing the confirmation.
                if (nsLoggerPortString != null && nsLoggerPortString.trim().length() > 0) {
                    try {
                        data.nsLoggerPort = Integer.parseInt(nsLoggerPortString.trim());
                    } catch (NumberFormatException exception) {
                        Logger.error(logTag, exception.getMessage());
                    }
                }
                // These static flags take effect immediately on confirm, independent of the
                // listener persisting them.
                AppConfig.ignoreCache = ignoreCacheBox.isChecked();
                AppConfig.forceForNewBootApp = forceNewBootAppBox.isChecked();
                listener.onConfirm(data);
            } else if (v.getId() == R.id.btn_CancelInput) {
                listener.onCancel();
            }
        }
    };

    /**
     * Listener that is notified when a spinner item is selected.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Indexes apiUrls directly, relying on the spinner adapter being built from that same
            // list by FetchApiUrlsTask.
            SGAppConfigApiUrl appConfigApiUrl = apiUrls.get(position);
            if (appConfigApiUrl != null && appConfigApiUrl.url != null)
                apiUrlInput.setText(appConfigApiUrl.url);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // do nothing
        }
    };

    /**
     * Creates a new instance of ManualConfigFragment.
     *
     * @return The created ManualConfigFragment.
     */
    public static ManualConfigFragment newInstance() {
        return new ManualConfigFragment();
    }

    /**
     * Default constructor, does nothing.
     */
    public ManualConfigFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sg_fragment_app_config_manuel, container, false);
        appIdentifierInput = (EditText) v.findViewById(R.id.et_AppIdentifier);
        apiUrlInput = (EditText) v.findViewById(R.id.et_ApiServerUrl);
        urlSpinner = (Spinner) v.findViewById(R.id.spinner);
        nsLoggerIpInput = (EditText) v.findViewById(R.id.et_NsLoggerIp);
        nsLoggerPortInput = (EditText) v.findViewById(R.id.et_NsLoggerPort);
        ignoreCacheBox = (CheckBox) v.findViewById(R.id.cb_IgnoreCache);
        saveConfigBox = (CheckBox) v.findViewById(R.id.cb_SaveConfig);
        forceNewBootAppBox = (CheckBox) v.findViewById(R.id.cb_ForceForNewBootApp);
        confirmButton = (Button) v.findViewById(R.id.btn_ConfirmInput);
        cancelButton = (Button) v.findViewById(R.id.btn_CancelInput);
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        // Gathers the stored values into a data object first, then pushes them into the views in
        // one pass below.
        SGAppConfigData existingData = new SGAppConfigData();
        existingData.shouldIgnoreCache = AppServices.instance.sessionManager.getInt("sg_sp_app_config_ignore_cache", 0);
        existingData.shouldForceForNewBootApp = AppConfigPrefs.getForceForNewBootApp();
        String identifier = AppConfigPrefs.getAppIdentifier();
        // A blank stored identifier falls back to the AppConfig value, and a blank stored url
        // falls back to the default live url.
        if (identifier != null && identifier.trim().length() > 0) {
            existingData.appIdentifier = identifier;
        } else {
            existingData.appIdentifier = AppConfig.appIdentifier;
        }
        String apiUrl = AppConfigPrefs.getApiServerUrl();
        if (apiUrl != null && apiUrl.trim().length() > 0) {
            existingData.apiUrl = apiUrl;
        } else {
            existingData.apiUrl = "https://api-live.example/";
        }
        String nsLoggerIp = AppServices.instance.sessionManager.getString("sg_sp_app_config_ns_logger_ip", "");
        if (nsLoggerIp != null && nsLoggerIp.trim().length() > 0) {
            existingData.nsLoggerIp = nsLoggerIp;
        }
        existingData.nsLoggerPort = AppServices.instance.sessionManager.getInt("sg_sp_app_config_ns_logger_port", 0);
        // A stored flag counts as checked only when it equals 1.
        ignoreCacheBox.setChecked(existingData.shouldIgnoreCache == 1);
        forceNewBootAppBox.setChecked(existingData.shouldForceForNewBootApp == 1);
        // The save option is never restored and always starts unchecked.
        saveConfigBox.setChecked(false);
        appIdentifierInput.setText(existingData.appIdentifier);
        // Recorded before the fetch starts, so FetchApiUrlsTask can preselect the matching spinner
        // entry; it is never null here because of the fallback above.
        savedApiUrl = existingData.apiUrl;
        apiUrlInput.setText(existingData.apiUrl);
        nsLoggerIpInput.setText(((existingData.nsLoggerIp != null) ? existingData.nsLoggerIp : ""));
        // A stored port of 0 means none and shows as an empty field, as does a missing ip.
        nsLoggerPortInput.setText(((existingData.nsLoggerPort != 0) ? String.valueOf(existingData.nsLoggerPort) : ""));
        // Started last, once urlSpinner and savedApiUrl are set, because onPostExecute uses both.
        new FetchApiUrlsTask(this).execute();
        return v;
    }

    @Override
    public CharSequence getTitle() {
        // The page title combines a fixed prefix with AppConfig.codebase.
        return "Codebase " + AppConfig.codebase;
    }

    /**
     * Parses a json response into a list of api url objects.
     *
     * @param body The json response.
     *
     * @return The parsed list, or null if parsing failed.
     */
    final List<SGAppConfigApiUrl> parseApiUrls(String body) {
        List<SGAppConfigApiUrl> apiUrlList = null;
        try {
            // The TypeToken keeps the generic element type so Gson builds SGAppConfigApiUrl
            // objects. Any exception is logged and yields null, which FetchApiUrlsTask treats as
            // no list.
            Type type = new TypeToken<List<SGAppConfigApiUrl>>() {
            }.getType();
            Gson gson = new Gson();
            apiUrlList = gson.fromJson(body, type);
        } catch (Exception exception) {
            Logger.error(logTag, exception.getMessage());
        }
        return apiUrlList;
    }
}
