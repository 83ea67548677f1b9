/*
 * Builds an OnOffCircleButtonView from the activity_p2_switch_device_button layout. On the first
 * onFinishInflate it inflates that layout into itself and fires its notifier, whose listener finds
 * the inner and outer icon views and calls reset. Each constructor registers the view with its own
 * notifier. create builds an instance in code and calls onFinishInflate at once, because no layout
 * inflater will call it for such an instance.
 */
package com.welreto.smarthome.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welreto.smarthome.R;

public final class OnOffButtonView_ extends OnOffCircleButtonView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards onFinishInflate so that repeated calls neither add the layout's children again nor
     * bind the icons a second time.
     */
    private boolean inflated;

    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OnOffButtonView_(Context context) {
        super(context);
        this.inflated = false;
        registerCallbacks();
    }

    public OnOffButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflated = false;
        registerCallbacks();
    }

    public OnOffButtonView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflated = false;
        registerCallbacks();
    }

    public OnOffButtonView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.inflated = false;
        registerCallbacks();
    }

    public static OnOffCircleButtonView create(Context context) {
        OnOffButtonView_ instance = new OnOffButtonView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void registerCallbacks() {
        // Makes this view's notifier current only for the registration and then restores the one
        // it displaced, so the listener lands on injector and not on the notifier that was active
        // before.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override 
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews receiver) {
        iconView = (ImageView) receiver.internalFindViewById(R.id.button_inner_icon);
        circleView = (ImageView) receiver.internalFindViewById(R.id.button_outer_icon);
        // reset runs only after both icon fields are assigned.
        reset();
    }

    @Override 
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.activity_p2_switch_device_button, this);
            injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }
}
