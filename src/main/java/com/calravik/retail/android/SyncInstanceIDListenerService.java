package com.calravik.retail.android;

/**
 * @deprecated Use {@link QuickSyncFirebaseInstanceIdService}
 */
@Deprecated
public class SyncInstanceIDListenerService extends QuickSyncFirebaseInstanceIdService {

}
