/*
 * Builds one rooms grid cell in code. The constructor registers this view with its own notifier,
 * and create then calls onFinishInflate, which inflates rooms_list_item into this view once and
 * fires that notifier. onViewChanged responds by binding iconView and nameView from the inflated
 * children, which RoomItemView.bind needs.
 */
package com.welreto.smarthome.rooms;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomItemLayout
        extends RoomItemView
        implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RoomItemLayout(final Context context) {
        super(context);
        init();
    }

    public static RoomItemView create(final Context context) {
        final RoomItemLayout instance = new RoomItemLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Registration goes to whichever notifier is current, so injector is swapped in just for
        // the register call and the previous notifier is restored right after.
        final OnViewChangedNotifier oldViewTracker = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(oldViewTracker);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        iconView = (ImageView) viewFinder.internalFindViewById(R.id.roomIcon);
        nameView = (TextView) viewFinder.internalFindViewById(R.id.roomName);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes a repeated onFinishInflate call skip inflation instead of adding a second
        // copy of the layout.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.rooms_list_item, this);
            injector.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }
}
