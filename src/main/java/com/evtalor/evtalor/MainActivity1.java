/*
 * Checks storage access in onCreate. On Android 11 and later it opens the all-files access
 * settings page; on older versions it requests the read and write permissions. It then adds a
 * banner and, while a network is up, a native ad, both chosen by SplashActivity.adType, with
 * NativeAdHolder carrying state to the listener classes. start always opens MainActivity and may
 * show an interstitial on top, spacing ads with counters shared on SplashActivity. qureka opens a
 * fixed url in a custom tab, and the back key finishes the activities of this affinity.
 */
package com.evtalor.evtalor;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.ui.extract.GoogleAdListener;
import app.ui.extract.GoogleNativeAdBinder;
import app.ui.extract.NativeAdBinder;
import app.ui.extract.NativeAdHolder;

public class MainActivity1 extends AppCompatActivity {
    public Context context=this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        SplashActivity.resumeCount =1;



        // The request code under which the permission results are returned.
        int PERMISSION_ALL = 333 ;
        // flag stays true only when the storage access that applies to the running version is
        // already held.
        boolean flag = true;
        String[] PERMISSIONS = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // From API 30, access is judged by the all-files manager state alone; the two permissions
        // in PERMISSIONS are checked only below that level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

            if (!Environment.isExternalStorageManager()){
                flag = false;

            }
        } else {

            int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

            // Both permissions must be granted; either one missing, e.g. read granted but write
            // denied, clears flag.
            if(writeResult != PackageManager.PERMISSION_GRANTED || readResult != PackageManager.PERMISSION_GRANTED){
                flag = false;


            }
        }

        if(!flag){

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                try {
                    // Tries the settings page scoped to this app through a package: uri first;
                    // e.g. a package named a.b gives "package:a.b".
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s",getApplicationContext().getPackageName())));
                    startActivityForResult(intent, 2000);
                } catch (Exception e) {
                    // If the scoped page cannot be opened, the same action without data is started
                    // instead; both use request code 2000.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, 2000);
                }
            } else {
                //below android 11
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 the platform call is used after the request code is validated;
                    // older versions take the compat call below.
                    validateRequestPermissionsRequestCode(PERMISSION_ALL);
                    requestPermissions(PERMISSIONS, PERMISSION_ALL);
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
                }
            }


        }



        // Same banner logic as MainActivity: only "facebook" or "admob" add a view to adMobView,
        // and other values leave it empty.
        if(SplashActivity.adType.equals("facebook")){
            AdView bannerAd = new AdView(this, SplashActivity.facebookBannerId, AdSize.BANNER_HEIGHT_50);
            RelativeLayout container = (RelativeLayout) findViewById(R.id.adMobView);
            container.addView(bannerAd);
            bannerAd.loadAd();
        }
        else if(SplashActivity.adType.equals("admob")){
            RelativeLayout container = (RelativeLayout) findViewById(R.id.adMobView);

            //Adding Admob ad for Banner
            com.google.android.gms.ads.AdView mAdView=new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView.setAdUnitId(SplashActivity.admobBannerId);
            container.addView(mAdView);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            mAdView.loadAd(adRequest);
        }


        NativeAdLayout layoutB_Facebook = (NativeAdLayout) findViewById(R.id.facebook_native_layB);
        LinearLayout layoutB_Google = (LinearLayout) findViewById(R.id.google_native_layB);

        // The holder carries the activity, context and loaded ad objects between this method and
        // the binder and listener objects that receive it.
        NativeAdHolder nativeView = new NativeAdHolder();
        String nativeId = SplashActivity.facebookNativeId;
        String adType = SplashActivity.adType;
        nativeView.activity = this;
        nativeView.context = this;

        // Native ads are only requested while a network is available
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, or one that is neither connected nor connecting, no native ad is
        // requested and both native layouts are left as they are.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            if (adType.equals("facebook")) {
                NativeAd nativeAd = new NativeAd(nativeView.activity, nativeId);
                nativeView.facebookNativeAd = nativeAd;
                NativeAdBinder binder = new NativeAdBinder(nativeView, layoutB_Facebook);
                // NativeAdBinder is the load listener and is given the holder and the layout, so
                // it has both when the load finishes.
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(binder).build());
            } else if (adType.equals("admob")) {
                Activity activity = nativeView.activity;
                String admobNativeId = SplashActivity.admobNativeId;
                AdLoader.Builder loaderBuilder = new AdLoader.Builder(activity, admobNativeId);

                // This binder receives both layouts, including the one the facebook branch uses,
                // together with the holder.
                GoogleNativeAdBinder loadedListener = new GoogleNativeAdBinder(nativeView, layoutB_Facebook, layoutB_Google);
                loaderBuilder.forUnifiedNativeAd(loadedListener);

                GoogleAdListener adListener = new GoogleAdListener(nativeView);
                loaderBuilder.withAdListener(adListener);

                AdLoader adLoader = loaderBuilder.build();
                // Stored before loadAd starts, so the holder already has the loader whenever a
                // callback runs.
                nativeView.adLoader = adLoader;

                // The request marks one device as a test device; other devices get normal
                // requests.
                adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
            }
        }

    }




    /**
     * Same as MainActivity.qureka: press animation, then SplashActivity.fallbackUrl in a custom
     * tab pinned to one browser package; if that package is absent, the tap does nothing.
     */
    public void qureka(View view) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_push);
        view.startAnimation(animation);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
        //set color to CustomTabs Toolbar
        builder.setToolbarColor(Color.parseColor(context.getString(R.color.purple_700)));

        builder.setShowTitle(true);


        // build custom tabs
        CustomTabsIntent customTabsIntent = builder.build();


        String packageName = "com.android.chrome";
        customTabsIntent.intent.setPackage(packageName);

        String url = SplashActivity.fallbackUrl;
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            // No Chrome here: the tap does nothing.
        }

    }


    @Override
    public void onBackPressed() {
        // Finishes this activity and those below it in the task that share its affinity, so back
        // does not return to an earlier screen.
        finishAffinity();
    }

    /**
     * Every path starts MainActivity; the shared counters only decide whether an interstitial is
     * shown over it.
     */
    public void start(View view) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_push);
        view.startAnimation(animation);
        final Intent homeIntent = new Intent(this, MainActivity.class);
        // With no ad requested, no counter changes and MainActivity opens directly.
        if(SplashActivity.adRequested){
            // adIncrement counts taps toward adCounter; e.g. with adCounter 3, taps at adIncrement
            // 1 and 2 only increment it, and the tap at 3 may show an ad.
            if(SplashActivity.adCounter==SplashActivity.adIncrement){
                if(SplashActivity.adType.equals("facebook")){
                    if(SplashActivity.facebookInterstitialAd.isAdLoaded()){
                        // The count restarts at 1 only when an ad is shown; if none is loaded,
                        // adIncrement stays equal to adCounter and the next tap tries again.
                        SplashActivity.adIncrement=1;
                        startActivity(homeIntent);
                        // MainActivity is started before show, so the interstitial appears over
                        // the new screen and MainActivity is on top once it closes.
                        SplashActivity.facebookInterstitialAd.show();
                    }
                    else {
                        startActivity(homeIntent);
                    }
                }
                else if(SplashActivity.adType.equals("admob")){
                    if(SplashActivity.admobInterstitialAd.isLoaded()){
                        SplashActivity.adIncrement=1;
                        startActivity(homeIntent);
                        SplashActivity.admobInterstitialAd.show();
                    }
                    else {
                        startActivity(homeIntent);
                    }
                }

            }
            else {
                SplashActivity.adIncrement+=1;
                startActivity(homeIntent);
            }

        }
        else {
            startActivity(homeIntent);
        }


    }
}
