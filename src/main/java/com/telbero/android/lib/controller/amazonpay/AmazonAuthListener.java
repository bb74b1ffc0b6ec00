/*
 * Base class for authorization listeners: success and both error paths log, then run the callback
 * that AmazonAuthController.registerListener installed, which takes the listener out of the active
 * set so the timeout skips it.
 */
package com.telbero.android.lib.controller.amazonpay;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.telbero.android.lib.controller.logger.Logger;

abstract public class AmazonAuthListener extends AuthorizeListener {
    final static String tag = AmazonAuthListener.class.getSimpleName();
    Runnable callback;

    @Override
    public void b(AuthError authError) {
        a(authError);
    }

    @Override
    public void a(AuthError authError) {
        Logger.verbose(tag, "onError invoked on " + this);
        callback.run();
    }

    @Override
    public void a(AuthorizeResult authorizeResult) {
        Logger.verbose(tag, "onSuccess invoked on " + this);
        callback.run();
    }
}
