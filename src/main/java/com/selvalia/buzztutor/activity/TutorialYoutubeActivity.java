/*
 * Plays one tutorial video and pauses it at set moments to ask questions. onCreate reads the
 * chosen package, subject, tutorial, topic and level from SharedPreferences, fills the header
 * labels and loads the question cue points for the tutorial. Once the player is initialized,
 * onPlaying starts a once-a-second check on the main thread that compares the playback second with
 * each cue point and opens a QuestionDialog on a match. currentStopTimeList records the cue
 * seconds already shown and is cleared only by replayVideo. When the video ends, a completion
 * dialog offers replay or navigation to tests and levels.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.QuestionDialog;
import com.selvalia.buzztutor.dialog.VideoCompleteDialog;
import com.selvalia.buzztutor.model.Mypackage;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.model.Subject;
import com.selvalia.buzztutor.model.Topic;
import com.selvalia.buzztutor.model.Tutorial;
import com.selvalia.buzztutor.model.TutorialVideoQuestion;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TutorialYoutubeActivity extends AppCompatActivity implements
        YouTubePlayer.OnInitializedListener {

    /**
     * Request code passed to the YouTube error dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_REQUEST = 1;
    private Toolbar mToolbar;
    private YouTubePlayerFragment youTubePlayerFragment;
    private YouTubePlayer player;
    private MyPlaybackEventListener myPlaybackEventListener;
    private TutorialVideoStateChangeListener tutorialVideoStateChangeListener;
    TextView startExplanationTextView;
    TextView textView;
    TextView textView1;
    CountDownTimer timer;
    FragmentManager fm;
    QuestionDialog myInstance;
    ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFutureQuestionTask;
    /**
     * Cue points for this tutorial, each with a minute, a second and a question id, all stored as
     * strings.
     */
    ArrayList<TutorialVideoQuestion> tutorialVideoQuestionList;
    ArrayList<Question> questionList;
    String tutorialObjString;
    String tutorialString;
    Question question1;
    /**
     * Last cue time checked by the polling loop, in whole seconds of the video.
     */
    long tutorialVideoQuestionTime;
    VideoCompleteDialog videoCompleteDialog;

    /**
     * Video id handed to cueVideo, taken from the "video" intent extra.
     */
    String video = "";
    /**
     * Cue seconds, as strings, whose question has already been shown during this viewing.
     */
    ArrayList<String> currentStopTimeList = new ArrayList<String>();
    /**
     * Set by the first run of the polling task and cleared by onBackPressed.
     */
    Boolean isSchedulerRunning = false;
    String subjectName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, or this throws.
        video = getIntent().getExtras().getString("video");
        setContentView(R.layout.activity_tutorial_youtube);

        youTubePlayerFragment = (YouTubePlayerFragment)
                getFragmentManager().findFragmentById(R.id.player_fragment);

        // Initialization is asynchronous; the player is only available once
        // onInitializationSuccess runs.
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        SharedPreferences userMyPackageSettings = getSharedPreferences("UserSelectedMyPackagePrefsFile", MODE_PRIVATE);
        String userMyPackageJson = userMyPackageSettings.getString("userMyPackage", "");
        Gson gson = new Gson();
        // The package, tutorial and topic entries are dereferenced without a null check below, so
        // they must already be stored before this screen opens.
        Mypackage mypackage = gson.fromJson(userMyPackageJson, Mypackage.class);
        String myPackageName = mypackage.getName();

        SharedPreferences userSelectedSubjectSettings = getApplicationContext().getSharedPreferences("UserSelectedSubjectPrefsFile", MODE_PRIVATE);
        // The subject is optional: without this key the subject label is left as the layout has
        // it.
        if (userSelectedSubjectSettings.contains("userSubject")) {
            String userSubjectJson = userSelectedSubjectSettings.getString("userSubject", null);
            Subject subject = gson.fromJson(userSubjectJson, Subject.class);
            subjectName = subject.getName();
        }

        startExplanationTextView = (TextView) findViewById(R.id.startExplanationTextView);


        myPlaybackEventListener = new MyPlaybackEventListener();
        tutorialVideoStateChangeListener = new TutorialVideoStateChangeListener();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tutorial Video");

        SharedPreferences userSelectedTutorialSettings = getSharedPreferences("UserSelectedTutorialPrefsFile", MODE_PRIVATE);
        tutorialObjString = userSelectedTutorialSettings.getString("userSelectedTutorialId", null);
        Tutorial tutorialObj = gson.fromJson(tutorialObjString, Tutorial.class);

        SharedPreferences tutorialSettings = getSharedPreferences("TutorialPrefsFile", MODE_PRIVATE);
        tutorialString = tutorialSettings.getString("tutorial", null);

        // Both lists are derived from the cached tutorial JSON using the selected tutorial's id
        // via Helper.
        tutorialVideoQuestionList = Helper.getTutorialVideoQuestion(tutorialString, tutorialObj.getId());
        questionList = Helper.getAllQuestion(tutorialString, tutorialObj.getId());

        SharedPreferences userSelectedTopicSettings = getSharedPreferences("UserSelectedTopicPrefsFile", MODE_PRIVATE);
        String userSelectedTopicString = userSelectedTopicSettings.getString("packageTopic", "");
        String topicName = (gson.fromJson(userSelectedTopicString, Topic.class)).getName();
        SharedPreferences prefs = getSharedPreferences("UserSelectedTopicTutorialLevelPrefsFile", MODE_PRIVATE);
        String topicLevel = prefs.getString("packageTopicTutorialLevel", null);
        TextView packageName = (TextView) findViewById(R.id.packageName);
        packageName.setText("Package:   " + myPackageName);
        TextView pacakgeSubject = (TextView) findViewById(R.id.packageSubject);
        if( subjectName!= null){
            pacakgeSubject.setText("Subject:   " + subjectName);
        }
        TextView subjectTopic = (TextView) findViewById(R.id.subjectTopic);
        subjectTopic.setText("Topic:   " + topicName);
        TextView topicLevelTextView = (TextView) findViewById(R.id.topicLevel);
        topicLevelTextView.setText("Level:   " + topicLevel);


    }


    /**
     * Click handler for the question dialog's view: playback resumes first, then the dialog
     * closes. It needs player and myInstance to be set already.
     */
    public void dismissDialog(View v) {
        player.play();
        myInstance.dismiss();
    }



    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer youTubePlayer, boolean wasRestored) {

        // Kept in a field because the click handlers and both listeners use it.
        player = youTubePlayer;

        //Lets YouTube player know we will handle playback events
        player.setPlaybackEventListener(myPlaybackEventListener);
        player.setPlayerStateChangeListener(tutorialVideoStateChangeListener);
        //Check whether the player were restored or not
        if (!wasRestored) {
            // The fullscreen state goes to a global flag, which onBackPressed reads to decide
            // between leaving fullscreen and leaving the screen.
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean b) {
                    GlobalConstant.YOUTUBE_TUTORIAL_CONTROL = b;
                }
            });
            // cueVideo loads without starting playback, so polling begins only when the user
            // presses play and onPlaying fires.
            player.cueVideo(video);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {
        // Only recoverable errors show a dialog; any other failure leaves the screen without a
        // player.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }


    @Override
    public void onBackPressed() {

        // Stops the question polling before leaving, so no dialog opens afterwards; the next
        // onPlaying starts it again. Leaving fullscreen keeps it running.
        if (scheduledFutureQuestionTask != null && !GlobalConstant.YOUTUBE_TUTORIAL_CONTROL) {
            scheduledFutureQuestionTask.cancel(true);
            isSchedulerRunning = false;
        }
        if (GlobalConstant.YOUTUBE_TUTORIAL_CONTROL) {
            player.setFullscreen(false);
            GlobalConstant.YOUTUBE_TUTORIAL_CONTROL = false;
        } else {
            Intent intent = new Intent(TutorialYoutubeActivity.this, TutorialLanguageActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(this, TutorialLanguageActivity.class);
                startActivity(i);
                handled = true;
                break;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scheduleTaskExecutor != null) {
            scheduleTaskExecutor.shutdownNow();
        }
    }

    //Getting an instance for YouTubePlayer
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {

        return (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.player_fragment);
    }

    /**
     * Clearing the shown-cue list lets every question appear again on the second viewing. It needs
     * videoCompleteDialog, which onVideoEnded creates.
     */
    public void replayVideo(View view) {
        currentStopTimeList.clear();
        player.cueVideo(video);
        player.play();
        videoCompleteDialog.dismiss();

    }

    public void takeLevelOneTest(View view) {
        Log.i("takeLevelOneTest", "takeLevelOneTest clicked");
        Log.i("this is level 1 test", "this is level 1 test");
        // The test level is stored before the connectivity check, so it is saved even when the
        // offline screen is shown instead.
        SharedPreferences userSelectTopicTestSettings = getApplicationContext().getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = userSelectTopicTestSettings.edit();
        editor.putString("packageTopicTestLevel", GlobalConstant.LEVEL_1);
        editor.commit();
        if (!InternetConnection.checkConnection(getApplicationContext())) {

            Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
            intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.TutorialVideoActivity");
            startActivity(intent);

        } else {

            Intent intent = new Intent(getApplicationContext(), TestActivity.class);
            startActivity(intent);
        }
    }

    public void goLevelTwo(View view) {
        Log.i("goLevelTwo clicked","goLevelTwo clicked");
        // here we need to go to practice screen
        Log.i("goToLevelTwo", "goToLevelTwo");
        Intent intent = new Intent(TutorialYoutubeActivity.this, LevelActivity.class);
        // Tells LevelActivity which tab to open.
        intent.putExtra("practiceTabIndex", GlobalConstant.TAB_2);
        startActivity(intent);
    }

    public void goLevelOneMenu(View view) {
        Log.i("goLevelOneMenu clicked","goLevelOneMenu clicked");
        if (!InternetConnection.checkConnection(getApplicationContext())) {

            Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
            intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.TutorialYoutubeActivity");
            startActivity(intent);
        } else {
            Intent intent = new Intent(TutorialYoutubeActivity.this, LevelActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts question polling when playback begins; the other playback events do almost nothing.
     */
    final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
            Log.i("I am playing video", "I am playing video");

            // One pool serves every onPlaying call. The flag below only limits scheduling to one
            // polling task.
            if (scheduleTaskExecutor == null) {
                scheduleTaskExecutor = Executors.newScheduledThreadPool(5);
            }

            if (isSchedulerRunning == false) {

                // Checks every second, on the main thread, whether a question is due at the current
                // video position
                final Runnable check = new Runnable() {
                    public void run() {

                        isSchedulerRunning = true;
                        Log.i("Video started by me", "");

                        // Integer division drops the milliseconds, so 90500 ms becomes second 90.
                        int current_position = player.getCurrentTimeMillis() / 1000;
                        Log.d("current_position=", "" + current_position);
                        for (int i = 0; i < tutorialVideoQuestionList.size(); i++) {

                            int second = Integer.parseInt(tutorialVideoQuestionList.get(i).getSecond());
                            int minute = Integer.parseInt(tutorialVideoQuestionList.get(i).getMinute());
                            // A cue point of minute "1" and second "30" becomes 30 + 60 = 90,
                            // which matches any position from 90000 to 90999 ms.
                            second = second + (minute * 60);

                            tutorialVideoQuestionTime = second;
                            // The isPlaying check keeps a paused player on the cue second from
                            // reopening the dialog on every tick.
                            if (player.isPlaying() && tutorialVideoQuestionTime == current_position) {
                                Log.i("Video time equal", "Video time equals");
                                // A cue second is recorded once its question is shown, so ticks in
                                // the same second do not stack dialogs.
                                if (!currentStopTimeList.contains(String.valueOf(current_position))) {

                                    player.pause();

                                    String questionId = tutorialVideoQuestionList.get(i).getQuestionId();
                                    // The id from the cue point picks the full question out of
                                    // questionList.
                                    Question currentQuestion = Helper.getQuestion(questionList, questionId);


                                    Gson gson= new Gson();
                                    // The question is passed to the dialog as a JSON string in its
                                    // arguments bundle.
                                    String questionObjString= gson.toJson(currentQuestion);
                                    fm = getSupportFragmentManager();
                                    Bundle b = new Bundle();
                                    b.putString("questionString", questionObjString);
                                    myInstance = new QuestionDialog();
                                    myInstance.setArguments(b);
                                    myInstance.show(fm, "Loading");
                                    // Not cancelable, so the dialog can only close through its
                                    // button (dismissDialog) or the dismiss in the branch below.
                                    myInstance.setCancelable(false);
                                    currentStopTimeList.add(String.valueOf(current_position));

                                } else {
                                    // Reached when playback is on a cue second whose question was
                                    // already shown, for example after resuming within that same
                                    // second; the open dialog is then closed.
                                    myInstance.dismiss();
                                }


                            }

                        }

                    }
                };
                // The pool thread only posts check to the main thread, where the player and
                // dialogs are used; the first run is immediate and then one runs each second.
                scheduledFutureQuestionTask = scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        runOnUiThread(check);
                    }
                }, 0, 1, TimeUnit.SECONDS);
            }
        }

        @Override
        public void onPaused() {

            Log.i("Video paused ", "Video paused");
        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onBuffering(boolean b) {
            // Cancels the countdown if one has been assigned.
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void onSeekTo(int i) {
        }
    }

    class TutorialVideoStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {
            // Non-cancelable, so the user has to use one of the dialog's own actions to go on.
            videoCompleteDialog = new VideoCompleteDialog();
            videoCompleteDialog.show(getSupportFragmentManager(), "");
            videoCompleteDialog.setCancelable(false);

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    }

}
