/*
 * Runs the app's REST service wrappers through real screens against a local server that records
 * each call with its request and response. The tests cover these cases: no network or an
 * unreachable server opens the network-issue screen; OUTDATED_CLIENT_VERSION opens the update
 * screen and its store link; INVALID_ACCESS_TOKEN wipes the session and opens login; any other
 * error code reaches the screen's onError. Two more tests check that every request carries token,
 * locale and client version, and that an exception thrown in onSuccess triggers neither rollback
 * nor navigation. Each test first registers the account on the server and stores a session for it,
 * then reads back the recorded calls or the next started activity.
 */
package com.welreto.server.api.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardRequestVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper_;
import com.welreto.server.api.mobile.device.message.GetDevicesRequestVO;
import com.welreto.server.api.mobile.device.message.GetDevicesResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.routine.message.GetTasksRequestVO;
import com.welreto.server.api.mobile.routine.message.GetTasksResponseVO;
import com.welreto.server.api.mobile.routine.service.interfaces.TaskRestServiceWrapper;
import com.welreto.server.api.mobile.routine.service.interfaces.TaskRestServiceWrapper_;
import com.welreto.server.api.mobile.user.message.GetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.GetUserDataRequestVO;
import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.NotificationRestServiceWrapper;
import com.welreto.server.api.mobile.user.service.interfaces.NotificationRestServiceWrapper_;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper_;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.NewRoomActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ServerAddress;
import com.welreto.standin.StandInServer;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * What every XRestServiceWrapper does around a call, seen from the app's screens: the request filled
 * in one step, and the shared answers to no network, an outdated client, a rejected token and an
 * error code.
 */
public class RestWrapperTest extends AppTest {

    /**
     * The one account every test registers with the server and stores a session for before opening
     * a screen.
     */
    private static final String ANNA = "anna@example.com";

    /**
     * Robolectric's application, used to build intents and to reach the connectivity service and
     * shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The home screen; its device list loads the user data (UserDataRestServiceWrapper). */
    private HomeActivity_ openHome() {
        // setup drives the activity through create, start and resume, so any call the home screen
        // issues while opening has already been made when this returns.
        return Robolectric.buildActivity(HomeActivity_.class, new Intent(app, HomeActivity_.class)).setup().get();
    }

    /**
     * Passes when the next started intent names the given class and carries every bit of flags.
     * Bits outside flags are ignored.
     */
    private static void assertStarts(Activity from, Class<?> screen, int flags) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Masking keeps only the expected bits. For NEW_TASK | CLEAR_TASK, an intent with both
        // bits plus another flag passes. An intent with only NEW_TASK fails, because the masked
        // value lacks CLEAR_TASK.
        assertEquals(flags, next.getFlags() & flags);
    }

    // no network, or a server that cannot be reached, opens the network-issue screen
    @Test
    public void noNetworkOpensNetworkIssueScreen() {
        server.addUser(ANNA, "secret123");
        storeSession(ANNA);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi in the DISCONNECTED state, so the wrapper has to
        // catch this before any request is sent.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        assertStarts(openHome(), NetworkIssueActivity_.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        // No call was recorded, so the disconnected state stops the request before it reaches the
        // server.
        assertTrue(server.calls().isEmpty());

        // connected, but the server does not answer
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = server.getUrl();
        // The server's own URL is kept and the server stopped, so the address still points at this
        // machine but nothing accepts the connection. The connection failure must lead to the same
        // screen as having no network.
        server.stop();
        System.setProperty(ServerAddress.PROPERTY, url); // still this machine, nothing listening
        assertStarts(openHome(), NetworkIssueActivity_.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // OUTDATED_CLIENT_VERSION opens the update-required screen, whose button opens the store page
    @Test
    public void outdatedClientOpensUpdateScreenWhoseButtonOpensTheStore() {
        server.addUser(ANNA, "secret123");
        storeSession(ANNA);
        // A minimum version above the one the app sends makes the server refuse the first request
        // with OUTDATED_CLIENT_VERSION.
        server.setMinimumClientVersion("1.7");

        HomeActivity_ home = openHome();
        Intent update = nextStarted(home);
        assertEquals(UpdateRequiredActivity_.class.getName(), update.getComponent().getClassName());
        // getUserData is the request that opening home made, so this is the client version the
        // server compared against the minimum.
        assertEquals("android_sampleapp_53_1.6.10", server.lastRequest("getUserData").getClientVersion());

        UpdateRequiredActivity_ screen = launch(update);
        // The button must start an ACTION_VIEW intent on the market URI built from this app's own
        // package name.
        screen.findViewById(R.id.open_google_play_button).performClick();
        Intent store = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    // a rejected token clears the session and opens the login screen in a fresh task
    @Test
    public void invalidTokenLogsOutAndOpensLogin() {
        server.addUser(ANNA, "secret123");
        ClientSettings session = storeSession(ANNA);
        // A token the server never issued makes the first call answer INVALID_ACCESS_TOKEN.
        session.setAccessToken("revoked-token");
        session.save();

        // NEW_TASK together with CLEAR_TASK leaves login as the only screen in its task, so back
        // cannot return to home.
        assertStarts(openHome(), LoginActivity_.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("INVALID_ACCESS_TOKEN", server.calls("getUserData").get(0).response.getErrorCode());
        assertNull(session.getAccessToken());
        assertNull(session.getLoginName());
        // The whole preferences file is emptied, not just the token and login name, so nothing of
        // the session is left to load.
        assertTrue(app.getSharedPreferences(session.prefsName, Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(session.loadFromPreferences());
        // Saving the logged-out object again still leaves loadFromPreferences returning false, so
        // a later save cannot bring the session back.
        session.save(); // as the drawer's pages save the last one; the session stays logged out
        assertFalse(session.loadFromPreferences());
    }

    // any other error code reaches the screen's onError: the new-room screen shows its error and stays open
    @Test
    public void serverErrorCodeReachesTheScreen() {
        server.addUser(ANNA, "secret123");
        storeSession(ANNA);
        // The next newRoom call answers with this error code instead of creating the room.
        server.failNext("newRoom", "ROOM_LIMIT_REACHED");

        NewRoomActivity_ screen = Robolectric.buildActivity(NewRoomActivity_.class, new Intent(app, NewRoomActivity_.class)).setup().get();
        EditText name = screen.findViewById(R.id.roomName);
        name.setText("Kitchen");
        shadowOf(screen).setCurrentFocus(name); // Robolectric reports the focused view only when told
        RecyclerView icons = screen.findViewById(R.id.roomsGrid);
        // A name and an icon are both set before submitting, and the recorded newRoom call below
        // shows that the submit reached the server.
        icons.getChildAt(0).performClick();
        screen.findViewById(R.id.new_room_submit).performClick();

        // The toast appears only after the server's answer, so the test waits for it instead of
        // checking at once.
        waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("error", toast.getText().toString());
        assertEquals("ROOM_LIMIT_REACHED", server.calls("newRoom").get(0).response.getErrorCode());
        // onError keeps the screen open and starts nothing, and the refused call leaves the user
        // with no rooms.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(server.user(ANNA).rooms.isEmpty());
    }

    // every wrapper fills its request in one step (attachRequest, prepareRequest, recordRequest and
    // populateRequest): access token, locale and client version
    @Test
    public void everyRequestCarriesTokenLocaleAndClientVersion() {
        server.addUser(ANNA, "secret123");
        String token = storeSession(ANNA).getAccessToken();
        // The expected string holds only if all four calls succeed and their onSuccess callbacks
        // run in the order the requests were made.
        final StringBuilder outcomes = new StringBuilder();

        NotificationRestServiceWrapper_.getInstance_(app).getNotifications(new GetNotificationsRequestVO(),
                new NotificationRestServiceWrapper.GetNotificationsCallback() {
                    public void onSuccess(GetNotificationsResponseVO response) { outcomes.append("attach "); }
                    public void rollback() { }
                    public void onError(CommonException detail) { }
                });
        TaskRestServiceWrapper_.getInstance_(app).getTasks(new GetTasksRequestVO(),
                new TaskRestServiceWrapper.GetTasksCallback() {
                    public void onSuccess(GetTasksResponseVO response) { outcomes.append("prepare "); }
                    public void rollback() { }
                    public void onError(CommonException detail) { }
                });
        DeviceRestServiceWrapper_.getInstance_(app).getDevices(new GetDevicesRequestVO(),
                new DeviceRestServiceWrapper.GetDevicesCallback() {
                    public void onSuccess(GetDevicesResponseVO response) { outcomes.append("record "); }
                    public void rollback() { }
                    public void onError(CommonException detail) { }
                });
        DashboardRestServiceWrapper_.getInstance_(app).getAvailableDevicesForDashboard(new GetAvailableDevicesForDashboardRequestVO(),
                new DashboardRestServiceWrapper.GetAvailableDevicesForDashboardCallback() {
                    public void onSuccess(GetAvailableDevicesForDashboardResponseVO response) { outcomes.append("populate"); }
                    public void rollback() { }
                    public void onError(CommonException detail) { }
                });

        assertEquals("attach prepare record populate", outcomes.toString());
        // Exactly one server call per wrapper: no retries and no extra requests.
        assertEquals(4, server.calls().size());
        // For each recorded request, the access token must match the session's. The locale must
        // equal the default Locale's toString form, such as en_US. The client version must be the
        // fixed string. call.method labels the assertion, so a failure names the server method.
        for (StandInServer.Call call : server.calls()) {
            assertEquals(call.method, token, call.request.getAccessToken());
            assertEquals(call.method, Locale.getDefault().toString(), call.request.getLocale());
            assertEquals(call.method, "android_sampleapp_53_1.6.10", call.request.getClientVersion());
        }
    }

    // a valid answer whose onSuccess throws (UserDataRestServiceWrapper, and the others like it) is only
    // logged: no rollback, no network-issue screen
    @Test
    public void exceptionInOnSuccessIsNoNetworkIssue() {
        server.addUser(ANNA, "secret123");
        storeSession(ANNA);
        // Any rollback would be recorded here, and the string must stay empty: a throw inside
        // onSuccess is not treated as a failed call.
        final StringBuilder rolledBack = new StringBuilder();

        UserDataRestServiceWrapper_.getInstance_(app).getUserData(new GetUserDataRequestVO(),
                new UserDataRestServiceWrapper.GetUserDataCallback() {
                    // onSuccess throws only after a valid answer has arrived.
                    public void onSuccess(GetUserDataResponseVO response) { throw new IllegalStateException("screen gone"); }
                    public void rollback() { rolledBack.append("user data "); }
                    public void onError(CommonException detail) { }
                });
        TaskRestServiceWrapper_.getInstance_(app).getTasks(new GetTasksRequestVO(),
                new TaskRestServiceWrapper.GetTasksCallback() {
                    public void onSuccess(GetTasksResponseVO response) { throw new IllegalStateException("screen gone"); }
                    public void rollback() { rolledBack.append("tasks"); }
                    public void onError(CommonException detail) { }
                });

        // Both requests reached the server and were answered, so the throws came after valid
        // responses, not in place of them.
        assertEquals(2, server.calls().size());
        assertEquals("", rolledBack.toString());
        // Nothing was started on the application, in particular not the network-issue screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
