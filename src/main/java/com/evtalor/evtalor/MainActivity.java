/*
 * Lists the installed packages in a searchable list and shows a banner ad chosen by
 * SplashActivity.adType. onCreate builds the adapter, shows the progress bar and starts
 * PackageLoader. PackageLoader reads the installed packages on a background thread and hands them
 * back one at a time on the UI thread. There each package is queued for label loading, added to
 * the adapter's full list and refiltered. The action-bar search field feeds every query change
 * into the same adapter's filter, so loading and searching share its lists. A denied permission
 * result opens a dialog that leads to settings through the PermissionState made in onCreate.
 */
package com.evtalor.evtalor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;


import app.ui.extract.OpenSettingsListener;
import app.ui.extract.PackageListAdapter;
import app.ui.extract.PermissionState;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class MainActivity extends AppCompatActivity{
    public PackageListAdapter adapter;
    public PermissionState permissionHelper;
    /**
     * Holds this activity itself; qureka uses it to read a colour resource and to launch the
     * custom tab.
     */
    public Context context=this;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Only the exact strings "facebook" and "admob" add a banner; any other ad type leaves the
        // adMobView container empty.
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


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        getDelegate().setSupportActionBar(toolbar);

        RecyclerView list = (RecyclerView) findViewById(android.R.id.list);

        // The adapter must exist before the loader starts, because PackageLoader's progress
        // updates write into its lists and counters.
        adapter = new PackageListAdapter(this);

        list.setLayoutManager(new LinearLayoutManager(this.getBaseContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        // Starting the task opens the loading dialog at once, from PackageLoader's constructor,
        // and then scans packages off the UI thread.
        new PackageLoader(this).execute();

        // onRequestPermissionsResult builds its dialog on this helper's activity and passes the
        // helper to the settings listener.
        permissionHelper = new PermissionState(this);
    }

    /** Stops the adapter's icon loaders, whose threads would otherwise keep this screen alive. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.iconExecutor.shutdownNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus with an empty query, e.g. tapping away after clearing the text,
                // collapses the expanded search action; a non-empty query keeps it open so the
                // filtered list stays on screen.
                if (!hasFocus && searchView.getQuery().length() < 1) {
                    getSupportActionBar().collapseActionView();
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change, including clearing to an empty string, refilters the adapter, so
                // the list follows the typed text live.
                adapter.filter(s);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * PermissionState callback receiver
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionState state = this.permissionHelper;
        boolean handled = false;

        // Only results for request code 100500 are handled here; any other code falls through to
        // the superclass below.
        if (requestCode == 100500) {
            boolean allGranted = true;
            // An empty grantResults array leaves allGranted true, so no dialog is shown; one
            // denied entry is enough, e.g. {GRANTED, DENIED} stops at the second entry and shows
            // the dialog.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            // Explain the denial and offer a way to the settings
            if (!allGranted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(state.activity);
                builder.setMessage(R.string.alert_perm_body);
                builder.setTitle(R.string.alert_perm_title);
                OpenSettingsListener settingsListener = new OpenSettingsListener(state);
                builder.setPositiveButton(R.string.alert_perm_btn, settingsListener);
                builder.create().show();
            }
            // The code counts as handled whether or not everything was granted, so the superclass
            // never sees this request code.
            handled = true;
        }

        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Being an inner class lets it call the enclosing activity's getPackageManager and getString;
     * the activity field holds the instance passed in.
     */
    public class PackageLoader extends AsyncTask<Void, PackageInfo, Void> {
        public ProgressDialog loadingDialog;
        public MainActivity activity;

        public PackageLoader(MainActivity activity) {
            // The dialog is shown in the constructor, on the thread that creates the task, and is
            // dismissed in onPostExecute after every package has been published.
            loadingDialog = ProgressDialog.show(activity, getString(R.string.dlg_loading_title), getString(R.string.dlg_loading_body));
            this.activity = activity;
        }

        @Override
        public Void doInBackground(Void... voids) {

            // The whole list is fetched in one call; only its delivery to the UI is spread out.
            List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);

            for (PackageInfo pkg : packages) {
                // Each package is published on its own, so the list fills while scanning runs;
                // AsyncTask delivers each one to onProgressUpdate on the UI thread.
                publishProgress(pkg);
            }


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Progress updates are posted before the result, so by now every package has been
            // handed to the adapter.
            loadingDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(PackageInfo... values) {
            super.onProgressUpdate(values);

            PackageListAdapter listAdapter = activity.adapter;
            // publishProgress is always called with a single package, so only the first element is
            // read.
            PackageInfo info = values[0];
            // Each package is counted, queued on the adapter's executor and added to allPackages
            // before filterPackages, so the filter already sees it.
            listAdapter.pendingLoads++;
            listAdapter.loadExecutor.submit(listAdapter.new LabelLoader(info));
            listAdapter.allPackages.add(info);
            listAdapter.filterPackages();
            // Filtering and notification run once per package, so the visible list grows one entry
            // at a time.
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Click handler taking the tapped view: it plays the press animation on it, then opens
     * SplashActivity.fallbackUrl in a custom tab.
     */
    public void qureka(View view) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_push);
        view.startAnimation(animation);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
        //set color to CustomTabs Toolbar
        builder.setToolbarColor(Color.parseColor(context.getString(R.color.purple_700)));

        // Asks the custom tab to show the page title.
        builder.setShowTitle(true);


        // build custom tabs
        CustomTabsIntent customTabsIntent = builder.build();


        String packageName = "com.android.chrome";
        // Pins the tab to that one browser package; if it is missing, launchUrl throws and the
        // catch below swallows it.
        customTabsIntent.intent.setPackage(packageName);

        String url = SplashActivity.fallbackUrl;
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            // No Chrome here: the tap does nothing.
        }

    }
}
