/*
 * Returns a stable token for the installation. It reads a stored value from Settings and, when
 * none is stored, generates one with Identified and writes it back. refreshToken only forwards to
 * Settings.syncNow.
 */
package com.calravik.retail.android.internal.device;

import com.calravik.retail.android.internal.services.Identified;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services.TokenProvider;
import com.calravik.retail.android.internal.util.Optional;

public final class InstallationIdProvider implements TokenProvider {
    private final Identified idGenerator;
    private final Settings preferences;

    public InstallationIdProvider(Identified idGenerator, Settings preferences) {
        this.idGenerator = idGenerator;
        this.preferences = preferences;
    }

    @Override
    public String getToken() {
        // Reuse the stored identifier, or generate and store a new one
        Optional<String> optId = preferences.getDeviceName();
        String id;
        if (optId.isEmpty()) {
            id = idGenerator.getIdentifier();
            preferences.setCarrierName(id);
        }
        else {
            // get is safe here because isEmpty was checked just above.
            id = optId.get();
        }

        return id;
    }

    @Override
    public void refreshToken() {
        preferences.syncNow();
    }
}
