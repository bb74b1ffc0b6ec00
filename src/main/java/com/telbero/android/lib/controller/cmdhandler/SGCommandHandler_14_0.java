package com.telbero.android.lib.controller.cmdhandler;

import okhttp3.Cookie;

import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.introslider.IntroSliderConfig;
import com.telbero.android.lib.controller.session.IntroSliderPresenter;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_14_0 extends SGCommandHandler_13_0 {
	protected WebViewCookies cookieController;
	IntroSliderPresenter introSliderController;
	private String TAG = getClass().getSimpleName();

	public Object showIntroSlider_spec(final String paramString) {
		return new HashMap<String, Object>() {
		};
	}

	public void showIntroSlider(String paramString,
	        Map<String, Object> paramObject, SGWebView paramWebView) {
		IntroSliderPresenter introSliderController = this.introSliderController;
		if (IntroSliderConfig.isActive()) {
			introSliderController.sliderState.markAsShown();
			introSliderController.sliderState.save();
		} else {
			Logger.warning(introSliderController.tag,
			        "shownIntroSlider shouldn't be invoked when slider is inactive.");
		}
	}

	public Object setCookie_spec(final String paramString) {
		return new HashMap<String, Object>() {
			{
				put("name", String.class);
				put("value", String.class);
				put("domain", String.class);
				put("expires", Double.class);
				put("+path", String.class);
				put("+secure", Boolean.class);
				put("+httpOnly", Boolean.class);
			}
		};
	}

	public void setCookie(String paramString,
	        Map<String, Object> parameters, SGWebView paramWebView) {

		String name = (String) parameters.get("name");
		String value = (String) parameters.get("value");
		String domain = (String) parameters.get("domain");
		Double expires = (Double) parameters.get("expires");
		String path = (String) parameters.get("path");
		Boolean secure_bool = (Boolean) parameters.get("secure");
		boolean secure = secure_bool != null && secure_bool;
		Boolean httpOnly_bool = (Boolean) parameters.get("httpOnly");
		boolean httpOnly = httpOnly_bool != null && httpOnly_bool;

		WebViewCookies cookieController = this.cookieController;
		long expiresAt = expires.longValue();
		Cookie.Builder builder = new Cookie.Builder();
		builder.name(name);
		builder.value(value);
		builder.domain(domain);
		builder.expiresAt(expiresAt);
		String scheme = "http://";
		if (path != null) {
			builder.path(path);
		}
		if (secure) {
			builder.secure();
			scheme = "https://";
		}
		if (httpOnly) {
			builder.httpOnly();
		}
		Cookie cookie = builder.build();
		String url = scheme + domain;
		// the cookie value is kept out of the log
		Logger.debug(cookieController.tag, "Save cookie -> " + name + " for " + domain, true);
		cookieController.cookieManager.setCookie(url, cookie.toString());
	}

}
