/*
 * Fills a static device information screen once, in onCreateView, after the views are bound. Build
 * constants give model, brand, board, hardware and serial. ActivityManager gives total and
 * available RAM, AppUtils gives internal storage, and display metrics give resolution, diagonal
 * size and density. Nothing refreshes after creation.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.utils.AdLoader;
import com.lorvavel.cpuzversion2.utils.AppUtils;

public class DeviceFragment extends Fragment {

    TextView modelText, brandText, boardText, hardwareText, screenSizeText, screenResolutionText, screenDensityText,
    dimensionsText, weightText, totalRamText, availableRamText, internalStorageText, availableStorageText, serialText ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);

        try {
            AdLoader.loadNativeAd("YOUR_NATIVE_AD_UNIT_ID", (LinearLayout) view.findViewById(R.id.lnNative), getActivity(), "YOUR_NATIVE_AD_UNIT_ID", com.globalhell.cpuz.R.layout.native_fb_large, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come before populateBuildInfo, which writes to the bound fields.
        bindViews(view);

        populateBuildInfo();

        return view;
    }

    private void populateBuildInfo() {
        modelText.setText(android.os.Build.MODEL);
        brandText.setText(android.os.Build.BRAND);
        boardText.setText(android.os.Build.BOARD);
        hardwareText.setText(android.os.Build.HARDWARE);
        boardText.setText(Build.BOARD);

        // If reading the serial throws, serialText keeps its inflated text and the remaining steps
        // still run.
        try {
            serialText.setText(android.os.Build.SERIAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showMemoryInfo();

        showStorageInfo();

        showScreenInfo();
    }

    private void showScreenInfo() {
        String[] screenMetrics = computeScreenMetrics();

        if (screenMetrics != null) {
            // The array holds width, height and diagonal in inches, already formatted as strings.
            screenResolutionText.setText(screenMetrics[0] + " x " + screenMetrics[1] + " pixels");
            screenSizeText.setText(screenMetrics[2] + " inches");
        }
        // densityDpi is the density bucket of the resources, unlike the physical xdpi and ydpi
        // used for the diagonal.
        screenDensityText.setText(getResources().getDisplayMetrics().densityDpi + " dpi");
    }

    private String[] computeScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthPx = metrics.widthPixels;
        int heightPx = metrics.heightPixels;

        // The physical dots per inch of each axis, not the density bucket.
        double widthDpi = metrics.xdpi;
        double heightDpi = metrics.ydpi;

        // Each axis is converted to inches before Pythagoras. For example, 1080 px at 400 xdpi is
        // 2.7 in and 1920 px at 400 ydpi is 4.8 in, so sqrt(7.29 + 23.04) ≈ 5.51 prints as "5.5".
        // String.format uses the default locale, so the decimal separator may be a comma.
        double widthIn = widthPx / widthDpi;
        double heightIn = heightPx / heightDpi;
        double screenInches = Math.sqrt((widthIn * widthIn) + (heightIn * heightIn));

        return new String[]{String.valueOf(widthPx), String.valueOf(heightPx), String.format("%.1f", screenInches)};
    }

    private void showStorageInfo() {
        internalStorageText.setText(AppUtils.formatSize(AppUtils.getTotalInternalStorage()));
        // The percentage uses long integer math with 100L first, so the division does not truncate
        // to 0; for example, 20 GB free of 64 GB gives 2000 / 64 = 31.
        String availableSpaceStr = AppUtils.formatSize(AppUtils.getAvailableInternalStorage()) + " (" + AppUtils.getAvailableInternalStorage() * 100L / AppUtils.getTotalInternalStorage() + "%)";
        availableStorageText.setText(availableSpaceStr);
    }

    private void showMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);

        // Both values are in bytes, as AppUtils.formatSize receives them.
        long totalRAM = memInfo.totalMem;
        long availableRAM = memInfo.availMem;

        totalRamText.setText(AppUtils.formatSize(totalRAM));
        // The multiplication comes first, in long, so the result is not truncated to 0; for
        // example, 1.5 GB free of 4 GB gives 37, truncated from 37.5.
        String availableRamStr = AppUtils.formatSize(availableRAM) + " (" + 100 * availableRAM / totalRAM + "%)";
        availableRamText.setText(availableRamStr);
    }

    private void bindViews(View view) {
        modelText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvModelDevice);
        brandText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvBrandDevice);
        boardText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvBoardDevice);
        hardwareText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvHardwareDevice);
        screenSizeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvScreenSizeDevice);
        screenResolutionText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvScreenResolutionDevice);
        screenDensityText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvScreenDensityDevice);
        dimensionsText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvDimentionsDevice);
        weightText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvWeightDevice);
        totalRamText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvTotalRamDevice);
        availableRamText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvAvailableRamDevice);
        internalStorageText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvInternalStorageDevice);
        availableStorageText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvAvailableStorageDevice);
        serialText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvSerialDevice);

        // The back button finishes the whole host activity.
        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
