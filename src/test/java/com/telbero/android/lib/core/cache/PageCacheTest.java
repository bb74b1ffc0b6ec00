package com.telbero.android.lib.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.view.SGStartupPage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The page cache as the app uses it, started against the shop API stand-in: pages are kept for the
 * max age the server gives, clearCache removes what it names (also after a start that ran the cached
 * boot app in shadow mode), the server's answers reach the pages, and while the cached boot app runs
 * only the whitelisted answers do.
 * Test pages: src/test/resources/pagecache (index expires at once, other is kept for an hour).
 */
@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {
    private static final String PAGES = "src/test/resources/pagecache";
    /** The page's script library reports that the page has loaded. */
    private static final String ONLOAD = "[{\"c\":\"onload\",\"p\":{}}]";
    private static final String OPEN_OTHER = "[{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:other\",\"targetTab\":\"main\"}}]";
    private static final String PLUGIN_CALL = "[{\"c\":\"remotePluginProcedureCall\",\"p\":{"
            + "\"source\":{\"widget\":\"w1\",\"callback\":\"cb1\"},\"target\":{\"plugin\":\"wishlist\"},"
            + "\"functionName\":\"count\",\"params\":[]}}]";

    @Test
    public void pageIsTakenFromTheCacheUntilClearCacheRemovesItsKey() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            ShopDriver.send(d.page("index"), ONLOAD);
            ShopDriver.send(d.page("index"), OPEN_OTHER);
            final SGWebView other = ShopDriver.finish(d.awaitPage("other"));
            ShopDriver.send(other, ONLOAD);
            assertEquals(1, asked(d, "getPage other"));

            ShopDriver.send(other, OPEN_OTHER);
            assertNotSame(other, d.awaitPage("other"));
            assertEquals(1, asked(d, "getPage other"));

            ShopDriver.send(other, "[{\"c\":\"clearCache\",\"p\":{\"keys\":[\"other\"]}}]");
            ShopDriver.send(other, OPEN_OTHER);
            ShopDriver.await(() -> asked(d, "getPage other") == 2);
        }
    }

    @Test
    public void startWithCachedBootAppRequestsMissingPagesAndThenClearsCache() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            ShopDriver.send(d.page("index"), ONLOAD);
            ShopDriver.send(d.page("index"), OPEN_OTHER);
            ShopDriver.send(ShopDriver.finish(d.awaitPage("other")), ONLOAD);
            assertEquals(1, asked(d, "getPage index"));

            final SGWebView index = d.launch();
            ShopDriver.send(index, ONLOAD);
            assertTrue(d.server.exchanges.contains("appStart -> nothing"));
            // index expired at once: the shadow-mode boot asked for it, its end asks for it again
            ShopDriver.await(() -> asked(d, "getPage index") == 3);

            ShopDriver.send(index, "[{\"c\":\"clearCache\",\"p\":{\"keys\":[\"other\"]}}]");
            ShopDriver.send(index, OPEN_OTHER);
            d.awaitPage("other");
            assertEquals(2, asked(d, "getPage other"));

            ShopDriver.send(index, "[{\"c\":\"clearCache\",\"p\":{}}]");
            ShopDriver.send(index, OPEN_OTHER);
            ShopDriver.await(() -> asked(d, "getPage other") == 3);
        }
    }

    @Test
    public void aBootAppAfterTheFirstBootErasesTheCachedPages() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            ShopDriver.send(d.page("index"), ONLOAD);
            ShopDriver.send(d.page("index"), OPEN_OTHER);
            final SGWebView other = ShopDriver.finish(d.awaitPage("other"));
            ShopDriver.send(other, ONLOAD);

            // the shop boots anew after the first boot ended: a hard reset
            ShopDriver.send(other, "[{\"c\":\"bootApp\",\"p\":{\"identifier\":\"second\",\"cmds\":"
                    + "[{\"c\":\"openPage\",\"p\":{\"src\":\"sgapi:index\",\"targetTab\":\"main\"}},"
                    + "{\"c\":\"showTab\",\"p\":{\"targetTab\":\"main\"}}]}}]");
            ShopDriver.send(ShopDriver.finish(d.awaitPage("index")), OPEN_OTHER);
            ShopDriver.await(() -> asked(d, "getPage other") == 2);
        }
    }

    @Test
    public void pipelineAndPluginCallsAreAnsweredFromTheStandInsFolder() throws Exception {
        try (ShopDriver d = ShopDriver.start("stubs/standin/shopapi/pages")) {
            final SGWebView index = d.page("index");
            ShopDriver.send(index, "[{\"c\":\"sendPipelineRequest\",\"p\":{\"name\":\"getCart\",\"serial\":\"7\",\"input\":{}}}]");
            ShopDriver.send(index, PLUGIN_CALL);
            ShopDriver.await(() -> ShopDriver.scripts(index).contains("remotePluginProcedureCallResponse")
                    && ShopDriver.scripts(index).contains("pipelineResponse"));
            assertTrue(ShopDriver.scripts(index).contains("Sample mug"));
            assertTrue(ShopDriver.scripts(index).contains("\"result\":[2.0]"));
            assertTrue(d.server.exchanges.contains("pipelineRequest -> pipelineResponse"));
        }
    }

    @Test
    public void answersDuringTheCachedBootAppWaitUntilItsPagesAreIn() throws Exception {
        try (ShopDriver d = ShopDriver.start(PAGES)) {
            ShopDriver.send(d.page("index"), ONLOAD);
            d.controller = Robolectric.buildActivity(SGStartupPage.class).setup();
            d.activity = d.controller.get();
            final SGWebView index = d.awaitPage("index");

            ShopDriver.send(index, PLUGIN_CALL);
            ShopDriver.await(() -> d.server.exchanges.contains("remotePluginProcedureCall -> remotePluginProcedureCallResponse"));
            ShopDriver.settle();
            assertFalse(ShopDriver.scripts(index).contains("remotePluginProcedureCallResponse"));

            ShopDriver.send(ShopDriver.finish(index), ONLOAD);
            assertTrue(ShopDriver.scripts(index).contains("remotePluginProcedureCallResponse"));
        }
    }

    /** How many times the server was asked the command (name and page id). */
    private static int asked(final ShopDriver d, final String command) {
        synchronized (d.server.exchanges) {
            return Collections.frequency(d.server.exchanges, command + " -> setPage");
        }
    }
}
