/*
 * Concrete smart-config step that inflates the sending layout, binds the status image and done
 * button, and moves the inherited startSmartConfig onto a background thread.
 * SmartConfigFragment.onStart calls startSmartConfig. This class overrides it to queue a
 * SendingConfigTask, and that task comes back through callSuperStartSmartConfig to run the
 * parent's version. init fills notifier and cameraSession during onCreate. onViewChanged binds the
 * views and sets the image that matches the device model.
 */
package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedCameraSession;
import com.welreto.smarthome.common.ToastHelper_;

public final class SendingConfigFragment extends SmartConfigFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private View contentView;
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    notifier = ToastHelper_.getInstance_(getActivity());
    // cameraSession must be set before onStart, because the parent's poll callback stores the
    // found device in it.
    cameraSession = SharedCameraSession.getInstance(getActivity());
  }

  // Lets the background task run the inherited smart config
  static void callSuperStartSmartConfig(SendingConfigFragment fragment) {
    fragment.superStartSmartConfig();
  }

  public static SendingConfigFragment.Builder createFactory() {
    return new SendingConfigFragment.Builder();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = this.contentView;
    // Null before onCreateView and after onDestroyView, hence the null check on doneButton.
    return view == null ? null : view.findViewById(id);
  }

  // Binds the layout's views once they are available
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    statusImage = (ImageView) hasViews.internalFindViewById(R.id.sendingConfigurationToDeviceImage);
    View doneButton = hasViews.internalFindViewById(R.id.done_button);
    if (doneButton != null) {
      doneButton.setOnClickListener(new DoneClickListener(this));
    }
    // Runs after the lookup because it writes into statusImage; it picks the image from the host
    // activity's model name.
    updateStatusImage();
  }

  // Runs the smart config on a background thread
  @Override
  public void startSmartConfig() {
    // With zero delay the task is queued to run at once; onStart returns without waiting for it.
    org.androidannotations.api.BackgroundExecutor.execute(new SendingConfigTask(this, "", 0L, ""));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this fragment's notifier current around init sends the registration in init to it,
    // and the previous notifier is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The sending layout is inflated only when super supplies no view.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_p5_wifi_configuration_sending, container, false);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView = null;
    // statusImage is cleared together with the root view.
    statusImage = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged once the view exists, so the lookups can succeed.
    onViewChangedNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<SendingConfigFragment.Builder, SmartConfigFragment> {
    public SmartConfigFragment build() {
      SendingConfigFragment fragment = new SendingConfigFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }

  /**
   * The only way to reach the parent's startSmartConfig, since this class overrides it.
   */
  private void superStartSmartConfig() {
    super.startSmartConfig();
  }
}
