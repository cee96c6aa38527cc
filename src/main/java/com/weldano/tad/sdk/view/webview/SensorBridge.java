/*
 * Connects the web view's JavaScript sensor commands to the accelerometer, orientation, magnetic
 * and GPS sensors, and sends readings back as messages on SensorMessageHandler. Commands set delay
 * and type, start sensors, open URLs or close the ad. Readings arrive through the SensorCallback
 * methods, each of which copies a template message made at construction, fills in the data, drops
 * any still-queued message with the same what and sends the new one. The enabled flags remember
 * which sensors were requested, so pauseSensors can stop them all and resumeSensors can restart
 * just those.
 */
package com.weldano.tad.sdk.view.webview;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Message;

import com.weldano.tad.sdk.view.ExposureListener;
import com.weldano.tad.sdk.view.webview.sensor.AccelerometerSensor;
import com.weldano.tad.sdk.view.webview.sensor.GpsLocationSensor;
import com.weldano.tad.sdk.view.webview.sensor.MagneticSensor;
import com.weldano.tad.sdk.view.webview.sensor.OrientationSensor;

/**
 * 센서 컨트롤 클래스
 */
public class SensorBridge implements SensorCallback {

    /**
     * Used for the sensor service, the GPS sensor and starting browser activities; a context that
     * is not an activity needs the NEW_TASK flag set in openUrl.
     */
    private Context context;
    
    private AccelerometerSensor accelerometerSensor;
    private OrientationSensor orientationSensor;
    private MagneticSensor magneticSensor;
    private GpsLocationSensor gpsSensor = null;

    /**
     * Set only by the ajsEnableNotify methods, from whether the sensor is running afterwards;
     * pauseSensors leaves them as they are so resumeSensors knows what to restart.
     */
    private boolean accelerometerEnabled = false;
    private boolean orientationEnabled = false;
    private boolean magneticEnabled = false;
    private boolean gpsEnabled = false;
    
    private ExposureListener exposureListener;
    SensorListener listener;

    /**
     * Templates copied with Message.obtain for every send, so they are never sent themselves; each
     * has sensorHandler as target and a fixed what.
     */
    Message sensorConfigMessage;
    Message shakeMessage;
    Message gravitySingleWayMessage;
    Message accelerometerDataMessage;
    Message orientationDataMessage;
    Message magneticDataMessage;
    Message gpsDataMessage;

    /**
     * Created during field initialization, before the constructor body runs, so createMessages can
     * obtain messages from it.
     */
    private SensorMessageHandler sensorHandler = new SensorMessageHandler(this);

    public SensorBridge(Context context) {
        this.context = context;

        // The three motion sensors share one SensorManager, while the GPS sensor is built from the
        // context.
        SensorManager sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
        accelerometerSensor = new AccelerometerSensor(sensorManager, this);
        orientationSensor = new OrientationSensor(sensorManager, this);
        magneticSensor = new MagneticSensor(sensorManager, this);

        gpsSensor = new GpsLocationSensor(this.context, this, false);
        
        createMessages();
    }
    
    private void openUrl(final String url) {
        
        // Null or empty URLs are ignored.
        if (url == null || url.length() <= 0) {
            return;
        }
        
        // Only browsable ACTION_VIEW handlers match, with no explicit component or selector, and
        // NEW_TASK lets the start succeed from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /*
     * 센서와 관련 된 메시지 관련 정리 
     */
    private void createMessages() {

        // Each template gets its what code: 99 sensor state, 11 shake, 21 single-way gravity, 10
        // accelerometer data, 20 orientation data, 30 magnetic data, 40 GPS data; the enable
        // methods report state with these same codes.
        int what = 0;

        what = 99;
        sensorConfigMessage = sensorHandler.obtainMessage(what); 
        
        what = 11;
        shakeMessage = sensorHandler.obtainMessage(what); 
                
        what = 21;
        gravitySingleWayMessage = sensorHandler.obtainMessage(what); 

        what = 10;
        accelerometerDataMessage = sensorHandler.obtainMessage(what); 

        what = 20;
        orientationDataMessage = sensorHandler.obtainMessage(what); 
        
        what = 30;
        magneticDataMessage = sensorHandler.obtainMessage(what); 
        
        what = 40;
        gpsDataMessage = sensorHandler.obtainMessage(what); 
    }

    @Override
    public void onShake() {

        Message message = Message.obtain(shakeMessage);
        // Removing queued messages with the same what first keeps at most one shake pending, so
        // bursts collapse to the latest.
        sensorHandler.removeMessages(message.what);
        message.sendToTarget();
    }

    @Override
    public void onAccelerometerData(float x, float y, float z) {
        
        Message message = Message.obtain(accelerometerDataMessage);
        // Formatter index 0 is used for accelerometer, 1 for orientation and 2 for magnetic
        // readings.
        message.obj = sensorHandler.getFormatter(0).format(x, y, z);
        sensorHandler.removeMessages(message.what);
        message.sendToTarget();
    }
    
    @Override
    public void onGravitySingleWay(int way) {
        
        Message message = Message.obtain(gravitySingleWayMessage);
        message.arg1 = way;
        sensorHandler.removeMessages(message.what);
        message.sendToTarget();
    }

    @Override
    public void onSensorStateChanged(int code, boolean enabled) {
        
        // All state messages share what 99, so a later state change replaces one still queued.
        Message message = Message.obtain(sensorConfigMessage);
        message.arg1 = code;
        // arg2 carries the enabled state as 1 when enabled and 0 otherwise.
        message.arg2 = 0x00;
        
        if (enabled) {
            message.arg2 = 0x01;
        }
        
        
        sensorHandler.removeMessages(message.what);
        message.sendToTarget();
    }
    
    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }

    public void setListener(SensorListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onGpsLocation(String message) {
        
        Message m = Message.obtain(gpsDataMessage);
        m.obj = message;
        sensorHandler.removeMessages(m.what);
        m.sendToTarget();
    }

    @Override
    public void ajsEnableNotifyAccelerometer() {
        // Starting is skipped if already running; the enabled flag and the reported state come
        // from isRunning afterwards, so a start that did not take reports false.
        if (!accelerometerSensor.isRunning()) {
            accelerometerSensor.start();
        }

        accelerometerEnabled = accelerometerSensor.isRunning();

        // Reports code 11 when the accelerometer's type is 0 and 10 otherwise.
        int what = 10;
        switch (accelerometerSensor.getType()) {
            case 0:
                what = 11;
                break;
        }

        onSensorStateChanged(what, accelerometerEnabled);
    }

    @Override
    public void ajsEnableNotifyGpsLocation() {
        if (!gpsSensor.isRunning()) {
            gpsSensor.start();
        }

        gpsEnabled = gpsSensor.isRunning();
        
        // GPS state is reported under code 40 whatever its type.
        onSensorStateChanged(40, gpsEnabled);
    }

    @Override
    public void ajsEnableNotifyMagnetic() {
        if (!magneticSensor.isRunning()) {
            magneticSensor.start();
        }

        magneticEnabled = magneticSensor.isRunning();

        onSensorStateChanged(30, magneticEnabled);
    }

    @Override
    public void ajsEnableNotifyOrientation() {
        if (!orientationSensor.isRunning()) {
            orientationSensor.start();
        }

        this.orientationEnabled = orientationSensor.isRunning();

        // Orientation reports 21 when its type is 0, otherwise 20.
        int what = 20;
        switch (orientationSensor.getType()) {
            case 0:
                what = 21;
                break;
        }
        onSensorStateChanged(what, orientationEnabled);
    }

    @Override
    public void ajsOpenFullBrowser(String url) {
        openUrl(url);
    }

    @Override
    public void ajsSelfPopupClose() {
        
        // Closing is handed to the exposure listener; without one the command does nothing.
        if (exposureListener != null) {
            exposureListener.onClose();
        }
    }

    @Override
    public void ajsSetAccelerometerSensorDelay(int delay) {
        accelerometerSensor.setDelay(delay);
    }

    @Override
    public void ajsSetAccelerometerSensorType(int value) {
        accelerometerSensor.setType(value);
    }

    @Override
    public void ajsSetGpsLocationSensorDelay(int delay) {
        gpsSensor.setDelay(delay);
    }

    @Override
    public void ajsSetGpsLocationSensorType(int value) {        
        gpsSensor.setType(value);
    }

    @Override
    public void ajsSetMagneticSensorDelay(int delay) {
        magneticSensor.setDelay(delay);
    }

    @Override
    public void ajsSetMagneticSensorType(int value) {
        magneticSensor.setType(value);
    }

    @Override
    public void ajsSetOrientationSensorDelay(int delay) {
        orientationSensor.setDelay(delay);
    }

    @Override
    public void ajsSetOrientationSensorType(int value) {
        
        orientationSensor.setType(value);
    }

    public void resumeSensors() {

        // Restarts only sensors enabled through a JavaScript command that are not already running.
        if (accelerometerEnabled) {
            if (!accelerometerSensor.isRunning()) {
                accelerometerSensor.start();
            }
        }

        if (orientationEnabled) {
            if (!orientationSensor.isRunning()) {
                orientationSensor.start();
            }
        }

        if (magneticEnabled) {
            if (!magneticSensor.isRunning()) {
                magneticSensor.start();
            }
        }

        if (gpsEnabled) {
            if (!gpsSensor.isRunning()) {
                gpsSensor.start();
            }
        }
    }

    @Override
    public void onMagneticData(float x, float y, float z) {

        Message message = Message.obtain(magneticDataMessage);
        message.obj = sensorHandler.getFormatter(2).format(x, y, z);
        sensorHandler.removeMessages(message.what);
        message.sendToTarget();
    }

    public void pauseSensors() {

        // Stops every running sensor but keeps the enabled flags, so a later resumeSensors
        // restarts the same set.
        if (accelerometerSensor.isRunning()) {
            accelerometerSensor.stop();
        }
        if (orientationSensor.isRunning()) {
            orientationSensor.stop();
        }
        if (magneticSensor.isRunning()) {
            magneticSensor.stop();
        }
        if (gpsSensor.isRunning()) {
            gpsSensor.stop();
        }
    }

    @Override
    public void onOrientationData(float x, float y, float z) {
         
        Message message = Message.obtain(orientationDataMessage);
        message.obj = sensorHandler.getFormatter(1).format(x, y, z);
        sensorHandler.removeMessages(message.what);
        message.sendToTarget();
    }
}
