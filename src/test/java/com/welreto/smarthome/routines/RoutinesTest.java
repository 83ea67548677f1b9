/*
 * Opens the routines list from the home drawer over two seeded tasks and drives the dialog a row
 * tap opens: its positive button starts the routine and its neutral button flips it between
 * enabled and disabled. Outcomes are read from toasts, the spinner overlay, the server's recorded
 * requests and the seeded task's own fields.
 */
package com.welreto.smarthome.routines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.HomeListsTest;
import com.welreto.smarthome.R;

import org.junit.Test;

/** Routines (drawer "Routines"): the list, start, enable and disable. */
public class RoutinesTest extends HomeListsTest {

    private HomeActivity_ home;
    private RoutinesFragmentImpl routines;
    private TaskDTO morning;

    private void openRoutines() {
        // Morning is enabled and Night disabled, so the neutral button is first tried from the
        // enabled side.
        morning = server.addTask(USER, "Morning", true);
        server.addTask(USER, "Night", false);
        home = home();
        routines = open(home, R.id.left_menu_routines, RoutinesFragmentImpl.class);
        // Night was seeded last, so its row showing means the list has loaded.
        waitForRow(routines.recyclerView, "Night");
    }

    private View spinner() {
        return routines.getView().findViewById(R.id.progress_overlay);
    }

    // the add button starts binding
    @Test
    public void listRoutines() {
        openRoutines();

        waitForRow(routines.recyclerView, "Morning");
        // With tasks present, the empty view is gone.
        assertEquals(View.GONE, routines.emptyView.getVisibility());
        routines.getView().findViewById(R.id.devices_floating_add_button).performClick();
        Intent bind = nextStarted(home);
        assertEquals(BindDeviceActivity_.class.getName(), bind.getComponent().getClassName());
    }

    // a server errorCode hides the spinner and a second start works
    @Test
    public void startRoutineAfterServerError() {
        openRoutines();
        // The next startTask answers with an errorCode; the one after succeeds.
        server.failNext("startTask", "TASK_FAILED");

        row(routines.recyclerView, "Morning").performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the failed start", () -> server.calls("startTask").size() == 1 && spinner().getVisibility() != View.VISIBLE);
        // Nothing was started on the server, and a second start from a new dialog then works.
        assertTrue(server.user(USER).startedTasks.isEmpty());

        row(routines.recyclerView, "Morning").performClick();
        Button start = dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.task_start), start.getText().toString());
        start.performClick();
        waitFor("the routine started", () -> home.getString(R.string.task_message_started).equals(lastToast()));
        assertEquals(morning.getId(), server.user(USER).startedTasks.get(0));
        // A successful start also sets Morning's last start time on the server.
        assertNotNull(morning.getLastStartTime());
        assertFalse(spinner().getVisibility() == View.VISIBLE);
    }

    // the button offers the opposite state; the list data reloads after the change
    @Test
    public void disableAndEnableRoutine() {
        openRoutines();

        row(routines.recyclerView, "Morning").performClick();
        Button toggle = dialogButton(DialogInterface.BUTTON_NEUTRAL);
        // An enabled routine offers the disable label.
        assertEquals(home.getString(R.string.task_disable), toggle.getText().toString());
        // Counted so the wait below can see the one reload of the user data that follows the
        // change.
        int before = server.calls("getUserData").size();
        toggle.performClick();
        waitFor("the routine disabled", () -> home.getString(R.string.task_message_disabled).equals(lastToast())
                && server.calls("getUserData").size() == before + 1);
        assertEquals(Boolean.FALSE, ((SetTaskEnabledRequestVO) server.lastRequest("setTaskEnabled")).getEnabled());
        assertFalse(morning.getEnabled());

        // The dialog is opened again only after the refresh layout stops refreshing, so it
        // reflects the reloaded task.
        waitFor("the reloaded list", () -> !routines.refreshLayout.isRefreshing());
        row(routines.recyclerView, "Morning").performClick();
        toggle = dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(home.getString(R.string.task_enable), toggle.getText().toString());
        toggle.performClick();
        waitFor("the routine enabled", () -> home.getString(R.string.task_message_enabled).equals(lastToast()));
        assertTrue(morning.getEnabled());
    }
}
