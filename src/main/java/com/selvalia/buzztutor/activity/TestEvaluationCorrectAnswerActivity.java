/*
 * Reviews a finished evaluation test as one numbered tab per question. onCreate reads three
 * serialized extras: the user's plain answers and match answers, both keyed by question id, and
 * the question list. It then builds a pager whose fragments are created on demand. Each fragment
 * receives only its own question as JSON, and the public getters expose the maps and the list to
 * callers holding this activity.
 */
package com.selvalia.buzztutor.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.fragment.TestTypeEvaluationCorrectAnswerFragment;
import com.selvalia.buzztutor.model.DragItemMatchAnswer;
import com.selvalia.buzztutor.model.Question;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One tab per question of a submitted evaluation test, showing the right answer and the user's.
 */
public class TestEvaluationCorrectAnswerActivity extends AppCompatActivity {
    private HashMap<String, String> userQuestionAnswerMap;
    private HashMap<String, ArrayList<DragItemMatchAnswer>> userQuestionMatchAnswerMap;
    private ArrayList<Question> evaluationQuestionList;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked casts, so the extras must have been put as these exact map and list types;
        // TestEvaluationResultActivity forwards them from its own intent.
        userQuestionAnswerMap = (HashMap<String, String>) getIntent().getSerializableExtra("userQuestionAnswerMap");
        userQuestionMatchAnswerMap = (HashMap<String, ArrayList<DragItemMatchAnswer>>) getIntent().getSerializableExtra("userQuestionMatchAnswerMap");
        // The adapter below reads this list for its page count, so the extra must be present.
        evaluationQuestionList = (ArrayList<Question>) getIntent().getSerializableExtra("evaluationQuestionList");
        setContentView(R.layout.activity_test_evaluation_correct_answer);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_correct_answer));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The state adapter creates fragments as pages are reached and may destroy off-screen
        // ones, keeping only their saved state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // The question reaches the fragment as a Gson JSON string in its arguments.
                args.putString("questionString", new Gson().toJson(evaluationQuestionList.get(position)));
                TestTypeEvaluationCorrectAnswerFragment fragment = new TestTypeEvaluationCorrectAnswerFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return evaluationQuestionList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tabs are numbered from 1, so position 0 shows "1".
                return String.valueOf(position + 1);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Returns the map itself, not a copy, so a change made by a caller is seen by every other
     * caller.
     */
    public HashMap<String, String> getUserQuestionAnswerMap() {
        return userQuestionAnswerMap;
    }

    public HashMap<String, ArrayList<DragItemMatchAnswer>> getUserQuestionMatchAnswerMap() {
        return userQuestionMatchAnswerMap;
    }

    public ArrayList<Question> getEvaluationQuestionList() {
        return evaluationQuestionList;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
