package com.welreto.smarthome;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.common.SharedClientSettings;

public final class MainActivity_
    extends MainActivity
    implements g.a.a.b.a_2
{

    private final g.a.a.b.c_2 onViewChangedNotifier_ = new g.a.a.b.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous value is restored right after super.onCreate.
        g.a.a.b.c_2 previousNotifier = g.a.a.b.c_2.a(onViewChangedNotifier_);
        // session is set before super.onCreate so the base onCreate can read it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousNotifier);
        // Set after the restore, through the override below, which notifies
        // onViewChangedNotifier_.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        session = SharedClientSettings.getInstance(this);
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so view binding runs again after any content change.
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

}
