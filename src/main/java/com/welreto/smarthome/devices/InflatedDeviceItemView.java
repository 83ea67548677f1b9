/*
 * Device row built from code: the constructor fetches the shared byte cache and device service,
 * then create calls onFinishInflate, which inflates devices_list_item into this view and notifies
 * onViewChanged to find the child views. setImage is moved onto the UI thread through
 * SetImageRunnable, since snapshot bytes may arrive on another thread.
 */
package com.welreto.smarthome.devices;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;

public final class InflatedDeviceItemView extends DeviceItemView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	/**
	 * Guards onFinishInflate so the layout is added once; a second call would otherwise append
	 * another copy of the row.
	 */
	private boolean inflated = false;
	private final org.androidannotations.api.view.OnViewChangedNotifier viewBinder = new org.androidannotations.api.view.OnViewChangedNotifier();
	
	public InflatedDeviceItemView(Context context) {
		super(context);
		bindDependencies();
	}

	public static DeviceItemView create(Context context) {
		InflatedDeviceItemView view = new InflatedDeviceItemView(context);
		// Rows made in code are not inflated from XML, so this builds the layout; it must run
		// before bind, which needs the child views.
		view.onFinishInflate();
		return view;
	}

	// runs the base implementation from the UI thread task
	static void callSuperSetImage(InflatedDeviceItemView view, byte[] value) {
		view.superSetImage(value);
	}

	private void bindDependencies() {
		// The registration below goes to whichever notifier is current, so viewBinder is swapped
		// in first and the previous one restored after.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewBinder);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		cache = SharedByteArrayCache.getInstance(getContext());
		deviceService = DeviceRestServiceWrapper_.getInstance_(getContext());
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		nameView = (TextView) hasViews.internalFindViewById(R.id.devices_list_item_name);
		onlineIcon = hasViews.internalFindViewById(R.id.onlineIcon);
		offlineIcon = hasViews.internalFindViewById(R.id.offlineIcon);
		thumbnailView = (ImageView) hasViews.internalFindViewById(R.id.device_list_item_image);
	}

	// ============================================
	// START OF UI SETUP
	// ============================================

	/**
	 * Inflates the layout and calls setup associated with it.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			// manually inflate layout
			RelativeLayout.inflate(getContext(), R.layout.devices_list_item, this);
			viewBinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
		}
		super.onFinishInflate();
	}

	// ============================================
	// END OF UI SETUP
	// ============================================

	@Override
	public void setImage(byte[] value) {
		// Posts with zero delay; decoding and setImageBitmap then run on the UI thread.
		org.androidannotations.api.UiThreadExecutor.runTask("", new SetImageRunnable(this, value), 0L);
	}

	private void superSetImage(byte[] value) {
		super.setImage(value);
	}

}
