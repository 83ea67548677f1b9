package com.welreto.smarthome.device.cloning;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.welreto.smarthome.R;

/**
 * View for an item of the device cloning target list.
 */
public final class CloningTargetListItem extends CloningTargetItemView implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private boolean inflated;
    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    public CloningTargetListItem(Context context) {
        super(context);
        // Starts false so the first onFinishInflate call inflates the layout and binds the fields;
        // later calls skip both.
        inflated = false;
        registerInjectors();
    }

    /**
     * The view is built in code rather than from XML, so this calls onFinishInflate itself to
     * inflate and bind before returning.
     */
    public static CloningTargetItemView create(Context context) {
        CloningTargetListItem i = new CloningTargetListItem(context);
        i.onFinishInflate();
        return i;
    }

    private void registerInjectors() {
        g.a.a.b.c_2 viewInjector = g.a.a.b.c_2.a(this.viewInjector);
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        g.a.a.b.c_2.a(viewInjector);
    }

    @Override
    public <T extends View> T a(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 finder) {
        // These ids must exist in device_cloning_target_list_item, the layout inflated in
        // onFinishInflate.
        nameText = finder.a(R.id.roomAddDeviceItemName);
        portText = finder.a(R.id.roomAddDeviceItemRoomName);
        iconImage = finder.a(R.id.roomAddDeviceItemIcon);

    }

    @Override
    public void onFinishInflate() {
        // Inflates and binds at most once, even if onFinishInflate runs again.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.device_cloning_target_list_item, this);
            this.viewInjector.a((g.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }
}
