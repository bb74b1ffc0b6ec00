/*
 * Robolectric tests of the AmazonPay entry points against a PaymentApiServer whose start() result
 * is put into the EndpointUrls.SETTING system property. Each test writes the answer its listener
 * gets into the shared result field and polls it with await, which idles the main looper between
 * sleeps. Tests that need an order reference first create one on the server through
 * ApiRequestTask. setUp starts a server and sets region NA and ledger currency USD, tearDown stops
 * the current server, and startServer swaps servers in the middle of a test.
 */
package com.amazon.payments.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.amazon.payments.mobile.ApiRequestTask;
import com.amazon.payments.mobile.EndpointUrls;
import com.amazon.payments.mobile.KinesisRecorderProvider;
import com.amazon.payments.mobile.OrderReferenceRequest;
import com.amazon.payments.mobile.api.listener.ChangeOrderDetailsListener;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.listener.ProcessPaymentListener;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;
import com.amazon.payments.mobile.api.request.CreateOrderReferenceRequest;
import com.amazon.payments.mobile.api.request.Price;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.amazon.payments.mobile.api.request.Region;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.paymentapi.PaymentApiServer;

@RunWith(RobolectricTestRunner.class)
public class AmazonPayTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity and
     * request context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final RequestContext requestContext = RequestContext.a(activity);
    private PaymentApiServer server;
    /**
     * Last answer any listener received; tests poll it and cast it to the type they expect.
     */
    private Object result;

    /** Records what a listener is handed. */
    private final PaymentResponseListener<String, PWAException> orderListener =
            new PaymentResponseListener<String, PWAException>() {
                @Override
                public void a(String orderReferenceId) {
                    result = orderReferenceId;
                }

                @Override
                public void b(PWAException error) {
                    result = error;
                }
            };

    @Before
    public void setUp() throws Exception {
        startServer(new PaymentApiServer());
        AmazonPay.setRegion(Region.NA);
        AmazonPay.setLedgerCurrency(Currency.getInstance("USD"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stops the server in use first, so a test can replace the one that setUp started.
     */
    private void startServer(PaymentApiServer paymentApi) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = paymentApi;
        // The property value is also the prefix that changeOrderDetails expects in the browser
        // URL.
        System.setProperty(EndpointUrls.SETTING, server.start());
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s, idling the main looper each round so that
        // callbacks posted to it run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private void goOffline() {
        // With no active network info, the connectivity shadow reports the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** What AmazonPay does once it has the buyer's token: asks the server for an order reference. */
    private String createOrderReferenceOnServer() throws InterruptedException {
        new ApiRequestTask(activity, new OrderReferenceRequest(true, "sdk", "token", Region.NA,
                Currency.getInstance("USD"), Locale.US, orderListener)).execute();
        // The listener's first answer, an id or a PWAException, ends the wait; the cast assumes it
        // is an id.
        await(() -> result != null);
        String id = (String) result;
        // Cleared so that the caller's own await waits for the next answer instead of seeing this
        // id.
        result = null;
        return id;
    }

    private void register(InteractiveListener<?, ?, ?> listener) {
        requestContext.d.put(listener.a(), new HashSet<>(Collections.singleton(listener)));
    }

    /**
     * Builds a payment of 12.50 USD for the given order reference and registers a listener that
     * records the response or the error in result.
     */
    private ProcessPaymentRequest payment(String orderReferenceId) {
        ProcessPaymentRequest request = new ProcessPaymentRequest(requestContext, orderReferenceId,
                new Price(new BigDecimal("12.50"), Currency.getInstance("USD")), "AKIDEXAMPLE");
        request.signature = "c2lnbmVk";
        request.paymentAction = "Authorize";
        register(new ProcessPaymentListener() {
            @Override
            public void a(ProcessPaymentResponse response) {
                result = response;
            }

            @Override
            public void a(PWAException error) {
                result = error;
            }

            // This error callback is handled like the other one: the error becomes result.
            @Override
            public void b(PWAException error) {
                a(error);
            }
        });
        return request;
    }

    @Test
    public void regionIsKeptAndNullRefused() {
        // A null region must throw IllegalArgumentException and leave EU as the region.
        AmazonPay.setRegion(Region.EU);
        try {
            AmazonPay.setRegion(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(Region.EU, AmazonPay.getRegion());
        }
    }

    @Test
    public void createOrderReferenceWithNoSignedInUserFailsAuthorization() throws Exception {
        // With no signed-in user, the listener is expected to get AuthorizationFailed.
        AmazonPay.createOrderReference(new CreateOrderReferenceRequest(), activity, orderListener);
        await(() -> result != null);
        assertEquals("AuthorizationFailed", ((PWAException) result).errorCode);
    }

    @Test
    public void offlineRequestTaskReportsAnErrorInsteadOfCrashing() throws Exception {
        goOffline();
        new ApiRequestTask(activity, new OrderReferenceRequest(true, "sdk", "token", Region.NA,
                Currency.getInstance("USD"), Locale.US, orderListener)).execute();
        await(() -> result != null);
        PWAException error = (PWAException) result;
        // The reported error wraps the NetworkNotAvailable error as its cause.
        assertEquals("NetworkNotAvailable", ((PWAException) error.getCause()).errorCode);
    }

    @Test
    public void processPaymentIsDeclined() throws Exception {
        // The default server declines the payment, so the error callback must get PaymentDeclined.
        AmazonPay.processPayment(payment(createOrderReferenceOnServer()));
        await(() -> result != null);
        assertEquals("PaymentDeclined", ((PWAException) result).errorCode);
    }

    @Test
    public void processPaymentThatTheTestMakesPaidReturnsTheOrder() throws Exception {
        // This server's paid() accepts every payment, so the response must carry the id created
        // just before.
        startServer(new PaymentApiServer() {
            @Override
            protected boolean paid(JSONObject payment) {
                return true;
            }
        });
        // Created after the server swap, so the reference exists on the server that processes the
        // payment.
        String id = createOrderReferenceOnServer();
        AmazonPay.processPayment(payment(id));
        await(() -> result != null);
        assertEquals(id, ((ProcessPaymentResponse) result).amazonOrderReferenceId);
    }

    private void changeOrderDetails(boolean shippingAddress, String page) throws Exception {
        register(new ChangeOrderDetailsListener() {
            @Override
            public void a(ChangeOrderDetailsResponse response) {
                result = response;
            }

            @Override
            public void a(PWAException error) {
                result = error;
            }

            @Override
            public void b(PWAException error) {
                a(error);
            }

            @Override
            public void c(Void cancellation) {
                result = "cancelled";
            }
        });
        ChangeOrderDetailsRequest request = new ChangeOrderDetailsRequest(requestContext, "P01-0000007");
        if (shippingAddress) {
            AmazonPay.changeShippingAddress(request);
        } else {
            AmazonPay.changePaymentMethod(request);
        }
        // Both changes start an activity for the browser, and its URL is the endpoint base, the
        // page and the query. With locale en_US and shippingAddress true, it ends in
        // checkout/addressBook?amazonOrderReferenceId=P01-0000007&locale=en_US&paymentRegion=NA_USD,
        // with NA and USD coming from setUp.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(System.getProperty(EndpointUrls.SETTING) + page
                + "?amazonOrderReferenceId=P01-0000007&locale=" + Locale.getDefault()
                + "&paymentRegion=NA_USD", browser.getDataString());
        // Back in the app with no answer from the page (no user signed in): cancelled.
        requestContext.c.a().a(requestContext);
        // The listener's cancellation callback is the one expected to fire.
        assertEquals("cancelled", result);
    }

    @Test
    public void changeShippingAddressOpensTheAddressBookPage() throws Exception {
        changeOrderDetails(true, "checkout/addressBook");
    }

    @Test
    public void changePaymentMethodOpensTheWalletPage() throws Exception {
        changeOrderDetails(false, "checkout/wallet");
    }

    @Test
    public void metricsOfAFailedCallAreSavedOnDisk() throws Exception {
        // Clears KinesisRecorderProvider's private static instance so that no recorder kept from
        // an earlier test is used here.
        Field recorder = KinesisRecorderProvider.class.getDeclaredField("instance");
        recorder.setAccessible(true);
        recorder.set(null, null);
        goOffline();
        AmazonPay.createOrderReference(new CreateOrderReferenceRequest(), activity, orderListener);
        // Checked without await: the offline failure is expected to reach the listener before
        // createOrderReference returns.
        assertEquals("NetworkNotAvailable", ((PWAException) result).errorCode);
        // The failed call's metric event is read back as JSON from the recorder's NA metrics file
        // in the app's files directory.
        File records = new File(activity.getFilesDir(), "PWAKinesisRecorderDirectory/PWAMetricsNA");
        JSONObject event = new JSONObject(new String(Files.readAllBytes(records.toPath()), "UTF-8"));
        assertEquals("CREATE_ORDER_REFERENCE_EXTERNAL", event.getString("eventAction"));
        assertEquals(1, event.getInt("regionId"));
        assertNotNull(event.getJSONObject("errorInfo"));
    }
}
