/*
 * Reports the device tilting face up or face down by smoothing the accelerometer's z axis and
 * telling a TiltListener when the smoothed value crosses 0.8 or -0.8. start asks for accelerometer
 * samples and for app pause and resume broadcasts. A pause drops only the sensor, and a resume
 * calls start again; stop drops both.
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

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TiltDetector implements SensorEventListener, AppLovinBroadcastManager.Receiver
{
    private final CoreSdk sdk;
    private final TiltDetector.TiltListener listener;
    private final SensorManager sensorManager;
    /**
     * Starts at 0 and carries across pauses, since start never resets it.
     */
    private float smoothedTilt;

    private final Sensor accelerometer;

    public TiltDetector(CoreSdk coreSdk, TiltListener tiltListener)
    {
        sdk = coreSdk;
        sensorManager = (SensorManager) sdk.getContext().getSystemService( Context.SENSOR_SERVICE );
        accelerometer = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
        listener = tiltListener;
    }

    public void start()
    {
        // Clearing any earlier registration first lets start run again on each resume without
        // adding a second registration.
        sensorManager.unregisterListener( this );

        // The requested sampling period is 50 ms, passed as 50000 microseconds.
        sensorManager.registerListener( this, accelerometer, (int) TimeUnit.MILLISECONDS.toMicros( 50 ) );

        // Register pause/resume listeners
        sdk.getBroadcastManager().unregisterReceiver( this );
        sdk.getBroadcastManager().registerReceiver( this, new IntentFilter( "com.applovin.application_paused" ) );
        sdk.getBroadcastManager().registerReceiver( this, new IntentFilter( "com.applovin.application_resumed" ) );
    }

    public void stop()
    {
        sdk.getBroadcastManager().unregisterReceiver( this );
        sensorManager.unregisterListener( this );
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // No-op
    }

    public void onReceive(final Context context, final Intent intent, final Map<String, Object> extras)
    {
        final String action = intent.getAction();

        if ( "com.applovin.application_paused".equals( action ) )
        {
            sensorManager.unregisterListener( this );
        }
        else if ( "com.applovin.application_resumed".equals( action ) )
        {
            start();
        }
    }

    @Override
    public void onSensorChanged(final SensorEvent event)
    {
        if ( event.sensor.getType() != Sensor.TYPE_ACCELEROMETER )
        {
            // Filter out unwanted sensor events that were not registered by us
            return;
        }

        // Divides z acceleration by gravity and clamps it to [-1, 1]; a reading of 9.81 while
        // lying face up gives 1.
        final float tilt = Math.max( Math.min( event.values[2] / 9.81f, 1.0f ), -1.0f );
        final float previousTilt = smoothedTilt;
        // Averages the new tilt equally with the previous value; e.g. previous 0.7 and new tilt
        // 1.0 give 0.85, which crosses 0.8 and fires onTiltUp once, while later values above 0.8
        // do not fire again.
        smoothedTilt = previousTilt * .5f + tilt * .5f;

        // Notify only when the smoothed tilt crosses the threshold
        if ( previousTilt < .8f && smoothedTilt > .8f )
        {
            listener.onTiltUp();
        }
        else if ( previousTilt > -.8f && smoothedTilt < -.8f )
        {
            listener.onTiltDown();
        }
    }

    public interface TiltListener
    {
        void onTiltDown();
        void onTiltUp();
    }
}
