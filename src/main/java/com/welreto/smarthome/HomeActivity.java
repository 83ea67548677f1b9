/*
 * Runs the app's main screen: each left-drawer menu action either replaces the fragment in
 * contentFrame or starts another activity, and then closes the drawer. The rooms, dashboard, live
 * grid, doorbells, locks and devices actions also store a screen name in ClientSettings.
 * restoreLastScreen reads that name to choose the first fragment, then creates drawerToggle and
 * sets up the action bar. drawerLayout, contentFrame, preferences and toastHelper must be set
 * before any method that uses them runs. A second back press while the exit toast shows closes the
 * activity, and an activity result of 301 logs out.
 */
package com.welreto.smarthome;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.cloudfiles.CloudFilesFragment;
import com.welreto.smarthome.dashboard.DashboardScreen;
import com.welreto.smarthome.devices.DevicesFragment;
import com.welreto.smarthome.doorbells.DoorbellsFragment;
import com.welreto.smarthome.locks.LocksScreenFragment;
import com.welreto.smarthome.livegrid.LiveGridFragmentBinder;
import com.welreto.smarthome.notifications.NotificationsFragmentImpl;
import com.welreto.smarthome.routines.RoutinesFragmentImpl;
import com.welreto.smarthome.rooms.RoomsFragmentInjected;

/**
 * Each menu action swaps the fragment in contentFrame and ends with drawerLayout.closeDrawer(Gravity.LEFT).
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Holds the left menu; every navigation action closes its LEFT-gravity drawer after switching
     * screens.
     */
    DrawerLayout drawerLayout;

    /**
     * Only its id is used, as the one container for every replace and for findFragmentById, so all
     * screens share this single slot.
     */
    View contentFrame;

    /**
     * Builds the press-again-to-close toast used by onBackPressed.
     */
    ToastHelper toastHelper;

    /**
     * Holds the stored last-screen name and the enabled features; each action that stores a screen
     * calls save right after setLastScreen.
     */
    ClientSettings preferences;

    /**
     * Created in restoreLastScreen and registered there as a drawer listener, so it follows the
     * drawer opening and closing.
     */
    public android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * Stores no last screen, so restoreLastScreen never comes back to cloud files.
     */
    public void showStatusScreen() {
        // No transaction in this class is added to the back stack, so back never returns to an
        // earlier screen and always goes through the exit-toast logic in onBackPressed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), CloudFilesFragment.builder().build());
        transaction.commit();
        // commit only schedules the replace, so the drawer can start closing before the new
        // fragment is attached.
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void showDevices() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), DevicesFragment.builder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);

        // A stored name must match a branch in restoreLastScreen. DEVICES has no branch of its own
        // and is reached through the fallback.
        preferences.setLastScreen("DEVICES");
        preferences.save();
    }

    /**
     * Stores no screen name, so after showing routines, restoreLastScreen still opens whichever
     * screen was stored before.
     */
    public void left_menu_scenes() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), RoutinesFragmentImpl.builder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Opens an activity instead of a fragment and leaves the stored last screen unchanged.
     */
    public void left_menu_profile() {
        // Request code 200 is never checked; in onActivityResult a 301 result logs out and any
        // other result goes to the current fragment.
        ProfileActivity_.intentFor(this).startForResult(200);
        // Called right after starting the activity so that the slide animation applies to that
        // start.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Stores no screen name; the notifications fragment comes back on restore only through the
     * "notifications" intent action.
     */
    public void left_menu_notifications() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), NotificationsFragmentImpl.createBuilder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void left_menu_rooms() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), RoomsFragmentInjected.builder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);

        // "ROOMS" matches a branch in restoreLastScreen, so the next restore opens rooms again.
        preferences.setLastScreen("ROOMS");
        preferences.save();
    }

    public void left_menu_dashboard() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), DashboardScreen.newBuilder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);

        preferences.setLastScreen("DASHBOARD");
        preferences.save();
    }

    public void left_menu_livegrid() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), LiveGridFragmentBinder.builder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);

        preferences.setLastScreen("LIVEGRID");
        preferences.save();
    }

    /**
     * Opens an activity, as the profile action does, and stores no screen.
     */
    public void left_menu_devicemanager() {
        // Started without a request code, so this activity gets no result back from the device
        // manager.
        DeviceManagerActivity_.intent(this).start();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void left_menu_doorbells() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), DoorbellsFragment.builder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);

        preferences.setLastScreen("DOORBELLS");
        preferences.save();
    }

    public void left_menu_locks() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(contentFrame.getId(), LocksScreenFragment.builder().build());
        transaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);

        preferences.setLastScreen("LOCKS");
        preferences.save();
    }

    public void showNavigation() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    public void toggleMenu() {
        // Reads the current drawer state, so one button can both open and close the menu.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            showNavigation();
        }
    }

    public View getContentFrame() {
        return contentFrame;
    }

    /**
     * A "notifications" intent action wins over the stored screen. A missing or unknown stored
     * value falls back to devices.
     */
    public void restoreLastScreen() {
        // Exactly one branch below assigns and commits these. For example, action "notifications"
        // with stored "LOCKS" shows notifications and leaves "LOCKS" stored.
        FragmentTransaction transaction;
        Fragment fragment;

        // The cloud menu entry shows only when the enabled features include "CLOUD".
        setViewVisible(findViewById(R.id.left_menu_cloud), preferences.getEnabledFeatures().contains("CLOUD"));

        // The null check comes before reading the action, so an activity with no intent falls
        // through to the stored screen.
        if (getIntent() != null && "notifications".equals(getIntent().getAction())) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = NotificationsFragmentImpl.createBuilder().build();
            transaction.replace(contentFrame.getId(), fragment);
            transaction.commit();
        } else if ("ROOMS".equals(preferences.getLastScreen())) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = RoomsFragmentInjected.builder().build();
            transaction.replace(contentFrame.getId(), fragment);
            transaction.commit();

        } else if ("DASHBOARD".equals(preferences.getLastScreen())) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = DashboardScreen.newBuilder().build();
            transaction.replace(contentFrame.getId(), fragment);
            transaction.commit();

        } else if ("LIVEGRID".equals(preferences.getLastScreen())) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = LiveGridFragmentBinder.builder().build();
            transaction.replace(contentFrame.getId(), fragment);
            transaction.commit();
        } else if ("DOORBELLS".equals(preferences.getLastScreen())) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = DoorbellsFragment.builder().build();
            transaction.replace(contentFrame.getId(), fragment);
            transaction.commit();
        } else if ("LOCKS".equals(preferences.getLastScreen())) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = LocksScreenFragment.builder().build();
            transaction.replace(contentFrame.getId(), fragment);
            transaction.commit();
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = DevicesFragment.builder().build();
            transaction.replace(contentFrame.getId(), fragment);
            transaction.commit();
        }

        // A transparent scrim keeps the content from being dimmed while the drawer is open.
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        // drawerToggle stays null until this runs, and onOptionsItemSelected relies on it. The
        // same string serves as both descriptions.
        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);

        // These two calls make the action bar show the home button, which drawerToggle uses as its
        // menu indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Run last, after the listener is registered and the home button is enabled, so the
        // indicator matches the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * GONE, not INVISIBLE, so a hidden menu entry takes up no space in the layout.
     */
    public void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void logout() {
        // Credentials are cleared before the other preferences.
        preferences.clearCredentials();
        preferences.clear();

        // This activity finishes before the login screen starts.
        finish();
        // finish does not end this method, so the login activity still starts from here.
        LoginActivity_.intent(this).start();
    }

    NotificationManager notificationManager;

    /**
     * Called by OpenDeviceDetailsClickListener with the adapter item at the tapped position.
     */
    public void openDeviceDetails(DeviceVO device) {
        org.androidannotations.api.builder.IntentBuilder intentBuilder = DeviceActivity_.intentBuilder(this);
        // The device travels under the "device" key. The cast assumes intentBuilder() returns an
        // IntentBuilder.
        intentBuilder.extra("device", device);
        ((DeviceActivity_.IntentBuilder) intentBuilder).start();
    }

    /**
     * Keeps the last exit toast between back presses; it stays null until the first press.
     */
    Toast exitToast = null;

    @Override
    public void onBackPressed() {
        // Exits only when back is pressed again while the earlier toast is still showing.
        if ((exitToast != null) && (exitToast.getView().isShown())) {
            exitToast.cancel();
            // super.onBackPressed finishes the activity because nothing was added to the back
            // stack.
            super.onBackPressed();
        } else {
            // Cancels any earlier toast so that only one is ever pending.
            if (exitToast != null) {
                exitToast.cancel();
            }

            // Shows a new toast on each first press, so a second press must come before it
            // disappears to count as an exit.
            exitToast = toastHelper.showMessage(getString(R.string.main_activity_press_again_to_close));
            exitToast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance to handle the item.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public Menu optionsMenu;

    public Fragment getCurrentFragment() {
        // Returns null when no fragment has been committed to contentFrame yet.
        return getSupportFragmentManager().findFragmentById(contentFrame.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 301 ends the session
        if (resultCode == 301) {
            logout();
            // The return keeps the fragment from also receiving a result that has already ended
            // the session.
            return;
        }

        // Any other result goes to the fragment currently in contentFrame, if one exists.
        Fragment current = getCurrentFragment();

        // Results from ProfileActivity (request code 200) that are not 301 arrive here too.
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }

    }

}
