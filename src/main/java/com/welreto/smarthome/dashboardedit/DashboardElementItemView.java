/*
 * Builds a dashboard edit row with the AndroidAnnotations view pattern. The constructor assigns
 * the service fields declared in DashboardElementView. create then calls onFinishInflate itself,
 * which inflates the row layout and fires viewHelper. viewHelper in turn calls onViewChanged to
 * look up the name, icon and remove views. A click on the remove icon goes through
 * RemoveClickListener to removeElement. The constructor alone does not inflate the layout, so the
 * view fields stay unset until onFinishInflate runs.
 */
package com.welreto.smarthome.dashboardedit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DashboardElementItemView extends DashboardElementView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private boolean inflated = false;

    public static DashboardElementView create(Context context) {
        DashboardElementItemView element = new DashboardElementItemView(context);
        element.onFinishInflate();
        return element;
    }

    public DashboardElementItemView(Context context) {
        super(context);
        injectServices();
    }

    private void injectServices() {
        final org.androidannotations.api.view.OnViewChangedNotifier previousScope;
        // Field initializers run before the constructor body, so viewHelper already exists here.
        final org.androidannotations.api.view.OnViewChangedNotifier scopedViewHelper = viewHelper;
        // The returned value is passed back to OnViewChangedNotifier.replaceNotifier on the last line, after the services are
        // assigned.
        previousScope = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(scopedViewHelper);
        // With viewHelper swapped in as the current notifier, this registers the row with
        // viewHelper, so its later notifyViewChanged reaches onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        roomService = RoomRestServiceWrapper_.getInstance_(getContext());
        loadingIndicator = ProgressOverlayHelper.create(getContext());
        toastHelper = AppToastHelper.create(getContext());
        deviceCache = UserDataRepository.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override()
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override()
    public void onViewChanged(org.androidannotations.api.view.HasViews _viewFinder) {
        nameView = (TextView) _viewFinder.internalFindViewById(R.id.roomDeviceName);
        iconView = (ImageView) _viewFinder.internalFindViewById(R.id.roomDeviceIcon);
        // The remove icon is optional in the layout; without it no click listener is set.
        if (_viewFinder.internalFindViewById(R.id.removeIcon) != null) {
            _viewFinder.internalFindViewById(R.id.removeIcon).setOnClickListener(new RemoveClickListener(this));
        }
    }

    @Override
    public void onFinishInflate() {
        // The flag makes any repeat call skip the inflation, so the row's children are added only
        // once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.dashboard_edit_elements_item, this);
            viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

}
