package com.telbero.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.view.SGStartupPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startBuildsTheAppGraphAndTheLauncherGetsItsCommandHandlers() {
        final SGAbstractApplication app = (SGAbstractApplication) RuntimeEnvironment.getApplication();
        assertEquals("https://api.platform.example/", AppConfig.apiUrl);
        assertSame(app.appComponent.getAppConfiguration(), AppServices.instance);
        assertSame(app.appComponent.getCacheStore(), AppServices.instance.cache);

        final SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class).create().get();
        assertSame(page, AppServices.getCurrentActivity());
        assertNotNull(page.controllers.nativeCommandHandler);
        assertEquals(SGCommandHandler_18_0.class,
                SGActivityAbstract.activityInjector.getCommandHandlerFactory().createNewInstanceForVersion("18.0").getClass());
    }
}
