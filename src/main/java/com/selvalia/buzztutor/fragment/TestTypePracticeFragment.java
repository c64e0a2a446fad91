/*
 * Shows one practice-test question and scores the user's single attempt at it. onCreateView parses
 * the question from its JSON argument and inflates a layout chosen by question type, and for
 * select questions also by format (normal, balloon or cloud). It then looks up the shared labels
 * and wires listeners for that type. Every answer path locks further input, colours the verdict
 * green or red, shows the correct answer and any explanation, and reveals the next-question
 * button. A right answer pre-increments correctCount, which is seeded from the
 * correctQuestionCount argument, and passes the new value to the hosting TestTypePracticeActivity.
 * Match questions instead let the user reorder a draggable answer list beside a fixed option list
 * and check the order with a button.
 */
package com.selvalia.buzztutor.fragment;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.activity.TestTypePracticeActivity;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dragListLib.ItemAdapter;
import com.selvalia.buzztutor.model.DragItemMatchAnswer;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.utils.Helper;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

/**
 * Reads the arguments questionString (a Question as JSON), currentQuestionNum and, optionally,
 * correctQuestionCount. It must be hosted by TestTypePracticeActivity, because every correct
 * answer casts getActivity() to that class to report the new count.
 */
public class TestTypePracticeFragment extends Fragment {

    /**
     * Overwritten with the drop area's layout params each time a cloud drag starts.
     */
    private LinearLayout.LayoutParams layoutParams;
    private FrameLayout.LayoutParams layoutParams1;
    /**
     * Tappable rows that wrap the four option WebViews of the normal select layout. They are
     * assigned in normalTypeQuestionAnswer, and resetColor and disableButtonClick dereference
     * them, so those two helpers may only run after that method.
     */
    LinearLayout layou1, layou2, layou3, layou4;
    /**
     * Root of the inflated layout for the current question; every findViewById in this class goes
     * through it, so onCreateView must assign it before any helper runs.
     */
    View view;
    /**
     * Parsed once from the questionString argument; every handler reads the answer, options and
     * explanation from this one object.
     */
    Question question;
    /**
     * Labels shared by all layouts, looked up by initCommon. wrongRightMsgTextView shows the
     * verdict, correctAnswerMsgTextView the right answer and explanationTextView the optional
     * explanation.
     */
    TextView questionTitleTextView, questionTextView, questionNumTextView, explanationTextView, wrongRightMsgTextView, correctAnswerMsgTextView;
    RadioButton radioButtonYes, radioButtonNo;
    Button answerButton1, answerButton2, answerButton3, answerButton4;
    ImageView ans1, ans2, ans3, ans4;
    Bitmap bitmap1;
    WebView mWebView1, mWebView2, mWebView3, mWebView4;
    /**
     * Running total of correct answers. It starts from the correctQuestionCount argument, or 0
     * when that argument is absent, and each right answer pre-increments it before sending it to
     * the activity, e.g. a seed of 3 sends 4.
     */
    int correctCount;
    ListView listview1;
    private DragListView mDragListView;
    /**
     * Answer rows of a match question as (id, answer text), where the id is the number of the
     * option the answer belongs to. This same list is handed to the drag list adapter.
     */
    private ArrayList<Pair<Long, String>> matchQuestionAnswerArray; //normal array
    /**
     * Refers to the same list object as matchQuestionAnswerArray, not a copy, so a change through
     * either name shows in both.
     */
    private ArrayList<Pair<Long, String>> matchQuestionAnswerArray1;
    /**
     * Rebuilt each time the match is checked, as (1-based row position as a string, answer text)
     * for the four rows in list order.
     */
    private ArrayList<DragItemMatchAnswer> draggedAnswerList;
    /**
     * Label of the row most recently picked up in the drag list, recorded by MyDragItem.
     */
    String draggedItemText;


    /**
     * The first switch on question type only inflates a layout and the second binds content and
     * listeners, so both must cover the same cases. Select questions return from inside the inner
     * switch once their format is wired; true/false and match questions fall through to the shared
     * return at the end.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // retrieve arguments
        final Bundle mArgs = getArguments();
        // Must hold a Question serialised as JSON, because the type switch below dereferences the
        // parsed result straight away.
        String questionString = mArgs.getString("questionString");
        // Shown verbatim after "Question ", e.g. "5" becomes "Question 5.".
        String currentQuestionNum = mArgs.getString("currentQuestionNum");
        //correct question count so far
        if (mArgs.getString("correctQuestionCount") == null)
            correctCount = 0;
        else
            correctCount = Integer.parseInt(mArgs.getString("correctQuestionCount"));

        // Logs the seed so the count carried between questions can be followed in logcat.
        Log.i("correct quest coutn=", correctCount + "");

        Gson gson = new Gson();
        question = gson.fromJson(questionString, Question.class);

        //choosing respective layout according to the question_type
        switch (question.getType()) {
            // view is assigned only for these three types and, for select, the three formats
            // below; the lookups after this switch need one of them to have matched.
            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID:
                //test_practice_question_type_true_false is layout for type ture/false
                view = inflater.inflate(R.layout.test_practice_question_type_true_false, container, false);
                break;

            // Select questions share one type id and differ only by format, each with its own
            // layout file.
            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID:
                //type 2 is Select/radio type and it is further divided in formats
                switch (question.getFormat()) {
                    case GlobalConstant.QUESTION_FORMAT_TYPE_NORMAL_ID:
                        view = inflater.inflate(R.layout.test_practice_question_type_select_normal, container, false);
                        Log.d("Scondee MyLog", "Test question type = normal");
                        break;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_BALLOON_ID:
                        view = inflater.inflate(R.layout.test_practice_question_type_select_balloon, container, false);
                        Log.d("Scondee MyLog", "Test question type = balloon");
                        break;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_CLOUD_ID:
                        view = inflater.inflate(R.layout.test_practice_question_type_select_cloud, container, false);
                        Log.d("Scondee MyLog", "Test question type = cloud");
                        break;
                }
                break;

            // Match questions use a single layout holding the fixed option list, the drag list,
            // the check button and the view-answer link.
            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                //test_practice_question_type_match is for match question type
                view = inflater.inflate(R.layout.test_practice_question_type_match, container, false);
                break;
        }

        //next button is same for each type of question and its defined here
        final Button nextQuestion = (Button) view.findViewById(R.id.nextQuestion);


        //initialize those textviews which are common in every question
        initCommon();

        //now if questionType = ture or false then initialize respective textviews and requirement
        //if type = select then check format(i.e normal,balloon,cloud)
        // and initisalize respected textviews and requirements
        //if type = match then initialize match the following(List view and drag list view)

        //setting question number
        questionNumTextView.setText("Question " + currentQuestionNum + ".");


        // Binds text and listeners to the views inflated by the first switch; the shared labels
        // are already looked up by initCommon at this point.
        switch (question.getType()) {

            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID:

                //initializing yes/no radiobuttons
                initYesNo();
                //setting question title and question to their respected views
                questionTitleTextView.setText("State whether true or false");
                // Html.fromHtml turns the question's markup into styled text for the plain
                // TextView.
                questionTextView.setText(Html.fromHtml(question.question));

                //storing answer to compare with user selected ans
                final String answerYesNo = question.answer_yes_no;

                // Both radio buttons are locked first, so after the first tap neither can be
                // chosen again or scored twice. Yes is then coloured green or red by comparing it
                // with answer_yes_no.
                radioButtonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disableRadioButtton();
                        radioButtonYes.setChecked(true);

                        // answerYesNo must be non-null. Yes is scored right only when it equals
                        // GlobalConstant.ANSWER_YES; any other value marks Yes wrong.
                        if (answerYesNo.equals(GlobalConstant.ANSWER_YES)) {
                            radioButtonYes.setTextColor(Color.rgb(0, 128, 0));
                            //correct question count increased and passed to the activity
                            wrongRightMsgTextView.setText("Very Good !!! ");
                            ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                            wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));
                        } else {
                            radioButtonYes.setTextColor(Color.rgb(255, 0, 0));
                            wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                            wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                        }

                        // The non-greedy pattern removes each run from "<" to the nearest ">",
                        // e.g. "<b>Yes</b>" becomes "Yes"; getYeNoAnswer turns the stored value
                        // into YES or NO first.
                        correctAnswerMsgTextView.setText("Correct Answer:  " + getYeNoAnswer(question.answer_yes_no).replaceAll("\\<.*?>", ""));
                        correctAnswerMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                        // Without an explanation the label keeps whatever text its layout gives
                        // it, while the colour on the next line is still applied.
                        if (question.explanation != null) {
                            explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                        }
                        explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                        nextQuestion.setVisibility(View.VISIBLE);
                    }
                });

                // Mirrors the Yes handler, but scores No as right only when answerYesNo equals
                // GlobalConstant.ANSWER_NO.
                radioButtonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disableRadioButtton();
                        radioButtonNo.setChecked(true);

                        if (answerYesNo.equals(GlobalConstant.ANSWER_NO)) {
                            radioButtonNo.setTextColor(Color.rgb(0, 128, 0));
                            //correct question count increased and passed to the activity
                            ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                            wrongRightMsgTextView.setText("Very Good !!! ");
                            wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                        } else {
                            radioButtonNo.setTextColor(Color.rgb(255, 0, 0));
                            wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                            wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                        }

                        // getYeNoAnswer returns only the literal YES or NO, so no tag stripping is
                        // needed here.
                        correctAnswerMsgTextView.setText("Correct Answer:  " + getYeNoAnswer(question.answer_yes_no));
                        correctAnswerMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                        if (question.explanation != null) {
                            explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                            explanationTextView.setTextColor(Color.rgb(0, 128, 0));
                        }

                        nextQuestion.setVisibility(View.VISIBLE);
                    }
                });
                break;

            // Select questions are wired per format by helpers that look up their own option
            // views.
            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID:

                Log.d("Scondee MyLog", "Test question type=" + question.getType());

                // Each listed format wires its views and returns view straight away, so the final
                // log below runs only for true/false and match questions.
                switch (question.getFormat()) {
                    case GlobalConstant.QUESTION_FORMAT_TYPE_NORMAL_ID:
                        // Only the normal format looks up answerButton1 to answerButton4.
                        initSelectType();
                        // Reads questionTitleTextView, explanationTextView and
                        // wrongRightMsgTextView, so it depends on initCommon having run above.
                        normalTypeQuestionAnswer();
                        Log.i("QUESTION IN FRAGMENT", question.getQuestion());
                        return view;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_BALLOON_ID:
                        // Like the cloud helper below, it fills the shared labels from initCommon
                        // and attaches touch-based answer handling.
                        balloonTypeQuestionAnswer();
                        Log.i("QUESTION IN FRAGMENT", question.getQuestion());
                        return view;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_CLOUD_ID:
                        cloudTypeQuestionAnswer();
                        Log.i("QUESTION IN FRAGMENT", question.getQuestion());
                        return view;
                }
                break;

            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                // The "view answer" link. The check handler hides it, and shows it again only
                // after a wrong match.
                final TextView viewAnswer = (TextView) view.findViewById(R.id.viewAnswer);
                listview1 = (ListView) view.findViewById(R.id.listview1);
                questionTitleTextView.setText("Match the following");
                questionTextView.setText(Html.fromHtml(question.question));
                // Left column: options 1 to 4, always in their numbered order, against which the
                // draggable right column is judged.
                final String[] matchQuestionOption = {question.match_option_1, question.match_option_2, question.match_option_3, question.match_option_4};

                //passing initial order of matching questions to an array of pair
                //Pair(id,name) 1->  row id,name-> match_answer
                matchQuestionAnswerArray = new ArrayList<>();
                // Logs the new, still empty list before it is filled.
                Log.e("mmmm", matchQuestionAnswerArray + "");
                // Answers start in id order 2, 4, 1, 3, so the right column begins out of step
                // with the options. A correct match needs the rows to read ids 1, 2, 3, 4 from top
                // to bottom.
                matchQuestionAnswerArray.add(new Pair(2L, question.match_answer_2));
                matchQuestionAnswerArray.add(new Pair(4L, question.match_answer_4));
                matchQuestionAnswerArray.add(new Pair(1L, question.match_answer_1));
                matchQuestionAnswerArray.add(new Pair(3L, question.match_answer_3));
                // Plain assignment, so both fields point at this one list.
                matchQuestionAnswerArray1 = matchQuestionAnswerArray;

                // Each option string becomes one row inflated from the match list row layout.
                listview1.setAdapter(new ArrayAdapter(view.getContext(), R.layout.test_practice_question_type_match_list_view, matchQuestionOption));
                // The check button is revealed only by a drag that moves a row.
                final Button questionAnswer = (Button) view.findViewById(R.id.check_answer);

                //setup dragListView for dragging
                mDragListView = (DragListView) view.findViewById(R.id.drag_list_view);
                // Gives the RecyclerView inside DragListView a vertical scrollbar.
                mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
                // The adapter version of the listener lets only the drag-end callback be
                // overridden.
                mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
                    @Override
                    public void onItemDragEnded(int fromPosition, int toPosition) {
                        // A row dropped back at its starting position changes nothing and does not
                        // reveal the check button; any real move does.
                        if (fromPosition != toPosition) {
                            questionAnswer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Must run after matchQuestionAnswerArray is filled, because it hands that list to
                // the adapter.
                setupListRecyclerView();

                questionAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dragging and checking are turned off as soon as the answer is checked, so
                        // the order cannot change, nor be scored again.
                        mDragListView.setDragEnabled(false);
                        // Disabling the button keeps a second tap from scoring the same match
                        // again.
                        questionAnswer.setEnabled(false);
                        // Hidden here and shown again below only when the match is wrong.
                        viewAnswer.setVisibility(View.INVISIBLE);
                        // Revealed whether the match is right or wrong, since one check ends the
                        // question.
                        nextQuestion.setVisibility(View.VISIBLE);

                        //intializing draggedAnswerList and inserting dragged list item order to that arraylist
                        draggedAnswerList = new ArrayList<>();
                        int i;
                        Boolean matchFlag = false;
                        // Numbers each row from 1 by its index: index 0 becomes "1", index 3
                        // becomes "4", keeping the row's answer text alongside.
                        for (i = 0; i < 4; i++) {
                            String itemName = matchQuestionAnswerArray.get(i).second.toString();
                            draggedAnswerList.add(new DragItemMatchAnswer(Integer.toString(i + 1), itemName));
                        }

                        //comparing item of original array and item dragged array
                        for (i = 0; i < 4; i++) {
                            // For each row, the inner loop looks for an entry with the same text
                            // whose id equals this row's position. With the starting order, row
                            // "1" holds the text whose id is 2, so if the answer texts are
                            // distinct no entry matches and matchFlag ends false.
                            String currentPosition = draggedAnswerList.get(i).getCurrentPosition();
                            String name = draggedAnswerList.get(i).getName();
                            int j;
                            for (j = 0; j < 4; j++) {
                                // Both sides are compared as strings, e.g. position "3" against
                                // the id Long 3 turned into "3". If two answers share a text,
                                // either entry can satisfy a row.
                                if (name.equals(matchQuestionAnswerArray.get(j).second.toString()) && currentPosition.equals(matchQuestionAnswerArray.get(j).first.toString())) {
                                    Log.i("I AM EQUAL name", "I AM EQUAL name");
                                    Log.i("name=", name);
                                    Log.i("positon=", currentPosition);
                                    Log.i("match quest name=", matchQuestionAnswerArray.get(j).second.toString());
                                    Log.i("match quest positon=", matchQuestionAnswerArray.get(j).first.toString());
                                    // break stops the inner search at the first hit with matchFlag
                                    // true; a miss on the last entry leaves it false.
                                    matchFlag = true;
                                    break;
                                } else {
                                    Log.i("NOT EQUAL", "NOT EQUAL");
                                    matchFlag = false;
                                }
                            }
                            // One row out of place makes the whole match wrong.
                            if (!matchFlag) {
                                break;
                            }

                        }

                        // Looks up the same explanation view as the field of this name, from the
                        // same root view.
                        TextView explanationTextView = (TextView) view.findViewById(R.id.explanationTextView);
                        // matchFlag is true only when all four rows found their entry, since the
                        // outer loop stops at the first row that fails.
                        if (matchFlag) {
                            wrongRightMsgTextView.setText("Excellent!!!  Correct Match ");
                            wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));


                            //correct question count increased for result purpose
                            ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                        } else {
                            // A wrong match only sets the message and re-shows the view-answer
                            // link; the count is unchanged.
                            wrongRightMsgTextView.setText("Sorry, Wrong Match!!! ");
                            wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                            viewAnswer.setVisibility(View.VISIBLE);
                        }

                        // The explanation has its tags stripped by the same non-greedy pattern
                        // used for the other types.
                        if (question.explanation != null) {
                            explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                            explanationTextView.setTextColor(Color.rgb(0, 128, 0));
                        }
                    }
                });

                //to view match answer
                viewAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built afresh on every tap, so it always shows the current
                        // question's data.
                        Log.i("View answer clicked", "View answer clicked");

                        // The dialog lists the options and the answers in two lists, both in
                        // numbered order 1 to 4, so row n of one pairs with row n of the other.
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        // Inflated with a null parent because the dialog supplies its own
                        // container once setView attaches it.
                        final View mView = inflater.inflate(R.layout.test_practice_question_match_answer, null);
                        dialogBuilder
                                .setView(mView)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() { //ok button
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancelling only closes the dialog; the fragment's state
                                        // is left as it was.
                                        dialog.cancel();
                                    }
                                });

                        ListView listViewMatchOption = (ListView) mView.findViewById(R.id.listViewMatchOption);
                        ListView listViewMatchAnswer = (ListView) mView.findViewById(R.id.listViewMatchAnswer);

                        String[] matchOption = {question.match_option_1, question.match_option_2, question.match_option_3, question.match_option_4};
                        String[] matchAnswer = {question.match_answer_1, question.match_answer_2, question.match_answer_3, question.match_answer_4};

                        listViewMatchOption.setAdapter(new ArrayAdapter(view.getContext(), R.layout.test_practice_question_match_text, matchOption));
                        listViewMatchAnswer.setAdapter(new ArrayAdapter(view.getContext(), R.layout.test_practice_question_match_text, matchAnswer));

                        final AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }
                });
                break;
        }
        // Reached only by true/false and match questions, because the select formats return
        // earlier.
        Log.i("QUESTION IN FRAGMENT", question.getQuestion());


        return view;
    }

    /**
     * Looks up the six labels shared by every layout. It must run after view is inflated and
     * before any handler writes to them; a layout lacking one of the ids leaves that field null.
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
     * Looks up the four answer buttons of the normal select layout.
     */
    public void initSelectType() {
        answerButton1 = (Button) view.findViewById(R.id.answerButton1);
        answerButton2 = (Button) view.findViewById(R.id.answerButton2);
        answerButton3 = (Button) view.findViewById(R.id.answerButton3);
        answerButton4 = (Button) view.findViewById(R.id.answerButton4);
    }

    /**
     * Puts all four option rows back to the platform's default button background before the tapped
     * row's result is shown.
     */
    public void resetColor() {
        layou1.setBackgroundResource(android.R.drawable.btn_default);
        layou2.setBackgroundResource(android.R.drawable.btn_default);
        layou3.setBackgroundResource(android.R.drawable.btn_default);
        layou4.setBackgroundResource(android.R.drawable.btn_default);
    }

    /**
     * Maps answer_option "1" to "4" to the text of that option, e.g. "3" returns option_3. Any
     * other string returns null, and a null answer_option throws a NullPointerException, as any
     * switch on a null String does.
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
     * Marks all four rows unclickable, so after the first choice later taps no longer reach their
     * click listeners.
     */
    public void disableButtonClick() {
        layou1.setClickable(false);
        layou2.setClickable(false);
        layou3.setClickable(false);
        layou4.setClickable(false);
    }

    /**
     * Looks up the Yes and No radio buttons of the true/false layout; the true/false case calls it
     * before attaching their listeners.
     */
    public void initYesNo() {
        radioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonYes);
        radioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonNo);
    }

    /**
     * Clears the checked state of both radio buttons.
     */
    public void unsetRadioButton() {
        radioButtonNo.setChecked(false);
        radioButtonYes.setChecked(false);
    }

    /**
     * Makes both radio buttons unclickable, so only the first choice is ever scored.
     */
    public void disableRadioButtton() {
        radioButtonNo.setClickable(false);
        radioButtonYes.setClickable(false);
    }

    /**
     * Returns "NO" only for GlobalConstant.ANSWER_NO; any other value reads as "YES". answer must
     * not be null.
     */
    public String getYeNoAnswer(String answer) {
        return (answer.equals(GlobalConstant.ANSWER_NO) ? "NO" : "YES");
    }

    /**
     * Binds matchQuestionAnswerArray to the drag list with a vertical LinearLayoutManager and the
     * practice list item layout, and installs MyDragItem as the floating view. The list must
     * already be filled when this runs.
     */
    private void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAdapter listAdapter = new ItemAdapter(matchQuestionAnswerArray, R.layout.test_question_type_practice_list_item, R.id.text, false);
        mDragListView.setAdapter(listAdapter, true);
        // Rows can move only up and down, which is all a reorder needs.
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.test_question_type_practice_list_item));
    }

    /**
     * Floating view drawn under the finger while a match row is dragged, inflated from the same
     * layout as the list rows.
     */
    public class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Copies the pressed row's label into the floating view so the user sees what is being
         * moved, paints it with the list background colour, and records the label in
         * draggedItemText.
         */
        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.text)).getText();
            ((TextView) dragView.findViewById(R.id.text)).setText(text);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
            // The cast needs the label's text to be a String rather than styled text.
            draggedItemText = (String) text;
        }
    }

    /**
     * Renders the question and options as HTML in WebViews, tries to load option images, and
     * attaches a click listener to each option row that scores it against answer_option.
     */
    public void normalTypeQuestionAnswer() {


        final Button nextQuestion = (Button) view.findViewById(R.id.nextQuestion);
        // This local WebView hides the field TextView of the same name inside this method, so the
        // question is rendered as HTML here rather than in the shared label.
        final WebView questionTextView = (WebView) view.findViewById(R.id.questiontextview);
        final WebView correctans = (WebView) view.findViewById(R.id.correctAnswerMsgweb);


        questionTitleTextView.setText("Choose from following");
        // loadData takes the markup itself rather than a URL, so question.question must be
        // non-null HTML.
        questionTextView.loadData(question.question, "text/html", "UTF-8");
        // Holds the number of the right option as a string, "1" to "4", which each row listener
        // compares with its own number.
        final String answer = question.answer_option;

        Log.e("austion", Html.fromHtml(question.question) + "");
        question.getOption_1();

        // Rows that receive the taps; the WebViews below only display the option content inside
        // them.
        layou1 = (LinearLayout) view.findViewById(R.id.lay1);
        layou2 = (LinearLayout) view.findViewById(R.id.lay2);
        layou3 = (LinearLayout) view.findViewById(R.id.lay3);
        layou4 = (LinearLayout) view.findViewById(R.id.lay4);

        mWebView1 = (WebView) view.findViewById(R.id.answerlayout1);
        mWebView2 = (WebView) view.findViewById(R.id.answerlayout2);
        mWebView3 = (WebView) view.findViewById(R.id.answerlayout3);
        mWebView4 = (WebView) view.findViewById(R.id.answerlayout4);
        // Each option is shown as HTML, so inline images and formatting in the option text render
        // as well.
        mWebView1.loadData(question.getOption_1(), "text/html", "UTF-8");
        mWebView2.loadData(question.getOption_2(), "text/html", "UTF-8");
        mWebView3.loadData(question.getOption_3(), "text/html", "UTF-8");
        mWebView4.loadData(question.getOption_4(), "text/html", "UTF-8");
        try {
            Log.e("option response", question.getOption_1()+"");
            // Only option 1 is tested with Helper.imageCheck, but all four options are then parsed
            // for an image source.
            if (Helper.imageCheck(question.getOption_1())){
                Log.e("read","read");
                //extracting the src attribute of each option's image
                int start = question.getOption_1().indexOf("src=\"");
                // Adding 5 skips the five characters of src=" so start points at the first
                // character of the URL, and end is the next quote after it; e.g. in <img
                // src="a.png"> the substring is a.png.
                start += 5;
                int end = question.getOption_1().indexOf("\"", start);

                int start1 = question.getOption_2().indexOf("src=\"");
                start1 += 5;
                int end1 = question.getOption_2().indexOf("\"", start1);

                int start2 = question.getOption_3().indexOf("src=\"");
                start2 += 5;
                int end2 = question.getOption_3().indexOf("\"", start2);

                int start3 = question.getOption_4().indexOf("src=\"");
                start3 += 5;
                int end3 = question.getOption_4().indexOf("\"", start3);


                String img_one = question.getOption_1().substring(start, end);
                String img_two = question.getOption_2().substring(start1, end1);
                String img_three = question.getOption_3().substring(start2, end2);
                String img_four = question.getOption_4().substring(start3, end3);
                Log.e("img",img_one+"");


                ans1.setImageURI(Uri.parse(img_one));
                ans2.setImageURI(Uri.parse(img_two));
                ans3.setImageURI(Uri.parse(img_three));
                ans4.setImageURI(Uri.parse(img_four));

                // Glide fetches each extracted URL and places the image in its view, tied to this
                // fragment's lifecycle.
                Glide.with(this).load(img_one).into(ans1);
                Glide.with(this).load(img_two).into(ans2);
                Glide.with(this).load(img_three).into(ans3);
                Glide.with(this).load(img_four).into(ans4);
            }else {
                Log.e("hello","hello");
                Log.e("option",question.getOption_1()+"");

            }

        }catch (Exception e)
        {

        }



        // Each row listener clears all row backgrounds, locks every row, and colours its own
        // WebView green if its number equals answer_option or red otherwise. It then shows the
        // right option's HTML, the explanation and the next button.
        layou1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColor();
                disableButtonClick();

                // answer must be non-null; only the exact string "1" counts as a match for this
                // row.
                if (answer.equals("1")) {
                    mWebView1.setBackgroundColor(Color.rgb(0, 128, 0));
                    //correct question count increased and passed to the activity
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                } else {
                    mWebView1.setBackgroundColor(Color.rgb(255, 0, 0));
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                }

                // Renders the right option's HTML, found through getAnswer, whichever row was
                // tapped.
                correctans.loadData(getAnswer(question, question.answer_option), "text/html", "UTF-8");

                Log.e("imggggggg", getAnswer(question, question.answer_option)+"");

                if (question.explanation != null) {
                    // Joining the Spanned returned by Html.fromHtml to a String keeps only its
                    // characters, so tags disappear but any styling is lost.
                    explanationTextView.setText("Explanation: " + Html.fromHtml(question.explanation));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                }

                nextQuestion.setVisibility(View.VISIBLE);
            }
        });

        // Same steps as row 1, with this row counted as right only for answer_option "2".
        layou2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColor();
                disableButtonClick();

                if (answer.equals("2")) {
                    mWebView2.setBackgroundColor(Color.rgb(0, 128, 0));
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                } else {
                    mWebView2.setBackgroundColor(Color.rgb(255, 0, 0));
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                }

                correctans.loadData(getAnswer(question, question.answer_option), "text/html", "UTF-8");

                if (question.explanation != null) {
                    explanationTextView.setText("Explanation: " + Html.fromHtml(question.explanation));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                }

                nextQuestion.setVisibility(View.VISIBLE);
            }
        });

        // Same steps as row 1, with this row counted as right only for answer_option "3".
        layou3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColor();
                disableButtonClick();
                if (answer.equals("3")) {
                    mWebView3.setBackgroundColor(Color.rgb(0, 128, 0));
                    //correct question count increased and passed to the activity
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                } else {
                    mWebView3.setBackgroundColor(Color.rgb(255, 0, 0));
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                }

                correctans.loadData(getAnswer(question, question.answer_option), "text/html", "UTF-8");

                if (question.explanation != null) {
                    explanationTextView.setText("Explanation: " + Html.fromHtml(question.explanation));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                }

                nextQuestion.setVisibility(View.VISIBLE);
            }
        });

        // Same steps as row 1, with this row counted as right only for answer_option "4".
        layou4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColor();
                disableButtonClick();


                if (answer.equals("4")) {
                    mWebView4.setBackgroundColor(Color.rgb(0, 128, 0));
                    //correct question count increased and passed to the activity
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                } else {
                    mWebView4.setBackgroundColor(Color.rgb(255, 0, 0));
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                }

                correctans.loadData(getAnswer(question, question.answer_option), "text/html", "UTF-8");

                if (question.explanation != null) {
                    explanationTextView.setText("Explanation: " + Html.fromHtml(question.explanation));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                }

                nextQuestion.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fills four cloud frames with option text. Pressing a cloud starts a system drag, and
     * dropping it on dropLocationLayout scores that cloud's text against the right option.
     */
    public void cloudTypeQuestionAnswer() {
        Button nextQuestion = (Button) view.findViewById(R.id.nextQuestion);
        final FrameLayout frameCloud1 = (FrameLayout) view.findViewById(R.id.frameCloud1);
        final FrameLayout frameCloud2 = (FrameLayout) view.findViewById(R.id.frameCloud2);
        final FrameLayout frameCloud3 = (FrameLayout) view.findViewById(R.id.frameCloud3);
        final FrameLayout frameCloud4 = (FrameLayout) view.findViewById(R.id.frameCloud4);
        final TextView answerText1 = (TextView) view.findViewById(R.id.answerText1);
        final TextView answerText2 = (TextView) view.findViewById(R.id.answerText2);
        final TextView answerText3 = (TextView) view.findViewById(R.id.answerText3);
        final TextView answerText4 = (TextView) view.findViewById(R.id.answerText4);

        questionTitleTextView.setText("Choose from following");
        questionTextView.setText(Html.fromHtml(question.question));

        // Options are set as plain strings, and the drop check later compares this same text with
        // getAnswer's result, so the two must be equal for the right cloud.
        answerText1.setText(question.getOption_1());
        answerText2.setText(question.option_2);
        answerText3.setText(question.option_3);
        answerText4.setText(question.option_4);

        final String answer_option = question.answer_option;

        // Acts only on ACTION_DOWN. It packs the option text as both the clip label and the clip
        // text, starts a drag with the frame as local state, and hides the frame so only its
        // shadow moves. Other actions return false and are not consumed.
        frameCloud1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText(answerText1.getText().toString(), answerText1.getText().toString());
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frameCloud1);
                    // Passing the frame as local state lets the drop handler find and move the
                    // very view that was dragged.
                    frameCloud1.startDrag(data, shadowBuilder, frameCloud1, 0);
                    frameCloud1.setVisibility(View.INVISIBLE);
                    consumed = true;
                }
                return consumed;
            }
        });

        // Same as cloud 1, dragging cloud 2 with its own text.
        frameCloud2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText(answerText2.getText().toString(), answerText2.getText().toString());
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frameCloud2);
                    frameCloud2.startDrag(data, shadowBuilder, frameCloud2, 0);
                    frameCloud2.setVisibility(View.INVISIBLE);
                    consumed = true;
                }
                return consumed;
            }
        });

        // Same as cloud 1, dragging cloud 3 with its own text.
        frameCloud3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText(answerText3.getText().toString(), answerText3.getText().toString());
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frameCloud3);
                    frameCloud3.startDrag(data, shadowBuilder, frameCloud3, 0);
                    frameCloud3.setVisibility(View.INVISIBLE);
                    consumed = true;
                }
                return consumed;
            }
        });

        // Same as cloud 1, dragging cloud 4 with its own text.
        frameCloud4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText(answerText4.getText().toString(), answerText4.getText().toString());
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frameCloud4);
                    frameCloud4.startDrag(data, shadowBuilder, frameCloud4, 0);
                    frameCloud4.setVisibility(View.INVISIBLE);
                    consumed = true;
                }
                return consumed;
            }
        });

        // The only view given a drag listener, so a drop counts only inside this area.
        final LinearLayout dropLocationLayout = (LinearLayout) view.findViewById(R.id.dropLocationLayout);

        //setting on drag listener
        dropLocationLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {

                // The listener returns true for every event. Returning true at ACTION_DRAG_STARTED
                // is what makes Android keep sending this view the rest of the drag's events,
                // including the drop.
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Saved in the field layoutParams each time a drag begins.
                        layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                        Log.d("Drag event started", "Action is DragEvent.ACTION_DRAG_STARTED");

                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        Log.d("Drag event entered", "Action is DragEvent.ACTION_DRAG_ENTERED");
                        // The coordinates in these cases are only logged and drive no behaviour.
                        int x_cord = (int) event.getX();
                        int y_cord = (int) event.getY();
                        Log.d("Drag entered coordinate", "Drag entered coordinates location");
                        Log.d("X coord=", x_cord + "");
                        Log.d("Y coord=", y_cord + "");
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        Log.d("Drag event is exited", "Action is DragEvent.ACTION_DRAG_EXITED");
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        Log.d("Drag location", "Action is DragEvent.ACTION_DRAG_LOCATION");
                        int x_cord1 = (int) event.getX();
                        int y_cord1 = (int) event.getY();
                        Log.d("X coord=", x_cord1 + "");
                        Log.d("Y coord=", y_cord1 + "");
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        Log.d("Drag ended", "Action is DragEvent.ACTION_DRAG_ENDED");
                        int x_cord2 = (int) event.getX();
                        int y_cord2 = (int) event.getY();
                        Log.d("Drag ended coordinates", "Drag ended coordinates locaiton");
                        Log.d("X coord=", x_cord2 + "");
                        Log.d("Y coord=", y_cord2 + "");

                        // Every drag ends with this event, dropped or not, so all clouds come back
                        // into view, including one let go outside the drop area.
                        frameCloud1.setVisibility(View.VISIBLE);
                        frameCloud2.setVisibility(View.VISIBLE);
                        frameCloud3.setVisibility(View.VISIBLE);
                        frameCloud4.setVisibility(View.VISIBLE);
                        break;
                    case DragEvent.ACTION_DROP:
                        Log.d("Drag drop event", "ACTION_DROP event");
                        int x_cord3 = (int) event.getX();
                        int y_cord3 = (int) event.getY();
                        Log.d("Drag drop coordinates", "Drag dropped coordinates location");
                        Log.d("X coord=", x_cord3 + "");
                        Log.d("Y coord=", y_cord3 + "");

                        // This local view is the dragged cloud frame passed to startDrag, and it
                        // hides the root-view field of the same name inside this case.
                        View view = (View) event.getLocalState();
                        ViewGroup owner = (ViewGroup) view.getParent();
                        // A view can have only one parent, so it is removed from its old parent
                        // before being added to the drop area.
                        owner.removeView(view);
                        LinearLayout container = (LinearLayout) v;
                        container.addView(view);
                        // v is the drop area itself, which is set to GONE after the cloud is added
                        // to it.
                        v.setVisibility(View.GONE);

                        //checking if dropped item is correct or not
                        String userAnswer = event.getClipDescription().getLabel().toString();
                        if (userAnswer.equals(getAnswer(question, question.answer_option))) {
                            wrongRightMsgTextView.setText("Very Good !!! ");
                            wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));
                            //increasing correct answer count for result purpose
                            ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);
                        } else {
                            wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                            wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));

                        }
                        // Unlike the explanation, the right option is shown as stored, with no tag
                        // stripping.
                        correctAnswerMsgTextView.setText("Correct Answer:  " + getAnswer(question, question.answer_option));
                        correctAnswerMsgTextView.setTextColor(Color.rgb(0, 128, 0));
                        //if Explanation field do not contain null value
                        if (question.explanation != null) {
                            explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                            explanationTextView.setTextColor(Color.rgb(0, 128, 0));
                        }

                        nextQuestion.setVisibility(View.VISIBLE);


                        //disabling touch to clouds as soon as the user choses an option
                        frameCloud1.setEnabled(false);
                        frameCloud2.setEnabled(false);
                        frameCloud3.setEnabled(false);
                        frameCloud4.setEnabled(false);
                        // Clouds disabled here no longer pass touches to their listeners, so no
                        // second drag can start.
                        break;
                    default:
                        break;
                }
                return true;
            }

        });

    }

    /**
     * Shows four balloons holding option text. The first touch on any balloon locks them all,
     * hides every balloon but the touched one, and scores its text against the right option.
     */
    public void balloonTypeQuestionAnswer() {
        final Button nextQuestion = (Button) view.findViewById(R.id.nextQuestion);
        final FrameLayout frameBalloon1 = (FrameLayout) view.findViewById(R.id.frameBalloon1);
        final FrameLayout frameBalloon2 = (FrameLayout) view.findViewById(R.id.frameBalloon2);
        final FrameLayout frameBalloon3 = (FrameLayout) view.findViewById(R.id.frameBalloon3);
        final FrameLayout frameBalloon4 = (FrameLayout) view.findViewById(R.id.frameBalloon4);
        final TextView answerText1 = (TextView) view.findViewById(R.id.answerText1);
        final TextView answerText2 = (TextView) view.findViewById(R.id.answerText2);
        final TextView answerText3 = (TextView) view.findViewById(R.id.answerText3);
        final TextView answerText4 = (TextView) view.findViewById(R.id.answerText4);

        questionTitleTextView.setText("Choose from following");
        questionTextView.setText(Html.fromHtml(question.question));

        answerText1.setText(question.getOption_1());
        answerText2.setText(question.option_2);
        answerText3.setText(question.option_3);
        answerText4.setText(question.option_4);


        final String answer_option = question.answer_option;

        // The listener runs without checking the event's action, so the first event of a gesture
        // does the scoring. A disabled view no longer passes touches to its OnTouchListener, so
        // later events of that gesture and later taps are ignored.
        frameBalloon1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //disabling touch to balloon as soon as the user choses an option
                disableBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);

                //hiding all balloons after user choses an answer
                hideAllBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);

                //showing the tapped balloon again
                showCorrectBalloon(frameBalloon1);

                //checking weather user choses correct answer or wrong answer
                if (getAnswer(question, question.answer_option).equals(answerText1.getText().toString())) {
                    // The touch is right when the balloon's text equals getAnswer's option string;
                    // if two options share the same text, both count as right.
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));
                    //increasing correct answer count for result purpose
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);

                    //showing correct balloon for correctly tapped ballon
                    showCorrectBalloon(frameBalloon1);
                } else {
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));
                }

                //showing correct answer
                correctAnswerMsgTextView.setText("Correct Answer:  " + getAnswer(question, question.answer_option));
                correctAnswerMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                //if Explanation field do not contain null value
                if (question.explanation != null) {
                    explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));
                }


                nextQuestion.setVisibility(View.VISIBLE);
                // Returning true consumes the event, so no other handler sees it.
                return true;
            }
        });

        // Same steps as balloon 1, scoring balloon 2's text.
        frameBalloon2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                disableBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);
                hideAllBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);
                showCorrectBalloon(frameBalloon2);

                if (getAnswer(question, question.answer_option).equals(answerText2.getText().toString())) {
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);

                } else {
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));

                }
                correctAnswerMsgTextView.setText("Correct Answer:  " + getAnswer(question, question.answer_option));
                correctAnswerMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                if (question.explanation != null) {
                    explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                }


                nextQuestion.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // Same steps as balloon 1, scoring balloon 3's text.
        frameBalloon3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                disableBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);
                hideAllBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);
                showCorrectBalloon(frameBalloon3);

                if (getAnswer(question, question.answer_option).equals(answerText3.getText().toString())) {
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);

                } else {
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));

                }
                correctAnswerMsgTextView.setText("Correct Answer:  " + getAnswer(question, question.answer_option));
                correctAnswerMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                if (question.explanation != null) {
                    explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                }


                nextQuestion.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // Same steps as balloon 1, scoring balloon 4's text.
        frameBalloon4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);
                hideAllBalloon(frameBalloon1, frameBalloon2, frameBalloon3, frameBalloon4);
                showCorrectBalloon(frameBalloon4);

                if (getAnswer(question, question.answer_option).equals(answerText4.getText().toString())) {
                    wrongRightMsgTextView.setText("Very Good !!! ");
                    wrongRightMsgTextView.setTextColor(Color.rgb(0, 128, 0));
                    ((TestTypePracticeActivity) getActivity()).setCorrectQuestionCount(++correctCount);

                } else {
                    wrongRightMsgTextView.setText("Sorry, Wrong Answer!!!");
                    wrongRightMsgTextView.setTextColor(Color.rgb(255, 0, 0));

                }
                correctAnswerMsgTextView.setText("Correct Answer:  " + getAnswer(question, question.answer_option));
                correctAnswerMsgTextView.setTextColor(Color.rgb(0, 128, 0));

                if (question.explanation != null) {
                    explanationTextView.setText("Explanation: " + question.explanation.replaceAll("\\<.*?>", ""));
                    explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                }


                nextQuestion.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    /**
     * Disables all four balloons so their touch listeners stop firing after the first answer.
     */
    public void disableBalloon(FrameLayout frameBalloon1, FrameLayout frameBalloon2, FrameLayout frameBalloon3, FrameLayout frameBalloon4) {
        frameBalloon1.setEnabled(false);
        frameBalloon2.setEnabled(false);
        frameBalloon3.setEnabled(false);
        frameBalloon4.setEnabled(false);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden balloons give up their space in the layout.
     */
    public void hideAllBalloon(FrameLayout frameBalloon1, FrameLayout frameBalloon2, FrameLayout frameBalloon3, FrameLayout frameBalloon4) {
        frameBalloon1.setVisibility(View.GONE);
        frameBalloon2.setVisibility(View.GONE);
        frameBalloon3.setVisibility(View.GONE);
        frameBalloon4.setVisibility(View.GONE);
    }

    /**
     * Shows the given balloon and resets linearLayout2's margins in pixels. setMargins gives 15,
     * 70, 10, 20 and the next two lines override top and bottom, leaving left 15, top 120, right
     * 10, bottom 100. A repeat call applies the same values.
     */
    public void showCorrectBalloon(FrameLayout frameBalloon) {
        frameBalloon.setVisibility(View.VISIBLE);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout2.getLayoutParams();
        layoutParams.setMargins(15, 70, 10, 20);
        layoutParams.topMargin = 120;
        layoutParams.bottomMargin = 100;
        linearLayout2.setLayoutParams(layoutParams);
    }

}
