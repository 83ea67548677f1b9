/*
 * Extends P5SettingsAudioAndLedActivity with its helpers, view binding and threading. Before the
 * base onCreate it supplies the progress overlay, user data repository, device session and toast
 * helper. After the layout is set, onViewChanged binds the three volume bars, the LED switch and
 * the doorbell-only block, attaches the save button's listener and calls init. saveSettings and
 * loadDevInfo each queue a task on BackgroundExecutor, and the static callSuper methods give those
 * tasks a path to the base implementations. AudioAndLedSettingsIntentBuilder can put a deviceId
 * extra on the start intent.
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
import android.widget.SeekBar;
import android.widget.Switch;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedCameraSession_;
import com.welreto.smarthome.devicestore.UserDataRepository;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P5SettingsAudioAndLedActivity_
    extends P5SettingsAudioAndLedActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previou = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previou);
        setContentView(R.layout.activity_p5_settings_audio_and_led);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        busyIndicator = ProgressOverlayHelper_.create(this);
        deviceRepository = UserDataRepository.getInstance(this);
        deviceApi = SharedCameraSession_.getInstance(this);
        messenger = AppToastHelper_.create(this);

    }

    // Let the background tasks reach the base class implementations.
    static void callSuperLoadDevInfo(P5SettingsAudioAndLedActivity_ activity) {
        activity.superLoadDevInfo();
    }

    static void callSuperSaveSettings(P5SettingsAudioAndLedActivity_ activity) {
        activity.superSaveSettings();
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
                // Up in the action bar is handled here with close and consumed by returning true.
                close();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        talkVolumeBar = ((SeekBar) finder.internalFindViewById(R.id.settings_speaker_volume));
        ringVolumeBar = ((SeekBar) finder.internalFindViewById(R.id.settings_doorbell_button_volume));
        micVolumeBar = ((SeekBar) finder.internalFindViewById(R.id.settings_mic_volume));
        ledSwitch = ((Switch) finder.internalFindViewById(R.id.settings_led_switch));
        doorbellOnlyView = ((ViewGroup) finder.internalFindViewById(R.id.doorbellButtonVolumeBlock));
        // The save button is not kept in a field; only the listener attached below holds a
        // reference to this activity.
        View view0 = finder.internalFindViewById(R.id.deviceSettingsAudioAndLedSaveButton);

        if (view0 != null) {
            // Attached only when the layout has the save button, since findViewById returns null
            // for a missing id.
            view0.setOnClickListener((new P5AudioLedSaveClickListener(this)));
        }

        // init runs after the five view fields and the save listener are in place, so it can read
        // and update them.
        this.init();
    }

    @Override
    public void saveSettings() {
        // Returns at once; the saving work is queued on BackgroundExecutor instead of running on
        // the caller's thread.
        BackgroundExecutor.execute(new P5AudioLedSaveJob(this, "", 0, ""));
    }

    @Override
    public void loadDevInfo() {
        // Queued like saveSettings, so the caller does not wait for the device information to
        // load.
        BackgroundExecutor.execute(new P5AudioLedLoadJob(this, "", 0, ""));
    }

    public static P5SettingsAudioAndLedActivity_.AudioAndLedSettingsIntentBuilder newIntentBuilder(Context context) {
        return(new P5SettingsAudioAndLedActivity_.AudioAndLedSettingsIntentBuilder(context));
    }

    public static P5SettingsAudioAndLedActivity_.AudioAndLedSettingsIntentBuilder intent(Context context) {
        return new P5SettingsAudioAndLedActivity_.AudioAndLedSettingsIntentBuilder(context);
    }

    public static class AudioAndLedSettingsIntentBuilder
            extends ActivityIntentBuilder<P5SettingsAudioAndLedActivity_.AudioAndLedSettingsIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public AudioAndLedSettingsIntentBuilder(Context context) {
            super(context, P5SettingsAudioAndLedActivity_.class);
        }

        public P5SettingsAudioAndLedActivity_.AudioAndLedSettingsIntentBuilder deviceId(long deviceId) {
            // Stores the id as a long extra under the key "deviceId"; the receiving activity has
            // to read it with the same key and type, or it gets the default value it passes to
            // getLongExtra.
            return super.extra("deviceId", deviceId);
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

    }

    private void superLoadDevInfo() {
        // Uses super so that the base loadDevInfo body runs; calling the overridden loadDevInfo
        // here would queue another background task instead.
        super.loadDevInfo();
    }

    private void superSaveSettings() {
        // Same pattern as superLoadDevInfo: it bypasses the override that queues a task.
        super.saveSettings();
    }

}
