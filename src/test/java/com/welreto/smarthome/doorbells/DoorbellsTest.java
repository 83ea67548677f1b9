/*
 * Drives the doorbell list in the home activity's Doorbells drawer entry in the same way as the
 * camera list tests: seed the server, open the entry with openDoorbells, then assert on rows,
 * started intents and server calls. openDoorbells waits for nothing, so each test waits for the
 * row or the empty state it needs. home and doorbells are set only by openDoorbells.
 */
package com.welreto.smarthome.doorbells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.HomeListsTest;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;

import java.util.Locale;

import org.junit.Test;

/** The doorbells list (drawer "Doorbells"). */
public class DoorbellsTest extends HomeListsTest {

    private HomeActivity_ home;
    private DoorbellsFragment doorbells;

    private void openDoorbells() {
        home = home();
        doorbells = open(home, R.id.left_menu_doorbells, DoorbellsFragment.class);
    }

    // doorbells only; a tap opens the camera screen; add opens binding and its result reloads
    @Test
    public void listAndOpenDoorbells() {
        // Seeds one doorbell next to a camera and a switch; only the doorbell should be listed, so
        // the count is 1.
        Long front = server.addCamera(USER, "P5_DOORBELL", "Front door").getId();
        server.addCamera(USER, "P5_CAMERA", "Hall cam");
        server.addDevice(USER, "P2_SWITCH", "Lamp");
        openDoorbells();

        waitForRow(doorbells.listView, "Front door");
        assertEquals(1, doorbells.listView.getAdapter().getCount());
        assertNull(row(doorbells.listView, "Hall cam"));
        // A tap on a doorbell opens the same P5 camera screen as a P5 camera, with the DTO under
        // "device".
        clickItem(doorbells.listView, "Front door");
        Intent started = nextStarted(home);
        assertEquals(P5CameraDeviceActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(front, ((UserDeviceDTO) started.getSerializableExtra("device")).getDevice().getId());

        menu(home, R.id.menu_item_add);
        Intent bind = nextStarted(home);
        assertEquals(BindDeviceActivity_.class.getName(), bind.getComponent().getClassName());
        server.addCamera(USER, "P5_DOORBELL", "Back door");
        // Result code 315 from binding makes the list reload and pick up the doorbell added in the
        // meantime.
        shadowOf(home).receiveResult(bind, 315, null);
        waitForRow(doorbells.listView, "Back door");
    }

    // without doorbells the list offers the product website (its own pages; Hungarian gets the store)
    @Test
    public void noDoorbellsOfferWebsite() {
        // The locale is JVM-wide, so it is saved and restored in finally.
        Locale locale = Locale.getDefault();
        try {
            openDoorbells();
            waitFor("the empty state", () -> doorbells.emptyView.getVisibility() == View.VISIBLE);
            View button = doorbells.emptyView.findViewById(R.id.moreProductsDetailsButton);

            button.performClick();
            assertEquals("https://products.example", nextStarted(home).getDataString());
            // Only a language is given here, with no country, and it still selects the Hungarian
            // page.
            Locale.setDefault(new Locale("hu"));
            button.performClick();
            assertEquals("https://store-hu.example", nextStarted(home).getDataString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    // hide-offline drops OFFLINE doorbells; a refresh after a server errorCode stops the spinner and still works
    @Test
    public void hideOfflineAndRefreshAfterServerError() {
        server.addCamera(USER, "P5_DOORBELL", "Front door");
        server.addCamera(USER, "P5_DOORBELL", "Gate").status(NetworkConnectionStatus.OFFLINE);
        openDoorbells();
        // Waits for the OFFLINE Gate row so that the setting change below applies to a list that
        // has already loaded.
        waitForRow(doorbells.listView, "Gate");
        SharedClientSettings.getInstance(home).setCamerasHideOfflines(86400000L);
        server.addCamera(USER, "P5_DOORBELL", "Side door");

        server.failNext("getUserData", "SOME_ERROR");
        int before = server.calls("getUserData").size();
        menu(home, R.id.menu_item_refresh);
        // The failed refresh stops the refresh layout and re-filters the rows already held: Gate
        // goes, while Side door, which exists only on the server, stays absent.
        waitFor("the failed refresh", () -> server.calls("getUserData").size() == before + 1
                && !doorbells.refreshLayout.isRefreshing() && row(doorbells.listView, "Gate") == null);
        assertNull(row(doorbells.listView, "Side door"));

        menu(home, R.id.menu_item_refresh);
        waitForRow(doorbells.listView, "Side door");
        assertNull(row(doorbells.listView, "Gate"));
        // Front door and Side door remain, so the empty view stays hidden.
        assertEquals(View.GONE, doorbells.emptyView.getVisibility());
    }
}
