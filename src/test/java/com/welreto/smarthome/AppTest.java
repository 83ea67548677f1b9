package com.welreto.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: a fresh stand-in server for every test (the app pointed at it through the
 * welreto.server setting), the app's process-wide singletons cleared, and helpers that let the main
 * looper and AndroidAnnotations' background tasks run until the screen reaches a state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The app's singletons that would otherwise carry one test's session and data into the next. */
    private static final String[] SINGLETONS = {
        "com.welreto.smarthome.common.SharedClientSettings",
        "com.welreto.smarthome.common.SharedCameraSession",
        "com.welreto.smarthome.devicestore.UserDataRepository",
        "com.welreto.smarthome.notifications.SharedNotificationStore",
        "com.welreto.smarthome.cloudfiles.SharedStreamController",
        "com.welreto.smarthome.devices.SharedByteArrayCache",
    };

    protected StandInServer server;

    private final List<ActivityController<? extends Activity>> kept = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // the support library's local broadcasts outlive each test's application, and a screen registered there with them
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        server = StandInServer.startForApp();
    }

    @After
    public void stopServer() {
        for (int i = kept.size() - 1; i >= 0; i--) {
            kept.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    /** Runs the main looper (and lets background tasks work) until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for work whose end shows nothing to wait for. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor("an activity started from " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Keeps a screen to close (pausing its video and background work) at the end of the test. */
    protected <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        kept.add(screen);
        return screen;
    }

    /** Like launch, and the screen is closed at the end of the test. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return keep(Robolectric.buildActivity(type, intent).setup()).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A stored session for a user of the stand-in server, as a login leaves it. */
    protected ClientSettings storeSession(String loginName) {
        String token = server.issueToken(loginName);
        ClientSettings settings = SharedClientSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setAccessToken(token);
        settings.setUserId(server.user(loginName).id);
        settings.setLoginName(loginName);
        settings.setFeatures(server.user(loginName).features);
        settings.save();
        return settings;
    }

    /** The texts the screen shows, in layout order. */
    protected static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                text.append(shown).append('\n');
            } else if (hint != null && hint.length() > 0) {
                text.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
