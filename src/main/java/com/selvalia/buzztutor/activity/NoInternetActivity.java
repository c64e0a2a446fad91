/*
 * Shown when no network is available; the caller names the screen to reopen in the "actitvityName"
 * extra. Back and the toolbar home button both call passData, which launches that screen only once
 * a connection exists.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.utils.InternetConnection;

public class NoInternetActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    String activityName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.no_internet_connection));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Callers pass a fully qualified class name, which passData resolves with
            // Class.forName.
            activityName = extras.getString("actitvityName");
        }
    }

    //  back press
    @Override
    public void onBackPressed() {
        passData();
        // finish runs even when passData did nothing, so back always closes this screen, while the
        // home button leaves it open as long as the device is offline.
        finish();
    }

    //    on back button click from widget
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean flag = true;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                passData();
                break;
            default:
                flag = super.onOptionsItemSelected(menuItem);
        }
        return flag;
    }

    // based on activity name user is forwarded to that activity
    public void passData() {
        // verify user's internet connection
        if (InternetConnection.checkConnection(getApplicationContext())) {
            try {
                Intent intent = new Intent(NoInternetActivity.this, Class.forName(activityName));
                startActivity(intent);
                // This screen is closed only after the target screen has been started.
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

}
