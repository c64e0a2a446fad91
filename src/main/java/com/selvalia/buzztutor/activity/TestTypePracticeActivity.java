/*
 * Runs a practice test one question at a time. onCreate reads the chosen test from the
 * "UserSelectedTestTypePrefsFile" preferences and starts TestPracticeTask. Its onPostExecute
 * stores the questions and shows the first in a TestTypePracticeFragment that fills
 * android.R.id.content. nextQuestion swaps in the next question or, after the last, a
 * TestTypePracticeResultFragment with the total and the correct count held here; showQuitResult
 * shows that result page early. The other public methods move on to a repeat, home, the next test
 * or a level screen, most of them checking the connection first.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.fragment.TestTypePracticeFragment;
import com.selvalia.buzztutor.fragment.TestTypePracticeResultFragment;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.model.Test;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;

public class TestTypePracticeActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    /**
     * Zero-based index of the question now shown; set to 0 when questions load and advanced only
     * by nextQuestion.
     */
    int currentQuestionNum;
    String questionId;
    Question question;
    String testString;
    View fragmentView;
    ArrayList<Question> practiceQuestionList;
    FragmentManager fm;
   int totalQuestionCount;
   /**
    * Correct answers so far, set from outside through setCorrectQuestionCount and passed to each
    * next question and to the result page.
    */
   int correctQuestionCount=0;
    int questionListSize;
    Boolean lastFragment=false;
    AlertDialog alertDialog;
    SpinnerDialog dialogInstance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_type_practice);

        SharedPreferences shared = getSharedPreferences("UserSelectedTestTypePrefsFile", MODE_PRIVATE);
        testString = (shared.getString("testObj", null));
        Test test=Helper.getTestObject(testString);
        new TestPracticeTask(test.getId()).execute();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_test_type_practice));

    }
    /**
     * The result branch is taken when the shown question is the last: with 5 questions and
     * currentQuestionNum 4, 4 + 1 == 5. Otherwise the index advances and that question is shown
     * with a one-based number, so index 2 is labelled "3". Each step replaces the content without
     * adding to the back stack.
     */
    public void nextQuestion(View view) {
        Button nextQuestion = (Button) view.findViewById(R.id.nextQuestion);
        Log.i("next question clicked", "next question clicked");
        Log.i("Current question count=",""+currentQuestionNum);
        Log.i("Questionlistsize=",""+practiceQuestionList.size());
        Log.i("Correct question cout=",""+correctQuestionCount);
        if (currentQuestionNum+1 == practiceQuestionList.size()) {
            FragmentManager fm=getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Bundle args = new Bundle();
            args.putString("totalQuestion", ""+practiceQuestionList.size());
            args.putString("totalCorrectQuestion", String.valueOf(correctQuestionCount));
            TestTypePracticeResultFragment fragment = new TestTypePracticeResultFragment();
            fragment.setArguments(args);
            fragmentTransaction.replace(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
        else{
            currentQuestionNum++;
            Gson gson=new Gson();
            String questionString=gson.toJson(practiceQuestionList.get(currentQuestionNum));
            Bundle args = new Bundle();
            args.putString("questionString", questionString);
            args.putString("currentQuestionNum", String.valueOf(currentQuestionNum+1));
            args.putString("correctQuestionCount", String.valueOf(correctQuestionCount));
            FragmentManager fm=getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            TestTypePracticeFragment fragment = new TestTypePracticeFragment();
            fragment.setArguments(args);
            fragmentTransaction.replace(android.R.id.content, fragment);
            fragmentTransaction.commit();
            Log.i("FRAGMENT CHANGED","FRAGMENT CHANGED");
        }

    }
    public Boolean getLastFragment() {
        return lastFragment;
    }

    public void setLastFragment(Boolean lastFragment) {
        this.lastFragment = lastFragment;
    }
    public View getFragmentView() {
        return fragmentView;
    }

    public void setFragmentView(View fragmentView) {
        this.fragmentView = fragmentView;
    }

    public int getCorrectQuestionCount() {
        return correctQuestionCount;
    }

    public void setCorrectQuestionCount(int correctQuestionCount) {
        this.correctQuestionCount = correctQuestionCount;
    }
    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    public void onBackPressed() {
       // Leaves the practice at once, with no result page and no confirmation.
       finish();
    }
    /**
     * Shows the same result page as the end of nextQuestion, with the counts so far plus a
     * "quitTest" argument that the normal end does not add. The total is the full list size, not
     * the number of questions answered.
     */
    public void showQuitResult(){
        Log.i("next question clicked", "next question clicked");
        Log.i("Current question count=",""+currentQuestionNum);
        Log.i("Questionlistsize=",""+practiceQuestionList.size());
        Log.i("Correct question cout=",""+correctQuestionCount);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Bundle args = new Bundle();
        args.putString("totalQuestion", ""+practiceQuestionList.size());
        args.putString("totalCorrectQuestion", String.valueOf(correctQuestionCount));
        args.putString("quitTest", "quitTest");
        TestTypePracticeResultFragment fragment = new TestTypePracticeResultFragment();
        fragment.setArguments(args);

        fragmentTransaction.replace(android.R.id.content, fragment);
        fragmentTransaction.commit();


    }
    /**
     * Online, this starts a fresh instance of this activity, which reads the same preferences and
     * fetches the questions again; this instance is not finished. Offline, NoInternetActivity
     * receives this class's name under "actitvityName".
     */
    public void repeatTest(View view) {
        Log.i("Repeat test clicked", "Repeat test clicked");

        Log.i("repeatEvaluationTest ","repeatEvaluationTest");
        if (InternetConnection.checkConnection(getApplicationContext())==false) {
            Intent noInternetActivity = new Intent(getApplicationContext(),NoInternetActivity.class);
            noInternetActivity.putExtra("actitvityName","com.selvalia.buzztutor.activity.TestTypePracticeActivity");
            startActivity(noInternetActivity);
        }
        else{
            Intent intent=new Intent(this,TestTypePracticeActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Opens TestActivity without finishing this screen and without a connection check.
     */
    public void home(View view){

        Intent dashboardActivity=new Intent(this,TestActivity.class);
        startActivity(dashboardActivity);

    }
    /**
     * Finds the selected test id in the list stored under "test" in "TestPrefsFile" and opens the
     * test after it in stored order. The loop stops one short of the end, so the last test has no
     * successor. With ids 4, 7, 9, selecting 7 opens 9 and closes this screen; selecting 9, an id
     * not in the list, or an empty list falls through to home.
     */
    public void goToNextTest(View view){
        Log.i("goToNextTest","goToNextTest");
        ArrayList<Test> tests = Helper.getAllTest(getSharedPreferences("TestPrefsFile", MODE_PRIVATE).getString("test", null));
        int testId = Helper.getUserSelectedTestId(this);
        for (int i = 0; i + 1 < tests.size(); i++) {
            if (tests.get(i).getId() == testId) {
                // Finishing and returning right away means only the first match opens a test.
                TestActivity.openTest(this, tests.get(i + 1));
                finish();
                return;
            }
        }
        home(view);

    }
    /**
     * Opens LevelActivity with no tab extra; goToLevelTwo below differs only in passing
     * GlobalConstant.TAB_2 as "practiceTabIndex".
     */
    public void goToLevelOne(View view){
        Log.i("goToLevelOne","goToLevelOne");
        if (InternetConnection.checkConnection(getApplicationContext())==false) {
            Intent noInternetActivity = new Intent(getApplicationContext(),NoInternetActivity.class);
            noInternetActivity.putExtra("actitvityName","com.selvalia.buzztutor.activity.TestTypePracticeActivity");
            startActivity(noInternetActivity);
        }
        else{
            Intent levelActivity=new Intent(this,LevelActivity.class);
            startActivity(levelActivity);
        }
    }
    public void goToLevelTwo(View view){
        Log.i("goToLevelTwo","goToLevelTwo");
        if (InternetConnection.checkConnection(getApplicationContext())==false) {
            Intent noInternetActivity = new Intent(getApplicationContext(),NoInternetActivity.class);
            noInternetActivity.putExtra("actitvityName","com.selvalia.buzztutor.activity.TestTypePracticeActivity");
            startActivity(noInternetActivity);
        }else
        {
        Intent levelActivity=new Intent(this,LevelActivity.class);
        levelActivity.putExtra("practiceTabIndex", GlobalConstant.TAB_2);
        startActivity(levelActivity);
    }
}
    /**
     * Fetches the practice questions for the given test id in the background; if the request
     * throws, the result stays "". The spinner from onPreExecute is kept in dialogInstance for
     * onPostExecute to close.
     */
    private class TestPracticeTask extends AsyncTask<String, String, String> {
        private int id;

        public TestPracticeTask(int id) {
            this.id = id;

        }

        @Override
        protected void onPreExecute() {

            // Showing progress dialog

            dialogInstance = new SpinnerDialog();
            dialogInstance.show(getSupportFragmentManager(), "Loading");

        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";

            try {

                result = HttpHandler.getTestPracticeQuestion(UrlHandler.url("tests/test-type-practice-question"), id);
                Log.e("resultzdfgzdfgytr",""+result);
                Log.e("url",""+UrlHandler.url("tests/test-type-practice-question"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // dismissAllowingStateLoss closes the spinner even after the activity state has been
            // saved.
            dialogInstance.dismissAllowingStateLoss();
            Log.i("TEST PRACTICE RESULT", result);
            if (result != null) {
                practiceQuestionList= Helper.getTestPracticeQuestion(result);
                // With no questions, no fragment covers the activity layout and currentQuestionNum
                // keeps its default of 0.
                if(practiceQuestionList.size()>0) {
                    // Starts from the first question; nextQuestion counts on from here.
                    currentQuestionNum = 0;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    Gson gson = new Gson();

                    String questionString = gson.toJson(practiceQuestionList.get(currentQuestionNum));
                    Bundle args = new Bundle();
                    args.putString("questionString", questionString);
                    // The number shown is one-based, so the first question is labelled "1".
                    args.putString("currentQuestionNum", String.valueOf(currentQuestionNum + 1));
                    TestTypePracticeFragment fragment = new TestTypePracticeFragment();
                    fragment.setArguments(args);
                    fragmentTransaction.replace(android.R.id.content, fragment);
                    // Allowed after the state is saved, so a test loaded in the background shows
                    // on return.
                    fragmentTransaction.commitAllowingStateLoss();
                }

            }


        }
  }

}
