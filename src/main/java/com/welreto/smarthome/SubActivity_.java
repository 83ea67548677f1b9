package com.welreto.smarthome;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class SubActivity_ extends SubActivity
    implements g.a.a.b.a_2, g.a.a.b.b_2
{
    /**
     * A single injector per activity; it is reused each time the content view changes.
     */
    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    @Override
    public <T extends View> T a(int i) {
        // Finds views with findViewById, so lookups only work after a layout has been set.
        return findViewById(i);
    }

    @Override
    public void a(g.a.a.b.a_2 viewFinder) {
        // contentView is assigned before setupContent runs, so setupContent can use it.
        this.contentView = viewFinder.a(R.id.sub_content_frame);
        setupContent();
    }

    private void injectFields(Bundle bundle) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // injectFields and super.onCreate must stay between this call and the one that passes
        // previous back.
        g.a.a.b.c_2 previous =
            g.a.a.b.c_2.a(this.viewInjector);
        injectFields(bundle);
        super.onCreate(bundle);
        g.a.a.b.c_2.a(previous);
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void setContentView(int i) {
        // Runs after every layout change, so views are looked up again against the new layout.
        super.setContentView(i);
        this.viewInjector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.a((g.a.a.b.a_2) this);
    }
}
