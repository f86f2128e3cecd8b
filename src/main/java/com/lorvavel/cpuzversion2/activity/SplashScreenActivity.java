/*
 * Shows a splash screen for three seconds and then opens either the main screen or the permission
 * screen. onCreate first starts loading an interstitial ad and sets the two flags the timer reads:
 * permissionsGranted, from a check of every entry in permissions, and consentReady. When the timer
 * ends, onFinish picks the next activity from those flags, finishes this one, shows the ad if it
 * has loaded, and clears the static splashVisible flag. onDestroy cancels the timer and starts
 * AdsService unless its isRunning flag says it is already running.
 */
package com.lorvavel.cpuzversion2.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.globalhell.cpuz.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.lorvavel.cpuzversion2.utils.AdLoader;
import com.lorvavel.cpuzversion2.utils.AppUtils;
import com.lorvavel.cpuzversion2.utils.PrefUtils;
import com.lorvavel.cpuzversion2.smartadx.service.AdsService;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance: onCreate sets it true and onFinish sets it false
     * once the splash has been left.
     */
    public static boolean splashVisible = true;
    private PublisherInterstitialAd interstitialAd;
    CountDownTimer countDownTimer;

    /**
     * checkPermissions counts these, and permissionsGranted is true only when every one of them is
     * granted.
     */
    String[] permissions = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.CAMERA,
    };

    /**
     * How many entries of permissions were not granted at the last check; 0 means all were.
     */
    int deniedCount;

    boolean permissionsGranted = false, consentReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        AppUtils.setStatusBarColor(this, R.color.status_bar);

        // Loading starts before the timer so the ad has up to three seconds to arrive before
        // showInterstitialAd checks isLoaded().
        loadInterstitialAd();

        refreshPermissions(false);
        setConsentReady(false);

        splashVisible = true;

        // Runs 3000 ms with 1000 ms ticks; onTick does nothing, so onFinish is the only callback
        // that matters.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Both flags were set synchronously in onCreate before the timer started, and
                // setConsentReady always sets consentReady to true, so the route depends on
                // permissionsGranted alone.
                if (permissionsGranted && consentReady) {
                    Intent openMain = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(openMain);
                } else {
                    Intent openPermissions = new Intent(SplashScreenActivity.this, PermissionRequireActivity.class);
                    startActivity(openPermissions);
                }
                finish();
                // If the ad has not finished loading by now, nothing is shown and the user simply
                // lands on the next screen.
                showInterstitialAd();
                splashVisible = false;
            }
        }.start();
    }

    /**
     * Both branches assign true, and the argument is not read.
     */
    private void setConsentReady(boolean consentReady) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.consentReady = true;
        } else {
            this.consentReady = true;
        }
    }

    /**
     * The check runs only when b is false, which is what onCreate passes.
     */
    private void refreshPermissions(boolean b) {
        if (!b) {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        deniedCount = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedCount++;
            }
        }
        if (deniedCount == 0) {
            permissionsGranted = true;
        } else {
            permissionsGranted = false;
        }
    }

    /**
     * The empty body ignores the back button, so the splash cannot be left before the timer ends.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadInterstitialAd() {
        try {
            interstitialAd = new PublisherInterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            // The listener calls loadAd() again, so a fresh request goes out each time onAdClosed() fires.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    loadAd();
                }
            });

            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd() {
        try {
            // When ads are removed, no request is made at all, so isLoaded() stays false and
            // showInterstitialAd shows nothing.
            if (!PrefUtils.isAdsRemoved(this)) {
                Log.d("xxxx", ConsentInformation.getInstance(this).getConsentStatus().toString() + " - " + ConsentStatus.PERSONALIZED + " - " + ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown());
                PublisherAdRequest adRequest;
                // non-personalized ads unless the user consented to personalized ones
                if (!ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    // Taken only when the status is not PERSONALIZED and the request location is
                    // in the EEA or unknown; for example, a user outside the EEA whose status is
                    // still UNKNOWN takes the plain request below.
                    adRequest = new PublisherAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, AdLoader.getNonPersonalizedExtras())
                            .build();
                } else {
                    adRequest = new PublisherAdRequest.Builder()
                            .build();
                }
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("xxxxx", "load inter fail");
        }
    }

    private void showInterstitialAd() {
        try {
            // interstitialAd is null if its constructor threw in loadInterstitialAd.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops onFinish from starting another activity if this one is destroyed before the three
        // seconds are up.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        try {
            if (!AdsService.isRunning) {
                Intent intentService = new Intent(this, AdsService.class);
                startService(intentService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
