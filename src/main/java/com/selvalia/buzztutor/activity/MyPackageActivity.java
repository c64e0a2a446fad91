/*
 * Lists the logged-in user's purchased packages and routes a tap to the next screen. onCreate
 * starts PackageTask, which fetches the packages for the user id from Helper and stores the raw
 * reply in orderDetailPrefs. Back on the main thread, the task builds the RecyclerView adapter. A
 * JSON object reply is shown as a single placeholder row, while a JSON array is parsed by
 * getDataSet into Mypackage rows. A tap saves the chosen package as JSON in
 * UserSelectedMyPackagePrefsFile and opens PackageSubjectActivity for combo packages or
 * TopicActivity for others. Back and the toolbar home button lead to WelcomeActivity when online.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.MyPackageAdapter;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.model.Mypackage;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyPackageActivity extends AppCompatActivity {
    private static String LOG_TAG = "CardViewActivity";
    FragmentManager fm;
    /**
     * Assigned by PackageTask.onPreExecute and dismissed by its onPostExecute.
     */
    SpinnerDialog myInstance;
    private Toolbar mToolbar;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private String userPackage; // user selected pakcage
    /*
    Show my package to user
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_package);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_my_package));
        SharedPreferences settings = getSharedPreferences("LoggedInUserPackagePrefsFile", 0);
        // Read from LoggedInUserPackagePrefsFile under the key "userPakcage"; null if that key was
        // never written.
        userPackage = settings.getString("userPakcage", null);

        // The task starts before mRecyclerView is looked up; this works because onPostExecute is
        // posted to the main thread and cannot run until onCreate has returned.
        new PackageTask().execute();

        mRecyclerView = (RecyclerView) findViewById(R.id.my_package_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(MyPackageActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Turns a JSON array of package objects into rows in the server's order; any reply that is not
     * an array gives an empty list.
     */
    private ArrayList<Mypackage> getDataSet(String jsonString) {
        ArrayList results = new ArrayList<Mypackage>();
        try {
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                    // optString returns an empty string for a missing key, so absent fields do not
                    // throw.
                    String id = jsonobject.optString("id");
                    String price = jsonobject.optString("price");
                    String validity = jsonobject.optString("validity");
                    String type = jsonobject.optString("type");
                    String name = jsonobject.optString("name");
                    // Combo packages get " (combo)" appended to the shown name; for example, name
                    // "Pack A" with the combo type becomes "Pack A (combo)".
                    if (GlobalConstant.PACKAGE_COMBO_ID.equals(type)) {
                        name = name + " (combo)";
                    }
                    Mypackage obj = new Mypackage(id, name, price, validity, type);
                    // i always equals the current size, so this appends.
                    results.add(i, obj);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Offline, NoInternetActivity gets SplashActivity as its return target; online, BoardActivity
     * is opened with this activity's class name under the "activityName" extra.
     */
    public void buyPackage(View view) {
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
            intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BoardActivity.class);
            intent.putExtra("activityName", "com.selvalia.buzztutor.activity.MyPackageActivity");
            startActivity(intent);
        }
    }

    /**
     * A single placeholder row with "No Package Exists" as its name and null price, validity and
     * type, so the list shows a message instead of staying blank.
     */
    private ArrayList<Mypackage> getEmptyDataSet() {
        ArrayList results = new ArrayList<Mypackage>();
        Mypackage obj = new Mypackage("No package exists", "No Package Exists", null, null, null);
        results.add(0, obj);
        return results;
    }

    @Override
    public void onBackPressed() {
        // The activity is finished on both paths; online the user is sent to WelcomeActivity, and
        // offline to NoInternetActivity, which later opens SplashActivity.
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
            intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Offline, break leaves the switch, so the method returns super's result instead
                // of true.
                if (!InternetConnection.checkConnection(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                    intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
                    startActivity(intent);
                    finish();
                    break;
                } else {
                    Intent intent = new Intent(this, WelcomeActivity.class);
                    // CLEAR_TOP closes the activities above WelcomeActivity if an instance of it
                    // is already in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class PackageTask extends AsyncTask<String, String, String> {
        public PackageTask() {
        }

        @Override
        protected void onPreExecute() {
            fm = getSupportFragmentManager();
            myInstance = new SpinnerDialog();
            myInstance.show(fm, "Loading");
            myInstance.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... args) {
            String result = "";
            try {
                Log.d("url handler=", "users/package");
                // The user id comes from Helper and is sent as a string; result stays empty if
                // this call throws.
                result = HttpHandler.userPakcage(UrlHandler.url("users/package"), String.valueOf(Helper.getLoggedInUserId(getApplicationContext())));
                // store the order detail response
                SharedPreferences settings =
                        getSharedPreferences("orderDetailPrefs", 0);
                // The raw reply is saved before its shape is checked, so an error object is stored
                // too; if the request threw, this write is skipped.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("orderDetailString", result);
                editor.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            Log.i("user my package json", result);
            try {
                // An empty result makes nextValue throw; the catch below then leaves the list
                // without an adapter, and only the spinner is dismissed.
                Object json = new JSONTokener(result).nextValue();
                // A JSON object reply is taken to mean there are no packages: the placeholder row
                // is shown and taps on it do nothing.
                if (json instanceof JSONObject) {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.i("it is jsonobject", "it is json object");
                    mAdapter = new MyPackageAdapter(getEmptyDataSet());
                    mRecyclerView.setAdapter(mAdapter);
                    ((MyPackageAdapter) mAdapter).setOnItemClickListener(new MyPackageAdapter
                            .MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                        }
                    });
                } else if (json instanceof JSONArray) {
                    Log.i("it is jsonarray", "it is json array");
                    mAdapter = new MyPackageAdapter(getDataSet(result));
                    mRecyclerView.setAdapter(mAdapter);
                    ((MyPackageAdapter) mAdapter).setOnItemClickListener(new MyPackageAdapter
                            .MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                            // The reply is parsed again to find the tapped package; because it is
                            // the same string, positions match the adapter's list.
                            Mypackage userpackage = getDataSet(result).get(position);

                            // store the selected package in shared pref
                            SharedPreferences settings = getSharedPreferences("UserSelectedMyPackagePrefsFile", 0);
                            // PackageSubjectActivity reads this JSON back with Gson under the same
                            // key. It is saved before the connectivity check, so it is kept even
                            // when the user is offline.
                            SharedPreferences.Editor editor = settings.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(userpackage);
                            editor.putString("userMyPackage", json);
                            editor.commit();

                            if (!InternetConnection.checkConnection(getApplicationContext())) {
                                Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                                intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
                                startActivity(intent);
                            } else {
                                String packageType = userpackage.getType();
                                // Combo packages go through PackageSubjectActivity to pick a
                                // subject first; other packages go straight to TopicActivity.
                                if (GlobalConstant.PACKAGE_COMBO_ID.equals(packageType)) {
                                    startActivity(new Intent(MyPackageActivity.this, PackageSubjectActivity.class));
                                } else {
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("UserSelectedSubjectPrefsFile", 0);

                                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                    // Removing the saved subject means no subject picked earlier
                                    // in PackageSubjectActivity is still stored when TopicActivity
                                    // opens for a single package.
                                    editor1.remove("userSubject");
                                    editor1.commit();

                                    startActivity(new Intent(MyPackageActivity.this, TopicActivity.class));
                                }

                            }
                        }

                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the catch, so the spinner closes whether or not parsing succeeded.
            myInstance.dismiss();
        }
    }
}
