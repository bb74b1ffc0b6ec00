/*
 * Base application that publishes itself through a static instance on construction, then in
 * onCreate initializes Firebase when available, builds the dependency component, wires the logger
 * to its event bus and delegate, and publishes AppServices. The static getters return null until
 * the platform has constructed the application.
 */
package com.telbero.android.app;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.telbero.android.lib.controller.tracking.trackers.firebase.FirebaseEventMapper;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.component.AppComponent;
import com.telbero.android.lib.di.component.AppComponentImpl;
import com.telbero.android.lib.di.core.AppContextModule;
import com.telbero.android.lib.component.ApplicationComponents;

import dagger.internal.Preconditions;

public abstract class SGAbstractApplication extends Application {

	private final String logTag = getClass().getSimpleName();

	// self reference
	static SGAbstractApplication instance;

	public AppComponent appComponent;
    public ApplicationComponents eventBus;
	private AppServices appServices;

	public static Context getContext() {
		return instance;
	}

	public static SGAbstractApplication getInstance() {
		return instance;
	}

	public static Application getApplication() {
		return instance;
	}

	/**
	 * Runs before onCreate, so code reached from a subclass onCreate, such as getInstance in
	 * SGApplication.getVersionName, already sees this object.
	 */
	public SGAbstractApplication() {
		instance = this;
	}


	@Override
	public void onCreate() {
		super.onCreate();

		// Skipping initialization when the mapper reports the SDK unavailable lets startup
		// continue with only an info log.
		if (FirebaseEventMapper.isAvailable()) {
			FirebaseApp.initializeApp(getApplicationContext());
		}
		else {
			Logger.info(logTag, "Firebase SDK cannot be initialized. It is not available.");
		}

		// Dagger component
		AppComponentImpl.Builder builder = AppComponentImpl.builder();

		AppContextModule appContextModule = new AppContextModule(this, this);

		builder.appContextModule = Preconditions.checkNotNull(appContextModule);
		if (builder.appContextModule == null) {
			throw new IllegalStateException(
				AppContextModule.class.getCanonicalName() + " must be set");
		}

		appComponent = new AppComponentImpl(builder, (byte) 0);

        // Must be assigned before the registerListener calls below, which read this field through
        // getInstance.
        eventBus = appComponent.getConfigStore();

        // listeners
        Logger.setSink(eventBus);
        Logger.setHandler(appComponent.getLoggerDelegate());

		// application services api
		appServices = appComponent.getAppConfiguration();
		AppServices.instance = appServices;
		// Subscribes three of the services to the bus; registerListener skips any that are null.
		AppServices.registerListener(appServices.logger);
		AppServices.registerListener(appServices.debugLogger);
		AppServices.registerListener(appServices.settings);
	}
}
