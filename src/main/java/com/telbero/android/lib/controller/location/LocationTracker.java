/*
 * Fetches one location fix per request and delivers it to waiting web views or to the server
 * sender. A granted fine-location permission queues this object with the GoogleApiHandler. execute
 * then receives a client, requests updates that expire after timeoutMillis, and starts a timer of
 * the same length. Whichever comes first, a fix that meets targetAccuracy or the timer's finish,
 * calls sendLocation. That method delivers lastLocation, stops the updates and cancels the timer.
 */
package com.telbero.android.lib.controller.location;

import android.location.Location;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.googleapi.GoogleApiHandler;
import com.telbero.android.lib.controller.googleapi.GoogleApiRequest;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.listener.PermissionListener;
import com.telbero.android.lib.controller.permission.model.PermissionModels;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to get the location and send as app command to server or as location event to webView.
 * 
 */
public final class LocationTracker implements LocationListener, GoogleApiRequest, PermissionListener.SingleListener {

	public GoogleApiHandler permissionHandler;
	public PermissionController locationSettings;
	public List<SGWebView> pendingWebViews;
	private NativeCommandHandler serverSender;
	public String tag = getClass().getSimpleName();

	/**
	 * Google api client for using google play service api
	 */
	private GoogleApiClient apiClient;
	/**
	 * Holds the latest fix; while it is still null, sendLocation reports failure with zero
	 * coordinates and accuracy.
	 */
	private Location lastLocation = null;

	/**
	 * Minimum reported accuracy in meters. If set to -1 this parameter will be ignored
	 */
	public int targetAccuracy = -1;
	/**
	 * Timeout in milliseconds
	 */
	public int timeoutMillis = 10000;
	/**
	 * A new timer is made on each execute call, and sendLocation cancels it, so a qualifying fix
	 * stops the timeout from sending a second time.
	 */
	private CountDownTimer timer;

	public LocationTracker(GoogleApiHandler permissionHandler, NativeCommandHandler serverSender, PermissionController locationSettings) {
		this.permissionHandler = permissionHandler;
		this.serverSender = serverSender;
		this.locationSettings = locationSettings;
		pendingWebViews = new ArrayList<>();
	}

	@Override
	public final void execute(GoogleApiClient client) {
		apiClient = client;

		LocationRequest request = LocationRequest.create();
		request.a(102);
		request.a(1000L);

		long millisInFuture = timeoutMillis;

		// The stored sum is timeoutMillis plus elapsed realtime, e.g. 10000 + 500000 = 510000.
		// Comparing against Long.MAX_VALUE - elapsedRealtime keeps the addition itself from
		// overflowing.
		long elapsedRealtime = SystemClock.elapsedRealtime();

		// Expiration time of the request, guarded against overflow
		if (millisInFuture > Long.MAX_VALUE - elapsedRealtime) {
			request.a = Long.MAX_VALUE;
		} else {
			request.a = millisInFuture + elapsedRealtime;
		}

		// A negative sum can only come from a negative timeoutMillis, and it is clamped to zero.
		if (request.a < 0L) {
			request.a = 0L;
		}

		// Fixes go to onLocationChanged on this object until sendLocation removes the updates.
		LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);

		// The tick interval is longer than the total duration, so the timer acts as a one-shot
		// timeout that sends whatever lastLocation holds.
		timer = new CountDownTimer(timeoutMillis, timeoutMillis + 1) {

			@Override
			public void onTick(long millisUntilFinished) {
				Logger.verbose(tag, "CountdownTimer: Ms until finish: " + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				sendLocation();
			}
		};

		timer.start();
	}

	@Override
	public final void onFailure() {
		Logger.warning(tag, "Cannot connect google api client for location.");
	}

	@Override
	public final void onPermissionResult(String permission, PermissionModels.PermissionStatus status) {
		// Only a granted fine-location result queues the request; other permissions and statuses
		// are ignored.
		if (permission.equals("android.permission.ACCESS_FINE_LOCATION") && status == PermissionModels.PermissionStatus.GRANTED) {
			permissionHandler.addPendingRequest(LocationTracker.this);
		}
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (location != null) {
			lastLocation = location;
			float currentAccuracy = lastLocation.getAccuracy();
			// -1 turns the filter off. Otherwise a fix is sent only if its accuracy radius is
			// strictly smaller: with a target of 50, a value of 30 sends, while 50 or 80 waits for
			// the timer.
			if (targetAccuracy != -1) {
				if (currentAccuracy < targetAccuracy) {
					sendLocation();
				}
			} else {
				sendLocation();
			}
		}
	}

	/**
	 * Can run before any fix has arrived when the timer finishes first.
	 */
	final void sendLocation() {
		// Waiting web views come first: each one gets the event, the server is not told, and the
		// list is cleared so each view is answered once.
		if (pendingWebViews.size() > 0) {
			Logger.verbose(tag, "Sending location as event");
			for (int i = 0; i < pendingWebViews.size(); i++) {
				SGWebView wv = pendingWebViews.get(i);
				if (lastLocation != null) {
					logLocation();
					wv.getEventCallHelper().setLocation(true, lastLocation.getLongitude(), lastLocation.getLatitude(),
							lastLocation.getAccuracy());
				} else {
					Logger.verbose(tag, "sendLocationAsEvent/location is null.");
					wv.getEventCallHelper().setLocation(false, 0.0d, 0.0d, 0f);
				}
			}
			pendingWebViews.clear();
		} else {
			Logger.verbose(tag, "Sending location to server");
			if (lastLocation != null) {
				logLocation();
				serverSender.onSetLocation(true, lastLocation.getLongitude(), lastLocation.getLatitude(), lastLocation.getAccuracy());
			} else {
				Logger.info(tag, "sendLocationToServer/location is null.");
				serverSender.onSetLocation(false, 0.0d, 0.0d, 0f);
			}
		}

		// apiClient is null until execute has run, so the update removal is guarded; the timer is
		// cancelled in either case.
		if (apiClient != null) {
			if (apiClient.f()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
			}
		}
		if (timer != null) timer.cancel();
	}

	private void logLocation() {
		if (lastLocation != null) {
			Logger.verbose(tag, "latitude: " + lastLocation.getLatitude());
			Logger.verbose(tag, "longitude: " + lastLocation.getLongitude());
			Logger.verbose(tag, "accuracy: " + lastLocation.getAccuracy());
		}
	}
}
