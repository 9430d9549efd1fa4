/*
 * Dismisses the dialog on any button and clears SplashActivity.adRequested, so the package list's
 * click handler will not try to show an interstitial.
 */
package app.ui.extract;

import android.content.DialogInterface;

import com.evtalor.evtalor.SplashActivity;

public class DismissAdPromptListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SplashActivity.adRequested = false;
    }

    public DismissAdPromptListener(SplashActivity splashActivity) {
    }
}
