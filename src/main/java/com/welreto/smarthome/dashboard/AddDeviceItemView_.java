/*
 * Subclass of AddDeviceItemView that inflates the dashboard_add_element_list_item layout into
 * itself and then binds the row's three views. The constructor registers this view as a listener
 * on its own OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to look the views up by id. Callers get a ready row from
 * create.
 */
package com.welreto.smarthome.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddDeviceItemView_
    extends AddDeviceItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public AddDeviceItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code does not get it from a layout
     * inflater; without this call the three fields stay null.
     */
    public static AddDeviceItemView create(Context context) {
        AddDeviceItemView_ instance = new AddDeviceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier so the registration lands on it, then puts the previous
        // one back so other views' registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.roomAddDeviceItemName = ((TextView) finder.internalFindViewById(R.id.roomAddDeviceItemName));
        this.roomAddDeviceItemRoomName = ((TextView) finder.internalFindViewById(R.id.roomAddDeviceItemRoomName));
        this.roomAddDeviceItemIcon = ((ImageView) finder.internalFindViewById(R.id.roomAddDeviceItemIcon));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated call from inflating the layout into the row a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dashboard_add_element_list_item, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

}
