/*
 * Base for instruction screens: openSendingFragment replaces the bind_device_fragment container
 * with a SmartLinkSendingFragment from its factory, using the slide animations.
 */
package com.welreto.smarthome.bind;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.welreto.smarthome.R;

public class InstructionFragment extends Fragment {
    public void openSendingFragment() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.replace(R.id.bind_device_fragment, SmartLinkSendingFragment.createFactory().build());
        transaction.commit();
    }
}
