/*
 * On a dialog button press, opens the system app-details settings screen for this app's own
 * package. The screen is addressed by a package: URI built from the application context.
 */
package app.ui.extract;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import util.text.StringUtils;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionState owner;

    public OpenSettingsListener(PermissionState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flags start the settings screen in its own task and keep it out of the back stack
        // and the recent-apps list.
        owner.activity.startActivity(new Intent()
                .setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                .addCategory("android.intent.category.DEFAULT")
                .setData(Uri.parse(StringUtils.newBuilderWith("package:").append(owner.activity.getApplicationContext().getPackageName()).toString()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }
}
