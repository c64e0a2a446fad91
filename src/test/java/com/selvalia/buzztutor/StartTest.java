/*
 * Checks app start. The launcher intent resolves to the splash screen, and after its delay the
 * splash opens the log-in form. A user already stored in preferences is sent from the log-in
 * screen straight to the test list.
 */
package com.selvalia.buzztutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvalia.buzztutor.activity.LoginActivity;
import com.selvalia.buzztutor.activity.SplashActivity;
import com.selvalia.buzztutor.activity.TestActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensSplashThenLogInAndAStoredUserGoesOnToTests() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Advances the main looper's clock by two seconds so the splash screen's delayed start
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = awaitScreen(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.emailAddress));
        assertNotNull(login.findViewById(R.id.password));
        assertNotNull(login.findViewById(R.id.loginButton));

        // Storing a user in the same preference file log-in writes makes the next log-in screen
        // skip the form.
        app().getSharedPreferences("LoggedInUserPrefsFile", 0).edit()
                .putString("user", "{\"id\":\"1\",\"name\":\"Asha Rao\",\"is_free\":\"false\"}").commit();
        open(LoginActivity.class);
        awaitScreen(TestActivity.class);
    }
}
