/*
 * Extends DeviceManagerDetailsActivity with its wiring. The input method manager, device and
 * authentication services, session, toast helper, share repository and progress helper are
 * assigned before the base onCreate. Setting the layout then binds the name and username fields,
 * the share list and its section, and the add, remove and save buttons before initViews runs.
 * saveDevice, unbindDevice and onAddShareClicked are moved onto a background executor, and
 * onUsernameChecked is moved onto the main thread so work done off that thread can report back to
 * the views.
 */
package com.welreto.smarthome;

import android.view.View;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DeviceManagerDetailsActivity_
    extends DeviceManagerDetailsActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Collects the listener registered during initFields; every setContentView override fires it
     * so the views are rebound.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static DeviceManagerDetailsActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new DeviceManagerDetailsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // initFields runs while this notifier is current and before super.onCreate, so the
        // listener is captured and the base already sees every injected field; the previous
        // notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged synchronously, so all view fields are bound and
        // initViews has run by the time onCreate returns.
        setContentView(R.layout.activity_device_manager_details);
    }

    private void initFields(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((android.view.inputmethod.InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        authService = AuthenticationRestServiceWrapper_.getInstance_(this);
        userSession = SharedClientSettings.getInstance(this);
        messageDisplayer = AppToastHelper.create(this);
        shareStore = UserDataRepository.getInstance(this);
        loadingIndicator = ProgressOverlayHelper.create(this);
    }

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
        // Only home is handled, routed to onCancelClicked and reported as consumed; other ids go
        // to the base.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onCancelClicked();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Seven views are kept in fields for the base class; the save button stays local because
        // only its listener is needed.
        shareSection = hasViews.internalFindViewById(R.id.deviceManagerGrantsListContainer);
        sharesList = ((android.support.v7.widget.RecyclerView) hasViews.internalFindViewById(R.id.deviceManagerGrantsList));
        nameField = ((android.widget.EditText) hasViews.internalFindViewById(R.id.deviceName));
        usernameField = ((android.widget.EditText) hasViews.internalFindViewById(R.id.grantsInput));
        addShareButton = hasViews.internalFindViewById(R.id.grantsAddButton);
        sharesLabel = ((android.widget.TextView) hasViews.internalFindViewById(R.id.grantsTitle));
        removeButton = hasViews.internalFindViewById(R.id.unbind_button);
        View saveButton = hasViews.internalFindViewById(R.id.device_manager_details_save_button);
        // addShareButton is bound from grantsAddButton, so tapping it starts onAddShareClicked.
        if (addShareButton != null) {
            addShareButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // This calls the background override below, so the base add-share body does
                    // not run on the thread that delivered the click.
                    onAddShareClicked();
                }

            }
            );
        }
        // Tapping remove opens a confirmation through showUnbindConfirmation rather than unbinding
        // at once.
        if (removeButton != null) {
            removeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showUnbindConfirmation();
                }

            }
            );
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSaveClicked();
                }

            }
            );
        }
        // initViews runs only after every field above is bound, so it can read and fill them.
        this.initViews();
    }

    // Runs the base implementation on the UI thread.
    @Override
    public void onUsernameChecked(final boolean value) {
        // value is captured final so the task can pass it on; the base onUsernameChecked then runs
        // on the main thread with zero delay, so a check finished on a background thread can
        // update views.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeviceManagerDetailsActivity_.super.onUsernameChecked(value);
            }

        }
        , 0L);
    }

    // Runs the base implementation on a background thread.
    @Override
    public void saveDevice() {
        // Returns at once; the base save runs later on an executor thread, so callers cannot
        // assume it has finished.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                DeviceManagerDetailsActivity_.super.saveDevice();
            }

        }
        );
    }

    // Runs the base implementation on a background thread.
    @Override
    public void unbindDevice() {
        // The base unbind runs on an executor thread after this returns; the qualified super
        // avoids re-entering this override.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                DeviceManagerDetailsActivity_.super.unbindDevice();
            }

        }
        );
    }

    // Runs the base implementation on a background thread.
    @Override
    public void onAddShareClicked() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                DeviceManagerDetailsActivity_.super.onAddShareClicked();
            }

        }
        );
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceManagerDetailsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, DeviceManagerDetailsActivity_.class);
        }

        /**
         * Launches through a support fragment, then a platform fragment, then an Activity context
         * so the result returns, otherwise a plain start with the request code dropped.
         */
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
