/*
 * Sets up the motion-detection settings screen through AndroidAnnotations. onCreate injects the
 * device repository, progress overlay, device service, shared image cache and toast helper, then
 * sets the layout. That setContentView call makes viewInjector call onViewChanged, which looks up
 * the grid, sensitivity and help views, attaches the click listeners and then calls setupScreen.
 * sendMotionConfig is handed to a background task, and IntentBuilder_ is how other screens open
 * this one.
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
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MotionDetectionConfigurationActivity_ extends MotionDetectionConfigActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public MotionDetectionConfigurationActivity_()
    {
    }

    public static IntentBuilder_ intentBuilder(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return intentBuilder(context);
    }

    private void injectDependencies(Bundle bundle)
    {
        // Must run while viewInjector is the current notifier, which onCreate arranges; otherwise
        // this activity would be registered with another notifier and its onViewChanged would
        // never run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceRepository = com.welreto.smarthome.devicestore.UserDataRepository_.getInstance_(this);
        loader = ProgressOverlayHelper_.getInstance_(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        imageCache = com.welreto.smarthome.devices.SharedByteArrayCache.getInstance(this);
        messenger = AppToastHelper_.getInstance_(this);
    }

    // Lets the background task run the superclass implementation.
    static void callSuperSendMotionConfig(MotionDetectionConfigurationActivity_ activity)
    {
        activity.super$sendMotionConfig();
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        // Each overload notifies only after the view is in place, so child lookups succeed;
        // calling it again rebinds every field and listener.
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged(this);
    }

    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the notifier that was current before, and it is put back once
        // injection and super.onCreate finish. setContentView comes last so the injected fields
        // are set before onViewChanged and setupScreen use them.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        setContentView(R.layout.activity_motion_detection_configuration);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The up arrow closes the screen through close() and consumes the event.
        if(menuitem.getItemId() == android.R.id.home)
        {
            close();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    public void sendMotionConfig()
    {
        // Queued with an empty id, no delay and an empty serial, so this call returns at once and
        // MotionDetectionConfigTask does its work off the caller's thread.
        BackgroundExecutor.execute(new MotionDetectionConfigTask(this, "", 0L, ""));
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // A lookup returns null when the layout lacks that id. The buttons, help button and
        // overlay get listeners only when found, but the fields are assigned either way.
        gridView = (GridView)hasViews.internalFindViewById(R.id.grid_view);
        maskPanel = hasViews.internalFindViewById(R.id.grid_view_select_buttons);
        helpOverlay = (ViewGroup)hasViews.internalFindViewById(R.id.help_overlay);
        sensitivityBar = (SeekBar)hasViews.internalFindViewById(R.id.sensitivity_seekbar);
        sensitivityView = hasViews.internalFindViewById(R.id.sensitivity_block);
        enabledBox = (CheckBox)hasViews.internalFindViewById(R.id.enableCheckbox);
        helpButton = hasViews.internalFindViewById(R.id.help_button);
        View selectAllButton = hasViews.internalFindViewById(R.id.select_all_button);
        View clearAllButton = hasViews.internalFindViewById(R.id.clear_all_button);
        View saveButton = hasViews.internalFindViewById(R.id.save);
        if(selectAllButton != null)
            selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        if(clearAllButton != null)
            clearAllButton.setOnClickListener(new ClearAllClickListener(this));
        if(saveButton != null)
            saveButton.setOnClickListener(new MotionSaveClickListener(this));
        if(helpButton != null)
            helpButton.setOnClickListener(new HelpClickListener(this));
        if(helpOverlay != null)
            helpOverlay.setOnClickListener(new MotionCloseClickListener(this));
        setupScreen();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Picks the most specific starter: support fragment, then framework fragment, then an
         * Activity context, each getting the result for requestCode. Any other Context can get no
         * result back, so it gets a plain startActivity and requestCode is dropped. Only the
         * support-fragment branch leaves out lastOptions.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.welreto.smarthome.MotionDetectionConfigurationActivity_.class);
        }
    }

    /**
     * Calls the superclass body directly; calling sendMotionConfig() here would reach the override
     * and queue another task.
     */
    private void super$sendMotionConfig()
    {
        super.sendMotionConfig();
    }

}
