package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welreto.smarthome.cloudfiles.CloudFilesFragment;
import com.welreto.smarthome.dashboard.DashboardScreen;
import com.welreto.smarthome.devices.DevicesFragment;
import com.welreto.smarthome.doorbells.DoorbellsFragment;
import com.welreto.smarthome.livegrid.LiveGridFragmentBinder;
import com.welreto.smarthome.locks.LocksScreenFragment;
import com.welreto.smarthome.notifications.NotificationsFragmentImpl;
import com.welreto.smarthome.rooms.RoomsFragmentInjected;
import com.welreto.smarthome.routines.RoutinesFragmentImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The home screen: its drawer, the last screen it comes back to, and leaving it with back. */
public class HomeShellTest extends AppTest {

    /** The home screen as the splash opens it for a stored session. */
    private HomeActivity_ openHome(String... features) {
        server.addUser("anna@example.com", "secret123", features);
        storeSession("anna@example.com");
        return launch(nextStarted(Robolectric.buildActivity(MainActivity_.class).setup().get()));
    }

    private static Fragment pick(HomeActivity_ home, int item) {
        home.findViewById(item).performClick();
        settle(100);
        return home.getCurrentFragment();
    }

    // every drawer entry opens its screen
    @Test
    public void drawerOpensEachScreen() {
        HomeActivity_ home = openHome("CLOUD");
        assertTrue(home.getCurrentFragment() instanceof DevicesFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.left_menu_cloud).getVisibility());
        // The action bar's home button goes to the drawer toggle (whose slide Robolectric never draws).
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        assertTrue(pick(home, R.id.left_menu_dashboard) instanceof DashboardScreen);
        assertTrue(pick(home, R.id.left_menu_livegrid) instanceof LiveGridFragmentBinder);
        assertTrue(pick(home, R.id.left_menu_doorbells) instanceof DoorbellsFragment);
        assertTrue(pick(home, R.id.left_menu_cloud) instanceof CloudFilesFragment);
        assertTrue(pick(home, R.id.left_menu_notifications) instanceof NotificationsFragmentImpl);
        assertTrue(pick(home, R.id.left_menu_routines) instanceof RoutinesFragmentImpl);
        assertTrue(pick(home, R.id.left_menu_rooms) instanceof RoomsFragmentInjected);
        assertTrue(pick(home, R.id.left_menu_locks) instanceof LocksScreenFragment);
        assertTrue(pick(home, R.id.left_menu_devices) instanceof DevicesFragment);

        home.findViewById(R.id.left_menu_profile).performClick();
        assertEquals(ProfileActivity_.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.left_menu_device_manager).performClick();
        assertEquals(DeviceManagerActivity_.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    // the next start comes back to the screen last chosen; a notification tap opens the list
    @Test
    public void nextStartRestoresTheLastScreen() {
        HomeActivity_ home = openHome();
        assertEquals(View.GONE, home.findViewById(R.id.left_menu_cloud).getVisibility());
        pick(home, R.id.left_menu_rooms);

        MainActivity_ splash = Robolectric.buildActivity(MainActivity_.class).setup().get();
        HomeActivity_ again = launch(nextStarted(splash));
        assertTrue(again.getCurrentFragment() instanceof RoomsFragmentInjected);

        Intent tap = new Intent(again, HomeActivity_.class).setAction("notifications");
        assertTrue(((HomeActivity_) launch(tap)).getCurrentFragment() instanceof NotificationsFragmentImpl);
    }

    // back shows a hint; a second back while that hint is on screen closes the app
    @Test
    public void secondBackWhileTheHintShowsCloses() {
        HomeActivity_ home = openHome();

        home.onBackPressed();
        Toast hint = ShadowToast.getLatestToast();
        assertEquals(home.getString(R.string.main_activity_press_again_to_close),
                ((TextView) hint.getView().findViewById(R.id.toast_text)).getText().toString());
        // Robolectric never puts a toast's view in a window, as if each hint had already gone.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(shadowOf(hint).isCancelled());

        // The system shows the new hint's view in a window of its own while the toast lasts.
        hint = ShadowToast.getLatestToast();
        home.getWindowManager().addView(hint.getView(), new WindowManager.LayoutParams());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(shadowOf(hint).isCancelled());
    }
}
