package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.l;
import android.view.View;
import android.view.ViewGroup;

public final class UpdateRequiredActivity_ extends UpdateRequiredActivity
    implements g.a.a.b.a_2, g.a.a.b.b_2
{
    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    public static class IntentBuilder extends g.a.a.a.a_2<IntentBuilder> {
        private Fragment fragment;
        private l supportFragment;

        public IntentBuilder(Context context) {
            super(context, UpdateRequiredActivity_.class);
        }

        /**
         * Starts through the support fragment if one is set, then the framework fragment, then the
         * context.
         */
        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            l fragment2 = this.supportFragment;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.b, requestCode);
            } else {
                Fragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.b, requestCode, this.c);
                } else {
                    Context context = this.a;
                    // A context that is not an Activity uses plain startActivity, so requestCode
                    // is dropped and no result comes back.
                    if (context instanceof Activity) {
                        android.support.v4.app.b_2.a((Activity) context, this.b, requestCode, this.c);
                    } else {
                        context.startActivity(this.b, this.c);
                    }
                }
            }
            return new g.a.a.a.f_2(this.a);
        }
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    private void injectFields(Bundle bundle) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
    }

    @Override
    public <T extends View> T a(int i) {
        return findViewById(i);
    }

    @Override
    public void a(g.a.a.b.a_2 viewFinder) {
        // The button is optional. If the layout has none, no listener is set and nothing fails.
        View view = viewFinder.a(R.id.open_google_play_button);
        if (view != null) {
            view.setOnClickListener(new OpenGooglePlayClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // injectFields and super.onCreate must stay between this call and the one that passes
        // previous back.
        g.a.a.b.c_2 previous = g.a.a.b.c_2.a(this.viewInjector);
        injectFields(bundle);
        super.onCreate(bundle);
        g.a.a.b.c_2.a(previous);
        // Set after previous is passed back; the setContentView override then wires the button.
        setContentView(R.layout.activity_update_required);
    }

    @Override
    public void setContentView(int i) {
        // Every setContentView variant looks up the views again, so a new layout gets its button
        // listener too.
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
