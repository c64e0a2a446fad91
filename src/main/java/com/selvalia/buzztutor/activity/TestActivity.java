/*
 * Lists the cached tests and opens the one tapped. onCreate decodes the test list and the score
 * list from their prefs files, treating a missing entry as an empty list. It colours each test by
 * its score and adds one placeholder row when there are no tests. A tap on a real row goes through
 * openTest, which saves the test under "testObj" and starts the practice or the evaluation screen
 * according to the test's type. The toolbar home button returns to WelcomeActivity.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.TestActivityAdapter;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.model.Test;
import com.selvalia.buzztutor.model.TestScore;
import com.selvalia.buzztutor.utils.Helper;

import java.util.ArrayList;

/**
 * Lists the tests cached under "test" in TestPrefsFile, each coloured by the user's cached score.
 * A tap stores the test under "testObj" and opens the practice or the evaluation test.
 */
public class TestActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    /**
     * Kept as a field because the click listener reads rows from it by position.
     */
    private ArrayList<Test> testList;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_test));

        String testString = getSharedPreferences("TestPrefsFile", MODE_PRIVATE).getString("test", null);
        String testScoreString = getSharedPreferences("TestScorePrefsFile", MODE_PRIVATE).getString("testScore", null);
        // Helper decodes the cached JSON; a null entry becomes an empty list and is not decoded.
        testList = testString == null ? new ArrayList<Test>() : Helper.getAllTest(testString);
        ArrayList<TestScore> testScores = testScoreString == null ? new ArrayList<TestScore>() : Helper.getAllTestScore(testScoreString);
        // With no scores at all getColor has no colour to give (and would log a null message).
        if (!testScores.isEmpty()) {
            for (Test test : testList) {
                test.setColor(Helper.getColor(testScores, test.getId()));
            }
        }
        // Captured before the placeholder is added, because the list is never empty after this
        // point and only the flag marks the placeholder.
        final boolean noTest = testList.isEmpty();
        if (noTest) {
            // The placeholder row carries the NO_TEST text, so the list shows a message instead of
            // nothing.
            testList.add(new Test(0, GlobalConstant.NO_TEST, 0, "", "0", "0"));
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TestActivityAdapter adapter = new TestActivityAdapter(this, testList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TestActivityAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Taps on the placeholder row do nothing.
                if (!noTest) {
                    openTest(TestActivity.this, testList.get(position));
                }
            }
        });
    }

    /**
     * Stores the test as the user's selection and opens it by its type: "1" practice, "2"
     * evaluation.
     */
    public static void openTest(AppCompatActivity activity, Test test) {
        // Needs only an activity and a test, so any screen can call it; the selection is saved
        // before the screen starts.
        SharedPreferences.Editor editor = activity.getSharedPreferences("UserSelectedTestTypePrefsFile", MODE_PRIVATE).edit();
        editor.putString("testObj", new Gson().toJson(test));
        editor.commit();
        // Any type other than "2", including null, opens the practice screen.
        Class<?> screen = "2".equals(test.getType()) ? TestTypeEvaluationActivity.class : TestTypePracticeActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            // CLEAR_TOP closes the screens above an existing WelcomeActivity in the task instead
            // of stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
