package com.welreto.smarthome.devices;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;

/**
 * Built in code rather than from XML, so create() calls onFinishInflate itself to add the layout.
 */
public final class InflatedDeviceItemView extends DeviceItemView implements g.a.a.b.a_2, g.a.a.b.b_2 {

	private boolean inflated = false;
	private final g.a.a.b.c_2 viewBinder = new g.a.a.b.c_2();
	
	public InflatedDeviceItemView(Context context) {
		super(context);
		// Dependencies are set before the layout exists.
		bindDependencies();
	}

	public static DeviceItemView create(Context context) {
		InflatedDeviceItemView view = new InflatedDeviceItemView(context);
		// Without this call the child view fields stay null and bind fails.
		view.onFinishInflate();
		return view;
	}

	// runs the base implementation from the UI thread task
	static void callSuperSetImage(InflatedDeviceItemView view, byte[] value) {
		view.superSetImage(value);
	}

	private void bindDependencies() {
		g.a.a.b.c_2 previousNotifier = g.a.a.b.c_2.a(viewBinder);
		g.a.a.b.c_2.a((g.a.a.b.b_2) this);
		// Every row shares the same cache instance.
		cache = SharedByteArrayCache.getInstance(getContext());
		deviceService = DeviceRestServiceWrapper_.getInstance_(getContext());
		// Restores the value saved at the start.
		g.a.a.b.c_2.a(previousNotifier);
	}

	@Override
	public <T extends View> T a(int id) {
		// Searches this view's own children, so it only finds them after inflation.
		return (T) findViewById(id);
	}

	@Override
	public void a(g.a.a.b.a_2 hasViews) {
		nameView = (TextView) hasViews.a(R.id.devices_list_item_name);
		onlineIcon = hasViews.a(R.id.onlineIcon);
		offlineIcon = hasViews.a(R.id.offlineIcon);
		thumbnailView = (ImageView) hasViews.a(R.id.device_list_item_image);
	}

	// ============================================
	// START OF UI SETUP
	// ============================================

	/**
	 * Inflates the layout and calls setup associated with it.
	 */
	@Override
	public void onFinishInflate() {
		// The flag keeps a second call from inflating the layout twice.
		if (!inflated) {
			inflated = true;
			// manually inflate layout
			RelativeLayout.inflate(getContext(), R.layout.devices_list_item, this);
			// Fields are assigned only after the layout is added, so the lookups can find the
			// children.
			viewBinder.a((g.a.a.b.a_2) this);
		}
		super.onFinishInflate();
	}

	// ============================================
	// END OF UI SETUP
	// ============================================

	@Override
	public void setImage(byte[] value) {
		// The bitmap is decoded and set in SetImageRunnable, not in the caller.
		g.a.a.d_2.a("", new SetImageRunnable(this, value), 0L);
	}

	private void superSetImage(byte[] value) {
		super.setImage(value);
	}

}
