/*
 * Checks the splash screen's routing: with no stored session it starts the login screen, and after
 * storeSession for a server user it starts home. Each test then launches the started intent.
 */
package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The splash screen sends the user to the login screen, or home when a session is stored. */
public class StartTest extends AppTest {

    @Test
    public void withoutStoredUserTheLoginScreenOpens() {
        MainActivity_ splash = Robolectric.buildActivity(MainActivity_.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // Launching the target also checks that it opens from the splash's intent.
        launch(next);
    }

    @Test
    public void withStoredUserTheHomeScreenOpens() {
        server.addUser("anna@example.com", "secret123");
        // The user must exist on the server before its session is stored.
        storeSession("anna@example.com");

        MainActivity_ splash = Robolectric.buildActivity(MainActivity_.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        launch(next);
    }
}
