/*
 * Scores a submitted evaluation test and shows the result. onCreate reads the two answer maps and
 * the question list from the intent, counts the questions isCorrect accepts, and turns the count
 * into a whole percentage. It sends that percentage, with the user, the selected test and the
 * level, to the score task and the test-log task. It also prepares an intent carrying all of its
 * own extras for the answer review screen. showAnswers and home both close this screen.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.asyncTask.SaveTestLogTask;
import com.selvalia.buzztutor.asyncTask.TestScoreTask;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.model.DragItemMatchAnswer;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Scores a submitted evaluation test, saves the score and the log, and leads to the answers.
 */
public class TestEvaluationResultActivity extends AppCompatActivity {
    /**
     * Built in onCreate and started by showAnswers.
     */
    private Intent answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_evaluation_result);
        HashMap<String, String> userQuestionAnswerMap = (HashMap<String, String>) getIntent().getSerializableExtra("userQuestionAnswerMap");
        HashMap<String, ArrayList<DragItemMatchAnswer>> userQuestionMatchAnswerMap =
                (HashMap<String, ArrayList<DragItemMatchAnswer>>) getIntent().getSerializableExtra("userQuestionMatchAnswerMap");
        ArrayList<Question> questions = (ArrayList<Question>) getIntent().getSerializableExtra("evaluationQuestionList");

        int correct = 0;
        for (Question question : questions) {
            // Both maps are keyed by question id. A question with no entry passes null, which none
            // of the comparisons in isCorrect treats as a match.
            if (isCorrect(question, userQuestionAnswerMap.get(question.id), userQuestionMatchAnswerMap.get(question.id))) {
                correct++;
            }
        }
        // Integer division rounds down, so 2 correct of 3 gives 200 / 3 = 66. An empty list gives
        // 0 instead of dividing by zero.
        int scoredPercent = questions.isEmpty() ? 0 : correct * 100 / questions.size();
        // Passing follows Helper.getColor: a score above 50 shows green.
        boolean passed = scoredPercent > 50;
        ((TextView) findViewById(R.id.thanksMsgTextView)).setText(passed ? GlobalConstant.EVALUATION_PASS_MSG : GlobalConstant.EVALUATION_FAIL_MSG);
        ((TextView) findViewById(R.id.scoreTextView)).setText(GlobalConstant.EVALUATION_SCORE + scoredPercent + "%");
        ((TextView) findViewById(R.id.nextMsgTextView)).setText(GlobalConstant.EVALUATION_PASS_SCORE);

        int userId = Helper.getLoggedInUserId(this);
        int testId = Helper.getUserSelectedTestId(this);
        int level = Helper.getUserSelectedLevel(this);
        // Both tasks get the same values and the application context.
        new TestScoreTask(getApplicationContext(), userId, testId, level, scoredPercent).execute();
        new SaveTestLogTask(getApplicationContext(), userId, testId, level, scoredPercent).execute();

        answers = new Intent(this, TestEvaluationCorrectAnswerActivity.class);
        // Copies every extra from the intent that opened this screen, so the review screen
        // receives the same maps and list.
        answers.putExtras(getIntent());
    }

    /**
     * True/false answers are "1" or "0", select answers are the option text, match answers are the
     * answer texts in the order the user left them.
     */
    private boolean isCorrect(Question question, String answer, ArrayList<DragItemMatchAnswer> matchAnswer) {
        switch (question.getType()) {
            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID:
                // Compares the stored "1" or "0" with the user's value as strings.
                return question.answer_yes_no.equals(answer);
            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID:
                String[] options = {question.option_1, question.option_2, question.option_3, question.option_4};
                // answer_option is 1-based, so "3" picks option_3 at index 2.
                return options[Integer.parseInt(question.answer_option) - 1].equals(answer);
            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                String[] matches = {question.match_answer_1, question.match_answer_2, question.match_answer_3, question.match_answer_4};
                if (matchAnswer == null) {
                    return false;
                }
                // The user's list needs at least four items. Item i is compared with
                // match_answer_(i+1), so the order matters.
                for (int i = 0; i < matches.length; i++) {
                    if (!matches[i].equals(matchAnswer.get(i).getName())) {
                        return false;
                    }
                }
                return true;
            default:
                return false;
        }
    }

    public void showAnswers(View view) {
        startActivity(answers);
        // This screen is closed as the review opens.
        finish();
    }

    public void home(View view) {
        startActivity(new Intent(this, TestActivity.class));
        finish();
    }
}
