/*
 * Shows the level-three screen: a test button and a tutorial button, both set in the Sofia asset
 * font. Either click saves GlobalConstant.LEVEL_3 under that mode's preference key, shows a
 * spinner that the user cannot cancel, and launches the background work for the chosen mode. The
 * spinner is held in a field so onResume can close it when the user returns, then forget it.
 */
package com.selvalia.buzztutor.fragment;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.asyncTask.TestScoreAllData;
import com.selvalia.buzztutor.asyncTask.TopicTestTask;
import com.selvalia.buzztutor.asyncTask.TopicTutorialTask;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.SpinnerDialog;

import java.util.Locale;

/**
 *
 * This class handles the frontend of level 3 tests and tutorials
 *
 */
public class LevelThreeFragment extends Fragment {
    /**
     * Set by whichever button was clicked last, read and cleared in onResume.
     */
    SpinnerDialog spinnerDialog;

    /**
     * Coming back to the level screen closes the spinner its test or tutorial button left open.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (spinnerDialog != null) {
            // Closes the spinner even if the fragment has already saved its state, where dismiss
            // would throw.
            spinnerDialog.dismissAllowingStateLoss();
            spinnerDialog = null;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_level_three, container, false);

        AssetManager am = getActivity().getAssets();

        // The typeface is loaded anew on every onCreateView; the path comes out as
        // "fonts/Sofia-Regular.otf".
        Typeface typeface = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "Sofia-Regular.otf"));

        TextView levelTest = (TextView) view.findViewById(R.id.levelTest);
        TextView levelTutorial = (TextView) view.findViewById(R.id.levelTutorial);

        levelTest.setTypeface(typeface);
        levelTutorial.setTypeface(typeface);

        levelTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("this is level 3 test", "this is level 3 test");

                SharedPreferences userSelectedTutorialPref = getActivity().getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", 0);
                SharedPreferences.Editor editor = userSelectedTutorialPref.edit();
                // Overwrites any earlier level under this key, so the latest click wins.
                editor.putString("packageTopicTestLevel", GlobalConstant.LEVEL_3);
                // Synchronous commit: the write finishes before the spinner shows and the tasks
                // run.
                editor.commit();

                // The tag "Loading" names the dialog in the fragment manager.
                spinnerDialog = new SpinnerDialog();
                spinnerDialog.show(getFragmentManager(), "Loading");
                spinnerDialog.setCancelable(false);

                // A test click starts two tasks, score data first, then the topic test.
                new TestScoreAllData(getActivity()).execute();
                new TopicTestTask(getActivity()).execute();

            }
        });

        levelTutorial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences userSelectedTutorialPref = getActivity().getSharedPreferences("UserSelectedTopicTutorialLevelPrefsFile", 0);
                SharedPreferences.Editor editor = userSelectedTutorialPref.edit();
                // Tutorial selection goes to a separate file and key, independent of the test
                // level.
                editor.putString("packageTopicTutorialLevel", GlobalConstant.LEVEL_3);
                editor.commit();

                spinnerDialog = new SpinnerDialog();
                spinnerDialog.show(getFragmentManager(), "Loading");
                spinnerDialog.setCancelable(false);
                // Unlike the test button, a single task is started.
                new TopicTutorialTask(getActivity()).execute();

                Log.i(" level 3 tutorial", "level 3 tutorial");
            }
        });
        return view;
    }


}
