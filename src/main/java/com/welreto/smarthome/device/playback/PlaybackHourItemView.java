/*
 * Builds a playback hour label in code. The constructor registers the view on its own notifier.
 * create() inflates the hour layout and fires that notifier, and onViewChanged finds the label and
 * stores it in hourText. A view must come from create(), or have onFinishInflate called, before
 * setTime, or hourText stays null.
 */
package com.welreto.smarthome.device.playback;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlaybackHourItemView extends HourView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public PlaybackHourItemView(Context context) {
        super(context);
        init();
    }

    public static HourView create(Context context) {
        PlaybackHourItemView itemView = new PlaybackHourItemView(context);
        // Built in code, so onFinishInflate is called here to inflate the layout and bind the
        // label.
        itemView.onFinishInflate();
        return itemView;
    }

    // registers this view with its own notifier so that views get bound after inflation
    private void init() {
        // Registers on this view's own notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hourText = (TextView) hasViews.internalFindViewById(R.id.hourLabel);
    }

    @Override
    public void onFinishInflate() {
        // Keeps a repeated call from inflating the layout a second time.
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.playback_hour_item, this);
            onViewChangedNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

}
