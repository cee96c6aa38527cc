/*
 * Mutable holder for one camera's facing direction and orientation, with two facing codes.
 */
package com.ixterix.camera;

public class CameraInfo {
	public static final int CAMERA_FACING_BACK = 0;
	public static final int CAMERA_FACING_FRONT = 1;

	public int orientation;
	public int facing;
}
