/*
 * Extends DeviceWrapperActivityBase as a screen that hosts a device fragment. The device service
 * and session are assigned before the base onCreate, the container and serial-number title are
 * bound when the layout is set, and showDeviceFragment runs right after. The options menu is
 * inflated from device_menu and adjusted by the base inflateMenu, and its items route to closing,
 * details, motion configuration and playback.
 */
package com.welreto.smarthome;

import android.view.View;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.SharedClientSettings;

public final class DevicePlaybackWrapperActivity_
    extends DeviceWrapperActivityBase
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static DevicePlaybackWrapperActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new DevicePlaybackWrapperActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // initFields runs while this notifier is current and before super.onCreate, so the
        // listener is captured and the base sees both fields; the old notifier is restored after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_device_wrapper);
    }

    private void initFields(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        session = SharedClientSettings.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflating first gives inflateMenu the items to adjust before the base result is
        // returned.
        getMenuInflater().inflate(R.menu.device_menu, menu);
        inflateMenu(menu);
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
        // Four ids are handled and each returns true to consume the selection; anything else goes
        // to the base.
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
        // Lets onViewChanged look views up through HasViews; an id missing from the layout yields
        // null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // titleView is bound from the device_serial_number view; both fields are set before
        // showDeviceFragment so it can use them, and since every setContentView fires this method,
        // replacing the content shows the fragment again.
        container = hasViews.internalFindViewById(R.id.container);
        titleView = ((android.widget.TextView) hasViews.internalFindViewById(R.id.device_serial_number));
        this.showDeviceFragment();
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DevicePlaybackWrapperActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, DevicePlaybackWrapperActivity_.class);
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
