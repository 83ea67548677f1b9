package com.welreto.smarthome.bind;

import android.support.v4.app.G;
import android.support.v4.app.l;

import com.welreto.smarthome.R;

/**
 * Intro fragment (device setup)
 */
public class ConfigIntroFragment extends l {

	/**
	 * Replaces the setup container's fragment with a new SendingConfigFragment, sliding in from
	 * the right.
	 */
	public void showSendingStep() {
		G trans = getActivity().c().a();
		trans.a(R.anim.slide_in_right, R.anim.slide_out_right);
		trans.b(R.id.bind_device_fragment, SendingConfigFragment.createFactory().a());
		trans.a();
	}

}
