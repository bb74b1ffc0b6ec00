/*
 * Queries the system camera service for every camera id and turns each camera's lens direction,
 * flash availability and sensor pixel-array size into a JSON object, collected in one array.
 * Failures are printed and whatever was collected up to that point is returned, so callers may get
 * a partial or empty array.
 */
package com.telbero.android.lib.model.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.html.HtmlPatterns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CameraInfo implements HtmlPatterns {

    public static JSONArray listCameras() {
        JSONArray result = new JSONArray();
        try {
            CameraManager manager = (CameraManager) SGAbstractApplication.getContext().getSystemService(Context.CAMERA_SERVICE);
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                // Any facing other than back, such as an external lens, is reported as front.
                String  type =  characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK ? "back" : "front";
                boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Size  size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);

                JSONObject cameraDict = new JSONObject();
                cameraDict.put("type", type);
                cameraDict.put("light", flash);
                cameraDict.put("resolutionX", size.getWidth());
                cameraDict.put("resolutionY", size.getHeight());
                // Video is reported as true for every camera without querying the characteristics.
                cameraDict.put("video", true);

                result.put(cameraDict);
            }
        } catch (JSONException | CameraAccessException | AssertionError e) {
            e.printStackTrace();
        }

        return result;
    }
}
