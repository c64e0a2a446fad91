/*
 * Builds the level-one screen, whose two text buttons, drawn in an asset font, start either a
 * level-one test or a level-one tutorial. A click commits GlobalConstant.LEVEL_1 to a private
 * preferences file, shows a non-cancelable SpinnerDialog kept in spinnerDialog, then starts that
 * mode's background tasks. That field is the only state shared by the click handlers and onResume,
 * which dismisses and clears it.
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
 * this class handles the frontend of level one for both tutorial and Test screens
 *
 */


public class LevelOneFragment extends Fragment {
    /**
     * Spinner most recently shown by either button; null once onResume has closed it.
     */
    SpinnerDialog spinnerDialog;

    /**
     * Coming back to the level screen closes the spinner its test or tutorial button left open.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (spinnerDialog != null) {
            // Allowing state loss lets the dismiss go through even after the fragment's state was
            // saved, where a plain dismiss would throw.
            spinnerDialog.dismissAllowingStateLoss();
            // Clearing the field makes a later resume without a new click skip the dismiss.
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

        // False leaves attaching the view to container to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_level_one, container, false);

        AssetManager am = getActivity().getAssets();

        // Resolves to the asset path "fonts/Sofia-Regular.otf"; Locale.US keeps the format
        // independent of the device locale.
        Typeface typeface = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "Sofia-Regular.otf"));

        TextView levelTest = (TextView) view.findViewById(R.id.levelTest);
        TextView levelTutorial = (TextView) view.findViewById(R.id.levelTutorial);

        levelTest.setTypeface(typeface);
        levelTutorial.setTypeface(typeface);

        levelTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.i("this is level 1 test", "this is level 1 test");

                // Remember the selected test level
                SharedPreferences userSelectedTutorialPref = getActivity().getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", 0);
                SharedPreferences.Editor editor = userSelectedTutorialPref.edit();
                // Mode 0 is MODE_PRIVATE; the test level has its own file and key, apart from the
                // tutorial level.
                editor.putString("packageTopicTestLevel", GlobalConstant.LEVEL_1);
                // commit writes synchronously, so the level is stored before the tasks below
                // start.
                editor.commit();

                // Each click replaces the field, so onResume closes only the latest spinner.
                spinnerDialog = new SpinnerDialog();
                spinnerDialog.show(getFragmentManager(), "Loading");
                // Back presses and outside taps cannot hide the spinner; onResume dismisses it
                // when the user comes back.
                spinnerDialog.setCancelable(false);

                new TestScoreAllData(getActivity()).execute();
                new TopicTestTask(getActivity()).execute();

            }
        });

        levelTutorial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferences userSelectedTutorialPref = getActivity().getSharedPreferences("UserSelectedTopicTutorialLevelPrefsFile", 0);
                SharedPreferences.Editor editor = userSelectedTutorialPref.edit();
                // Same steps as the test button, but on the tutorial file and key, so the stored
                // test level is left as it was.
                editor.putString("packageTopicTutorialLevel", GlobalConstant.LEVEL_1);
                editor.commit();

                spinnerDialog = new SpinnerDialog();
                spinnerDialog.show(getFragmentManager(), "Loading");
                spinnerDialog.setCancelable(false);
                
                // Only the tutorial task starts here; no score data is loaded.
                new TopicTutorialTask(getActivity()).execute();

                Log.i(" level 1 tutorial", "level 1 tutorial");
            }
        });

        return view;

    }

}
