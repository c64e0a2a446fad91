/*
 * Password reset in steps that share one task class: send a code to an e-mail, optionally resend
 * it, check the code, then set a new password. Each step posts name/value pairs to its own end
 * point through ResetTask and shows the server's "message" as a toast. Only the final step, on a
 * status other than "false", returns to the log-in screen. Validation covers only the e-mail
 * field, and only the send and resend steps run it.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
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
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

import org.json.JSONObject;

/**
 * Password reset: a code is e-mailed to the user, checked, and then the new password is set.
 */
public class ResetEmailActivity extends AppCompatActivity {
    private EditText emailAddress, otp, password;
    private AwesomeValidation awesomeValidation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_email);
        emailAddress = (EditText) findViewById(R.id.emailAddress);
        otp = (EditText) findViewById(R.id.otp);
        password = (EditText) findViewById(R.id.password);
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        awesomeValidation.addValidation(emailAddress, ".+", getResources().getString(R.string.email_required));
        awesomeValidation.addValidation(this, R.id.emailAddress, Patterns.EMAIL_ADDRESS, R.string.email_not_valid);
    }

    public void sendCode(View view) {
        if (awesomeValidation.validate()) {
            // Parameters alternate name and value: "email", then the address.
            new ResetTask("users/otp-email", false).execute("email", emailAddress.getText().toString());
        }
    }

    public void resendCode(View view) {
        if (awesomeValidation.validate()) {
            new ResetTask("users/resend-otp", false).execute("email", emailAddress.getText().toString());
        }
    }

    public void checkCode(View view) {
        // Runs without validation, so an empty code is sent as it is.
        new ResetTask("users/check-otp", false).execute("email", emailAddress.getText().toString(), "otp", otp.getText().toString());
    }

    public void resetPassword(View view) {
        new ResetTask("users/reset-password", true).execute("email", emailAddress.getText().toString(),
                "otp", otp.getText().toString(), "password", password.getText().toString());
    }

    /**
     * Posts to one of the reset end points and shows its message; a successful reset returns to
     * the log-in screen.
     */
    private class ResetTask extends AsyncTask<String, String, String> {
        /**
         * Relative path that UrlHandler.url turns into the request address.
         */
        private String endPoint;
        /**
         * True only for the password step, the one that may leave this screen on success.
         */
        private boolean last;

        ResetTask(String endPoint, boolean last) {
            this.endPoint = endPoint;
            this.last = last;
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when the request throws, so the parse below fails and no message is
            // shown.
            String result = "";
            try {
                // params holds the alternating names and values given to execute.
                result = HttpHandler.post(UrlHandler.url(endPoint), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                // Every reply that has a "message" is shown, whether it reports success or
                // failure.
                Toast.makeText(ResetEmailActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                // For the final step, any status other than the exact string "false" counts as
                // success. A reply without "status" throws after the toast, and the screen stays
                // open.
                if (last && !"false".equals(obj.getString("status"))) {
                    startActivity(new Intent(ResetEmailActivity.this, LoginActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
