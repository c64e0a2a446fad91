/*
 * Shows one graded question from a finished test: the correct answer beside the answer the user
 * gave, coloured green when they agree and red when they differ or the question was skipped.
 * onCreateView parses the question from a JSON argument and pulls the user's answers from the host
 * activity. It then picks a layout by question type and, for option questions, by display format.
 * Each branch must inflate into the view field before the init helpers run, because those helpers
 * look up widgets in it. Option and true/false answers come from a map of question id to answer
 * string, and match answers come from a map of question id to the user's ordered list.
 */
package com.selvalia.buzztutor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.activity.TestEvaluationCorrectAnswerActivity;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dragListLib.ItemAdapter;
import com.selvalia.buzztutor.dragListLib.MySwipeRefreshLayout;
import com.selvalia.buzztutor.model.DragItemMatchAnswer;
import com.selvalia.buzztutor.model.Question;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Read-only review screen: it fills text and lists once in onCreateView, and nothing here writes
 * back to the activity's maps.
 */
public class TestTypeEvaluationCorrectAnswerFragment extends Fragment {

    View view;
    Question question;
    TextView questionTitleTextView;
    TextView questionTextView;
    TextView questionNumTextView;
    TextView questionCorrectAnswerTextView;
    TextView userSelectedAnswerTextView;
    TextView explanationTextView;
    TextView wrongRightMsgTextView;
    TextView correctAnswerMsgTextView;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    /**
     * Text of the right answer for the current question, set per branch: the option text for
     * select questions, or "YES"/"NO" for true/false. The match branch leaves it unset.
     */
    String correctAnswer;

    RadioButton radioButtonYes;
    RadioButton radioButtonNo;

    /**
     * Shared with the host activity: question id to the user's stored answer for select and
     * true/false questions. An id missing from it means the question was not attempted.
     */
    HashMap<String, String> usersQuestionAnswerMap;
    /**
     * Question id to the list of items the user ordered in a match question; the names of the
     * first four entries give the user's answer, one per row.
     */
    HashMap<String, ArrayList<DragItemMatchAnswer>> usersQuestionMatchAnswerMap;
    ArrayList<Question> evaluationsQuestionList;
    /**
     * Reused by each single-answer branch to walk usersQuestionAnswerMap's keys; the match branch
     * declares its own typed local of the same name instead.
     */
    Iterator myVeryOwnIterator;

    int correctCount;

    ListView listview1;
    ListView listview2;
    ListView listview4;

    private DragListView mDragListView;
    private MySwipeRefreshLayout mRefreshLayout;

    private ArrayList<DragItemMatchAnswer> draggedAnswerList;
    /**
     * Rows for the drag list built in setupListRecyclerView; the match branch resets it to an
     * empty list on each creation.
     */
    private ArrayList<Pair<Long, String>> matchQuestionAnswerArray;

    /**
     * Text of the row last picked up for dragging, written by MyDragItem.onBindDragView.
     */
    String draggedItemText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The arguments must carry the question, serialized as JSON, under "questionString". The
        // casts below also require the host to be TestEvaluationCorrectAnswerActivity, or a
        // ClassCastException is thrown.
        Bundle mArgs = getArguments();
        String questionString = mArgs.getString("questionString");
        usersQuestionAnswerMap = ((TestEvaluationCorrectAnswerActivity) getActivity()).getUserQuestionAnswerMap();
        usersQuestionMatchAnswerMap = ((TestEvaluationCorrectAnswerActivity) getActivity()).getUserQuestionMatchAnswerMap();
        evaluationsQuestionList = ((TestEvaluationCorrectAnswerActivity) getActivity()).getEvaluationQuestionList();

        // Gson fills Question's fields by their JSON names, so the fields read below (question,
        // option_2, answer_option, match_answer_1 and so on) must match the keys in
        // questionString.
        Gson gson = new Gson();
        question = gson.fromJson(questionString, Question.class);


        // A type or format that matches no case assigns no layout, and the method returns whatever
        // view already holds (null on first creation).
        switch (question.getType()) {

            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID:
                // answer_option holds the 1-based number of the right option as a string;
                // getAnswer turns it into that option's text.
                String answer = question.answer_option;

                switch (question.getFormat()) {

                    case GlobalConstant.QUESTION_FORMAT_TYPE_NORMAL_ID:
                        // Only the normal format has the four answer buttons. initSelectType is
                        // therefore called only here, and it must come after inflate because it
                        // searches the new view.
                        view = inflater.inflate(R.layout.test_evaluation_question_correct_type_select, container, false);
                        initSelectType();
                        initCommon();

                        questionTitleTextView.setText("Choose from following");
                        // Html.fromHtml resolves tags and entities in the stored text.
                        // Concatenating the result turns it back into a plain String, so the text
                        // keeps no styling.
                        questionTextView.setText("Q. " + Html.fromHtml(question.question));

                        // Example: with answer_option "3", correctAnswer is option_3's raw text,
                        // markup included, and the user's stored answer is compared against that
                        // text below.
                        correctAnswer = getAnswer(question, answer);

                        answerButton1.setText(Html.fromHtml(question.getOption_1()));
                        answerButton2.setText(Html.fromHtml(question.option_2));
                        answerButton3.setText(Html.fromHtml(question.option_3));
                        answerButton4.setText(Html.fromHtml(question.option_4));

                        questionCorrectAnswerTextView = (TextView) view.findViewById(R.id.questionCorrectAnswerTextView);
                        userSelectedAnswerTextView = (TextView) view.findViewById(R.id.userSelectedAnswerTextView);

                        questionCorrectAnswerTextView.setText("Correct answer: " + Html.fromHtml(correctAnswer));
                        questionCorrectAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                        // If the question id is not in the map, the user skipped the question, so
                        // the red "not attempted" text is shown instead.
                        if (usersQuestionAnswerMap.containsKey(question.id)) {
                            Log.d("question normal", "I get the question normal");

                            String key;
                            String value;
                            myVeryOwnIterator = usersQuestionAnswerMap.keySet().iterator();
                            // Walks every key, but map keys are unique, so only the entry equal to
                            // question.id updates the label.
                            while (myVeryOwnIterator.hasNext()) {
                                key = (String) myVeryOwnIterator.next();
                                value = usersQuestionAnswerMap.get(key);

                                if (question.id.equals(key)) {
                                    userSelectedAnswerTextView.setText("Your answer: " + Html.fromHtml(value));

                                    // This is an exact string match: the stored answer must equal
                                    // the option's raw text, so any difference in markup or
                                    // spacing shows as wrong (red).
                                    if (correctAnswer.equals(value)) {
                                        userSelectedAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                                    } else {
                                        userSelectedAnswerTextView.setTextColor(Color.RED);

                                    }
                                }
                            }
                        } else {
                            userSelectedAnswerTextView.setText("Question not Attempted");
                            userSelectedAnswerTextView.setTextColor(Color.RED);
                        }
                        break;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_BALLOON_ID:
                        // The balloon format has its own layout and no answer buttons. Options go
                        // into the answerText views as raw text without Html.fromHtml, unlike the
                        // normal format.
                        view = inflater.inflate(R.layout.test_evaluation_question_correct_type_balloon, container, false);
                        initCommon();

                        questionTitleTextView.setText("Choose from following");
                        questionTextView.setText("Q. " + Html.fromHtml(question.question));

                        correctAnswer = getAnswer(question, answer);

                        ImageView imageBalloon1 = (ImageView) view.findViewById(R.id.imageBalloon1);
                        ImageView imageBalloon2 = (ImageView) view.findViewById(R.id.imageBalloon2);
                        ImageView imageBalloon3 = (ImageView) view.findViewById(R.id.imageBalloon3);
                        ImageView imageBalloon4 = (ImageView) view.findViewById(R.id.imageBalloon4);

                        TextView answerText1 = (TextView) view.findViewById(R.id.answerText1);
                        TextView answerText2 = (TextView) view.findViewById(R.id.answerText2);
                        TextView answerText3 = (TextView) view.findViewById(R.id.answerText3);
                        TextView answerText4 = (TextView) view.findViewById(R.id.answerText4);

                        answerText1.setText(question.getOption_1());
                        answerText2.setText(question.option_2);
                        answerText3.setText(question.option_3);
                        answerText4.setText(question.option_4);

                        questionCorrectAnswerTextView = (TextView) view.findViewById(R.id.questionCorrectAnswerTextView);
                        userSelectedAnswerTextView = (TextView) view.findViewById(R.id.userSelectedAnswerTextView);

                        correctAnswer = getAnswer(question, answer);

                        // Here both the correct and the user's answer are shown raw, so the labels
                        // read exactly the strings being compared.
                        questionCorrectAnswerTextView.setText("Correct answer: " + correctAnswer);
                        questionCorrectAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                        if (usersQuestionAnswerMap.containsKey(question.id)) {
                            Log.d("question balloon", "I get the question balloon");

                            String key;
                            String value;
                            myVeryOwnIterator = usersQuestionAnswerMap.keySet().iterator();
                            while (myVeryOwnIterator.hasNext()) {
                                key = (String) myVeryOwnIterator.next();
                                value = usersQuestionAnswerMap.get(key);

                                if (question.id.equals(key)) {
                                    userSelectedAnswerTextView.setText("Your answer: " + value);

                                    if (correctAnswer.equals(value)) {
                                        userSelectedAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                                    } else {
                                        userSelectedAnswerTextView.setTextColor(Color.RED);

                                    }
                                }
                            }
                        } else {
                            userSelectedAnswerTextView.setText("Question not Attempted");
                            userSelectedAnswerTextView.setTextColor(Color.RED);
                        }
                        break;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_CLOUD_ID:
                        // The cloud format reuses the balloon layout and its widget ids; only the
                        // local names differ, so it behaves the same as the balloon case.
                        view = inflater.inflate(R.layout.test_evaluation_question_correct_type_balloon, container, false);
                        initCommon();
                        questionTitleTextView.setText("Choose from following");

                        questionTextView.setText("Q. " + Html.fromHtml(question.question));

                        correctAnswer = getAnswer(question, answer);

                        ImageView imageCloud1 = (ImageView) view.findViewById(R.id.imageBalloon1);
                        ImageView imageCloud2 = (ImageView) view.findViewById(R.id.imageBalloon2);
                        ImageView imageCloud3 = (ImageView) view.findViewById(R.id.imageBalloon3);
                        ImageView imageCloud4 = (ImageView) view.findViewById(R.id.imageBalloon4);

                        TextView answer1Text1 = (TextView) view.findViewById(R.id.answerText1);
                        TextView answer1Text2 = (TextView) view.findViewById(R.id.answerText2);
                        TextView answer1Text3 = (TextView) view.findViewById(R.id.answerText3);
                        TextView answer1Text4 = (TextView) view.findViewById(R.id.answerText4);

                        answer1Text1.setText(question.getOption_1());
                        answer1Text2.setText(question.option_2);
                        answer1Text3.setText(question.option_3);
                        answer1Text4.setText(question.option_4);

                        questionCorrectAnswerTextView = (TextView) view.findViewById(R.id.questionCorrectAnswerTextView);
                        userSelectedAnswerTextView = (TextView) view.findViewById(R.id.userSelectedAnswerTextView);

                        correctAnswer = getAnswer(question, answer);

                        questionCorrectAnswerTextView.setText("Correct answer: " + correctAnswer);
                        questionCorrectAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                        if (usersQuestionAnswerMap.containsKey(question.id)) {
                            Log.d("question cloud", "I get the question cloud");

                            String key;
                            String value;
                            myVeryOwnIterator = usersQuestionAnswerMap.keySet().iterator();
                            while (myVeryOwnIterator.hasNext()) {
                                key = (String) myVeryOwnIterator.next();
                                value = usersQuestionAnswerMap.get(key);

                                if (question.id.equals(key)) {
                                    userSelectedAnswerTextView.setText("Your answer: " + value);

                                    if (correctAnswer.equals(value)) {
                                        userSelectedAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                                    } else {
                                        userSelectedAnswerTextView.setTextColor(Color.RED);

                                    }
                                }
                            }
                        } else {
                            userSelectedAnswerTextView.setText("Question not Attempted");
                            userSelectedAnswerTextView.setTextColor(Color.RED);
                        }

                        break;
                }
                break;
            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID:
                // initCommon and initYesNo must run after inflate, and removeClickEvent must run
                // after initYesNo, because it uses the radio fields that initYesNo sets.
                view = inflater.inflate(R.layout.test_evaluation_question_correct_type_true_false, container, false);
                initCommon();
                initYesNo();
                // The radios are made unclickable so the review screen cannot change an answer.
                removeClickEvent();

                questionTitleTextView.setText("State whether true or false");
                questionTextView.setText("Q. " + Html.fromHtml(question.question));

                String answerYesNo = question.answer_yes_no;


                questionCorrectAnswerTextView = (TextView) view.findViewById(R.id.questionCorrectAnswerTextView);
                userSelectedAnswerTextView = (TextView) view.findViewById(R.id.userSelectedAnswerTextView);

                // Both the correct and the stored answer pass through getYesNoAnswer, so the
                // comparison is between the labels "YES" and "NO", not the raw stored values.
                correctAnswer = getYesNoAnswer(answerYesNo);

                questionCorrectAnswerTextView.setText("Correct answer: " + correctAnswer);
                questionCorrectAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                if (usersQuestionAnswerMap.containsKey(question.id)) {

                    String key;
                    String value;
                    myVeryOwnIterator = usersQuestionAnswerMap.keySet().iterator();
                    while (myVeryOwnIterator.hasNext()) {
                        key = (String) myVeryOwnIterator.next();
                        value = usersQuestionAnswerMap.get(key);

                        if (question.id.equals(key)) {
                            userSelectedAnswerTextView.setText("Your answer: " + getYesNoAnswer(value));

                            // Example: a stored ANSWER_NO against a correct ANSWER_NO gives "NO"
                            // equals "NO", so green. Any other stored value maps to "YES" and is
                            // green only if the correct answer is also "YES".
                            if (correctAnswer.equals(getYesNoAnswer(value))) {
                                userSelectedAnswerTextView.setTextColor(Color.rgb(0, 128, 0));

                            } else {
                                userSelectedAnswerTextView.setTextColor(Color.RED);

                            }
                        }
                    }
                } else {
                    userSelectedAnswerTextView.setText("Question not Attempted");
                    userSelectedAnswerTextView.setTextColor(Color.RED);
                }

                break;


            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                // The match layout has three lists: listview1 holds the left-hand items, listview2
                // the correct right-hand items in order, and listview4 the user's order. Row i of
                // each list lines up with row i of the others.
                view = inflater.inflate(R.layout.test_evaluation_question_correct_type_match, container, false);

                initCommon();

                TextView correctMatchInfoTextView = (TextView) view.findViewById(R.id.correctMatchInfoTextView);
                correctMatchInfoTextView.setTextColor(Color.rgb(0, 128, 0));


                TextView userMatchInfoTextView = (TextView) view.findViewById(R.id.userMatchInfoTextView);
                // The user's label starts green and turns red below only if the order is wrong or
                // the question was skipped.
                userMatchInfoTextView.setTextColor(Color.rgb(0, 128, 0));


                // Starts empty on each creation; it only feeds the drag list in
                // setupListRecyclerView.
                matchQuestionAnswerArray = new ArrayList<Pair<Long, String>>();

                questionTitleTextView.setText("Match the following");
                questionTextView.setText("Q. " + Html.fromHtml(question.question));

                listview1 = (ListView) view.findViewById(R.id.listview1);
                listview2 = (ListView) view.findViewById(R.id.listview2);
                listview4 = (ListView) view.findViewById(R.id.listview4);

                String matchQuestionOption[] = new String[4];
                matchQuestionOption[0] = question.match_option_1;
                matchQuestionOption[1] = question.match_option_2;
                matchQuestionOption[2] = question.match_option_3;
                matchQuestionOption[3] = question.match_option_4;

                String matchQuestionAnswer[] = new String[4];
                matchQuestionAnswer[0] = question.match_answer_1;
                matchQuestionAnswer[1] = question.match_answer_2;
                matchQuestionAnswer[2] = question.match_answer_3;
                matchQuestionAnswer[3] = question.match_answer_4;

                // Each ArrayAdapter shows its array's strings, in order, using the given row
                // layout.
                listview1.setAdapter(new ArrayAdapter(view.getContext(), R.layout.test_evaluation_question_correct_type_match_list_view, matchQuestionOption));
                listview2.setAdapter(new ArrayAdapter(view.getContext(), R.layout.test_evaluation_question_correct_type_match_list_view, matchQuestionAnswer));


                // Uses the separate match map; a question absent from it is reported as not
                // attempted.
                if (usersQuestionMatchAnswerMap.containsKey(question.id)) {

                    String key;
                    ArrayList<DragItemMatchAnswer> value;
                    Iterator<String> myVeryOwnIterator = usersQuestionMatchAnswerMap.keySet().iterator();
                    while (myVeryOwnIterator.hasNext()) {
                        key = myVeryOwnIterator.next();
                        value = usersQuestionMatchAnswerMap.get(key);

                        // Only the entry for this question is drawn. The inner switch repeats the
                        // outer type check, so its single case always applies here.
                        if (key.equals(question.id)) {
                            switch (question.getType()) {
                                case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                                    String userSelectedMatchQuestionAnswer[] = new String[4];
                                    // Reads exactly four entries: a list shorter than four throws
                                    // IndexOutOfBoundsException, and entries past the fourth are
                                    // ignored.
                                    userSelectedMatchQuestionAnswer[0] = value.get(0).getName().toString();
                                    userSelectedMatchQuestionAnswer[1] = value.get(1).getName().toString();
                                    userSelectedMatchQuestionAnswer[2] = value.get(2).getName().toString();
                                    userSelectedMatchQuestionAnswer[3] = value.get(3).getName().toString();

                                    // The label stays green only when every row is in the
                                    // correct order.
                                    if (!Arrays.equals(userSelectedMatchQuestionAnswer, matchQuestionAnswer)) {
                                        userMatchInfoTextView.setTextColor(Color.RED);
                                    }


                                    // Shown in the user's order, so each row sits beside the
                                    // correct answer at the same position in listview2.
                                    listview4.setAdapter(new ArrayAdapter(view.getContext(), R.layout.test_evaluation_question_correct_type_match_list_view, userSelectedMatchQuestionAnswer));

                                    break;

                            }


                        }
                    }
                } else {
                    userMatchInfoTextView.setText("Question not Attempted");
                    userMatchInfoTextView.setTextColor(Color.RED);
                }

                // Called only in this branch, because it needs all three list views looked up
                // above.
                removeDivider();

                break;
        }


        return view;
    }


    /**
     * Looks up the widgets that every layout shares, so view must already be inflated.
     */
    public void initCommon() {
        questionTitleTextView = (TextView) view.findViewById(R.id.questionTitleTextView);
        questionTextView = (TextView) view.findViewById(R.id.questionTextView);
        questionNumTextView = (TextView) view.findViewById(R.id.questionNumTextView);
        explanationTextView = (TextView) view.findViewById(R.id.explanationTextView);
        wrongRightMsgTextView = (TextView) view.findViewById(R.id.wrongRightMsgTextView);
        correctAnswerMsgTextView = (TextView) view.findViewById(R.id.correctAnswerMsgTextView);
    }

    /**
     * Only the normal select layout has these buttons. resetColor and disableButtonClick use them,
     * so this must have run first.
     */
    public void initSelectType() {
        answerButton1 = (Button) view.findViewById(R.id.answerButton1);
        answerButton2 = (Button) view.findViewById(R.id.answerButton2);
        answerButton3 = (Button) view.findViewById(R.id.answerButton3);
        answerButton4 = (Button) view.findViewById(R.id.answerButton4);
    }

    /**
     * Restores the platform's default button background and black text on all four buttons.
     */
    public void resetColor() {
        answerButton1.setBackgroundResource(android.R.drawable.btn_default);
        answerButton2.setBackgroundResource(android.R.drawable.btn_default);
        answerButton3.setBackgroundResource(android.R.drawable.btn_default);
        answerButton4.setBackgroundResource(android.R.drawable.btn_default);

        answerButton1.setTextColor(Color.BLACK);
        answerButton2.setTextColor(Color.BLACK);
        answerButton3.setTextColor(Color.BLACK);
        answerButton4.setTextColor(Color.BLACK);
    }

    /**
     * Maps "1" to "4" to the matching option's text; any other value returns null. A null
     * answer_option throws NullPointerException, because a switch on a String dereferences it.
     */
    public String getAnswer(Question question, String answer_option) {
        String answer = null;
        switch (answer_option) {
            case "1":
                answer = question.getOption_1();
                break;

            case "2":
                answer = question.option_2;
                break;

            case "3":
                answer = question.option_3;
                break;

            case "4":
                answer = question.option_4;
                break;

        }

        return answer;
    }

    /**
     * Makes all four answer buttons ignore taps; it needs initSelectType to have set them.
     */
    public void disableButtonClick() {
        answerButton1.setClickable(false);
        answerButton2.setClickable(false);
        answerButton3.setClickable(false);
        answerButton4.setClickable(false);
    }

    public void initYesNo() {
        radioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonYes);
        radioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonNo);
    }

    public void removeClickEvent() {
        radioButtonYes.setClickable(false);
        radioButtonNo.setClickable(false);
    }


    /**
     * Attaches an ItemAdapter over matchQuestionAnswerArray to mDragListView with a vertical
     * LinearLayoutManager, so mDragListView must be assigned before this is called. Horizontal
     * dragging is switched off, so rows can only be moved up and down.
     */
    private void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAdapter listAdapter = new ItemAdapter(matchQuestionAnswerArray, R.layout.test_question_correct_type_evaluation_list_item, R.id.text, false);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.test_question_correct_type_evaluation_list_item));
    }

    /**
     * Floating view shown while a row is dragged, built from the same row layout as the list
     * items.
     */
    public class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Copies the picked-up row's text onto the floating view so it looks like the row
            // being dragged. It then records that text, cast to String, in the enclosing
            // fragment's draggedItemText.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.text)).getText();
            ((TextView) dragView.findViewById(R.id.text)).setText(text);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));


            Log.i("DRAG VIEW ITEM=", "" + (String) text);


            TestTypeEvaluationCorrectAnswerFragment.this.draggedItemText = (String) text;
        }
    }





    /**
     * Removes the separators from all three match lists. It needs listview1, listview2 and
     * listview4 to be set, and only the match branch sets them.
     */
    public void removeDivider() {
        listview1.setDivider(null);
        listview1.setDividerHeight(0);

        listview2.setDivider(null);
        listview2.setDividerHeight(0);

        listview4.setDivider(null);
        listview4.setDividerHeight(0);
    }


    /**
     * Only an exact match with ANSWER_NO gives "NO"; every other non-null value gives "YES". A
     * null answer throws NullPointerException.
     */
    public String getYesNoAnswer(String answer) {
        return (answer.equals(GlobalConstant.ANSWER_NO)) ? "NO" : "YES";
    }

}
