/*
 * Describes one HTTP call for ApiRequestTask: region and path form its URL, a null body sends
 * none, and handleResponse receives the outcome.
 */
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.request.Region;

public interface ApiRequest {
    Region getRegion();

    String getPath();

    HttpMethod getMethod();

    String getBody();

    void handleResponse(ApiResult response);
}
