/*
 * Shows the packages for the board and standard the user picked earlier, both read back from
 * shared preferences as Gson JSON. onCreate starts a PackageTask that shows a non-cancelable
 * spinner, fetches the package list over HTTP on a background thread with the logged-in user id,
 * and then, on the main thread, picks what to display from the shape of the response. A JSON array
 * becomes one row per package, and tapping a row sends that package as JSON to
 * ContactInformationActivity, or opens NoInternetActivity when offline. A JSON object is treated
 * as a server message and shows one placeholder row.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.AllPackageAdapter;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.model.AllPackage;
import com.selvalia.buzztutor.model.Board;
import com.selvalia.buzztutor.model.Standard;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AllPackageActivity extends AppCompatActivity {
    private static String LOG_TAG = "CardViewActivity";
    SpinnerDialog myInstance;
    FragmentManager fm;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_package);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_select_all_package));
        // Both selections must already be stored under these keys (BoardActivity writes
        // "boardObj"), since their ids are read right after parsing.
        String userSelectedBoardString = getApplicationContext().getSharedPreferences("UserSelectedBoardPrefsFile", MODE_PRIVATE).getString("boardObj", null);
        Gson gson = new Gson();
        Board board = gson.fromJson(userSelectedBoardString, Board.class);
        String userSelectedStandrdString = getApplicationContext().getSharedPreferences("UserSelectedStandardPrefsFile", MODE_PRIVATE).getString("standardObj", null);
        final Standard standard = gson.fromJson(userSelectedStandrdString, Standard.class);
        // Starting the task before the RecyclerView is set up still works: onPostExecute runs on
        // the main thread only after onCreate has returned, so mRecyclerView is assigned by then.
        new AllPackageActivity.PackageTask(board.getId(), standard.getId()).execute();
        mRecyclerView = (RecyclerView) findViewById(R.id.all_package_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The list stays without an adapter until the task finishes, so nothing but the spinner is
        // visible while loading.
        mRecyclerView.setAdapter(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the single placeholder row used when the server answers with a message object; only
     * id and name are filled and the other six fields are null.
     */
    private ArrayList<AllPackage> getEmptyDataSet() {
        ArrayList<AllPackage> packageList = new ArrayList<AllPackage>();
        AllPackage obj = new AllPackage("No package exists", "No Package Exists", null, null, null, null, null, null);
        packageList.add(0, obj);
        return packageList;
    }

    /**
     * Turns a JSON array of package objects into rows in array order. optString yields "" for a
     * missing key, so absent fields become empty strings. If parsing fails partway, the rows built
     * so far are returned. Example: an element whose type equals PACKAGE_COMBO_ID and whose name
     * is "Maths" becomes a row named "Maths (combo)".
     */
    private ArrayList<AllPackage> getDataSet(String jsonString) {
        ArrayList<AllPackage> packageList = new ArrayList<AllPackage>();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                String id = jsonobject.optString("id");
                String price = jsonobject.optString("price");
                String finalPrice = jsonobject.optString("final_price");
                String validity = jsonobject.optString("validity");
                String type = jsonobject.optString("type");
                String name = jsonobject.optString("name");
                String boardId = jsonobject.optString("board_id");
                String standardId = jsonobject.optString("standard_id");
                if (GlobalConstant.PACKAGE_COMBO_ID.equals(type)) {
                    name = name + " (combo)";
                }
                AllPackage obj = new AllPackage(id, name, price, finalPrice, validity, type, boardId, standardId);
                packageList.add(i, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packageList;
    }

    /**
     * Loads packages for one board and standard; the spinner it opens in onPreExecute is shared
     * through the activity fields so onPostExecute can close it.
     */
    private class PackageTask extends AsyncTask<String, String, String> {

        private String boardId;
        private String standardId;

        public PackageTask(String boardId, String standardId) {
            this.boardId = boardId;
            this.standardId = standardId;
        }

        @Override
        protected void onPreExecute() {
            // setCancelable(false) keeps the user from closing the spinner while the request runs.
            fm = getSupportFragmentManager();
            myInstance = new SpinnerDialog();
            myInstance.show(fm, "Loading");
            myInstance.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty if the request throws; JSONTokener then fails on empty input in
            // onPostExecute, so no list is shown but the spinner is still dismissed.
            String result = "";

            try {
                String userId = String.valueOf(Helper.getLoggedInUserId(getApplicationContext()));
                result = HttpHandler.getPackage(UrlHandler.url("packages/all-data"), boardId, standardId, userId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Package list result=", result);
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // Reads only the top-level value to choose a branch: an object means a message, an
                // array means a package list.
                Object json = new JSONTokener(result).nextValue();
                if (json instanceof JSONObject) {
                    JSONObject obj = new JSONObject(result);
                    mAdapter = new AllPackageAdapter(getEmptyDataSet());
                    mRecyclerView.setAdapter(mAdapter);
                    // The object must carry a "message" key; without it getString throws, which
                    // the outer catch handles after the placeholder adapter is already in place.
                    Toast.makeText(AllPackageActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                    ((AllPackageAdapter) mAdapter).setOnItemClickListener(new AllPackageAdapter
                            .MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                            Toast.makeText(AllPackageActivity.this, "No package exists", Toast.LENGTH_LONG).show();
                        }

                    });

                } else if (json instanceof JSONArray) {
                    mAdapter = new AllPackageAdapter(getDataSet(result));
                    mRecyclerView.setAdapter(mAdapter);
                    ((AllPackageAdapter) mAdapter).setOnItemClickListener(new AllPackageAdapter
                            .MyClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                            v.findViewById(R.id.buyPackage);
                            final int pos = position;
                            // Re-parses the whole response on each tap; positions line up with the
                            // adapter because its list came from the same string.
                            final AllPackage subscribePackage = getDataSet(result).get(pos);
                            if (!InternetConnection.checkConnection(getApplicationContext())) {
                                Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                                intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.AllPackageActivity");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllPackageActivity.this, ContactInformationActivity.class);
                                Gson gson = new Gson();
                                // The chosen package travels to the next screen as a Gson JSON
                                // string under "subscribePackageStr".
                                String subscribePackageJson = gson.toJson(subscribePackage);
                                intent.putExtra("subscribePackageStr", subscribePackageJson);
                                startActivity(intent);
                            }


                        }

                    });

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached after either branch and after any exception while handling the response,
            // because the try catches Exception.
            myInstance.dismiss();

        }
    }
}
