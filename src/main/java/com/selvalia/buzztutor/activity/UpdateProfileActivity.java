/*
 * Lets the user edit the name and city of a profile handed in as a JSON string in the "user"
 * intent extra. onCreate finds the fields and registers validation before filling them from that
 * JSON, which also keeps the parsed object for its id. saveProfile validates and then starts
 * UpdateProfileTask, which shows a spinner, sends the update off the main thread and stores the
 * server response as the logged-in user. The result decides between an error toast and a success
 * toast followed by the profile screen.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

import org.json.JSONObject;

public class UpdateProfileActivity extends AppCompatActivity {
    FragmentManager fm;
    SpinnerDialog myInstance;
    private String user;
    private Toolbar mToolbar;
    private EditText username;
    private EditText city;
    private AwesomeValidation awesomeValidation;
    /**
     * Parsed user from the intent; saveProfile reads its "id".
     */
    JSONObject obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // Must run before addValidation, which registers rules on these fields.
        initVars();
        addValidation();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        this.user = intent.getExtras().getString("user");
        setValue(user);

    }

    public void setValue(String user) {
        try {
            // If the extra is not valid JSON or lacks "name" or "city", the trace is printed and
            // the remaining fields stay as they are; if obj stays null, saveProfile's catch leaves
            // the id empty.
            obj = new JSONObject(user);
            this.username.setText(obj.getString("name"));
            this.city.setText(obj.getString("city"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addValidation() {
        // The ".+" pattern needs at least one character, so an empty name or city fails
        // validation.
        awesomeValidation.addValidation(username, ".+", getResources().getString(R.string.username_required));
        awesomeValidation.addValidation(city, ".+", getResources().getString(R.string.city_required));
    }

    public void initVars() {
        username = (EditText) findViewById(R.id.username);
        city = (EditText) findViewById(R.id.city);
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
    }

    public void saveProfile(View view) {
        // The rules added in addValidation must pass before anything is sent.
        if (!awesomeValidation.validate()) {
            return;
        }
        String id = "";
        try {
            id = obj.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String name = username.getText().toString();
        String cityname = city.getText().toString();
        // The task gets copies of the typed values taken now, so edits after the tap are not sent.
        new UpdateProfileTask(id, name, cityname).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class UpdateProfileTask extends AsyncTask<String, String, String> {
        private String id;
        private String name;
        private String city;

        public UpdateProfileTask(String id, String name, String city) {
            this.id = id;
            this.name = name;
            this.city = city;
        }

        @Override
        protected void onPreExecute() {
            // The spinner shown here is dismissed in onPostExecute whatever the outcome.
            fm = getSupportFragmentManager();
            myInstance = new SpinnerDialog();
            myInstance.show(fm, "Updating");
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String url = UrlHandler.url("users/modify");
                // The endpoint is the "users/modify" path resolved by UrlHandler; the response
                // text becomes the result.
                result = HttpHandler.updateProfile(url, id, name, city);
                SharedPreferences loggedInUserSettings = getSharedPreferences("LoggedInUserPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = loggedInUserSettings.edit();
                // The response is stored unless its status is "false". If the request throws,
                // nothing is stored and result stays empty.
                if (!"false".equals(new JSONObject(result).optString("status"))) {
                    editor.putString("user", result);
                }
                // The response is stored as the logged-in user, so other screens read the updated
                // profile from this preference file.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject responseobj = new JSONObject(result);
                // An empty or non-JSON result throws here and is caught with the error toast. A
                // missing "status" also throws.
                String success = responseobj.getString("status");
                // Any status other than the string "false" counts as success.
                if ("false".equals(success)) {
                    Toast.makeText(UpdateProfileActivity.this, "Error in updating please try again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UpdateProfileActivity.this, "Update successful", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(UpdateProfileActivity.this, ProfileActivity.class);
                    // On success ProfileActivity is opened; this activity is not finished here.
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(UpdateProfileActivity.this, "Error in updating please try again", Toast.LENGTH_LONG).show();
            }
            myInstance.dismiss();
        }
    }

}
