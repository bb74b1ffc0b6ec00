/*
 * Declares one entry point for starting a request whose outcome is not returned; requestId and
 * action identify it to the receiver.
 */
package com.telbero.android.lib.core.request.execution;

import java.util.Map;

public interface RequestExecutor {
  /**
   * Executes a http request via OkHttp
   */
  void execute(long requestId,
      String action,
      String url,
      String method,
      Map<String, String> headers,
      String body,
      String contentType,
      int timeout,
      boolean followRedirect,
      boolean useCache
  );
}
