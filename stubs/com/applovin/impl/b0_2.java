package com.applovin.impl;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Stand-in for the AppLovin SDK's sensor helper that a merged branch calls: b registers a listener for a sensor. */
public final class b0_2 {
    private final SensorManager sensorManager;

    public b0_2(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public static void b(b0_2 owner, SensorEventListener listener, Sensor sensor, int rate) {
        owner.sensorManager.registerListener(listener, sensor, rate);
    }
}
