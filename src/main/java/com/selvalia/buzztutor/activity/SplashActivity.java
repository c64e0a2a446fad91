/*
 * Launcher screen that shows its layout, then after SPLASH_TIME_OUT opens LoginActivity and
 * finishes itself so that back does not return to it.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.selvalia.buzztutor.R;

/**
 * Launcher screen. After a short pause it opens the log-in screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds: 1500 ms is 1.5 seconds.
     */
    private static final int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is created on the main thread and bound to its looper, so run executes on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
