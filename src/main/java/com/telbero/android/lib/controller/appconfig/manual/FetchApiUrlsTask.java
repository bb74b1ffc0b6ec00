/*
 * Loads the list of selectable api endpoints for ManualConfigFragment in the background and fills
 * its url spinner. doInBackground downloads the body and parses it with the fragment's
 * parseApiUrls. onPostExecute runs on the main thread and writes the fragment's package-private
 * apiUrls, urlSpinner and listener fields directly.
 */
package com.telbero.android.lib.controller.appconfig.manual;

import android.os.AsyncTask;

import com.telbero.android.lib.controller.appconfig.model.SGAppConfigApiUrl;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigApiUrlSpinnerAdapter;
import com.telbero.android.lib.controller.ae.HttpRequests;

import java.util.List;

/**
 * A simple AsyncTask to fetch the api urls endpoints.
 */
final class FetchApiUrlsTask extends AsyncTask<Void, Void, List<SGAppConfigApiUrl>> {

    /**
     * The owning fragment.
     */
    final ManualConfigFragment fragment;

    /**
     * Creates a new instance of FetchApiUrlsTask.
     *
     * @param fragment The fragment reference.
     */
    FetchApiUrlsTask(final ManualConfigFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected List<SGAppConfigApiUrl> doInBackground(Void... params) {
        // The download runs off the main thread; a failed or malformed response becomes a null
        // list through parseApiUrls.
        String x = HttpRequests.fetchBody("https://data.dev.example/android/endpoints.json");
        return fragment.parseApiUrls(x);
    }

    @Override
    protected void onPostExecute(final List<SGAppConfigApiUrl> appConfigApiUrls) {
        // The dialog may have been closed during the download; a detached fragment has no context
        // for the adapter, so the result is dropped.
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        fragment.apiUrls = appConfigApiUrls;
        // The adapter is installed only when parsing succeeded and the fragment recorded a saved
        // url, which its onCreateView does before starting this task.
        if (fragment.apiUrls != null && fragment.savedApiUrl != null) {
            SGAppConfigApiUrlSpinnerAdapter adapter = new SGAppConfigApiUrlSpinnerAdapter(fragment.getContext(), fragment.apiUrls);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fragment.urlSpinner.setAdapter(adapter);
            // If the saved url is not in the list, index stays 0 and the first entry is selected;
            // with saved url equal to the third entry's url, index becomes 2.
            int index = 0;
            for (int i = 0; i < fragment.apiUrls.size(); i++) {
                if (fragment.apiUrls.get(i).url.equals(fragment.savedApiUrl)) {
                    index = i;
                    break;
                }
            }
            fragment.urlSpinner.setSelection(index, false);
            // Attaching the listener after setSelection means later user choices copy the chosen
            // url into the manual url field.
            fragment.urlSpinner.setOnItemSelectedListener(fragment.itemSelectedListener);
        }
    }
}
