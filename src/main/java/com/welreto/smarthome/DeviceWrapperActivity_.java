/*
 * Extends DeviceDetailsActivityBase as a host screen for a device fragment. Services are assigned
 * before the base onCreate, the container and title are bound on each setContentView, and
 * showDeviceFragment follows. The menu from device_menu is passed to updateMenuVisibility before
 * display. The builder can also be created from a support fragment, and startForResult then
 * launches through that fragment so the result goes back to it.
 */
package com.welreto.smarthome;

import android.view.View;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;

public final class DeviceWrapperActivity_
    extends DeviceDetailsActivityBase
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static DeviceWrapperActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new DeviceWrapperActivity_.IntentBuilder_(context);
    }

    /**
     * The builder takes the fragment's host activity as its context and keeps the fragment for
     * startForResult.
     */
    public static DeviceWrapperActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new DeviceWrapperActivity_.IntentBuilder_(fragment);
    }

    /**
     * Alias of intent(fragment), returning the same kind of builder.
     */
    public static DeviceWrapperActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return intent(fragment);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // initFields runs while this notifier is current and before super.onCreate, so the
        // listener is captured and the base sees the messenger, session and service; the old
        // notifier is restored after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_device_wrapper);
    }

    private void initFields(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        messenger = AppToastHelper.create(this);
        session = SharedClientSettings.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.device_menu, menu);
        // updateMenuVisibility sees the freshly inflated items before the base result is returned.
        updateMenuVisibility(menu);
        return super.onCreateOptionsMenu(menu);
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
        // Home closes the screen and the three menu ids open details, motion configuration or
        // playback; each returns true, and other ids go to the base.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.close();
                return true;
            case R.id.menu_item_details:
                this.openDetails();
                return true;
            case R.id.menu_item_motion_detection:
                this.openMotionConfig();
                return true;
            case R.id.menu_item_playback:
                this.openPlayback();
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
        // containerView and titleView are bound before showDeviceFragment runs, and since every
        // setContentView fires this method, replacing the content shows the fragment again.
        containerView = hasViews.internalFindViewById(R.id.container);
        titleView = ((android.widget.TextView) hasViews.internalFindViewById(R.id.device_serial_number));
        this.showDeviceFragment();
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceWrapperActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, DeviceWrapperActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached to
            // an activity when the builder is made.
            super(fragment.getActivity(), DeviceWrapperActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment takes this branch, so the launched screen's result
            // goes to the fragment's onActivityResult; this branch passes no launch options.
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
