/*
 * Dagger members injector for PageFragment. create stores one provider for each of the four
 * fields. injectMembers asks each provider once per call and writes the result into the fragment's
 * public field. The providers are asked at inject time, not at create time, so a provider that
 * builds new objects gives each injected fragment its own instance. The private constructor leaves
 * create as the only way to build an injector.
 */
package com.telbero.android.lib.controller.page;

import android.app.Activity;

import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.scanner.AnimationHelper;
import com.telbero.android.lib.controller.scanner.ScannerView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PageFragment_MembersInjector implements MembersInjector<PageFragment> {
    private final Provider<Activity> activityProvider;
    private final Provider<ScannerView> scannerViewProvider;
    private final Provider<ServerLogEmitter> serverLoggerProvider;
    private final Provider<AnimationHelper> animationHelperProvider;

    private PageFragment_MembersInjector(Provider<Activity> activityProvider, Provider<ScannerView> scannerViewProvider,
            Provider<ServerLogEmitter> serverLoggerProvider, Provider<AnimationHelper> animationHelperProvider) {
        this.activityProvider = activityProvider;
        this.scannerViewProvider = scannerViewProvider;
        this.serverLoggerProvider = serverLoggerProvider;
        this.animationHelperProvider = animationHelperProvider;
    }

    public static MembersInjector<PageFragment> create(Provider<Activity> activityProvider, Provider<ScannerView> scannerViewProvider,
            Provider<ServerLogEmitter> serverLoggerProvider, Provider<AnimationHelper> animationHelperProvider) {
        return new PageFragment_MembersInjector(activityProvider, scannerViewProvider, serverLoggerProvider, animationHelperProvider);
    }

    @Override
    public void injectMembers(PageFragment instance) {
        // A null fragment fails at once with a NullPointerException, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in declaration order; if a provider throws, the fields set before it stay
        // set.
        instance.activity = activityProvider.get();
        instance.scannerView = scannerViewProvider.get();
        instance.serverLogger = serverLoggerProvider.get();
        instance.animationHelper = animationHelperProvider.get();
    }
}
