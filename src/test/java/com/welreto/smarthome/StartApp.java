package com.welreto.smarthome;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * app's launcher activity under Robolectric against it, follows it to the screen it reaches and
 * prints that screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("stand-in server: " + server.getUrl());
        Activity screen = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Intent next = nextStarted(screen);
        screen = launch(next);
        settle(500);
        System.out.println("screen reached: " + screen.getClass().getName());
        System.out.println(screenText(screen));
    }
}
