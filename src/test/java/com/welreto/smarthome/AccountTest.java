/*
 * Opens the register and password-reset screens from the login screen, fills their fields and
 * submits. Each test checks the message shown, what the server then holds, and whether the screen
 * closes. openFromLogin first creates a known account, which the duplicate-email and reset cases
 * rely on. submit ties each click to its own message by counting toasts before the click, so
 * several refusals can be checked in a row on one screen.
 */
package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Registering and resetting a forgotten password, both reached from the login screen. */
public class AccountTest extends AppTest {

    /** The screen that the login screen's button opens. */
    private <T extends Activity> T openFromLogin(int button) {
        // Every screen opened this way finds this account on the server. Registering its email
        // must be refused, and resetting its password must succeed.
        server.addUser("anna@example.com", "secret123");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(button).performClick();
        // The login button starts the next screen, and launch builds that screen from the started
        // intent.
        return launch(nextStarted(login));
    }

    /** Fills the fields in order, clicks the button and returns the message the screen then shows. */
    private static String submit(Activity screen, int button, int[] fields, String... values) {
        // fields and values pair by index, so values needs at least as many entries as fields.
        // With NEW_ACCOUNT's three ids, the values are email, password and confirmation, in that
        // order.
        for (int i = 0; i < fields.length; i++) {
            ((TextView) screen.findViewById(fields[i])).setText(values[i]);
        }
        // Counting toasts rather than comparing the latest text lets a repeated identical message
        // still count as new.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(button).performClick();
        waitFor("a message", () -> ShadowToast.shownToastCount() > shown);
        // The extra settle after the message gives the screen's follow-up work time to run before
        // callers check isFinishing or the overlay.
        settle(50);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static final int[] NEW_ACCOUNT = {R.id.new_account_email, R.id.new_account_password, R.id.new_account_confirm_password};

    private static final int[] RESET = {R.id.forgotten_password_email};

    @Test
    public void registerCreatesTheAccount() {
        NewAccountActivity_ screen = openFromLogin(R.id.new_account_button);

        assertEquals("Your account has been created successfully and is ready to use",
                submit(screen, R.id.new_account_submit, NEW_ACCOUNT, "new@example.com", "Passw0rd!", "Passw0rd!"));
        // On success the screen finishes, and the server stores the password exactly as typed.
        assertTrue(screen.isFinishing());
        assertEquals("Passw0rd!", server.user("new@example.com").password);
    }

    // blank and mismatched fields stay on the phone; the server's refusals show their messages
    @Test
    public void refusedRegistrationsShowTheirMessage() {
        NewAccountActivity_ screen = openFromLogin(R.id.new_account_button);

        // A single-space password and confirmation count as blank fields.
        assertEquals(screen.getString(R.string.new_account_error_fill_all_fields),
                submit(screen, R.id.new_account_submit, NEW_ACCOUNT, "new@example.com", " ", " "));
        assertEquals(screen.getString(R.string.new_account_error_confirm_mismatch),
                submit(screen, R.id.new_account_submit, NEW_ACCOUNT, "new@example.com", "Passw0rd!", "Passw0rd?"));
        // Both refusals above are made on the phone: no register call reached the server.
        assertEquals(0, server.calls("register").size());

        // The next three submits do reach the server, and each refusal maps to its own message: an
        // email without "@", a weak password, and the account created by openFromLogin.
        assertEquals(screen.getString(R.string.new_account_error_invalid_email),
                submit(screen, R.id.new_account_submit, NEW_ACCOUNT, "new.example.com", "Passw0rd!", "Passw0rd!"));
        assertEquals(screen.getString(R.string.security_error_password_isnt_strong_enough),
                submit(screen, R.id.new_account_submit, NEW_ACCOUNT, "new@example.com", "password", "password"));
        assertEquals(screen.getString(R.string.new_account_error_email_already_in_use),
                submit(screen, R.id.new_account_submit, NEW_ACCOUNT, "anna@example.com", "Passw0rd!", "Passw0rd!"));
        // After the refusals the progress overlay is hidden again and the screen stays open for
        // another try.
        assertEquals(View.GONE, screen.findViewById(R.id.progress_overlay).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordStartsAReset() {
        ForgottenPasswordActivity_ screen = openFromLogin(R.id.forgotten_password_button);

        assertEquals(screen.getString(R.string.forgotten_password_success),
                submit(screen, R.id.forgotten_password_submit, RESET, "anna@example.com"));
        assertTrue(screen.isFinishing());
        // A reset that succeeds marks the account on the server with a request time.
        assertNotNull(server.user("anna@example.com").passwordResetRequested);
    }

    // the server's refusals show their messages
    @Test
    public void refusedResetsShowTheirMessage() {
        ForgottenPasswordActivity_ screen = openFromLogin(R.id.forgotten_password_button);

        assertEquals(screen.getString(R.string.forgotten_password_error_email_doesnt_exists),
                submit(screen, R.id.forgotten_password_submit, RESET, "nobody@example.com"));
        // Setting the request time directly makes the server treat a reset as already in progress
        // for this account.
        server.user("anna@example.com").passwordResetRequested = new Date();
        assertEquals(screen.getString(R.string.forgotten_password_error_process_in_progress),
                submit(screen, R.id.forgotten_password_submit, RESET, "anna@example.com"));
        // Forces TIMELIMIT_REACHED on the next passwordReset call, which must show its own
        // message.
        server.failNext("passwordReset", "TIMELIMIT_REACHED");
        assertEquals(screen.getString(R.string.forgotten_password_error_timelimit_reached),
                submit(screen, R.id.forgotten_password_submit, RESET, "anna@example.com"));
        assertEquals(View.GONE, screen.findViewById(R.id.progress_overlay).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
