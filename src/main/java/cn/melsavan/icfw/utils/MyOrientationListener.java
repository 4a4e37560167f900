/*
 * Wraps the device orientation sensor. start() gets the sensor service and registers this object
 * for orientation events at UI rate, or calls the SensorDialog callback when no such sensor
 * exists; stop() unregisters it. Each event's azimuth is snapped to 0, 90, 180 or 270 when within
 * 1.5 degrees of one of them, and passed to the OnOrientationListener only if it moved more than
 * one degree since the previous event. Set both callbacks before calling start(), and call start()
 * before stop(), which uses the manager start() obtained.
 */
package cn.melsavan.icfw.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MyOrientationListener implements SensorEventListener {

    private SensorManager sensorManager;

    private Sensor sensor;

    /**
     * Azimuth of the previous event after snapping, updated on every orientation event whether
     * reported or not, so a slow turn of under one degree per event is never reported.
     */
    private float lastX;

    private OnOrientationListener onOrientationListener;
    private SensorDialog sensorDialog = null;
    private Context context;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得方向传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_UI);

        } else {
            // With no sensor nothing is registered, so this callback is the only sign of failure.
            if (sensorDialog != null) {
                sensorDialog.noSensorDialog();
            }
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // Example: lastX 89.0 and x 90.3 differ by 1.3, so x falls in 88.5 to 91.5, becomes
            // 90, is reported, and lastX becomes 90.
            if (Math.abs(x - lastX) > 1.0) {
                if (x >= 88.5 && x <= 91.5) {
                    x = 90;
                } else if (x >= 178.5 && x <= 181.5) {
                    x = 180;
                } else if (x >= 268.5 && x <= 271.5) {
                    x = 270;
                } else if (x > 358.5 && x <= 360) {
                    x = 0;
                } else if (x >= 0 && x <= 1.5) {
                    x = 0;
                }
                onOrientationListener.onOrientationChanged(x);
            }
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface SensorDialog {
        void noSensorDialog();
    }

    public SensorDialog getSensorDialog() {
        return sensorDialog;
    }

    public void setSensorDialog(SensorDialog sensorDialog) {
        this.sensorDialog = sensorDialog;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    public void setOnOrientationListener(
            OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }
}
