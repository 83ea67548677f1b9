/*
 * View subclass for the lock's unlock button. Each constructor registers it with its own notifier.
 * onFinishInflate inflates the unlock button layout once, and the notifier then calls
 * onViewChanged. That method binds icon, loadingIndicator and statusBackground and then calls
 * activate. When the view comes from XML, the framework calls onFinishInflate after the
 * constructor. A view made in code needs onFinishInflate called before the fields are set.
 */
package com.welreto.smarthome.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnlockButtonView_ extends StatusIconView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public UnlockButtonView_(Context paramContext) {
        super(paramContext);
        injectViews();
    }

    public UnlockButtonView_(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        injectViews();
    }

    public UnlockButtonView_(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        injectViews();
    }

    public UnlockButtonView_(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        injectViews();
    }

    /**
     * Registers this listener with the view's own notifier by swapping it in briefly and restoring
     * the previous notifier afterwards.
     */
    private void injectViews() {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.icon = ((ImageView) views.internalFindViewById(R.id.button_inner_icon));
        // loadingIndicator is kept as a plain View, with no cast.
        this.loadingIndicator = views.internalFindViewById(R.id.button_inner_loading);
        this.statusBackground = ((ImageView) views.internalFindViewById(R.id.button_outer_icon));

        // Called only after all three views are assigned.
        activate();
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is added and the views are bound only once. Repeat calls
        // only reach super.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.activity_p4_bt_lock_unlock_button, this);
            this.injector.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }
}
