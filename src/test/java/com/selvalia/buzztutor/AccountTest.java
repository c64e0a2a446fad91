/*
 * Drives the account screens end to end against the test backend: sign-up, password reset by a
 * mailed code, viewing and editing the profile, and a profile save the backend refuses. Each test
 * calls activity click handlers directly with a null view. It then waits for the next screen or
 * for the latest toast text, so the assertions depend on exact toast strings and error resources.
 */
package com.selvalia.buzztutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalia.buzztutor.activity.LoginActivity;
import com.selvalia.buzztutor.activity.ProfileActivity;
import com.selvalia.buzztutor.activity.RegisterActivity;
import com.selvalia.buzztutor.activity.ResetEmailActivity;
import com.selvalia.buzztutor.activity.TestActivity;
import com.selvalia.buzztutor.activity.UpdateProfileActivity;
import com.selvalia.buzztutor.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Opens login, switches to sign-up and fills every field. Submission is left to the caller, so
     * each test can change a field first.
     */
    private RegisterActivity signUpForm(String email) {
        LoginActivity login = open(LoginActivity.class);
        login.showSignUp(null);
        RegisterActivity register = awaitScreen(RegisterActivity.class);
        type(register, R.id.username, "Meera Iyer");
        type(register, R.id.emailAddress, email);
        type(register, R.id.password, "meera123");
        type(register, R.id.city, "Chennai");
        return register;
    }

    @Test
    public void signUpStoresTheNewUserWhoCanThenLogInButNotTwice() {
        RegisterActivity register = signUpForm("meera@example.com");
        // A successful sign-up lands on TestActivity and stores the new user as the logged-in
        // user, which the name check reads back.
        register.register(null);
        awaitScreen(TestActivity.class);
        assertEquals("Meera Iyer", Helper.getLoggedUserDetail(app()).getName());
        logIn("meera@example.com", "meera123");

        // Signing up with the same e-mail a second time must be rejected with a toast, not create
        // a new account.
        RegisterActivity again = signUpForm("meera@example.com");
        again.register(null);
        await(() -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));

        RegisterActivity empty = signUpForm("meera2@example.com");
        // Blanking only the city must fail locally, with city_required set on that field.
        type(empty, R.id.city, "");
        click(empty.findViewById(R.id.username));
        empty.register(null);
        assertEquals(empty.getString(R.string.city_required), ((EditText) empty.findViewById(R.id.city)).getError().toString());
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithTheMailedCode() {
        LoginActivity login = open(LoginActivity.class);
        login.forgotPassword(null);
        ResetEmailActivity reset = awaitScreen(ResetEmailActivity.class);
        type(reset, R.id.emailAddress, "asha@example.com");
        reset.sendCode(null);
        await(() -> backend.outbox.containsKey("asha@example.com"));
        String first = backend.outbox.get("asha@example.com");

        // Resending must replace the mailed code, which makes the first code stale.
        reset.resendCode(null);
        await(() -> !first.equals(backend.outbox.get("asha@example.com")));
        String code = backend.outbox.get("asha@example.com");
        // The stale code must be rejected, and resetPassword before any code has been accepted
        // must be refused too.
        type(reset, R.id.otp, first);
        reset.checkCode(null);
        await(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.password, "fresh456");
        reset.resetPassword(null);
        await(() -> "Check the code first".equals(ShadowToast.getTextOfLatestToast()));

        // Only the latest code is accepted; the reset that follows returns to the login screen.
        type(reset, R.id.otp, code);
        reset.checkCode(null);
        await(() -> "Code accepted".equals(ShadowToast.getTextOfLatestToast()));
        reset.resetPassword(null);
        awaitScreen(LoginActivity.class);

        LoginActivity old = open(LoginActivity.class);
        type(old, R.id.emailAddress, "asha@example.com");
        type(old, R.id.password, "asha123");
        // The old password must now fail, and the new one must succeed.
        old.findViewById(R.id.loginButton).performClick();
        await(() -> "Invalid login".equals(ShadowToast.getTextOfLatestToast()));
        logIn("asha@example.com", "fresh456");
    }

    @Test
    public void profileShowsTheUserAndSavesChanges() {
        // Logs in as a seeded user whose stored name, e-mail and city the profile screen must
        // show.
        logIn("asha@example.com", "asha123");
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals("Asha Rao", ((TextView) profile.findViewById(R.id.username)).getText().toString());
        assertEquals("asha@example.com", ((TextView) profile.findViewById(R.id.emailAddress)).getText().toString());
        assertEquals("Pune", ((TextView) profile.findViewById(R.id.city)).getText().toString());

        profile.editProfile(null);
        UpdateProfileActivity update = awaitScreen(UpdateProfileActivity.class);
        assertEquals("Pune", ((EditText) update.findViewById(R.id.city)).getText().toString());
        // An empty name must set username_required on the field, and the empty fragment list shows
        // that no fragment was added.
        type(update, R.id.username, "");
        update.saveProfile(null);
        assertEquals(update.getString(R.string.username_required), ((EditText) update.findViewById(R.id.username)).getError().toString());
        assertTrue(update.getSupportFragmentManager().getFragments().isEmpty());

        type(update, R.id.username, "Asha R. Rao");
        type(update, R.id.city, "Mumbai");
        update.saveProfile(null);
        ProfileActivity changed = awaitScreen(ProfileActivity.class);
        assertEquals("Asha R. Rao", ((TextView) changed.findViewById(R.id.username)).getText().toString());
        assertEquals("Mumbai", ((TextView) changed.findViewById(R.id.city)).getText().toString());
        // The stored logged-in user must reflect the saved change rather than keep the old city.
        assertNotEquals("Pune", Helper.getLoggedUserDetail(app()).getCity());
    }

    @Test
    public void aRefusedProfileSaveKeepsTheStoredUser() {
        logIn("asha@example.com", "asha123");
        // Builds the update screen directly with a hand-written user extra. The backend refuses
        // the save, as the awaited toast shows, and the stored user's name must stay as it was.
        UpdateProfileActivity update = Robolectric.buildActivity(UpdateProfileActivity.class, new Intent(app(), UpdateProfileActivity.class)
                .putExtra("user", "{\"id\":\"99\",\"name\":\"Asha Rao\",\"city\":\"Pune\"}")).setup().get();
        update.saveProfile(null);
        await(() -> "Error in updating please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha Rao", Helper.getLoggedUserDetail(app()).getName());
    }
}
