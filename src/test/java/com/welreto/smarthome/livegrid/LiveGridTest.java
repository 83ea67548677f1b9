/*
 * Drives the home screen's live-grid pages against the test server. Each test seeds a user,
 * cameras and grids on the server, opens the drawer item, then taps through tiles, menus and the
 * create, edit and chooser screens. A screen started for a result is launched by next, which
 * records its request in started; returnResult later hands the closing screen's result back under
 * that request, so the two are used in pairs. A tile asks for its stream only after surfaceCreated
 * fakes its surface, and the assertions then read the relay's clients and the grids the server
 * saved.
 */
package com.welreto.smarthome.livegrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.DeviceWrapperActivity_;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.R;
import com.welreto.standin.ServerState;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The live grids of the home drawer: view, create, edit, delete, choose a camera, open. */
public class LiveGridTest extends AppTest {

    /**
     * The one account every test seeds and signs in as; grids and cameras are added under it.
     */
    private static final String USER = "anna@example.com";

    /**
     * The "Porch" camera added before each test; most grids put it in their first slot.
     */
    private ServerState.Device cam;
    /**
     * Kept so a test can pause and resume the home screen, which stops and restarts the tile
     * streams.
     */
    private ActivityController<HomeActivity_> controller;
    private HomeActivity_ home;
    /** The last activity started for a result, and its request. */
    private ShadowActivity.IntentForResult started;

    /**
     * Runs before each test, so every test starts with the user and the Porch camera on the
     * server; anything else a test needs it adds before calling openGrids.
     */
    @Before
    public void addCamera() {
        server.addUser(USER, "secret123", "CLOUD");
        cam = server.addCamera(USER, "P3_IP_CAMERA", "Porch");
    }

    /** Home, drawer "Live grid". */
    private void openGrids() {
        // The session is stored before the activity is built, because setup() carries the activity
        // through create, start and resume in one call.
        storeSession(USER);
        controller = Robolectric.buildActivity(HomeActivity_.class,
                HomeActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup();
        keep(controller);
        home = controller.get();
        // The click swaps the fragment; the wait passes only once the fragment is a
        // LiveGridListFragment and has a view, since tile lookups search that view.
        home.findViewById(R.id.left_menu_livegrid).performClick();
        waitFor("the live grid screen", () -> home.getCurrentFragment() instanceof LiveGridListFragment
                && home.getCurrentFragment().getView() != null);
    }

    /**
     * Can be null until the grid fragment's view is attached, which is why callers check for null
     * before counting children.
     */
    private RecyclerView grid() {
        return home.findViewById(R.id.liveGrid);
    }

    /** The grid's tile at the position, once the page shows it. */
    private DeviceStreamView tile(int position) {
        // getChildAt counts the views laid out, so it matches the adapter position only while the
        // grid starts at its first tile; the wait makes sure a view exists at that index, e.g.
        // tile(5) waits for six children.
        waitFor("tile " + position, () -> grid() != null && grid().getChildCount() > position);
        return (DeviceStreamView) grid().getChildAt(position);
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.devices_list_item_name)).getText().toString();
    }

    private static boolean shown(View tile, int id) {
        return tile.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Robolectric gives a SurfaceView no surface of its own: tell the tile it has one. */
    private static void surfaceCreated(View tile) {
        SurfaceView surface = tile.findViewById(R.id.videoSurface);
        // The tile registers SurfaceHolder callbacks on its video surface; calling surfaceCreated
        // on each is what lets it ask for a stream here, so a test that skips this sees no relay
        // client.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /** The screen the activity started for a result, launched. */
    private <T extends Activity> T next(Activity from, int requestCode) {
        // The assignment inside the lambda keeps the intent and request for returnResult;
        // getNextStartedActivityForResult also takes each start off Robolectric's list, so each
        // call sees a new one.
        waitFor("a screen started for a result", () -> (started = shadowOf(from).getNextStartedActivityForResult()) != null);
        // Only the low 16 bits are compared, which is where the support library leaves the request
        // code of a screen started from a fragment: for example 0x10073 & 0xffff gives 115.
        assertEquals(requestCode, started.requestCode & 0xffff);
        return open(started.intent);
    }

    /** The finished screen's result, handed back to the screen that started it. */
    private void returnResult(Activity from, Activity to, int resultCode) {
        // Waits for the screen to finish before reading the result code and intent it left; these
        // go to the given screen under started.intent, the request recorded by the latest next
        // call.
        waitFor("the screen closing", from::isFinishing);
        assertEquals(resultCode, shadowOf(from).getResultCode());
        shadowOf(to).receiveResult(started.intent, resultCode, shadowOf(from).getResultIntent());
    }

    private LiveGridDTO savedGrid() {
        // Asserts exactly one grid on the server, so after a delete it also proves that only the
        // other grid remains.
        List<LiveGridDTO> grids = server.user(USER).liveGrids;
        assertEquals(1, grids.size());
        return grids.get(0);
    }

    private static Long deviceAt(LiveGridDTO grid, int position) {
        // Linear search by slot position; the result is null when no element sits at that position
        // or its device id is null. For "Front" built with (cam, null), position 0 gives the Porch
        // id and position 1 gives null.
        for (DashboardElementDTO element : grid.getElements()) {
            if (element.getPosition() == position) {
                return element.getDeviceId();
            }
        }
        return null;
    }

    // each tile streams through getStream and the relay; the page stops them when paused and streams again on resume
    @Test
    public void viewGridStreamsWhileThePageShows() {
        // "Front" gets one camera and one empty slot: tile 0 shows Porch and tile 1 the
        // not-assigned indicator.
        server.addLiveGrid(USER, "Front", 1, 2, cam.getId(), null);
        openGrids();
        DeviceStreamView tile = tile(0);
        assertEquals("Porch", name(tile));
        assertTrue(shown(tile(1), R.id.notAssignedIndicator));

        surfaceCreated(tile);
        // The loading bar hides once video flows, and by then the relay has one client, for the
        // Porch camera.
        waitFor("the tile streaming", () -> server.getRelay().getClients().size() == 1 && !shown(tile, R.id.videoLoadingProgressBar));
        assertEquals(cam.getId().longValue(), server.getRelay().getClients().get(0).deviceId);
        assertEquals(1, server.getRelay().getClients().get(0).id);

        // Pausing removes every tile and closes the relay connection. After resume the relay's
        // client list still holds the closed client, so it reaches two while open connections is
        // back at one; the new tile 0 is a fresh view, so its surface is faked again.
        controller.pause();
        waitFor("the tiles gone and the stream closed", () -> grid().getChildCount() == 0 && server.getRelay().getOpenConnections() == 0);
        controller.resume();
        surfaceCreated(tile(0));
        waitFor("streaming again", () -> server.getRelay().getClients().size() == 2 && server.getRelay().getOpenConnections() == 1);
    }

    // an offline camera shows offline and asks for no stream; a getStream errorCode and a cut stream show the error
    @Test
    public void tilesShowOfflineAndStreamErrors() {
        // Three tiles in order: Gate offline, Yard whose stream request is made to fail, then
        // Porch.
        ServerState.Device offline = server.addCamera(USER, "P3_IP_CAMERA", "Gate").status(NetworkConnectionStatus.OFFLINE);
        ServerState.Device failing = server.addCamera(USER, "P1_NVR_CAMERA", "Yard");
        server.addLiveGrid(USER, "Front", 1, 3, offline.getId(), failing.getId(), cam.getId());
        openGrids();

        surfaceCreated(tile(0));
        // The offline tile shows its icon as soon as its surface exists and makes no getStream
        // call, which is why the count below is two, not three.
        assertTrue(shown(tile(0), R.id.offlineIcon));
        // failNext makes the next getStream answer with an errorCode, so Yard's request fails and
        // Porch's later one succeeds.
        server.failNext("getStream", "SOME_ERROR");
        surfaceCreated(tile(1));
        waitFor("the error text", () -> shown(tile(1), R.id.errorText) && !shown(tile(1), R.id.videoLoadingProgressBar));

        surfaceCreated(tile(2));
        waitFor("the tile streaming", () -> server.getRelay().getClients().size() == 1 && !shown(tile(2), R.id.videoLoadingProgressBar));
        assertEquals(2, server.calls("getStream").size());
        assertTrue(!shown(tile(2), R.id.errorText));
        // Stopping the relay cuts the live stream, and the tile has to turn the closed connection
        // into its error text.
        server.getRelay().stop();
        waitFor("the error text after the relay closed", () -> shown(tile(2), R.id.errorText));
    }

    // with no grids, the message opens the create screen; the new grid comes back as a page
    @Test
    public void createGrid() {
        // No grids are seeded, so the page shows only the no-grids message, which is tappable.
        openGrids();
        View message = home.findViewById(R.id.liveGridNoGridsMessage);
        waitFor("the no-grids message", () -> message.getVisibility() == View.VISIBLE);
        message.performClick();
        LiveGridCreateActivity_ create = next(home, 115);

        ((TextView) create.findViewById(R.id.liveGridName)).setText("Garden");
        ((Spinner) create.findViewById(R.id.liveGridLayoutSpinner)).setSelection(2);
        // Spinner entry 2 gives a grid 2 wide and 3 high, as the saved DTO shows below.
        create.findViewById(R.id.createButton).performClick();
        returnResult(create, home, 335);

        LiveGridDTO grid = savedGrid();
        assertEquals("Garden", grid.getName());
        assertEquals(2, grid.getWidth().intValue());
        assertEquals(3, grid.getHeight().intValue());
        // 2 by 3 makes six tiles, so index 5 is the last one; once a page exists the no-grids
        // message is gone.
        tile(5);
        assertEquals(View.GONE, message.getVisibility());
    }

    // edit and choose from the editor: rename, resize, clear a slot, choose a camera for an empty one (select only)
    @Test
    public void editGrid() {
        ServerState.Device gate = server.addCamera(USER, "P3_IP_CAMERA", "Gate");
        server.addLiveGrid(USER, "Front", 1, 2, cam.getId(), null);
        openGrids();
        tile(0);
        // clickMenuItem runs the activity's menu handling directly, without showing the menu.
        shadowOf(home).clickMenuItem(R.id.menu_item_edit);
        LiveGridEditActivity_ edit = next(home, 120);

        ((TextView) edit.findViewById(R.id.liveGridName)).setText("Back");
        ((Spinner) edit.findViewById(R.id.liveGridLayoutSpinner)).setSelection(1);
        // With spinner entry 1 the saved grid is 3 high and the page later shows three tiles; the
        // editor still lists the two existing slots.
        RecyclerView slots = edit.findViewById(R.id.liveGridEdit);
        waitFor("the slots", () -> slots.getChildCount() == 2);
        // Tapping the filled slot 0 clears it in the editor; the wait for no pending adapter
        // updates and no requested layout lets the list rebind before slot 1 is tapped.
        slots.getChildAt(0).performClick();
        waitFor("the slot cleared", () -> !slots.hasPendingAdapterUpdates() && !slots.isLayoutRequested());
        // Slot 1 is empty, so tapping it opens the chooser.
        slots.getChildAt(1).performClick();
        LiveGridChooseCameraActivity_ choose = next(edit, 125);
        RecyclerView cameras = choose.findViewById(R.id.roomAddDevicesList);
        // Porch is offered again now that slot 0 no longer holds it, so two cameras are listed;
        // the second row is Gate.
        waitFor("the cameras", () -> cameras.getChildCount() == 2);
        cameras.getChildAt(1).performClick();
        // The chooser only selects: nothing is saved until the editor's save, which the single
        // saveLiveGrid call below confirms.
        returnResult(choose, edit, 340);

        edit.findViewById(R.id.saveButton).performClick();
        returnResult(edit, home, 330);
        assertEquals(1, server.calls("saveLiveGrid").size());
        LiveGridDTO grid = savedGrid();
        assertEquals("Back", grid.getName());
        assertEquals(3, grid.getHeight().intValue());
        // Slot 0 was cleared and slot 1 now holds Gate.
        assertNull(deviceAt(grid, 0));
        assertEquals(gate.getId(), deviceAt(grid, 1));
        // The home page reloads with three tiles, Gate at position 1.
        waitFor("the grid shown again", () -> grid() != null && grid().getChildCount() == 3 && "Gate".equals(name(tile(1))));
    }

    // delete only after the confirmation; the other grid shows then
    @Test
    public void deleteGridAfterConfirmation() {
        ServerState.Device gate = server.addCamera(USER, "P3_IP_CAMERA", "Gate");
        server.addLiveGrid(USER, "Front", 1, 2, cam.getId(), null);
        LiveGridDTO back = server.addLiveGrid(USER, "Back", 1, 2, gate.getId(), null);
        openGrids();
        tile(0);
        shadowOf(home).clickMenuItem(R.id.menu_item_edit);
        LiveGridEditActivity_ edit = next(home, 120);

        shadowOf(edit).clickMenuItem(R.id.menu_item_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button dismisses the dialog; settle leaves time for a request to go out,
        // and none may.
        settle(200);
        assertEquals(0, server.calls("deleteLiveGrid").size());

        shadowOf(edit).clickMenuItem(R.id.menu_item_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the edit screen closes; "Back" is the one grid savedGrid
        // finds, and its Gate camera fills the first tile.
        returnResult(edit, home, 325);
        assertEquals(back, savedGrid());
        waitFor("the other grid's camera", () -> "Gate".equals(name(tile(0))));
    }

    // an empty tile opens the chooser (cameras not yet placed, no doorbells); the choice is saved once
    @Test
    public void chooseCameraForEmptySlot() {
        // Four devices, but the chooser offers one: Porch is already placed, and the doorbell and
        // the switch are left out, leaving the P5_CAMERA Gate.
        ServerState.Device gate = server.addCamera(USER, "P5_CAMERA", "Gate");
        server.addCamera(USER, "P5_DOORBELL", "Door");
        server.addDevice(USER, "P2_SWITCH", "Lamp");
        server.addLiveGrid(USER, "Front", 1, 2, cam.getId(), null);
        openGrids();
        tile(1).performClick();
        LiveGridChooseCameraActivity_ choose = next(home, 125);

        RecyclerView cameras = choose.findViewById(R.id.roomAddDevicesList);
        waitFor("the cameras", () -> cameras.getChildCount() == 1);
        cameras.getChildAt(0).performClick();
        // Choosing from a tile on the page saves the grid at once, unlike choosing from the
        // editor.
        returnResult(choose, home, 335);
        assertEquals(1, server.calls("saveLiveGrid").size());
        assertEquals(gate.getId(), deviceAt(savedGrid(), 1));
        waitFor("the chosen camera on the page", () -> "Gate".equals(name(tile(1))));
    }

    // a filled tile opens that camera's live view
    @Test
    public void tapTileOpensCamera() {
        server.addLiveGrid(USER, "Front", 1, 2, cam.getId(), null);
        openGrids();
        tile(0).performClick();
        // The camera screen is started for a result with request code 0; its intent carries the
        // device and its action bar shows the camera name.
        DeviceWrapperActivity_ wrapper = next(home, 0);
        assertEquals(cam.getId(), ((UserDeviceDTO) wrapper.getIntent().getSerializableExtra("device")).getDevice().getId());
        assertEquals("Porch", wrapper.getSupportActionBar().getTitle());
    }

    // back on the live grid from another drawer item, the page shows its tiles again
    @Test
    public void gridShownAgainAfterAnotherDrawerItem() {
        server.addLiveGrid(USER, "Front", 1, 2, cam.getId(), null);
        openGrids();
        assertEquals("Porch", name(tile(0)));

        // Going to the dashboard replaces the grid fragment, so coming back has to build the tiles
        // again.
        home.findViewById(R.id.left_menu_dashboard).performClick();
        waitFor("the dashboard", () -> !(home.getCurrentFragment() instanceof LiveGridListFragment));
        home.findViewById(R.id.left_menu_livegrid).performClick();
        waitFor("the live grid screen", () -> home.getCurrentFragment() instanceof LiveGridListFragment
                && home.getCurrentFragment().getView() != null);
        assertEquals("Porch", name(tile(0)));
    }
}
