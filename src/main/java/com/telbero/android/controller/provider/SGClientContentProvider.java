/*
 * Supplies the content provider authority, which is the running app's package name read once from
 * the application context when this class is initialized.
 */
package com.telbero.android.controller.provider;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.provider.SGContentProvider;

public class SGClientContentProvider extends SGContentProvider {

    /**
     * The application context must already exist when this class is first loaded.
     */
    private static final String authority = SGAbstractApplication.getContext().getPackageName();

    @Override
    public final String getAuthority() {
        Logger.verbose("init", "SGClientContentProvider/getAuthority: " + authority);
        return authority;
    }

    public static String getPackageName() {
        return SGAbstractApplication.getContext().getPackageName();
    }


}
