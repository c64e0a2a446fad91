/*
 * Home screen with an embedded YouTube player. onCreate initialises the player fragment. On
 * success, unless the player was restored, it tracks the full-screen state in a shared static flag
 * and cues the video id read from the "welcome_video" key of the cached settings JSON. Back first
 * leaves full screen when the flag is set, and closes the screen only otherwise. Three buttons
 * open My packages, run the test log task and open the profile.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.asyncTask.TestLogTask;
import com.selvalia.buzztutor.config.Config;
import com.selvalia.buzztutor.constant.GlobalConstant;

import org.json.JSONObject;

/**
 * Home screen: plays the welcome video named by the cached settings and leads to My packages, the
 * test log and the profile.
 */
public class WelcomeActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    private Toolbar mToolbar;
    /**
     * Set only in onInitializationSuccess. onBackPressed uses it only while the full-screen flag
     * is true, and that flag is set by this player's listener.
     */
    private YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_welcome));
        // The player lives in a framework fragment, so the platform fragment manager is used, not
        // the support one.
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.player_fragment);
        youTubePlayerFragment.initialize(Config.YOUTUBE_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // On a restored player the listener and the video are not set up again.
        if (!wasRestored) {
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean b) {
                    // The flag is static, so it is shared by every instance and outlives this
                    // screen.
                    GlobalConstant.YOUTUBE_WELCOME_CONTROL = b;
                }
            });
            try {
                String setting = getSharedPreferences(GlobalConstant.SETTING_PREFS_NAME, MODE_PRIVATE).getString("setting", null);
                // cueVideo loads the video without starting playback. If the settings entry is
                // missing or lacks the key, the exception is logged and no video is cued.
                player.cueVideo(new JSONObject(setting).getString("welcome_video"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
    }

    @Override
    public void onBackPressed() {
        // While in full screen, back only leaves full screen and clears the flag, so a second back
        // is needed to close the screen.
        if (GlobalConstant.YOUTUBE_WELCOME_CONTROL) {
            player.setFullscreen(false);
            GlobalConstant.YOUTUBE_WELCOME_CONTROL = false;
        } else {
            super.onBackPressed();
        }
    }

    public void myPackage(View view) {
        startActivity(new Intent(this, MyPackageActivity.class));
    }

    public void testLog(View view) {
        // Passes this activity and the support fragment manager to the task.
        new TestLogTask(this, getSupportFragmentManager()).execute();
    }

    public void profile(View view) {
        startActivity(new Intent(this, ProfileActivity.class));
    }
}
