/*
 * Smart-config step of device setup. Each start launches LinkWiFiConfigApi smart config with the
 * host activity's SSID, password and product code, and schedules a Timer that asks EasyCamApi for
 * the serial number's online status. A result of 0 with a last login between 0 and 15 seconds
 * stops polling, stores the device in cameraSession and shows BindDoneFragment on the UI thread.
 * onStop cancels the timer and stops smart config.
 */
package com.welreto.smarthome.bind;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.linkwil.easycamsdk.EasyCamApi;
import com.linkwil.wificonfig.LinkWiFiConfigApi;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Smart config (device setup)
 */
public class SmartConfigFragment extends Fragment {

	com.welreto.smarthome.common.ToastHelper notifier;

	ImageView statusImage;

	CameraSession cameraSession;

	/**
	 * The initial Timer gives onStop something to cancel before the first startSmartConfig
	 * replaces it.
	 */
	Timer pollTimer = new Timer();
	/**
	 * True from a query until its result callback, so ticks in between return at once.
	 */
	boolean queryPending = false;

	public void finishActivity() {
		getActivity().finish();
	}

	public BindDeviceActivityBase getConfigActivity() {
		return (BindDeviceActivityBase) getActivity();
	}

	public void updateStatusImage() {
		ImageView imageToUpdate;
		int resId;
		// Any model other than P5_DOORBELL gets the camera image.
		if (getConfigActivity().getModelName().equals("P5_DOORBELL")) {
			imageToUpdate = statusImage;
			resId = R.drawable.network_configuration_p5_doorbell;
		} else {
			imageToUpdate = statusImage;
			resId = R.drawable.network_configuration_p5_camera;
		}
		imageToUpdate.setImageResource(resId);
	}

	public void showSuccessStep() {
		FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
		trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		trans.replace(R.id.bind_device_fragment, BindDoneFragment.createFactory().build());
		trans.commit();
	}

	public void startSmartConfig() {

		getConfigActivity().getSerialNumber();
		// Polls every 1000 ms after an initial 5000 ms delay, on the Timer's own thread, not the
		// UI thread.
		// A new Timer on each start, since onStop cancels the previous one.
		pollTimer = new Timer();
		pollTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (queryPending) {
					return;
				}
				EasyCamApi.getInstance().init();
				EasyCamApi.OnlineStatusQueryResultCallback queryCallback = new EasyCamApi.OnlineStatusQueryResultCallback() {
					@Override
					public void onQueryResult(String uid, int result, int loginsec) {
						Log.e("WelreTo", "result: " + result + " lastLoginSEc: " + loginsec);

						// A loginsec of -1 means offline, and values above 15 are too old; for
						// example, loginsec 8 with result 0 completes setup.
						if (loginsec == -1) {
							Log.i("WelreTo", "loginsec is offline");
						} else if (loginsec <= 15) {
							if (result == 0) {
								// Cancelled first so that no further ticks start once the device
								// is found.
								pollTimer.cancel();
								pollTimer.purge();
								// Double-brace initializers build the device from the host's
								// serial and model, plus one attribute named model + "_PASSWORD"
								// that holds the product code, such as P5_DOORBELL_PASSWORD.
								cameraSession.setDevice(new UserDeviceDTO() {
									{
										setDevice(new DeviceVO() {
											{
												setSerialNumber(getConfigActivity().getSerialNumber());
												setModel(getConfigActivity().getModelName());
												setAttributes(new ArrayList<DeviceAttributeVO>());

												DeviceAttributeVO deviceAttr = new DeviceAttributeVO();
												deviceAttr.setCode(getConfigActivity().getModelName() + "_PASSWORD");
												deviceAttr.setValue(getConfigActivity().getProductCode());
												getAttributes().add(deviceAttr);
											}
										});
									}
								}, -1);
								// showSuccessStep commits a fragment transaction, so it is posted
								// to the UI thread instead of running on the callback's thread.
								getConfigActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										showSuccessStep();
									}
								});

							}
						} else {
							Log.i("WelreTo", "loginsec is too high");
						}
						// Cleared after every result, success or not, so that the next tick can
						// query again.
						queryPending = false;
					}

				};
				// The callback is set again on every tick, before the query, so the result reaches
				// this handler.
				EasyCamApi.getInstance().setOnlineQueryResultCallback(queryCallback);

				int result = EasyCamApi.getInstance().onlineStatusQuery(getConfigActivity().getSerialNumber());
				queryPending = true;

				Log.i("WelreTo", "Query device status: " + result);
			}
		}, 5000, 1000);

		// Runs right after the timer is scheduled, so smart config and polling go on at the same
		// time.
		LinkWiFiConfigApi.getInstance().startSmartConfig(getConfigActivity(), getConfigActivity().getSerialNumber(),
				getConfigActivity().getWifiConfig().getSsid(), getConfigActivity().getWifiConfig().getPassword(),
				getConfigActivity().getProductCode(), false);

	}

	@Override
	public void onStart() {
		super.onStart();
		startSmartConfig();
	}

	@Override
	public void onStop() {
		// Cancels whichever Timer is current and stops smart config, so neither goes on after the
		// fragment stops.
		pollTimer.cancel();
		pollTimer.purge();
		LinkWiFiConfigApi.getInstance().stopSmartConfig();
		super.onStop();
	}
}
