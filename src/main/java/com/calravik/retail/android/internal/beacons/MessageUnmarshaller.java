/*
 * Turns an encoded push payload into a PushEvent: the text is Base64-decoded, gunzipped into a
 * UTF-8 string, and then parsed as a JSON object by ResponseParser.sdkConfigParser. Decode or
 * decompression errors (IOException) and JSON errors (JSONException) both end as Absent.none(), so
 * callers only ever see Some or an empty Optional from this path.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;
import android.util.Base64;

import com.calravik.retail.android.internal.models.push.PushEvent;
import com.calravik.retail.android.internal.json.ResponseParser;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageUnmarshaller {
  /**
   * Both steps run inside one try, so a decompression failure never reaches the JSON parser.
   */
  public static Optional<PushEvent> unmarshal(Context context, String encoded) {
    try {
      final String message = decodeAndDecompress(context, encoded);
      return parseBeacon(message);
    } catch (IOException e) {
      return Absent.none();
    }
  }

  private static Optional<PushEvent> parseBeacon(String message) {
    try {
      JSONObject obj = new JSONObject(message);
      // Whatever sdkConfigParser returns is wrapped in Some without inspection.
      return new Some<>(ResponseParser.sdkConfigParser.parse(obj));
    } catch (JSONException e) {
      return Absent.none();
    }
  }

  private static String decodeAndDecompress(Context context, String encoded)
      throws IOException {
    // Flag 0 is Base64.DEFAULT.
    byte[] dec = Base64.decode(encoded, 0);
    // Decoded payloads of four bytes or fewer are not treated as gzip and yield an empty string.
    if (dec.length > 4) {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      GZIPInputStream gzipIn = null;
      try {
        gzipIn = new GZIPInputStream(new ByteArrayInputStream(dec));

        int res = 0;
        // Copies one byte per read() call until read() returns -1 at end of stream.
        while (res != -1) {
          res = gzipIn.read();
          if (res != -1) {
            output.write(res);
          }
        }
      } finally {
        // A failure while closing is logged at debug level and swallowed, so it cannot hide the
        // decompressed result or an earlier exception.
        if (gzipIn != null) {
          try {
            gzipIn.close();
          } catch (IOException e) {
            Logger.logDebug(context, "MessageMarshaller",
                "Failed to close stream", e);
          }
        }
      }

      output.close();
      return new String(output.toByteArray(), "UTF-8");
    } else {
      return "";
    }
  }

}
