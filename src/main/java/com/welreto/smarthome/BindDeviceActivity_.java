/*
 * Concrete bind-device activity built on BindDeviceActivityBase using AndroidAnnotations. onCreate
 * installs this activity's view notifier, injects the progress overlay, toast helper and device
 * REST service, runs the base onCreate, restores the previous notifier and then sets the layout.
 * Setting any content view notifies this activity, so onViewChanged looks up the container, name
 * and serial text views and the submit button, then calls showBindFragment. IntentBuilder and its
 * static factories build the launch intent from a context or a support fragment.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;

public final class BindDeviceActivity_ extends BindDeviceActivityBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Notifier owned by this instance; every setContentView overload reaches onViewChanged through
     * it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Builds intents that target this activity class; startForResult decides which object launches
     * it.
     */
    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached for
         * getActivity() to return it.
         */
        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindDeviceActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, BindDeviceActivity_.class);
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

    public static IntentBuilder createBuilder(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * This factory, createBuilder(Fragment) and intent(Fragment) do the same thing: each returns a
     * new builder bound to the given support fragment.
     */
    public static IntentBuilder createFragmentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder createBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * Runs while viewInjector is the current notifier, so this activity registers on it. It fills
     * the injected helpers and service before the base onCreate runs.
     */
    private void initComponents(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.progressMessage = ProgressOverlayHelper.create((Context) this);
        this.messenger = AppToastHelper.create(this);
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this activity's notifier for the duration of setup, then restores the previous
        // one so that registrations made elsewhere stay on their own notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        initComponents(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Runs after the notifier is restored; this override of setContentView still notifies
        // viewInjector directly, so onViewChanged fires here.
        setContentView(R.layout.activity_bind_device);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here: close() runs and true marks the event as
        // consumed. Every other item goes to the base class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        close();
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the view is set, so the lookups in onViewChanged find the
        // new layout's views.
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
        // Lets the notifier's listener find views through this activity's own findViewById.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each cast assumes the id maps to that widget type, and an id absent from the layout
        // gives null. showBindFragment runs only after all four fields are assigned.
        this.container = (RelativeLayout) finder.internalFindViewById(R.id.bind_device_fragment);
        this.nameView = (TextView) finder.internalFindViewById(R.id.found_device_text);
        this.serialView = (TextView) finder.internalFindViewById(R.id.found_device_status);
        this.submitButton = (Button) finder.internalFindViewById(R.id.bind_device_button);
        showBindFragment();
    }
}
