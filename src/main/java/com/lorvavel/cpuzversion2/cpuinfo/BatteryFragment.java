/*
 * Shows the battery's design capacity and its live state on one fragment. The capacity is read
 * once, by reflection on the hidden PowerProfile class, and written straight to capacityText. The
 * remaining fields come from an ACTION_BATTERY_CHANGED receiver registered on the host activity.
 * Because that broadcast is sticky, the receiver gets the current state as soon as it is
 * registered and then again on each change. onCreateView requests a native ad, binds the views and
 * registers the receiver, in that order, and onDestroy unregisters the receiver from the same
 * activity.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.utils.AdLoader;

public class BatteryFragment extends Fragment {

    /**
     * Kept in a field so onDestroy can unregister the same instance from the activity.
     */
    BroadcastReceiver batteryReceiver;
    TextView healthText, levelText, powerSourceText, statusText, technologyText, temperatureText, voltageText, capacityText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery, container, false);
        try {
            AdLoader.loadNativeAd("YOUR_NATIVE_AD_UNIT_ID", (LinearLayout) view.findViewById(R.id.lnNative), getActivity(), "YOUR_NATIVE_AD_UNIT_ID", com.globalhell.cpuz.R.layout.native_fb_large, true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Must run before registerBatteryReceiver(), which writes capacityText at once and whose
        // receiver writes the other fields.
        bindViews(view);


        registerBatteryReceiver();

        return view;
    }


    private void registerBatteryReceiver() {
        // The cast drops the fraction, so 3000.7 becomes 3000; it shows 0 mAh when reflection
        // fails.
        int capacity = (int) getBatteryCapacity(getActivity());
        capacityText.setText(capacity + " mAh");


        // Sticky broadcast: registering returns the last battery state and delivers it to the
        // receiver right away, so the fields fill in without waiting for a change.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // FULL counts as charging, so the chain below shows "Full" for FULL, "Charging"
                // for CHARGING, and "Not charging" for every other status, including the -1 used
                // when the extra is missing.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                if (!isCharging) {
                    statusText.setText("Not charging");
                } else if (isCharging && status == BatteryManager.BATTERY_STATUS_FULL) {
                    statusText.setText("Full");
                } else if (isCharging) {
                    statusText.setText("Charging");
                }
                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);


                // An unplugged battery reports 0 and a missing extra gives -1; both fall through
                // to "Battery".
                if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                    powerSourceText.setText("AC");
                } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                    powerSourceText.setText("USB Port");
                } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                    powerSourceText.setText("Wireless");
                } else {
                    powerSourceText.setText("Battery");
                }


                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // The multiplication comes before the division so integer math does not truncate
                // to 0; for example, level 90 on scale 200 gives 9000 / 200 = 45.
                int batteryPct = (level * 100 / scale);
                levelText.setText(batteryPct + " %");


                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                // This extra is reported in millivolts, so it is shown as read.
                voltageText.setText(voltage + " mV");


                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                // The extra is in tenths of a degree, and integer division truncates: 357 shows as
                // 35 °C.
                temperatureText.setText(temp / 10 + " \u00B0C");


                String tech = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                // getStringExtra returns null when the extra is absent.
                technologyText.setText(tech);


                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                // Any other value, including the -1 default, leaves the previous text in place.
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        healthText.setText("Unknown");
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthText.setText("Good");
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        healthText.setText("Over heat");

                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthText.setText("Dead");
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        healthText.setText("Over Voltage");
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        healthText.setText("Unspecified Failure");
                        break;
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        healthText.setText("Cold");
                        break;
                }
            }
        };
        // The receiver is registered on the activity, not the fragment, so it must be unregistered
        // from that same activity.
        getActivity().registerReceiver(batteryReceiver, ifilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // batteryReceiver is null only if registerBatteryReceiver() never ran, which is the only case
        // where nothing is unregistered.
        if (batteryReceiver != null) {
            getActivity().unregisterReceiver(batteryReceiver);
        }
    }

    // design capacity in mAh, read through the hidden PowerProfile class
    public double getBatteryCapacity(Context context) {
        Object powerProfile;
        // Stays 0 if the class, its constructor or its method cannot be found or invoked; the
        // exception is printed and 0 is returned.
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);

            // invoke boxes the method's double result, hence the cast to Double before unboxing.
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;

    }

    /**
     * The back button finishes the whole host activity, not just this fragment.
     */
    private void bindViews(View view) {
        healthText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvHelthBattery);
        levelText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvLevelBattery);
        powerSourceText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvPowserSourceBattery);
        statusText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvStatusBattery);
        technologyText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvTechnologyBattery);
        temperatureText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvTemperatureBattery);
        voltageText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvVoltageBattery);
        capacityText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvCapacityBattery);


        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
