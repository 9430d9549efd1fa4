/*
 * Shows a five-second countdown beside an image, then runs RedirectRunnable through a Handler. The
 * delayed post and the CountDownTimer both use 5000 ms, so the label disappears at about the time
 * the redirect fires. Tapping the image opens SplashActivity.otherInfo in a browser, and onDestroy
 * cancels both the post and the timer.
 */
package com.evtalor.evtalor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.extract.RedirectRunnable;

public class QuerekaActivity extends AppCompatActivity {

    public TextView adText;
    public ImageView qurekaImage;
    public Handler handler = new Handler();
    public Runnable redirect;
    public CountDownTimer timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quereka);

        adText =(TextView)findViewById(R.id.txtAds);
        qurekaImage =findViewById(R.id.qurekaimage);
        redirect=new RedirectRunnable(QuerekaActivity.this);

        // Runs on the main thread after 5000 ms unless onDestroy removes it first.
        handler.postDelayed(redirect,5000);

        timer= new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive about once a second; integer division drops the remainder, e.g.
                // 3987 ms shows 3.
                adText.setText(getString(R.string.adtext)+" "+millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                adText.setVisibility(View.GONE);
            }
        }.start();

        qurekaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browseIntent;

                browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.otherInfo));
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from this activity.
                browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                browseIntent.setPackage("com.android.chrome");
                try {
                    getApplicationContext().startActivity(browseIntent);
                } catch (ActivityNotFoundException e) {
                    // If that package is absent, clearing it lets any ACTION_VIEW handler open the
                    // link. If none can, the tap does nothing.
                    browseIntent.setPackage(null);
                    try {
                        getApplicationContext().startActivity(browseIntent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }

            }
        });






    }

    /** A screen left before the countdown ends neither redirects nor keeps counting. */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(redirect);
        timer.cancel();
        super.onDestroy();
    }
}
