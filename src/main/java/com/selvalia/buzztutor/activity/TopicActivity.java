/*
 * Shows the topics of whichever subject or package the user picked earlier, fetched from the
 * server and listed in a RecyclerView. onCreate reads the chosen subject and package from shared
 * preferences and fills only one of the two ids, leaving the other empty. It then starts TopicTask
 * and leaves the list empty. The task shows a blocking spinner, downloads the topics off the main
 * thread, then builds a TopicAdapter from the reply and dismisses the spinner. A JSON array reply
 * becomes clickable topics, each saved to preferences before LevelActivity opens, while a JSON
 * object reply becomes a single inert placeholder row. Back and the toolbar's up button both
 * return to the subject or package screen, chosen by the same preference test as in onCreate.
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
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.TopicAdapter;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.model.Board;
import com.selvalia.buzztutor.model.Subject;
import com.selvalia.buzztutor.model.Topic;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TopicActivity extends AppCompatActivity {
    private static String LOG_TAG = "CardViewActivity";
    /**
     * Spinner created in TopicTask.onPreExecute and dismissed in onPostExecute; it is kept on the
     * activity so both callbacks reach the same dialog instance.
     */
    SpinnerDialog myInstance;
    FragmentManager fm;

    private Toolbar mToolbar;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Replaced on each topic reply, and cast to TopicAdapter so the click listener can be
     * attached.
     */
    private RecyclerView.Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic);
        mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_select_topic));

        //get package which user have clicked
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                "UserSelectedMyPackagePrefsFile", Context.MODE_PRIVATE);
        String packageJSON = prefs.getString("userMyPackage", null);

        //getting package id which ueser have clicked to get further data
        Gson gson = new Gson();
        // Gson returns null for a null string, so userPackage is null when nothing was stored; the
        // else branch below therefore needs a package to have been saved.
        Board userPackage = gson.fromJson(packageJSON, Board.class);

        Context subjectContext = getApplicationContext();
        SharedPreferences subjectPrefs = subjectContext.getSharedPreferences(
                "UserSelectedSubjectPrefsFile", Context.MODE_PRIVATE);
        String subjectJSON = subjectPrefs.getString("userSubject", null);

        // Only one of these is filled below; the other stays empty, and both are handed to
        // TopicTask, which passes them to HttpHandler.getTopic.
        String packageId = "", subjectId = "";
        Subject userSubject = gson.fromJson(subjectJSON, Subject.class);

        // A stored subject takes priority: if the subject file holds userSubject, its id is used
        // and the package id stays empty; otherwise the package id is used. backToActivity repeats
        // this test to decide where to return.
        if (getApplicationContext().getSharedPreferences("UserSelectedSubjectPrefsFile", Context.MODE_PRIVATE)
                .contains("userSubject")) {
            subjectId = userSubject.getId();
        } else {
            packageId = userPackage.getId();
        }

        Log.i("print the package, sub", "print pack and sub");
        Log.i("package id=", packageId);
        Log.i("package id=", subjectId);

        // Load the topics of the selected subject or package
        TopicTask mTopicTask = new TopicTask(subjectId, packageId);
        // The task starts before the RecyclerView is set up; onPostExecute runs on the main thread
        // only after onCreate has returned, so mRecyclerView is assigned by then.
        mTopicTask.execute();

        mRecyclerView = (RecyclerView) findViewById(R.id.topic_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // No adapter until TopicTask finishes, so the list stays blank behind the spinner.
        mRecyclerView.setAdapter(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Single placeholder row used when the server replies with a JSON object instead of a topic
     * array; its null third argument takes the slot that getDataSet fills with the price.
     */
    private ArrayList<Topic> getEmptyDataSet() {
        ArrayList<Topic> packageList = new ArrayList<>();

        Topic obj = new Topic("No topic exists", "No topic Exists", null);
        packageList.add(0, obj);

        return packageList;
    }

    /**
     * Parses a JSON array of topics into Topic(id, name, price); optString gives an empty string
     * for any missing field. If parsing fails partway, the exception is logged and the topics
     * built so far are returned.
     */
    private ArrayList<Topic> getDataSet(String topicJSON) {
        ArrayList<Topic> packageList = new ArrayList<>();


        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(topicJSON);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);

                String packageId = jsonobject.optString("id").toString();
                String packagePrice = jsonobject.optString("price").toString();
                String packageValidity = jsonobject.optString("validity").toString();
                String packageType = jsonobject.optString("type").toString();
                String packageName = jsonobject.optString("name").toString();

                // Example: an entry named "Algebra" whose type equals PACKAGE_COMBO_ID is shown as
                // "Algebra (combo)".
                if (GlobalConstant.PACKAGE_COMBO_ID.equals(packageType)) {
                    packageName = packageName + " (combo)";
                }

                Topic obj = new Topic(packageId, packageName, packagePrice);
                // Adding at index i keeps list positions equal to array positions, which the click
                // handler relies on when it looks up the tapped row.
                packageList.add(i, obj);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packageList;
    }

    /**
     * Returns to the screen the topics came from: PackageSubjectActivity when a subject is stored,
     * otherwise MyPackageActivity. Both use CLEAR_TOP, so an existing instance in the task is
     * brought forward and the activities above it are closed. When offline it opens
     * NoInternetActivity instead, passing the splash screen's class name, and does not finish
     * here.
     */
    public void backToActivity() {
        if (getApplicationContext().getSharedPreferences("UserSelectedSubjectPrefsFile",
                Context.MODE_PRIVATE).contains("userSubject")) {

            if (!InternetConnection.checkConnection(getApplicationContext())) {
                Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                i.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
                startActivity(i);
            } else {
                Intent intent = new Intent(this, PackageSubjectActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            if (!InternetConnection.checkConnection(getApplicationContext())) {
                Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                i.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
                startActivity(i);
            } else {
                Intent intent = new Intent(this, MyPackageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        backToActivity();
        // backToActivity finishes only in its online branches, so this call makes back close the
        // screen even when offline.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button takes the same route as back but without the extra finish, so
                // offline this screen stays open beneath NoInternetActivity.
                backToActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The ids arrive through the constructor rather than through execute's arguments, which are
     * called with none.
     */
    private class TopicTask extends AsyncTask<String, String, String> {

        private String subjectId;
        private String packageId;

        public TopicTask(String subjectId, String packageId) {
            this.packageId = packageId;
            this.subjectId = subjectId;
        }

        @Override
        protected void onPreExecute() {
            fm = getSupportFragmentManager();
            myInstance = new SpinnerDialog();
            // setCancelable(false) keeps the user from closing the spinner before the reply
            // arrives and onPostExecute dismisses it.
            myInstance.show(fm, "Loading");
            myInstance.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            String topicResult = "";
            String url;
            // Any URL or network failure is logged and leaves the result as an empty string, which
            // JSONTokener cannot parse, so no adapter is set.
            try {
                url = UrlHandler.url("topics/all-data");
                // The package id goes before the subject id here, the reverse of the constructor's
                // order.
                topicResult = HttpHandler.getTopic(url, packageId, subjectId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return topicResult;
        }

        @Override
        protected void onPostExecute(final String topicResult) {
            Log.i("package json", topicResult);
            try {
                // nextValue reveals the reply's top-level type without choosing a parser first: an
                // object means there is no topic list, and an array holds the topics.
                Object json = new JSONTokener(topicResult).nextValue();
                if (json instanceof JSONObject) {
                    //you have an object
                    JSONObject jsonPackageObject = new JSONObject(topicResult);
                    // Object reply: show the placeholder row, with a click listener that does
                    // nothing.
                    mAdapter = new TopicAdapter(getEmptyDataSet());

                    mRecyclerView.setAdapter(mAdapter);
                    ((TopicAdapter) mAdapter).setOnItemClickListener(new TopicAdapter.MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                        }
                    });
                } else if (json instanceof JSONArray) {
                    // Array reply: rows are the parsed topics in array order.
                    mAdapter = new TopicAdapter(getDataSet(topicResult));

                    mRecyclerView.setAdapter(mAdapter);
                    ((TopicAdapter) mAdapter).setOnItemClickListener(new TopicAdapter.MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            //save topic which user have clicked
                            SharedPreferences.Editor prefsEditor = getSharedPreferences("UserSelectedTopicPrefsFile", Context.MODE_PRIVATE).edit();

                            // The reply is parsed again on every tap; the same string yields the
                            // same list, so position maps to the row the user saw.
                            Topic recentPackage = getDataSet(topicResult).get(position);

                            Gson gson = new Gson();
                            String userPackageJSON = gson.toJson(recentPackage);

                            // Saves the tapped topic as JSON before navigating; commit writes
                            // synchronously, so the value is stored before the next activity
                            // starts.
                            prefsEditor.putString("packageTopic", userPackageJSON);
                            prefsEditor.commit();

                            // Offline taps go to NoInternetActivity with a class name in
                            // actitvityName. Online taps open LevelActivity without finishing, so
                            // back returns to this list.
                            if (!InternetConnection.checkConnection(getApplicationContext())) {
                                Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                                i.putExtra("actitvityName", "com.selvalia.buzztutor.activity.TestEvaluationCorrectAnswerActivity");
                                startActivity(i);
                            } else {
                                startActivity(new Intent(TopicActivity.this, LevelActivity.class));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Placed after the try block so the spinner closes even when parsing throws.
            myInstance.dismiss();
        }
    }
}
