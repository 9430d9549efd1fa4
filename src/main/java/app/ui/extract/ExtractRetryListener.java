/*
 * Handles a dialog button by running the extractor's extractQuietly on the stored package and
 * reporting the result in a short toast. On success the returned path is put into the
 * toast_extracted string; if any exception is thrown, the toast shows toast_failed.
 */
package app.ui.extract;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.evtalor.evtalor.MainActivity;
import com.evtalor.evtalor.R;

public class ExtractRetryListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EvtaLor extractor;
    public final PackageInfo info;

    public ExtractRetryListener(MainActivity activity, EvtaLor extractor, PackageInfo info) {
        this.activity = activity;
        this.extractor = extractor;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String path = extractor.extractQuietly(info);
            Toast.makeText(
                    activity,
                    String.format(activity.getString(R.string.toast_extracted), path),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception type lands here. Its stack trace goes to standard error before the
            // failure toast is shown.
            e.printStackTrace();
            Toast.makeText(activity, R.string.toast_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
