// Stand-in for the NRTC real-time AV engine: watches the accelerometer while the camera runs and, once the phone has
// moved and come to rest again, tells its listener to focus anew. The capturer registers it with its SensorManager.
package com.netease.nrtc.video.camera1;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class MotionFocusController implements SensorEventListener {
    private static final float MOVE_THRESHOLD = 1.5f;
    private static final float REST_THRESHOLD = 0.3f;

    final SensorManager sensorManager;
    final Sensor sensor;
    boolean registered;
    MotionListener motionListener;

    private float lastX;
    private float lastY;
    private float lastZ;
    private boolean hasLast;
    private boolean moving;

    MotionFocusController(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /** Forgets the last reading, so a new registration starts at rest. */
    void prepare() {
        hasLast = false;
        moving = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (hasLast) {
            float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
            if (delta > MOVE_THRESHOLD) {
                moving = true;
            } else if (moving && delta < REST_THRESHOLD) {
                moving = false;
                if (motionListener != null) {
                    motionListener.onMotionDetected();
                }
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    interface MotionListener {
        void onMotionDetected();
    }
}
