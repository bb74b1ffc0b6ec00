package com.telbero.android.lib.controller.auth.amazon;

import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.payments.mobile.api.PaymentScope;
import com.telbero.android.lib.controller.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilities for Amazon operations.
 * 
 */
public final class AmazonUtil {
	private static String TAG = "SGIdentityProviderAmazonUtil";

	/**
	 * Builds login event json array according to provided parameters. Used internally for amazon.
	 */
	static JSONArray buildLoginEvent(boolean didLogIn, String errorMessage, boolean userDidCancel, String accessToken, JSONObject user) {
		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();
		try {
			json.put("success", didLogIn).put("errorMessage", errorMessage)
					.put("userDidCancel", userDidCancel)
					.put("accessToken", accessToken)
					.put("user", user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonArray.put(json);
		return jsonArray;
	}

	/**
	 * Builds logout event json array according to provided parameters.
	 */
	static JSONArray buildLogoutEvent(boolean success, String errorMessage) {
		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();
		try {
			json.put("success", success).put("errorMessage", errorMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonArray.put(json);
		return jsonArray;
	}

	/**
	 * Resolves {@link User} to json representation to send JS.
	 * 
	 * @return null if no user is given
	 */
	static JSONObject userToJson(User user) {
		JSONObject userJSON = null;
		if (user != null) {
			userJSON = new JSONObject();
			try {
				userJSON.put("userId", (String) user.a.get(AuthzConstants.PROFILE_KEY.USER_ID.val));
				userJSON.put("name", (String) user.a.get(AuthzConstants.PROFILE_KEY.NAME.val));
				userJSON.put("email", (String) user.a.get(AuthzConstants.PROFILE_KEY.EMAIL.val));
				userJSON.put("postalCode", (String) user.a.get(AuthzConstants.PROFILE_KEY.POSTAL_CODE.val));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userJSON;
	}

	/**
	 * Converts a list of scope names to platform {@link Scope} array. Names that can't be mapped are skipped. If no scope is requested, the default scope
	 * {@link ProfileScope#a()} will be used.
	 * 
	 * @param scopeNames
	 *            list of scope names
	 * @return scope list to be used on authorize
	 */
	static Scope[] toScopes(List<String> scopeNames) {
		List<Scope> resolvedScopes = new ArrayList<>();
		if (scopeNames == null || scopeNames.isEmpty()) {
			resolvedScopes.add(ProfileScope.a());
		} else {
			String scopeName;
			for (int i = 0; i < scopeNames.size(); i++) {
				scopeName = scopeNames.get(i);
				Scope scope = null;
				switch (scopeName) {
					case "profileProfile":
						scope = ProfileScope.a();
						break;
					case "profilePostalCode":
						scope = ProfileScope.c();
						break;
					case "profileUserID":
						scope = ProfileScope.b();
						break;
					case "paymentInitiate":
						scope = PaymentScope.getInitiateScope();
						break;
					case "paymentShippingAddress":
						scope = PaymentScope.getShippingAddressScope();
						break;
					case "paymentBillingAddress":
						scope = PaymentScope.getBillingAddressScope();
						break;
					case "paymentInstrument":
						scope = PaymentScope.getInstrumentDescriptorScope();
						break;
					default:
						Logger.info(TAG, "no scope was found for: " + scopeName, true);
						break;
				}

				if (scope != null) {
					resolvedScopes.add(scope);
				} else {
					Logger.warning(TAG, "no scope is found for name -> " + scopeName, true);
				}
			}
		}
		return resolvedScopes.toArray(new Scope[resolvedScopes.size()]);
	}

	/**
	 * Tries to find matching {@link Region} value for provided enum name.
	 * 
	 * @return Platform {@link Region} enum value, {@link Region#AUTO} if none matches
	 */
	static Region toRegion(String name) {
		return parseEnum(name, Region.AUTO, Region.class);
	}

	/**
	 * Tries to find matching {@link InteractionStrategy} value for provided enum name.
	 * 
	 * @return Amazon auth {@link InteractionStrategy} value, {@link InteractionStrategy#AUTO} if none matches
	 */
	static InteractionStrategy toInteractionStrategy(String name) {
		return parseEnum(name, InteractionStrategy.AUTO, InteractionStrategy.class);
	}

	static private <T extends Enum<T>> T parseEnum(String name, T defaultValue, Class<T> enumType) {
		T result = null;
		try {
			result = Enum.valueOf(enumType, name.toUpperCase());
		} catch (IllegalArgumentException | NullPointerException e) {
			if (e instanceof IllegalArgumentException) {
				String msg = "No matching value found for: " + name + ". Auto will be used";
				Logger.info(TAG, msg, true);
			} else if (e instanceof NullPointerException) {
				Logger.info(TAG, "No valid name is given. Auto will be used.", true);
			}
			result = defaultValue;
		}

		return result;
	}
}
