package com.selvalia.buzztutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selvalia.buzztutor.activity.LoginActivity;
import com.selvalia.buzztutor.activity.TestActivity;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.stub.BackendStub;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the backend stand-in for each test and points the app at it; helpers drive the app as a
 * user would and follow it from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub("stubs/seed.json", 0).start();
        System.setProperty("buzztutor.baseUrl", backend.baseUrl());
        GlobalConstant.YOUTUBE_TUTORIAL_CONTROL = null;
        GlobalConstant.YOUTUBE_WELCOME_CONTROL = null;
    }

    @After
    public void stopBackend() {
        System.clearProperty("buzztutor.baseUrl");
        backend.stop();
    }

    /** Points the app at a port where nothing answers, so every request fails. */
    protected static void cutOffBackend() {
        System.setProperty("buzztutor.baseUrl", "http://127.0.0.1:1/");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start the given screen, then opens it with the intent the app sent. */
    protected static <T extends Activity> T awaitScreen(Class<T> screen) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the log-in screen and returns the test list it opens. */
    protected static TestActivity logIn(String email, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.emailAddress, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.loginButton).performClick();
        return awaitScreen(TestActivity.class);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
