/*
 * Forwards the result of a Branch set-identity call to its session as an onBranchIoSetIdentity
 * referral event, with the referring params and any error Branch reports.
 */
package com.telbero.android.lib.controller.deeplink.branch;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public final class BranchSetIdentityListener implements Branch.BranchReferralInitListener {

    final BranchSession session;

    public BranchSetIdentityListener(BranchSession session) {
        this.session = session;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        BranchSession.sendReferralEvent(session, "onBranchIoSetIdentity", referringParams, error);
    }
}
