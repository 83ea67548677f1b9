package com.welreto.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.welreto.smarthome.DeviceDetailsActivity_;
import com.welreto.smarthome.DeviceManagerDetailsActivity_;
import com.welreto.smarthome.R;
import com.welreto.standin.ServerState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Renaming and unbinding a device from its screen's menu, against the stand-in server. */
public class DeviceDetailsTest extends DeviceScreens {

    // the device screen's menu "edit" opens the device manager's details; what it saves or unbinds comes back
    @Test
    public void editFromTheDeviceScreenRenamesAndUnbinds() {
        ServerState.Device hall = device("P2_SWITCH", "Hall").attribute("P2_SWITCH_PORT_1", "false");
        DeviceBaseActivity screen = open(hall);
        // The edit menu item starts the device manager's details; the captured intent is reused
        // for both launches below and for handing results back to this same screen.
        shadowOf(screen).clickMenuItem(R.id.menu_item_edit);
        Intent edit = nextStarted(screen);

        DeviceManagerDetailsActivity_ details = launchCopy(edit);
        ((EditText) details.findViewById(R.id.deviceName)).setText("Hallway");
        details.findViewById(R.id.device_manager_details_save_button).performClick();
        waitFor("saved", details::isFinishing);
        // The seeded server record is checked before the device screen, so a failure here means
        // the save never reached the server, not that the screen missed the result.
        assertEquals("Hallway", hall.vo.getName());
        // Results are not routed between these activities on their own under Robolectric, so the
        // details' result code and intent are passed back by hand against the intent that started
        // it, and the title must then show the new name.
        shadowOf(screen).receiveResult(edit, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("Hallway", title(screen));

        // A second launch of the same intent gives a fresh details screen, since the first one
        // finished after saving.
        details = launchCopy(edit);
        details.findViewById(R.id.unbind_button).performClick();
        confirm();
        DeviceManagerDetailsActivity_ unbinding = details;
        waitFor("unbound", unbinding::isFinishing);
        // Unbinding clears the owner on the server record; the result is then handed back with no
        // intent, and the device screen must finish because its device is gone.
        assertNull(hall.owner);
        shadowOf(screen).receiveResult(edit, shadowOf(details).getResultCode(), null);
        assertTrue(screen.isFinishing());
    }

    // J10b: a camera's row opens its screen, whose menu "details" opens this one
    @Test
    public void detailsScreenRenamesAndUnbindsAfterConfirmation() {
        // The camera is added with addCamera rather than device(), and its screen is expected to
        // offer the details menu item clicked next.
        ServerState.Device cam = server.addCamera(USER, "P3_IP_CAMERA", "Porch");
        Activity camera = open(cam);
        shadowOf(camera).clickMenuItem(R.id.menu_item_details);
        Intent details = nextStarted(camera);

        DeviceDetailsActivity_ screen = launchCopy(details);
        EditText name = screen.findViewById(R.id.deviceName);
        assertEquals("Porch", name.getText().toString());
        name.setText("Garden");
        screen.findViewById(R.id.saveButton).performClick();
        waitFor("saved", screen::isFinishing);
        assertEquals("Garden", cam.vo.getName());
        // Both the server record and the app's cache entry must carry the new name.
        assertEquals("Garden", cache().findDevice(cam.getId()).getDevice().getName());
        // The save and the unbind each end with their own result code for the starting screen, 100
        // here and 305 after the unbind below.
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("The device has been saved.", toast());

        screen = launchCopy(details);
        screen.findViewById(R.id.unbind_button).performClick();
        confirm();
        DeviceDetailsActivity_ unbinding = screen;
        waitFor("unbound", unbinding::isFinishing);
        assertNull(cam.owner);
        // After unbinding, the device is gone from the cache as well, so findDevice returns null.
        assertNull(cache().findDevice(cam.getId()));
        assertEquals(305, shadowOf(screen).getResultCode());
    }

    // J10b's errors: a refused save or unbind leaves the screen usable, the device kept, and tells of the refused unbind
    @Test
    public void detailsScreenErrorsHideTheSpinner() {
        ServerState.Device cam = server.addCamera(USER, "P3_IP_CAMERA", "Porch");
        Activity camera = open(cam);
        shadowOf(camera).clickMenuItem(R.id.menu_item_details);
        DeviceDetailsActivity_ screen = launchCopy(nextStarted(camera));
        // The overlay is looked up once; both refused paths below must leave it GONE.
        View overlay = screen.findViewById(R.id.progress_overlay);

        // failNext makes the next editDevice call answer with an error code; the unbind gets its
        // own failNext later.
        server.failNext("editDevice", "DEVICE_NOT_FOUND");
        ((EditText) screen.findViewById(R.id.deviceName)).setText("Garden");
        screen.findViewById(R.id.saveButton).performClick();
        // Waiting on both the single call and the hidden overlay shows the refusal was answered
        // and the screen left its loading state.
        waitFor("refused save", () -> server.calls("editDevice").size() == 1 && overlay.getVisibility() == View.GONE);
        // The cache keeps the old name because the server refused the new one.
        assertEquals("Porch", cache().findDevice(cam.getId()).getDevice().getName());

        server.failNext("unbindDevice", "DEVICE_NOT_FOUND");
        screen.findViewById(R.id.unbind_button).performClick();
        confirm();
        // Only the refused unbind is expected to show the "Error" toast; the refused save is
        // checked just for its hidden overlay.
        waitFor("refused unbind", () -> "Error".equals(toast()) && overlay.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());
        assertEquals(cam.getId(), cache().findDevice(cam.getId()).getDevice().getId());
    }

    /** Answers the unbind confirmation with its positive button; nothing is sent before that. */
    private void confirm() {
        // The latest dialog is taken to be the unbind confirmation opened by the tap just before
        // this call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // settle(100) gives background work time to run, so the empty-call check below would catch
        // an unbind sent before the positive button was pressed.
        settle(100);
        assertTrue(server.calls("unbindDevice").isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
