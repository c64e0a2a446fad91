/*
 * Shows the stored test history as a vertical list. onCreate reads the JSON text saved under
 * "testLog" in the "TestLogPrefsFile" preferences. When that text is present and non-empty,
 * getDataSet turns it into TestLog rows; otherwise the list holds the single "No test exists" row
 * from getEmptyDataSet. onResume attaches a click listener that parses the same text again to find
 * the tapped entry, so the rows on screen and the re-parsed list come out in the same order.
 */
package com.selvalia.buzztutor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.TestLogAdapter;
import com.selvalia.buzztutor.model.TestLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TestLogActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Toolbar mToolbar;
    String testLogString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_log);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_test_log));
        SharedPreferences shared = getApplicationContext().getSharedPreferences("TestLogPrefsFile", getApplicationContext().MODE_PRIVATE);
        testLogString = (shared.getString("testLog", null));
        mRecyclerView = (RecyclerView) findViewById(R.id.test_log_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Log.i("testLogString",String.valueOf(testLogString));
        // The placeholder adapter is built first and replaced below only when stored text exists,
        // so a missing or empty string leaves exactly one placeholder row.
        mAdapter = new TestLogAdapter(getEmptyDataSet());
        // Non-empty text that is not a JSON array still takes this branch, and getDataSet then
        // yields an empty list, so not even the placeholder row appears.
        if(testLogString!=null && !testLogString.isEmpty()){
            mAdapter = new TestLogAdapter(getDataSet());
        }
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    protected void onResume(){
        // The cast holds because onCreate only ever assigns TestLogAdapter instances to mAdapter.
        super.onResume();
        ((TestLogAdapter) mAdapter).setOnItemClickListener(new TestLogAdapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.i("Test log clicked", "Test log clicked");
                // The "No test exists" placeholder has no stored log behind it.
                if (testLogString == null || testLogString.isEmpty()) {
                    return;
                }
                // Re-parsing gives the list in the order shown, so the adapter position indexes it
                // directly; tapping the second row reads element 1 of the stored array.
                TestLog testLog=getDataSet().get(position);

                Log.i("test log printe="+"","" + testLog.getTestId());
            }
        });

    }
    /**
     * Builds one TestLog per element of the stored JSON array; each element is an object with
     * "test_id", "score_percent", "level" and a "test" field. On a JSONException, the entries
     * parsed before it are kept and returned, and a top-level value that is not an array gives an
     * empty list.
     */
    private ArrayList<TestLog> getDataSet() {
        ArrayList<TestLog> results = new ArrayList<TestLog>();
        try {
            // Derive if its a JSONObject or JSONArray
            Object json = new JSONTokener(testLogString).nextValue();
            if (json instanceof JSONArray) {
                JSONArray jsonArray= new JSONArray(testLogString);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonobject = null;
                    jsonobject = (JSONObject) jsonArray.get(i);
                     final String  testId= jsonobject.optString("test_id");
                    final String  scorePercent= jsonobject.optString("score_percent");
                    final String  testLevel= jsonobject.optString("level");
                    Log.i("test id=",testId);
                    String getTestString=jsonobject.optString("test");
                    // The nested test object arrives as a string and is parsed a second time; a
                    // missing "test" gives "", which fails to parse and ends the loop through the
                    // catch below, as does a missing "name" on the next line.
                    JSONObject getTestObject = new JSONObject(getTestString);
                    String testName=getTestObject.getString("name");
                    Log.i("test name=",testName);
                    TestLog obj = new TestLog(testId,testName,scorePercent,testLevel,"");
                    // Inserting at index i is the same as appending, since the list holds exactly
                    // i entries at this point.
                    results.add(i, obj);

                }
            } else {
                Log.i("No jason array ","No json array");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return results;
    }
    private ArrayList<TestLog> getEmptyDataSet() {
        ArrayList<TestLog> packageList = new ArrayList<TestLog>();
        TestLog obj=new TestLog("","No test exists","","","");
        packageList.add(0, obj);


        return packageList;
    }

}
