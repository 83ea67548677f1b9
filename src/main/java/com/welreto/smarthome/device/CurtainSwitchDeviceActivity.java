/*
 * Shows a curtain switch as three circle buttons for open, stop and close, and lights the one that
 * matches the device's status attribute. onCreate loads the device, adds the buttons to the
 * container with their click listeners, shows the current status and registers a
 * DeviceChangedReceiver for local attributeChanged broadcasts. onDestroy unregisters that
 * receiver. refreshStatus reads the P2_CURTAIN_SWITCH_STATUS attribute again each time it is
 * called.
 */
package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;

public class CurtainSwitchDeviceActivity extends DeviceBaseActivity {

	LinearLayout buttonContainer;

	ClientSettings settings;

	OnOffCircleButtonView openButton;

	OnOffCircleButtonView stopButton;

	OnOffCircleButtonView closeButton;

	DeviceChangedReceiver deviceChangedReceiver;

	/**
	 * OPEN, STOP or CLOSE turns exactly one button on; any other value turns all three off, and a
	 * null state throws.
	 */
	public void updateButtons(String state) {

		openButton.setStatus(state.equals("OPEN"));
		stopButton.setStatus(state.equals("STOP"));
		closeButton.setStatus(state.equals("CLOSE"));
	}

	public void onCreate() {

		super.loadDevice();

		// Open
		OnOffCircleButtonView openButton = OnOffButtonView_.create(this);
		openButton.setIcon(R.drawable.curtain_open_icon);

		buttonContainer.addView(openButton);

		// addView gives the button LinearLayout params, so this cast holds only after the button
		// has been added.
		LinearLayout.LayoutParams openButtonParams = (LinearLayout.LayoutParams) openButton.getLayoutParams();

		// 15 dp is converted to pixels for the current screen; open and stop get this bottom
		// margin, and close, the last button, gets none.
		openButtonParams.bottomMargin = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

		// The local variable hides the field, so the field is assigned explicitly.
		this.openButton = openButton;

		this.openButton.findViewById(R.id.button).setOnClickListener(new OpenClickListener(this));

		// Stop
		OnOffCircleButtonView stopButton = OnOffButtonView_.create(this);
		stopButton.setIcon(R.drawable.curtain_stop_icon);

		buttonContainer.addView(stopButton);

		LinearLayout.LayoutParams stopButtonParams = (LinearLayout.LayoutParams) stopButton.getLayoutParams();

		stopButtonParams.bottomMargin = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

		this.stopButton = stopButton;

		this.stopButton.findViewById(R.id.button).setOnClickListener(new StopClickListener(this));

		// Close
		OnOffCircleButtonView closeButton = OnOffButtonView_.create(this);
		closeButton.setIcon(R.drawable.curtain_close_icon);

		buttonContainer.addView(closeButton);

		this.closeButton = closeButton;

		this.closeButton.findViewById(R.id.button).setOnClickListener(new CloseClickListener(this));

		// Shows the current state before any broadcast arrives.
		refreshStatus();

		// Register to receive attribute changes.
        deviceChangedReceiver = new DeviceChangedReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(deviceChangedReceiver,
                new IntentFilter("attributeChanged"));
	}

	public void onCloseClicked() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The null check makes unregistering happen only once.
		if (deviceChangedReceiver != null) {
			android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceChangedReceiver);
			deviceChangedReceiver = null;
		}
		super.onDestroy();
	}

	public void refreshStatus()
	{
		// If the attribute appears more than once, the last one decides; if it is missing, the
		// buttons keep their current state.
		for (DeviceAttributeVO attributeVO : device.getDevice().getAttributes()) {
			if (attributeVO.getCode().equals("P2_CURTAIN_SWITCH_STATUS")) {
				updateButtons(attributeVO.getValue());
			}
		}
	}
}
