/*
 * Lists the subjects inside the combo package chosen on MyPackageActivity and saves the tapped
 * subject for TopicActivity. onCreate reads that package back with Gson from
 * UserSelectedMyPackagePrefsFile, so the preference must already hold it, and then starts
 * PackageSubjectTask. The task shows a spinner and requests the package's subjects by id on a
 * background thread. On the main thread it shows either a placeholder row for a JSON object reply
 * or a flattened subject list for a JSON array. A tap stores the subject as JSON under
 * "userSubject" and opens TopicActivity.
 */
package com.selvalia.buzztutor.activity;

import android.content.Context;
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
import android.view.View;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.MyPackageAdapter;
import com.selvalia.buzztutor.adapter.MyPackageSubjectAdapter;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.model.Mypackage;
import com.selvalia.buzztutor.model.Subject;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PackageSubjectActivity extends AppCompatActivity {
    FragmentManager fm;
    SpinnerDialog myInstance;
    private Toolbar mToolbar;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    Mypackage userPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_subject);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_my_package_subject));
        Context applicationContext = getApplicationContext();
        SharedPreferences settings = applicationContext.getSharedPreferences("UserSelectedMyPackagePrefsFile", 0);
        String userSelectedBoardString = settings.getString("userMyPackage", null);
        Gson gson = new Gson();
        // Gson gives null when the preference is missing, and the getId() call below needs a
        // non-null package, so this screen must only be opened after a package has been saved.
        userPackage = gson.fromJson(userSelectedBoardString, Mypackage.class);
        Log.d("user package id print=", "" + userPackage.getId());
        // As in MyPackageActivity, the task can start before the RecyclerView is found, because
        // onPostExecute cannot run until onCreate returns.
        new PackageSubjectTask().execute();
        mRecyclerView = (RecyclerView) findViewById(R.id.my_package_subject_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(PackageSubjectActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    private class PackageSubjectTask extends AsyncTask<String, String, String> {
        public PackageSubjectTask() {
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
                // result stays empty if the request throws, which makes the parse in onPostExecute
                // fail so that only the spinner is dismissed.
                result = HttpHandler.userPakcageSubject(UrlHandler.url("users/package-subject"), String.valueOf(userPackage.getId()));
                Log.d("user package subject=", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            Log.i("user my package json", result);
            try {
                Object json = new JSONTokener(result).nextValue();
                // A JSON object reply means there are no subjects; the placeholder uses
                // MyPackageAdapter and its taps do nothing.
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
                    // Subjects from all package elements are merged into one list by getDataSet.
                    mAdapter = new MyPackageSubjectAdapter(getDataSet(result));
                    mRecyclerView.setAdapter(mAdapter);
                    ((MyPackageSubjectAdapter) mAdapter).setOnItemClickListener(new MyPackageSubjectAdapter
                            .MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                            // Re-parsing the same reply gives the same order as the adapter, so
                            // position picks the tapped subject.
                            Subject subjectPackage = getDataSet(result).get(position);

                            if (!InternetConnection.checkConnection(getApplicationContext())) {
                                Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                                // Offline, NoInternetActivity reopens this screen once connected,
                                // and no subject is saved.
                                intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.PackageSubjectActivity");
                                startActivity(intent);
                            } else {

                                SharedPreferences settings = getSharedPreferences("UserSelectedSubjectPrefsFile", 0);
                                SharedPreferences.Editor editor = settings.edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(subjectPackage);
                                // This is the same key that MyPackageActivity removes before
                                // opening TopicActivity for non-combo packages.
                                editor.putString("userSubject", json);
                                editor.commit();

                                Intent i = new Intent(PackageSubjectActivity.this, TopicActivity.class);
                                startActivity(i);
                            }
                        }

                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the catch, so the spinner closes even when parsing fails.
            myInstance.dismiss();
        }

        private ArrayList<Mypackage> getEmptyDataSet() {
            ArrayList results = new ArrayList<Mypackage>();
            // A placeholder row, the same as in MyPackageActivity, with null price, validity and
            // type.
            Mypackage obj = new Mypackage("No package exists", "No Package Exists", null, null, null);
            results.add(0, obj);
            return results;
        }

        /**
         * Merges the "subjects" arrays of all elements into one list, in the server's order. For
         * example, [A,B] then [C,D] gives [A,B,C,D].
         */
        private ArrayList<Subject> getDataSet(String jsonString) {
            ArrayList results = new ArrayList<Subject>();
            try {
                Object json = new JSONTokener(jsonString).nextValue();
                if (json instanceof JSONArray) {
                    JSONArray packageArray = new JSONArray(jsonString);
                    for (int i = 0; i < packageArray.length(); i++) {
                        JSONObject jsonobject = (JSONObject) packageArray.get(i);
                        // getJSONArray and getString throw when a key is missing; the catch sits
                        // outside both loops, so parsing stops there and the subjects collected so
                        // far are returned.
                        JSONArray jsonArray = jsonobject.getJSONArray("subjects");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            String id = jsonObject1.getString("id");
                            String name = jsonObject1.getString("name");
                            Subject obj = new Subject(id, name);
                            results.add(obj);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return results;
        }
    }

}
