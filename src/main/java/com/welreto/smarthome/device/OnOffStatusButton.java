/*
 * Builds an OnOffStatusButtonView in code. onFinishInflate inflates the button layout into the
 * view, and the notifier then calls onViewChanged, which binds iconView, circleView and statusText
 * and resets the button to off. create must be used, or onFinishInflate called, before the view's
 * setters work.
 */
package com.welreto.smarthome.device;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnOffStatusButton extends OnOffStatusButtonView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public OnOffStatusButton(Context paramContext) {
        super(paramContext);
        injectViews();
    }

    public static OnOffStatusButtonView create(Context paramContext) {
        OnOffStatusButton localOnOffStatusButton = new OnOffStatusButton(paramContext);
        // A view made in code is not inflated from XML, so onFinishInflate is called here by hand
        // to build the children.
        localOnOffStatusButton.onFinishInflate();
        return localOnOffStatusButton;
    }

    private void injectViews() {
        // Swaps in this view's own notifier only while registering, and then restores the previous
        // one. Without that, the listener would go to whatever notifier was current.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previous);

    }

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        return findViewById(paramInt);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.iconView = ((ImageView) views.internalFindViewById(R.id.button_inner_icon));
        this.circleView = ((ImageView) views.internalFindViewById(R.id.button_outer_icon));
        this.statusText = ((TextView) views.internalFindViewById(R.id.buttonStatusText));

        // Runs after all three views are bound, because setStatus uses each of them. Calling it
        // earlier would throw.
        reset();
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated and views are bound only once. A second call
        // only reaches super.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.activity_p2_switch_device_button_with_label, this);
            this.notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }
}
