package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.R;

/**
 * Shows the SmartLink instructions. Its start button opens the sending step.
 */
public final class SmartLinkInstructionFragment extends InstructionFragment implements g.a.a.b.a_2, g.a.a.b.b_2 {
    private View rootView;
    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    /**
     * Unlike the Wi-Fi screens, no WifiManager is fetched here.
     */
    private void injectDependencies(Bundle bundle) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public <T extends View> T a(int id) {
        // Returns null before onCreateView and after onDestroyView.
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 hasViews) {
        View view = hasViews.a(R.id.start_sending_button);
        // The listener is attached only if the layout contains start_sending_button.
        if (view != null) {
            view.setOnClickListener(new StartSendingClickListener2(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // injectDependencies and super.onCreate must run between saving and restoring this value.
        g.a.a.b.c_2 previous = g.a.a.b.c_2.a(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        g.a.a.b.c_2.a(previous);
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
        super.onDestroyView();
        // Releases the view tree, so later lookups through a(int) return null.
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewInjector.a((g.a.a.b.a_2) this);
    }

    public static class Builder extends g.a.a.a.d_2<Builder, InstructionFragment> {
        public InstructionFragment a() {
            SmartLinkInstructionFragment smartLinkInstructionFragment = new SmartLinkInstructionFragment();
            smartLinkInstructionFragment.setArguments(a);
            return smartLinkInstructionFragment;
        }
    }
}
