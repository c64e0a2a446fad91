/*
 * Displays one evaluation question from a test as a tab page and records the learner's answer for
 * it. onCreateView decodes a Question from JSON in the arguments and inflates a layout chosen by
 * the question's type and format. It then wires up that layout's controls and restores any answer
 * saved earlier. Select and true/false answers go into a string map keyed by question id, and
 * match answers go into a second map of ordered DragItemMatchAnswer lists; both maps come from the
 * host TestTypeEvaluationActivity. Each select, balloon or true/false choice then calls
 * Helper.goToNextQuestion with the activity's tab layout, the one-based question number and the
 * total.
 */
package com.selvalia.buzztutor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.activity.TestTypeEvaluationActivity;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dragListLib.ItemAdapter;
import com.selvalia.buzztutor.model.DragItemMatchAnswer;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.utils.Helper;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TestTypeEvaluationFragment extends Fragment{
    int correctCount;

    /**
     * Decoded from the "questionString" argument in onCreateView; every listener and restore
     * method reads its id, type, format and option texts.
     */
    Question question;
    /**
     * Root of the inflated layout; it stays null when the type, or the format of a select
     * question, matches no case in onCreateView.
     */
    View view;

    TextView questionTitleTextView;
    TextView questionTextView;
    TextView questionNumTextView;
    TextView explanationTextView;
    TextView wrongRightMsgTextView;
    TextView correctAnswerMsgTextView;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /* For yes/No type */
    RadioButton radioButtonYes;
    RadioButton radioButtonNo;
    /* For match type */
    ListView listview1;
    private DragListView mDragListView;
    /**
     * Text of the row last picked up for dragging, set by MyDragItem.onBindDragView.
     */
    String draggedItemText;
    /**
     * Rows of the drag list as (id, answer text) pairs: either restored by setUserAnswerMatch with
     * ids 1 to 4 in saved order, or filled with the default order in onCreateView.
     */
    private ArrayList<Pair<Long, String>> matchQuestionAnswerArray;
    private ArrayList<Pair<Long, String>> matchQuestionAnswerArray1;
    /**
     * Rebuilt from scratch on every drag that ends at a new position, then stored for this
     * question id.
     */
    private ArrayList<DragItemMatchAnswer> draggedAnswerList;

    /**
     * Arrives as the zero-based index string and holds the one-based number after onCreateView
     * adds one; it is parsed again for each call to goToNextQuestion.
     */
    String currentQuestionCount;
    String evaluationQuestionListSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle mArgs = getArguments();
        // Requires an arguments Bundle holding these three string keys; without a Bundle,
        // getArguments returns null and this line throws.
        String questionString = mArgs.getString("questionString");
        currentQuestionCount = mArgs.getString("currentQuestionCount");
        evaluationQuestionListSize = mArgs.getString("evaluationQuestionListSize");
        Gson gson = new Gson();
        question = gson.fromJson(questionString, Question.class);

        // Picks the layout. A cloud question reuses the balloon layout, so both formats share the
        // same view ids and the same setup code below.
        switch (question.getType()){
            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID:
                //Common for all normal, cloud and baloon type

                switch (question.getFormat()){
                    case GlobalConstant.QUESTION_FORMAT_TYPE_NORMAL_ID:
                        view = inflater.inflate(R.layout.test_evaluation_question_type_select, container, false);
                        Log.d("Scondee MyLog", "Test type evaluation format normal");
                        break;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_BALLOON_ID:
                        view = inflater.inflate(R.layout.test_evaluation_question_type_balloon, container, false);
                        Log.d("Scondee MyLog", "Test type evaluation format balloon");
                        break;
                    case GlobalConstant.QUESTION_FORMAT_TYPE_CLOUD_ID:
                        view = inflater.inflate(R.layout.test_evaluation_question_type_balloon, container, false);
                        Log.d("Scondee MyLog", "Test question type = cloud");
                        break;
                }
                break;
            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID:
                //Yes/no type
                view = inflater.inflate(R.layout.test_evaluation_question_type_true_false, container, false);
                break;

            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                view = inflater.inflate(R.layout.test_evaluation_question_type_match, container, false);
                break;

        }

        // Turns the zero-based index into a one-based number, for example "4" becomes "5";
        // Integer.parseInt throws NumberFormatException if the argument is missing or not numeric.
        currentQuestionCount = String.valueOf(Integer.parseInt(currentQuestionCount)+1);



        // The last question is found by comparing strings, so with 5 questions the fifth page has
        // count "5" equal to size "5" and shows its submit button.
        if((currentQuestionCount.equals(evaluationQuestionListSize))&&(view!=null)){
            Button submitBtn = (Button)view.findViewById(R.id.submitButton);
            submitBtn.setVisibility(View.VISIBLE);
        }

        // Must run before the type-specific setup, because those methods write into the title and
        // question text views found here.
        initCommon();
        switch (question.getType()){
            case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID:
                switch (question.getFormat()){
                    case GlobalConstant.QUESTION_FORMAT_TYPE_NORMAL_ID:
                        // Only the normal format has the four answer buttons, so only it calls
                        // initSelectType; the balloon path looks up its own views locally.
                        initSelectType();
                        normalTypeQuestionAnswer();
                        break;

                    case GlobalConstant.QUESTION_FORMAT_TYPE_BALLOON_ID:
                        balloonTypeQuestionAnswer();
                        break;

                    case GlobalConstant.QUESTION_FORMAT_TYPE_CLOUD_ID:
                        balloonTypeQuestionAnswer();//same methodcalls needed for cloud as balloon
                        break;
                }
                break;

            case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID:
                initYesNo();
                questionTitleTextView.setText(Html.fromHtml("State whether true or false"));
                questionTextView.setText("Q. "+Html.fromHtml(question.question));
                String answer_yes_no = question.answer_yes_no;
                radioButtonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons are cleared first so that only the one just tapped ends up
                        // checked and green.
                        unsetRadioButton();
                        // Stores the yes/no constant rather than text, and setUserAnswer compares
                        // against the same constants when restoring.
                        insertUserSelectedQuestionAnswer(question.id, GlobalConstant.ANSWER_YES);
                        radioButtonYes.setChecked(true);
                        radioButtonYes.setTextColor(Color.rgb(0, 128, 0));
                        // currentQuestionCount is already one-based here, for example 3 of 10.
                        Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
                    }
                });
                radioButtonNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unsetRadioButton();
                        insertUserSelectedQuestionAnswer(question.id, GlobalConstant.ANSWER_NO);
                        radioButtonNo.setChecked(true);
                        radioButtonNo.setTextColor(Color.rgb(0, 128, 0));
                        Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
                    }
                });
                break;

            case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                Log.i("Testtin the mathc there","Testing match");
                /* Populating MatchQuestionAnswerArray here */
                matchQuestionAnswerArray = new ArrayList<>();
                setUserAnswerMatch();

                questionTitleTextView.setText("Match the following");
                questionTextView.setText("Q. "+Html.fromHtml(question.question));
                listview1 = (ListView) view.findViewById(R.id.listview1);
                removeDivider();
                // The left column always shows the four prompts in their fixed order; only the
                // right column can be reordered.
                String match_quest_option[] = {question.match_option_1,question.match_option_2,
                                                question.match_option_3,question.match_option_4};
                // An empty list means no saved order was found, so the default shuffle is used:
                // answers 2, 4, 1, 3 from top to bottom, each paired with its own number as id.
                if(matchQuestionAnswerArray.size()==0) {
                    // No saved answer: use the default answer order
                    Log.i("MatchQuestionAnswerArr","MatchQuestionAnswerArr is equal");
                    matchQuestionAnswerArray.add(new Pair<>(Long.valueOf(2),question.match_answer_2));
                    matchQuestionAnswerArray.add(new Pair<>(Long.valueOf(4),question.match_answer_4));
                    matchQuestionAnswerArray.add(new Pair<>(Long.valueOf(1),question.match_answer_1));
                    matchQuestionAnswerArray.add(new Pair<>(Long.valueOf(3),question.match_answer_3));
                    matchQuestionAnswerArray1 = matchQuestionAnswerArray;
                }
                listview1.setAdapter(new ArrayAdapter<>(view.getContext(), R.layout.test_evaluation_question_type_match_list_view, match_quest_option));
                mDragListView = (DragListView)view.findViewById(R.id.drag_list_view);
                mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
                // Saves the right column as the learner's match answer whenever a drag ends
                // somewhere new.
                mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
                    @Override
                    public void onItemDragStarted(int position) {
                    }

                    @Override
                    public void onItemDragEnded(int fromPosition, int toPosition) {
                        // Dropping an item back where it started saves nothing, so a match
                        // question that was never rearranged has no entry in the match map.
                        if (fromPosition != toPosition) {
                        /* For debugging purpose*/
                        Log.i("Item swapped","Item swapped");
                            draggedAnswerList = new ArrayList<DragItemMatchAnswer>();
                            // Reads the four rows of matchQuestionAnswerArray, the same list
                            // object given to ItemAdapter in setupListRecyclerView. Each row is
                            // saved as position "1" to "4" with its text, for example ("1", text
                            // of answer 2) for the default first row.
                            for(int i=0;i<4;i++){
                                String itemName = (matchQuestionAnswerArray.get(i).second).toString();
                                draggedAnswerList.add(new DragItemMatchAnswer(Integer.toString(i+1),itemName));
                            }
                            insertUserSelectedQuestionMatchAnswer(question.id,draggedAnswerList);
                        }
                    }
                });
                // Must come after matchQuestionAnswerArray has its final contents, since it hands
                // that list to the adapter.
                setupListRecyclerView();

                break;

        }

        Log.i("QUESTION IN FRAGMENT", question.getQuestion());
        /* Setting user answer here*/
        setUserAnswer();
        return view;
    }

    /**
     * Guarded by the null check so that an uninflated view leaves these fields null instead of
     * throwing here.
     */
    public void initCommon(){
        if(view!=null){
            questionTitleTextView=(TextView)view.findViewById(R.id.questionTitleTextView);
            questionTextView=(TextView)view.findViewById(R.id.questionTextView);
            questionNumTextView=(TextView)view.findViewById(R.id.questionNumTextView);
            explanationTextView=(TextView)view.findViewById(R.id.explanationTextView);
            wrongRightMsgTextView=(TextView)view.findViewById(R.id.wrongRightMsgTextView);
            correctAnswerMsgTextView=(TextView)view.findViewById(R.id.correctAnswerMsgTextView);
        }

    }

    /**
     * Only valid for the normal select layout, which is the one that holds these four button ids.
     */
    public void initSelectType(){
        answerButton1=(Button)view.findViewById(R.id.answerButton1);
        answerButton2=(Button)view.findViewById(R.id.answerButton2);
        answerButton3=(Button)view.findViewById(R.id.answerButton3);
        answerButton4=(Button)view.findViewById(R.id.answerButton4);
    }

    /**
     * Puts every answer button back to the platform default background with black text, so the
     * caller can then highlight a single one.
     */
    public void resetColor(){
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
     * Maps an option number "1" to "4" to that option's text; any other string, including "0" or
     * "5", returns null.
     */
    public String getAnswer(Question question, String answer_option) {
        String answer = null;
        switch (answer_option){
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
     * Only valid for the true/false layout.
     */
    public void initYesNo(){
        radioButtonYes=(RadioButton)view.findViewById(R.id.radioButtonYes);
        radioButtonNo=(RadioButton)view.findViewById(R.id.radioButtonNo);
    }

    /**
     * Clears both radio buttons and their green text, used before marking a new or restored
     * choice.
     */
    public void unsetRadioButton(){
        radioButtonNo.setChecked(false);
        radioButtonYes.setChecked(false);
        radioButtonNo.setTextColor(Color.BLACK);
        radioButtonYes.setTextColor(Color.BLACK);

    }

    /**
     * Lays the match answers out as a vertical list that can only be dragged up and down, and uses
     * MyDragItem for the floating copy shown during a drag.
     */
    private void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));

        ItemAdapter listAdapter = new ItemAdapter(matchQuestionAnswerArray, R.layout.test_question_type_evaluation_list_item, R.id.text, false);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.test_question_type_evaluation_list_item));
    }

    /**
     * The floating view shown while a row is dragged, inflated from the same item layout as the
     * list rows.
     */
    public class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Copies the pressed row's text into the floating view so the dragged item looks like
            // the row it came from.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.text)).getText();
            ((TextView) dragView.findViewById(R.id.text)).setText(text);

            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
            Log.i("DRAG VIEW ITEM=",""+(String) text);
            // Recorded on each drag start; the cast assumes the TextView's text is a String.
            draggedItemText = (String) text;
        }
    }

    /**
     * Writes into the map from the host activity's getUserQuestionAnswerMap, keyed by question id;
     * put replaces any earlier answer for the same question, so only the latest choice is kept.
     */
    public void insertUserSelectedQuestionAnswer(String questionId, String answerId){
        Map<String,String> userQuestionAnswerValue = ((TestTypeEvaluationActivity)getActivity()).getUserQuestionAnswerMap();
        userQuestionAnswerValue.put(questionId,answerId);
    }

    /**
     * Restores a saved select or true/false answer from the activity's map. It does nothing when
     * the map is empty or holds no key equal to this question's id.
     */
    public void setUserAnswer(){
        Map<String,String> userQuestionAnswerValue = ((TestTypeEvaluationActivity)getActivity()).getUserQuestionAnswerMap();
        if(userQuestionAnswerValue.size()>0){
            Iterator myVeryOwnIterator = userQuestionAnswerValue.keySet().iterator();
            // Scans every key; since map keys are unique, at most one of them can equal
            // question.id.
            while(myVeryOwnIterator.hasNext()) {
                String key=(String)myVeryOwnIterator.next();
                String value=userQuestionAnswerValue.get(key);
                if(key.equals(question.id)){
                    // Match questions have no case here because their answers live in the separate
                    // match map and are restored by setUserAnswerMatch.
                    switch (question.getType()){
                        case GlobalConstant.QUESTION_TYPE_SELECT_OPTION_ID:
                            switch (question.getFormat()){
                                case GlobalConstant.QUESTION_FORMAT_TYPE_NORMAL_ID:
                                    setNormalQuestionAnswer(value);
                                    break;

                                case GlobalConstant.QUESTION_FORMAT_TYPE_BALLOON_ID:
                                    setBalloonQuestionAnswer(value);
                                    break;

                                case GlobalConstant.QUESTION_FORMAT_TYPE_CLOUD_ID:
                                    setBalloonQuestionAnswer(value);//cloud uses the balloon layout
                                    break;
                            }
                            break;
                        case GlobalConstant.QUESTION_TYPE_TRUE_FALSE_ID:
                            unsetRadioButton();
                            // Any value other than the two constants leaves both radio buttons
                            // unchecked after the reset above.
                            if(value.equals(GlobalConstant.ANSWER_YES)) {
                                radioButtonYes.setChecked(true);
                                radioButtonYes.setTextColor(Color.rgb(0, 128, 0));
                            }
                            else if(value.equals(GlobalConstant.ANSWER_NO)){
                                radioButtonNo.setChecked(true);
                                radioButtonNo.setTextColor(Color.rgb(0, 128, 0));
                            }
                            break;

                    }

                }
            }
        }
    }

    /**
     * Stores the whole ordered list for the question, replacing any earlier order saved under the
     * same id.
     */
    public void insertUserSelectedQuestionMatchAnswer(String questionId, ArrayList<DragItemMatchAnswer> answerArray){
        Map<String,ArrayList<DragItemMatchAnswer>> userQuestionAnswerValue = ((TestTypeEvaluationActivity)getActivity()).getUserQuestionMatchAnswerMap();
        userQuestionAnswerValue.put(questionId,answerArray);
    }

    /**
     * Rebuilds matchQuestionAnswerArray from a saved order; when nothing is saved for this id, the
     * list is left as the caller set it.
     */
    public void setUserAnswerMatch(){
        Map<String,ArrayList<DragItemMatchAnswer>> userQuestionAnswerValue = ((TestTypeEvaluationActivity)getActivity()).getUserQuestionMatchAnswerMap();
        if(userQuestionAnswerValue.size()>0){
            Iterator myVeryOwnIterator = userQuestionAnswerValue.keySet().iterator();
            while(myVeryOwnIterator.hasNext()) {
                String key=(String)myVeryOwnIterator.next();
                ArrayList<DragItemMatchAnswer> value=userQuestionAnswerValue.get(key);
                if(key.equals(question.id)){
                    switch (question.getType()){
                        case GlobalConstant.QUESTION_TYPE_MATCH_OPTION_ID:
                            matchQuestionAnswerArray = new ArrayList<>();
                            Log.i("Match Quest ID",question.id);
                            // The saved list must hold at least four entries. Ids are renumbered 1
                            // to 4 in saved order, so a saved order of answers 3, 1, 4, 2 becomes
                            // pairs (1, answer 3), (2, answer 1) and so on.
                            for(int i=0;i<4;i++){
                                Log.i("match quest name=",value.get(i).getName().toString());
                                matchQuestionAnswerArray.add(new Pair<>(Long.valueOf(i+1),value.get(i).getName().toString()));
                            }
                            break;

                    }

                }
            }
        }

    }

    /**
     * Removes the separator lines between rows of the prompt list.
     */
    public void removeDivider() {
        listview1.setDivider(null);
        listview1.setDividerHeight(0);
    }

    /**
     * Fills the normal select layout and makes each of the four buttons save its option, highlight
     * itself and move to the next question.
     */
    public void normalTypeQuestionAnswer(){
        questionTitleTextView.setText("Choose from following");
        questionTextView.setText("Q. "+ Html.fromHtml(question.question));
        answerButton1.setText(Html.fromHtml(question.getOption_1()));
        answerButton2.setText(Html.fromHtml(question.option_2));
        answerButton3.setText(Html.fromHtml(question.option_3));
        answerButton4.setText(Html.fromHtml(question.option_4));
        String answer_option = question.answer_option;
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetColor();
                // Saves the option's text, not its number; setNormalQuestionAnswer later finds the
                // button again by comparing these texts.
                insertUserSelectedQuestionAnswer(question.id,question.getOption_1());
                answerButton1.setTextColor(Color.rgb(255, 255, 255));
                answerButton1.setBackgroundColor(Color.rgb(0, 128, 0));
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
            }
        });
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetColor();
                insertUserSelectedQuestionAnswer(question.id,question.option_2);
                answerButton2.setTextColor(Color.rgb(255, 255, 255));
                answerButton2.setBackgroundColor(Color.rgb(0, 128, 0));
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
            }
        });
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetColor();
                insertUserSelectedQuestionAnswer(question.id,question.option_3);
                answerButton3.setTextColor(Color.rgb(255, 255, 255));
                answerButton3.setBackgroundColor(Color.rgb(0, 128, 0));
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
            }
        });
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetColor();
                insertUserSelectedQuestionAnswer(question.id,question.option_4);
                answerButton4.setTextColor(Color.rgb(255, 255, 255));
                answerButton4.setBackgroundColor(Color.rgb(0, 128, 0));
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));

            }
        });
    }

    /**
     * Sets up the balloon or cloud layout, where each of the four frames acts as an answer; the
     * views are looked up locally and captured by the listeners.
     */
    public void balloonTypeQuestionAnswer(){
        final FrameLayout frameBalloon1=(FrameLayout)view.findViewById(R.id.frameBalloon1);
        final FrameLayout frameBalloon2=(FrameLayout)view.findViewById(R.id.frameBalloon2);
        final FrameLayout frameBalloon3=(FrameLayout)view.findViewById(R.id.frameBalloon3);
        final FrameLayout frameBalloon4=(FrameLayout)view.findViewById(R.id.frameBalloon4);

        final TextView answerText1=(TextView)view.findViewById(R.id.answerText1);
        final TextView answerText2=(TextView)view.findViewById(R.id.answerText2);
        final TextView answerText3=(TextView)view.findViewById(R.id.answerText3);
        final TextView answerText4=(TextView)view.findViewById(R.id.answerText4);

        final ImageView imageBalloon1=(ImageView)view.findViewById(R.id.imageBalloon1);
        final ImageView imageBalloon2=(ImageView)view.findViewById(R.id.imageBalloon2);
        final ImageView imageBalloon3=(ImageView)view.findViewById(R.id.imageBalloon3);
        final ImageView imageBalloon4=(ImageView)view.findViewById(R.id.imageBalloon4);

        questionTitleTextView.setText("Choose from following");
        // Unlike the other types, this text has no "Q. " prefix.
        questionTextView.setText(Html.fromHtml(question.question));
        answerText1.setText(question.getOption_1());
        answerText2.setText(question.option_2);
        answerText3.setText(question.option_3);
        answerText4.setText(question.option_4);
        String answer_option = question.answer_option;

        // onTouch runs for every event of a gesture (down, each move, up); only the lift of a tap
        // stores the answer and calls goToNextQuestion. Returning true keeps the rest of the
        // gesture coming to this listener.
        frameBalloon1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // All four balloons go back to the plain image before the touched one turns green,
                // so at most one balloon is green at a time.
                resetBalloonImage(imageBalloon1,imageBalloon2,imageBalloon3,imageBalloon4);
                imageBalloon1.setImageResource(R.drawable.balloon_green);
                insertUserSelectedQuestionAnswer(question.id,question.getOption_1());
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
                return true;
            }
        });
        frameBalloon2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                resetBalloonImage(imageBalloon1,imageBalloon2,imageBalloon3,imageBalloon4);
                imageBalloon2.setImageResource(R.drawable.balloon_green);
                insertUserSelectedQuestionAnswer(question.id,question.option_2);
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
                return true;
            }
        });
        frameBalloon3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                resetBalloonImage(imageBalloon1,imageBalloon2,imageBalloon3,imageBalloon4);
                imageBalloon3.setImageResource(R.drawable.balloon_green);
                insertUserSelectedQuestionAnswer(question.id,question.option_3);
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
                return true;
            }
        });
        frameBalloon4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                resetBalloonImage(imageBalloon1,imageBalloon2,imageBalloon3,imageBalloon4);
                imageBalloon4.setImageResource(R.drawable.balloon_green);
                insertUserSelectedQuestionAnswer(question.id,question.option_4);
                Helper.goToNextQuestion(parentTabLayout(),Integer.parseInt(currentQuestionCount),Integer.parseInt(evaluationQuestionListSize));
                return true;
            }
        });
    }

    /**
     * Sets all four balloons back to the plain image.
     */
    public void resetBalloonImage(ImageView imageBalloon1, ImageView imageBalloon2, ImageView imageBalloon3, ImageView imageBalloon4){
        imageBalloon1.setImageResource(R.drawable.balloon_1);
        imageBalloon2.setImageResource(R.drawable.balloon_1);
        imageBalloon3.setImageResource(R.drawable.balloon_1);
        imageBalloon4.setImageResource(R.drawable.balloon_1);

    }

    /**
     * Highlights the button whose option text equals the saved value, checking options 1 to 4 in
     * order so the first equal text wins. A value matching no option leaves every button as it is,
     * without a reset.
     */
    public void setNormalQuestionAnswer(String value){
        if(value.equals(question.getOption_1())){
            resetColor();
            answerButton1.setTextColor(Color.rgb(255, 255, 255));
            answerButton1.setBackgroundColor(Color.rgb(0, 128, 0));
        }
        else if(value.equals(question.option_2)){
            resetColor();
            answerButton2.setTextColor(Color.rgb(255, 255, 255));
            answerButton2.setBackgroundColor(Color.rgb(0, 128, 0));
        }
        else if(value.equals(question.option_3)){
            resetColor();
            answerButton3.setTextColor(Color.rgb(255, 255, 255));
            answerButton3.setBackgroundColor(Color.rgb(0, 128, 0));
        }
        else if(value.equals(question.option_4)){
            resetColor();
            answerButton4.setTextColor(Color.rgb(255, 255, 255));
            answerButton4.setBackgroundColor(Color.rgb(0, 128, 0));
        }
    }

    /**
     * The images are looked up again because balloonTypeQuestionAnswer keeps them only as local
     * variables. The reset runs before the comparison, so a value matching no option leaves all
     * four plain.
     */
    public void setBalloonQuestionAnswer(String value){
        /* Initializing the balloons */
        final ImageView imageBalloon1=(ImageView)view.findViewById(R.id.imageBalloon1);
        final ImageView imageBalloon2=(ImageView)view.findViewById(R.id.imageBalloon2);
        final ImageView imageBalloon3=(ImageView)view.findViewById(R.id.imageBalloon3);
        final ImageView imageBalloon4=(ImageView)view.findViewById(R.id.imageBalloon4);
        resetBalloonImage(imageBalloon1,imageBalloon2,imageBalloon3,imageBalloon4);
        if(value.equals(question.getOption_1())){
            imageBalloon1.setImageResource(R.drawable.balloon_green);
        }
        else if(value.equals(question.option_2)){
            imageBalloon2.setImageResource(R.drawable.balloon_green);
        }
        else if(value.equals(question.option_3)){
            imageBalloon3.setImageResource(R.drawable.balloon_green);
        }
        else if(value.equals(question.option_4)){
            imageBalloon4.setImageResource(R.drawable.balloon_green);
        }
    }



    /**
     * Requires the fragment to be attached to a TestTypeEvaluationActivity, since the host
     * activity is cast to that class to reach its tab layout.
     */
    public TabLayout parentTabLayout(){
        return ((TestTypeEvaluationActivity) getActivity()).getTabLayout();
    }

}
