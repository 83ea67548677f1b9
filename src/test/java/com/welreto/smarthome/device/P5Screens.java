package com.welreto.smarthome.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.linkwil.easycamsdk.EasyCamApi;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.smarthome.R;
import com.welreto.standin.ServerState;
import com.welreto.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

/** Shared steps of the P5 camera and doorbell tests. */
public final class P5Screens {

    public static final String USER = "anna@example.com";

    /** Camera screens a test opened and has not left, closed after it so SDK sessions and decoders end. */
    private static final List<ActivityController<P5CameraDeviceActivity_>> shown = new ArrayList<>();
    private static final List<ActivityController<P5CameraDeviceActivity_>> left = new ArrayList<>();

    private P5Screens() {
    }

    /**
     * The user with a stored session and one online P5 device (model P5_CAMERA or P5_DOORBELL)
     * with its SDK password, which the camera has (set up on the home network, at 75 % Wi-Fi);
     * each test names its own serial, as the stand-in cameras live on.
     */
    public static ServerState.Device addDevice(StandInServer server, String model, String name, String serial) {
        // Robolectric has no video decoder: one that passes each access unit through, with room for
        // the camera's uncompressed key frames.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
        EasyCamApi.standInCamera(serial).join("HomeNet", "pw-" + serial);
        EasyCamApi.standInCamera(serial).setWifiPercentage(75);
        return server.addDevice(USER, model, name).serial(serial).status(NetworkConnectionStatus.ONLINE)
                .attribute(model + "_PASSWORD", "pw-" + serial);
    }

    /** The camera screen as the incoming-call accept (and the splash) opens it: by the device id. */
    public static Intent intent(ServerState.Device device) {
        return P5CameraDeviceActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication())
                .loadDeviceId(device.getId()).loadDeviceName(device.vo.getName()).get();
    }

    /** Opens the camera screen and lets its window create the video surface. */
    public static ActivityController<P5CameraDeviceActivity_> open(Intent intent) {
        ActivityController<P5CameraDeviceActivity_> controller =
                Robolectric.buildActivity(P5CameraDeviceActivity_.class, intent).setup();
        shown.add(controller);
        createSurface(controller.get().findViewById(R.id.videoSurface));
        return controller;
    }

    /** The window creates the view's surface (Robolectric's windows do not). */
    public static void createSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the camera screen for the one it started: it pauses and stops. */
    public static void leave(ActivityController<P5CameraDeviceActivity_> controller) {
        controller.pause().stop();
        shown.remove(controller);
        left.add(controller);
    }

    public static void closeAll() {
        for (ActivityController<P5CameraDeviceActivity_> controller : shown) {
            controller.pause().stop().destroy();
        }
        for (ActivityController<P5CameraDeviceActivity_> controller : left) {
            controller.destroy();
        }
        shown.clear();
        left.clear();
    }
}
