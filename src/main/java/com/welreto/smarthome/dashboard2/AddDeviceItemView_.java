package com.welreto.smarthome.dashboard2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class AddDeviceItemView_
    extends AddDeviceItemView
    implements a_2, b_2
{

    private boolean alreadyInflated_ = false;

    private final c_2 viewNotifier = new c_2();

    public AddDeviceItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * This view is built in code, not from XML, so the framework never calls onFinishInflate for
     * it. This factory calls it so the layout gets inflated.
     */
    public static AddDeviceItemView create(Context context) {
        AddDeviceItemView_ instance = new AddDeviceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Keep these three calls in this order: the value returned by the first call is passed back in
     * the last.
     */
    private void init_() {
        c_2 previousNotifier = c_2.a(this.viewNotifier);
        c_2.a((b_2) this);
        c_2.a(previousNotifier);
    }

    @Override
    public <T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Finds the three child views by id. They exist only once the row layout has been inflated
     * into this view.
     */
    @Override
    public void a(a_2 finder) {
        this.roomAddDeviceItemName = ((TextView) finder.a(R.id.roomAddDeviceItemName));
        this.roomAddDeviceItemRoomName = ((TextView) finder.a(R.id.roomAddDeviceItemRoomName));
        this.roomAddDeviceItemIcon = ((ImageView) finder.a(R.id.roomAddDeviceItemIcon));
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if onFinishInflate is called both by create()
        // and again later.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dashboard_add_element_list_item, this);
            viewNotifier.a((a_2) this);
        }
        super.onFinishInflate();
    }

}
