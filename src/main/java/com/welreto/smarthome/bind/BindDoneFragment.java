/*
 * Wires the final binding screen to BindDeviceSetupFragment and splits the bind across threads.
 * bindDevice queues a BindDoneBindDeviceTask, which runs the inherited request on a background
 * thread. onBindResult posts a BindDoneBindResultRunnable, so the inherited result handling, which
 * shows toasts and finishes the activity, runs on the main thread. Because the REST callback calls
 * onBindResult on this object, the override catches results from any thread. onViewChanged makes
 * the bind button retry and the close button finish the host.
 */
package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welreto.smarthome.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindDoneFragment extends BindDeviceSetupFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  /**
   * Runs inside onCreate while lifecycleHelper is the installed notifier, so the registration goes
   * to this fragment.
   */
  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    dialogHelper = com.welreto.smarthome.common.ProgressOverlayHelper_.create(getActivity());
    messageHelper = com.welreto.smarthome.common.AppToastHelper.create(getActivity());
    deviceService = com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_.getInstance_(getActivity());
  }

  // Let the helper task and runnable reach the inherited implementations.
  static void callSuperBindDevice(BindDoneFragment fragment) {
    // Static entry points for the task and runnable, which cannot make super calls themselves.
    fragment.superBindDevice();
  }

  static void callSuperOnBindResult(BindDoneFragment fragment, boolean result) {
    fragment.superOnBindResult(result);
  }

  public static BindDoneFragmentFactory createFactory() {
    return new BindDoneFragmentFactory();
  }

  public <T extends View> T internalFindViewById(int id) {
    // Null when there is no root view, either before onCreateView or after onDestroyView.
    if(rootView == null) return null;
      return (T)rootView.findViewById(id);
  }

  @Override
  public void bindDevice() {
	  // Returns at once, so retryBind can show the overlay and leave the main thread free while
	  // the request is made.
	  BackgroundExecutor.execute(new BindDoneBindDeviceTask(this, "", 0L, ""));
  }

  public void onViewChanged(HasViews vf) {
    bindButton = (Button) vf.internalFindViewById(R.id.bind_device_button);
    // The close button is needed only for its listener, so it stays a local.
    View closeButton = vf.internalFindViewById(R.id.close_button);
    if (bindButton != null) {
      bindButton.setOnClickListener(new RetryBindClickListener(this));
    }
    if (closeButton != null) {
      closeButton.setOnClickListener(new CloseClickListener(this));
    }
  }

  @Override
  public void onBindResult(final boolean result) {
	  // The callback may call this from a background thread; posting keeps the toast and the
	  // activity finish on the main thread.
	  UiThreadExecutor.runTask("", new BindDoneBindResultRunnable(this, result), 0L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injected fields are ready before super.onCreate, and the previous notifier is restored
    // afterwards.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(old);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Falls back to the done layout when the inherited onCreateView returns null.
      rootView = inflater.inflate(R.layout.fragment_bind_device_done, container, false);
    }
    return rootView;
  }

  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Cleared so the destroyed view tree is not retained.
    bindButton = null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // rootView is set by now, so onViewChanged can find the buttons.
    lifecycleHelper.notifyViewChanged(this);
  }

  public static class BindDoneFragmentFactory extends FragmentBuilder<BindDoneFragmentFactory, com.welreto.smarthome.bind.BindDeviceSetupFragment> {
    public com.welreto.smarthome.bind.BindDeviceSetupFragment build() {
      BindDoneFragment f = new BindDoneFragment();
      f.setArguments(this.args);
      return f;
    }
  }

  /**
   * Private bridges to the inherited implementations for the static callSuper methods.
   */
  private void superBindDevice() {
    super.bindDevice();
  }

  private void superOnBindResult(boolean result) {
    super.onBindResult(result);
  }
}
