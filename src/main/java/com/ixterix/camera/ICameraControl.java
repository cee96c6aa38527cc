/*
 * Base camera control type with default bodies: getCameraInfo leaves info unchanged, open returns
 * null, and getNumberOfCameras returns zero.
 */
package com.ixterix.camera;

import android.hardware.Camera;

public abstract class ICameraControl {
    public static void getCameraInfo(int cameraId, CameraInfo info){
    }
    public static Camera open(int cameraId){
    	return null;
    }
    public int getNumberOfCameras(){
    	return 0;
    }
}
