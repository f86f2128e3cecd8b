/*
 * Opens each info screen the way the menu does and compares its text views with values derived
 * from state planted through Robolectric shadows. Memory, storage and a back camera are planted in
 * setup; build fields, display, telephony, network, battery broadcasts and sensors are planted
 * inside each test. Helpers start ContentCpuActivity with a select_type, let the main looper run,
 * and read text by view id from the window or from a list row. Lists are laid out by hand so that
 * their rows exist as child views. Two SoC tests cover the fallback when sysfs can't be read and a
 * subclass that reports every core at its maximum.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.activity.ContentCpuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;

/**
 * Each info screen, opened as the menu opens it: ContentCpuActivity with its "select_type", on a
 * phone whose state the shadows give.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void givePhoneState() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 3L << 29 is 1.5 GiB; the device screen shows them as "4.0 GB" and
        // as 1.5 GB at 37 percent, 37.5 with its fraction dropped.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 4096-byte blocks: 64 GB, 16 GB of them free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 24, 1 << 22, 1 << 22);
        // Every test starts with one back camera, and the camera test adds a front one.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "4000x3000,1920x1080", "4.5");
    }

    private static void addCamera(int id, int facing, String pictureSizes, String focalLength) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        // Parameters are set through an opened camera that is then released; the screen later
        // opens the same id and reads them back.
        Camera camera = Camera.open(id);
        Camera.Parameters params = camera.getParameters();
        params.set("picture-size-values", pictureSizes);
        params.set("focal-length", focalLength);
        camera.setParameters(params);
        camera.release();
    }

    private Activity open(int selectType) {
        Intent intent = new Intent(app, ContentCpuActivity.class).putExtra("select_type", selectType);
        Activity activity = Robolectric.buildActivity(ContentCpuActivity.class, intent).setup().get();
        // Runs whatever the screen posted to the main thread during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching the decor view reaches views inside fragments as well as the activity's own.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A fixed 1000-pixel width and an unbounded height make the list lay out every row, so
        // getChildAt(n) is row n.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void everyScreenHasBackControlAndAdSlotAndReappliesThemeColour() {
        // Types 0 to 6 are all of the menu's entries.
        for (int type = 0; type <= 6; type++) {
            Activity activity = open(type);
            // The one child in the slot is the layout that AdLoader inflates after clearing it.
            assertEquals(1, ((android.widget.LinearLayout) activity.findViewById(R.id.lnNative)).getChildCount());
            activity.findViewById(R.id.imgBack).performClick();
            assertTrue(activity.isFinishing());
        }

        Activity activity = open(0);
        // Resetting the bar to 0 and then selecting a new tab shows that a tab change re-applies
        // the theme colour, not just onCreate.
        activity.getWindow().setStatusBarColor(0);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        TabLayout.Tab tab = tabs.newTab();
        tabs.addTab(tab);
        tab.select();
        assertEquals(activity.getColor(R.color.status_bar), activity.getWindow().getStatusBarColor());

        // commit writes at once, so the next screen opened reads the flag.
        app.getSharedPreferences("cpu_prefs", Context.MODE_PRIVATE).edit().putBoolean("ads_removed", true).commit();
        assertEquals(View.GONE, open(2).findViewById(R.id.lnNative).getVisibility());
    }

    @Test
    public void socScreenShowsCoresClockRangeAndRefreshesEachCore() throws Exception {
        Activity activity = open(0);
        // The core count comes from the JVM running the test, so the expected rows follow the host
        // machine.
        int cores = Runtime.getRuntime().availableProcessors();
        assertEquals("" + cores, text(activity, R.id.tvCoresSoc));
        // cpuinfo_max_freq and cpuinfo_min_freq can't be read here: the screen falls back to 2016 and 652 MHz
        assertEquals(Build.CPU_ABI + " 2016 MHz", text(activity, R.id.tvArchitectureSoc));
        assertEquals("652 MHz - 2016 MHz", text(activity, R.id.tvClockSpeedSoc));
        assertEquals("Qualcomm Snapdragon\n2016 MHz", text(activity, R.id.tvChipSoc));
        // The governor row depends on the host: it shows the file's text when the file is readable
        // and is hidden otherwise.
        File governor = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
        if (governor.canRead()) {
            assertEquals(new String(Files.readAllBytes(governor.toPath())).trim(), text(activity, R.id.tvScalingGovernorSoc));
        } else {
            assertEquals(View.GONE, activity.findViewById(R.id.lnScalingGoernorSoc).getVisibility());
        }

        RecyclerView coreList = list(activity, R.id.rvCpuSoc);
        assertEquals(cores, coreList.getAdapter().getItemCount());
        View lastCore = coreList.getChildAt(cores - 1);
        // Rows are numbered from zero, so the last of 8 cores is "CPU 7".
        assertEquals("CPU " + (cores - 1), text(lastCore, R.id.tvCpuItemSoc));
        // no core's current frequency can be read: every core shows as stopped, and the load is 0
        assertEquals("Stopped", text(lastCore, R.id.tvValueItemSoc));
        // With every core stopped, none counts as running, hence 0 %.
        assertEquals("0 %", text(activity, R.id.tvCpuLoadSoc));

        ((TextView) activity.findViewById(R.id.tvCpuLoadSoc)).setText("");
        // Advancing 5 s after blanking the load shows that the screen rewrites it on a timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0 %", text(activity, R.id.tvCpuLoadSoc));
    }

    /** A SoC screen on a phone whose every core runs at the maximum that cpu0 reports. */
    public static class CoresAtMaximumSocFragment extends SocFragment {
        /**
         * Every core reports the same value that cpu0's maximum gives, which here is the 2016 MHz
         * fallback.
         */
        @Override
        public long readCoreFreq(int core) {
            return readMaxFreq();
        }
    }

    @Test
    public void socScreenCountsACoreAtItsMaximumAsRunning() {
        // -1 matches none of the menu's entries; the SoC fragment under test is then added over
        // the content by hand.
        ContentCpuActivity activity = (ContentCpuActivity) open(-1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CoresAtMaximumSocFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2016 MHz", text(list(activity, R.id.rvCpuSoc).getChildAt(0), R.id.tvValueItemSoc));
        // With every core at its maximum, the load counts as fully used.
        assertEquals("100 %", text(activity, R.id.tvCpuLoadSoc));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void deviceScreenShowsBuildMemoryStorageAndScreen() {
        // The shadowed Build fields and the SERIAL static are set before open, because the screen
        // reads them while it is being built.
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setBrand("google");
        ShadowBuild.setBoard("tokay");
        ShadowBuild.setHardware("tensor");
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER123");
        // xxhdpi at 360 by 640 dp gives 1080 by 1920 pixels and 480 dpi; the separate x and y dpi
        // feed only the size in inches.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(420f);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(440f);
        Activity activity = open(1);
        assertEquals("Pixel 9", text(activity, R.id.tvModelDevice));
        assertEquals("google", text(activity, R.id.tvBrandDevice));
        assertEquals("tokay", text(activity, R.id.tvBoardDevice));
        assertEquals("tensor", text(activity, R.id.tvHardwareDevice));
        assertEquals("SER123", text(activity, R.id.tvSerialDevice));
        assertEquals("4.0 GB", text(activity, R.id.tvTotalRamDevice));
        assertEquals("1.5 GB (37%)", text(activity, R.id.tvAvailableRamDevice));
        assertEquals("64.0 GB", text(activity, R.id.tvInternalStorageDevice));
        assertEquals("16.0 GB (25%)", text(activity, R.id.tvAvailableStorageDevice));
        // For the size line below, 1080 / 420 is about 2.57 inches and 1920 / 440 about 4.36, and
        // the square root of the sum of their squares is about 5.07, shown as 5.1; String.format
        // writes the expected text with the default locale's decimal sign.
        assertEquals("1080 x 1920 pixels", text(activity, R.id.tvScreenResolutionDevice));
        // the diagonal of 1080 / 420 by 1920 / 440 inches, from each axis' physical dpi
        assertEquals(String.format("%.1f", 5.1) + " inches", text(activity, R.id.tvScreenSizeDevice));
        assertEquals("480 dpi", text(activity, R.id.tvScreenDensityDevice));
    }

    @Test
    public void systemScreenShowsVersionKernelRootAndBuild() {
        // The version fields, tags and TIME are planted here; release-keys fails RootChecker's tag
        // check, and "No" also needs no su file at the listed paths on the host.
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setVersionIncremental("eng.42");
        ShadowBuild.setVersionSecurityPatch("2025-01-05");
        ShadowBuild.setTags("release-keys");
        ReflectionHelpers.setStaticField(Build.class, "TIME", 1700000000000L);
        ConfigurationInfo gl = new ConfigurationInfo();
        // The high 16 bits hold the major GL ES version and the low 16 bits the minor one, so
        // 0x00030002 reads "3.2".
        gl.reqGlEsVersion = 0x00030002;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        TimeZone zone = TimeZone.getDefault();
        // The build time is formatted in the default zone, so the zone is pinned to UTC here and
        // restored in finally so that other tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Activity activity = open(2);
            assertEquals("15", text(activity, R.id.tvAndroidVersionSystem));
            assertEquals(Build.VERSION.SDK_INT + " - VANILLA_ICE_CREAM", text(activity, R.id.tvApiLevelSystem));
            assertEquals("3.2", text(activity, R.id.tvOpenGlESSystem));
            // The kernel line joins os.version with the incremental build string in parentheses.
            assertEquals(System.getProperty("os.version") + " (eng.42)", text(activity, R.id.tvKernelVersionSystem));
            assertEquals("No", text(activity, R.id.tvRootAccessSystem));
            assertEquals("November-14-2023 at 10:13 PM", text(activity, R.id.tvSystemUptimeSystem));
            assertEquals("2025-01-05", text(activity, R.id.tvSecurityPathSystem));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cameraScreenShowsBackAndFrontCamera() {
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        // Zoom ratios are percentages listed by zoom index, so max-zoom 3 picks 800, shown as
        // 8.0x.
        params.set("zoom-supported", "true");
        params.set("max-zoom", "3");
        params.set("zoom-ratios", "100,200,400,800");
        params.set("video-size-values", "1920x1080");
        camera.setParameters(params);
        camera.release();

        // With only the back camera present, the front section is hidden.
        Activity oneCamera = open(3);
        assertEquals(View.GONE, oneCamera.findViewById(R.id.lnCameraFrontCamera).getVisibility());
        // 4000 x 3000 pixels over a million
        assertEquals("12.0 Mpx", text(oneCamera, R.id.tvResolutionCamera));
        // The flash and focus values come from the shadow camera's defaults, since this test never
        // sets them.
        assertEquals("Yes", text(oneCamera, R.id.tvFlashCamera));
        assertEquals("[auto, on, off]", text(oneCamera, R.id.tvFlashModeCamera));
        assertEquals("4.5 mm", text(oneCamera, R.id.tvFocalLengthCamera));
        assertEquals("[auto]", text(oneCamera, R.id.tvFocusModeCamera));
        assertEquals("Yes", text(oneCamera, R.id.tvZoomSupportCamera));
        assertEquals("8.0x", text(oneCamera, R.id.tvMaxZoomValueCamera));
        // Each size sits on its own line with a trailing newline, in the order the parameter lists
        // them.
        assertEquals("4000 x 3000\n1920 x 1080\n", text(oneCamera, R.id.tvImageBackCamera));
        assertEquals("1920 x 1080\n", text(oneCamera, R.id.tvVideoBackCamera));

        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "2560x1920", "2.1");
        camera = Camera.open(1);
        params = camera.getParameters();
        // Removing both flash keys makes the front camera report no flash and no modes.
        params.remove("flash-mode");
        params.remove("flash-mode-values");
        camera.setParameters(params);
        camera.release();

        Activity twoCameras = open(3);
        assertEquals(View.VISIBLE, twoCameras.findViewById(R.id.lnCameraFrontCamera).getVisibility());
        assertEquals("5.0 Mpx", text(twoCameras, R.id.tvResolutionCamera1));
        assertEquals("No", text(twoCameras, R.id.tvFlashCamera1));
        assertEquals("None", text(twoCameras, R.id.tvFlashModeCamera1));
        assertEquals("2.1 mm", text(twoCameras, R.id.tvFocalLengthCamera1));
        assertEquals("2560 x 1920\n", text(twoCameras, R.id.tvImageBackCamera1));
        // Camera 1 gets no video-size-values here, so its video list shows UnSupported.
        assertEquals("UnSupported", text(twoCameras, R.id.tvVideoBackCamera1));
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void setActiveNetwork(int type) {
        // A connected network of the given type becomes the active one that the SIM screen reads.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void simScreenShowsSimAndWifiNetwork() {
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony()).setDeviceId("356938035643809");
        shadowOf(telephony()).setSimOperatorName("Carrier");
        shadowOf(telephony()).setSimSerialNumber("8901260");
        shadowOf(telephony()).setNetworkCountryIso("us");
        shadowOf(telephony()).setLine1Number("+15551234567");
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setMacAddress("02:00:00:00:00:01");
        shadowOf(wifi).setLinkSpeed(72);
        // The wifi details come from WifiManager's connection info.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        Activity activity = open(4);
        assertEquals("356938035643809", text(activity, R.id.tvImeiSim));
        assertEquals("Carrier", text(activity, R.id.tvOperatorNameSim));
        assertEquals("8901260", text(activity, R.id.tvSimSerialNumberSim));
        assertEquals("us", text(activity, R.id.tvCountryCodeSim));
        // Roaming false shows "No Roaming", while true shows the raw boolean, as the next test
        // checks.
        assertEquals("No Roaming", text(activity, R.id.tvRoadmingSim));
        assertEquals("+15551234567", text(activity, R.id.tvMyPhoneNumberSim));
        assertEquals("Wifi (\"home\")", text(activity, R.id.tvDataNetworkTypeSim));
        assertEquals("00:11:22:33:44:55", text(activity, R.id.tvBSSIDSim));
        assertEquals("02:00:00:00:00:01", text(activity, R.id.tvMacAddressSim));
        assertEquals("72 Mbps", text(activity, R.id.tvLinkSpeedSim));
    }

    @Test
    public void simScreenNeedsSimAndShowsOnlyTheActiveNetwork() {
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // Without a ready SIM, the pager holds no pages at all.
        assertEquals(0, ((ViewPager) open(4).findViewById(R.id.viewPager)).getAdapter().getCount());

        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony()).setIsNetworkRoaming(true);
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        Activity mobile = open(4);
        assertEquals("true", text(mobile, R.id.tvRoadmingSim));
        assertEquals("Mobile", text(mobile, R.id.tvDataNetworkTypeSim));
        // A mobile network hides the wifi-only rows.
        assertEquals(View.GONE, mobile.findViewById(R.id.lnOnlyWifiSim).getVisibility());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the whole data network section is hidden.
        assertEquals(View.GONE, open(4).findViewById(R.id.lnDataNetworlSim).getVisibility());
    }

    private Intent battery(int status, int plugged, int health) {
        // Level 45 on scale 100 shows as 45 %, voltage is in mV, and temperature is in tenths of a
        // degree, so 315 shows as 31 with the half dropped.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    @Test
    public void batteryScreenShowsTheStickyBroadcastThenEachChange() {
        // The broadcast is sticky and sent before open, so the screen's receiver gets it at
        // registration and shows it without waiting for a change.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD));
        Activity activity = open(5);
        assertEquals("Charging", text(activity, R.id.tvStatusBattery));
        assertEquals("USB Port", text(activity, R.id.tvPowserSourceBattery));
        assertEquals("45 %", text(activity, R.id.tvLevelBattery));
        assertEquals("4200 mV", text(activity, R.id.tvVoltageBattery));
        assertEquals("31 \u00B0C", text(activity, R.id.tvTemperatureBattery));
        assertEquals("Li-ion", text(activity, R.id.tvTechnologyBattery));
        assertEquals("Good", text(activity, R.id.tvHelthBattery));
        // the design capacity of the framework's default power profile
        assertEquals("1000 mAh", text(activity, R.id.tvCapacityBattery));

        // Columns: status code, plug code, expected status text and expected source text; plug 0
        // means the phone runs on battery, and both DISCHARGING and NOT_CHARGING read "Not
        // charging".
        String[][] cases = {
                {"" + BatteryManager.BATTERY_STATUS_FULL, "" + BatteryManager.BATTERY_PLUGGED_AC, "Full", "AC"},
                {"" + BatteryManager.BATTERY_STATUS_DISCHARGING, "0", "Not charging", "Battery"},
                {"" + BatteryManager.BATTERY_STATUS_NOT_CHARGING, "" + BatteryManager.BATTERY_PLUGGED_WIRELESS, "Not charging", "Wireless"},
        };
        for (String[] c : cases) {
            app.sendBroadcast(battery(Integer.parseInt(c[0]), Integer.parseInt(c[1]), BatteryManager.BATTERY_HEALTH_OVERHEAT));
            // Ordinary broadcasts are delivered on the main looper, so it has to idle before the
            // views are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], text(activity, R.id.tvStatusBattery));
            assertEquals(c[3], text(activity, R.id.tvPowserSourceBattery));
            assertEquals("Over heat", text(activity, R.id.tvHelthBattery));
        }
        // a health code outside 1 to 7 leaves the last one shown
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, 0, 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Over heat", text(activity, R.id.tvHelthBattery));
    }

    @Test
    public void sensorScreenListsEverySensorAndShowsItsLiveValue() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT};
        Sensor[] added = new Sensor[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each sensor is added to the shadow manager before open, so the screen's list finds
            // all three.
            added[i] = ShadowSensor.newInstance(types[i]);
            shadowOf(added[i]).setName("sensor " + i);
            shadowOf(sensors).addSensor(added[i]);
        }
        Activity activity = open(6);
        // The readings are a three-axis accelerometer value, a magnetic field of 3 and 4 on two
        // axes, and a single light value.
        float[][] values = {{1.04f, -2f, 9.81f}, {3f, 4f, 0f}, {123.45f}};
        for (int i = 0; i < types.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(added[i], values[i]).build());
        }
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = list(activity, R.id.rvSensor);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("sensor 0", text(rows.getChildAt(0), R.id.tvNameItemSensor));
        // Each axis is rounded to one place, so 1.04 becomes 1.0 and 9.81 becomes 9.8.
        assertEquals("X= 1.0 m/s\u00B2Y= -2.0 m/s\u00B2Z=9.8 m/s\u00B2", text(rows.getChildAt(0), R.id.tvValueItemSensor));
        // The magnetic row shows a single magnitude: the square root of 3² + 4² + 0² is 5.
        assertEquals("5.0 \u03BCT", text(rows.getChildAt(1), R.id.tvValueItemSensor));
        // 123.45 rounds half up to 123.5.
        assertEquals("123.5 lx", text(rows.getChildAt(2), R.id.tvValueItemSensor));
    }
}
