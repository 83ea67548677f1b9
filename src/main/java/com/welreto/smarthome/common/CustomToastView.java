package com.welreto.smarthome.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welreto.smarthome.R;

public final class CustomToastView extends ToastView implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private boolean inflated = false;

    private final g.a.a.b.c_2 presenter = new g.a.a.b.c_2();

    /**
     * A view built in code is never inflated from XML, so onFinishInflate is called by hand here.
     * Without this call, messageView would stay null.
     */
    public static ToastView create(Context context) {
        CustomToastView instance = new CustomToastView(context);
        instance.onFinishInflate();
        return instance;
    }

    public CustomToastView(Context context) {
        super(context);
        bindPresenter();
    }

    // registers this view with its own notifier, then restores the previous one
    private void bindPresenter() {
        g.a.a.b.c_2 oldPresenter = g.a.a.b.c_2.a(this.presenter);
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        g.a.a.b.c_2.a(oldPresenter);
    }

    @Override
    public <T extends View> T a(int id) {
        return (T)findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 binder) {
        messageView = (TextView)binder.a(R.id.toast_text);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate and bind only once, even if onFinishInflate runs
        // again.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.toast_custom, this);
            presenter.a((g.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }
}
