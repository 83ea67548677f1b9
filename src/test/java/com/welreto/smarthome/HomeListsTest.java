package com.welreto.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welreto.smarthome.fcm.MyFirebaseMessagingService_;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Base of the home lists' tests: a user of the stand-in server, the home screen as the splash opens
 * it for a stored session, and the drawer, menu and list clicks a user makes there.
 * The screen is a common phone's (Robolectric's default is smaller), so the lists show a few rows.
 */
@Config(qualifiers = "w360dp-h640dp")
public abstract class HomeListsTest extends AppTest {

    protected static final String USER = "anna@example.com";

    @Before
    public void addUser() {
        server.addUser(USER, "secret123", "CLOUD");
    }

    /** The home screen's controller, to pause and resume it as another screen covers it. */
    protected ActivityController<HomeActivity_> homeScreen;

    /** The home screen of the logged-in user, started with the intent the splash builds. */
    protected HomeActivity_ home() {
        storeSession(USER);
        homeScreen = Robolectric.buildActivity(HomeActivity_.class,
                HomeActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup();
        return homeScreen.get();
    }

    /** A push as Firebase hands it to the app's messaging service (extras as key, value, ...). */
    protected static void push(String... data) {
        Intent push = new Intent();
        for (int i = 0; i < data.length; i += 2) {
            push.putExtra(data[i], data[i + 1]);
        }
        push.putExtra("google.sent_time", System.currentTimeMillis());
        Robolectric.buildService(MyFirebaseMessagingService_.class, push).create().startCommand(0, 1);
    }

    /** Clicks the drawer item and waits until its fragment shows in the content frame. */
    protected static <F extends Fragment> F open(HomeActivity home, int drawerItem, Class<F> type) {
        Fragment before = home.getCurrentFragment();
        home.findViewById(drawerItem).performClick();
        waitFor(type.getSimpleName() + " shown", () -> home.getCurrentFragment() != before
                && type.isInstance(home.getCurrentFragment()) && home.getCurrentFragment().getView() != null);
        return type.cast(home.getCurrentFragment());
    }

    /** Clicks an options menu item of the activity (its fragments get it as the platform hands it on). */
    protected static void menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
    }

    /** Focuses the field as a tap on it does (Robolectric's activity reports only the focus set here). */
    protected static void focus(Activity activity, View field) {
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
    }

    /** The child of the list (a row) that shows the text, or null. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row of the list view (an AdapterView) that shows the text. */
    protected static void clickItem(AdapterView<?> list, String text) {
        View row = waitForRow(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Waits until the list shows a row with the text and returns it. */
    protected static View waitForRow(ViewGroup list, String text) {
        waitFor("a row showing " + text, () -> row(list, text) != null);
        return row(list, text);
    }

    /** The text of the last toast (the app's toasts are custom views), or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    /** Clicks the positive button of the confirmation dialog that is showing. */
    protected static void confirm() {
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The button (DialogInterface.BUTTON_...) of the alert dialog that is showing. */
    protected static Button dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        return ((AlertDialog) dialog).getButton(which);
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The touch callback that the edit screen's ItemTouchHelper drives on a drag. */
    protected static ItemTouchHelper.Callback dragged(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no drag support on the list");
    }
}
