/*
 * Extends P5DeviceInfoActivity by supplying a progress overlay and device session before the base
 * onCreate, setting the device info layout afterwards and handling the Up button. onViewChanged
 * binds no views; it only calls initActionBar, once for each setContentView call.
 * DeviceInfoIntentBuilder targets this subclass and can add a deviceId extra.
 */
package com.welreto.smarthome.device.p5;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedCameraSession_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P5SettingsDeviceInfoActivity_
    extends P5DeviceInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previou = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previou);
        // Setting the layout triggers onViewChanged, so initActionBar runs here, after the base
        // onCreate has finished.
        setContentView(R.layout.activity_p5_settings_device_info);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        busyIndicator = ProgressOverlayHelper_.create(this);
        deviceApi = SharedCameraSession_.getInstance(this);
        // Here registration comes after the two injections, unlike the other screens; either order
        // works because onViewChanged fires only from setContentView.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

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
                // close handles Up, and returning true consumes the press.
                close();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // No view is looked up here; initActionBar runs again on every later setContentView call.
        this.initActionBar();
    }

    public static P5SettingsDeviceInfoActivity_.DeviceInfoIntentBuilder newIntentBuilder(Context context) {
        return(new P5SettingsDeviceInfoActivity_.DeviceInfoIntentBuilder(context));
    }

    public static P5SettingsDeviceInfoActivity_.DeviceInfoIntentBuilder intent(Context context) {
        // Same as newIntentBuilder: a fresh builder for the given context.
        return new P5SettingsDeviceInfoActivity_.DeviceInfoIntentBuilder(context);
    }

    public static class DeviceInfoIntentBuilder
            extends ActivityIntentBuilder<P5SettingsDeviceInfoActivity_.DeviceInfoIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DeviceInfoIntentBuilder(Context context) {
            super(context, P5SettingsDeviceInfoActivity_.class);
        }

        public P5SettingsDeviceInfoActivity_.DeviceInfoIntentBuilder deviceId(long deviceId) {
            // Calling this twice keeps only the last id, since a later extra under the same key
            // replaces the earlier one.
            return super.extra("deviceId", deviceId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                // Only this path passes no lastOptions to the start call.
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
            return (new PostActivityStarter(context));
        }

    }

}
