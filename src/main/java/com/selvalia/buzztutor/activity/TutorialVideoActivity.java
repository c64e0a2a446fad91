/*
 * Plays the tutorial video the user picked and pauses it at set times to ask quiz questions.
 * onCreate reads the chosen tutorial and the full tutorial data as JSON from shared preferences,
 * then starts BackgroundAsyncTask, which passes the parsed video Uri back to the main thread so
 * the video view can be set up. Once the player is prepared, a once-a-second poll compares the
 * playback position with each question's stop time, pauses the video and shows a question dialog
 * whose Resume button calls dismissDialog. At the end of the video a completion dialog offers
 * replay, the level one test or the level screens.
 */
package com.selvalia.buzztutor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.QuestionDialog;
import com.selvalia.buzztutor.dialog.VideoCompleteDialog;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.model.Tutorial;
import com.selvalia.buzztutor.model.TutorialVideoQuestion;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TutorialVideoActivity extends AppCompatActivity {
    ImageButton play_button;
    FragmentManager fm;
    TextView startExplanationTextView;
    QuestionDialog myInstance;
    ArrayList<TutorialVideoQuestion> tutorialVideoQuestionList;
    /**
     * Scratch value rewritten for each entry on every poll tick: the entry's stop time in whole
     * seconds (minute * 60 + second).
     */
    int tutorialVideoQuestionTime;
    int pauseTime;
    Boolean running;
    VideoCompleteDialog videoCompleteDialogInstance;
    String tutorialObjString;
    String tutorialString;
    ArrayList<Question> questionList;
    /**
     * Stop times, in whole seconds as strings, whose question has already been shown. Entries are
     * added but never removed here, so each stop time pauses the video at most once per activity
     * instance, even after a replay.
     */
    ArrayList<String> currentStopTimeList = new ArrayList<String>();
    TextView textView;
    public static final String VIDEO_URL = "VideoUrl";
    String tutorialVideoUri;
    VideoView videoView;
    int currentTime = 0;
    private ObservableVideoView mVideoView;
    /**
     * The prepared player, set in onPrepared. It is null until the video is prepared, and
     * dismissDialog and replayVideo call methods on it.
     */
    MediaPlayer myMp;
    /**
     * Runs the question poll. It is replaced on each preparation and shut down in onDestroy so no
     * ticks outlive the player or the activity.
     */
    ScheduledExecutorService scheduleTaskExecutor;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_video);

        startExplanationTextView = (TextView) findViewById(R.id.startExplanationTextView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_tutorial_video));

        // package user selected tutorial
        SharedPreferences settings = getSharedPreferences("UserSelectedTutorialPrefsFile", 0);
        // A tutorial must already be stored under this key, because the next lines read
        // tutorialObj.getId() without a null check.
        tutorialObjString = settings.getString("userSelectedTutorialId", null);
        Gson gson = new Gson();
        Tutorial tutorialObj = gson.fromJson(tutorialObjString, Tutorial.class);

        // retrieving tutorial questions
        SharedPreferences settings2 = getSharedPreferences("TutorialPrefsFile", 0);
        tutorialString = settings2.getString("tutorial", null);
        // Both lists come from the same stored tutorial string, selected by the chosen tutorial's
        // id. The first gives stop times and question ids, the second the question bodies.
        tutorialVideoQuestionList = Helper.getTutorialVideoQuestion(tutorialString, tutorialObj.getId());
        questionList = Helper.getAllQuestion(tutorialString, tutorialObj.getId());
        textView = (TextView) findViewById(R.id.textView);
        // The tutorial's stored video path is appended to a fixed media base URL.
        tutorialVideoUri = "http://tutor-media.example/storage/web" + tutorialObj.getVideo_url();
        Log.i("Tutorial video uri=",tutorialVideoUri);
        mVideoView = (ObservableVideoView) findViewById(R.id.videoView);
        // This controller is only temporary, since onProgressUpdate installs a new one with
        // prev/next listeners.
        mVideoView.setMediaController(new MediaController(TutorialVideoActivity.this));
        mVideoView.setVideoViewListener(mVideoViewListener);
        // The task only parses the string off the main thread. All player setup happens in
        // onProgressUpdate on the main thread.
        new BackgroundAsyncTask().execute(tutorialVideoUri);
    }

    private String path = "";

    /**
     * The task's only job is to hop from a background thread back to the main thread:
     * doInBackground publishes one Uri, and onProgressUpdate sets up the view with it.
     */
    public class BackgroundAsyncTask extends AsyncTask<String, Uri, Void> {
        ProgressDialog dialog;

        Integer track = 0;

        protected void onPreExecute() {

        }

        /**
         * Runs on the main thread once for each publishProgress call, so the listeners are
         * attached once per task run.
         */
        protected void onProgressUpdate(Uri... values) {
            try {
                MediaController media = new MediaController(TutorialVideoActivity.this);
                mVideoView.setMediaController(media);
                // The previous button does nothing. The next button closes this activity.
                media.setPrevNextListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TutorialVideoActivity.this.finish();
                    }
                });

                // Show media controls for 10 seconds
                media.show(10000);
                mVideoView.setVideoURI(values[0]);
                mVideoView.requestFocus();
                // onPrepared can fire again if the view prepares the video anew, so the executor
                // check below replaces any earlier poll instead of running two side by side.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    int duration;  // Total duration in milliseconds
                    int currentPosition; // Current position in seconds

                    @Override
                    public void onPrepared(final MediaPlayer player) {
                        // This prompt is hidden again either when the first frame renders or when
                        // startExplanation is tapped.
                        startExplanationTextView.setVisibility(View.VISIBLE);
                        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {
                                Log.i("Seek Completes", "Seek Completes");
                            }
                        });
                        // Kept so that dismissDialog and replayVideo can restart or seek the same
                        // player.
                        myMp = player;
                        duration = player.getDuration();
                        currentPosition = (player.getCurrentPosition()/1000);

                        // check every second whether a question has to be shown; a new
                        // preparation replaces the earlier poll
                        if (scheduleTaskExecutor != null) {
                            scheduleTaskExecutor.shutdownNow();
                        }
                        scheduleTaskExecutor = Executors.newScheduledThreadPool(5);
                        // Polls once a second, starting at once; each check runs on the main
                        // thread. A question fires when the whole-second position equals its stop
                        // time. For example, minute "1" and second "5" give 65, which matches
                        // positions from 65000 to 65999 ms. The check happens only while the
                        // player is playing.
                        final Runnable check =
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.i("Video started by me","");
                                        // Integer division drops the milliseconds, so 65999 ms
                                        // becomes 65 and can match a stop time of 1:05.
                                        currentPosition = (player.getCurrentPosition() / 1000);
                                        int i = 0;
                                        //  tutorialVideoQuestionList contain list of tutorialQuestion with time videoView have to stop
                                        for (i = 0; i < tutorialVideoQuestionList.size(); i++) {
                                            // Minute and second are stored as strings. A
                                            // non-numeric value throws here.
                                            int second = Integer.parseInt(tutorialVideoQuestionList.get(i).getSecond());

                                            int minute = Integer.parseInt(tutorialVideoQuestionList.get(i).getMinute());
                                            minute = minute * 60;
                                            tutorialVideoQuestionTime = (second + minute);

                                            // check whether video is playing
                                            if (player.isPlaying()) {
                                                if (tutorialVideoQuestionTime == currentPosition) {
                                                    Log.i("Video time equal", "Video time equals");
                                                    // check whether the question for this time was already displayed
                                                    if (!currentStopTimeList.contains(String.valueOf(currentPosition))) {
                                                        // Pausing first freezes the position, so later
                                                        // entries in this loop and later ticks see isPlaying
                                                        // false and show nothing more until the player
                                                        // restarts.
                                                        player.pause();
// retrieve question id from tutorialQuestion list and use this id to get the question to display now
                                                        String questionId = tutorialVideoQuestionList.get(i).getQuestionId();
                                                        Question question = Helper.getQuestion(questionList, questionId);
                                                        Gson gson = new Gson();
                                                        // The question travels to the dialog as JSON in its
                                                        // arguments bundle under "questionString".
                                                        String questionString = gson.toJson(question);

// Now load question in QuestionDialog
                                                        fm = getSupportFragmentManager();
// creating bundle and passing data to dialog
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("questionString", questionString);
// Now launch question dialog here
                                                        myInstance = new QuestionDialog();
// setting bundle with my dialog
                                                        myInstance.setArguments(bundle);
                                                        myInstance.show(fm, "Loading");
// the dialog cannot be closed by the user
                                                        myInstance.setCancelable(false);
                                                        // add time here when video is played at time
                                                        currentStopTimeList.add(String.valueOf(currentPosition));
                                                    }

                                                }
                                            }
                                        }
                                    }
                                };
                        // Fixed rate with a zero first delay and a one-second period. The pool
                        // thread only posts the check to the main thread, where the player and the
                        // fragment manager are used.
                        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(check);
                            }
                        }, 0, 1, TimeUnit.SECONDS);

                    }
                });
                mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Returning true marks only the rendering-start event as handled; every
                        // other info event is left to the default handling.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            startExplanationTextView.setVisibility(View.INVISIBLE);
                            Log.i("Video started playing ", "Video started playing");
                            return true;
                        }

                        return false;
                    }
                });
 // set onCompletion listener for video View
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("Video completed there", "Video completed there now");
                        // remove previous instance
                        if (videoCompleteDialogInstance != null) {
                            videoCompleteDialogInstance.dismiss();
                            videoCompleteDialogInstance = null;
                        }
                        videoCompleteDialogInstance = new VideoCompleteDialog();
                        // show Dialogue here
                        videoCompleteDialogInstance.show(getSupportFragmentManager(), "");
                        videoCompleteDialogInstance.setCancelable(false);
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // params[0] is the single URL passed to execute in onCreate.
                Uri uri = Uri.parse(params[0]);
                publishProgress(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Receives callbacks from ObservableVideoView and only logs them. Question timing depends on
     * the poll, not on these events.
     */
    private ObservableVideoView.IVideoViewActionListener mVideoViewListener = new ObservableVideoView.IVideoViewActionListener() {
        @Override
        public void onTimeBarSeekChanged(int time) {
            Log.i("Current time is=", time + "");
        }

        @Override
        public void onResume() {
            Log.i("video resumed there", "video resumed there");
        }

        @Override
        public void onPause() {
            Log.i("video paused", "video paused");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutting down the executor stops the poll, so no check is posted to a destroyed
        // activity.
        if (scheduleTaskExecutor != null) {
            scheduleTaskExecutor.shutdownNow();
        }
    }

    // is called from question Dialog on Resume button  it is used to dismiss the QuestionDialog manually
    public void dismissDialog(View view) {
        // Closes the latest question dialog and resumes the paused player. Both must exist, so
        // this is only reached after a question has been shown.
        myInstance.dismiss();
        myMp.start();
        Log.i("Video playing resumed", "Video playing resumed");
    }

    // this called from videoCompleteDialog to replay video
    public void replayVideo(View view) {
        Log.i("Replay video clicked", "replayVideo clicked");
        // Restarts from zero on the same player. Stop times already in currentStopTimeList are
        // skipped, so questions already answered do not return on replay.
        videoCompleteDialogInstance.dismiss();
        myMp.seekTo(0);
        myMp.start();
    }

    public void takeLevelOneTest(View view) {
        Log.i("takeLevelOneTest", "takeLevelOneTest clicked");
        Log.i("this is level 1 test", "this is level 1 test");
        // The level choice is saved before the connection check, so it is stored even when the
        // offline screen opens instead of the test.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("packageTopicTestLevel", GlobalConstant.LEVEL_1);
        editor.commit();

        // check connection here
        if(!InternetConnection.checkConnection(getApplicationContext())){
            Intent intent = new Intent(getApplicationContext(),NoInternetActivity.class);
            // Tells the offline screen which activity the user came from, by its fully qualified
            // class name.
            intent.putExtra("actitvityName","com.selvalia.buzztutor.activity.TutorialVideoActivity");
           startActivity(intent);
        }else{
            Intent tutorialTtest = new Intent(getApplicationContext(),TestActivity.class);
            startActivity(tutorialTtest);
        }
    }

    public void goLevelTwo(View view) {
        Log.i("goLevelTwo clicked", "goLevelTwo clicked");
        Log.i("goToLevelTwo", "goToLevelTwo");
        Intent intent = new Intent(TutorialVideoActivity.this, LevelActivity.class);
        // Opens the level screen on its second tab; goLevelOneMenu opens it with no tab extra.
        intent.putExtra("practiceTabIndex", GlobalConstant.TAB_2);
        startActivity(intent);
    }

    public void goLevelOneMenu(View view) {
        Log.i("goLevelOneMenu clicked", "goLevelOneMenu clicked");
        // The level screens need a connection; without one the offline screen is opened with the
        // same extra as in takeLevelOneTest.
        if(!InternetConnection.checkConnection(getApplicationContext())){
            Intent intent = new Intent(getApplicationContext(),NoInternetActivity.class);
            intent.putExtra("actitvityName","com.selvalia.buzztutor.activity.TutorialVideoActivity");
            startActivity(intent);
        }else{
            Intent intent = new Intent(TutorialVideoActivity.this, LevelActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Tapping the prompt both hides it and starts playback. Once playback starts, the poll can
     * match stop times.
     */
    public void startExplanation(View view) {
        startExplanationTextView.setVisibility(View.INVISIBLE);
        mVideoView.start();
    }
}
