/*
 * Holds four optional Android link values: app URL, package name, fallback URL and referrer. The
 * fields are final, so they are set once in the constructor.
 */
package com.calravik.retail.android.internal.models;

import com.calravik.retail.android.internal.util.Optional;

public final class OptionalStrings {
  public final Optional<String> androidAppUrl, androidPackageName, androidFallbackUrl, androidReferrer;

  public OptionalStrings(Optional<String> androidAppUrl, Optional<String> androidPackageName, Optional<String> androidFallbackUrl, Optional<String> androidReferrer) {
    this.androidAppUrl = androidAppUrl;
    this.androidPackageName = androidPackageName;
    this.androidFallbackUrl = androidFallbackUrl;
    this.androidReferrer = androidReferrer;
  }
}
