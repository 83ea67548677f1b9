/*
 * Tests the lock's access-code list and new-code screen. Before each test seed creates a lock
 * device for BluetoothLockTest.OWNER, stores that user's session and installs a lock at
 * BluetoothLockTest.ADDRESS; after each test removeLock clears what was installed. openCodes goes
 * from the dashboard's lock screen to the codes list, addCode returns the new-code intent from the
 * list's menu, and the tests launch it themselves so they can later hand the result back. Static
 * helpers pick times and dates through the app's dialogs, read the clipboard and the app's toast,
 * and check a shown code against the newest code the server stored.
 */
package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.NewCodeRequestVO;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.R;
import com.welreto.standin.ServerState;
import com.welreto.standin.StandInLock;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lock's access codes: the list (from the lock screen) and the new-code screen (from the list's menu). */
@Config(shadows = StandInLock.DeviceShadow.class)
public class LockCodesTest extends AppTest {

    /**
     * The seeded lock; shownCode compares the screen's code with the last entry of its codes list.
     */
    ServerState.Device door;

    @Before
    public void seed() {
        door = BluetoothLockTest.seedLock(server);
        storeSession(BluetoothLockTest.OWNER);
        StandInLock.install(BluetoothLockTest.ADDRESS, "LOCK1", 80);
    }

    @After
    public void removeLock() {
        // Runs after every test so locks installed by one test do not reach the next.
        StandInLock.removeAll();
    }

    P4BtLockDeviceCodesActivity_ openCodes() {
        // The codes list is reached the way a user reaches it: lock screen, codes button, then the
        // intent that screen started.
        P4BtLockDeviceActivity_ lockScreen = BluetoothLockTest.openFromDashboard().get();
        lockScreen.findViewById(R.id.lockCodesButton).performClick();
        return launch(nextStarted(lockScreen));
    }

    /** The codes list's add item: the intent of the new-code screen the app starts. */
    static Intent addCode(P4BtLockDeviceCodesActivity_ codes) {
        // clickMenuItem fires the options-menu item; the started intent is returned unlaunched so
        // a test can keep it and pass the new screen's result back for the same request.
        shadowOf(codes).clickMenuItem(R.id.menu_item_add);
        return nextStarted(codes);
    }

    static String clipboard(Activity screen) {
        // getPrimaryClip returns null when nothing was copied, so this throws instead of returning
        // null.
        return screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static String toastText() {
        // Reads the app's own toast layout by R.id.toast_text and throws if no toast was shown
        // yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Taps the field, turns the hour and quarter wheels of the dialog it opens, and confirms. */
    static void pickTime(Activity screen, int field, int hour, int quarter) {
        screen.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The minute wheel takes a quarter index, not minutes: quarter 1 gives :15 and 2 gives
        // :30, as the at(1, 9, 15) and at(2, 10, 30) checks below show.
        turn(dialog.findViewById(R.id.hour_picker), hour);
        turn(dialog.findViewById(R.id.minute_picker), quarter);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
    }

    static void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify the listener, so the change is reported to it by
        // hand with the old and new values.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** Taps the field, picks the day that many days from today in the dialog it opens, and confirms. */
    static void pickDate(Activity screen, int field, int daysAhead) {
        screen.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // Calendar and DatePicker.updateDate both count months from 0, so the fields pass straight
        // across; the picker is found by type as the first DatePicker in the dialog's view tree.
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
    }

    /**
     * Depth-first search in child order: the view itself if it matches, else the first match among
     * its descendants, else null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Today plus daysAhead at hour:minute with seconds and milliseconds zeroed in the default time
     * zone, e.g. at(1, 9, 15) is tomorrow 09:15:00.000, so it can equal a Date built from picker
     * choices.
     */
    static Date at(int daysAhead, int hour, int minute) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    /** Taps Create and waits for the code the server made; returns it. */
    static String create(P4BtLockDeviceNewCodeActivity_ screen, ServerState.Device door) {
        screen.findViewById(R.id.deviceLockCreateCode).performClick();
        return shownCode(screen, door);
    }

    static String shownCode(P4BtLockDeviceNewCodeActivity_ screen, ServerState.Device door) {
        // The result panel turns visible once the code is shown; the text must be ten digits in
        // two groups of five, and without the space it must equal the newest code in door.codes.
        waitFor("the new code", () -> screen.findViewById(R.id.newCodeResult).getVisibility() == View.VISIBLE);
        String shown = ((TextView) screen.findViewById(R.id.newCodeResultCode)).getText().toString();
        assertTrue(shown, shown.matches("\\d{5} \\d{5}"));
        assertEquals(door.codes.get(door.codes.size() - 1).getCode(), shown.replace(" ", ""));
        return shown.replace(" ", "");
    }

    @Test
    public void listsTheCodesAndCopiesOne() {
        // The code runs from 08:00 today to 08:00 tomorrow; with the final false the list is
        // expected to show the non-repeating type label.
        server.addLockCode(door.getId(), "1234567890", at(0, 8, 0), at(1, 8, 0), false);
        P4BtLockDeviceCodesActivity_ codes = openCodes();

        RecyclerView list = codes.findViewById(R.id.deviceLockCodesList);
        waitFor("the code listed", () -> list.getChildCount() == 1);
        assertTrue(screenText(codes).contains(codes.getString(R.string.lock_code_type_non_repeating)));
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the code in two groups of five, while the neutral button copies the
        // ungrouped ten digits and shows the copied toast.
        assertEquals("12345 67890",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle(0);
        assertEquals("1234567890", clipboard(codes));
        assertEquals(codes.getString(R.string.lock_code_copied_to_clipboard), toastText());
    }

    // a one-off interval code, each of its pickers setting its own end; the list reloads with the new code
    @Test
    public void createsAOneOffCodeAndCopiesIt() {
        P4BtLockDeviceCodesActivity_ codes = openCodes();
        Intent request = addCode(codes);
        P4BtLockDeviceNewCodeActivity_ screen = launch(request);

        pickDate(screen, R.id.startDateTextView, 1);
        pickTime(screen, R.id.startTimeTextView, 9, 1);
        pickDate(screen, R.id.endDateTextView, 2);
        // The end date is tapped again only to check what its picker shows: the chosen day, which
        // as a midnight date must equal at(2, 0, 0).
        screen.findViewById(R.id.endDateTextView).performClick(); // opened again, the picker shows the chosen day
        DatePicker shown = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        assertEquals(at(2, 0, 0), new GregorianCalendar(shown.getYear(), shown.getMonth(), shown.getDayOfMonth()).getTime());
        // Dismissed without confirming, so the day picked before stays in place.
        ShadowDialog.getLatestDialog().dismiss();
        pickTime(screen, R.id.endTimeTextView, 10, 2);
        String code = create(screen, door);

        NewCodeRequestVO sent = server.lastRequest("newCode");
        assertFalse(sent.getCode().getRepeating());
        // The start comes from tomorrow's date and the 9 h, quarter 1 picks, giving 09:15; the end
        // from the two-days date and 10 h, quarter 2, giving 10:30.
        assertEquals(at(1, 9, 15), sent.getCode().getFromTime());
        assertEquals(at(2, 10, 30), sent.getCode().getToTime());
        assertEquals(BluetoothLockTest.ADDRESS, sent.getBluetoothMac());
        screen.findViewById(R.id.newCodeResultCopyButton).performClick();
        assertEquals(code, clipboard(screen));

        // The list gets the new-code screen's result code for the same request intent, with no
        // data, as when the screen returns; it must then reload and list the one new code.
        shadowOf(codes).receiveResult(request, shadowOf(screen).getResultCode(), null);
        RecyclerView list = codes.findViewById(R.id.deviceLockCodesList);
        waitFor("the new code listed", () -> list.getChildCount() == 1);
    }

    // a server errorCode on the list hides the progress overlay and shows the general error; no other screen opens
    @Test
    public void listErrorHidesTheOverlay() {
        // Only the next getCodes call fails, with errorCode DEVICE_NOT_FOUND; the wait needs both
        // the toast and the overlay gone, and no screen may be started.
        server.failNext("getCodes", "DEVICE_NOT_FOUND");
        P4BtLockDeviceCodesActivity_ codes = openCodes();
        waitFor("the error", () -> ShadowToast.getLatestToast() != null
                && codes.findViewById(R.id.progress_overlay).getVisibility() == View.GONE);
        assertEquals(codes.getString(R.string.error_message_general), toastText());
        assertNull(shadowOf(codes).getNextStartedActivity());
    }

    // a daily repeating code with its pickers; a daily window that ends before it starts is refused
    @Test
    public void createsADailyCode() {
        P4BtLockDeviceNewCodeActivity_ screen = launch(addCode(openCodes()));
        ((Spinner) screen.findViewById(R.id.lockNewCodeType)).setSelection(1);
        waitFor("the daily inputs", () -> screen.findViewById(R.id.repeatingInputs).getVisibility() == View.VISIBLE);

        pickTime(screen, R.id.repeatingStartTimeTextView, 18, 0);
        // An end of 08:00 before a start of 18:00 must be refused with the intervals toast and no
        // newCode request at all.
        pickTime(screen, R.id.repeatingEndTimeTextView, 8, 0);
        screen.findViewById(R.id.deviceLockCreateCode).performClick();
        assertEquals(screen.getString(R.string.lock_new_code_invalid_intervals_error_message), toastText());
        assertTrue(server.calls("newCode").isEmpty());

        pickDate(screen, R.id.repeatingStartDateTextView, 1);
        pickTime(screen, R.id.repeatingStartTimeTextView, 7, 1);
        // The end time is not picked again, so the 08:00 chosen for the refused attempt carries
        // into the sent end, at(7, 8, 0).
        pickDate(screen, R.id.repeatingEndDateTextView, 7);
        create(screen, door);
        NewCodeRequestVO sent = server.lastRequest("newCode");
        assertTrue(sent.getCode().getRepeating());
        assertEquals(at(1, 7, 15), sent.getCode().getFromTime());
        assertEquals(at(7, 8, 0), sent.getCode().getToTime());
    }

    // quick presets: a preset creates its code at once
    @Test
    public void quickPresetCreatesTheCodeAtOnce() {
        P4BtLockDeviceNewCodeActivity_ screen = launch(addCode(openCodes()));

        ((ViewGroup) screen.findViewById(R.id.quickCodesButtons)).getChildAt(0).performClick();
        shownCode(screen, door);
        DeviceLockCodeDTO sent = ((NewCodeRequestVO) server.lastRequest("newCode")).getCode();
        assertFalse(sent.getRepeating());
        // Integer division by 60000 truncates to whole minutes; the preset's span must come to 15
        // to 30 minutes, both ends included.
        long minutes = (sent.getToTime().getTime() - sent.getFromTime().getTime()) / 60000L;
        assertTrue(minutes + " minutes", minutes >= 15 && minutes <= 30);
    }
}
