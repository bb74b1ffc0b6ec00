/*
 * Checks the Amazon sign-in and Amazon Pay commands end to end. setUp points the Amazon Pay
 * endpoint setting at a local payment API server and then launches the app through ShopDriver.
 * Each test sends commands to the index page and reads the answers back by parsing the
 * SGEvent.__call scripts that the app evaluated. The send helper can prefix a registerEvents
 * command to a batch, and awaitEvent polls until an event has been called a given number of times
 * and then returns its latest parameters. tearDown stops the driver, if setUp got that far, and
 * then the payment server.
 */
package com.telbero.android.lib.controller.amazonpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.payments.mobile.ChangeOrderDetailsInteractiveRequest;
import com.amazon.payments.mobile.EndpointUrls;
import com.amazon.payments.mobile.api.ChangeOrderDetailsResponse;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;
import com.telbero.android.app.ShopDriver;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.paymentapi.PaymentApiServer;

/**
 * The shop page signs in with Amazon and pays with Amazon Pay through the app as it starts: the
 * app's Amazon commands reach the sign-in stand-in and the payment API stand-in, and their answers
 * come back to the page as events.
 */
@RunWith(RobolectricTestRunner.class)
public class AmazonShopTest {
    private static final String PAGES = "stubs/standin/shopapi/pages";
    private final PaymentApiServer paymentApi = new PaymentApiServer();
    private ShopDriver driver;
    private SGWebView page;

    @Before
    public void setUp() throws Exception {
        // The endpoint setting is set before ShopDriver.start, so the app already runs with it
        // when the first command arrives. start returns the base url, which the update tests later
        // use as a prefix.
        System.setProperty(EndpointUrls.SETTING, paymentApi.start());
        driver = ShopDriver.start(PAGES);
        page = driver.page("index");
    }

    @After
    public void tearDown() {
        // driver stays null when ShopDriver.start threw in setUp. The payment server is stopped
        // either way.
        if (driver != null) {
            driver.close();
        }
        paymentApi.stop();
    }

    /** The page registers for the events (if any), then sends the command. */
    private void send(final String command, final String params, final String... events) {
        // With events the batch is [registerEvents, command], and without events it is just
        // [command]. For example, send("amazonLogOut", "{}") yields [{"c":"amazonLogOut","p":{}}].
        // params is spliced in as raw text, so it must already be valid JSON.
        ShopDriver.send(page, "[" + (events.length > 0 ? "{\"c\":\"registerEvents\",\"p\":{\"events\":"
                + new JSONArray(Arrays.asList(events)) + "}}," : "") + "{\"c\":\"" + command + "\",\"p\":" + params + "}]");
    }

    /** The parameters of the event of that name that the app called in the page, once it has called it count times. */
    private static JSONObject awaitEvent(final WebView page, final String name, final int count) throws Exception {
        return ShopDriver.await(() -> {
            // Splitting all evaluated scripts on the call prefix yields one piece more than the
            // number of calls. So more pieces than count means at least count calls: two calls
            // give three pieces, and count 2 passes.
            final String[] calls = ShopDriver.scripts(page).split("SGEvent.__call\\(\"" + name + "\",");
            if (calls.length <= count) {
                return null;
            }
            final String last = calls[calls.length - 1];
            // The last piece starts with the event's argument list, so the text up to the first );
            // is parsed as a JSON array. Its first element is the parameter object of the latest
            // call.
            return new JSONArray(last.substring(0, last.indexOf(");"))).getJSONObject(0);
        });
    }

    @Test
    public void amazonLogInSignsTheUserInAndLogOutSignsOut() throws Exception {
        // Both login and logout events are registered here, so the later plain sends still get
        // their answers.
        send("amazonLogIn", "{\"scopes\":[\"profileProfile\"]}", "amazonDidLogIn", "amazonDidLogOut");
        JSONObject login = awaitEvent(page, "amazonDidLogIn", 1);
        assertTrue(login.toString(), login.getBoolean("success"));
        assertTrue(login.getString("accessToken").startsWith("Atza|"));
        assertEquals("Sample Buyer", login.getJSONObject("user").getString("name"));

        // After the logout, the next login must await count 2, because the first login's call is
        // still in the recorded scripts.
        send("amazonLogOut", "{}");
        assertTrue(awaitEvent(page, "amazonDidLogOut", 1).getBoolean("success"));
        // signed out: with no token and no sign-in allowed, the login fails
        send("amazonLogIn", "{\"interactiveStrategy\":\"never\"}");
        // interactiveStrategy never rules out the sign-in screen, so with the token gone the login
        // must fail without being reported as a user cancel.
        login = awaitEvent(page, "amazonDidLogIn", 2);
        assertFalse(login.getBoolean("success"));
        assertFalse(login.getBoolean("userDidCancel"));
    }

    @Test
    public void amazonPayGetsAnOrderReferenceAndItsPaymentIsDeclined() throws Exception {
        // All three payment events are registered once, up front, for the whole flow.
        send("amazonPayStart", "{\"region\":\"NA\",\"ledgerCurrency\":\"USD\"}", "amazonPayDidStart",
                "amazonPayDidCreatePaymentRequest", "amazonPayDidProcessPayment");
        final JSONObject started = awaitEvent(page, "amazonPayDidStart", 1);
        final String orderReference = started.getString("amazonOrderReferenceId");
        assertTrue(started.toString(), orderReference.startsWith("P01-"));
        assertTrue(started.getString("accessToken").startsWith("Atza|"));

        // payment is left without its closing brace so the same fields can be sent once as they
        // are and once extended with a signature.
        final String payment = "{\"amazonOrderReferenceId\":\"" + orderReference + "\",\"currencyCode\":\"USD\","
                + "\"totalPrice\":12.5,\"paymentAction\":\"Authorize\"";
        send("amazonPayCreatePaymentRequest", payment + "}");
        final JSONObject request = awaitEvent(page, "amazonPayDidCreatePaymentRequest", 1);
        assertEquals(orderReference, request.getString("amazonOrderReferenceId"));
        // The string to sign begins with the POST method line and names the order reference that
        // the start returned.
        assertTrue(request.toString(), request.getString("stringToSign").startsWith("POST\n"));
        assertTrue(request.getString("stringToSign").contains("amazonOrderReferenceId=" + orderReference));

        // A fixed signature value goes along with the same payment fields. The payment server
        // answers PaymentDeclined, and that error code is forwarded to the page.
        send("amazonPayProcessPayment", payment + ",\"signature\":\"c2lnbmVk\"}");
        final JSONObject processed = awaitEvent(page, "amazonPayDidProcessPayment", 1);
        assertEquals(processed.toString(), "PaymentDeclined", processed.getString("errorCode"));
    }

    @Test
    public void amazonPayUpdatePageLeftUnansweredReportsCancelled() throws Exception {
        send("amazonPayStart", "{\"region\":\"NA\",\"ledgerCurrency\":\"USD\"}", "amazonPayDidStart", "amazonPayDidUpdate");
        final String orderReference = awaitEvent(page, "amazonPayDidStart", 1).getString("amazonOrderReferenceId");

        send("amazonPayUpdate", "{\"orderDetails\":\"paymentMethod\",\"amazonOrderReferenceId\":\"" + orderReference + "\"}");
        // amazonPayUpdate opens the wallet page outside the app with a VIEW intent, under the
        // payment endpoint's checkout/wallet path.
        final Intent browser = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(System.getProperty(EndpointUrls.SETTING) + "checkout/wallet"));
        // back in the app, the page opened in the browser gave no answer
        driver.controller.pause().resume();
        // Pausing and resuming the activity while no answer is pending must make the app report
        // the update as UserCancelled.
        final JSONObject update = awaitEvent(page, "amazonPayDidUpdate", 1);
        assertEquals(update.toString(), "UserCancelled", update.getString("errorCode"));
    }

    @Test
    public void amazonPayUpdateAnsweredByThePageReportsTheUpdate() throws Exception {
        send("amazonPayStart", "{\"region\":\"NA\",\"ledgerCurrency\":\"USD\"}", "amazonPayDidStart", "amazonPayDidUpdate");
        final String orderReference = awaitEvent(page, "amazonPayDidStart", 1).getString("amazonOrderReferenceId");

        send("amazonPayUpdate", "{\"orderDetails\":\"paymentMethod\",\"amazonOrderReferenceId\":\"" + orderReference + "\"}");
        // the wallet page opened in the browser answers that the payment method was changed
        final Field requestHandler = SGActivityAbstract.class.getDeclaredField("requestHandler");
        requestHandler.setAccessible(true);
        final RequestContext context = ((AmazonAuthController) requestHandler.get(driver.activity)).requestContext;
        // An interactive change request is built on that context and handed a response for the
        // order reference. The page must then get amazonPayDidUpdate carrying that same reference.
        ChangeOrderDetailsInteractiveRequest.create(new ChangeOrderDetailsRequest(context, orderReference),
                "CHANGE_PAYMENT_METHOD_EXTERNAL").a(new ChangeOrderDetailsResponse(orderReference));
        final JSONObject update = awaitEvent(page, "amazonPayDidUpdate", 1);
        assertEquals(update.toString(), orderReference, update.getString("amazonOrderReferenceId"));
    }
}
