/*
 * Mutable holder for one sensor and location reading: latitude, longitude, altitude, speed,
 * heading, accuracy, satellite count, three accelerometer axes, one gyroscope axis and a shake
 * flag, plus a success flag and an error code. All values start at zero or false and are set and
 * read through plain accessors, with no checks or conversions. Success and the error code are
 * separate fields; setting one does not change the other.
 */
package com.bytedance.sdk.openadsdk.core;

public class SensorData {
    private boolean shaking;
    private double altitude;
    private double latitude;
    private double longitude;
    private double heading;
    private double accuracy;
    private float accelY;
    private float gyroX;
    private float accelZ;
    private int satellites;
    private double speed;
    private float accelX;
    private boolean success;
    private int errorCode;

    public void setAccelZ(float f) {
        this.accelZ = f;
    }

    public void setLatitude(double d) {
        this.latitude = d;
    }

    public void setAccelY(float f) {
        this.accelY = f;
    }

    public void setSensorMode(int i) {
    }

    public boolean isShaking() {
        return this.shaking;
    }

    public void setShaking(boolean z) {
        this.shaking = z;
    }

    public void setSensorTag(String str) {
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLongitude(double d) {
        this.longitude = d;
    }

    public void setSatellites(int i) {
        this.satellites = i;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setAltitude(double d) {
        this.altitude = d;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public void setGyroX(float f) {
        this.gyroX = f;
    }

    public void setSpeed(double d) {
        this.speed = d;
    }

    public void setAccelX(float f) {
        this.accelX = f;
    }

    public void setHeading(double d) {
        this.heading = d;
    }

    public double getSpeed() {
        return this.speed;
    }

    public double getHeading() {
        return this.heading;
    }

    public float getAccelZ() {
        return this.accelZ;
    }

    public double getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(double d) {
        this.accuracy = d;
    }

    public int getSatellites() {
        return this.satellites;
    }

    public float getAccelY() {
        return this.accelY;
    }

    public float getAccelX() {
        return this.accelX;
    }

    public float getGyroX() {
        return this.gyroX;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean z) {
        this.success = z;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }
}
