/*
 * Hosts one device-information page, chosen by the int extra "select_type", inside a tab strip
 * backed by a ViewPager. onCreate applies the stored theme color, reads the selection and calls
 * setupTabs, which adds at most one fragment to a TabPagerAdapter and binds the tabs to the pager.
 * Values 0 to 6 map to SoC, device, system, camera, SIM, battery and sensor pages, with the SIM
 * page added only when hasSimCard reports a card.
 */
package com.lorvavel.cpuzversion2.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.adapter.TabPagerAdapter;
import com.lorvavel.cpuzversion2.cpuinfo.BatteryFragment;
import com.lorvavel.cpuzversion2.cpuinfo.CameraFragment;
import com.lorvavel.cpuzversion2.cpuinfo.DeviceFragment;
import com.lorvavel.cpuzversion2.cpuinfo.SensorFragment;
import com.lorvavel.cpuzversion2.cpuinfo.SimInfoFragment;
import com.lorvavel.cpuzversion2.cpuinfo.SocFragment;
import com.lorvavel.cpuzversion2.cpuinfo.SystemFragment;
import com.lorvavel.cpuzversion2.utils.AppUtils;

public class ContentCpuActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter tabPagerAdapter;

    private int[] tabIcons = {
            R.drawable.icon,
            R.drawable.icon,
            R.drawable.icon,
            R.drawable.icon,
            R.drawable.icon,
            R.drawable.icon,
            R.drawable.icon,
            R.drawable.icon
    };

    /**
     * Stays 0, the SoC page, when the intent carries no "select_type" extra.
     */
    int selectType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_cpu);
        AppUtils.applyThemeColor(this, AppUtils.getThemeColor(this));

        if (getIntent().hasExtra("select_type")) {
            selectType = getIntent().getIntExtra("select_type", 0);
        }

        setupTabs();
    }

    private void setupTabs() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());


        // Each check matches a single value, so the adapter ends up with one page or none; a value
        // outside 0 to 6, or 4 without a SIM, leaves the pager empty and no tab appears.
        if (selectType == 0) {
            tabPagerAdapter.addFragment(new SocFragment(), getString(R.string.main_1));
        }
        if (selectType == 1) {
            tabPagerAdapter.addFragment(new DeviceFragment(), getString(R.string.main_2));
        }
        if (selectType == 2) {
            tabPagerAdapter.addFragment(new SystemFragment(), getString(R.string.main_3));
        }
        if (selectType == 3) {
            tabPagerAdapter.addFragment(new CameraFragment(), getString(R.string.main_5));
        }

        if (hasSimCard(this) && selectType == 4) {
            tabPagerAdapter.addFragment(new SimInfoFragment(), getString(R.string.main_8));
        }

        if (selectType == 5) {
            tabPagerAdapter.addFragment(new BatteryFragment(), getString(R.string.main_4));
        }
        if (selectType == 6) {
            tabPagerAdapter.addFragment(new SensorFragment(), getString(R.string.main_6));
        }


        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setupWithViewPager(viewPager);
        // With a single page the pager clamps the requested index to the last valid item, so e.g.
        // selectType 5 still lands on position 0, the battery page.
        viewPager.setCurrentItem(selectType);

        // Reapplies the theme color whenever a tab is selected; failures are only printed, so a
        // tab change does not crash the screen.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    AppUtils.applyThemeColor(ContentCpuActivity.this, AppUtils.getThemeColor(ContentCpuActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Returns true for every SIM state except SIM_STATE_ABSENT, so unknown, locked or not-ready
     * states count as present; any exception while querying, such as a missing telephony service,
     * yields false.
     */
    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            return simState != TelephonyManager.SIM_STATE_ABSENT;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
