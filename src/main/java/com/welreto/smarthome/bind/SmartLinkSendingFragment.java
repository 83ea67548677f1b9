/*
 * Wires the Wi-Fi sending screen to SmartLinkBaseFragment and moves the send onto a background
 * thread. The inherited onStart calls sendWifiInfo, which this class overrides to queue a
 * SendWifiInfoTask. That task comes back through callSuperSendWifiInfo to run the inherited native
 * calls. onCreate registers the fragment with its own notifier, and onViewCreated fires
 * onViewChanged to attach the done button's listener and call onSendFinished.
 */
package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmartLinkSendingFragment extends SmartLinkBaseFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  /**
   * Only registers this fragment as a view listener; there are no dependencies to inject.
   */
  private void registerLifecycle(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  // Lets the background task reach the inherited implementation.
  static void callSuperSendWifiInfo(SmartLinkSendingFragment fragment) {
    fragment.superSendWifiInfo();
  }

  public static SmartLinkSendingFragmentFactory createFactory() {
    return new SmartLinkSendingFragmentFactory();
  }

  public <T extends View> T internalFindViewById(int id) {
    // Null before onCreateView or after onDestroyView.
    if(rootView == null) return null;
      return (T)rootView.findViewById(id);
  }

  public void onViewChanged(HasViews vf) {
    View v;
    v = vf.internalFindViewById(R.id.done_button);
    if(v != null) v.setOnClickListener(new SmartLinkDoneClickListener(this));
      // This call sits outside the if, so it runs whether or not the done button was found.
      SmartLinkSendingFragment.this.onSendFinished();
  }

  @Override
  public void sendWifiInfo() {
	  // Because the base onStart calls this override, each start queues the native send instead of
	  // running it on the main thread.
	  BackgroundExecutor.execute(new SendWifiInfoTask(this, "", 0L, ""));
  }

  public void onCreate(Bundle savedInstanceState) {
    // Registration must happen while lifecycleHelper is installed; the old notifier is restored
    // after super.onCreate.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    registerLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(old);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Falls back to the sending layout when no view came from the inherited onCreateView.
      rootView = inflater.inflate(R.layout.fragment_smart_link_configuration_sending, container, false);
    }
    return rootView;
  }

  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged now that rootView is set.
    lifecycleHelper.notifyViewChanged(this);
  }

  public static class SmartLinkSendingFragmentFactory extends FragmentBuilder<SmartLinkSendingFragmentFactory, com.welreto.smarthome.bind.SmartLinkBaseFragment> {
    public com.welreto.smarthome.bind.SmartLinkBaseFragment build() {
      SmartLinkSendingFragment f = new SmartLinkSendingFragment();
      f.setArguments(this.args);
      return f;
    }
  }

  /**
   * Bridge to the inherited send for the static entry point.
   */
  private void superSendWifiInfo() {
    super.sendWifiInfo();
  }
}
