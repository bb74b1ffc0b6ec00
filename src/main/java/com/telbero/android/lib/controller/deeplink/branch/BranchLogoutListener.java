/*
 * Forwards the result of a Branch logout to the session it was built with, passing the success
 * flag and any Branch error to BranchSession.sendLogoutEvent.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

public final class BranchLogoutListener implements Branch.LogoutStatusListener {

    final BranchSession session;

    public BranchLogoutListener(BranchSession session) {
        this.session = session;
    }

    @Override
    public void onLogoutFinished(boolean success, BranchError error) {
        BranchSession.sendLogoutEvent(session, success, error);
    }
}
