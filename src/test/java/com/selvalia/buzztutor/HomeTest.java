/*
 * Drives the home screen and the screens it leads to against the backend started for each test.
 * Each test logs in and follows navigation to the package, profile and test-log screens, then
 * checks the test-log rows against what the backend holds. It also checks how the offline screen
 * and the connectivity-watching service react when setOnline flips the network state. The static
 * helpers listOf and rowText are shared with other test classes for reading RecyclerView rows.
 * startsOf drains the queue of started activities, so each call counts only the starts made since
 * the previous drain.
 */
package com.selvalia.buzztutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.selvalia.buzztutor.activity.MyPackageActivity;
import com.selvalia.buzztutor.activity.NoInternetActivity;
import com.selvalia.buzztutor.activity.ProfileActivity;
import com.selvalia.buzztutor.activity.SplashActivity;
import com.selvalia.buzztutor.activity.TestActivity;
import com.selvalia.buzztutor.activity.TestLogActivity;
import com.selvalia.buzztutor.activity.WelcomeActivity;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.TestService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class HomeTest extends AppTest {

    /**
     * Measures the list and lays it out in a fixed 1000 by 4000 box so the RecyclerView binds its
     * rows. Without a layout pass it creates no view holders, and findViewHolderForAdapterPosition
     * returns null. Rows beyond the box height stay unbound.
     */
    static RecyclerView listOf(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Reads the text of a view inside a bound row. The row must fall inside the area listOf laid
     * out, or the holder lookup yields null and this line throws.
     */
    static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeLeadsToPackagesTestLogAndProfileAndPlaysTheWelcomeVideo() {
        TestActivity tests = logIn("asha@example.com", "asha123");
        // The up item on the test list leads home. Passing a RoboMenuItem calls the handler
        // directly, with no real action bar needed.
        tests.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        WelcomeActivity home = awaitScreen(WelcomeActivity.class);

        // Setup resets the welcome control to null, so FALSE here means the welcome screen set it
        // on opening. A long click on the player's view flips it to TRUE. The first back press
        // turns it back to FALSE and leaves the screen open.
        assertEquals(Boolean.FALSE, GlobalConstant.YOUTUBE_WELCOME_CONTROL);
        home.getFragmentManager().findFragmentById(R.id.player_fragment).getView().performLongClick();
        assertEquals(Boolean.TRUE, GlobalConstant.YOUTUBE_WELCOME_CONTROL);
        home.onBackPressed();
        assertEquals(Boolean.FALSE, GlobalConstant.YOUTUBE_WELCOME_CONTROL);
        assertFalse(home.isFinishing());

        // Each awaitScreen consumes one started intent, so the three navigation calls are checked
        // one at a time in the order they start screens.
        home.myPackage(null);
        awaitScreen(MyPackageActivity.class);
        home.profile(null);
        awaitScreen(ProfileActivity.class);
        home.testLog(null);
        TestLogActivity log = awaitScreen(TestLogActivity.class);
        // A user with no saved log gets a single placeholder row rather than an empty list, and
        // tapping that row must not throw.
        assertEquals("Test name: No test exists", rowText(listOf(log, R.id.test_log_recycler_view), 0, R.id.testName));
        PackageTest.tapRow(listOf(log, R.id.test_log_recycler_view), 0);
    }

    @Test
    public void testLogListsWhatTheBackendHolds() throws Exception {
        logIn("asha@example.com", "asha123");
        // Writes a log entry for user 1 with a score of 80 straight through the HTTP client. The
        // screen must therefore read it back from the backend, not from anything the UI wrote.
        HttpHandler.saveTestLog(UrlHandler.url("test-logs/save-score"), 1, 2, 1, 80);
        WelcomeActivity home = open(WelcomeActivity.class);
        home.testLog(null);
        RecyclerView list = listOf(awaitScreen(TestLogActivity.class), R.id.test_log_recycler_view);
        // The only entry is the one just saved, shown with the "Test name:", "Level" and "Your
        // scored:" prefixes.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Test name: Fractions evaluation", rowText(list, 0, R.id.testName));
        assertEquals("Level 1", rowText(list, 0, R.id.levelName));
        assertEquals("Your scored: 80%", rowText(list, 0, R.id.score));
    }

    @Test
    public void offlineScreenReturnsOnlyOnceTheConnectionIsBack() {
        logIn("asha@example.com", "asha123");
        // Going offline before the purchase makes the buy button route to the offline screen.
        setOnline(false);
        MyPackageActivity packages = open(MyPackageActivity.class);
        packages.buyPackage(null);
        NoInternetActivity offline = awaitScreen(NoInternetActivity.class);
        // While still offline, neither back nor up starts another screen, which the null check
        // below confirms.
        offline.onBackPressed();
        offline.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Once the network is back, the up item opens the splash screen and the offline screen
        // finishes.
        setOnline(true);
        MenuItem up = new RoboMenuItem(android.R.id.home);
        offline.onOptionsItemSelected(up);
        awaitScreen(SplashActivity.class);
        assertTrue(offline.isFinishing());
    }

    /**
     * Pulls every pending started intent and counts the ones for the given screen. It empties the
     * queue even of other screens' starts, so a call can also serve to clear earlier starts.
     */
    static int startsOf(Class<?> screen) {
        int starts = 0;
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            starts += started.getComponent().getClassName().equals(screen.getName()) ? 1 : 0;
        }
        return starts;
    }

    @Test
    public void connectivityWatcherOpensTheOfflineScreenThenTheSplashOnceAndStopsWithTheService() throws Exception {
        // The service is started by hand with no network, and its watcher must open the offline
        // screen.
        setOnline(false);
        TestService service = Robolectric.buildService(TestService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);
        awaitScreen(NoInternetActivity.class);
        setOnline(true);
        // Drains the offline-screen starts so the next count sees only what happens after the
        // network returns.
        startsOf(NoInternetActivity.class);
        // The watcher is given real time to notice the change. Exactly one splash start is
        // expected, even though the watcher is still running.
        Thread.sleep(2500);
        assertEquals(1, startsOf(SplashActivity.class));

        // After onDestroy the watcher must stop: going offline again and waiting produces no new
        // offline-screen start.
        service.onDestroy();
        setOnline(false);
        Thread.sleep(1500);
        assertEquals(0, startsOf(NoInternetActivity.class));
    }
}
