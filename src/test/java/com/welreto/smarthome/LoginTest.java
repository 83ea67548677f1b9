package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welreto.server.api.mobile.user.message.LoginRequestVO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.standin.StandInServer;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen: logging in, the push token, the language, and the server's refusals. */
public class LoginTest extends AppTest {

    /** The login screen as the splash opens it with no stored user. */
    private LoginActivity_ openLogin() {
        server.addUser("anna@example.com", "secret123", "CLOUD");
        return launch(nextStarted(Robolectric.buildActivity(MainActivity_.class).setup().get()));
    }

    private static void fill(LoginActivity_ login, String name, String password) {
        ((TextView) login.findViewById(R.id.login_loginname)).setText(name);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
    }

    /** Submits with the button and returns the message the screen shows. */
    private static String refused(LoginActivity_ login, String name, String password) {
        int shown = ShadowToast.shownToastCount();
        fill(login, name, password);
        login.findViewById(R.id.login_submit).performClick();
        waitFor("a message", () -> ShadowToast.shownToastCount() > shown);
        settle(50);
        assertEquals(View.GONE, login.findViewById(R.id.progress_overlay).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    // the login button stores the session and opens home
    @Test
    public void loginOpensHomeWithTheSession() {
        LoginActivity_ login = openLogin();
        fill(login, "anna@example.com", "secret123");
        login.findViewById(R.id.login_submit).performClick();

        assertEquals(HomeActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        ClientSettings session = SharedClientSettings.getInstance(login);
        assertTrue(server.user("anna@example.com").tokens.contains(session.getAccessToken()));
        assertEquals(Long.valueOf(server.user("anna@example.com").id), session.getUserId());
        assertEquals("anna@example.com", session.getLoginName());
        assertEquals(Collections.singleton("CLOUD"), session.getFeatures());
        awaitTokenBind();
    }

    /** Lets the login's last background call (the push token bind) end within the test. */
    private void awaitTokenBind() {
        waitFor("the push token bind", () -> server.calls("bindToken").size() == 1);
    }

    // the password field's keyboard action logs in as the button does
    @Test
    public void passwordFieldActionLogsIn() {
        LoginActivity_ login = openLogin();
        fill(login, "anna@example.com", "secret123");
        ((TextView) login.findViewById(R.id.login_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(HomeActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        LoginRequestVO sent = server.lastRequest("login");
        assertEquals("secret123", sent.getPassword());
        awaitTokenBind();
    }

    // after login the app's push token is bound to the account
    @Test
    public void loginBindsThePushToken() {
        LoginActivity_ login = openLogin();
        fill(login, "anna@example.com", "secret123");
        login.findViewById(R.id.login_submit).performClick();

        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitFor("the push token bound", () -> server.user("anna@example.com").pushTokens.contains(token));
    }

    // nothing is checked on the phone; the server's refusals show their messages
    @Test
    public void refusedLoginsShowTheirMessage() {
        LoginActivity_ login = openLogin();
        String incorrect = login.getString(R.string.login_activity_incorrent_credentials);

        assertEquals(incorrect, refused(login, "", ""));
        assertEquals(1, server.calls("login").size());
        for (int i = 0; i < StandInServer.LOGIN_ATTEMPTS; i++) {
            assertEquals(incorrect, refused(login, "anna@example.com", "wrong"));
        }
        // After five wrong passwords in a row the server throttles, even the right password.
        assertEquals(login.getString(R.string.login_error_failed_throttle), refused(login, "anna@example.com", "secret123"));
        assertNull(SharedClientSettings.getInstance(login).getAccessToken());
    }

    // the chosen language is applied at once and again at the next start
    @Test
    public void chosenLanguageIsAppliedAndKept() {
        LoginActivity_ login = openLogin();
        Spinner languages = login.findViewById(R.id.languageSelector);
        assertEquals("English", languages.getSelectedItem());

        languages.setSelection(4);
        waitFor("Hungarian applied", () -> "hu".equals(Locale.getDefault().getLanguage()));
        assertEquals("hu", login.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("hu", login.getSharedPreferences("WelretoClientStatic", Context.MODE_PRIVATE).getString("language", null));

        // A new start (the process's locale back to English) applies the stored choice again.
        LoginBaseActivity.applyLanguage(RuntimeEnvironment.getApplication(), "en");
        Intent next = nextStarted(Robolectric.buildActivity(MainActivity_.class).setup().get());
        assertEquals("hu", Locale.getDefault().getLanguage());
        LoginActivity_ again = launch(next);
        assertEquals("Hungarian", ((Spinner) again.findViewById(R.id.languageSelector)).getSelectedItem());
    }
}
