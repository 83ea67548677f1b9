package com.welreto.smarthome.device.p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.welreto.smarthome.AppTest;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;
import com.welreto.smarthome.device.P5Screens;
import com.welreto.standin.ServerState;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The recordings on a P5 camera's card: listed by calendar day and played. */
public class P5PlaybackTest extends AppTest {

    @After
    public void closeScreens() {
        P5Screens.closeAll();
    }

    /**
     * The user watches the camera's live view for a moment (the camera records it to its card),
     * then opens playback from the camera screen's menu.
     */
    private P5PlaybackListingActivity_ playback(String serial, String password) {
        server.addUser(P5Screens.USER, "secret123");
        storeSession(P5Screens.USER);
        ServerState.Device device = P5Screens.addDevice(server, "P5_CAMERA", "Cam", serial)
                .attribute("P5_CAMERA_PASSWORD", password);
        ActivityController<P5CameraDeviceActivity_> camera = P5Screens.open(P5Screens.intent(device));
        waitFor("the live view", () -> camera.get().findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE
                || camera.get().device != null && password.isEmpty());
        shadowOf(camera.get()).clickMenuItem(R.id.menu_item_playback);
        Intent next = nextStarted(camera.get());
        P5Screens.leave(camera);
        return launch(next);
    }

    // today, with the live view just recorded, is marked on the calendar and lists the
    // recording; a day without recordings lists none
    @Test
    public void recordingsListedByDay() {
        P5PlaybackListingActivity_ listing = playback("CAM-15", "pw-CAM-15");
        RecyclerView files = listing.findViewById(R.id.dayEntriesRecyclerView);
        waitFor("today's recording listed", () -> files.getAdapter().getItemCount() == 1);
        CompactCalendarView calendar = listing.findViewById(R.id.p5PlaybackCalendar);
        assertEquals(1, calendar.getEvents(new Date()).size());
        assertEquals(View.GONE, listing.findViewById(R.id.noEntriesForThisDay).getVisibility());

        // the user taps another day of the month
        Date today = new Date();
        Date otherDay = DateUtils.addDays(today, DateUtils.isSameDay(DateUtils.truncate(today, java.util.Calendar.MONTH), today) ? 1 : -1);
        new CalendarEventListener(listing).onDayClick(otherDay);
        waitFor("no recordings listed", () -> files.getAdapter().getItemCount() == 0
                && listing.findViewById(R.id.noEntriesForThisDay).getVisibility() == View.VISIBLE);
    }

    // tapping a recording plays it: the seek bar spans the recording and moves with the
    // frames shown
    @Test
    public void recordingPlays() {
        P5PlaybackListingActivity_ listing = playback("CAM-16", "pw-CAM-16");
        RecyclerView files = listing.findViewById(R.id.dayEntriesRecyclerView);
        waitFor("today's recording listed", () -> files.getAdapter().getItemCount() == 1);
        files.getChildAt(0).performClick();
        Intent next = nextStarted(listing);
        assertTrue(next.getStringExtra("fileName").matches("\\d{4}-\\d{1,2}-\\d{1,2}_\\d{6}\\.mp4"));

        P5PlaybackActivity_ player = launch(next);
        P5Screens.createSurface(player.findViewById(R.id.videoSurface));
        SeekBar seek = player.findViewById(R.id.playbackSeekBar);
        waitFor("the recording playing", () -> seek.getMax() >= 1000 && seek.getProgress() > 0
                && player.findViewById(R.id.videoLoadingProgressBar).getVisibility() == View.GONE);
    }

    // a camera that refuses the login: the listing says it could not reach it
    @Test
    public void refusedLoginShowsTheError() {
        P5PlaybackListingActivity_ listing = playback("CAM-REFUSING-PB", "");
        waitFor("the error shown", () -> ShadowToast.getLatestToast() != null);
        assertEquals(listing.getString(R.string.error_message_communication_problem),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
