/*
 * Toast content view wired up through AndroidAnnotations. create builds the view, inflates the
 * toast_custom layout into it once, and finds the toast_text view so setText can use it. The
 * constructor registers the instance as a listener on its own private notifier. onFinishInflate
 * inflates the layout and fires that notifier, whose onViewChanged callback assigns messageView;
 * until then messageView is null.
 */
package com.welreto.smarthome.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welreto.smarthome.R;

public final class CustomToastView extends ToastView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate the layout at most once, however often it is called.
     */
    private boolean inflated = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier presenter = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static ToastView create(Context context) {
        CustomToastView instance = new CustomToastView(context);
        // Called by hand because a view built in code is not inflated from XML, so the framework
        // never calls it.
        instance.onFinishInflate();
        return instance;
    }

    public CustomToastView(Context context) {
        super(context);
        bindPresenter();
    }

    // registers this view with its own notifier, then restores the previous one
    private void bindPresenter() {
        org.androidannotations.api.view.OnViewChangedNotifier oldPresenter = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.presenter);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldPresenter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews binder) {
        messageView = (TextView)binder.internalFindViewById(R.id.toast_text);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.toast_custom, this);
            presenter.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }
}
