/*
 * Concrete Wi-Fi details fragment that inflates its layout, binds the SSID field, password field
 * and next button, and sets wifiManager, so that NetworkDetailsBase's fillCurrentSsid and submit
 * have what they need. onCreate makes this fragment's notifier current while init registers the
 * fragment with it. onCreateView keeps the root view, and onViewCreated then fires onViewChanged,
 * which looks up views through internalFindViewById and pre-fills the SSID. onDestroyView clears
 * the view references.
 */
package com.welreto.smarthome.bind;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welreto.smarthome.R;

/**
 * Network details (device setup)
 */
public final class NetworkDetailsFragment extends NetworkDetailsBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private View contentView;
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

	private void init(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		// The WifiManager is taken from the application context, not from the activity.
		wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static NetworkDetailsFragment.Builder newBuilder() {
		return new NetworkDetailsFragment.Builder();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View view = this.contentView;
		// Returns null before onCreateView and after onDestroyView, which is why onViewChanged
		// checks nextButton for null.
		return view == null ? null : view.findViewById(id);
	}

	// Binds the layout's views once they are available
	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		ssidInput = (EditText) hasViews.internalFindViewById(R.id.bind_device_wifi_ssid_input);
		passwordInput = (EditText) hasViews.internalFindViewById(R.id.bind_device_wifi_password_input);
		View nextButton = hasViews.internalFindViewById(R.id.next_button);
		if (nextButton != null) {
			nextButton.setOnClickListener(new NextClickListener(this));
		}
		// Called only after the lookups, because fillCurrentSsid writes into ssidInput.
		fillCurrentSsid();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping notifiers around init sends init's registration to this fragment's notifier;
		// the old notifier is restored afterwards.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from super is kept, and this layout is inflated only when super returns null.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_p5_wifi_configuration_network_details, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		ssidInput = null;
		passwordInput = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<NetworkDetailsFragment.Builder, NetworkDetailsBase> {
		public NetworkDetailsBase build() {
			NetworkDetailsFragment fragment = new NetworkDetailsFragment();
			// args holds the bundle built up by FragmentBuilder.
			fragment.setArguments(args);
			return fragment;
		}
	}
}
