/*
 * Builds a lock open log list row in code. The constructor registers the view as a listener on its
 * own notifier. create() then inflates the row layout and fires that notifier, and onViewChanged
 * looks up two text views and stores them in the fields LockLogView.bind uses. A row must come
 * from create(), or have onFinishInflate called, before bind, or those fields stay null.
 */
package com.welreto.smarthome.device.lock;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LockLogItemView extends LockLogView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public LockLogItemView(Context context) {
        super(context);
        init();
    }

    public static LockLogItemView create(final Context context) {
        final LockLogItemView itemView = new LockLogItemView(context);
        // The view is built in code, so onFinishInflate is called here to inflate and bind it.
        itemView.onFinishInflate();
        return itemView;
    }

    // registers this view with its own notifier so that views get bound after inflation
    private void init() {
        // Registers on this view's own notifier, then restores the previous one so other views are
        // not affected.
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
        typeText = (TextView) hasViews.internalFindViewById(R.id.notificationText);
        timeText = (TextView) hasViews.internalFindViewById(R.id.notificationTime);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice on repeated calls.
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.device_lock_log_entry_list_item, this);
            onViewChangedNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }
}
