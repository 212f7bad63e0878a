/*
 * Tracks device tilt from the gravity sensor and a decaying total of gyroscope rotation for other
 * SDK code to read. The constructor reads the sensors and the sampling settings and subscribes to
 * the SDK's pause and resume broadcasts, but it does not start the sensors. registerSensors starts
 * them, onReceive stops them on pause and restarts them on resume, and onSensorChanged updates the
 * two values that the getters return.
 */
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.setting.SettingKeys;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("FieldCanBeLocal")
public class SensorTiltTracker implements SensorEventListener, AppLovinBroadcastManager.Receiver {
    private final CoreSdk sdk;
    private final SensorManager sensorManager;
    private final Sensor gravitySensor;
    private final Sensor gyroscopeSensor;
    /**
     * Read once in the constructor, so later setting changes do not affect the rate until a new
     * tracker is built.
     */
    private final int sampleIntervalMs;
    private final float motionDecayFactor;
    private float[] gravityValues;
    /**
     * Each gyroscope reading first decays this total, so it reflects recent motion more than older
     * motion.
     */
    private float accumulatedMotion;

    public SensorTiltTracker(CoreSdk sdk) {
        this.sdk = sdk;

        sensorManager = (SensorManager) sdk.getContext().getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sampleIntervalMs = sdk.getStoredSettingValue(SettingKeys.sensorSampleInterval);
        motionDecayFactor = sdk.getStoredSettingValue(SettingKeys.sensorMotionDecay);

        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_paused"));
        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_resumed"));
    }

    public void registerSensors() {
        // Unregistering first lets registerSensors be called again, as on resume, without adding
        // the listener twice.
        sensorManager.unregisterListener(this);

        if (sdk.getSettingsManager().getValue(SettingKeys.gravityTrackingEnabled)) {
            // registerListener takes microseconds, so a 100 ms setting becomes 100000.
            sensorManager.registerListener(this, gravitySensor, (int) TimeUnit.MILLISECONDS.toMicros(sampleIntervalMs));
        }
        if (sdk.getSettingsManager().getValue(SettingKeys.gyroscopeTrackingEnabled)) {
            sensorManager.registerListener(this, gyroscopeSensor, (int) TimeUnit.MILLISECONDS.toMicros(sampleIntervalMs));
        }
    }

    public float getAccumulatedMotion() {
        return accumulatedMotion;
    }

    public float getTiltDegrees() {
        // Returns 0 until the first gravity event arrives.
        if (gravityValues == null) return 0f;

        // Angle between the device's z axis and the gravity vector
        // Readings a little above 9.81 are clamped, as acos gives NaN outside -1..1.
        double gravity = Math.max(-1, Math.min(1, gravityValues[2] / 9.81f));
        // A device lying face up reads z about 9.81, giving acos(1) = 0°. Held upright, z is about
        // 0, giving 90°. Face down gives about 180°.
        return (float) Math.toDegrees(Math.acos(gravity));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onReceive(Context context, Intent intent, Map<String, Object> extraInfo) {
        final String intentAction = intent.getAction();
        if ("com.applovin.application_paused".equals(intentAction)) {
            sensorManager.unregisterListener(this);
        } else if ("com.applovin.application_resumed".equals(intentAction)) {
            registerSensors();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            // The event's values array is kept by reference rather than copied.
            gravityValues = event.values;
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Decay the previous total, then add the current rotation on all three axes
            accumulatedMotion *= motionDecayFactor;

            // For example, with a decay of 0.9, a total of 10 and readings (1, -2, 0.5), the new
            // total is 9 + 3.5 = 12.5.
            accumulatedMotion += Math.abs(event.values[0])
                    + Math.abs(event.values[1])
                    + Math.abs(event.values[2]);
        }
    }
}
