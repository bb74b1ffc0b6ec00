package com.telbero.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.telbero.android.app11174.R;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.push.FacebookPushHelper;
import com.telbero.android.lib.controller.push.PushConstants;
import com.telbero.android.lib.controller.push.payload.PushField;
import com.telbero.android.view.SGStartupPage;

import io.intercom.android.sdk.push.IntercomPushClient;

public class GcmIntentService extends GcmListenerService {

	protected String tag = this.getClass().getSimpleName();

	@Override
	public final void onMessageReceived(String from, Bundle data) {

		String title = null;
		String body = null;
		String scheme = null;
		String fromColdStart;
		Bundle extras;
		IntercomPushClient intercomPushClient = new IntercomPushClient();

		if(FacebookPushHelper.isFacebookNotification(data)) {
			PushField field = FacebookPushHelper.parseFacebookPushMessage(data);
			if( field != null) {
				title = field.name;
				body = field.value;
			}
			extras = data;
		}
		else	if (intercomPushClient.isIntercomPush(data)) {
			intercomPushClient.handlePush(getApplication(), data);
			extras = null;
		}

		else {
			// regular push: read scheme, title and text from the payload
			String appScheme = data.getString(PushConstants.appScheme);
			title = data.getString(PushConstants.titleKey);
			String feed = data.getString(PushConstants.textKey);
			fromColdStart = data.getString(PushConstants.linkScheme);
			scheme = appScheme == null ? fromColdStart : appScheme;
			body = feed == null ? data.getString(PushConstants.bodyKey) : feed;

			extras = new Bundle();
			extras.putString(PushConstants.appScheme, appScheme);
			extras.putString(PushConstants.linkKey, fromColdStart);

			Logger.info(tag, "building notification with notificationId: " + appScheme);
		}

		if (scheme == null) {
			scheme = data.getString(PushConstants.googleMessageIdKey);
		}

		if (title != null && scheme != null) {


			extras.putString(PushConstants.notificationTagKey, scheme);
			extras.putString(PushConstants.textKey, body);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				String id = "shopping_notification_channel";
				CharSequence name = "Shopping";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel mChannel = new NotificationChannel(id, name,importance);
				mChannel.enableVibration(true);
				notificationManager.createNotificationChannel(mChannel);
			}

			Intent intent = new Intent(this, SGStartupPage.class);

			// reuse an existing startup page instead of stacking a new one
			intent.putExtras(extras);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


			PendingIntent pIntent = PendingIntent.getActivity(this, scheme.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT |  PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder builder;
			builder = new NotificationCompat.Builder(this, "shopping_notification_channel");

			builder.setContentTitle(title)
					.setContentText(body)
					.setDefaults(-1)
					.setAutoCancel(true)
					.setStyle(new NotificationCompat.BigTextStyle()
							.bigText(body))
					.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.telbero_icon))
                    .setSmallIcon(R.drawable.ic_shopping_cart_white_24dp)
					.setColor(getResources().getColor(R.color.telbero_gray))
					.setContentIntent(pIntent);
			Notification notification = builder.build();

			notificationManager.notify(scheme, scheme.hashCode(), notification);
		} else {
			Logger.warning(tag, "Notification cannot be presented. missing parameter");
		}

	}
}
