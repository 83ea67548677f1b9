/*
 * Covers the rooms drawer and the screens it starts: the list, creating with input checks,
 * deleting after confirmation, a room's device grid with attribute pushes, refresh after a failed
 * load, and editing, including after a drag. openRooms seeds three devices and two rooms, Kitchen
 * holding the lamp and the door sensor, then opens the list; openKitchen taps Kitchen and launches
 * the room screen from the intent it starts. Started screens are launched by hand, and results are
 * handed back with receiveResult where a test needs the caller to update. Server state is read and
 * changed under its own lock.
 */
package com.welreto.smarthome.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welreto.server.api.mobile.room.message.EditRoomRequestVO;
import com.welreto.server.api.mobile.room.message.NewRoomRequestVO;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.EditRoomActivity_;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.HomeListsTest;
import com.welreto.smarthome.NewRoomActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.RoomActivity_;
import com.welreto.smarthome.RoomsEditActivity_;
import com.welreto.smarthome.device.P2SwitchDeviceActivity_;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rooms (drawer "Rooms"): the list, new room, delete, a room's devices, refresh and edit. */
public class RoomsTest extends HomeListsTest {

    private HomeActivity_ home;
    private RoomsFragmentInjected rooms;
    /**
     * Ids of the two devices placed in Kitchen; the outlet stays outside every room.
     */
    private Long lamp;
    private Long sensor;
    private RoomDTO kitchen;

    private void openRooms() {
        lamp = server.addDevice(USER, "P2_SWITCH", "Lamp").getId();
        // The contact attribute starts at "true", which the room shows as closed.
        sensor = server.addDevice(USER, "P2_DOOR_SENSOR", "Back door").attribute("P2_DOOR_SENSOR_CONTACT", "true").getId();
        server.addDevice(USER, "P2_OUTLET", "Heater");
        kitchen = server.addRoom(USER, "Kitchen", "KITCHEN", lamp, sensor);
        server.addRoom(USER, "Office", "OFFICE");
        home = home();
        rooms = open(home, R.id.left_menu_rooms, RoomsFragmentInjected.class);
        // Office was added last, so its row showing means the list has loaded.
        waitForRow(rooms.recyclerView, "Office");
    }

    /** Taps the room in the list and opens the room screen with the intent the tap starts. */
    private RoomActivity_ openKitchen() {
        waitForRow(rooms.recyclerView, "Kitchen").performClick();
        Intent intent = nextStarted(home);
        // getLongExtra falls back to 0 when the extra is missing, so a missing roomId fails the
        // comparison.
        assertEquals(kitchen.getId().longValue(), intent.getLongExtra("roomId", 0));
        return launch(intent);
    }

    private static void clickAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list
        // scrolls first and then waits for the holder.
        list.scrollToPosition(position);
        waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listRooms() {
        openRooms();
        waitForRow(rooms.recyclerView, "Kitchen");
        // Two seeded rooms, and the rooms screen title in the action bar.
        assertEquals(2, rooms.recyclerView.getAdapter().getItemCount());
        assertEquals(home.getString(R.string.rooms_activity_title), home.getSupportActionBar().getTitle());
    }

    // a blank name and a missing icon are refused before anything is sent, a server errorCode keeps the screen
    @Test
    public void createRoom() {
        openRooms();
        menu(home, R.id.menu_item_add);
        Intent intent = nextStarted(home);
        NewRoomActivity_ create = launch(intent);
        EditText name = create.findViewById(R.id.roomName);
        String missing = create.getString(R.string.new_room_message_name_missing);

        // A name of only spaces counts as blank: submit shows the name-missing toast and sends
        // nothing.
        name.setText("   ");
        create.findViewById(R.id.new_room_submit).performClick();
        waitFor("the blank name refused", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(missing, lastToast());
        name.setText("Pantry");
        focus(create, name);
        // A real name without a chosen icon is refused too, with the same toast text, and still no
        // newRoom call is made.
        create.findViewById(R.id.new_room_submit).performClick();
        waitFor("the missing icon refused", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(missing, lastToast());
        assertTrue(server.calls("newRoom").isEmpty());

        // Icon position 1 is the one sent as image code "BEDROOM".
        clickAt(create.findViewById(R.id.roomsGrid), 1);
        server.failNext("newRoom", "SOME_ERROR");
        create.findViewById(R.id.new_room_submit).performClick();
        View spinner = create.findViewById(R.id.progress_overlay);
        // The failed create shows a toast reading "error", hides the spinner and keeps the screen
        // open, so the same input can be sent again.
        waitFor("the failed create", () -> "error".equals(lastToast()) && spinner.getVisibility() != View.VISIBLE);
        assertFalse(create.isFinishing());
        create.findViewById(R.id.new_room_submit).performClick();
        waitFor("the room created", create::isFinishing);
        NewRoomRequestVO sent = server.lastRequest("newRoom");
        assertEquals("Pantry", sent.getName());
        assertEquals("BEDROOM", sent.getImageCode());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Handing RESULT_OK back to home makes the list show Pantry.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        waitForRow(rooms.recyclerView, "Pantry");
    }

    @Test
    public void deleteRoomAfterConfirmation() {
        openRooms();
        menu(home, R.id.menu_item_edit);
        RoomsEditActivity_ edit = launch(nextStarted(home));
        RecyclerView list = edit.findViewById(R.id.roomsGrid);

        waitForRow(list, "Office").findViewById(R.id.deleteIcon).performClick();
        // The delete icon only asks; confirm() accepts the dialog, and only then is the room
        // deleted.
        assertTrue(server.calls("deleteRoom").isEmpty());
        confirm();

        waitFor("Office gone from the list", () -> row(list, "Office") == null && row(list, "Kitchen") != null);
        assertEquals(edit.getString(R.string.rooms_edit_delete_success), lastToast());
        // The server keeps only Kitchen.
        assertEquals(Collections.singletonList("Kitchen"), roomNames());
    }

    // the room's devices, redrawn when a pushed attribute changes (a device tap runs the switch)
    @Test
    public void roomShowsItsDevices() {
        openRooms();
        RoomActivity_ room = openKitchen();
        RecyclerView list = room.findViewById(R.id.roomDevicesGrid);

        waitForRow(list, "Lamp");
        waitForRow(list, "Back door");
        // Heater belongs to no room, so Kitchen does not list it.
        assertNull(row(list, "Heater"));
        assertEquals("Kitchen", room.getSupportActionBar().getTitle());
        waitForRow(list, room.getString(R.string.device_door_sensor_status_closed));
        // An ATTRIBUTE_CHANGED push setting the contact to "false" redraws the sensor's row as
        // open.
        push("command", "ATTRIBUTE_CHANGED", "deviceId", sensor.toString(),
                "attrName", "P2_DOOR_SENSOR_CONTACT", "attrValue", "false");
        waitForRow(list, room.getString(R.string.device_door_sensor_status_open));

        row(list, "Lamp").performClick();
        Intent started = nextStarted(room);
        // Tapping the switch starts its device screen with the device in the "device" extra.
        assertEquals(P2SwitchDeviceActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(lamp, ((UserDeviceDTO) started.getSerializableExtra("device")).getDevice().getId());
    }

    // a server errorCode hides the spinner and a later refresh works
    @Test
    public void refreshRoomAfterServerError() {
        openRooms();
        RoomActivity_ room = openKitchen();
        RecyclerView list = room.findViewById(R.id.roomDevicesGrid);
        View spinner = room.findViewById(R.id.progress_overlay);
        waitForRow(list, "Lamp");
        // Fridge is added to the server and to Kitchen's device ids directly, under the state
        // lock, so only a reload can show it.
        Long heater = server.addDevice(USER, "P2_OUTLET", "Fridge").getId();
        synchronized (server.getState()) {
            kitchen.getDeviceIds().add(heater);
        }

        // With one failed getUserData the refresh raises the call count by one, hides the spinner
        // and leaves Fridge out.
        server.failNext("getUserData", "SOME_ERROR");
        int before = server.calls("getUserData").size();
        menu(room, R.id.menu_item_refresh);
        waitFor("the failed refresh", () -> server.calls("getUserData").size() == before + 1
                && spinner.getVisibility() != View.VISIBLE);
        assertNull(row(list, "Fridge"));

        // The next refresh succeeds and shows Fridge.
        menu(room, R.id.menu_item_refresh);
        waitForRow(list, "Fridge");
        waitFor("the spinner hidden", () -> spinner.getVisibility() != View.VISIBLE);
    }

    // icon and devices changed without touching the name (nothing has focus: targetSdk 28 gives none
    // in touch mode), a server errorCode keeps the screen, a blank name is refused, then renamed and saved
    @Test
    public void editRoom() {
        openRooms();
        RoomActivity_ room = openKitchen();
        menu(room, R.id.menu_item_edit);
        Intent intent = nextStarted(room);
        EditRoomActivity_ edit = launch(intent);
        EditText name = edit.findViewById(R.id.editRoomName);
        RecyclerView devices = edit.findViewById(R.id.deviceInRoomList);
        View save = edit.findViewById(R.id.editRoomSubmit);
        assertEquals("Kitchen", name.getText().toString());

        // Opens the icon grid; after picking position 1 ("BEDROOM") the device list is visible
        // again.
        edit.findViewById(R.id.changeRoomIcon).performClick();
        RecyclerView icons = edit.findViewById(R.id.roomIconsGrid);
        assertEquals(View.VISIBLE, icons.getVisibility());
        clickAt(icons, 1);
        assertEquals(View.VISIBLE, devices.getVisibility());
        waitForRow(devices, "Back door").findViewById(R.id.removeIcon).performClick();
        waitFor("Back door removed", () -> row(devices, "Back door") == null);
        // Removing a device sends nothing; changes go out on save.
        assertTrue(server.calls("editRoom").isEmpty());
        server.failNext("editRoom", "SOME_ERROR");
        save.performClick();
        View spinner = edit.findViewById(R.id.progress_overlay);
        waitFor("the failed edit", () -> server.calls("editRoom").size() == 1 && spinner.getVisibility() != View.VISIBLE);
        // The failed save keeps the screen open with its changes.
        assertFalse(edit.isFinishing());

        // Unlike the first save, this one runs with the name field focused.
        focus(edit, name);
        name.setText(" ");
        save.performClick();
        // A one-space name is refused with this toast.
        assertEquals("room name is missing", lastToast());
        name.setText("Big kitchen");
        save.performClick();

        waitFor("the edit screen closed", edit::isFinishing);
        // The request carries the new name, the icon from position 1 and only the lamp, since Back
        // door was removed.
        EditRoomRequestVO sent = server.lastRequest("editRoom");
        assertEquals("Big kitchen", sent.getName());
        assertEquals("BEDROOM", sent.getImageCode());
        assertEquals(Arrays.asList(lamp), sent.getDeviceIds());
        // Even with RESULT_CANCELED handed back, the room screen shows the new name and no longer
        // lists Back door.
        shadowOf(room).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("Big kitchen", room.getSupportActionBar().getTitle());
        waitFor("Back door gone from the room", () -> row(room.findViewById(R.id.roomDevicesGrid), "Back door") == null);
    }

    // after a drag, the remove icon takes out the device it sits on, not the one now at its old place
    @Test
    public void removeAfterDrag() throws Exception {
        openRooms();
        RoomActivity_ room = openKitchen();
        menu(room, R.id.menu_item_edit);
        EditRoomActivity_ edit = launch(nextStarted(room));
        RecyclerView devices = edit.findViewById(R.id.deviceInRoomList);
        waitForRow(devices, "Back door");

        // onMove takes the row at position 0 to position 1; the remove icon is then found by the
        // name Lamp, so the saved list has to keep only the sensor.
        dragged(devices).onMove(devices, devices.findViewHolderForAdapterPosition(0), devices.findViewHolderForAdapterPosition(1));
        row(devices, "Lamp").findViewById(R.id.removeIcon).performClick();
        waitFor("Lamp removed", () -> row(devices, "Lamp") == null && row(devices, "Back door") != null);
        edit.findViewById(R.id.editRoomSubmit).performClick();
        waitFor("the edit screen closed", edit::isFinishing);
        assertEquals(Arrays.asList(sensor), ((EditRoomRequestVO) server.lastRequest("editRoom")).getDeviceIds());
    }

    private java.util.List<String> roomNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads the names under the state lock, the same one refreshRoomAfterServerError takes
        // when changing a room.
        synchronized (server.getState()) {
            for (RoomDTO room : server.user(USER).rooms) {
                names.add(room.getName());
            }
        }
        return names;
    }
}
