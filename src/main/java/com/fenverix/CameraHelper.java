/*
 * Picks a camera index and opens it: findCameraId returns a non-negative request if it is in
 * range, otherwise the first back-facing camera or index 0, and -1 when there are no cameras or
 * the request is too large. openCamera opens that index, or returns null on -1.
 */
package com.fenverix;

import android.hardware.Camera;
import android.util.Log;

public final class CameraHelper {

  public static final String LOG_TAG = "com.fenverix.ss1";

  public static int findCameraId(int targetCameraId) {
    int cameraId = -1;
    final int numberOfCameras = Camera.getNumberOfCameras();

    boolean idSet = false;

    if (numberOfCameras == 0) {
      Log.w(LOG_TAG, "No cameras!");
      return cameraId;
    } else if(targetCameraId >= 0) {
        // A non-negative request, e.g. 5, is kept as is and only range-checked below; any negative
        // value falls through to the back-facing search.
        cameraId = targetCameraId;
        idSet = true;
    }

    if(!idSet) {
        int defaultId = -1;
        for (int i = 0; i < numberOfCameras; i++) {
          Camera.CameraInfo info = new Camera.CameraInfo();
          Camera.getCameraInfo(i, info);
          if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            defaultId = i;
            break;
          }
        }

        // With, say, two cameras and neither back-facing, defaultId stays -1, so index 0 is used.
        if (-1 == defaultId) {
          defaultId = 0;
        }

        cameraId = defaultId;
    }

    if(cameraId < numberOfCameras) {
        return cameraId;
    } else if(idSet) {
        // The requested camera id is out of range
        return -1;
    }
    return 0;
  }

  public static Camera openCamera(int targetCameraId) {
    int cameraId = findCameraId(targetCameraId);
    if (-1 == cameraId) {
      return null;
    }
    Camera camera = Camera.open(cameraId);
    return camera;
  }

}
