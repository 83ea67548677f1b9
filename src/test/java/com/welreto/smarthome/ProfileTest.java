package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The profile screen, opened from the home screen's drawer. */
public class ProfileTest extends AppTest {

    /**
     * The screen the profile was opened from; the logout test feeds the profile's result back to
     * it and checks which activity it starts next.
     */
    private HomeActivity_ home;

    /**
     * The intent home started for the profile; receiveResult needs this same intent to match the
     * result to home's request.
     */
    private Intent opened;

    /**
     * The user is added and the session stored before home is built, so home starts already logged
     * in as that user.
     */
    private ProfileActivity_ openProfile() {
        server.addUser("anna@example.com", "secret123");
        storeSession("anna@example.com");
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.left_menu_profile).performClick();
        opened = nextStarted(home);
        return launch(opened);
    }

    /** Clicks the button (after filling the three password fields, if given) and returns the message shown. */
    private static String click(ProfileActivity_ profile, int button, String... passwords) {
        // Field order matches the varargs order: current, new, new again. Passing fewer strings
        // leaves the later fields as they are, and the settings save passes none.
        int[] fields = {R.id.profile_current_password, R.id.profile_new_password, R.id.profile_new_password_again};
        for (int i = 0; i < passwords.length; i++) {
            ((TextView) profile.findViewById(fields[i])).setText(passwords[i]);
        }
        // The count is taken before the click, so the wait below is met only by a toast this click
        // produced, not by an earlier one.
        int shown = ShadowToast.shownToastCount();
        profile.findViewById(button).performClick();
        waitFor("a message", () -> ShadowToast.shownToastCount() > shown);
        // A short settle after the toast, before its text is read and before callers check the
        // screen's state.
        settle(50);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void profileShowsTheAccount() throws Exception {
        ProfileActivity_ profile = openProfile();

        assertEquals("anna@example.com", ((TextView) profile.findViewById(R.id.profile_loginname)).getText().toString());
        // The expected version comes from the package manager rather than a literal, so the check
        // keeps working when the app's version changes.
        assertEquals(profile.getPackageManager().getPackageInfo(profile.getPackageName(), 0).versionName,
                ((TextView) profile.findViewById(R.id.profileSettingsAppVersion)).getText().toString());
        assertFalse(((CheckBox) profile.findViewById(R.id.cameraHideOffline)).isChecked());
    }

    @Test
    public void passwordChangeReachesTheServer() {
        ProfileActivity_ profile = openProfile();

        // A correct current password and two equal new ones show the success message, close the
        // screen and change the password the server stores.
        assertEquals(profile.getString(R.string.profile_change_password_success),
                click(profile, R.id.change_password_submit, "secret123", "NewPassw0rd", "NewPassw0rd"));
        assertTrue(profile.isFinishing());
        assertEquals("NewPassw0rd", server.user("anna@example.com").password);
    }

    // empty and mismatched fields stay on the phone; the server's refusals show their messages
    @Test
    public void refusedPasswordChangesShowTheirMessage() {
        ProfileActivity_ profile = openProfile();

        // The first two refusals happen on the phone: an empty third field, then new passwords
        // that differ only in the case of the last letter, so the comparison is case-sensitive.
        assertEquals(profile.getString(R.string.profile_change_password_error_empty_fields),
                click(profile, R.id.change_password_submit, "secret123", "NewPassw0rd", ""));
        assertEquals(profile.getString(R.string.profile_change_password_error_new_passwords_doesnt_match),
                click(profile, R.id.change_password_submit, "secret123", "NewPassw0rd", "NewPassw0rD"));
        // No changePassword call so far shows that both checks above ran without the server.
        assertEquals(0, server.calls("changePassword").size());

        // These two reach the server: a wrong current password, and a new password of only
        // lower-case letters that the server refuses as too weak.
        assertEquals(profile.getString(R.string.profile_change_password_error_current_password_doesnt_match),
                click(profile, R.id.change_password_submit, "secret", "NewPassw0rd", "NewPassw0rd"));
        assertEquals(profile.getString(R.string.security_error_new_password_isnt_strong_enough),
                click(profile, R.id.change_password_submit, "secret123", "newpassword", "newpassword"));
        // After the refusals the overlay is hidden, the screen stays open and the stored password
        // is unchanged.
        assertEquals(View.GONE, profile.findViewById(R.id.progress_overlay).getVisibility());
        assertFalse(profile.isFinishing());
        assertEquals("secret123", server.user("anna@example.com").password);
    }

    @Test
    public void hideOfflineCamerasIsSaved() {
        ProfileActivity_ profile = openProfile();
        ((CheckBox) profile.findViewById(R.id.cameraHideOffline)).setChecked(true);

        assertEquals(profile.getString(R.string.profile_settings_saved_message), click(profile, R.id.settingsSaveButton));
        // The result code the profile sets after saving its settings.
        assertEquals(400, shadowOf(profile).getResultCode());
        // Checking the box stores 86400000 (one day in milliseconds) under camerasHideOfflines;
        // the read's default is 0, so an unsaved setting would fail here.
        assertEquals(86400000L, profile.getSharedPreferences("WelretoClient", Context.MODE_PRIVATE).getLong("camerasHideOfflines", 0));
        // A fresh profile opened from home reads the saved setting back as a checked box.
        ProfileActivity_ again = launch(new Intent(home, ProfileActivity_.class));
        assertTrue(((CheckBox) again.findViewById(R.id.cameraHideOffline)).isChecked());
    }

    // the server ends the session, then the home screen opens the login screen
    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        ProfileActivity_ profile = openProfile();
        // The session's access token, read before logout, so it can be compared with the token the
        // logout request carries.
        String token = server.user("anna@example.com").tokens.iterator().next();

        profile.findViewById(R.id.logoutInProfile).performClick();
        waitFor("the profile closed", profile::isFinishing);
        assertEquals(token, server.lastRequest("logout").getAccessToken());
        assertTrue(server.user("anna@example.com").tokens.isEmpty());

        // Delivers the profile's result code to home through the original intent, as the framework
        // would on return; home reacts by starting login and finishing.
        shadowOf(home).receiveResult(opened, shadowOf(profile).getResultCode(), null);
        assertEquals(LoginActivity_.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Logout also removes the stored access token from the WelretoClient preferences.
        assertNull(profile.getSharedPreferences("WelretoClient", Context.MODE_PRIVATE).getString("apiAccessToken", null));
    }
}
