/*
 * Concrete activity for typing a device serial number by hand, built on BindDeviceActivity using
 * AndroidAnnotations. It uses the same startup order as the bind activity: install its own
 * notifier, inject the loader overlay, toast helper and device REST service, run the base
 * onCreate, restore the previous notifier, then set its layout, which triggers onViewChanged. That
 * callback reads the container and serial input, attaches save and cancel listeners that wrap this
 * activity when those buttons exist, and calls setupView. ManualInputIntentBuilder launches the
 * activity from a support fragment.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;

public final class BindDeviceManualInputActivity_ extends BindDeviceActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Per-instance notifier; each setContentView overload notifies it after the view is replaced.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Can be constructed only from a support fragment; the fragment's host activity serves as the
     * context.
     */
    public static class ManualInputIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManualInputIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ManualInputIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindDeviceManualInputActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }
    }

    /**
     * Both factories return a new builder for the given support fragment.
     */
    public static ManualInputIntentBuilder createFragmentBuilder(android.support.v4.app.Fragment fragment) {
        return new ManualInputIntentBuilder(fragment);
    }

    public static ManualInputIntentBuilder createBuilder(android.support.v4.app.Fragment fragment) {
        return new ManualInputIntentBuilder(fragment);
    }

    /**
     * Registers this activity on whichever notifier is current, which onCreate has set to
     * viewInjector, then fills the loader, messenger and device service.
     */
    private void initComponents(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.loader = ProgressOverlayHelper.create((Context) this);
        this.messenger = AppToastHelper.create(this);
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier swap wraps initComponents and the base onCreate, and is undone before the
        // layout is set.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        initComponents(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout triggers onViewChanged, which wires the buttons and calls setupView.
        setContentView(R.layout.activity_bind_device_manual_input);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the base call, so the new views already exist when they are looked
        // up.
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Both buttons are optional: if the layout lacks either id, that button simply gets no
        // listener, and setupView still runs afterwards.
        this.container = (RelativeLayout) finder.internalFindViewById(R.id.bind_device_fragment);
        this.serialInput = (TextView) finder.internalFindViewById(R.id.manual_serial_number);
        View saveButton = finder.internalFindViewById(R.id.save_manual_input_button);
        View cancelButton = finder.internalFindViewById(R.id.cancel_button);
        if (saveButton != null) {
            saveButton.setOnClickListener(new ManualInputSaveListener(this));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ManualInputCancelListener(this));
        }
        setupView();
    }
}
