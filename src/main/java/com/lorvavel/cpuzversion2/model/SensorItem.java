/*
 * Holds one sensor row. The type and name are fixed at construction, the value text is replaced on
 * each reading, and getUnit maps the Android sensor type to the suffix shown after the number.
 */
package com.lorvavel.cpuzversion2.model;

import android.hardware.Sensor;

/**
 * One row of the sensor list: a sensor's type and name, and its last reading as text.
 */
public class SensorItem {

    private int type;
    private String name;
    /**
     * Stays null until the first reading is set.
     */
    private String value;

    public SensorItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The unit of the type's readings; rotation vectors and unknown types have none.
     */
    public String getUnit() {
        // Every unit but degrees starts with a space so it can be appended straight to a number,
        // e.g. "123.5" becomes "123.5 lx"; the uncalibrated types share the unit of their
        // calibrated ones.
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
            case Sensor.TYPE_ACCELEROMETER_UNCALIBRATED:
            case Sensor.TYPE_GRAVITY:
            case Sensor.TYPE_LINEAR_ACCELERATION:
                return " m/s\u00B2";
            case Sensor.TYPE_MAGNETIC_FIELD:
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                return " \u03BCT";
            case Sensor.TYPE_GYROSCOPE:
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                return " rad/s";
            case Sensor.TYPE_LIGHT:
                return " lx";
            case Sensor.TYPE_PROXIMITY:
                return " cm";
            case Sensor.TYPE_ORIENTATION:
                return "\u00B0";
            case Sensor.TYPE_STEP_DETECTOR:
            case Sensor.TYPE_STEP_COUNTER:
                return " steps";
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                return " \u00B0C";
            default:
                return "";
        }
    }
}
