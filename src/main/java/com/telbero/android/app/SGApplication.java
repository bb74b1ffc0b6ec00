package com.telbero.android.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telbero.android.app11174.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.controller.analytics.firebase.mapper.FirebaseEventMapper;
import com.telbero.android.lib.util.AppConfig;

/**
 * Package variable based configuration chain.
 *
 * The major configuration of the app comes from a number of resources at build/APK time.
 *
 */
public class SGApplication extends SGAbstractApplication {

	@Override
	public void onCreate() {

		final boolean isXLargeLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		final boolean isTablet = isXLargeLayout && getResources().getBoolean(R.bool.isTabletApp);

		final boolean debug = getResources().getBoolean(R.bool.debug);
		final String codeBase = getResources().getString(R.string.codeBase);
		final String serverApiKey = getResources().getString(R.string.serverApiKey);
		final String appIdentifier = getResources().getString(R.string.appIdentifier);
		final String appApiUrl = getResources().getString(R.string.apiUrl);
		final String appName = getResources().getString(R.string.app_name);

		final String defaultAppApiUrl = "https://api.platform.example/";
		final String finalAppApiUrl = TextUtils.isEmpty(appApiUrl) ? defaultAppApiUrl : appApiUrl;
		final String version = getVersionName();
		final String authority = SGClientContentProvider.getPackageName();

		AppConfig.serverApiKey = serverApiKey;
		AppConfig.authority = authority;
		AppConfig.codebase = codeBase;
		AppConfig.debugEnabled = debug;
		AppConfig.appIdentifier = appIdentifier;
		AppConfig.isTablet = isTablet;
		AppConfig.appVersion = version;
		AppConfig.apiUrl = finalAppApiUrl;
		AppConfig.appName = appName;

		FirebaseEventMapper.init();

		super.onCreate();
	}

	private String getVersionName() {
		String version = null;
		try {
			String packageName = SGAbstractApplication.getInstance().getPackageName();
			PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
			version = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

}
