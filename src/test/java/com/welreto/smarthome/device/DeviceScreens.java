package com.welreto.smarthome.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.R;
import com.welreto.smarthome.RoomActivity_;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.devicestore.UserDataRepository;
import com.welreto.smarthome.fcm.MyFirebaseMessagingService_;
import com.welreto.standin.ServerState;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the device-screen tests: a user with devices in a room, the room screen as the rooms
 * list opens it (user data loaded), a tap on a row, a push from the messaging service. A tall
 * screen, so all of a room's rows are laid out.
 */
@Config(qualifiers = "h1600dp")
public abstract class DeviceScreens extends AppTest {

    protected static final String USER = "anna@example.com";

    protected RoomActivity_ room;

    @Before
    public void addUser() {
        server.addUser(USER, "secret123");
    }

    protected ServerState.Device device(String model, String name) {
        return server.addDevice(USER, model, name);
    }

    protected static UserDataRepository cache() {
        return UserDataRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The room screen listing the devices, with the user's data loaded as the rooms list leaves it. */
    protected RoomActivity_ openRoom(ServerState.Device... devices) {
        Long[] ids = new Long[devices.length];
        for (int i = 0; i < devices.length; i++) {
            ids[i] = devices[i].getId();
        }
        RoomDTO dto = server.addRoom(USER, "Living room", "LIVINGROOM", ids);
        storeSession(USER);
        AtomicBoolean loaded = new AtomicBoolean();
        cache().refresh(new UserDataRestServiceWrapper.GetUserDataCallback() {
            @Override
            public void onSuccess(GetUserDataResponseVO response) {
                loaded.set(true);
            }

            @Override
            public void rollback() {
            }

            @Override
            public void onError(CommonException detail) {
            }
        });
        waitFor("user data", loaded::get);
        room = launch(RoomActivity_.intentFor(RuntimeEnvironment.getApplication()).extra("roomId", dto.getId()).get());
        return room;
    }

    protected View row(int position) {
        RecyclerView grid = room.findViewById(R.id.roomDevicesGrid);
        waitFor("room row " + position, () -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    /** The texts the row shows, e.g. "Hall|Off / On". */
    protected String rowText(int position) {
        StringBuilder text = new StringBuilder();
        texts(row(position), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the row in the room list and opens the screen it starts. */
    protected <T extends Activity> T tapRow(int position) {
        row(position).performClick();
        return launchCopy(nextStarted(room));
    }

    /** Opens the screen the intent names with a copy of it, as the system hands it over (extras parcelled). */
    protected static <T extends Activity> T launchCopy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return launch(Intent.CREATOR.createFromParcel(parcel));
        } finally {
            parcel.recycle();
        }
    }

    /** The device's screen, opened from a room that holds only it. */
    protected <T extends Activity> T open(ServerState.Device device) {
        openRoom(device);
        return tapRow(0);
    }

    /** An ATTRIBUTE_CHANGED push, as Firebase delivers it to the app's messaging service. */
    protected static void push(ServerState.Device device, String attrName, String attrValue) {
        Intent message = new Intent()
                .putExtra("command", "ATTRIBUTE_CHANGED")
                .putExtra("deviceId", String.valueOf(device.getId()))
                .putExtra("attrName", attrName)
                .putExtra("attrValue", attrValue);
        Robolectric.buildService(MyFirebaseMessagingService_.class, message).create().startCommand(0, 1);
        settle(50);
    }

    /** Waits until the server keeps the attribute at the value, and the app has taken its answer into its cache. */
    protected void serverKeeps(ServerState.Device device, String code, String value) {
        waitFor(code + "=" + value, () -> value.equals(device.attribute(code)) && value.equals(cached(device, code)));
    }

    /** The attribute's value in the app's user-data cache. */
    protected static String cached(ServerState.Device device, String code) {
        for (DeviceAttributeVO attribute : cache().findDevice(device.getId()).getDevice().getAttributes()) {
            if (attribute.getCode().equals(code)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /** Drags the slider to the progress and lets go, as the user does. */
    protected static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the last toast the app showed (its own toast view), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.toast_text);
    }

    protected static String title(Activity screen) {
        return String.valueOf(((AppCompatActivity) screen).getSupportActionBar().getTitle());
    }

    /** The on/off labels of the port buttons in the container, e.g. "Off On". */
    protected static String portLabels(ViewGroup container) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            labels.append(i == 0 ? "" : " ").append(text(container.getChildAt(i), R.id.buttonStatusText));
        }
        return labels.toString();
    }
}
