package com.welreto.smarthome.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.linkwil.wificonfig.LinkWiFiConfigApi;
import com.welreto.server.api.mobile.device.message.BindDeviceRequestVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.BindDeviceManualInputActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.ScanDeviceActivity;
import com.welreto.standin.ServerState;
import com.wifiMode.wifiJni.NativeWifiJni;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Checking, configuring and binding a device and the rules they rest on. */
public class BindDeviceTest extends AppTest {

    private static final String USER = "anna@example.com";
    /**
     * visibleButtons lists names in this order, so the expected strings in checkDeviceForBinding
     * follow it.
     */
    private static final int[] BUTTONS = {R.id.bind_device_button, R.id.bind_device_start_configuration_button,
            R.id.scan_again_button, R.id.check_network_connection_button, R.id.bind_device_reconfigure_button, R.id.close_button};

    /**
     * Kept so tests can drive the bind screen's lifecycle, e.g. stop it and start it again.
     */
    private ActivityController<BindDeviceActivity_> controller;
    private BindDeviceActivity_ bind;

    @Before
    public void logIn() {
        // The user is logged in before any screen is built.
        server.addUser(USER, "secret123");
        storeSession(USER);
    }

    /** Opens "add device", types the code in by hand and waits for the screen the code leads to. */
    private void enterCode(String serial) {
        Context app = RuntimeEnvironment.getApplication();
        // setup takes the screen built from the builder's intent through create, start and resume.
        controller = Robolectric.buildActivity(BindDeviceActivity_.class, BindDeviceActivity_.createBuilder(app).get()).setup();
        bind = controller.get();
        bind.findViewById(R.id.manual_input_button).performClick();
        // The intent the manual input button started, needed to match the result to the bind
        // screen's request.
        Intent started = nextStarted(bind);
        BindDeviceManualInputActivity_ manual = Robolectric.buildActivity(BindDeviceManualInputActivity_.class, started).setup().get();
        ((TextView) manual.findViewById(R.id.manual_serial_number)).setText(serial);
        manual.findViewById(R.id.save_manual_input_button).performClick();
        ShadowActivity result = shadowOf(manual);
        // The manual screen's result code and intent are delivered to the bind screen as on
        // return, which starts the check.
        shadowOf(bind).receiveResult(started, result.getResultCode(), result.getResultIntent());
        settle(50);
    }

    /** Enters the code and waits for the check's answer on the screen. */
    private void check(String serial) {
        enterCode(serial);
        // enterCode returns before the answer arrives; the wait ends when the status is visible
        // with non-blank text.
        waitFor("the check result of " + serial, () -> {
            TextView status = bind.findViewById(R.id.found_device_status);
            return status != null && status.getVisibility() == View.VISIBLE && !status.getText().toString().trim().isEmpty();
        });
    }

    private Fragment step() {
        return bind.getSupportFragmentManager().findFragmentById(R.id.bind_device_fragment);
    }

    private void waitForStep(Class<?> type) {
        // isInstance is false for null, so the wait also covers an empty container.
        waitFor(type.getSimpleName(), () -> type.isInstance(step()));
    }

    private void click(int id) {
        bind.findViewById(id).performClick();
        settle(50);
    }

    private void type(int id, String text) {
        ((TextView) bind.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) bind.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's toasts are custom views). */
    private static String toast() {
        // null when no toast has been shown yet.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private String visibleButtons() {
        StringBuilder names = new StringBuilder();
        for (int id : BUTTONS) {
            if (bind.findViewById(id).getVisibility() == View.VISIBLE) {
                // Names are joined with single spaces and no leading space, e.g.
                // "bind_device_button close_button".
                names.append(names.length() == 0 ? "" : " ").append(bind.getResources().getResourceEntryName(id));
            }
        }
        return names.toString();
    }

    /** The phone is on the home network (HomeNet), Wi-Fi and location are on and the device's access point is in range. */
    private WifiManager homeWifi(boolean locationGranted) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        // The configuration's SSID is quoted as WifiConfiguration expects; the info's is not, and
        // the network id from addNetwork ties them.
        home.SSID = "\"HomeNet\"";
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setNetworkId(wifi.addNetwork(home));
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        // Two access points are in range: a neighbour and the device's own, named as the serial
        // entered in the access point tests.
        ScanResult neighbour = new ScanResult();
        neighbour.SSID = "Neighbour";
        ScanResult device = new ScanResult();
        device.SSID = "shelly1-A1B2C3";
        shadowOf(wifi).setScanResults(Arrays.asList(neighbour, device));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without the grant the setup step must ask for the permission, which
        // locationPermissionResultReachesFragment relies on.
        if (locationGranted) {
            shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return wifi;
    }

    private static String ssid(WifiManager wifi) {
        // Drops quotes, so the name compares equal whether or not it is quoted.
        return wifi.getConnectionInfo().getSSID().replace("\"", "");
    }

    /** Waits until the setup step has joined the device's access point (and asked to be bound to it). */
    private static void waitForJoin(WifiManager wifi) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both must hold: the phone is on the device's access point and a network callback is
        // registered with the connectivity manager.
        waitFor("joining the device's access point", () -> ssid(wifi).equals("shelly1-A1B2C3")
                && !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    /** From the code of an offline configurable device (not a P5) through the SmartLink steps to the done screen. */
    private void smartLinkToDone(String serial) {
        // An offline configurable P2_SWITCH with key "KEY-" plus the serial, which leads to the
        // SmartLink steps.
        server.addUnboundDevice(serial, "P2_SWITCH", false).configurable(true, "KEY-" + serial);
        check(serial);
        click(R.id.bind_device_start_configuration_button);
        waitForStep(SmartLinkWifiDetailsFragment.class);
        type(R.id.bind_device_wifi_ssid_input, "HomeNet");
        type(R.id.bind_device_wifi_password_input, "wifi-pass-8");
        click(R.id.next_button);
        waitForStep(SmartLinkInstructionFragment.class);
        click(R.id.start_sending_button);
        waitForStep(SmartLinkSendingFragment.class);
        // Sending has begun with the serial as the device id.
        waitFor("SmartLink sending", () -> NativeWifiJni.isSending() && serial.equals(NativeWifiJni.getDeviceId()));
        click(R.id.done_button);
        waitForStep(BindDoneFragment.class);
    }

    /** From an offline P5 camera's code through the smart-config steps, with this network name, to the sending screen. */
    private void smartConfigSending(String serial, String ssid) {
        // A P5_CAMERA takes the smart-config path instead; the home network is staged before the
        // check so the network details step is prefilled with HomeNet.
        server.addUnboundDevice(serial, "P5_CAMERA", false).configurable(true, "KEY-" + serial);
        homeWifi(true);
        check(serial);
        keep(controller);
        click(R.id.bind_device_start_configuration_button);
        waitForStep(NetworkDetailsFragment.class);
        assertEquals("HomeNet", text(R.id.bind_device_wifi_ssid_input));
        type(R.id.bind_device_wifi_ssid_input, ssid);
        type(R.id.bind_device_wifi_password_input, "wifi-pass-7");
        click(R.id.next_button);
        waitForStep(WifiInstructionFragment.class);
        click(R.id.start_sending_button);
        waitForStep(SendingConfigFragment.class);
        LinkWiFiConfigApi api = LinkWiFiConfigApi.getInstance();
        // Smart config is running with the serial as its uid.
        waitFor("smart config", () -> api.isRunning() && serial.equals(api.getUid()));
    }

    // the check shows each status with its buttons; a server error shows "could not be checked"
    @Test
    public void checkDeviceForBinding() {
        // Eight devices cover another user's, this user's, and offline, online and unknown status
        // each with and without configurability.
        server.addUser("bob@example.com", "secret123");
        server.addUnboundDevice("OTHER-1", "P2_SWITCH", true).owner = server.user("bob@example.com");
        server.addUnboundDevice("MINE-1", "P2_SWITCH", true).owner = server.user(USER);
        server.addUnboundDevice("OFF-C", "P2_SWITCH", false).configurable(true, "k");
        server.addUnboundDevice("OFF-N", "P2_SWITCH", false);
        server.addUnboundDevice("ON-C", "P2_SWITCH", true).configurable(true, "k");
        server.addUnboundDevice("ON-N", "P2_SWITCH", true);
        server.addUnboundDevice("UNK-C", "P2_SWITCH", false).status(NetworkConnectionStatus.UNKNOWN).configurable(true, "k");
        server.addUnboundDevice("UNK-N", "P2_SWITCH", false).status(NetworkConnectionStatus.UNKNOWN);
        // Each case: serial, expected status text, expected visible buttons, and the button to
        // press afterwards (0 for none). NO-SUCH-1 is never added, and FAIL-1 gets a failed check.
        Object[][] cases = {
            {"OTHER-1", R.string.bind_device_check_result_already_added_to_another_acc, "close_button", R.id.close_button},
            {"MINE-1", R.string.bind_device_check_result_already_added, "bind_device_reconfigure_button close_button",
                R.id.bind_device_reconfigure_button},
            {"NO-SUCH-1", R.string.bind_device_check_result_invalid_qr_code, "scan_again_button close_button", R.id.scan_again_button},
            {"OFF-C", R.string.bind_device_check_result_offline_configurable, "bind_device_start_configuration_button close_button", 0},
            {"OFF-N", R.string.bind_device_check_result_offline_non_configurable, "check_network_connection_button close_button",
                R.id.check_network_connection_button},
            {"ON-C", R.string.bind_device_check_result_online, "bind_device_button bind_device_reconfigure_button close_button", 0},
            {"ON-N", R.string.bind_device_check_result_online, "bind_device_button close_button", 0},
            {"UNK-C", R.string.bind_device_check_result_unknown_configurable, "bind_device_start_configuration_button close_button", 0},
            {"UNK-N", R.string.bind_device_check_result_unknown_non_configurable, "check_network_connection_button close_button", 0},
            {"FAIL-1", R.string.bind_device_check_result_failed_to_read, "close_button", 0},
        };
        for (Object[] c : cases) {
            // The failure is armed just before FAIL-1's check, so only that check fails.
            if (c[0].equals("FAIL-1")) {
                server.failNext("checkDeviceForBinding", "SOME_ERROR");
            }
            check((String) c[0]);
            assertEquals(c[0].toString(), bind.getString((Integer) c[1]), text(R.id.found_device_status));
            assertEquals(c[0].toString(), c[2], visibleButtons());
            assertEquals(View.GONE, bind.findViewById(R.id.progress_overlay).getVisibility());
            // Each case opens a fresh screen through check, so pressing close here does not affect
            // the next case.
            if ((Integer) c[3] != 0) {
                press((Integer) c[3]);
            }
        }
    }

    /** Presses a button of the check screen and waits for what it does (the bind and configure buttons). */
    private void press(int button) {
        // The check count before the click, so the reconfigure branch can wait for one more check.
        int checks = server.calls("checkDeviceForBinding").size();
        click(button);
        if (button == R.id.close_button) {
            assertTrue(bind.isFinishing());
        } else if (button == R.id.bind_device_reconfigure_button) {
            waitFor("the check again", () -> server.calls("checkDeviceForBinding").size() == checks + 1);
        } else if (button == R.id.scan_again_button) {
            assertEquals(ScanDeviceActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        } else {
            waitForStep(SmartLinkWifiDetailsFragment.class);
        }
    }

    // an online device is bound from the check screen; the screen closes with result 315
    @Test
    public void bindOnlineDevice() {
        // An online device with no owner; binding it sets the owner to this user.
        ServerState.Device device = server.addUnboundDevice("ON-5", "P2_SWITCH", true);
        check("ON-5");
        click(R.id.bind_device_button);

        waitFor("the screen to close", bind::isFinishing);
        assertEquals(server.user(USER), device.owner);
        BindDeviceRequestVO request = server.lastRequest("bindDevice");
        assertEquals("ON-5", request.getSerialNumber());
        assertEquals(315, shadowOf(bind).getResultCode());
        // The result intent carries success true, and the success toast shows.
        assertTrue(shadowOf(bind).getResultIntent().getBooleanExtra("success", false));
        assertEquals(bind.getString(R.string.bind_device_bind_success), toast());
    }

    // a Shelly device is set up through its own access point: found, joined, reached, sent the MQTT and station settings
    @Test
    public void wifiSetupThroughDeviceAccessPoint() {
        WifiManager wifi = homeWifi(true);
        enterCode("shelly1-A1B2C3");
        // The code alone leads to the Wi-Fi details step, prefilled with the current network
        // HomeNet.
        waitForStep(WifiDetailsFragment.class);
        assertEquals("HomeNet", text(R.id.bind_device_wifi_ssid_input));
        type(R.id.bind_device_wifi_password_input, "wifi-pass-6");
        click(R.id.next_button);
        waitForStep(FindDeviceFragment.class);

        waitForJoin(wifi);
        // The broadcast is sent by hand after the join so the app sees the network change and goes
        // on to configure the device.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        waitFor("the configuration", () -> text(R.id.instruction2).equals("Configuration is done."));
        assertEquals("shelly1-A1B2C3", bind.getSerialNumber());
        // The device setup receives MQTT settings and the home network's name and password as
        // station settings, and the phone returns to HomeNet.
        assertEquals("mqtt.broker.example:1883", server.getDeviceSetup().settings().get("mqtt_server"));
        assertEquals("true", server.getDeviceSetup().settings().get("mqtt_enable"));
        assertEquals("HomeNet", server.getDeviceSetup().stationSettings().get("ssid"));
        assertEquals("wifi-pass-6", server.getDeviceSetup().stationSettings().get("key"));
        waitFor("the phone back on the home network", () -> ssid(wifi).equals("HomeNet"));
        click(R.id.next_button);
        waitForStep(BindDoneFragment.class);
    }

    // a P5 camera gets the Wi-Fi details by smart config; the poll sees it online and the done screen follows
    @Test
    public void smartConfigForP5Camera() {
        smartConfigSending("P5-0007", "HomeNet");
        LinkWiFiConfigApi api = LinkWiFiConfigApi.getInstance();
        // The values handed to smart config: the typed network and password, and the key the
        // server holds for the device.
        assertEquals("HomeNet", api.getSsid());
        assertEquals("wifi-pass-7", api.getPassword());
        assertEquals("KEY-P5-0007", api.getKey());

        // The online poll sees the device and the done screen follows, with smart config stopped.
        waitForStep(BindDoneFragment.class);
        assertFalse(api.isRunning());
    }

    // smart config with no network name: the camera, given no network, stays offline, and the poll keeps waiting on the sending screen
    @Test
    public void smartConfigWithoutNetworkNameKeepsWaiting() {
        // Sending with an empty network name: the app logs that the device is offline and the
        // sending step stays.
        smartConfigSending("P5-0011", "");
        waitFor("the camera answering offline", () -> ShadowLog.getLogsForTag("WelreTo").stream()
                .anyMatch(log -> log.msg.equals("loginsec is offline")));
        assertTrue(step() instanceof SendingConfigFragment);
    }

    // other models get the Wi-Fi details by SmartLink; Done leads to the bind step
    @Test
    public void smartLinkForOtherModels() {
        smartLinkToDone("SW-0008");
        // SmartLink received the typed network and password with WPA2-PSK, and sending stopped
        // once Done was pressed.
        assertEquals("HomeNet", NativeWifiJni.getSsid());
        assertEquals("wifi-pass-8", NativeWifiJni.getPassword());
        assertEquals("WPA2-PSK", NativeWifiJni.getSecurityType());
        assertFalse(NativeWifiJni.isSending());
    }

    // after configuration the device is bound under its serial; the screen closes with result 315
    @Test
    public void bindAfterConfiguration() {
        // After configuration the bind request uses the serial as both serial number and name, and
        // the server sets the owner.
        smartLinkToDone("SW-0009");
        click(R.id.bind_device_button);

        waitFor("the screen to close", bind::isFinishing);
        BindDeviceRequestVO request = server.lastRequest("bindDevice");
        assertEquals("SW-0009", request.getSerialNumber());
        assertEquals("SW-0009", request.getName());
        assertEquals(server.user(USER), server.getState().deviceBySerial("SW-0009").owner);
        assertEquals(315, shadowOf(bind).getResultCode());
        assertEquals(bind.getString(R.string.bind_device_configured_done_success), toast());
    }

    // A bind refused by the server shows the error and hides the progress overlay, on the check and the done screen
    @Test
    public void bindErrorCodeHidesTheOverlay() {
        server.addUnboundDevice("ON-E", "P2_SWITCH", true);
        // The same refusal is checked first on the check screen, then on the done screen after
        // SmartLink.
        check("ON-E");
        bindRefused(R.string.bind_device_bind_error);

        smartLinkToDone("SW-E");
        bindRefused(R.string.bind_device_configured_done_error);
        // After the refusal the device remains without an owner.
        assertEquals(null, server.getState().deviceBySerial("SW-E").owner);
    }

    private void bindRefused(int message) {
        // Only the next bindDevice call fails; the toast count is read before the click so the
        // wait sees only this error.
        server.failNext("bindDevice", "SOME_ERROR");
        int shown = ShadowToast.shownToastCount();
        click(R.id.bind_device_button);
        waitFor("the error", () -> ShadowToast.shownToastCount() > shown);
        settle(50);
        assertEquals(bind.getString(message), toast());
        assertEquals(View.GONE, bind.findViewById(R.id.progress_overlay).getVisibility());
        assertFalse(bind.isFinishing());
    }

    // After the app is stopped and started again, smart config and its online poll start again (a fresh timer)
    @Test
    public void pollTimerRestartsAfterStop() {
        smartConfigSending("P5-0010", "HomeNet");
        LinkWiFiConfigApi api = LinkWiFiConfigApi.getInstance();
        // Pausing and stopping the screen stops smart config.
        controller.pause().stop();
        assertFalse(api.isRunning());

        // Restarting and resuming runs smart config again for the same serial, and the poll
        // reaches the done screen.
        controller.restart().resume();
        waitFor("smart config again", () -> api.isRunning() && "P5-0010".equals(api.getUid()));
        waitForStep(BindDoneFragment.class);
    }

    // The answer to the location permission request reaches the setup step, which then scans and finds the device
    @Test
    public void locationPermissionResultReachesFragment() {
        // No location grant, so moving on to find the device makes the screen request the
        // permission.
        WifiManager wifi = homeWifi(false);
        enterCode("shelly1-A1B2C3");
        waitForStep(WifiDetailsFragment.class);
        click(R.id.next_button);
        waitForStep(FindDeviceFragment.class);
        ShadowActivity.PermissionsRequest request = shadowOf(bind).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);

        // The grant is made in the shadow before the answer is delivered;
        // onRequestPermissionsResult must pass it on to the setup step, which then scans, finds
        // the device and joins its access point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        bind.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor("the device found", () -> text(R.id.instruction).equals("Device found: shelly1-A1B2C3"));
        waitForJoin(wifi);
    }
}
