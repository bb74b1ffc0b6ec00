package com.calravik.retail.android;

/**
 * @deprecated Use {@link QuickSyncFirebaseMessagingService}
 */
@Deprecated
public class SyncGcmListenerService extends QuickSyncFirebaseMessagingService {

}
