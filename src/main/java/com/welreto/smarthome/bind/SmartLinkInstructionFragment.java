/*
 * Concrete SmartLink instruction screen on top of InstructionFragment. It inflates
 * fragment_smart_link_configuration_instruction unless the superclass supplies a view. Once the
 * view exists, it attaches a listener to start_sending_button whose clicks call
 * openSendingFragment. The lifecycle hooks follow the notifier pattern: register in onCreate,
 * notify in onViewCreated, bind in onViewChanged.
 */
package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.R;

public final class SmartLinkInstructionFragment extends InstructionFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, so it must run only between the two
     * replaceNotifier calls in onCreate.
     */
    private void injectDependencies(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns null outside the window between onCreateView and onDestroyView.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A missing button is skipped rather than failing, so a layout without
        // start_sending_button simply gets no listener.
        View view = hasViews.internalFindViewById(R.id.start_sending_button);
        if (view != null) {
            view.setOnClickListener(new SmartLinkStartSendingClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_smart_link_configuration_instruction, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only rootView is cleared, because this screen keeps no other view fields.
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Returns the instance typed as InstructionFragment, with the builder's arguments set.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, InstructionFragment> {
        public InstructionFragment build() {
            SmartLinkInstructionFragment smartLinkInstructionFragment = new SmartLinkInstructionFragment();
            smartLinkInstructionFragment.setArguments(args);
            return smartLinkInstructionFragment;
        }
    }
}
