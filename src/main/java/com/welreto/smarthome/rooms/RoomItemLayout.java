package com.welreto.smarthome.rooms;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;
import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class RoomItemLayout
        extends RoomItemView
        implements a_2, b_2 {
    private boolean inflated = false;
    private final c_2 injector = new c_2();

    public RoomItemLayout(final Context context) {
        super(context);
        init();
    }

    /**
     * The row is created in code, so onFinishInflate is called here to inflate the layout and find
     * its views.
     */
    public static RoomItemView create(final Context context) {
        final RoomItemLayout instance = new RoomItemLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        final c_2 oldViewTracker = c_2.a(injector);
        c_2.a((b_2) this);
        c_2.a(oldViewTracker);
    }

    @Override
    public <T extends View> T a(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void a(final a_2 viewFinder) {
        iconView = (ImageView) viewFinder.a(R.id.roomIcon);
        nameView = (TextView) viewFinder.a(R.id.roomName);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated call from inflating the layout again.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.rooms_list_item, this);
            injector.a((a_2) this);
        }
        super.onFinishInflate();
    }
}
