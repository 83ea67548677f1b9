/*
 * Extends DeviceDetailsActivity with the wiring the base relies on. Services and helpers are
 * assigned before the base onCreate runs, views are bound each time content is set, and the two
 * buttons and the home item are routed to base methods. saveDevice and unbindDevice are overridden
 * to run their base bodies on a background executor. deleteDevice and saveChanges call those same
 * base bodies directly on the caller's thread.
 */
package com.welreto.smarthome;

import android.view.View;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DeviceDetailsActivity_
    extends DeviceDetailsActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier; each setContentView
     * override fires it so onViewChanged rebinds the views.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static DeviceDetailsActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new DeviceDetailsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The notifier is swapped in before initFields so registerOnViewChangedListener lands on
        // this activity's notifier, and initFields runs before super.onCreate so the base already
        // sees the services and helpers; the previous notifier is restored right after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and then calls initViews.
        setContentView(R.layout.activity_device_details);
    }

    private void initFields(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository.getInstance(this);
        notifier = AppToastHelper.create(this);
        progressDialog = ProgressOverlayHelper.create(this);
    }

    /**
     * Every setContentView variant notifies the listener, so replacing the content rebinds the
     * views and runs initViews again.
     */
    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home item is handled here; returning true marks it consumed, and any other id
        // falls through to the base.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onCancel();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface; an id absent from the
        // layout yields null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        nameInput = ((android.widget.EditText) hasViews.internalFindViewById(R.id.deviceName));
        View unbindButton = hasViews.internalFindViewById(R.id.unbind_button);
        View saveButton = hasViews.internalFindViewById(R.id.saveButton);
        // Each button is wired only if the layout contains it, so a layout without one leaves that
        // action unreachable.
        if (unbindButton != null) {
            unbindButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    confirmUnbind();
                }

            }
            );
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSaveClick();
                }

            }
            );
        }
        // initViews runs last, after nameInput is bound, so it can use the field.
        this.initViews();
    }

    // Runs the base implementation on a background thread.
    @Override
    public void saveDevice() {
        // Returns at once; the base body runs later on an executor thread with zero delay, so
        // callers cannot assume the save has finished and that body must hand any view updates
        // back to the main thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                // The qualified super reaches the base body; calling saveDevice here would hit
                // this override again and queue another task.
                DeviceDetailsActivity_.super.saveDevice();
            }

        }
        );
    }

    // Runs the base implementation on a background thread.
    @Override
    public void unbindDevice() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                DeviceDetailsActivity_.super.unbindDevice();
            }

        }
        );
    }

    // base implementations, for DeviceDetailsDeleteTask and DeviceDetailsSaveTask
    void deleteDevice() {
        // Runs the base body on the calling thread, skipping the background hop of the
        // unbindDevice override.
        super.unbindDevice();
    }

    void saveChanges() {
        super.saveDevice();
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceDetailsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, DeviceDetailsActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof android.app.Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
