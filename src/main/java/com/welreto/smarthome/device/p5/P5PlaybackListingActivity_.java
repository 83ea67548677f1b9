/*
 * Extends PlaybackListingActivity with three injected helpers, view binding for the month label,
 * calendar, record list and empty-day text, and Up-button handling. onCreate swaps in this
 * activity's notifier around initAnnotations and the base onCreate, then sets the listing layout,
 * which fires onViewChanged and with it setupViews. loadMonthRecords and loadDayRecords are
 * overridden to hand task objects to BackgroundExecutor. The static callSuper methods let those
 * tasks, which are separate classes, run the base versions through the private super-calling
 * methods.
 */
package com.welreto.smarthome.device.p5;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedCameraSession_;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Date;

public final class P5PlaybackListingActivity_
    extends PlaybackListingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previou = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that listeners registered later by other code do not
        // land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previou);
        setContentView(R.layout.activity_p5_playback_listing);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // progressDialog, notifier and deviceClient are assigned before super.onCreate, so the
        // base onCreate can use them.
        progressDialog = ProgressOverlayHelper_.create(this);
        notifier = AppToastHelper_.create(this);
        deviceClient = SharedCameraSession_.getInstance(this);

    }

    // Let the background tasks reach the base class implementations.
    static void callSuperLoadMonthRecords(P5PlaybackListingActivity_ activity) {
        activity.superLoadMonthRecords();
    }

    static void callSuperLoadDayRecords(P5PlaybackListingActivity_ activity, Date timestamp) {
        activity.superLoadDayRecords(timestamp);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                // Consumes the Up press after closeActivity; any other item id falls through to
                // the base class.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        monthLabel = ((TextView) finder.internalFindViewById(R.id.yearMonthLabel));
        calendar = ((CompactCalendarView) finder.internalFindViewById(R.id.p5PlaybackCalendar));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.dayEntriesRecyclerView));
        emptyView = ((TextView) finder.internalFindViewById(R.id.noEntriesForThisDay));

        // setupViews is called after all four fields are assigned, so it may use them.
        this.setupViews();
    }

    @Override
    public void loadDayRecords(Date timestamp) {
        // The timestamp is handed to the task object, and this call returns before the background
        // load runs.
        BackgroundExecutor.execute(new PlaybackListingRefreshTask(this, "", 0, "", timestamp));
    }

    @Override
    public void loadMonthRecords() {
        // Queued on BackgroundExecutor rather than run here, so the caller does not wait for the
        // loading work.
        BackgroundExecutor.execute(new PlaybackListingLoadTask(this, "", 0, ""));
    }

    public static P5PlaybackListingActivity_.PlaybackListingIntentBuilder newIntentBuilder(Context context) {
        return(new P5PlaybackListingActivity_.PlaybackListingIntentBuilder(context));
    }

    public static class PlaybackListingIntentBuilder
            extends ActivityIntentBuilder<P5PlaybackListingActivity_.PlaybackListingIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PlaybackListingIntentBuilder(Context context) {
            super(context, P5PlaybackListingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // With an Activity context, ActivityCompat starts the target so that its
                        // result comes back to that Activity's onActivityResult under requestCode.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

    }

    private void superLoadMonthRecords() {
        // super.loadMonthRecords reaches the base body; this.loadMonthRecords would only queue
        // another background task.
        super.loadMonthRecords();
    }

    private void superLoadDayRecords(Date timestamp) {
        // Forwards the timestamp unchanged to the base loadDayRecords.
        super.loadDayRecords(timestamp);
    }

}
