/*
 * If the activity was started with extra "from" equal to 0, or with no such extra because 0 is the
 * default, it opens MainActivity1 and finishes itself. Any other value does nothing.
 */
package app.ui.extract;

import android.content.Intent;

import com.evtalor.evtalor.MainActivity1;
import com.evtalor.evtalor.QuerekaActivity;

public class RedirectRunnable implements Runnable {
    public final QuerekaActivity activity;

    public RedirectRunnable(QuerekaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getIntent().getIntExtra("from", 0) == 0) {
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity1.class));
            activity.finish();
        }
    }
}
