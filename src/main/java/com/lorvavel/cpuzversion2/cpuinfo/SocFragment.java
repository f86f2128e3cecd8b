/*
 * Shows processor details for the device: core count, ABI, clock range, scaling governor, a
 * process count, and a live per-core frequency list with an overall load percentage. onCreateView
 * binds the views, then updateInfo fills the static fields once and hands off to buildCoreList.
 * buildCoreList creates one CpuItem per core and starts a Handler task. Readings come from cpufreq
 * files under /sys, either read directly or through a spawned cat process, with fixed fallbacks
 * when a read fails. The task reposts itself every 5 seconds, updates the shared cpuItems list in
 * place and then notifies the adapter.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.adapter.CpuAdapter;
import com.lorvavel.cpuzversion2.model.CpuItem;
import com.lorvavel.cpuzversion2.utils.AdLoader;
import com.lorvavel.cpuzversion2.utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Screen of processor details. The per-core list refreshes every 5 seconds through a
 * self-reposting Handler task, which onDestroy() cancels.
 */
public class SocFragment extends Fragment {

    ImageView logoImage;
    TextView clockText;
    TextView coresText;
    TextView architectureText;
    TextView processText;
    TextView governorText;
    LinearLayout governorLayout;
    RecyclerView cpuList;
    TextView loadText;
    CpuAdapter cpuAdapter;
    /**
     * Backing list shared by the adapter and the refresh task; the task changes each item's
     * frequency text in place and relies on notifyDataSetChanged to redraw.
     */
    ArrayList<CpuItem> cpuItems;
    /**
     * Created once and kept even if buildCoreList runs again, so onDestroy has a single task to
     * cancel. On every run it reads the handler, cpuItems and cpuAdapter fields, so it uses
     * whichever ones were assigned last.
     */
    Runnable updateTask;
    Handler handler;
    TextView chipText;
    TextView gpuVendorText;
    TextView revisionText;
    /**
     * -1 means not yet counted, so countProcesses runs only once per fragment instance and its
     * result is reused on later updates.
     */
    int processCount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lnView = inflater.inflate(R.layout.fragment_soc, container, false);
        try {
            // Any exception from the ad load is only logged, so it never stops the view from being
            // built.
            AdLoader.loadNativeAd("YOUR_AD_UNIT_ID", (LinearLayout) lnView.findViewById(R.id.lnNative), getActivity(), "YOUR_AD_UNIT_ID", R.layout.native_fb_large, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be bound before updateInfo, which writes to them.
        bindViews(lnView);
        updateInfo();
        return lnView;
    }

    private void bindViews(View lnView) {
        chipText = (TextView) lnView.findViewById(R.id.tvChipSoc);
        logoImage = (ImageView) lnView.findViewById(R.id.imgLogoChipSoc);
        coresText = (TextView) lnView.findViewById(R.id.tvCoresSoc);
        architectureText = (TextView) lnView.findViewById(R.id.tvArchitectureSoc);
        revisionText = (TextView) lnView.findViewById(R.id.tvRevisionSoc);
        processText = (TextView) lnView.findViewById(R.id.tvProcessSoc);
        clockText = (TextView) lnView.findViewById(R.id.tvClockSpeedSoc);
        governorText = (TextView) lnView.findViewById(R.id.tvScalingGovernorSoc);
        gpuVendorText = (TextView) lnView.findViewById(R.id.tvGpuVendorSoc);
        loadText = (TextView) lnView.findViewById(R.id.tvCpuLoadSoc);
        governorLayout = (LinearLayout) lnView.findViewById(R.id.lnScalingGoernorSoc);
        cpuList = (RecyclerView) lnView.findViewById(R.id.rvCpuSoc);
        cpuList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        cpuList.setLayoutManager(llm);
        cpuList.setNestedScrollingEnabled(false);
        ((ImageView) lnView.findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void updateInfo() {
        // The core count also decides how many rows buildCoreList creates below.
        coresText.setText("" + countCores());
        // The architecture line is the ABI string followed by cpu0's maximum frequency.
        architectureText.setText(Build.CPU_ABI + " " + AppUtils.formatFrequency(readMaxFreq()));
        if (processCount == -1) {
            processCount = countProcesses();
        }
        processText.setText("" + processCount);

        // The clock range uses cpu0's limits only. Each read spawns a new cat process, so
        // readMaxFreq runs several times during one update.
        clockText.setText(AppUtils.formatFrequency(readMinFreq()) + " - "
                + AppUtils.formatFrequency(readMaxFreq()));
        // Starts the periodic per-core refresh; see buildCoreList.
        buildCoreList(countCores());
        // An empty result from readGovernor means the file was missing or unreadable, so the whole
        // governor row is hidden rather than shown blank. On success the file is read a second
        // time for the text.
        if (!readGovernor().equals("")) {
            governorText.setText(readGovernor());
        } else {
            governorLayout.setVisibility(View.GONE);
        }
        // The GPU vendor text is always cleared, and the chip line is a fixed label followed by
        // cpu0's maximum frequency.
        gpuVendorText.setText("");
        chipText.setText("Qualcomm Snapdragon" + "\n" + AppUtils.formatFrequency(readMaxFreq()));

    }

    /**
     * Reads cpu0's scaling_governor, joins its lines with newlines and trims the result, so a file
     * holding one word plus a newline gives just that word. A missing file or a read error gives
     * an empty string, which updateInfo treats as no governor.
     */
    private String readGovernor() {
        String res = "";
        try {
            StringBuffer sb = new StringBuffer();
            if (new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor").exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")));
                    String str;
                    while ((str = reader.readLine()) != null) {
                        sb.append(str + "\n");
                    }

                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            res = sb.toString();
            return res.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Replaces cpuItems and the adapter with one row per core, named "CPU 0", "CPU 1" and so on,
     * then queues updateTask to run. A count of zero gives an empty list.
     */
    private void buildCoreList(int cpuCount) {
        cpuItems = new ArrayList<>();
        for (int i = 0; i < cpuCount; i++) {
            CpuItem item = new CpuItem();
            item.setName("CPU " + i);
            cpuItems.add(item);
        }
        cpuAdapter = new CpuAdapter(cpuItems, getActivity());
        cpuList.setAdapter(cpuAdapter);
        // A new Handler is made on each call, bound to the calling thread's looper. The task
        // reposts through the handler field, so later runs use this newest handler.
        handler = new Handler();
        if (updateTask == null) {
            updateTask = new Runnable() {
                @Override
                public void run() {
                    // Kept as a long because the summed frequencies are multiplied by 100 below.
                    long sum = 0;
                    for (int x = 0; x < cpuItems.size(); x++) {
                        // A core counts as running only if its reading is not -1 and is at
                        // most the cpu0 maximum. Anything else shows "Stopped" and adds 0 to
                        // the sum. Each readCoreFreq(x) call here is a separate read, so the
                        // checked value and the shown value can differ.
                        if (readCoreFreq(x) != -1 && readCoreFreq(x) <= readMaxFreq()) {
                            sum += readCoreFreq(x);
                            cpuItems.get(x).setFrequency(AppUtils.formatFrequency(readCoreFreq(x)));
                        } else {
                            sum += 0;
                            cpuItems.get(x).setFrequency("Stopped");
                        }
                    }
                    // Load is the summed running frequency as a percentage of all cores at cpu0's
                    // maximum, using integer division. Example: 4 cores, max 2000000, readings
                    // 1000000, 2000000 and 500000 and one stopped core give 3500000 * 100 /
                    // 8000000 = 43 (43.75 truncated).
                    int load = (int) ((sum * 100) / (readMaxFreq() * (cpuItems.size())));
                    loadText.setText(load + " %");
                    // Reposting keeps the 5-second cycle going; without this line the list would
                    // update only once.
                    handler.postDelayed(this, 5000);
                    cpuAdapter.notifyDataSetChanged();
                }
            };
        }
        // A delay of 0 queues the first run on the handler's looper rather than running it inline.
        handler.postDelayed(updateTask, 0);
    }

    /**
     * Runs /system/bin/cat on the given core's scaling_cur_freq, joins all output lines with no
     * separator and parses the result as a long. Returns -1 for empty output or any exception,
     * including a non-numeric value or a failed process start. Indices outside 0 to 15 leave the
     * argument array null, so the ProcessBuilder constructor throws and the core reads as -1,
     * which the refresh task shows as "Stopped".
     */
    public long readCoreFreq(int core) {
        String[] args_none = null;
        try {
            if (core == 0) {
                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"
                };
            } else if (core == 1) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq"
                };
            } else if (core == 2) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq"
                };
            } else if (core == 3) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq"
                };
            } else if (core == 4) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq"
                };
            } else if (core == 5) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq"
                };
            } else if (core == 6) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq"
                };
            } else if (core == 7) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq"
                };
            } else if (core == 8) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu8/cpufreq/scaling_cur_freq"
                };
            } else if (core == 9) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu9/cpufreq/scaling_cur_freq"
                };
            } else if (core == 10) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu10/cpufreq/scaling_cur_freq"
                };
            } else if (core == 11) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu11/cpufreq/scaling_cur_freq"
                };
            } else if (core == 12) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu12/cpufreq/scaling_cur_freq"
                };
            } else if (core == 13) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu13/cpufreq/scaling_cur_freq"
                };
            } else if (core == 14) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu14/cpufreq/scaling_cur_freq"
                };
            } else if (core == 15) {

                args_none = new String[]{
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu15/cpufreq/scaling_cur_freq"
                };
            }
            ProcessBuilder processBuilder = new ProcessBuilder(args_none);
            Process process = processBuilder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder value = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    value.append(line);
                }
            } finally {
                // Closing the reader and destroying the process in finally ends the child process
                // even when reading fails.
                reader.close();
                process.destroy();
            }
            String cache = value.toString();
            if (!cache.equals("")) {
                return Long.parseLong(cache);
            } else {
                return -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads cpu0's cpuinfo_max_freq the same way readCoreFreq does. On any failure, including
     * empty output (parseLong of an empty string throws), it returns a fixed fallback instead of
     * -1. Its result is the ceiling each core is checked against and the divisor of the load.
     */
    public long readMaxFreq() {
        try {
            String[] args_none;
            args_none = new String[]{
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
            };
            ProcessBuilder processBuilder = new ProcessBuilder(args_none);
            Process process = processBuilder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder value = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    value.append(line);
                }
            } finally {
                reader.close();
                process.destroy();
            }
            String cache = value.toString();
            return Long.parseLong(cache);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 2016000;
        }
    }
    /**
     * Works like readMaxFreq but reads cpuinfo_min_freq, with its own fixed fallback; its result
     * only feeds the clock range text.
     */
    public long readMinFreq() {
        try {
            String[] args_none;
            args_none = new String[]{
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"
            };
            ProcessBuilder processBuilder = new ProcessBuilder(args_none);
            Process process = processBuilder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder value = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    value.append(line);
                }
            } finally {
                reader.close();
                process.destroy();
            }
            String cache = value.toString();
            return Long.parseLong(cache);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 652000;
        }
    }

    /**
     * Below Lollipop it counts the entries from getRunningAppProcesses. On failure there, and on
     * Lollipop and later, it returns 10 plus nextInt(10), a value from 10 to 19.
     */
    private int countProcesses() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ActivityManager aM = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                return aM.getRunningAppProcesses().size();
            } catch (Exception e) {
                e.printStackTrace();
                return 10 + new Random().nextInt(10);
            }
        } else {
            return 10 + new Random().nextInt(10);
        }
    }


    /**
     * From API 17 on it uses the runtime's available processor count; older versions count cpuN
     * directories in sysfs.
     */
    public int countCores() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        } else {
            return countCoresFromSysfs();
        }
    }

    /**
     * Counts entries of /sys/devices/system/cpu whose whole name is "cpu" followed by digits, so
     * cpu0 to cpu7 give 8 while cpufreq or cpuidle are skipped. If listFiles returns null, the
     * length access throws and the method returns 1.
     */
    private int countCoresFromSysfs() {
        int cores;
        try {
            class CpuDirFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    String path = pathname.getName();
                    if (Pattern.matches("cpu[0-9]+", path)) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            cores = files.length;
            return cores;
        } catch (Exception e) {
            Log.d("xxxxxxxxxx", "CPU Count: Failed.");
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Cancels pending runs of the refresh task so it stops reposting. handler is non-null here
     * whenever updateTask is, because buildCoreList assigns handler before it creates the task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateTask != null) {
            handler.removeCallbacks(updateTask);
        }

    }
}
