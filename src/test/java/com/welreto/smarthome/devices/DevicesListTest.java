/*
 * Drives the camera list in the home activity's Devices drawer entry, using the server and the
 * list helpers inherited from HomeListsTest. Each test first calls openDevices, which can seed the
 * server with devices and then opens the entry. The test then asserts on the adapter, the row
 * views, the intents started from the home activity or the server's call log. The fields home,
 * devices, front and garden are set only by openDevices, so it must run before anything reads
 * them.
 */
package com.welreto.smarthome.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.welreto.server.api.mobile.device.message.GetSnapshotRequestVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.DeviceWrapperActivity_;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.HomeListsTest;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

/** The camera list (drawer "Devices"): cameras, hide-offline, refresh, open, timelapse, add, website. */
public class DevicesListTest extends HomeListsTest {

    private HomeActivity_ home;
    private DevicesFragment devices;
    /**
     * Server ids of the two cameras seeded by openDevices(true); they stay null after
     * openDevices(false).
     */
    private Long front;
    private Long garden;

    /**
     * Seeds four devices, of which the tests expect only Front (online) and Garden (OFFLINE) to be
     * listed, then opens the drawer entry. With cameras, it waits for the Garden row so the list
     * has loaded before any assertion runs.
     */
    private void openDevices(boolean withCameras) {
        if (withCameras) {
            front = server.addCamera(USER, "P5_CAMERA", "Front").getId();
            garden = server.addCamera(USER, "P3_IP_CAMERA", "Garden").status(NetworkConnectionStatus.OFFLINE).getId();
            server.addDevice(USER, "P2_SWITCH", "Lamp");
            server.addCamera(USER, "P5_DOORBELL", "Door");
        }
        home = home();
        devices = open(home, R.id.left_menu_devices, DevicesFragment.class);
        if (withCameras) {
            waitForRow(devices.listView, "Garden");
        }
    }

    /**
     * Waits for the row instead of reading it once, so a list that is still loading does not yield
     * null; the cast exposes the thumbnail and the online and offline icons.
     */
    private DeviceItemView rowOf(String name) {
        return (DeviceItemView) waitForRow(devices.listView, name);
    }

    // cameras only, each with a snapshot kept as a disk thumbnail; no snapshot for an offline one
    @Test
    public void showCameraList() {
        openDevices(true);

        // Two rows: the P2_SWITCH and the P5_DOORBELL belong to the same user but are left out of
        // this list.
        assertEquals(2, devices.listView.getAdapter().getCount());
        assertNull(row(devices.listView, "Lamp"));
        assertNull(row(devices.listView, "Door"));
        // The thumbnail name is built from the camera id; for example, id 12 gives
        // thumbnail-12.jpg in the app's files directory.
        File thumbnail = new File(home.getFilesDir(), "thumbnail-" + front + ".jpg");
        waitFor("the snapshot kept", thumbnail::exists);
        waitFor("the snapshot shown", () -> rowOf("Front").thumbnailView.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, rowOf("Front").onlineIcon.getVisibility());
        assertEquals(View.VISIBLE, rowOf("Garden").offlineIcon.getVisibility());
        // Every recorded getSnapshot call must be for Front, so any request for the OFFLINE Garden
        // camera fails the test.
        for (com.welreto.standin.StandInServer.Call call : server.calls("getSnapshot")) {
            assertEquals(front, ((GetSnapshotRequestVO) call.request).getId());
        }
    }

    // hide-offline drops OFFLINE cameras; a refresh after a server errorCode stops the spinner and still works
    @Test
    public void hideOfflineAndRefreshAfterServerError() {
        openDevices(true);
        // The hide-offline setting changes only shared settings; the rows change only when the
        // list is rebuilt by the refresh below.
        SharedClientSettings.getInstance(home).setCamerasHideOfflines(86400000L);
        server.addCamera(USER, "P1_NVR_CAMERA", "Yard");

        // Makes the next getUserData call fail with an error code; before is taken so the wait can
        // require exactly one more call.
        server.failNext("getUserData", "SOME_ERROR");
        int before = server.calls("getUserData").size();
        menu(home, R.id.menu_item_refresh);
        // Even the failed refresh must stop the spinner and re-filter the rows already held:
        // Garden goes, while Yard, which exists only on the server, does not appear.
        waitFor("the failed refresh", () -> server.calls("getUserData").size() == before + 1
                && !devices.swipeRefresh.isRefreshing() && row(devices.listView, "Garden") == null);
        assertNull(row(devices.listView, "Yard"));

        // The second refresh succeeds: Yard appears and Garden stays hidden, leaving Front and
        // Yard as the two rows.
        menu(home, R.id.menu_item_refresh);
        waitForRow(devices.listView, "Yard");
        assertNull(row(devices.listView, "Garden"));
        assertEquals(2, devices.listView.getAdapter().getCount());
    }

    // no network: the spinner stops, the network-issue screen opens, the list stays as it was
    @Test
    public void refreshWithoutNetwork() {
        openDevices(true);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection; before lets the test prove that no
        // getUserData request went out.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int before = server.calls("getUserData").size();

        menu(home, R.id.menu_item_refresh);
        // A one-element array lets the lambda store the started intent, because locals captured by
        // a lambda must be effectively final.
        Intent[] issue = new Intent[1];
        waitFor("the spinner stopped and a screen opened", () -> !devices.swipeRefresh.isRefreshing()
                && (issue[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
        assertEquals(NetworkIssueActivity_.class.getName(), issue[0].getComponent().getClassName());
        assertEquals(before, server.calls("getUserData").size());
        // The two rows loaded before the network went away are still shown.
        assertEquals(2, devices.listView.getAdapter().getCount());
    }

    @Test
    public void openCamera() {
        openDevices(true);

        // The P5_CAMERA row opens the P5 camera screen and the P3_IP_CAMERA row opens the generic
        // device wrapper; each intent carries the device DTO under "device".
        clickItem(devices.listView, "Front");
        Intent p5 = nextStarted(home);
        assertEquals(P5CameraDeviceActivity_.class.getName(), p5.getComponent().getClassName());
        assertEquals(front, ((UserDeviceDTO) p5.getSerializableExtra("device")).getDevice().getId());
        clickItem(devices.listView, "Garden");
        Intent other = nextStarted(home);
        assertEquals(DeviceWrapperActivity_.class.getName(), other.getComponent().getClassName());
        assertEquals(garden, ((UserDeviceDTO) other.getSerializableExtra("device")).getDevice().getId());
    }

    // the long press loads the device's GIF from the server with the user's token
    @Test
    public void timelapseOnLongPress() {
        openDevices(true);
        DeviceItemView row = rowOf("Front");
        // The snapshot must be in place before the long press, so the later switch to a GIF can
        // come only from the press.
        waitFor("the snapshot shown", () -> row.thumbnailView.getDrawable() instanceof BitmapDrawable);

        assertTrue(row.performLongClick());
        waitFor("the timelapse GIF shown", () -> gif(row.thumbnailView.getDrawable()));
    }

    /**
     * A TransitionDrawable in the view is unwrapped to its top layer; for example, a two-layer
     * transition is checked at layer 1.
     */
    private static boolean gif(Drawable drawable) {
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable transition = (TransitionDrawable) drawable;
            drawable = transition.getDrawable(transition.getNumberOfLayers() - 1);
        }
        return drawable instanceof GifDrawable;
    }

    // add opens binding; its result 315 reloads the list
    @Test
    public void addDeviceThenReload() {
        // No cameras are seeded, so the list starts empty.
        openDevices(false);
        menu(home, R.id.menu_item_add);
        Intent bind = nextStarted(home);
        assertEquals(BindDeviceActivity_.class.getName(), bind.getComponent().getClassName());

        server.addCamera(USER, "P5_CAMERA", "New cam");
        // Hands result code 315 from the binding screen back to the home activity after the server
        // gained a camera, so the reload has a new row to show.
        shadowOf(home).receiveResult(bind, 315, null);
        waitForRow(devices.listView, "New cam");
        waitFor("the content shown", () -> devices.emptyView.getVisibility() == View.GONE);
    }

    // the empty list offers the website; Hungarian gets the store page
    @Test
    public void moreProductsWebsite() {
        // The default locale is JVM-wide and the test switches it, so it is saved here and
        // restored in finally.
        Locale locale = Locale.getDefault();
        try {
            openDevices(false);
            waitFor("the empty state", () -> devices.emptyView.getVisibility() == View.VISIBLE);
            // The empty state shows the empty view and hides the content view.
            assertEquals(View.GONE, devices.contentView.getVisibility());

            devices.emptyView.findViewById(R.id.moreProductsDetailsButton).performClick();
            Intent web = nextStarted(home);
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals("https://www.vendor.example", web.getDataString());
            // The page is picked from the default locale at click time, so the same button opens
            // another page after the switch.
            Locale.setDefault(new Locale("hu", "HU"));
            devices.emptyView.findViewById(R.id.moreProductsDetailsButton).performClick();
            assertEquals("https://store.vendor.example", nextStarted(home).getDataString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
