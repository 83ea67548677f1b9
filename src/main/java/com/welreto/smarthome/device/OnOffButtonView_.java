package com.welreto.smarthome.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welreto.smarthome.R;

/**
 * The inflated flag makes the layout inflate once per instance, whether onFinishInflate comes from
 * XML inflation or from create().
 */
public final class OnOffButtonView_ extends OnOffCircleButtonView implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private boolean inflated;

    private final g.a.a.b.c_2 injector = new g.a.a.b.c_2();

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

    /**
     * A view built in code gets no onFinishInflate from the framework, so create() calls it to
     * inflate the layout.
     */
    public static OnOffCircleButtonView create(Context context) {
        OnOffButtonView_ instance = new OnOffButtonView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each constructor installs injector around the registration and then restores the value
     * returned.
     */
    private void registerCallbacks() {
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(injector);
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        g.a.a.b.c_2.a(previousInjector);
    }

    @Override 
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 receiver) {
        iconView = (ImageView) receiver.a(R.id.button_inner_icon);
        circleView = (ImageView) receiver.a(R.id.button_outer_icon);
        // reset runs only after both image views are assigned.
        reset();
    }

    @Override 
    public void onFinishInflate() {
        // A second call skips inflation and only reaches super, so the children are never added
        // twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.activity_p2_switch_device_button, this);
            injector.a((g.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }
}
