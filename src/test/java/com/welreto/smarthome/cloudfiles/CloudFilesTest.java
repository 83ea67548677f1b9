package com.welreto.smarthome.cloudfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welreto.server.api.mobile.cloud.message.DeleteFileRequestVO;
import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.CloudFileActivity_;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.HomeListsTest;
import com.welreto.smarthome.R;
import com.welreto.smarthome.UpdateRequiredActivity_;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

/** Cloud files (drawer "Cloud", feature CLOUD): the list, playback, open externally, delete. */
public class CloudFilesTest extends HomeListsTest {

    private HomeActivity_ home;
    private CloudFilesFragment cloud;
    private CloudFileVO garage;
    private ActivityController<CloudFileActivity_> player;

    private void openCloud() {
        garage = server.addCloudFile(USER, "Garage 08:15", 1280, 720);
        server.addCloudFile(USER, "Porch 09:40", 640, 360);
        home = home();
        cloud = open(home, R.id.left_menu_cloud, CloudFilesFragment.class);
        waitForRow(cloud.listView, "Porch 09:40");
    }

    /** Opens the file's player with the intent a tap on its row starts. */
    private CloudFileActivity_ play(String name) {
        clickItem(cloud.listView, name);
        Intent intent = nextStarted(home);
        assertEquals(garage.getId(), ((CloudFileVO) intent.getSerializableExtra("cloudFile")).getId());
        player = Robolectric.buildActivity(CloudFileActivity_.class, intent).setup();
        CloudFileActivity_ player = this.player.get();
        // Robolectric creates no surface: hand the holder's callbacks the surface as the platform does.
        SurfaceView surface = player.findViewById(R.id.videoSurface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return player;
    }

    /**
     * A user's pull down on the list. Robolectric draws nothing, so the spinner's grow animation
     * never ends by itself: its end is handed to the layout's listener as the platform would.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        Field animationEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        animationEnd.setAccessible(true);
        ((Animation.AnimationListener) animationEnd.get(layout)).onAnimationEnd(layout.getChildAt(1).getAnimation());
    }

    // names and thumbnails (the add button starts binding)
    @Test
    public void listCloudFiles() {
        openCloud();

        ImageView thumbnail = waitForRow(cloud.listView, "Garage 08:15").findViewById(R.id.device_list_item_image);
        assertEquals(View.GONE, cloud.emptyView.getVisibility());
        waitFor("the thumbnail from the server", () -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(1, server.calls("searchFile").size());
        cloud.getView().findViewById(R.id.devices_floating_add_button).performClick();
        assertEquals(BindDeviceActivity_.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    // the drawer offers cloud files only with the feature CLOUD
    @Test
    public void cloudEntryNeedsFeature() {
        server.user(USER).features.clear();
        home = home();
        assertEquals(View.GONE, home.findViewById(R.id.left_menu_cloud).getVisibility());
    }

    // a pull refreshes (unlike the other lists); a server errorCode stops the spinner and the next pull works
    @Test
    public void pullToRefreshAfterServerError() throws Exception {
        openCloud();
        server.addCloudFile(USER, "Yard 10:05", 640, 360);

        server.failNext("searchFile", "SOME_ERROR");
        pullDown(cloud.swipeRefresh);
        waitFor("the failed refresh", () -> server.calls("searchFile").size() == 2 && !cloud.swipeRefresh.isRefreshing());
        assertNull(row(cloud.listView, "Yard 10:05"));

        pullDown(cloud.swipeRefresh);
        waitForRow(cloud.listView, "Yard 10:05");
        waitFor("the spinner stopped", () -> !cloud.swipeRefresh.isRefreshing());
    }

    // plays, seeks with the bar, goes fullscreen in landscape
    @Test
    public void playCloudFile() {
        openCloud();
        CloudFileActivity_ player = play("Garage 08:15");

        TextView duration = player.findViewById(R.id.durationText);
        TextView position = player.findViewById(R.id.positionText);
        SeekBar bar = player.findViewById(R.id.videoProgressBar);
        waitFor("playback under way", () -> player.prepared && bar.getProgress() > 0
                && "00:30".equals(duration.getText().toString()));
        assertEquals(home.getString(R.string.cloud_file_activity_title), player.getSupportActionBar().getTitle());

        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        waitFor("the seek to the middle", () -> position.getText().toString().startsWith("00:1"));

        RuntimeEnvironment.setQualifiers("+land");
        this.player.configurationChange(player.getResources().getConfiguration());
        assertFalse(player.getSupportActionBar().isShowing());
        assertEquals(View.GONE, player.findViewById(R.id.device_elements_below_video).getVisibility());
        assertTrue(player.prepared);
    }

    @Test
    public void openFileExternally() {
        openCloud();
        CloudFileActivity_ player = play("Garage 08:15");

        player.findViewById(R.id.download_button).performClick();
        Intent view = nextStarted(player);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(garage.getFileUrl(), view.getDataString());
    }

    // a server errorCode shows an error and keeps the player open; back on the list, the rows are the remaining files
    @Test
    public void deleteCloudFileAfterServerError() {
        openCloud();
        CloudFileActivity_ player = play("Garage 08:15");
        homeScreen.pause();
        View spinner = player.findViewById(R.id.progress_overlay);
        server.failNext("deleteFile", "SOME_ERROR");

        menu(player, R.id.menu_item_delete);
        confirm();
        waitFor("the failed delete", () -> "Error".equals(lastToast()) && spinner.getVisibility() != View.VISIBLE);
        assertFalse(player.isFinishing());

        menu(player, R.id.menu_item_delete);
        confirm();
        waitFor("the player closed", player::isFinishing);
        assertEquals(garage.getId(), ((DeleteFileRequestVO) server.lastRequest("deleteFile")).getId());
        assertEquals(1, server.user(USER).cloudFiles.size());
        assertEquals(player.getString(R.string.cloud_file_delete_success), lastToast());
        assertTrue(cloud.files.getFiles().size() == 1 && !cloud.files.getFiles().contains(garage));

        homeScreen.resume();
        waitFor("the deleted file gone from the list", () -> row(cloud.listView, "Garage 08:15") == null);
        assertEquals(1, cloud.listView.getChildCount());
        clickItem(cloud.listView, "Porch 09:40");
        assertEquals("Porch 09:40", ((CloudFileVO) nextStarted(home).getSerializableExtra("cloudFile")).getName());
    }

    // a file the server lists without an address: the player shows the error and stays open; the bar and a
    // return to the screen play nothing
    @Test
    public void fileWithoutAddressShowsError() {
        garage = server.addCloudFile(USER, "Garage 08:15", 1280, 720);
        garage.setFileUrl(null);
        home = home();
        cloud = open(home, R.id.left_menu_cloud, CloudFilesFragment.class);
        CloudFileActivity_ player = play("Garage 08:15");
        waitFor("the error", () -> "Error".equals(lastToast()));

        SeekBar bar = player.findViewById(R.id.videoProgressBar);
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        this.player.pause().stop().restart();
        assertFalse(player.isFinishing());
        assertFalse(player.prepared);
    }

    // a refresh that fails (here: the server asks for an update) after the user has left the list
    // for another page still opens the failure's screen
    @Test
    public void refreshFailingAfterTheListLeft() throws Exception {
        openCloud();
        server.setMinimumClientVersion("1.7");
        synchronized (server.getState()) { // the server answers only once the list has left
            pullDown(cloud.swipeRefresh);
            home.findViewById(R.id.left_menu_dashboard).performClick();
            waitFor("the list left", () -> cloud.getActivity() == null);
        }
        assertEquals(UpdateRequiredActivity_.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("OUTDATED_CLIENT_VERSION", server.calls("searchFile").get(1).response.getErrorCode());
    }
}
