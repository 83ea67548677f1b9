/*
 * Setup intro fragment whose showSendingStep puts a new SendingConfigFragment in place of the
 * bind_device_fragment container, with slide-right animations.
 */
package com.welreto.smarthome.bind;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;

import com.welreto.smarthome.R;

/**
 * Intro fragment (device setup)
 */
public class ConfigIntroFragment extends Fragment {

	public void showSendingStep() {
		FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
		// setCustomAnimations must come before replace for the animations to apply to it.
		trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		trans.replace(R.id.bind_device_fragment, SendingConfigFragment.createFactory().build());
		trans.commit();
	}

}
