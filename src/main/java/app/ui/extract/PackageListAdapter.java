/*
 * Backs a searchable RecyclerView of installed packages. filter lowercases the query and copies
 * the matching entries of allPackages into packages. Each bound row shows the package name, app
 * label and icon, with query matches colored blue. Labels and icons load on two pools of three
 * daemon threads into synchronized, access-ordered caches, and view updates are posted back
 * through a Handler. Tapping a row on API 23+ first requests any missing runtime permissions. When
 * none are missing, it extracts the package and may show an interstitial based on the
 * SplashActivity counters; on failure it offers a retry dialog.
 */
package app.ui.extract;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evtalor.evtalor.MainActivity;
import com.evtalor.evtalor.R;
import com.evtalor.evtalor.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PackageListAdapter extends RecyclerView.Adapter {
    /**
     * Daemon threads do not keep the process alive once they are the only threads left.
     */
    public ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }
    };

    public MainActivity activity;

    /**
     * Runs on loadExecutor and caches one package's label. It then decrements pendingLoads on the
     * handler's thread. When the count reaches 0, it hides the activity's progress bar and shuts
     * loadExecutor down, after which that executor rejects new tasks.
     */
    public class LabelLoader implements Runnable{

        public PackageInfo packageInfo;

        public LabelLoader(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        @Override
        public void run() {
            labelCache.put(packageInfo.packageName, (String) packageInfo.applicationInfo.loadLabel(packageManager));

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pendingLoads --;
                    if (pendingLoads == 0) {
                        activity.progressBar.setVisibility(View.GONE);
                        loadExecutor.shutdown();
                    }
                }
            });
        }
    }

    /**
     * Runs on iconExecutor for one bound row. It loads and caches the row's label and icon, then
     * updates the row if the row still shows the same package name.
     */
    public class IconLoader implements Runnable{

        public PackageInfo packageInfo;
        public PackageViewHolder viewHolder;

        public IconLoader(PackageViewHolder viewHolder, PackageInfo packageInfo) {
            this.viewHolder = viewHolder;
            this.packageInfo = packageInfo;
        }

        @Override
        public void run() {
            boolean retry = true;
            while (true) {
                try {
                    // A label already cached by LabelLoader is reused; otherwise it is loaded
                    // here. Either way it is written back together with the icon.
                    final String label = labelCache.containsKey(packageInfo.packageName) ? labelCache.get(packageInfo.packageName) : (String) packageInfo.applicationInfo.loadLabel(packageManager);
                    final Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);

                    labelCache.put(packageInfo.packageName, label);
                    iconCache.put(packageInfo.packageName, icon);

                    // View updates are posted to the main thread, and the query in effect when the
                    // post runs is the one highlighted. A row rebound to another package meanwhile
                    // is left as it is.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!packageInfo.packageName.equals(viewHolder.packageNameView.getText().toString())) {
                                return;
                            }
                            viewHolder.highlightMatches(viewHolder.appNameView, label, query);
                            viewHolder.iconView.setImageDrawable(icon);
                        }
                    });

                    break;
                } catch (OutOfMemoryError e) {
                    iconCache.clear();
                    labelCache.clear();

                    // Free the caches and try once more
                    if (retry) {
                        retry = false;
                        continue;
                    }
                    break;
                }
            }
        }

    }

    /**
     * packages is the filtered list the RecyclerView shows; allPackages is the full source that
     * filterPackages reads.
     */
    public ArrayList<PackageInfo> packages = new ArrayList<>();
    public ArrayList<PackageInfo> allPackages = new ArrayList<>();
    public ExecutorService loadExecutor = Executors.newFixedThreadPool(3, threadFactory);
    public ExecutorService iconExecutor = Executors.newFixedThreadPool(3, threadFactory);
    /**
     * The no-argument constructor binds the Handler to the looper of the thread that builds the
     * adapter, and every post runs there.
     */
    public Handler mainHandler = new Handler();
    public int pendingLoads = 0;

    public final PackageManager packageManager;
    /**
     * The third argument true makes these LinkedHashMaps access-ordered. There is no
     * removeEldestEntry override, so size never evicts entries; in the code here they are cleared
     * only after an OutOfMemoryError.
     */
    public Map<String,String> labelCache = Collections.synchronizedMap(new LinkedHashMap<String, String>(10, 1.5f, true));
    public Map<String,Drawable> iconCache = Collections.synchronizedMap(new LinkedHashMap<String, Drawable>(10, 1.5f, true));

    public PackageListAdapter(MainActivity activity) {
        this.packageManager = activity.getPackageManager();
        this.activity = activity;
    }

    /**
     * Set in lowercase by filter. It is null until filter is first called, and both filterPackages
     * and highlightMatches treat null like an empty query.
     */
    public String query;

    /**
     * Rebuilds packages from allPackages, keeping their order. A null or empty query keeps every
     * package. Otherwise a package stays if its lowercased name, or its already cached label,
     * contains the query. Example: "cam" keeps com.android.camera by name, but keeps com.x.y only
     * once a label such as "Camera" is in labelCache.
     */
    public final void filterPackages() {
        packages.clear();
        for (PackageInfo p : allPackages) {
            boolean match = query == null || query.isEmpty() // could be ""
                    || p.packageName.toLowerCase().contains(query) // Query matches package name?
                    || (labelCache.containsKey(p.packageName)
                    && labelCache.get(p.packageName).toLowerCase().contains(query)); // Query matches extracted label?
            if (match)
                packages.add(p);
        }
    }

    /**
     * Sets the query, lowercased as filterPackages and highlightMatches expect, and shows the
     * packages that match it.
     */
    public void filter(String query) {
        this.query = query.toLowerCase();
        filterPackages();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new PackageViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        PackageInfo info = packages.get(position);

        // The label and icon are taken from the caches only when both are present; otherwise an
        // IconLoader is queued.
        viewHolder.highlightMatches(viewHolder.packageNameView, info.packageName, query);

        if (iconCache.containsKey(info.packageName) && labelCache.containsKey(info.packageName)) {
            viewHolder.highlightMatches(viewHolder.appNameView, labelCache.get(info.packageName), query);
            viewHolder.iconView.setImageDrawable(iconCache.get(info.packageName));
        }
        else {
            // Until the loader finishes, the row shows the package name as its label and has no
            // icon, so a recycled row does not keep the previous package's icon.
            viewHolder.highlightMatches(viewHolder.appNameView, info.packageName, query);
            viewHolder.iconView.setImageDrawable(null);
            iconExecutor.submit(new IconLoader(viewHolder, info));
        }
    }

    /**
     * Holds one row's views. On click, it extracts the package found at the row's current adapter
     * position in packages.
     */
    public static class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView packageNameView;
        public TextView appNameView;
        public ImageView iconView;
        public PackageListAdapter adapter;

        public PackageViewHolder(View itemView, PackageListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            packageNameView = (TextView) itemView.findViewById(R.id.txtPackageName);
            appNameView = (TextView) itemView.findViewById(R.id.txtAppName);
            iconView = (ImageView)itemView.findViewById(R.id.imgIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            PackageInfo info = adapter.packages.get(getAdapterPosition());
            MainActivity context = adapter.activity;
            PermissionState permissionHelper = context.permissionHelper;

            // Request any runtime permissions that are still missing before extracting
            boolean permissionsGranted = true;
            // On API 23+, every permission the app requests in its manifest is checked, except
            // those in PermissionState.ignoredPermissions. If any is denied, all denied ones are
            // requested in one call with request code 100500, and this tap does not extract.
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> missingPermissions = new LinkedList<>();
                try {
                    List<String> ignoredPermissions = Arrays.asList(PermissionState.ignoredPermissions);
                    for (String permission : permissionHelper.activity.getPackageManager().getPackageInfo(permissionHelper.activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                        if (!ignoredPermissions.contains(permission) && permissionHelper.activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            missingPermissions.add(permission);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (missingPermissions.size() >= 1) {
                    permissionHelper.activity.requestPermissions(missingPermissions.toArray(new String[0]), 100500);
                    permissionsGranted = false;
                }
            }

            if (permissionsGranted) {
                EvtaLor extractor = new EvtaLor();
                try {
                    String path = extractor.extract(info);
                    Toast.makeText(context, String.format(context.getString(R.string.toast_extracted), path), Toast.LENGTH_SHORT).show();
                    // adIncrement rises by one per successful extraction until it equals
                    // adCounter. At that point the chosen network's ad is shown, if loaded, and
                    // adIncrement is reset to 1. Example: with adCounter 3 and adIncrement 1, two
                    // extractions raise it to 3 and the third shows the ad. If that ad is not
                    // loaded, or adType names neither network, adIncrement stays equal and the
                    // next extraction tries again.
                    if (SplashActivity.adRequested) {
                        if(SplashActivity.adCounter == SplashActivity.adIncrement){
                            if (SplashActivity.adType.equals("facebook")) {
                                if (SplashActivity.facebookInterstitialAd.isAdLoaded()) {
                                    SplashActivity.adIncrement = 1;
                                    SplashActivity.facebookInterstitialAd.show();
                                }
                            } else if (SplashActivity.adType.equals("admob")) {
                                if (SplashActivity.admobInterstitialAd.isLoaded()) {
                                    SplashActivity.adIncrement = 1;
                                    SplashActivity.admobInterstitialAd.show();
                                }
                            }
                        }else{
                            SplashActivity.adIncrement += 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.alert_root_title)
                            .setMessage(R.string.alert_root_body)
                            .setPositiveButton(R.string.alert_root_yes, new ExtractRetryListener(context, extractor, info))
                            .setNegativeButton(R.string.alert_root_no, null)
                            .show();

                }
            }
        }

        /**
         * Sets content as plain text, then, for a non-empty query, colors each non-overlapping
         * match found in the lowercased content. Each pass wraps the view's current text, so
         * earlier spans are kept, and adds one blue span. Example: "Camera" with query "a" matches
         * at 1 and 5. The index then moves to 2 and 6, and the search from 6 returns -1, which
         * ends the loop.
         */
        public final void highlightMatches(TextView textView, String content, String query) {
            textView.setText(content);
            if (query != null && !query.isEmpty()) {
                int index = 0;
                String lower = content.toLowerCase();

                while ((index = lower.indexOf(query, index)) >= 0 && index < lower.length()) {
                    Spannable spannable = new SpannableString(textView.getText());
                    spannable.setSpan(new ForegroundColorSpan(Color.BLUE), index, index + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannable);
                    index += query.length();
                }
            }
        }

    }
}
