/*
 * Runs a timed evaluation test. onCreate reads the chosen test from the
 * "UserSelectedTestTypePrefsFile" preferences and starts TestEvaluationTask to fetch its questions
 * in the background. When they arrive, onPostExecute builds one TestTypeEvaluationFragment per
 * question in a tabbed ViewPager and starts a countdown sized by the test's duration. The answer
 * maps and the correct count live on this activity behind public accessors. Submitting, confirming
 * the back-press dialog and the timer running out all end in checkResult, which hands the maps and
 * the question list to TestEvaluationResultActivity.
 */
package com.selvalia.buzztutor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.fragment.TestTypeEvaluationFragment;
import com.selvalia.buzztutor.model.DragItemMatchAnswer;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.model.Test;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TestTypeEvaluationActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    int currentQuestionNum;
    String questionId;
    Question question;
    String testString;
    private static final String FORMAT = "%02d:%02d";
    ArrayList<Question> evaluationQuestionList;
    FragmentManager fm;
    Test test;
    int totalQuestionCount;
    int correctQuestionCount=0;
    int questionListSize;
    Boolean lastFragment=false;
    /**
     * Answer maps that checkResult sends to the result screen; the setters below replace a whole
     * map rather than merge into it.
     */
    HashMap<String, String> userQuestionAnswerMap = new HashMap<String, String>();
    HashMap<String, ArrayList<DragItemMatchAnswer>> userQuestionMatchAnswerMap = new HashMap<String, ArrayList<DragItemMatchAnswer>>();
    /**
     * Created only in onPostExecute once the questions have loaded, so it is null before that.
     */
    private CountDownTimer timer;

    SpinnerDialog dialogInstance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_type_evaluation);

        SharedPreferences shared = getSharedPreferences("UserSelectedTestTypePrefsFile", MODE_PRIVATE);
        testString = (shared.getString("testObj", null));
        Gson gson=new Gson();
        // Gson turns the String into a quoted JSON string literal, used only by the log line
        // below; a null preference value becomes the text "null".
        String testJson=gson.toJson(testString);
        Log.i("Test eval json data=",testJson);
        test=Helper.getTestObject(testString);
        // The task's onPostExecute runs on the main thread after onCreate returns, so viewPager
        // and tabLayout, looked up below, are set by the time it builds the pager.
        new TestEvaluationTask(test.getId()).execute();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(getLayoutInflater().inflate(R.layout.evaluation_custom_action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                        Gravity.NO_GRAVITY));
        getSupportActionBar().setDisplayShowTitleEnabled(true);



        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);


    }
    //Add Tap Icons
    private  void setupTabIcons() {
        // Needs at least three tabs, since getTabAt returns null for an index past the last tab;
        // all three get the same icon.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_user_24dp);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_user_24dp);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_user_24dp);
    }
    // set view Pager for Tap Layout
    private  void setupViewPager(ViewPager viewPager,ArrayList<Question> evaluationQuestionList) {
        // Adds one fragment per question, passing the question as Gson JSON and its position as
        // strings: "currentQuestionCount" is zero-based and "currentQuestionNum" is one-based. For
        // a list of 3 at i = 1 the fragment gets "1", size "3" and number "2", and the tab is
        // titled "2".
        TestTypeEvaluationActivity.ViewPagerAdapter adapter = new TestTypeEvaluationActivity.ViewPagerAdapter(getSupportFragmentManager());
        for(int i=0;i<evaluationQuestionList.size();i++){

            Log.i("Current quesiton=","" + i);
            Log.i("Question list size=","" + evaluationQuestionList.size());
            Gson gson=new Gson();

            String questionString=gson.toJson(evaluationQuestionList.get(i));
            Bundle args = new Bundle();
           // After the loop this field is left equal to the list size.
           currentQuestionNum=i+1;
            args.putString("currentQuestionCount", String.valueOf(i));
            args.putString("evaluationQuestionListSize", String.valueOf(evaluationQuestionList.size()));
            args.putString("questionString", questionString);
            args.putString("currentQuestionNum", String.valueOf(currentQuestionNum));
            TestTypeEvaluationFragment  fragment = new TestTypeEvaluationFragment();
            fragment.setArguments(args);
            adapter.addFragment(fragment, ""+currentQuestionNum);
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's pages and titles them through
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Returns the live map, not a copy, so entries a caller puts here are what checkResult sends.
     */
    public Map<String, String> getUserQuestionAnswerMap() {
        return userQuestionAnswerMap;
    }

    public void setUserQuestionAnswerMap(HashMap<String, String> userQuestionAnswerMap) {
        this.userQuestionAnswerMap = userQuestionAnswerMap;
    }

    public Map<String, ArrayList<DragItemMatchAnswer>> getUserQuestionMatchAnswerMap() {
        return userQuestionMatchAnswerMap;
    }

    public int getCorrectQuestionCount() {
        return correctQuestionCount;
    }

    public void setCorrectQuestionCount(int correctQuestionCount) {
        this.correctQuestionCount = correctQuestionCount;
    }

    public void setUserQuestionMatchAnswerMap(HashMap<String, ArrayList<DragItemMatchAnswer>> userQuestionMatchAnswerMap) {
        this.userQuestionMatchAnswerMap = userQuestionMatchAnswerMap;
    }
    // submit the test when back is pressed
    @Override
    public void onBackPressed() {
        Log.i("Evaluation back button","Evaluation Back button pressed");
        Submit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the onFinish call, which would otherwise start the
        // result screen from a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
    //submit test
    public void submitEvaluationTest(View view){

        Log.i("Submit pressed","Submit pressed");
        // The countdown is stopped first so its onFinish cannot run checkResult a second time.
        timer.cancel();
        checkResult();
    }
    //check the result and display result
    public void checkResult(){
      // Offline, it opens NoInternetActivity with this class's full name under the extra key
      // "actitvityName", and this activity stays open. Online, the two answer maps and the
      // question list go as Serializable extras to TestEvaluationResultActivity, and finish closes
      // this screen so back does not return to the test.
      if(InternetConnection.checkConnection(getApplicationContext())==false){
            Intent noInternetActivity = new Intent(getApplicationContext(),NoInternetActivity.class);
            noInternetActivity.putExtra("actitvityName","com.selvalia.buzztutor.activity.TestTypeEvaluationActivity");
            startActivity(noInternetActivity);
        }
        else {
          Intent questionListActivity = new Intent(this,TestEvaluationResultActivity.class);
          questionListActivity.putExtra("userQuestionAnswerMap",userQuestionAnswerMap);
          questionListActivity.putExtra("userQuestionMatchAnswerMap",userQuestionMatchAnswerMap);
          questionListActivity.putExtra("evaluationQuestionList",evaluationQuestionList);
          startActivity(questionListActivity);
          finish();
}
    }
    //Navigation Dialog Box when quit pressed
    public void Submit(){
        // The dialog is non-cancelable, so only its two buttons close it: "cancelorders" dismisses
        // it and the test goes on, while "yes" submits.
        final Dialog dialog=new Dialog(this,android.R.style.Theme_Holo_Light_DarkActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=dialog.getWindow();
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.setContentView(R.layout.diloge);
        LinearLayout cancel = (LinearLayout)dialog.findViewById(R.id.cancelorders);
        final LinearLayout yes = (LinearLayout)dialog.findViewById(R.id.yes);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colour marks the tapped button; the timer is then cancelled before
                // checkResult for the same reason as in submitEvaluationTest.
                yes.setBackgroundColor(Color.parseColor("#1f93c1"));
                timer.cancel();
                checkResult();
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    public TabLayout getTabLayout() {
        return tabLayout;
    }
    /**
     * Keeps pages and titles in two parallel lists that addFragment appends to together, so one
     * position indexes the same page in both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            Log.i("Print title eval="+"",title);

            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Fetches the evaluation questions for the test id given to the constructor; the spinner shown
     * in onPreExecute is kept in dialogInstance so onPostExecute can close it.
     */
    private class TestEvaluationTask extends AsyncTask<String, String, String> {
        private int id;

        public TestEvaluationTask(int id) {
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
            // If the request throws, the result is "", not null, and the screen closes with an
            // error toast.
            String result = "";

            try {

                result = HttpHandler.getTestEvaluationQuestion(UrlHandler.url("tests/test-type-evaluation-question"), id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // dismissAllowingStateLoss closes the spinner even if the activity state has already
            // been saved, where a plain dismiss would throw.
            dialogInstance.dismissAllowingStateLoss();
            Log.i("TEST EVALUATION RESULT", result);
            if (result.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Error in loading please try again", Toast.LENGTH_LONG).show();
                finish();
            } else if (result != null) {
                evaluationQuestionList= Helper.getTestEvaluationQuestion(result);
                setupViewPager(viewPager,evaluationQuestionList);
                String durationTime=test.getDuration();
                // The duration is text in whole minutes: "15" gives 15 × 60 × 1000 = 900000 ms,
                // counted down in 1000 ms ticks. Text that is not a number makes parseInt throw.
                Integer time=(Integer.parseInt(durationTime))*(60*1000);
                timer =new CountDownTimer(time, 1000) {
                    public void onTick(long millisUntilFinished) {
                        TextView timeText=(TextView)findViewById(R.id.actionBarTime);

                        // Shows minutes and seconds within the hour, two digits each: 125000 ms
                        // gives 2 − 0 minutes and 125 − 120 seconds, so "02:05". Whole hours are
                        // dropped, so 3725000 ms also reads "02:05".
                        timeText.setText(""+String.format(FORMAT,
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                    }

                    public void onFinish() {
                        // When time runs out, the test is submitted with whatever the answer maps
                        // hold at that moment.
                        checkResult();

                    }
                }.start();

            }
        }


    }
}
