/*
 * Signs a user in: on start it looks for a saved login and skips ahead to TestActivity if one is
 * found; otherwise it shows an email and password form. Button clicks pass through
 * AwesomeValidation, and only a valid form reaches login(), which checks connectivity and starts
 * LoginTask. LoginTask shows a SpinnerDialog, posts the credentials on a background thread and, on
 * success, saves the raw response as the logged-in user before moving on. The fm and myInstance
 * fields are shared with the task so that onPostExecute dismisses the same dialog that
 * onPreExecute showed.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.asyncTask.RemoveUserPackageTask;
import com.selvalia.buzztutor.asyncTask.UserPackageTask;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends AppCompatActivity  implements View.OnClickListener{
    /**
     * fm and the spinner below are assigned by LoginTask.onPreExecute, and onPostExecute dismisses
     * that same spinner.
     */
    FragmentManager fm;
    SpinnerDialog myInstance;
    private EditText emailAddress, password;
    private AwesomeValidation awesomeValidation;
    private Button loginButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.i("MYLOG", "Logged user shown");

        SharedPreferences settings = getSharedPreferences("LoggedInUserPrefsFile", 0);
        String loggedUserString = settings.getString("user", null);
        Helper.loadData(getApplicationContext());

        // A saved user is written by LoginTask.onPostExecute; null means nobody has logged in
        // here, so the form is shown.
        if (loggedUserString != null) {
            try {
                // Only a value that parses as a JSON object or array counts as a login; any other
                // stored text leaves the user on this screen.
                Object json = new JSONTokener(loggedUserString).nextValue();
                if (json instanceof JSONArray || json instanceof JSONObject) {
                    // Offline, NoInternetActivity is opened with SplashActivity as the screen to
                    // return to; unlike the online branch this one does not finish, so the form
                    // below is still set up.
                    if (!InternetConnection.checkConnection(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                        intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, TestActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so back from
                        // TestActivity does not return here.
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("User empty", "User empty");
        }

        // The views must be found before addValidation uses them, and both steps must run before
        // the listener can call validate().
        initVars();
        addValidation();
        loginButton.setOnClickListener(this);
    }

    public void addValidation() {
        // ".+" needs at least one character, so an empty email fails here; the pattern rule on the
        // same field then checks its format.
        awesomeValidation.addValidation(emailAddress, ".+", getResources().getString(R.string.email_required));
        awesomeValidation.addValidation(LoginActivity.this, R.id.emailAddress, Patterns.EMAIL_ADDRESS, R.string.email_not_valid);
        awesomeValidation.addValidation(password, ".+", getResources().getString(R.string.password_required));
    }

    public void initVars() {
        emailAddress = (EditText) findViewById(R.id.emailAddress);
        password = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.loginButton);
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton: {
                // validate() checks every rule added in addValidation and returns true only if all
                // pass; otherwise nothing is sent.
                if (awesomeValidation.validate()) {
                    login();
                }
                break;
            }

        }
    }

    public void showSignUp(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        // Finishing here means back from registration does not return to this form.
        finish();
    }

    public void login() {
        // Offline, NoInternetActivity is told to come back to LoginActivity, this instance is
        // finished, and no request is sent.
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            if (!InternetConnection.checkConnection(getApplicationContext())) {
                Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.LoginActivity");
                startActivity(intent);
            }
            finish();
            return;
        }
        String email = emailAddress.getText().toString();
        String pass = password.getText().toString();
        // The text is read here on the main thread and passed into the task's fields;
        // doInBackground ignores its varargs.
        new LoginTask(email, pass).execute();

    }

    public void forgotPassword(View view) {
        Intent intent = new Intent(this, ResetEmailActivity.class);
        startActivity(intent);

    }

    private class LoginTask extends AsyncTask<String, String, String> {
        private String email, pass;

        public LoginTask(String email, String pass) {
            this.email = email;
            this.pass = pass;
        }

        @Override
        protected void onPreExecute() {
            fm = getSupportFragmentManager();
            myInstance = new SpinnerDialog();
            myInstance.show(fm, null);

        }

        @Override
        protected String doInBackground(String... args) {
            // Stays empty if the request throws, which makes the JSONObject parse in onPostExecute
            // fail so that only the spinner dismissal runs.
            String result = "";
            try {
                result = HttpHandler.login(UrlHandler.url("logins/login"), email, pass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                // Only the exact string "false" counts as a rejected login; a missing status key
                // throws and is caught below, leaving the user on the form.
                if ("false".equals(obj.getString("status"))) {
                    Toast.makeText(LoginActivity.this, "Invalid login", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("user result=", result);
                    // create sharedPref to save as logged user
                    SharedPreferences settings =
                            getSharedPreferences("LoggedInUserPrefsFile", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    // The whole response text is saved as the user; onCreate reads this same key
                    // on the next launch.
                    editor.putString("user", result);
                    // commit() writes synchronously, so the value is stored before TestActivity
                    // starts.
                    editor.commit();
                    new RemoveUserPackageTask(getApplicationContext()).execute();
                    new UserPackageTask(getApplicationContext()).execute();
                    Log.d("helper user result=", "" + Helper.isFreeUser(LoginActivity.this));
                    Intent intent = new Intent(LoginActivity.this, TestActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the catch, so the spinner closes on success, rejection and parse
            // failure alike.
            myInstance.dismiss();
        }
    }


}
