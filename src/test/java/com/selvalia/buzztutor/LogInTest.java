/*
 * Tests the log-in screen against the per-test backend. A good log-in stores the user in shared
 * preferences and opens the test list; a wrong password or invalid email does neither; an offline
 * device goes to the offline screen without sending a request. Several tests also check work
 * started around log-in. That work caches reference data (boards, standards, languages, settings)
 * in named preference files and drops expired packages on the backend, which the tests poll
 * through HttpHandler until the change shows. One test cuts off the backend and reruns the cache
 * tasks, showing that a failed refresh leaves cached values as they were.
 */
package com.selvalia.buzztutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.selvalia.buzztutor.activity.LoginActivity;
import com.selvalia.buzztutor.activity.NoInternetActivity;
import com.selvalia.buzztutor.activity.TestActivity;
import com.selvalia.buzztutor.asyncTask.BoardTask;
import com.selvalia.buzztutor.asyncTask.LanguageTask;
import com.selvalia.buzztutor.asyncTask.OrderDetailTask;
import com.selvalia.buzztutor.asyncTask.UserPackageTask;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LogInTest extends AppTest {

    @Test
    public void rightPasswordStoresTheUserOpensTheTestsAndDropsExpiredPackages() throws Exception {
        // The seed gives user 2 a package named Science Starter before log-in. The test later
        // waits for it to disappear, so this check ties the removal to the log-in.
        assertTrue(HttpHandler.userPakcage(UrlHandler.url("users/package"), "2").contains("Science Starter"));
        logIn("ravi@example.com", "ravi123");
        // The stored id and name come from the backend's reply, read back through Helper from
        // preferences.
        assertEquals(2, Helper.getLoggedInUserId(app()));
        assertEquals("Ravi Kumar", Helper.getLoggedUserDetail(app()).getName());
        // Expired packages are dropped in the background after the test list opens, so the check
        // polls the backend. Checked exceptions are rethrown unchecked because a BooleanSupplier
        // cannot throw them.
        await(() -> {
            try {
                return !HttpHandler.userPakcage(UrlHandler.url("users/package"), "2").contains("Science Starter");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Silver is still listed, so the removal does not clear every package the user holds.
        assertTrue(HttpHandler.userPakcage(UrlHandler.url("users/package"), "2").contains("Silver"));
    }

    @Test
    public void wrongPasswordShowsInvalidLoginAndStoresNothing() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.emailAddress, "asha@example.com");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.loginButton).performClick();
        // The rejection appears as a toast after the request returns, hence the await. After it,
        // the user preference is still unset and no screen has started.
        await(() -> "Invalid login".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getSharedPreferences("LoggedInUserPrefsFile", 0).getString("user", null));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void emptyOrBadEmailShowsTheFieldErrorAndSendsNothing() {
        LoginActivity login = open(LoginActivity.class);
        EditText email = login.findViewById(R.id.emailAddress);
        type(login, R.id.password, "asha123");
        // click idles the looper so the field error is set before it is read. An empty email gives
        // the required message; text without an @ gives the not-valid message.
        click(login.findViewById(R.id.loginButton));
        assertEquals(login.getString(R.string.email_required), email.getError().toString());
        type(login, R.id.emailAddress, "asha.example.com");
        click(login.findViewById(R.id.loginButton));
        assertEquals(login.getString(R.string.email_not_valid), email.getError().toString());
        // Validation fails before any request, so no progress fragment is ever added; the empty
        // fragment list shows this.
        assertTrue("no request, no spinner", login.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void logInScreenCachesReferenceDataAndDropsExpiredPackages() throws Exception {
        String before = HttpHandler.userPakcage(UrlHandler.url("users/package"), "2");
        assertTrue(before.contains("Science Starter"));
        // A user stored before the screen opens makes the log-in screen skip the form and go
        // straight to the test list. The caches are still refreshed and expired packages still
        // dropped.
        app().getSharedPreferences("LoggedInUserPrefsFile", 0).edit()
                .putString("user", "{\"id\":\"2\",\"name\":\"Ravi Kumar\",\"is_free\":\"false\"}").commit();
        open(LoginActivity.class);
        awaitScreen(TestActivity.class);
        // A filled language cache is the signal to wait for. The board and standard caches are
        // then read directly, and each holds three seeded entries.
        await(() -> app().getSharedPreferences("LanguagePrefsFile", 0).getString("allLanguage", null) != null);
        assertEquals(3, new JSONArray(app().getSharedPreferences("BoardPrefsFile", 0).getString("board", null)).length());
        assertEquals(3, new JSONArray(app().getSharedPreferences("StandardPrefsFile", 0).getString("standard", null)).length());
        assertEquals("English", new JSONArray(app().getSharedPreferences("LanguagePrefsFile", 0).getString("allLanguage", null))
                .getJSONObject(0).getString("name"));
        // The settings cache is kept as raw text, and only the presence of the welcome_video key
        // is checked.
        assertTrue(app().getSharedPreferences("SettingPrefsFile", 0).getString("setting", "").contains("welcome_video"));

        await(() -> {
            try {
                return !HttpHandler.userPakcage(UrlHandler.url("users/package"), "2").contains("Science Starter");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(HttpHandler.userPakcage(UrlHandler.url("users/package"), "2").contains("Silver"));
        // For user 1, who was not the one logged in here, the package reply must not carry a
        // message key.
        assertFalse(HttpHandler.userPakcage(UrlHandler.url("users/package"), "1").contains("\"message\""));
    }

    @Test
    public void aFailedRefreshKeepsWhatWasCached() throws Exception {
        logIn("asha@example.com", "asha123");
        // Waits until log-in has filled both the language and the user package caches. That way
        // its own writes cannot overwrite the marker values written next.
        await(() -> app().getSharedPreferences("LanguagePrefsFile", 0).getString("allLanguage", null) != null
                && app().getSharedPreferences("LoggedInUserPackagePrefsFile", 0).getString("userPakcage", null) != null);
        String[][] caches = {{"BoardPrefsFile", "board"}, {"LanguagePrefsFile", "allLanguage"},
                {"LoggedInUserPackagePrefsFile", "userPakcage"}, {"orderDetailPrefs", "orderDetailString"}};
        for (String[] cache : caches) {
            // Every cache gets the same marker JSON, so any overwrite by a refresh would show in
            // the final check.
            app().getSharedPreferences(cache[0], 0).edit().putString(cache[1], "[{\"id\":\"7\"}]").commit();
        }
        // With the base URL pointing at a port where nothing answers, each task's request fails.
        cutOffBackend();
        for (AsyncTask<String, String, String> task : Arrays.asList(new BoardTask(app()), new LanguageTask(app()),
                new UserPackageTask(app()), new OrderDetailTask(app()))) {
            // get() blocks until each task's background part ends. Idling the main looper
            // afterwards runs the post-execute steps, where a cache write would happen.
            task.execute().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] cache : caches) {
            assertEquals(cache[1], "[{\"id\":\"7\"}]", app().getSharedPreferences(cache[0], 0).getString(cache[1], null));
        }
    }

    @Test
    public void offlineLogInOpensTheOfflineScreenAndSendsNothing() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.emailAddress, "asha@example.com");
        type(login, R.id.password, "asha123");
        // The device goes offline after the fields are typed but before the click, so the network
        // check happens on the click itself.
        setOnline(false);
        login.findViewById(R.id.loginButton).performClick();
        awaitScreen(NoInternetActivity.class);
        // The log-in screen finishes on its way to the offline screen and never adds a spinner, so
        // no request was started.
        assertTrue(login.isFinishing());
        assertTrue("no request, no spinner", login.getSupportFragmentManager().getFragments().isEmpty());
    }
}
