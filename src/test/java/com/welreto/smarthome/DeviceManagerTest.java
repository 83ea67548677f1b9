package com.welreto.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.message.SaveManagedDeviceRequestVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.devicestore.UserDataRepository;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The device manager (drawer "Device manager"): list, rename, share, unshare, unbind. */
public class DeviceManagerTest extends HomeListsTest {

    /**
     * Set by openManager, which each test calls first; detailsIntent is set by details and is the
     * request that receiveResult answers.
     */
    private HomeActivity_ home;
    private DeviceManagerActivity_ manager;
    private RecyclerView list;
    private Intent detailsIntent;
    /**
     * Id of the shared switch, used to look it up on the server and in the app's repository.
     */
    private Long lamp;

    private void openManager() {
        // Bob is a known user who has no share yet, for shareChecksUserName; carol already holds
        // the lamp's share.
        server.addUser("bob@example.com", "secret456");
        server.addUser("carol@example.com", "secret789");
        lamp = server.addDevice(USER, "P2_SWITCH", "Lamp").shareWith("carol@example.com").getId();
        server.addCamera(USER, "P5_CAMERA", "Porch");
        home = home();
        // The drawer click only starts an intent; launch builds the manager from it, with no keep,
        // so it is not closed at the end.
        home.findViewById(R.id.left_menu_device_manager).performClick();
        Intent intent = nextStarted(home);
        manager = launch(intent);
        list = manager.findViewById(R.id.deviceManagerList);
        // Porch is the camera; its row shows the first load has arrived.
        waitForRow(list, "Porch");
    }

    /** Taps the device in the manager's list and opens its details with the intent the tap starts. */
    private DeviceManagerDetailsActivity_ details(String name) {
        // The row must be shown before it can be tapped, hence the wait.
        waitForRow(list, name).performClick();
        detailsIntent = nextStarted(manager);
        return launch(detailsIntent);
    }

    /**
     * A successful save finishes the details screen. A save expected to fail is clicked directly
     * instead, because this wait would time out.
     */
    private static void save(DeviceManagerDetailsActivity_ details) {
        details.findViewById(R.id.device_manager_details_save_button).performClick();
        waitFor("the details saved", details::isFinishing);
    }

    // add starts binding; a server errorCode hides the spinner and a later refresh works
    @Test
    public void listDevicesAndRefreshAfterServerError() {
        openManager();
        waitForRow(list, "Lamp");
        View spinner = manager.findViewById(R.id.progress_overlay);
        server.addDevice(USER, "P2_OUTLET", "Kettle");

        // failNext affects only the next getUserData, so the second refresh succeeds. Kettle was
        // added after the first load, so only a successful reload shows it.
        server.failNext("getUserData", "SOME_ERROR");
        // Counting from the current number of calls ties the wait to exactly this refresh.
        int before = server.calls("getUserData").size();
        menu(manager, R.id.menu_item_refresh);
        waitFor("the failed refresh", () -> server.calls("getUserData").size() == before + 1
                && spinner.getVisibility() != View.VISIBLE);
        assertNull(row(list, "Kettle"));
        menu(manager, R.id.menu_item_refresh);
        waitForRow(list, "Kettle");
        waitFor("the spinner hidden", () -> spinner.getVisibility() != View.VISIBLE);

        // The bind screen's result 315 makes the manager reload; Heater was added on the server
        // meanwhile, so its row proves the reload.
        menu(manager, R.id.menu_item_add);
        Intent bind = nextStarted(manager);
        assertEquals(BindDeviceActivity_.class.getName(), bind.getComponent().getClassName());
        server.addDevice(USER, "P2_OUTLET", "Heater");
        shadowOf(manager).receiveResult(bind, 315, null);
        waitForRow(list, "Heater");
    }

    // the new name is saved (a server errorCode keeps the screen), result 310 reloads the list
    @Test
    public void renameDevice() {
        openManager();
        DeviceManagerDetailsActivity_ details = details("Lamp");
        EditText name = details.findViewById(R.id.deviceName);
        assertEquals("Lamp", name.getText().toString());

        name.setText("Desk lamp");
        server.failNext("saveManagedDevice", "SOME_ERROR");
        details.findViewById(R.id.device_manager_details_save_button).performClick();
        View spinner = details.findViewById(R.id.progress_overlay);
        // A hidden spinner with one call means the error was handled, and the screen stays open.
        waitFor("the failed save", () -> server.calls("saveManagedDevice").size() == 1 && spinner.getVisibility() != View.VISIBLE);
        assertFalse(details.isFinishing());
        save(details);
        SaveManagedDeviceRequestVO sent = server.lastRequest("saveManagedDevice");
        assertEquals(lamp, sent.getDeviceId());
        assertEquals("Desk lamp", sent.getName());
        // The request carries the whole share list, so the untouched share to carol is sent again.
        assertEquals(Collections.singletonList("carol@example.com"), sent.getShares());
        assertEquals("Desk lamp", server.device(lamp).vo.getName());
        assertEquals(310, shadowOf(details).getResultCode());
        assertEquals(details.getString(R.string.device_details_save), lastToast());

        // The manager reloads on 310, passing along the details' result intent as the platform
        // would.
        shadowOf(manager).receiveResult(detailsIntent, 310, shadowOf(details).getResultIntent());
        waitForRow(list, "Desk lamp");
    }

    // a known user name is checked and shared; an unknown one is refused, the user's own is ignored
    @Test
    public void shareChecksUserName() {
        openManager();
        DeviceManagerDetailsActivity_ details = details("Lamp");
        EditText input = details.findViewById(R.id.grantsInput);
        RecyclerView shares = details.findViewById(R.id.deviceManagerGrantsList);
        View add = details.findViewById(R.id.grantsAddButton);

        input.setText("nobody@example.com");
        add.performClick();
        waitFor("the unknown name refused",
                () -> details.getString(R.string.device_manager_grants_message_username_not_found).equals(lastToast()));
        // Nothing on screen changes for the user's own name, so settle stands in for a wait. One
        // checkUsername call and one toast show that no second check and no new toast followed.
        input.setText(USER);
        add.performClick();
        settle(200);
        assertEquals(1, server.calls("checkUsername").size());
        assertEquals(1, ShadowToast.shownToastCount());

        input.setText("bob@example.com");
        add.performClick();
        waitForRow(shares, "bob@example.com");
        // A successful add clears the field.
        assertEquals("", input.getText().toString());
        save(details);
        // New shares follow the existing ones in the saved list.
        assertEquals(Arrays.asList("carol@example.com", "bob@example.com"), server.device(lamp).shares);
    }

    @Test
    public void unshareDevice() {
        openManager();
        DeviceManagerDetailsActivity_ details = details("Lamp");
        RecyclerView shares = details.findViewById(R.id.deviceManagerGrantsList);

        waitForRow(shares, "carol@example.com").findViewById(R.id.removeIcon).performClick();
        waitFor("carol gone from the list", () -> row(shares, "carol@example.com") == null);
        // Removal changes only the screen's list until save; the server still has carol.
        assertEquals(Collections.singletonList("carol@example.com"), server.device(lamp).shares);
        save(details);
        assertTrue(server.device(lamp).shares.isEmpty());
    }

    // unbind only after confirmation; a server errorCode keeps the screen; result 305 drops the device
    @Test
    public void unbindAfterConfirmation() {
        openManager();
        DeviceManagerDetailsActivity_ details = details("Lamp");
        View unbind = details.findViewById(R.id.unbind_button);
        View spinner = details.findViewById(R.id.progress_overlay);

        unbind.performClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button sends nothing and shows nothing, so there is no state to wait for.
        settle(100);
        assertTrue(server.calls("unbindDevice").isEmpty());

        server.failNext("unbindDevice", "SOME_ERROR");
        unbind.performClick();
        confirm();
        // The failed unbind shows the toast "Error" and hides the spinner.
        waitFor("the failed unbind", () -> "Error".equals(lastToast()) && spinner.getVisibility() != View.VISIBLE);
        assertFalse(details.isFinishing());

        unbind.performClick();
        confirm();
        waitFor("the details closed", details::isFinishing);
        assertEquals(305, shadowOf(details).getResultCode());
        // The server clears the owner and the app's repository drops the device before the manager
        // gets result 305.
        assertNull(server.device(lamp).owner);
        assertNull(UserDataRepository.getInstance(home).findDevice(lamp));
        shadowOf(manager).receiveResult(detailsIntent, 305, null);
        // Requiring Porch as well keeps an empty or still-loading list from passing.
        waitFor("Lamp gone from the list", () -> row(list, "Lamp") == null && row(list, "Porch") != null);
    }
}
