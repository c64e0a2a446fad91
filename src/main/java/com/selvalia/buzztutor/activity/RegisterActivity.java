/*
 * Sign-up screen. onCreate attaches a non-empty rule to each field plus an e-mail pattern rule,
 * and register runs SignUpTask only when all of them pass. The task shows a spinner dialog and
 * posts the four values to the "logins/signup" end point off the main thread. On the main thread
 * it parses the reply: a "status" of "false" shows the server message, and any other status saves
 * the whole reply as the logged-in user and opens TestActivity. Back leads to the log-in screen.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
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

/**
 * Sign-up form. A new account is stored as the logged-in user and opens TestActivity, as a log-in
 * does.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * Set by each SignUpTask before its request starts and dismissed when its reply has been
     * handled.
     */
    SpinnerDialog myInstance;
    private EditText username, emailAddress, password, city;
    private AwesomeValidation awesomeValidation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        username = (EditText) findViewById(R.id.username);
        emailAddress = (EditText) findViewById(R.id.emailAddress);
        password = (EditText) findViewById(R.id.password);
        city = (EditText) findViewById(R.id.city);
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        awesomeValidation.addValidation(username, ".+", getResources().getString(R.string.username_required));
        awesomeValidation.addValidation(emailAddress, ".+", getResources().getString(R.string.email_required));
        awesomeValidation.addValidation(this, R.id.emailAddress, Patterns.EMAIL_ADDRESS, R.string.email_not_valid);
        awesomeValidation.addValidation(password, ".+", getResources().getString(R.string.password_required));
        awesomeValidation.addValidation(city, ".+", getResources().getString(R.string.city_required));
    }

    public void register(View view) {
        if (awesomeValidation.validate()) {
            // The argument order is name, e-mail, password, city; doInBackground passes them on to
            // the signup call by index.
            new SignUpTask().execute(username.getText().toString(), emailAddress.getText().toString(),
                    password.getText().toString(), city.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it opens LoginActivity and closes this one.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private class SignUpTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            myInstance = new SpinnerDialog();
            myInstance.show(getSupportFragmentManager(), null);
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays empty when the request throws. onPostExecute then fails to parse it, logs the
            // error and only dismisses the spinner.
            String result = "";
            try {
                result = HttpHandler.signup(UrlHandler.url("logins/signup"), args[0], args[1], args[2], args[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                // Only the exact string "false" counts as failure. A missing "status" key throws,
                // is logged, and shows no toast.
                if ("false".equals(obj.getString("status"))) {
                    Toast.makeText(RegisterActivity.this, obj.optString("message", "Sign up failed"), Toast.LENGTH_LONG).show();
                } else {
                    // Mode 0 is MODE_PRIVATE. The stored value is the full reply text, which
                    // ProfileActivity later reads back under "user".
                    SharedPreferences.Editor editor = getSharedPreferences("LoggedInUserPrefsFile", 0).edit();
                    editor.putString("user", result);
                    // commit writes synchronously, so the saved user is in place before
                    // TestActivity starts.
                    editor.commit();
                    startActivity(new Intent(RegisterActivity.this, TestActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after both outcomes and after any parse error, so the spinner is removed in
            // every case.
            myInstance.dismiss();
        }
    }
}
