/*
 * Robolectric tests walk the app's tutorial flow from login, through My packages and the topic
 * list, to the level screen, the tutorial-language list and the YouTube tutorial screen with its
 * timed question dialogs and end-of-video dialog. A separate test drives the match question on its
 * own, and another drives the VideoView player screen. The static helpers are shared across tests:
 * levelsOfFractions and levelButton start each video test, and dialog, text and findButton read
 * whatever dialog is showing. Timing rests on idleFor, which moves the main looper clock and
 * SystemClock uptime together, so the stub YouTube player's position advances with it.
 */
package com.selvalia.buzztutor;

import static com.selvalia.buzztutor.HomeTest.listOf;
import static com.selvalia.buzztutor.HomeTest.rowText;
import static com.selvalia.buzztutor.PackageTest.loadedList;
import static com.selvalia.buzztutor.PackageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvalia.buzztutor.activity.LevelActivity;
import com.selvalia.buzztutor.activity.LoginActivity;
import com.selvalia.buzztutor.activity.MyPackageActivity;
import com.selvalia.buzztutor.activity.TestActivity;
import com.selvalia.buzztutor.activity.TopicActivity;
import com.selvalia.buzztutor.activity.TutorialLanguageActivity;
import com.selvalia.buzztutor.activity.TutorialVideoActivity;
import com.selvalia.buzztutor.activity.TutorialYoutubeActivity;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.dialog.QuestionDialog;
import com.selvalia.buzztutor.dialog.VideoCompleteDialog;
import com.selvalia.buzztutor.model.Question;
import com.woxthebox.draglistview.DragListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

public class TutorialTest extends AppTest {

    /** Logs in and walks My packages to the level screen of the topic Fractions. */
    static ActivityController<LevelActivity> levelsOfFractions() {
        logIn("asha@example.com", "asha123");
        await(() -> app().getSharedPreferences("LanguagePrefsFile", 0).getString("allLanguage", null) != null);
        // Row 0 in each list is the package and topic that the later assertions name, Maths Basic
        // and Fractions.
        tapRow(loadedList(open(MyPackageActivity.class), R.id.my_package_recycler_view), 0);
        tapRow(loadedList(awaitScreen(TopicActivity.class), R.id.topic_recycler_view), 0);
        awaitScreen(LevelActivity.class);
        // The LevelActivity reached by tapping is only awaited. A new one is built with the
        // default intent and no extras, and driven through a controller, so a test can run its
        // lifecycle and read its views directly.
        return Robolectric.buildActivity(LevelActivity.class).setup();
    }

    /**
     * Selects the tab and idles the main looper so pending work from the page change runs before
     * the lookup. It assumes the fragment manager lists the pages in tab order, because the page's
     * fragment is taken by index.
     */
    static View levelButton(LevelActivity levels, int tab, int id) {
        ViewPager pager = levels.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return levels.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    /**
     * Waits for a fragment tagged Loading or one with the empty tag, then returns the Loading one
     * if both exist. The cast throws ClassCastException if the fragment found is not a
     * DialogFragment.
     */
    static DialogFragment dialog(AppCompatActivity activity) {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Loading") != null
                || activity.getSupportFragmentManager().findFragmentByTag("") != null);
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("Loading");
        return (DialogFragment) (f != null ? f : activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    /**
     * Throws NullPointerException when no view has the id, and ClassCastException when the view is
     * not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * With no extras the level screen opens on tab 0, and with practiceTabIndex it opens on that
     * tab. The test then checks the tutorial languages, the spinner after coming back, and the
     * list after a failed request.
     */
    @Test
    public void levelsOpenOnTheAskedTabAndTheTutorialButtonListsTutorialsPerLanguage() {
        ActivityController<LevelActivity> controller = levelsOfFractions();
        LevelActivity levels = controller.get();
        assertEquals(0, ((ViewPager) levels.findViewById(R.id.viewpager)).getCurrentItem());
        // The tab index travels as the string "1", not as an int extra.
        LevelActivity second = Robolectric.buildActivity(LevelActivity.class,
                new android.content.Intent(app(), LevelActivity.class).putExtra("practiceTabIndex", "1")).setup().get();
        assertEquals(1, ((ViewPager) second.findViewById(R.id.viewpager)).getCurrentItem());

        levelButton(levels, 0, R.id.levelTutorial).performClick();
        TutorialLanguageActivity languages = awaitScreen(TutorialLanguageActivity.class);
        // A tap on tab 0's tutorial button records level 1 as the string "1".
        assertEquals("1", app().getSharedPreferences("UserSelectedTopicTutorialLevelPrefsFile", 0).getString("packageTopicTutorialLevel", null));
        List<String> rows = new ArrayList<>();
        android.support.v7.widget.RecyclerView list = listOf(languages, R.id.tutorial_language_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(rowText(list, i, R.id.textView));
        }
        assertEquals(List.of("English", "Hindi"), rows);

        // The Loading dialog is still attached to the level screen after leaving it. The
        // stop-and-restart cycle below stands in for coming back, and after idling the dialog must
        // be gone.
        assertTrue(levels.getSupportFragmentManager().findFragmentByTag("Loading") != null);
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("spinner gone on return", levels.getSupportFragmentManager().findFragmentByTag("Loading"));

        cutOffBackend();
        levelButton(levels, 0, R.id.levelTutorial).performClick();
        list = listOf(awaitScreen(TutorialLanguageActivity.class), R.id.tutorial_language_recycler_view);
        // One row is expected, not the two English and Hindi rows loaded by the earlier request.
        assertEquals("no stale tutorials after a failed request", 1, list.getAdapter().getItemCount());
    }

    @Test
    public void tutorialVideoStopsForQuestionsAndOffersTheNextSteps() {
        levelButton(levelsOfFractions().get(), 0, R.id.levelTutorial).performClick();
        tapRow(listOf(awaitScreen(TutorialLanguageActivity.class), R.id.tutorial_language_recycler_view), 0);
        TutorialYoutubeActivity video = awaitScreen(TutorialYoutubeActivity.class);
        // The labels carry three spaces after the colon.
        assertEquals("Package:   Maths Basic", text(video.getWindow().getDecorView(), R.id.packageName));
        assertEquals("Topic:   Fractions", text(video.getWindow().getDecorView(), R.id.subjectTopic));
        assertEquals("Level:   1", text(video.getWindow().getDecorView(), R.id.topicLevel));
        // The framework fragment manager is used because the player fragment extends
        // android.app.Fragment, not the support class.
        View panel = video.getFragmentManager().findFragmentById(R.id.player_fragment).getView();
        // A tap on the stub's panel calls play. Play starts the player's clock only once a video
        // has been cued.
        panel.performClick();

        // Five seconds on the looper clock are also five seconds of play time on the stub player,
        // which is what lets the first question come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        DialogFragment question = dialog(video);
        View q = question.getView();
        assertEquals("State whether true or false", text(q, R.id.questionTitleTextView));
        // For this true/false question, Yes is the correct answer.
        q.findViewById(R.id.radioButtonYes).performClick();
        assertEquals("Excellent!!!  Correct Answer", text(q, R.id.explanationTextView));
        click(q.findViewById(R.id.continueTextView));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View select = dialog(video).getView();
        // Button 2 is a wrong choice, so the explanation gives the correct answer, 2/4.
        select.findViewById(R.id.answerButton2).performClick();
        assertEquals("Sorry, Wrong Answer!!!  Correct Answer is 2/4", text(select, R.id.explanationTextView));
        click(select.findViewById(R.id.continueTextView));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View match = dialog(video).getView();
        List<Pair<Long, String>> rows = ((DragListView) match.findViewById(R.id.drag_list_view)).getAdapter().getItemList();
        // Sorting the drag list's items by their Long ids puts the rows in id order, which the
        // check then accepts as the right match.
        rows.sort((a, b) -> Long.compare(a.first, b.first));
        match.findViewById(R.id.check_answer).performClick();
        assertEquals("Excellent!!!  Correct Match ", text(match, R.id.explanationTextView));
        click(match.findViewById(R.id.continueTextView));

        // After three 5-second steps, 50 more seconds carry the stub player's clock past its fixed
        // 60000 ms length. That fires its end callback, after which the completion dialog is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        View end = dialog(video).getView();
        assertTrue(dialog(video) instanceof VideoCompleteDialog);
        click(findButton(end, R.string.take_level_one_test, video));
        awaitScreen(TestActivity.class);
        assertEquals("1", app().getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", 0).getString("packageTopicTestLevel", null));
        // The same end view serves every button, so the dialog's buttons are expected to stay
        // usable after one has started another screen.
        click(findButton(end, R.string.go_level_two, video));
        LevelActivity levelTwo = awaitScreen(LevelActivity.class);
        // Go to level two opens the level screen on tab 1.
        assertEquals(1, ((ViewPager) levelTwo.findViewById(R.id.viewpager)).getCurrentItem());
        click(findButton(end, R.string.go_level_menu, video));
        awaitScreen(LevelActivity.class);

        // Replay restarts playback, so the first question is due again after five more seconds.
        click(findButton(end, R.string.replay_video, video));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("questions show again", dialog(video) instanceof QuestionDialog);
        // A long press toggles the stub player's fullscreen, and its fullscreen listener is
        // expected to set the shared flag.
        panel.performLongClick();
        assertEquals(Boolean.TRUE, GlobalConstant.YOUTUBE_TUTORIAL_CONTROL);
        // Back while in fullscreen only leaves fullscreen: the flag returns to FALSE and no
        // activity is queued.
        video.onBackPressed();
        assertEquals(Boolean.FALSE, GlobalConstant.YOUTUBE_TUTORIAL_CONTROL);
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(dialog(video).getView().findViewById(R.id.continueTextView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The question open before fullscreen is continued, and five seconds later the next
        // question, with answerButton2, is showing.
        assertTrue("questions go on after fullscreen", dialog(video).getView().findViewById(R.id.answerButton2).isShown());
        video.onBackPressed();
        awaitScreen(TutorialLanguageActivity.class);
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains the string,
     * ignoring case. The first match is returned, and IndexOutOfBoundsException is thrown if none
     * matches.
     */
    static View findButton(View root, int text, AppCompatActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void aMatchIsRightOnlyWhenEveryRowIsInPlace() {
        // A four-row match question: four fractions on one side and four decimals on the other. It
        // is passed to the dialog as JSON under questionString.
        Question match = new Question("5", "Chapter 5", "", "3", "Match each fraction with its decimal.", "", "", "", "",
                "1/2", "1/4", "3/4", "1/10", "0.5", "0.25", "0.75", "0.1", "", "", "", "", "1", 0);
        // LoginActivity only hosts the dialog.
        LoginActivity host = open(LoginActivity.class);
        QuestionDialog dialog = new QuestionDialog();
        Bundle args = new Bundle();
        args.putString("questionString", new Gson().toJson(match));
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "q");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        List<Pair<Long, String>> rows = ((DragListView) view.findViewById(R.id.drag_list_view)).getAdapter().getItemList();
        rows.sort((a, b) -> Long.compare(a.first, b.first));
        // Moving the item at index 1 to the front turns [a, b, c, d] into [b, a, c, d]. One
        // swapped pair is enough for the check to fail.
        rows.add(0, rows.remove(1));
        view.findViewById(R.id.check_answer).performClick();
        assertEquals("Sorry, Wrong Match!!! ", text(view, R.id.explanationTextView));
        // A wrong match shows the answer view and turns off dragging.
        assertEquals(View.VISIBLE, view.findViewById(R.id.viewAnswer).getVisibility());
        assertFalse(((DragListView) view.findViewById(R.id.drag_list_view)).isDragEnabled());
    }

    @Test
    public void videoViewPlayerStartsFromTheExplanationAndStopsForTheSameQuestionsWhileOpen() throws Exception {
        levelButton(levelsOfFractions().get(), 0, R.id.levelTutorial).performClick();
        tapRow(listOf(awaitScreen(TutorialLanguageActivity.class), R.id.tutorial_language_recycler_view), 0);
        awaitScreen(TutorialYoutubeActivity.class);
        // The video screen is built directly, once the flow has reached the YouTube screen, so the
        // test can destroy it later through the controller.
        ActivityController<TutorialVideoActivity> controller = Robolectric.buildActivity(TutorialVideoActivity.class).setup();
        TutorialVideoActivity video = controller.get();
        VideoView view = video.findViewById(R.id.videoView);
        await(() -> shadowOf(view).getOnPreparedListener() != null);
        Uri uri = Uri.parse("http://tutor-media.example/storage/webfractions-l1-en");
        assertEquals(uri.toString(), shadowOf(view).getVideoURIString());
        // Registers a 60000 ms source with no preparation delay, so the shadow player can prepare
        // this URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // This player is handed to the app as if the VideoView had prepared it. Every isPlaying
        // check below reads this object.
        MediaPlayer device = new MediaPlayer();
        device.setDataSource(app(), uri);
        device.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(device);
        View explanation = video.findViewById(R.id.startExplanationTextView);
        assertEquals(View.VISIBLE, explanation.getVisibility());
        // startExplanation is called directly, as the explanation's click would, which hides the
        // text and starts the VideoView.
        video.startExplanation(explanation);
        assertEquals(View.INVISIBLE, explanation.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // The test's own player is started by hand, because it is not tied to the VideoView.
        device.start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View q = dialog(video).getView();
        // The question pauses the player, and Continue resumes it.
        assertFalse(device.isPlaying());
        assertEquals("State whether true or false", text(q, R.id.questionTitleTextView));
        click(q.findViewById(R.id.continueTextView));
        assertTrue(device.isPlaying());

        // Completion is fired directly, as the end of the video would, to bring up the end dialog.
        shadowOf(view).getOnCompletionListener().onCompletion(device);
        shadowOf(Looper.getMainLooper()).idle();
        click(findButton(dialog(video).getView(), R.string.take_level_one_test, video));
        awaitScreen(TestActivity.class);

        // Once the screen is destroyed, seeking to 10 seconds and waiting must not pause the
        // player for a question. The real 1.5-second sleep gives work off the main looper time to
        // run.
        controller.destroy();
        device.seekTo(10000);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no question once the screen is gone", device.isPlaying());
    }
}
