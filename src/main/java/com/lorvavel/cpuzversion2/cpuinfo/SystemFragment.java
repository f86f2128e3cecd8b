/*
 * Fills a screen of Android system facts that is read once, when the view is created. It shows the
 * release and API level with its code name, bootloader, build display id, VM name and version,
 * OpenGL ES version, kernel architecture and version, root status, build time, and the security
 * patch level from Android 6.0 on. onCreateView binds the views first. populateInfo then reads
 * everything from Build, system properties, ActivityManager and RootChecker and writes it straight
 * to the text views. Nothing refreshes afterwards.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.root.RootChecker;
import com.lorvavel.cpuzversion2.utils.AdLoader;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public class SystemFragment extends Fragment {
    TextView androidVersionText;
    TextView apiLevelText;
    TextView bootloaderText;
    TextView buildIdText;
    TextView javaVmText;
    TextView securityPatchText;
    TextView openGlText;
    TextView kernelArchText;
    TextView kernelVersionText;
    TextView rootText;
    TextView buildTimeText;
    LinearLayout securityLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lnView = inflater.inflate(R.layout.fragment_system, container, false);
        // Any failure of the ad load is only logged, so the rest of the screen still fills in.
        try {
            AdLoader.loadNativeAd("YOUR_AD_UNIT_ID", (LinearLayout) lnView.findViewById(R.id.lnNative), getActivity(), "YOUR_AD_UNIT_ID", R.layout.native_fb_large, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bindViews must run before populateInfo, which writes to every bound view.
        bindViews(lnView);
        populateInfo();
        return lnView;
    }


    /**
     * Finds the API level's code name by scanning the public fields of Build.VERSION_CODES for one
     * whose int value equals SDK_INT; getInt ignores its object argument for static fields. A
     * field that cannot be read keeps -1 and never matches. If several names share the value, the
     * text ends with the last match in getFields order; if none match, the API level text is left
     * unset.
     */
    private void populateInfo() {
        String version = "";
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                version = fieldName;
                apiLevelText.setText(Build.VERSION.SDK_INT + " - " + version);
            }
        }
        androidVersionText.setText("" + Build.VERSION.RELEASE);
        bootloaderText.setText(Build.BOOTLOADER);
        buildIdText.setText(Build.DISPLAY);
        javaVmText.setText("" + System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version"));

        try {
            ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            // A failure to get the configuration leaves only the OpenGL text unset, and
            // populateInfo carries on.
            openGlText.setText("" + info.getGlEsVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

        kernelArchText.setText("" + System.getProperty("os.arch"));

        // The kernel line is the os.version property followed by the build's incremental id in
        // parentheses.
        kernelVersionText.setText(System.getProperty("os.version") + " " + "("+ Build.VERSION.INCREMENTAL + ")");

        if (RootChecker.isRooted()) {
            rootText.setText("Yes");
        } else {
            rootText.setText("No");
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM-dd-yyyy 'at' h:mm a");
        // Build.TIME is milliseconds since the epoch. DateFormat.format accepts it as a Number and
        // writes the month name, day and year, then "at" and a 12-hour time.
        String dateString = simpleDateFormat.format(Build.TIME);
        buildTimeText.setText(dateString);
        // SECURITY_PATCH exists only from API 23, so on older devices the row is hidden instead of
        // reading it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            securityLayout.setVisibility(View.VISIBLE);
            securityPatchText.setText(Build.VERSION.SECURITY_PATCH);
        } else {
            securityLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews(View lnView) {
        androidVersionText = (TextView) lnView.findViewById(R.id.tvAndroidVersionSystem);
        apiLevelText = (TextView) lnView.findViewById(R.id.tvApiLevelSystem);
        bootloaderText = (TextView) lnView.findViewById(R.id.tvBootloaderSystem);
        buildIdText = (TextView) lnView.findViewById(R.id.tvBuildIDSystem);
        javaVmText = (TextView) lnView.findViewById(R.id.tvJavaVMSystem);
        securityPatchText = (TextView) lnView.findViewById(R.id.tvSecurityPathSystem);
        openGlText = (TextView) lnView.findViewById(R.id.tvOpenGlESSystem);
        kernelArchText = (TextView) lnView.findViewById(R.id.tvKernelArchitetureSystem);
        kernelVersionText = (TextView) lnView.findViewById(R.id.tvKernelVersionSystem);
        rootText = (TextView) lnView.findViewById(R.id.tvRootAccessSystem);
        buildTimeText = (TextView) lnView.findViewById(R.id.tvSystemUptimeSystem);
        securityLayout = (LinearLayout) lnView.findViewById(R.id.lnSecurityPathSystem);
        ((ImageView) lnView.findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
