/*
 * Shows the final score of a practice test and reports it. It reads the total and correct counts
 * from the fragment arguments and displays them. It then derives a whole-number percentage and
 * starts two background tasks with the user, test and level ids. The host must be
 * TestTypePracticeActivity, which is told this is the last fragment.
 */
package com.selvalia.buzztutor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.activity.TestTypePracticeActivity;
import com.selvalia.buzztutor.asyncTask.SaveTestLogTask;
import com.selvalia.buzztutor.asyncTask.TestScoreTask;
import com.selvalia.buzztutor.utils.Helper;

public class TestTypePracticeResultFragment extends Fragment {

    View view;
    TextView scoreTextView;
    TextView thanksMsgTextView;
    TextView nextMsgTextView;
    Boolean quitTest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.test_practice_question_type_result, container, false);

        Bundle mArgs = getArguments();
        String totalQuestion = mArgs.getString("totalQuestion");
        String totalCorrectQuestion = mArgs.getString("totalCorrectQuestion");

        // Any value under "quitTest", even "false", marks the test as quit; only an absent key
        // leaves it false.
        if (mArgs.getString("quitTest") != null) {
            quitTest = true;
        }

        thanksMsgTextView = (TextView) view.findViewById(R.id.thanksMsgTextView);
        scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
        nextMsgTextView = (TextView) view.findViewById(R.id.nextMsgTextView);

        // The completion message is set first and is replaced when the user quit early.
        thanksMsgTextView.setText("Congratulations !!! You have completed the test. ");
        if (quitTest) {
            thanksMsgTextView.setText("Thank you for attempting the test. ");
        }
        nextMsgTextView.setText("What do you want to do now? ");
        scoreTextView.setText("Your score: " + totalCorrectQuestion + "/" + totalQuestion);

        ((TestTypePracticeActivity) getActivity()).setLastFragment(true);

        // Multiplying before dividing keeps small scores from collapsing to zero: 7 correct of 9
        // gives 700 / 9 = 77 after truncation, while 7 / 9 * 100 would give 0. A total of zero
        // throws ArithmeticException, and non-numeric counts throw NumberFormatException.
        int scoredPercent = (Integer.parseInt(totalCorrectQuestion) * 100) / Integer.parseInt(totalQuestion);
        Log.i("scored percent=", "" + scoredPercent);

        int userId = Helper.getLoggedInUserId(getActivity());
        int testId = Helper.getUserSelectedTestId(getActivity());
        int level = Helper.getUserSelectedLevel(getActivity());
        // Both tasks get the same ids and percentage, and both start each time this view is
        // created.
        new TestScoreTask(getActivity().getApplicationContext(), userId, testId, level, scoredPercent).execute();
        new SaveTestLogTask(getActivity().getApplicationContext(), userId, testId, level, scoredPercent).execute();

        return view;
    }
}
