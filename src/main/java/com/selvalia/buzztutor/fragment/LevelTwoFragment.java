/*
 * Drives the level-two screen, where one text button opens a level-two test and another a
 * level-two tutorial, both using the Sofia asset font. Each click stores GlobalConstant.LEVEL_2 in
 * the mode's own private preferences file, puts up a non-cancelable spinner, and starts the tasks
 * for that mode. onResume relies on the shared spinnerDialog field to close that spinner once the
 * screen is active again.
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
 * This class handles the frontend of level Two Tutorial/Tests
 *
 */

public class LevelTwoFragment extends Fragment{
	/**
	 * Last spinner shown by a button click; onResume resets it to null after closing it.
	 */
	SpinnerDialog spinnerDialog;

	/**
	 * Coming back to the level screen closes the spinner its test or tutorial button left open.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (spinnerDialog != null) {
			// Dismissing with state loss allowed avoids the exception a plain dismiss throws after
			// the state was saved.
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

		// The parent is passed only for layout parameters; the fragment manager attaches the view.
		View view = inflater.inflate(R.layout.fragment_level_two, container, false);

		AssetManager am = getActivity().getAssets();

		// String.format with Locale.US yields "fonts/Sofia-Regular.otf" on any device locale.
		Typeface typeface = Typeface.createFromAsset(am,
				String.format(Locale.US, "fonts/%s", "Sofia-Regular.otf"));

		TextView levelTest = (TextView) view.findViewById(R.id.levelTest);
		TextView levelTutorial = (TextView) view.findViewById(R.id.levelTutorial);

		levelTest.setTypeface(typeface);
		levelTutorial.setTypeface(typeface);

		levelTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.i("this is level 2 test", "this is level 2 test");

				// Remember the selected test level
                SharedPreferences userSelectedTutorialPref = getActivity().getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", 0);
                SharedPreferences.Editor editor = userSelectedTutorialPref.edit();
                // Key "packageTopicTestLevel" in "UserSelectedTopicTestLevelPrefsFile"; mode 0 is
                // MODE_PRIVATE.
                editor.putString("packageTopicTestLevel", GlobalConstant.LEVEL_2);
                // commit blocks until written, so the level is saved before the tasks below begin.
                editor.commit();

				spinnerDialog = new SpinnerDialog();
				spinnerDialog.show(getFragmentManager(), "Loading");
				// The dialog stays up through back presses and outside taps; onResume dismisses
				// it when the user comes back.
				spinnerDialog.setCancelable(false);

                // Score data and the topic test are started back to back, score data first.
                new TestScoreAllData(getActivity()).execute();
                new TopicTestTask(getActivity()).execute();

			}
		});

		levelTutorial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                SharedPreferences userSelectedTutorialPref = getActivity().getSharedPreferences("UserSelectedTopicTutorialLevelPrefsFile", 0);
                SharedPreferences.Editor editor = userSelectedTutorialPref.edit();
                // Writes the tutorial level to its own file, leaving the saved test level
                // unchanged.
                editor.putString("packageTopicTutorialLevel", GlobalConstant.LEVEL_2);
                editor.commit();

                spinnerDialog = new SpinnerDialog();
                spinnerDialog.show(getFragmentManager(), "Loading");
                spinnerDialog.setCancelable(false);
                // One task only, with no score loading as on the test path.
                new TopicTutorialTask(getActivity()).execute();

				Log.i(" level 2 tutorial", "level 2 tutorial");
			}
		});

		return view;

	}


}
