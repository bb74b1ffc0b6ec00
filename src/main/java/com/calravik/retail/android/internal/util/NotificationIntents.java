package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class NotificationIntents {

	/**
	 * Returns the fully qualified name for an action.
	 */
	public static String qualifyName(final Context context, final String baseName) {
		return context.getPackageName() + "." + baseName;
	}

	/**
	 * Returns the number of broadcast receivers that will handle an open notification intent for the given context.
	 */
	public static int countOpenNotificationReceivers(Context context) {
		String action = qualifyName(context, "plot.OpenNotification");
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		PackageManager pm = context.getPackageManager();
		List<?> queryBroadcastReceivers = pm.queryBroadcastReceivers(intent, 0);
		return queryBroadcastReceivers.size();
	}
}
