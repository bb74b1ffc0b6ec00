/*
 * Adds web-page commands for Branch deep linking, Facebook login, Amazon login and Amazon Pay on
 * top of SGCommandHandler_14_0. Each command is a pair: a name_spec method returns a map from
 * parameter key to expected Java type, with nested maps and lists for structured parameters, and a
 * name method reads those keys from params and drives an SDK through the controller objects in the
 * package-private fields. Results go back through listeners or controller broadcasts rather than
 * return values, and no handler here reads its first argument or its webView. Branch commands
 * depend on branchIoSetCredentials having set the Branch instance, and every Amazon command only
 * logs an error when AmazonApiKeyDetector reports no key.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.payments.mobile.api.AmazonPay;
import com.amazon.payments.mobile.api.AmazonPayUtil;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.ae.AmazonApiKeyDetector;
import com.telbero.android.lib.controller.auth.amazon.AmazonLogoutListener;
import com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.auth.amazon.InteractionStrategy;
import com.telbero.android.lib.controller.facebook.FacebookReadPermissions;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.deeplink.branch.BranchSetIdentityListener;
import com.telbero.android.lib.controller.deeplink.branch.BranchLogoutListener;
import com.telbero.android.lib.controller.deeplink.branch.BranchSession;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.amazonpay.SGAmazonPayUtil;
import com.telbero.android.lib.view.custom.SGWebView;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serial warnings are suppressed because each double-brace map in the _spec methods is an
 * anonymous HashMap subclass, which is Serializable but declares no serialVersionUID.
 */
@SuppressWarnings("serial")
public class SGCommandHandler_15_0 extends SGCommandHandler_14_0 {
	/**
	 * getSimpleName of the runtime class, so a subclass instance logs under its own name; only the
	 * Amazon error logs below use it.
	 */
	private String TAG = getClass().getSimpleName();
	/**
	 * These fields are package-private and never assigned in this class. Every command
	 * dereferences at least one of them, so they must be set before commands run or the handler
	 * throws a NullPointerException.
	 */
	Context context;
	AmazonPayController amazonPayController;
	FacebookLoginHandler identityProviderFacebook;
	AmazonIdentityProvider identityProviderAmazon;
	BranchSession branchIoLinkController;
	Activity activity;

//******************************************************************************************************************************
////   Branch.io
//******************************************************************************************************************************
	public Object branchIoSetCredentials_spec(String callbackId){
		// Declares a single String parameter, key, which branchIoSetCredentials passes to
		// Branch.getInstance.
		return new HashMap<String, Object>(){{ put("key", String.class); }};
	}
	/**
	 * The other Branch commands check the controller's branch for null and only log a warning when
	 * it is unset, so this command has to run first for them to act.
	 */
	public void branchIoSetCredentials(String callbackId, Map<String, Object> params, SGWebView webView){
		String key = (String) params.get("key");
		Intent intent = activity.getIntent();
		Logger.info(BranchSession.TAG, "Initializing Branch.io");
		// The Branch instance is rebuilt from the controller's context and the given key on every
		// call. A session is started from the activity's current intent only while
		// sessionInitialized is false, so repeating the command changes the key without re-running
		// session setup.
		branchIoLinkController.branch = Branch.getInstance(branchIoLinkController.context, key);
		if (!branchIoLinkController.sessionInitialized) {
			branchIoLinkController.initBranchSession(intent);
		}
	}

	public Object branchIoGetData_spec(String callbackId){
		return new HashMap<>();
	}
	public void branchIoGetData(String callbackId, Map<String, Object> params, SGWebView webView){
		// The latest referring params become the sole element of a JSONArray and are fired as
		// onBranchIoGetData. They go to the controller's own webView, not the webView argument.
		// When branch is unset, nothing is sent back to the page.
		if (branchIoLinkController.branch != null) {
			JSONObject data = branchIoLinkController.branch.getLatestReferringParams();
			JSONArray array = new JSONArray();
			array.put(data);
			Logger.info(BranchSession.TAG, "getData returned: " + data);
			branchIoLinkController.webView.onEvent("onBranchIoGetData", array);
		} else {
			Logger.warning(BranchSession.TAG, "Warning: Branch SDK not initialized. setIdentity must be called before using SDK.");
		}
	}

	public Object branchIoSetIdentity_spec(String callbackId){
		return new HashMap<String, Object>(){{ put("userId", String.class); }};
	}
	public void branchIoSetIdentity(String callbackId, Map<String, Object> params, SGWebView webView){
		String userId = (String) params.get("userId");
		// userId is passed on as is, null included when the key is absent. The listener is given
		// the controller, so the SDK's asynchronous identity result is handled there rather than
		// here.
		if (branchIoLinkController.branch != null) {
			Branch branch = branchIoLinkController.branch;
			BranchSetIdentityListener callback = new BranchSetIdentityListener(branchIoLinkController);
			branch.setIdentity(userId, callback);
		} else {
			Logger.warning(BranchSession.TAG, "Warning: Branch SDK not initialized. setIdentity must be called before using SDK.");
		}
	}

	public Object branchIoLogOut_spec(String callbackId){
		return new HashMap<>();
	}
	public void branchIoLogOut(String callbackId, Map<String, Object> params, SGWebView webView){
		// As with setIdentity, the SDK's logout outcome is delivered to a listener built around
		// the controller; this method only starts it.
		if (branchIoLinkController.branch != null) {
			Branch branch = branchIoLinkController.branch;
			BranchLogoutListener callback = new BranchLogoutListener(branchIoLinkController);
			branch.logout(callback);
		} else {
			Logger.warning(BranchSession.TAG, "Warning: Branch SDK not initialized. setIdentity must be called before using SDK.");
		}
	}


//******************************************************************************************************************************
////   Facebook
//******************************************************************************************************************************
	public Object facebookLogIn_spec(String callbackId){
		// Both keys carry a leading +, and facebookLogIn reads them without it, as
		// broadcastProfile and permissions. It tolerates either one being absent.
		return new HashMap<String, Object>(){{ put("+broadcastProfile", Boolean.class); put("+permissions", List.class); }};
	}
	public void facebookLogIn(String callbackId, Map<String, Object> params, SGWebView webView){
		// An absent or null broadcastProfile counts as false. The flag is stored in fetchProfile
		// before either login path below runs.
		boolean broadcastProfile = params.get("broadcastProfile") != null && (boolean)params.get("broadcastProfile");
		List permisions = (List) params.get("permissions");
		Logger.info(identityProviderFacebook.logTag, "Login with facebook. Permissions: " + permisions + " broadcastProfile: " + broadcastProfile, true);
		identityProviderFacebook.fetchProfile = broadcastProfile;
		// Fall back to the default permissions
		if (permisions == null || permisions.isEmpty()) {
			permisions = new FacebookReadPermissions();
		}
		// Login initializes the SDK with the application context from SGAbstractApplication,
		// whereas facebookLogOut uses this class's context field.
		if (!FacebookSdk.isInitialized()) {
			Logger.warning(identityProviderFacebook.logTag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
			FacebookSdk.sdkInitialize(SGAbstractApplication.getContext());
		}
		// A current, unexpired token skips the login UI and goes straight to onTokenReceived.
		// Otherwise a read-permission login is started on the activity, and a new
		// CallbackManagerImpl is created and registered with the identity provider as the
		// callback, replacing the provider's previous one.
		if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
			identityProviderFacebook.onTokenReceived(AccessToken.getCurrentAccessToken());
		} else {
			LoginManager.getInstance().logInWithReadPermissions(activity, permisions);
			identityProviderFacebook.callbackManager = new CallbackManagerImpl();
			LoginManager.getInstance().registerCallback(identityProviderFacebook.callbackManager, identityProviderFacebook);
		}
	}

	public Object facebookLogOut_spec(String callbackId){
		return new HashMap<String, Object>(){};
	}
	public void facebookLogOut(String callbackId, Map<String, Object> params, SGWebView webView){
		Logger.info(identityProviderFacebook.logTag, "Logout from facebook.", true);
		if (!FacebookSdk.isInitialized()) {
			Logger.info(identityProviderFacebook.logTag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
			FacebookSdk.sdkInitialize(context);
		}
		LoginManager.getInstance().logOut();
		// facebookDidLogOut is broadcast with a null payload right after logOut, without waiting
		// on any SDK result.
		identityProviderFacebook.eventSender.broadcast("facebookDidLogOut", null);
	}


//******************************************************************************************************************************
////   Amazon
//******************************************************************************************************************************
	public Object amazonLogIn_spec(String callbackId){
		// All three keys carry the + mark, and amazonLogIn passes scopes, region and
		// interactiveStrategy to login unchanged, nulls included.
		return new HashMap<String, Object>(){{ put("+scopes", List.class); put("+interactiveStrategy", String.class); put("+region", String.class); }};
	}
	public void amazonLogIn(String callbackId, Map<String, Object> params, SGWebView webView){
		// Without an Amazon API key the command logs an error and returns, so the page receives no
		// event.
		if (AmazonApiKeyDetector.hasAmazonApiKey()) {
			List scopes = (List)params.get("scopes");
			String region = (String)params.get("region");
			String strategy = (String)params.get("interactiveStrategy");
			identityProviderAmazon.login(scopes, region, strategy);
		} else {
			Logger.error(TAG, "amazonLogIn command received but Amazon SDK is not available.");
		}
	}

	public Object amazonLogOut_spec(String callbackId){
		return new HashMap<String, Object>(){};
	}
	public void amazonLogOut(String callbackId, Map<String, Object> params, SGWebView webView){

		// AmazonLogoutListener wraps the identity provider, and the provider's own context is
		// passed alongside it.
		if (AmazonApiKeyDetector.hasAmazonApiKey()) {
			AuthorizationManager.a(identityProviderAmazon.context, new AmazonLogoutListener(identityProviderAmazon));
		} else {
			Logger.error(TAG, "amazonLogOut command received but Amazon SDK is not available.");
		}
	}


//******************************************************************************************************************************
////   Amazon Pay
//******************************************************************************************************************************
	public Object amazonPayStart_spec(String callbackId){
		// region and ledgerCurrency lack the + mark; amazonPayStart parses both, and parse
		// failures end in the catch branch.
		return new HashMap<String, Object>(){{ put("+scopes", List.class); put("region", String.class); put("ledgerCurrency", String.class); put("+localeIdentifier", String.class); }};
	}
	public void amazonPayStart(String callbackId, Map<String, Object> params, SGWebView webView) {
		if (AmazonApiKeyDetector.hasAmazonApiKey()) {
			List scopes = (List)params.get("scopes");
			String region = (String)params.get("region");
			String currency = (String)params.get("ledgerCurrency");
			String locale = (String)params.get("localeIdentifier");
			try {
				// Parsed region and currency are stored on the controller and also set globally on
				// AmazonPay. A parse error skips everything after it in the try.
				amazonPayController.region = SGAmazonPayUtil.parseRegion(region);
				amazonPayController.currency = SGAmazonPayUtil.parseCurrency(currency);
				AmazonPay.setRegion(amazonPayController.region);
				AmazonPay.setLedgerCurrency(amazonPayController.currency);
				if (locale != null) {
					// Splits on underscore or hyphen: en_US or en-US gives Locale(en, US), and de
					// gives Locale(de). Parts after the second are ignored. A null locale leaves
					// the controller's previous locale in place.
					String[] localeParts = locale.split("[_-]");
					amazonPayController.locale = localeParts.length > 1 ? new Locale(localeParts[0], localeParts[1]) : new Locale(localeParts[0]);
				}
				List<String> scopeNames = SGAmazonPayUtil.buildOperationList(scopes);
				// Login goes through the pay controller's bridge provider, with the controller set
				// as its listener so the login result reaches the pay controller. The raw region
				// string is passed here, while AmazonPay received the parsed value, and the
				// strategy is always AUTO.
				AmazonIdentityProvider identityProvider = amazonPayController.bridge;
				identityProvider.listener = amazonPayController;
				identityProvider.login(scopeNames, region, InteractionStrategy.AUTO.toString());
			} catch (Exception ex) {
				// Any exception in the try, whether from parsing, building the operation list or
				// login, becomes an amazonPayDidStart event with SGInvalidParameterValue and the
				// exception message.
				amazonPayController.broadcastEvent("amazonPayDidStart", null, null, null, "SGInvalidParameterValue", ex.getMessage());
			}
		} else {
			Logger.error(TAG, "amazonPayStart command received but Amazon SDK is not available.");
		}
	}

	public Object amazonPayUpdate_spec(String callbackId){
		return new HashMap<String, Object>(){{ put("orderDetails", String.class); put("amazonOrderReferenceId", String.class); }};
	}
	public void amazonPayUpdate(String callbackId, Map<String, Object> params, SGWebView webView) {
		if (AmazonApiKeyDetector.hasAmazonApiKey()) {
			String orderDetails = (String)params.get("orderDetails");
			String orderReferenceId = (String)params.get("amazonOrderReferenceId");
			// The request pairs the auth controller's requestContext with the order reference id.
			ChangeOrderDetailsRequest request = new ChangeOrderDetailsRequest(amazonPayController.authController.requestContext, orderReferenceId);
			// The change-order listener is registered before the switch, so it is in place even
			// when orderDetails is invalid and no AmazonPay call follows.
			amazonPayController.authController.registerListener(amazonPayController.changeOrderListener);
			// Only paymentMethod and shippingAddress start a change; any other value is logged and
			// reported as amazonPayDidUpdate with SGInvalidParameterValue and the order reference
			// id.
			switch (orderDetails) {
				case "paymentMethod":
					AmazonPay.changePaymentMethod(request);
					break;
				case "shippingAddress":
					AmazonPay.changeShippingAddress(request);
					break;
				default: {
					String message = "Invalid order details: " + orderDetails;
					Logger.debug(amazonPayController.tag, message, true);
					amazonPayController.broadcastEvent("amazonPayDidUpdate", orderReferenceId, null, null, "SGInvalidParameterValue", message);
					break;
				}
			}
		} else {
			Logger.error(TAG, "amazonPayUpdate command received but Amazon SDK is not available.");
		}
	}

	public Object amazonPayCreatePaymentRequest_spec(String callbackType){
		// The three attribute keys map to child specs, and providerCreditList holds one template
		// entry describing each credit item. A new map tree is built on every call.
		return new HashMap<String, Object>(){{
			put("amazonOrderReferenceId", String.class);
			put("currencyCode", String.class);
			put("totalPrice", Double.class);
			put("+paymentAction", String.class);
			put("+sellerOrderAttributes", new HashMap<String, Object>(){{
				put("+sellerOrderId", String.class);
				put("+sellerStoreName", String.class);
				put("+customInformation", String.class);
				put("+sellerNote", String.class);
			}});
			put("+authorizeAttributes", new HashMap<String, Object>(){{
				put("+authorizationCurrencyCode", String.class);
				put("+authorizationTotalPrice", Double.class);
				put("+sellerAuthorizationNote", String.class);
				put("+sellerSoftDescriptor", String.class);
			}});
			put("+providerAttributes", new HashMap<String, Object>(){{
				put("+providerId", String.class);
				put("+providerCreditList", new ArrayList<Object>(){{
					add(new HashMap<String, Object>(){{
						put("+providerId", String.class);
						put("+currencyCode", String.class);
						put("+amount", Double.class);
					}});
				}});
			}});
		}};
	}
	public void amazonPayCreatePaymentRequest(String callbackType, Map<String, Object> params, SGWebView webView) {
		if (AmazonApiKeyDetector.hasAmazonApiKey()) {
			// The optional paymentAction and attribute maps come through as null when absent.
			// totalPrice is cast to Double, so it must arrive as a Double.
			String orderReferenceId = (String)params.get("amazonOrderReferenceId");
			String currency = (String)params.get("currencyCode");
			Double amount = (Double)params.get("totalPrice");
			String paymentAction = (String)params.get("paymentAction");
			Map sellerAttributes = (Map)params.get("sellerOrderAttributes");
			Map authAttributes = (Map)params.get("authorizeAttributes");
			Map providerAttributes = (Map)params.get("providerAttributes");
			try {
				// createProcessPaymentRequest builds the request from all the parameters, and
				// AmazonPayUtil turns it into the string to sign. On success that string is
				// broadcast with the controller's access token; on any exception the same event
				// goes out with a null string, SGInvalidParameterValue and the message.
				String paymentRequestString = AmazonPayUtil.buildStringToSign(amazonPayController.createProcessPaymentRequest(orderReferenceId, currency, amount, paymentAction, sellerAttributes, authAttributes, providerAttributes));
				amazonPayController.broadcastEvent("amazonPayDidCreatePaymentRequest", orderReferenceId, amazonPayController.accessToken, paymentRequestString, null, null);
			} catch (Exception ex) {
				amazonPayController.broadcastEvent("amazonPayDidCreatePaymentRequest", orderReferenceId, amazonPayController.accessToken, null, "SGInvalidParameterValue", ex.getMessage());
			}
		} else {
			Logger.error(TAG, "amazonPayCreatePaymentRequest command received but Amazon SDK is not available.");
		}
	}


	public Object amazonPayProcessPayment_spec(String callbackType){
		// Adding signature changes only this copy, because amazonPayCreatePaymentRequest_spec
		// returns a new map per call. The result is that spec plus a String signature.
		HashMap spec = (HashMap)amazonPayCreatePaymentRequest_spec(callbackType);
		spec.put("signature", String.class);
		return spec;
	}
	public void amazonPayProcessPayment(String callbackType, Map<String, Object> params, SGWebView webView) {
		if (AmazonApiKeyDetector.hasAmazonApiKey()) {
			String orderRefId = (String)params.get("amazonOrderReferenceId");
			String signature = (String)params.get("signature");
			String currency = (String)params.get("currencyCode");
			Double amount = (Double)params.get("totalPrice");
			String paymentAction = (String)params.get("paymentAction");
			Map sellerAttributes = (Map)params.get("sellerOrderAttributes");
			Map authAttributes = (Map)params.get("authorizeAttributes");
			Map providerAttributes = (Map)params.get("providerAttributes");
			try {
				ProcessPaymentRequest request = amazonPayController.createProcessPaymentRequest(orderRefId, currency, amount, paymentAction, sellerAttributes, authAttributes, providerAttributes);
				// The request comes from the same createProcessPaymentRequest used by
				// amazonPayCreatePaymentRequest, and the page-supplied signature is then attached
				// to it.
				request.signature = signature;
				// processPaymentListener is registered before processPayment is called. An
				// exception anywhere in the try instead broadcasts amazonPayDidProcessPayment with
				// SGInvalidParameterValue and the message.
				amazonPayController.authController.registerListener(amazonPayController.processPaymentListener);
				AmazonPay.processPayment(request);
			} catch (Exception ex) {
				amazonPayController.broadcastEvent("amazonPayDidProcessPayment", orderRefId, null, null, "SGInvalidParameterValue", ex.getMessage());
			}
		} else {
			Logger.error(TAG, "amazonPayProcessPayment command received but Amazon SDK is not available.");
		}
	}
}
