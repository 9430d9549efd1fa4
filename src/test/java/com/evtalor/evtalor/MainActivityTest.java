/*
 * Tests MainActivity's package list, search, APK extraction and permission handling under
 * Robolectric. setUp installs two packages whose sourceDir points at small files in a temporary
 * folder, so an extracted copy can be checked byte for byte. startLoaded waits until the progress
 * bar is hidden, plus 100 ms of looper time, so every row and label is bound. row finds a laid-out
 * row by its package-name text, and grantAllBut grants the listed permissions before denying the
 * ones given.
 */
package com.evtalor.evtalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ui.extract.PackageListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The content each test APK holds; extraction is checked by reading the copy back and
     * comparing it with these bytes.
     */
    private final byte[] apkBytes = {'P', 'K', 3, 4, 42, 7};

    @Before
    public void setUp() throws Exception {
        Host.defaults();
        install("org.alpha.notes", "Alpha Notes", true);
        install("net.beta.maps", "Beta Maps", true);
    }

    private void install(String packageName, String label, boolean withApk) throws Exception {
        // With withApk false, sourceDir points at a file that does not exist, so the in-process
        // copy fails.
        File apk = new File(folder.getRoot(), packageName + ".apk");
        if (withApk) {
            Files.write(apk.toPath(), apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        // installPackage makes the package visible through getPackageManager, so MainActivity
        // lists it like any installed app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void grantAllBut(String... denied) {
        String[] all = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.QUERY_ALL_PACKAGES};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all);
        // Denials are applied after the blanket grant, so a permission named in both ends up
        // denied; with no arguments, every listed permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(denied);
    }

    /** Starts the list and waits until every label is in. */
    private static MainActivity startLoaded() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        Host.idleFor(100);
        return activity;
    }

    private static TextView row(MainActivity activity, String packageName) {
        RecyclerView list = activity.findViewById(android.R.id.list);
        // Only rows currently laid out as children are searched, so a package scrolled off the
        // list gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtPackageName);
            if (name.getText().toString().equals(packageName)) {
                return name;
            }
        }
        return null;
    }

    @Test
    public void listShowsEachInstalledPackage() throws Exception {
        MainActivity activity = startLoaded();
        TextView alpha = row(activity, "org.alpha.notes");
        assertNotNull(alpha);
        // The label is read from the sibling txtAppName in the same row, reached through the
        // package-name view's parent.
        assertEquals("Alpha Notes", ((TextView) ((View) alpha.getParent()).findViewById(R.id.txtAppName)).getText().toString());
        assertNotNull(row(activity, "net.beta.maps"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void lateIconLoadLeavesARecycledRowAloneAndStopsWithTheScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Host.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        Host.idleFor(100);
        RecyclerView list = activity.findViewById(android.R.id.list);
        // The package-name view sits two levels below the row's item view, which is the view
        // getChildViewHolder needs.
        PackageListAdapter.PackageViewHolder betaRow = (PackageListAdapter.PackageViewHolder)
                list.getChildViewHolder((View) row(activity, "net.beta.maps").getParent().getParent());
        // The load queued while this row still showed Alpha Notes ends after it shows Beta Maps.
        activity.adapter.new IconLoader(betaRow, activity.getPackageManager().getPackageInfo("org.alpha.notes", 0)).run();
        Host.idleFor(0);
        // After the posted work runs, the label is still Beta Maps, so a load for another package
        // does not overwrite the row.
        assertEquals("Beta Maps", betaRow.appNameView.getText().toString());

        // Destroying the activity has to shut down the adapter's icon executor so that no icon
        // loads outlive the screen.
        controller.pause().stop().destroy();
        assertTrue(activity.adapter.iconExecutor.isShutdown());
    }

    @Test
    public void searchFiltersByNameOrLabelAndMarksMatches() throws Exception {
        MainActivity activity = startLoaded();
        int all = activity.adapter.getItemCount();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // ALPHA matches the upper-case query, which shows matching ignores case; the idle lets the
        // rows rebind so their spans can be read.
        search.setQuery("ALPHA", false);
        Host.idleFor(100);
        assertEquals(1, activity.adapter.getItemCount());
        Spanned name = (Spanned) row(activity, "org.alpha.notes").getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(Color.BLUE, spans[0].getForegroundColor());
        // The blue span starts at 4 because "alpha" follows "org." in org.alpha.notes, beginning
        // at index 4.
        assertEquals(4, name.getSpanStart(spans[0]));

        // "beta maps" does not occur in net.beta.maps, which has a dot there, so this match comes
        // from the label; the adapter's list is read directly, without waiting for rows.
        search.setQuery("beta MAPS", false);
        assertEquals("net.beta.maps", activity.adapter.packages.get(0).packageName);
        assertEquals(1, activity.adapter.getItemCount());

        // An empty query brings back every package, matching the count taken before the search.
        search.setQuery("", false);
        assertEquals(all, activity.adapter.getItemCount());
    }

    @Test
    public void tapExtractsTheApkOrAsksForPermissions() throws Exception {
        grantAllBut(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startLoaded();
        ((View) row(activity, "org.alpha.notes").getParent().getParent()).performClick();
        // With WRITE_EXTERNAL_STORAGE denied, the tap requests permissions under code 100500
        // instead of extracting, so there is no toast and no file.
        assertEquals(100500, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "EvtaLor/org.alpha.notes.apk").exists());

        grantAllBut();
        ((View) row(activity, "org.alpha.notes").getParent().getParent()).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The path is cut from the toast at its first slash, so the message text before the path
        // must contain no slash; the copy is then read back from that path.
        String path = toast.substring(toast.indexOf('/'));
        assertEquals(activity.getString(R.string.toast_extracted, path), toast);
        assertArrayEquals(apkBytes, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void failedCopyOffersRootRetry() throws Exception {
        // Gamma has no APK file, so the in-process copy fails and the root retry dialog appears.
        install("org.gamma.lost", "Gamma", false);
        grantAllBut();
        MainActivity activity = startLoaded();
        ((View) row(activity, "org.gamma.lost").getParent().getParent()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alert_root_body), shadowOf(dialog).getMessage().toString());

        // Accepting the dialog runs the root copy, which fails here and ends in the failure toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(0);
        assertEquals(activity.getString(R.string.toast_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionOffersTheAppSettings() throws Exception {
        MainActivity activity = startLoaded();
        Dialog before = ShadowDialog.getLatestDialog();
        // A granted result changes nothing, so the latest dialog is still the one from before.
        activity.onRequestPermissionsResult(100500, new String[]{Manifest.permission.INTERNET}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSame(before, ShadowDialog.getLatestDialog());

        // A denial under the same request code shows the alert that offers the app's settings.
        activity.onRequestPermissionsResult(100500, new String[]{Manifest.permission.INTERNET}, new int[]{PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.alert_perm_body),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.evtalor.evtalor", settings.getDataString());
        // The settings intent must carry at least one category as well as the package URI.
        assertFalse(settings.getCategories().isEmpty());
    }
}
