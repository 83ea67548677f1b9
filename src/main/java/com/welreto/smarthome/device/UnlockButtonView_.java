package com.welreto.smarthome.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welreto.smarthome.R;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

/**
 * Unlock button whose child views are inflated from a layout and bound by id once inflation
 * finishes.
 */
public final class UnlockButtonView_ extends StatusIconView implements a_2, b_2 {
    private boolean inflated = false;
    private final c_2 injector = new c_2();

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
     * Every constructor calls this. The value returned by the first call is passed back
     * afterwards, so whatever was set before is restored.
     */
    private void injectViews() {
        c_2 previous = c_2.a(this.injector);
        c_2.a((b_2) this);
        c_2.a(previous);
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    /**
     * Needs the layout already inflated into this view. activate() runs only after all three views
     * are assigned.
     */
    @Override
    public void a(a_2 views) {
        this.icon = ((ImageView) views.a(R.id.button_inner_icon));
        this.loadingIndicator = views.a(R.id.button_inner_loading);
        this.statusBackground = ((ImageView) views.a(R.id.button_outer_icon));

        activate();
    }

    /**
     * The flag stops a repeated call from inflating and binding the layout twice.
     */
    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.activity_p4_bt_lock_unlock_button, this);
            this.injector.a((a_2) this);
        }
        super.onFinishInflate();
    }
}
