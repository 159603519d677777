package com.fenverix;

import android.hardware.Camera;

/**
 * Pairs a Camera instance with its id.
 *
 */
public class CameraHolder {
	public final Camera camera;
	/**
	 * The id is stored as given, without any range check.
	 */
	public final int cameraId;

	/**
	 * Rejecting null here guarantees the camera field is never null.
	 */
	public CameraHolder(Camera camera, int cameraId) {
		if (camera == null) throw new NullPointerException("Camera cannot be null");
		this.camera = camera;
		this.cameraId = cameraId;
	}

	/** Ensures that a null is not wrapped within a CameraHolder class. */
	public static CameraHolder wrap(Camera camera, int cameraId) {
		if (camera == null) return null;
		return new CameraHolder(camera, cameraId);
	}
}
