package com.selvalia.buzztutor;

import static com.selvalia.buzztutor.HomeTest.listOf;
import static com.selvalia.buzztutor.HomeTest.rowText;
import static com.selvalia.buzztutor.PackageTest.tapRow;
import static com.selvalia.buzztutor.TutorialTest.levelButton;
import static com.selvalia.buzztutor.TutorialTest.levelsOfFractions;
import static com.selvalia.buzztutor.TutorialTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvalia.buzztutor.activity.LevelActivity;
import com.selvalia.buzztutor.activity.TestActivity;
import com.selvalia.buzztutor.activity.TestEvaluationCorrectAnswerActivity;
import com.selvalia.buzztutor.activity.TestEvaluationResultActivity;
import com.selvalia.buzztutor.activity.TestLogActivity;
import com.selvalia.buzztutor.activity.TestTypeEvaluationActivity;
import com.selvalia.buzztutor.activity.TestTypePracticeActivity;
import com.selvalia.buzztutor.activity.WelcomeActivity;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;
import com.woxthebox.draglistview.DragListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Walks to level 1 of Fractions and its test list, then drives the practice and evaluation tests
 * question by question. It checks the result and review screens and the scores and logs the
 * backend holds. Some widgets cannot be driven by clicks alone. For those, dragMatchRows reorders
 * a DragListView's items and fires its drag-ended listener through reflection, and the drop test
 * calls a view's drag listener the same way. Practice questions appear one fragment at a time in
 * the content area; evaluation questions are ViewPager pages, found by their currentQuestionCount
 * argument. Timed behaviour is driven by advancing the main looper's clock.
 */
public class TestFlowTest extends AppTest {

    /** Walks to level 1 of Fractions and presses its test button. */
    static TestActivity testList() {
        // Row 0 of the level pager is level 1, and pressing its test button stores "1" as the
        // selected level.
        levelButton(levelsOfFractions().get(), 0, R.id.levelTest).performClick();
        TestActivity tests = awaitScreen(TestActivity.class);
        assertEquals("1", app().getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", 0).getString("packageTopicTestLevel", null));
        return tests;
    }

    /**
     * Reads the card's default background colour, which the test list sets from each test's own
     * score.
     */
    static int cardColor(RecyclerView list, int row) {
        return ((CardView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.test_card_view))
                .getCardBackgroundColor().getDefaultColor();
    }

    /** Puts the match rows in the given order of answer numbers, as a drag by the user would. */
    static void dragMatchRows(View question, long... order) throws Exception {
        // The drag list exposes its adapter's item list. Sorting that list in place, by each
        // answer id's position in the requested order, sets the row order without any touch drag.
        DragListView dragList = question.findViewById(R.id.drag_list_view);
        List<Pair<Long, String>> rows = dragList.getAdapter().getItemList();
        rows.sort((a, b) -> Integer.compare(indexOf(order, a.first), indexOf(order, b.first)));
        // The listener field is private, so reflection reaches it and calls onItemDragEnded, as a
        // finished drag would. The move from 0 to 1 is reported while the new order already sits
        // in the list.
        Field listener = DragListView.class.getDeclaredField("mDragListListener");
        listener.setAccessible(true);
        ((DragListView.DragListListener) listener.get(dragList)).onItemDragEnded(0, 1);
    }

    /**
     * Returns -1 for an id not in order, which sorts that row before every listed id.
     */
    private static int indexOf(long[] order, long id) {
        for (int i = 0; i < order.length; i++) {
            if (order[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends each action as a separate event at the current uptime and point (0, 0). DOWN then UP
     * makes a tap; DOWN then MOVE leaves a gesture that is never released.
     */
    static void touch(View view, int... actions) {
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
        }
    }

    static void touch(View view) {
        touch(view, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    /**
     * The question fragment and its view appear in the content area asynchronously, so this waits
     * for both.
     */
    static View shownQuestion(TestTypePracticeActivity practice) {
        await(() -> practice.getSupportFragmentManager().findFragmentById(android.R.id.content) != null
                && practice.getSupportFragmentManager().findFragmentById(android.R.id.content).getView() != null);
        return practice.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /**
     * Keeps the current fragment and waits for a different one. Comparing by identity catches the
     * change even when the next question uses the same fragment class.
     */
    static View next(TestTypePracticeActivity practice, View question) {
        Fragment before = practice.getSupportFragmentManager().findFragmentById(android.R.id.content);
        question.findViewById(R.id.nextQuestion).performClick();
        await(() -> practice.getSupportFragmentManager().findFragmentById(android.R.id.content) != before);
        return shownQuestion(practice);
    }

    @Test
    public void testListIsColouredByEachTestsOwnScoreAndOpensTestsByType() throws Exception {
        // Saves scores of 80 and 40 for user 1 so the list colours can be checked. The expected
        // colours are green for the 80 test, red for the 40 test and white for the test with no
        // score.
        HttpHandler.saveScore(UrlHandler.url("test-scores/save-score"), 1, 1, 1, 80);
        HttpHandler.saveScore(UrlHandler.url("test-scores/save-score"), 1, 3, 1, 40);
        TestActivity tests = testList();
        RecyclerView list = listOf(tests, R.id.test_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Fractions practice", rowText(list, 0, R.id.testname));
        assertEquals(Color.parseColor("#00ff00"), cardColor(list, 0));
        assertEquals(Color.parseColor("#ffffff"), cardColor(list, 1));
        assertEquals(Color.parseColor("#ff0000"), cardColor(list, 2));
        assertEquals("10 Minutes", rowText(list, 1, R.id.time));
        // View type 0 is the practice type. Row 2 follows an evaluation row and must not take on
        // its type.
        assertEquals("a practice test after an evaluation test stays practice", 0, list.getAdapter().getItemViewType(2));

        tapRow(list, 1);
        awaitScreen(TestTypeEvaluationActivity.class);
        // Opening a test stores its id; row 1 is test id 2.
        assertEquals(2, Helper.getUserSelectedTestId(app()));
        tapRow(list, 0);
        awaitScreen(TestTypePracticeActivity.class);

        // With the test cache removed, the list shows a single row with the NO_TEST text.
        app().getSharedPreferences("TestPrefsFile", 0).edit().remove("test").commit();
        RecyclerView none = listOf(open(TestActivity.class), R.id.test_recycler_view);
        assertEquals(GlobalConstant.NO_TEST, rowText(none, 0, R.id.testname));
    }

    @Test
    public void practiceTestJudgesEveryTypeAndSavesTheScoreAndLog() throws Exception {
        tapRow(listOf(testList(), R.id.test_recycler_view), 0);
        TestTypePracticeActivity practice = awaitScreen(TestTypePracticeActivity.class);

        // The practice test shows five question types in order: yes/no, answer choice, balloons,
        // drag to a cloud, and match. Three are answered right and two wrong.
        View q = shownQuestion(practice);
        assertEquals("Question 1.", text(q, R.id.questionNumTextView));
        q.findViewById(R.id.radioButtonYes).performClick();
        assertEquals("Very Good !!! ", text(q, R.id.wrongRightMsgTextView));

        q = next(practice, q);
        q.findViewById(R.id.lay2).performClick();
        assertEquals("Sorry, Wrong Answer!!!", text(q, R.id.wrongRightMsgTextView));

        q = next(practice, q);
        touch(q.findViewById(R.id.frameBalloon3));
        assertEquals("Very Good !!! ", text(q, R.id.wrongRightMsgTextView));
        // Once balloon 3 is chosen, balloon 1 is hidden.
        assertEquals(View.GONE, q.findViewById(R.id.frameBalloon1).getVisibility());

        q = next(practice, q);
        View cloud = q.findViewById(R.id.frameCloud2);
        // Builds a drop event whose clip description carries the answer text "1/2". It is handed
        // straight to the drop area's listener, which is read from the view's private listener
        // info by reflection.
        DragEvent drop = DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, cloud,
                new ClipDescription("1/2", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), null, null, null, false);
        View dropArea = q.findViewById(R.id.dropLocationLayout);
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(dropArea);
        Field onDrag = listeners.getClass().getDeclaredField("mOnDragListener");
        onDrag.setAccessible(true);
        ((View.OnDragListener) onDrag.get(listeners)).onDrag(dropArea, drop);
        assertEquals("Very Good !!! ", text(q, R.id.wrongRightMsgTextView));

        q = next(practice, q);
        // The order 2, 1, 3, 4 swaps the first two rows, giving a wrong match. The check button
        // disables itself after one use.
        dragMatchRows(q, 2, 1, 3, 4);
        q.findViewById(R.id.check_answer).performClick();
        assertEquals("Sorry, Wrong Match!!! ", text(q, R.id.wrongRightMsgTextView));
        assertFalse("checked once only", q.findViewById(R.id.check_answer).isEnabled());

        View result = next(practice, q);
        // 3 right out of 5 shows as 3/5 and is saved as a score of 60.
        assertEquals("Your score: 3/5", text(result, R.id.scoreTextView));
        await(() -> logOf(1).contains("Fractions practice"));
        assertTrue(scoresOf(1).contains("\"score\":60"));

        // Each result button is clicked on the same result view. "Go to level two" opens the level
        // pager on page 1, "repeat" reopens practice, "home" opens the test list, and "next test"
        // opens the evaluation test with id 2.
        clickText(result, practice, R.string.go_level_two);
        assertEquals(1, ((ViewPager) awaitScreen(LevelActivity.class).findViewById(R.id.viewpager)).getCurrentItem());
        clickText(result, practice, R.string.repeat_test);
        awaitScreen(TestTypePracticeActivity.class);
        clickText(result, practice, R.string.home);
        awaitScreen(TestActivity.class);
        clickText(result, practice, R.string.next_test);
        awaitScreen(TestTypeEvaluationActivity.class);
        assertEquals(2, Helper.getUserSelectedTestId(app()));

        WelcomeActivity home = open(WelcomeActivity.class);
        home.testLog(null);
        RecyclerView log = listOf(awaitScreen(TestLogActivity.class), R.id.test_log_recycler_view);
        assertEquals("Test name: Fractions practice", rowText(log, 0, R.id.testName));
        assertEquals("Your scored: 60%", rowText(log, 0, R.id.score));
        assertEquals("Level 1", rowText(log, 0, R.id.levelName));
    }

    /**
     * Finds the button by its text resource through TutorialTest, then idles so the screen start
     * is queued before awaitScreen looks for it.
     */
    static void clickText(View root, android.app.Activity activity, int text) {
        TutorialTest.findButton(root, text, (android.support.v7.app.AppCompatActivity) activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the backend holds for a user. */
    static String logOf(int user) {
        try {
            return HttpHandler.getTestLog(UrlHandler.url("test-logs/all-data"), user);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads back the scores stored on the backend for the user, used above to confirm a score of
     * 60 was saved.
     */
    static String scoresOf(int user) throws Exception {
        return HttpHandler.getTestScore(UrlHandler.url("test-scores/all-data"), user);
    }

    /**
     * Moves the pager to the index and idles so that page's fragment exists. The fragment is then
     * found by its currentQuestionCount argument, which holds the index as a string.
     */
    static View evaluationQuestion(TestTypeEvaluationActivity evaluation, int index) {
        ViewPager pager = evaluation.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : evaluation.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && String.valueOf(index).equals(f.getArguments().getString("currentQuestionCount"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no question " + index);
    }

    @Test
    public void evaluationTestIsTimedSubmittedScoredAndReviewed() throws Exception {
        tapRow(listOf(testList(), R.id.test_recycler_view), 1);
        TestTypeEvaluationActivity evaluation = awaitScreen(TestTypeEvaluationActivity.class);
        // Five tabs mean all five questions have loaded.
        await(() -> ((TabLayout) evaluation.findViewById(R.id.tabs)).getTabCount() == 5);
        // Answers question 0 with No, question 1 with the first button, and question 2 with
        // balloon 1 after a swipe on balloon 2. Question 3 is skipped, and question 4 is matched
        // in the order 1, 2, 3, 4.
        evaluationQuestion(evaluation, 0).findViewById(R.id.radioButtonNo).performClick();
        evaluationQuestion(evaluation, 1).findViewById(R.id.answerButton1).performClick();
        View balloons = evaluationQuestion(evaluation, 2);
        touch(balloons.findViewById(R.id.frameBalloon2), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE);
        // A DOWN without an UP on balloon 2 records nothing, so the map still holds only the first
        // two answers.
        assertEquals("a swipe selects nothing", 2, evaluation.getUserQuestionAnswerMap().size());
        touch(balloons.findViewById(R.id.frameBalloon1));
        View match = evaluationQuestion(evaluation, 4);
        dragMatchRows(match, 1, 2, 3, 4);
        assertEquals(3, evaluation.getUserQuestionAnswerMap().size());

        // The countdown starts at 10:00, so 61 seconds later it reads 08:59, which begins with
        // 08:5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(((TextView) evaluation.findViewById(R.id.actionBarTime)).getText().toString().startsWith("08:5"));
        // Back asks for confirmation: cancel closes the dialog and keeps the test running, while
        // yes submits it.
        evaluation.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancelorders).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(evaluation.isFinishing());
        evaluation.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        TestEvaluationResultActivity result = awaitScreen(TestEvaluationResultActivity.class);
        // 60% earns the pass message, and the same score is saved to the backend and logged.
        assertEquals(GlobalConstant.EVALUATION_PASS_MSG, text(result.getWindow().getDecorView(), R.id.thanksMsgTextView));
        assertEquals("Your score: 60%", text(result.getWindow().getDecorView(), R.id.scoreTextView));
        await(() -> logOf(1).contains("Fractions evaluation"));
        assertTrue(scoresOf(1).contains("\"score\":60"));

        // The review screen colours each answer: green for the right answer to question 0, red for
        // the wrong balloon, and "Question not Attempted" for the skipped question 3.
        result.showAnswers(null);
        TestEvaluationCorrectAnswerActivity review = awaitScreen(TestEvaluationCorrectAnswerActivity.class);
        ViewPager pages = review.findViewById(R.id.viewpager);
        View first = reviewPage(review, pages, 0);
        assertEquals("Your answer: NO", text(first, R.id.userSelectedAnswerTextView));
        assertEquals(Color.rgb(0, 128, 0), ((TextView) first.findViewById(R.id.userSelectedAnswerTextView)).getCurrentTextColor());
        View balloon = reviewPage(review, pages, 2);
        assertEquals(Color.RED, ((TextView) balloon.findViewById(R.id.userSelectedAnswerTextView)).getCurrentTextColor());
        assertEquals("Question not Attempted", text(reviewPage(review, pages, 3), R.id.userSelectedAnswerTextView));
        View matchReview = reviewPage(review, pages, 4);
        assertEquals(Color.rgb(0, 128, 0), ((TextView) matchReview.findViewById(R.id.userMatchInfoTextView)).getCurrentTextColor());
    }

    /**
     * The pager keeps neighbouring pages alive, so visibility together with the user-visible hint
     * picks out the page actually shown.
     */
    static View reviewPage(TestEvaluationCorrectAnswerActivity review, ViewPager pages, int index) {
        pages.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void evaluationTestSubmitsItselfWhenTimeRunsOut() {
        tapRow(listOf(testList(), R.id.test_recycler_view), 1);
        TestTypeEvaluationActivity evaluation = awaitScreen(TestTypeEvaluationActivity.class);
        await(() -> ((TabLayout) evaluation.findViewById(R.id.tabs)).getTabCount() == 5);
        // Ten minutes of looper time uses up the countdown, and the test submits itself with too
        // few answers to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        TestEvaluationResultActivity result = awaitScreen(TestEvaluationResultActivity.class);
        assertEquals(GlobalConstant.EVALUATION_FAIL_MSG, text(result.getWindow().getDecorView(), R.id.thanksMsgTextView));
    }

    @Test
    public void aPracticeTestLoadedInTheBackgroundShowsOnReturn() {
        tapRow(listOf(testList(), R.id.test_recycler_view), 0);
        // The screen is paused, saved and stopped while its questions are still loading, so they
        // arrive with the screen in the background. The Loading fragment's removal marks the end
        // of loading, and resuming must then show question 1.
        ActivityController<TestTypePracticeActivity> controller = Robolectric.buildActivity(TestTypePracticeActivity.class,
                shadowOf(app()).getNextStartedActivity()).create().start().resume().pause().saveInstanceState(new Bundle()).stop();
        TestTypePracticeActivity practice = controller.get();
        await(() -> practice.getSupportFragmentManager().findFragmentByTag("Loading") == null);
        controller.start().resume();
        assertEquals("Question 1.", text(shownQuestion(practice), R.id.questionNumTextView));
    }

    @Test
    public void anEvaluationTestClosedOrNotLoadedNeverSubmitsItself() {
        tapRow(listOf(testList(), R.id.test_recycler_view), 1);
        ActivityController<TestTypeEvaluationActivity> controller = Robolectric.buildActivity(TestTypeEvaluationActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        await(() -> ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabCount() == 5);
        // The screen is destroyed before time runs out, so ten minutes later no result screen may
        // start.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // With the backend unreachable, a freshly opened evaluation screen fails to load, shows
        // the error toast and finishes.
        cutOffBackend();
        TestTypeEvaluationActivity failed = open(TestTypeEvaluationActivity.class);
        await(failed::isFinishing);
        assertEquals("Error in loading please try again", ShadowToast.getTextOfLatestToast());
    }
}
