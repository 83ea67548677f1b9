package com.welreto.smarthome.device;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class OnOffStatusButton extends OnOffStatusButtonView implements a_2, b_2 {
    private boolean inflated = false;
    private final c_2 notifier = new c_2();

    public OnOffStatusButton(Context paramContext) {
        super(paramContext);
        injectViews();
    }

    /**
     * A button built in code gets no XML inflation to trigger onFinishInflate, so it is called
     * here to inflate and bind the views.
     */
    public static OnOffStatusButtonView create(Context paramContext) {
        OnOffStatusButton localOnOffStatusButton = new OnOffStatusButton(paramContext);
        localOnOffStatusButton.onFinishInflate();
        return localOnOffStatusButton;
    }

    private void injectViews() {
        c_2 previous = c_2.a(this.notifier);
        c_2.a((b_2) this);
        c_2.a(previous);

    }

    @Override
    public <T extends View> T a(int paramInt) {
        return findViewById(paramInt);
    }

    /**
     * Binds the three views from the inflated layout, then resets to off so the button never shows
     * an unset state.
     */
    @Override
    public void a(a_2 views) {
        this.iconView = ((ImageView) views.a(R.id.button_inner_icon));
        this.circleView = ((ImageView) views.a(R.id.button_outer_icon));
        this.statusText = ((TextView) views.a(R.id.buttonStatusText));

        reset();
    }

    /**
     * The flag stops a second call, such as the one from create, from inflating the layout twice.
     */
    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.activity_p2_switch_device_button_with_label, this);
            this.notifier.a((a_2) this);
        }
        super.onFinishInflate();
    }
}
