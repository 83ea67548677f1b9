/*
 * Connects the activity to view injection. Whenever a layout is set, it finds the
 * sub_content_frame view, stores it as contentView and calls setupContent. onCreate swaps in the
 * activity's own notifier, registers itself, runs the base onCreate and restores the previous
 * notifier. It then sets activity_sub, which fires the first onViewChanged.
 */
package com.welreto.smarthome;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class SubActivity_ extends BaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        this.contentView = viewFinder.internalFindViewById(R.id.sub_content_frame);
        setupContent();
    }

    private void injectFields(Bundle bundle) {
        // Runs while the own notifier is current, so the listener lands on this activity's
        // notifier and not on another's.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previous =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectFields(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Every overload notifies, so contentView is looked up again and setupContent runs again
        // after any layout change.
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }
}
