/*
 * Shows every sensor the device reports in a scrolling list and keeps each row's reading current.
 * onCreateView inflates the layout and tries to load a native ad. It then calls setupViews to wire
 * the list and back button, and loadSensors to build one SensorItem per sensor, register this
 * fragment as listener for each, and hand the items to SensorAdapter. Each onSensorChanged call
 * rewrites the value text of rows whose type matches the event's sensor and refreshes the adapter.
 * onDestroy unregisters the listener. setupViews must run before loadSensors, because loadSensors
 * sets its adapter on recyclerView.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.adapter.SensorAdapter;
import com.lorvavel.cpuzversion2.model.SensorItem;
import com.lorvavel.cpuzversion2.utils.AdLoader;
import com.lorvavel.cpuzversion2.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SensorFragment extends Fragment implements SensorEventListener {

    SensorManager sensorManager;
    /**
     * Kept after loadSensors so onDestroy can tell whether any listener was registered.
     */
    List<Sensor> sensors;

    /**
     * Rows are matched to events by sensor type, not by index, so when two sensors share a type,
     * an event from either rewrites both rows.
     */
    ArrayList<SensorItem> sensorItems;
    RecyclerView recyclerView;
    SensorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_sensor, viewGroup, false);

        try {
            // Any ad failure is caught and printed so the sensor list is still built.
            AdLoader.loadNativeAd("YOUR_AD_UNIT_ID", (LinearLayout) view.findViewById(R.id.lnNative), getActivity(), "YOUR_AD_UNIT_ID", R.layout.native_fb_large, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupViews(view);
        loadSensors();
        return view;

    }

    private void setupViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvSensor);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        ((ImageView) view.findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The back image closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }


    private void loadSensors() {

        sensorItems = new ArrayList<>();

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // With TYPE_ALL every sensor is returned; an empty list yields an empty adapter and no
        // registrations.
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

        for (int i = 0; i < sensors.size(); i++) {

            Sensor sensor = sensors.get(i);

            // Events are dispatched on the main thread, so none reaches onSensorChanged before the
            // adapter below is assigned.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            // The row starts with only type and name; its value text is filled in by later events.
            sensorItems.add(new SensorItem(sensor.getType(), sensor.getName()));
        }
        adapter = new SensorAdapter(sensorItems, getActivity());
        recyclerView.setAdapter(adapter);

    }


    /**
     * Accuracy changes are ignored; rows show only the latest values.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * At most one of the type blocks below matches a given event. Multi-axis readings are built as
     * label, value from AppUtils.round(value, 1) and the row's unit, with no separator between a
     * unit and the next label.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        final float alpha = 0.97f;
        float[] gravity = new float[3];


        // The four acceleration-style types share the X/Y/Z format taken from values[0..2].
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER || sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER_UNCALIBRATED || sensorEvent.sensor.getType() ==
                Sensor.TYPE_GRAVITY || sensorEvent.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    sensorItems.get(i).setValue("X= " + AppUtils.round(sensorEvent.values[0], 1) + sensorItems.get(i).getUnit() + "Y= " + AppUtils.round(sensorEvent.values[1], 1) + sensorItems.get(i).getUnit() + "Z=" + AppUtils.round
                            (sensorEvent.values[2], 1) + sensorItems.get(i).getUnit());
                }
            }
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD || sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    // Low-pass filtered values; only the magnitude is shown
                    gravity[0] = alpha * gravity[0] + (1 - alpha) * sensorEvent.values[0];
                    gravity[1] = alpha * gravity[1] + (1 - alpha) * sensorEvent.values[1];
                    gravity[2] = alpha * gravity[2] + (1 - alpha) * sensorEvent.values[2];
                    // The shown magnitude is sqrt(x² + y² + z²) of the raw event values, e.g. 3,
                    // 4, 0 gives 5.
                    float sumAccels = (float) Math.sqrt(Math.pow(sensorEvent.values[0], 2) + Math.pow(sensorEvent.values[1], 2) + Math.pow(sensorEvent.values[2], 2));
                    sensorItems.get(i).setValue(AppUtils.round(sumAccels, 1) + sensorItems.get(i).getUnit());


                }
            }
        }

        // Gyroscope readings use the same X/Y/Z layout as the acceleration types.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE || sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    sensorItems.get(i).setValue("X= " + AppUtils.round(sensorEvent.values[0], 1) + sensorItems.get(i).getUnit() + "Y= " +
                            AppUtils.round(sensorEvent.values[1], 1) + sensorItems.get(i).getUnit() + "Z=" + AppUtils.round(sensorEvent.values[2], 1) + sensorItems.get(i).getUnit());
                }
            }
        }

        // Light and proximity report a single value in values[0].
        if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    sensorItems.get(i).setValue(AppUtils.round(sensorEvent.values[0], 1) + sensorItems.get(i).getUnit());
                }
            }
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    sensorItems.get(i).setValue(AppUtils.round(sensorEvent.values[0], 1) + sensorItems.get(i).getUnit());
                }
            }
        }
        // For this type, values[0..2] are azimuth, pitch and roll, in that order.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    sensorItems.get(i).setValue("Azimuth= " + AppUtils.round(sensorEvent.values[0], 1) + sensorItems.get(i).getUnit() + "Pitch= " +
                            AppUtils.round(sensorEvent.values[1], 1) + sensorItems.get(i).getUnit() + "Roll= " + AppUtils.round(sensorEvent.values[2], 1) + sensorItems.get(i).getUnit());
                }
            }
        }

        // Only the first three components of the rotation vector are shown, even when the event
        // carries more.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR || sensorEvent.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR || sensorEvent.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    sensorItems.get(i).setValue("X= " + AppUtils.round(sensorEvent.values[0], 1) + sensorItems.get(i).getUnit() + "Y= " + AppUtils.round(sensorEvent.values[1], 1) + sensorItems.get(i).getUnit() + "Z= " + AppUtils.round(sensorEvent.values[2], 1) + sensorItems.get(i).getUnit());
                }
            }
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_DETECTOR || sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    // The int cast truncates, e.g. a count of 1234.0 shows as 1234.
                    sensorItems.get(i).setValue((int) sensorEvent.values[0] + sensorItems.get(i).getUnit());
                }
            }
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {

            for (int i = 0; i < sensorItems.size(); i++) {
                if (sensorItems.get(i).getType() == sensorEvent.sensor.getType()) {
                    // Truncates toward zero, so 23.7 shows as 23 and -0.5 as 0.
                    sensorItems.get(i).setValue((int) sensorEvent.values[0] + sensorItems.get(i).getUnit());
                }
            }
        }
        // Runs on every event from every registered sensor, including types no block above
        // handles, and rebinds all rows.
        adapter.notifyDataSetChanged();
    }

    // Stops all sensor updates
    @Override
    public void onDestroy() {

        super.onDestroy();
        // sensors is null when loadSensors never ran, and empty when the device lists no sensors;
        // in both cases nothing was registered.
        if (sensors == null || sensors.size() == 0) {
            return;
        }

        for (int i = 0; i < sensors.size(); i++) {
            // The one-argument call removes this listener from every sensor at once.
            sensorManager.unregisterListener(this);
        }
    }
}
