/*
 * Keeps the MainActivity it serves in a final field and shares one static array across all
 * instances; the array's elements can still be replaced, and every reader sees that change.
 */
package app.ui.extract;

import android.Manifest;

import com.evtalor.evtalor.MainActivity;

/**
 * The screen that asks for the runtime permissions before an extraction.
 */
public class PermissionState {
    /**
     * Declared permissions that no runtime dialog grants, so they are never requested.
     */
    public static final String[] ignoredPermissions = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};

    public final MainActivity activity;

    public PermissionState(MainActivity activity) {
        this.activity = activity;
    }
}
