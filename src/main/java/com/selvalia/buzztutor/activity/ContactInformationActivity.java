/*
 * Collects contact details for buying one package and places the order. onCreate decodes the
 * package from the JSON string extra "subscribePackageStr" and shows its name and final price. It
 * fills in the name and e-mail from the logged-in user and registers the validation rules for the
 * fields. placeOrder acts only when every rule passes: it builds an Order from the user id, the
 * package and the four fields, starts the order task and the order-detail task, shows a toast and
 * closes the screen without waiting for either task's result.
 */
package com.selvalia.buzztutor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.asyncTask.OrderDetailTask;
import com.selvalia.buzztutor.asyncTask.OrderTask;
import com.selvalia.buzztutor.model.AllPackage;
import com.selvalia.buzztutor.model.Order;
import com.selvalia.buzztutor.model.User;
import com.selvalia.buzztutor.utils.Helper;

/**
 * Contact details for an order of the package passed as "subscribePackageStr". Placing it runs
 * OrderTask, then OrderDetailTask.
 */
public class ContactInformationActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    /**
     * Decoded once in onCreate and read again by placeOrder for the package id and price.
     */
    private AllPackage subscribePackage;
    private EditText username, emailAddress, phone, address;
    private AwesomeValidation awesomeValidation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_information);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_contact_information));
        // Gson builds the package from the JSON extra. The launching screen must supply it,
        // because the name and price lines below dereference the result.
        subscribePackage = new Gson().fromJson(getIntent().getStringExtra("subscribePackageStr"), AllPackage.class);
        ((TextView) findViewById(R.id.packageName)).setText(subscribePackage.getName());
        ((TextView) findViewById(R.id.packagePrice)).setText(subscribePackage.getFinalPrice() + " Rs");

        User user = Helper.getLoggedUserDetail(this);
        username = (EditText) findViewById(R.id.username);
        emailAddress = (EditText) findViewById(R.id.emailAddress);
        phone = (EditText) findViewById(R.id.phone);
        address = (EditText) findViewById(R.id.address);
        // Phone and address start empty; only the name and e-mail come from the stored user.
        username.setText(user.getName());
        emailAddress.setText(user.getEmail());
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        awesomeValidation.addValidation(username, ".+", getResources().getString(R.string.username_required));
        awesomeValidation.addValidation(emailAddress, ".+", getResources().getString(R.string.email_required));
        // The e-mail field carries two rules. The one above rejects an empty value, and this one
        // rejects a value that does not match the platform e-mail pattern.
        awesomeValidation.addValidation(this, R.id.emailAddress, Patterns.EMAIL_ADDRESS, R.string.email_not_valid);
        // Needs at least six characters, each a digit, a plus sign or a space; for example "+91
        // 98765" passes and "12345" fails.
        awesomeValidation.addValidation(phone, "[0-9+ ]{6,}", getResources().getString(R.string.phone_required));
        awesomeValidation.addValidation(address, ".+", getResources().getString(R.string.address_required));
    }

    public void placeOrder(View view) {
        // validate() checks every rule and marks each failing field with its message. On failure
        // nothing is sent and the screen stays open.
        if (awesomeValidation.validate()) {
            Order order = new Order(String.valueOf(Helper.getLoggedInUserId(this)), subscribePackage.getId(),
                    subscribePackage.getFinalPrice(), username.getText().toString(), emailAddress.getText().toString(),
                    phone.getText().toString(), address.getText().toString());
            // The tasks receive the application context rather than this activity, which is
            // finished a few lines below.
            new OrderTask(getApplicationContext(), order).execute();
            new OrderDetailTask(getApplicationContext()).execute();
            // The toast and finish follow at once; they do not depend on any server reply.
            Toast.makeText(this, getResources().getString(R.string.order_placed), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
