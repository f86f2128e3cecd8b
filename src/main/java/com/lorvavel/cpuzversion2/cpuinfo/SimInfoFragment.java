/*
 * Shows SIM, telephony and current data-network details in a fixed set of text views. onCreateView
 * tries to load a native ad, binds views in setupViews, then calls updateSimInfo to fill them. SIM
 * fields are set only when isSimReady reports a SIM present. Network fields depend on whether the
 * active connection is mobile, Wi-Fi or neither. isSimReady also assigns the telephonyManager
 * field that updateSimInfo reads right after, so it must be called first. The two IP helpers walk
 * the network interfaces in order and return the first non-loopback address that fits.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.utils.AdLoader;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class SimInfoFragment extends Fragment {

    TextView tvImei, tvOperatorName, tvSerialNumber, tvCountryCode, tvSignalStrength, tvRoaming, tvPhoneNumber,
            tvNetworkType, tvIpAddress, tvBssid, tvMacAddress, tvLinkSpeed;

    LinearLayout lnDataNetwork, lnOnlyWifi;

    /**
     * Assigned only inside isSimReady.
     */
    TelephonyManager telephonyManager;
    WifiManager wifiManager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_sim, viewGroup, false);

        try {
            AdLoader.loadNativeAd("YOUR_AD_UNIT_ID", (LinearLayout) view.findViewById(R.id.lnNative), getActivity(), "YOUR_AD_UNIT_ID", R.layout.native_fb_large, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setupViews(view);
        updateSimInfo();
        return view;
    }

    private void updateSimInfo() {

        // When no SIM is present or the lookup throws, the SIM text views keep whatever the layout
        // gives them.
        if (isSimReady(getActivity())) {
            // getDeviceId falls back to ANDROID_ID when the telephony ID is missing or empty.
            tvImei.setText(getDeviceId());

            tvOperatorName.setText(telephonyManager.getSimOperatorName());
            tvSerialNumber.setText(telephonyManager.getSimSerialNumber());
            tvCountryCode.setText(telephonyManager.getNetworkCountryIso());
            if (telephonyManager.isNetworkRoaming()) {
                tvRoaming.setText(telephonyManager.isNetworkRoaming() + "");
            } else {
                tvRoaming.setText("No Roaming");
            }

            tvPhoneNumber.setText(telephonyManager.getLine1Number());
        }

        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        // Mobile is checked first. A mobile connection hides the Wi-Fi-only rows (BSSID, MAC, link
        // speed), and no connection hides the whole data-network section.
        if (isMobileConnected()) {
            lnOnlyWifi.setVisibility(View.GONE);
            tvNetworkType.setText("Mobile");
            // Each helper is called twice, so the interfaces are walked four times; null from
            // either leaves the IP row unchanged.
            if (getAnyIpAddress() != null && getIpv4Address() != null) {
                tvIpAddress.setText(getIpv4Address() + " (Ipv4)\n" + getAnyIpAddress() + " (Ipv6)");
            }
        } else if (isWifiConnected()) {
            tvNetworkType.setText("Wifi (" + connectionInfo.getSSID() + ")");
            tvBssid.setText(connectionInfo.getBSSID());
            tvMacAddress.setText(connectionInfo.getMacAddress());
            // WifiInfo reports link speed in Mbps, so the value is shown with that suffix as is.
            tvLinkSpeed.setText(connectionInfo.getLinkSpeed() + " Mbps");
            if (getAnyIpAddress() != null && getIpv4Address() != null) {
                tvIpAddress.setText(getIpv4Address() + " (Ipv4)\n" + getAnyIpAddress() + " (Ipv6)");
            }
        } else {
            lnDataNetwork.setVisibility(View.GONE);
        }


    }

    private void setupViews(View view) {
        tvImei = (TextView) view.findViewById(R.id.tvImeiSim);
        tvOperatorName = (TextView) view.findViewById(R.id.tvOperatorNameSim);
        tvSerialNumber = (TextView) view.findViewById(R.id.tvSimSerialNumberSim);
        tvCountryCode = (TextView) view.findViewById(R.id.tvCountryCodeSim);
        tvSignalStrength = (TextView) view.findViewById(R.id.tvSignalStrengthSim);
        tvRoaming = (TextView) view.findViewById(R.id.tvRoadmingSim);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tvMyPhoneNumberSim);

        lnDataNetwork = (LinearLayout) view.findViewById(R.id.lnDataNetworlSim);
        lnOnlyWifi = (LinearLayout) view.findViewById(R.id.lnOnlyWifiSim);
        tvNetworkType = (TextView) view.findViewById(R.id.tvDataNetworkTypeSim);
        tvIpAddress = (TextView) view.findViewById(R.id.tvIpAddressSim);
        tvBssid = (TextView) view.findViewById(R.id.tvBSSIDSim);
        tvMacAddress = (TextView) view.findViewById(R.id.tvMacAddressSim);
        tvLinkSpeed = (TextView) view.findViewById(R.id.tvLinkSpeedSim);

        ((ImageView) view.findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Returns the host address of the first non-loopback IPv4 address across all interfaces.
     * Returns null when none exists or when the walk throws, for example on a null enumeration.
     */
    public String getIpv4Address() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return null;
    }

    /**
     * Same walk as getIpv4Address but with no address-family filter, so the result is whichever
     * non-loopback address comes first, IPv4 or IPv6.
     */
    public String getAnyIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return null;
    }

    /**
     * True only when the active network is Wi-Fi and connected. With no active network,
     * getActiveNetworkInfo returns null, the first call throws, and the catch yields false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            if (manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {

                if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors isWifiConnected for TYPE_MOBILE, with the same false result when there is no active
     * network.
     */
    private boolean isMobileConnected() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {

            if (manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any SIM state other than SIM_STATE_ABSENT counts as ready, including unknown or locked
     * states; any exception gives false.
     */
    public boolean isSimReady(Context context) {
        boolean isSimReady = true;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            isSimReady = telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSimReady;
    }

    public String getDeviceId() {
        // This local shadows the field, so it works even when isSimReady has not run.
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";

        if (telephonyManager != null) {
            deviceId = telephonyManager.getDeviceId();
        } else {
            deviceId = null;
        }

        // Both null and "" fall through to the ANDROID_ID setting, read from the activity's
        // content resolver.
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(getActivity()
                            .getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }
}
