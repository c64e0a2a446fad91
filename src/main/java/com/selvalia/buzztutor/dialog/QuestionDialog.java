/*
 * Shows one quiz question as a full-screen dialog and grades the user's response in place. The
 * question arrives as JSON under the argument key questionString and is parsed with Gson. Its type
 * picks one of three layouts: four answer buttons, a yes/no radio pair, or a match exercise where
 * answer rows are reordered by drag and drop beside a fixed option list. The helpers such as
 * resetColor and unsetRadioButton read view fields directly, so onCreateView binds those fields
 * through initSelectType or initYesNo before it wires any listener. Each mode then colors the
 * choice green or red, writes a verdict to the explanation text and reveals the continue text.
 */
package com.selvalia.buzztutor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dragListLib.ItemAdapter;
import com.selvalia.buzztutor.model.DragItemMatchAnswer;
import com.selvalia.buzztutor.model.Question;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class QuestionDialog extends DialogFragment {
    TextView questionTitleTextView;
    TextView questionTextView;
    TextView explanationTextView;
    TextView continueTextView;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    View view;
    /**
     * Parsed once in onCreateView and read later by the click listeners and by getAnswer.
     */
    Question question;
    RadioButton radioButtonYes;
    RadioButton radioButtonNo;
    ListView listview1;
    /**
     * Answer rows for the match mode, each paired with the 1-based slot it belongs in. The same
     * list is handed to ItemAdapter and read back by the check button.
     */
    private ArrayList<Pair<Long, String>> matchQuestionAnswerArray;
    /**
     * Once the match mode sets it, this refers to the very same list object as
     * matchQuestionAnswerArray, not a copy.
     */
    private ArrayList<Pair<Long, String>> matchQuestionAnswerArray1;

    private DragListView mDragListView;
    /**
     * Rebuilt on each check, with each row numbered by its index in the answer list.
     */
    private ArrayList<DragItemMatchAnswer> draggedAnswerList;

    /**
     * Text of the row most recently picked up for dragging, set in MyDragItem.onBindDragView.
     */
    String draggedItemText;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The caller must supply the question JSON under questionString. With no arguments bundle,
        // getArguments() returns null.
        String questionString = getArguments().getString("questionString");

        Gson gson = new Gson();
        question = gson.fromJson(questionString, Question.class);


        Log.i("PRINTIGN DIALOG FRA", "PRINTING DIALOG in on create");
        Log.i("CHAPTER NAME=", question.getChapterName());

        // Inflate the layout matching the question type
        switch (question.getType()) {
            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID :
                // Passing false keeps the inflated view unattached, because the fragment attaches
                // the returned view itself.
                view = inflater.inflate(R.layout.tutorial_video_question_type_select, container, false);
                break;

            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID :
                view = inflater.inflate(R.layout.tutorial_video_question_type_true_false, container, false);
                break;

            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID :
                view = inflater.inflate(R.layout.tutorial_video_question_type_match, container, false);

                break;

            default:break;
        }

        // All three layouts share this id, and every mode reveals it after grading, so it is
        // looked up once here.
        continueTextView = (TextView) view.findViewById(R.id.continueTextView);

        Log.i("Question type=", question.type);
        switch (question.getType()) {
            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID :
                // Must run before the texts below are set, since it fills the fields they use.
                initSelectType();
                questionTitleTextView.setText("Choose from following");
                questionTextView.setText(Html.fromHtml(question.question));
                answerButton1.setText(question.getOption_1());
                answerButton2.setText(question.option_2);
                answerButton3.setText(question.option_3);
                answerButton4.setText(question.option_4);
                // Captured as final for the listeners and compared against one of the four
                // TUTORIAL_VIDEO_SELECT_ANSWER constants.
                final String answer = question.answer_option;
                answerButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resetting backgrounds first keeps at most one button tinted. Disabling
                        // all four then freezes the first pick.
                        resetColor();
                        disableButtonClick();
                        // Example: if answer_option equals TUTORIAL_VIDEO_SELECT_ANSWER_3 and
                        // button 1 is tapped, button 1 turns red (255,0,0), and getAnswer puts
                        // option_3 into the message.
                        if(answer.equals(GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_1)) {
                            answerButton1.setBackgroundColor(Color.rgb(0, 128, 0));
                            explanationTextView.setText("Excellent!!!  Correct Answer ");
                            explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                        } else {
                            answerButton1.setBackgroundColor(Color.rgb(255, 0, 0));
                            // getAnswer maps the stored answer constant back to the option text
                            // shown to the user.
                            explanationTextView.setText("Sorry, Wrong Answer!!!  Correct Answer is " + getAnswer(question, question.answer_option));
                            explanationTextView.setTextColor(Color.rgb(255, 0, 0));
                        }
                        continueTextView.setVisibility(View.VISIBLE);

                    }
                });
                // Same grading as button 1, checked against TUTORIAL_VIDEO_SELECT_ANSWER_2.
                answerButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetColor();
                        disableButtonClick();
                        if(answer.equals(GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_2)) {
                            answerButton2.setBackgroundColor(Color.rgb(0,128,0));
                            explanationTextView.setText("Excellent!!!  Correct Answer ");
                            explanationTextView.setTextColor(Color.rgb(0,128,0));
                        } else {
                            answerButton2.setBackgroundColor(Color.rgb(255,0,0));
                            explanationTextView.setText("Sorry, Wrong Answer!!!  Correct Answer is " + getAnswer(question, question.answer_option));
                            explanationTextView.setTextColor(Color.rgb(255,0,0));
                        }
                        continueTextView.setVisibility(View.VISIBLE);

                    }
                });
                // Same grading, checked against TUTORIAL_VIDEO_SELECT_ANSWER_3.
                answerButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetColor();
                        disableButtonClick();
                        if(answer.equals(GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_3)) {
                            answerButton3.setBackgroundColor(Color.rgb(0,128,0));
                            explanationTextView.setText("Excellent!!!  Correct Answer ");
                            explanationTextView.setTextColor(Color.rgb(0,128,0));
                        } else {
                            answerButton3.setBackgroundColor(Color.rgb(255,0,0));
                            explanationTextView.setText("Sorry, Wrong Answer!!!  Correct Answer is " + getAnswer(question, question.answer_option));
                            explanationTextView.setTextColor(Color.rgb(255,0,0));
                        }
                        continueTextView.setVisibility(View.VISIBLE);

                    }
                });
                // Same grading, checked against TUTORIAL_VIDEO_SELECT_ANSWER_4.
                answerButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetColor();
                        disableButtonClick();
                        if(answer.equals(GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_4)) {
                            answerButton4.setBackgroundColor(Color.rgb(0,128,0));
                            explanationTextView.setText("Excellent!!!  Correct Answer ");
                            explanationTextView.setTextColor(Color.rgb(0,128,0));
                        } else {
                            answerButton4.setBackgroundColor(Color.rgb(255,0,0));
                            explanationTextView.setText("Sorry, Wrong Answer!!!  Correct Answer is " + getAnswer(question, question.answer_option));
                            explanationTextView.setTextColor(Color.rgb(255,0,0));
                        }
                        continueTextView.setVisibility(View.VISIBLE);

                    }
                });
                break;

            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID :
                // Binds the radio buttons and text views that the listeners below depend on.
                initYesNo();
                questionTitleTextView.setText("State whether true or false");
                questionTextView.setText(Html.fromHtml(question.question));
                // Any value other than ANSWER_YES grades Yes as wrong, and the message then names
                // No as correct.
                final String answerYesNo = question.answer_yes_no;
                radioButtonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons stop taking clicks so the first pick stands. Both texts
                        // return to white so that only the tapped one carries the verdict color.
                        disableRadioButtton();
                        radioButtonYes.setTextColor(Color.rgb(255, 255, 255));
                        radioButtonNo.setTextColor(Color.rgb(255, 255, 255));

                        // Clearing both before checking Yes leaves exactly one button checked.
                        unsetRadioButton();
                        radioButtonYes.setChecked(true);
                        if(answerYesNo.equals(GlobalConstant.ANSWER_YES)) {
                            radioButtonYes.setTextColor(Color.rgb(0, 128, 0));
                            explanationTextView.setText("Excellent!!!  Correct Answer");
                            explanationTextView.setTextColor(Color.rgb(0, 128, 0));
                        } else {
                            radioButtonYes.setTextColor(Color.rgb(255, 0, 0));
                            explanationTextView.setText("Sorry, Wrong Answer!!! Correct Answer is No");
                            explanationTextView.setTextColor(Color.rgb(255, 0, 0));
                        }
                        continueTextView.setVisibility(View.VISIBLE);
                    }
                });

                // Mirrors the Yes listener with the roles swapped. Clearing before disabling gives
                // the same end state.
                radioButtonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unsetRadioButton();
                        disableRadioButtton();
                        radioButtonYes.setTextColor(Color.rgb(255, 255, 255));
                        radioButtonNo.setTextColor(Color.rgb(255, 255, 255));
                        radioButtonNo.setChecked(true);
                        // Any value other than ANSWER_NO grades No as wrong, and the message then
                        // names Yes.
                        if(answerYesNo.equals(GlobalConstant.ANSWER_NO)) {
                            Log.i("I am here", "I am here");
                            radioButtonNo.setTextColor(Color.rgb(0,128,0));
                            explanationTextView.setText("Excellent!!!  Correct Answer");
                            explanationTextView.setTextColor(Color.rgb(0,128,0));
                        } else {
                            radioButtonNo.setTextColor(Color.rgb(255,0,0));
                            explanationTextView.setText("Sorry, Wrong Answer!!! Correct Answer is Yes");
                            explanationTextView.setTextColor(Color.rgb(255,0,0));
                        }
                        continueTextView.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID :
                // The match layout has no init helper, so its views are looked up here. The
                // explanationTextView field stays unset in this mode, and the check handler finds
                // that view locally instead.
                questionTitleTextView = (TextView) view.findViewById(R.id.questionTitleTextView);
                questionTextView = (TextView) view.findViewById(R.id.questionTextView);
                final TextView viewAnswer = (TextView) view.findViewById(R.id.viewAnswer);
                listview1 = (ListView) view.findViewById(R.id.listview1);
                questionTitleTextView.setText("Match the following");
                questionTextView.setText(Html.fromHtml(question.question));
                // Left column in fixed order 1 to 4. It is shown in a plain ListView and is never
                // dragged.
                String values[] = { question.match_option_1, question.match_option_2, question.match_option_3, question.match_option_4};

                // Create drag and droppable array list.

                matchQuestionAnswerArray = new ArrayList<>();
                // Answers start in the order 2, 4, 1, 3. Each one keeps its correct slot number as
                // the pair's first value, which the check compares against the row's position.
                matchQuestionAnswerArray.add(new Pair<>(2L, question.match_answer_2));
                matchQuestionAnswerArray.add(new Pair<>(4L, question.match_answer_4));
                matchQuestionAnswerArray.add(new Pair<>(1L, question.match_answer_1));
                matchQuestionAnswerArray.add(new Pair<>(3L, question.match_answer_3));

                matchQuestionAnswerArray1 = matchQuestionAnswerArray;

                listview1.setAdapter(new ArrayAdapter<String>(view.getContext(),
                        R.layout.tutorial_video_question_type_match_list_view, values));
                // Starts out controlled by the drag listener below, which shows it only after a
                // real move.
                final Button questionAnswer = (Button) view.findViewById(R.id.check_answer);



                /* Code for drag and drop in match question type */

                mDragListView = (DragListView) view.findViewById(R.id.drag_list_view);
                // Shows a scroll bar on the drag list's RecyclerView so the user can tell when
                // rows extend past the visible area.
                mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
                mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
                    @Override
                    public void onItemDragEnded(int fromPosition, int toPosition) {
                        // Dropping a row back where it started leaves the check button hidden, so
                        // at least one real move is needed before grading.
                        if (fromPosition != toPosition) {
                            questionAnswer.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Needs both mDragListView and matchQuestionAnswerArray, so it runs only after
                // both are set.
                setupListRecyclerView();
                /* Code for drag and drop in match question type ends*/

                questionAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Locking the drag and hiding the check button keeps the graded order from
                        // being changed and graded again.
                        mDragListView.setDragEnabled(false);
                        // Hidden here and shown again only if the match turns out wrong.
                        viewAnswer.setVisibility(View.INVISIBLE);
                        // Display Continue text view

                        continueTextView.setVisibility(View.VISIBLE);
                        questionAnswer.setVisibility(View.INVISIBLE);
                        // Row i gets position i+1 as a string and the text at index i of
                        // matchQuestionAnswerArray, so it reflects that list's order at the moment
                        // of the check.
                        draggedAnswerList = new ArrayList<DragItemMatchAnswer>();
                        int i;
                        Boolean matchFlag = false;
                        for(i = 0; i < 4; i++) {
                            String itemName = matchQuestionAnswerArray.get(i).second.toString();
                            draggedAnswerList.add(new DragItemMatchAnswer(Integer.toString(i+1), itemName));
                        }
                        // For each row, this searches for an entry with the same text whose slot
                        // number string equals the row's position. The inner loop breaks on
                        // success and sets false on every miss, so afterwards matchFlag tells
                        // whether that row matched. Example with distinct answer texts: in the
                        // starting order 2, 4, 1, 3, row 1 holds match_answer_2, whose slot is "2"
                        // rather than "1", so the first row fails.
                        for(i = 0; i < 4; i++) {
                            String pos = draggedAnswerList.get(i).getCurrentPosition();
                            String name = draggedAnswerList.get(i).getName();
                            for(int j = 0; j < 4; j++) {
                                if (name.equals(matchQuestionAnswerArray.get(j).second.toString()) && pos.equals(matchQuestionAnswerArray.get(j).first.toString())) {
                                    Log.i("I AM EQUAL name", "I AM EQUAL name");
                                    Log.i("name=", name);
                                    Log.i("positon=", pos);
                                    Log.i("match quest name=", matchQuestionAnswerArray.get(j).second.toString());
                                    Log.i("match quest positon=", matchQuestionAnswerArray.get(j).first.toString());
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
                        // This local variable hides the field, which is never bound in match mode.
                        TextView explanationTextView = (TextView) view.findViewById(R.id.explanationTextView);

                        // True only when all four rows matched, since the loop above stops at the
                        // first failing row. With distinct texts, that means the list reads slots
                        // 1, 2, 3, 4 from top to bottom.
                        if (matchFlag) {
                            explanationTextView.setText("Excellent!!!  Correct Match ");
                            explanationTextView.setTextColor(Color.rgb(0, 128, 0));

                        } else {
                            explanationTextView.setText("Sorry, Wrong Match!!! ");
                            explanationTextView.setTextColor(Color.rgb(255, 0, 0));

                            // Let the user open a dialog with the correct answer
                            viewAnswer.setVisibility(View.VISIBLE);


                        }

                    }
                });

                // Shows the correct pairing in a separate alert. Both lists are in 1 to 4 order,
                // so row k pairs match_option_k with match_answer_k.
                viewAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("View answer clicked", "View answer clicked");
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.tutorial_video_match_answer, null);
                        dialogBuilder.setView(dialogView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Only closes the alert and leaves the graded question as it is.
                                dialog.cancel();
                            }
                        });
                        ListView listViewMatchOption = (ListView) dialogView.findViewById(R.id.listViewMatchOption);
                        ListView listViewMatchAnswer = (ListView) dialogView.findViewById(R.id.listViewMatchAnswer);
                        String[] disValues = { question.match_option_1, question.match_option_2, question.match_option_3, question.match_option_4};
                        String[] disValueAnswer = { question.match_answer_1, question.match_answer_2, question.match_answer_3,  question.match_answer_4};
                        listViewMatchOption.setAdapter(new ArrayAdapter<String>(view.getContext(),
                                R.layout.tutorial_video_match_text, disValues));
                        listViewMatchAnswer.setAdapter(new ArrayAdapter<String>(view.getContext(),
                                R.layout.tutorial_video_match_text, disValueAnswer));

                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }
                });
                break;

            default:
                break;

        }
        return view;
    }

    /**
     * Builds a title-less dialog stretched to the whole window with the question_dialog_box
     * background. The empty RelativeLayout is only initial content; DialogFragment sets the view
     * returned by onCreateView as the dialog's content.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));



        // creating the fullscreen dialog
        final Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before any content is set, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.question_dialog_box);
        // Without this, the dialog window would size to its content instead of filling the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    /**
     * Binds the select layout's views into fields. It needs the inflated view and is called only
     * for the select type.
     */
    public void initSelectType(){
        questionTitleTextView = (TextView) view.findViewById(R.id.questionTitleTextView);
        questionTextView = (TextView) view.findViewById(R.id.questionTextView);
        explanationTextView = (TextView) view.findViewById(R.id.explanationTextView);
        answerButton1 = (Button) view.findViewById(R.id.answerButton1);
        answerButton2 = (Button) view.findViewById(R.id.answerButton2);
        answerButton3 = (Button) view.findViewById(R.id.answerButton3);
        answerButton4 = (Button) view.findViewById(R.id.answerButton4);

    }
    /**
     * Maps an answer constant to its option text. An unknown constant returns null. A null
     * answer_option throws NullPointerException, because a switch on a String rejects null.
     */
    public String getAnswer(Question question, String answer_option) {
       String answer = null;
        switch(answer_option) {
            case GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_1:
                answer = question.getOption_1();
                break;

            case GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_2:
                answer =  question.option_2;
                break;

            case GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_3:
                answer =  question.option_3;
                break;
            case GlobalConstant.TUTORIAL_VIDEO_SELECT_ANSWER_4:
                answer =  question.option_4;
                break;
            default:
                break;

        }

        return answer;
    }

    /**
     * Restores the default background on all four answer buttons, clearing any earlier green or
     * red.
     */
    public void resetColor() {
        answerButton1.setBackgroundResource(android.R.drawable.btn_default);
        answerButton2.setBackgroundResource(android.R.drawable.btn_default);
        answerButton3.setBackgroundResource(android.R.drawable.btn_default);
        answerButton4.setBackgroundResource(android.R.drawable.btn_default);
    }

    /**
     * Restores the default background on both radio buttons. It needs the fields bound by
     * initYesNo.
     */
    public void resetRadioButtonColor() {
        radioButtonNo.setBackgroundResource(android.R.drawable.btn_default);
        radioButtonYes.setBackgroundResource(android.R.drawable.btn_default);
    }

    /**
     * Binds the true/false layout's views into fields, so radio handlers and helpers can use them.
     */
    public void initYesNo() {
        questionTitleTextView = (TextView) view.findViewById(R.id.questionTitleTextView);
        questionTextView = (TextView) view.findViewById(R.id.questionTextView);
        explanationTextView = (TextView) view.findViewById(R.id.explanationTextView);
        radioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonYes);
        radioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonNo);

    }

    /**
     * Clears both buttons so the caller can then check exactly one.
     */
    public void unsetRadioButton() {
        radioButtonNo.setChecked(false);
        radioButtonYes.setChecked(false);
    }

    /**
     * Stops both radio buttons from responding, so the first answer stands.
     */
    public void disableRadioButtton() {
        radioButtonNo.setClickable(false);
        radioButtonYes.setClickable(false);
    }

    /**
     * setOnClickListener makes a view clickable, so this call is needed after the listeners are
     * set to stop later taps from being delivered.
     */
    public void disableButtonClick() {
        answerButton1.setClickable(false);
        answerButton2.setClickable(false);
        answerButton3.setClickable(false);
        answerButton4.setClickable(false);
    }

    /* Methods to implement details drag and drop code */

    private void setupListRecyclerView() {
        // A vertical LinearLayoutManager lists the answers top to bottom. The adapter wraps
        // matchQuestionAnswerArray using list_item rows with the text id. Horizontal dragging is
        // off so rows move only up and down, and MyDragItem draws the floating copy.
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAdapter listAdapter = new ItemAdapter(matchQuestionAnswerArray, R.layout.list_item, R.id.text, false);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.list_item));
    }

    /**
     * Builds the floating view shown under the finger while a row is being dragged, from the
     * list_item layout.
     */
    public class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Copies the tapped row's text into the drag view, paints it list_item_background, and
         * records the text in draggedItemText, which is overwritten on each new drag.
         */
        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.text)).getText();
            ((TextView) dragView.findViewById(R.id.text)).setText(text);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
            Log.i("DRAG VIEW ITEM=", "" + (String ) text);
            draggedItemText = (String) text;
        }
    }
}
