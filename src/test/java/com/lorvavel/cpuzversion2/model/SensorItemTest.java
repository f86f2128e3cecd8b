/*
 * Checks that SensorItem picks its display unit from the sensor type alone. Each item is built
 * with an empty second argument, and getUnit() is compared for every listed type.
 */
package com.lorvavel.cpuzversion2.model;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;

public class SensorItemTest {

    /**
     * The type goes into the failure message, so a failing run names which of several types passed
     * in one call gave the wrong unit.
     */
    private static void assertUnit(String unit, int... types) {
        for (int type : types) {
            assertEquals("type " + type, unit, new SensorItem(type, "").getUnit());
        }
    }

    @Test
    public void unitFollowsTheSensorType() {
        assertUnit(" m/s\u00B2", Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ACCELEROMETER_UNCALIBRATED, Sensor.TYPE_GRAVITY, Sensor.TYPE_LINEAR_ACCELERATION);
        assertUnit(" \u03BCT", Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        assertUnit(" rad/s", Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
        assertUnit(" lx", Sensor.TYPE_LIGHT);
        assertUnit(" cm", Sensor.TYPE_PROXIMITY);
        // Orientation is the only expected unit with no leading space.
        assertUnit("\u00B0", Sensor.TYPE_ORIENTATION);
        assertUnit(" steps", Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_STEP_COUNTER);
        assertUnit(" \u00B0C", Sensor.TYPE_AMBIENT_TEMPERATURE);
        // These types, pressure among them, expect an empty unit.
        assertUnit("", Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR, Sensor.TYPE_PRESSURE);
    }
}
