/*
 * Drives the lock new-code screen on top of LockNewCodeActivity by wiring its helpers, views and
 * threads. onCreate installs this instance's OnViewChangedNotifier so that init_ can register the
 * activity and fetch its shared helpers; it restores the previous notifier after super.onCreate
 * and then sets the layout. Each setContentView overload fires notifyViewChanged, which calls
 * onViewChanged to bind the view fields and click listeners and finally call initialize().
 * sendNewCode is moved onto BackgroundExecutor and updateDisplay onto the UI thread, and the
 * static callSuper helpers give those tasks a way back to the superclass versions. IntentBuilder
 * starts the screen.
 */
package com.welreto.smarthome.device;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;
import com.welreto.smarthome.devicestore.UserDataRepository_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P4BtLockDeviceNewCodeActivity_
        extends LockNewCodeActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is the current notifier are told when
     * this activity's content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the old one, so the
        // registerOnViewChangedListener call in init_ attaches this activity here and not to
        // another screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that session, lockService and the other helpers are
        // already assigned when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so that later registrations made elsewhere do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Every view field is null until this call; the setContentView override below then
        // triggers onViewChanged.
        setContentView(R.layout.activity_p4_bt_lock_new_code);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super.setContentView, so the views are attached when onViewChanged
        // looks them up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews. findViewById returns null for an id missing from
        // the layout, which is why each listener is set behind a null check.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives that id a view of another type.
        repeatSpinner = ((Spinner) hasViews.internalFindViewById(R.id.lockNewCodeType));
        regularLayout = hasViews.internalFindViewById(R.id.nonRepeatingInputs);
        repeatingLayout = hasViews.internalFindViewById(R.id.repeatingInputs);
        activeContainer = hasViews.internalFindViewById(R.id.newCodeForm);
        submitButton = ((Button) hasViews.internalFindViewById(R.id.deviceLockCreateCode));
        codeContainer = hasViews.internalFindViewById(R.id.newCodeResult);
        codeText = ((TextView) hasViews.internalFindViewById(R.id.newCodeResultCode));
        startDateText = ((TextView) hasViews.internalFindViewById(R.id.startDateTextView));
        startTimeText = ((TextView) hasViews.internalFindViewById(R.id.startTimeTextView));
        endDateText = ((TextView) hasViews.internalFindViewById(R.id.endDateTextView));
        endTimeText = ((TextView) hasViews.internalFindViewById(R.id.endTimeTextView));
        startDateSummary = ((TextView) hasViews.internalFindViewById(R.id.repeatingStartDateTextView));
        startTimeSummary = ((TextView) hasViews.internalFindViewById(R.id.repeatingStartTimeTextView));
        endDateSummary = ((TextView) hasViews.internalFindViewById(R.id.repeatingEndDateTextView));
        endTimeSummary = ((TextView) hasViews.internalFindViewById(R.id.repeatingEndTimeTextView));
        separatorView = ((ViewGroup) hasViews.internalFindViewById(R.id.quickCodesBox));
        optionsContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.quickCodesButtons));
        // The copy button is not kept in a field; it is only looked up here to attach its
        // listener.
        View view_newCodeResultCopyButton = hasViews.internalFindViewById(R.id.newCodeResultCopyButton);
        Button view_createCodeButton = submitButton;
        if (view_createCodeButton!= null) {
            view_createCodeButton.setOnClickListener(new SubmitClickListener(this));
        }
        TextView view_startTimeView = startTimeText;
        if (view_startTimeView!= null) {
            // The regular and the repeating start-time views share StartTimeClickListener, while
            // each end-time view and each date view gets its own listener class.
            view_startTimeView.setOnClickListener(new StartTimeClickListener(this));
        }
        TextView view_repeatingStartTimeView = startTimeSummary;
        if (view_repeatingStartTimeView!= null) {
            view_repeatingStartTimeView.setOnClickListener(new StartTimeClickListener(this));
        }
        TextView view_endTimeView = endTimeText;
        if (view_endTimeView!= null) {
            view_endTimeView.setOnClickListener(new EndTimeFieldClickListener(this));
        }
        TextView view_repeatingEndTimeView = endTimeSummary;
        if (view_repeatingEndTimeView!= null) {
            view_repeatingEndTimeView.setOnClickListener(new RepeatingEndTimeClickListener(this));
        }
        TextView view_startDateView = startDateText;
        if (view_startDateView!= null) {
            view_startDateView.setOnClickListener(new StartDateClickListener(this));
        }
        TextView view_repeatingStartDateView = startDateSummary;
        if (view_repeatingStartDateView!= null) {
            view_repeatingStartDateView.setOnClickListener(new RepeatingStartDateClickListener(this));
        }
        TextView view_endDateView = endDateText;
        if (view_endDateView!= null) {
            view_endDateView.setOnClickListener(new EndDateFieldClickListener(this));
        }
        TextView view_repeatingEndDateView = endDateSummary;
        if (view_repeatingEndDateView!= null) {
            view_repeatingEndDateView.setOnClickListener(new RepeatingEndDateClickListener(this));
        }
        if (view_newCodeResultCopyButton!= null) {
            view_newCodeResultCopyButton.setOnClickListener(new CopyCodeClickListener(this));
        }
        // Called last, once every field and listener above is in place, so initialize can rely on
        // them.
        initialize();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here, by closing the screen; any other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                closeScreen();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static P4BtLockDeviceNewCodeActivity_.IntentBuilder intentBuilder(Context context) {
        return new P4BtLockDeviceNewCodeActivity_.IntentBuilder(context);
    }

    /**
     * Same as intentBuilder; both return a fresh builder for a Context.
     */
    public static P4BtLockDeviceNewCodeActivity_.IntentBuilder intent(Context context) {
        return new P4BtLockDeviceNewCodeActivity_.IntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each helper is fetched with this activity as its Context.
        session = SharedClientSettings_.getInstance_(this);
        notifier = AppToastHelper_.getInstance_(this);
        lockService = DeviceLockRestServiceWrapper_.getInstance_(this);
        loadingIndicator = ProgressOverlayHelper_.getInstance_(this);
        deviceCache = UserDataRepository_.getInstance_(this);
    }

    @Override
    public void sendNewCode() {
        // Returns at once and the superclass work runs later on a BackgroundExecutor thread, so
        // callers cannot assume the code has been sent when this returns.
        BackgroundExecutor.execute(new ExecuteTask(this, "", 0L, ""));
    }

    @Override
    public void updateDisplay() {
        // UiThreadExecutor.runTask posts to the main thread's handler with no delay. Even a call
        // made on the UI thread updates the display only after the current message finishes.
        UiThreadExecutor.runTask("", new ScheduledRefreshRunnable(this), 0L);
    }

    // Lets the scheduled tasks run the superclass implementations.
    static void callSuperUpdateDisplay(P4BtLockDeviceNewCodeActivity_ activity) {
        // Static bridges are needed because a task in another class cannot call super on this
        // activity; they go through the private superX methods at the end of the file.
        activity.superUpdateDisplay();
    }

    static void callSuperSendNewCode(P4BtLockDeviceNewCodeActivity_ activity) {
        activity.superSendNewCode();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<P4BtLockDeviceNewCodeActivity_.IntentBuilder>
    {

        /**
         * startForResult checks these before falling back to the context; the only constructor
         * here leaves both null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, P4BtLockDeviceNewCodeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Targets are tried in order: support fragment (no options bundle is passed),
            // framework fragment, then an Activity context via ActivityCompat. A plain Context can
            // only use startActivity, so requestCode is dropped and no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    private void superUpdateDisplay() {
        // Calls the superclass version directly; calling updateDisplay here would re-enter the
        // override and post the task again without end.
        super.updateDisplay();
    }

    private void superSendNewCode() {
        // Same bridge for sendNewCode; going through the override would just queue another
        // BackgroundExecutor task.
        super.sendNewCode();
    }

}
