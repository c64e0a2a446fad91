/*
 * Read-only profile page that fills the name, e-mail and city from the stored logged-in user. The
 * edit action hands the raw stored user JSON to UpdateProfileActivity and closes this screen, so
 * pressing back from the update screen does not return here.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.model.User;
import com.selvalia.buzztutor.utils.Helper;

/**
 * Shows the logged-in user's name, e-mail and city.
 */
public class ProfileActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_profile));
        User user = Helper.getLoggedUserDetail(this);
        ((TextView) findViewById(R.id.username)).setText(user.getName());
        ((TextView) findViewById(R.id.emailAddress)).setText(user.getEmail());
        ((TextView) findViewById(R.id.city)).setText(user.getCity());
    }

    public void editProfile(View view) {
        Intent intent = new Intent(this, UpdateProfileActivity.class);
        // Passes the JSON string saved under "user" in LoggedInUserPrefsFile, the key
        // RegisterActivity writes. The value is null if no user was saved.
        intent.putExtra("user", getSharedPreferences("LoggedInUserPrefsFile", MODE_PRIVATE).getString("user", null));
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
