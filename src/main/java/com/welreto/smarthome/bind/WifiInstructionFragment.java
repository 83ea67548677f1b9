/*
 * Concrete Wi-Fi instruction step that inflates the instruction layout and wires its start button
 * to showSendingStep, which it inherits from ConfigIntroFragment. onCreate makes this fragment's
 * view-change notifier current around init, so the registration lands on it. onCreateView keeps
 * the root view. onViewCreated then fires onViewChanged, which binds the button through
 * internalFindViewById. onDestroyView drops the root view again.
 */
package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.R;

public final class WifiInstructionFragment extends ConfigIntroFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private View contentView;
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which onCreate has just made this fragment's
    // own.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  public static WifiInstructionFragment.Builder newBuilder() {
    return new WifiInstructionFragment.Builder();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = this.contentView;
    // Null when no view exists, which onViewChanged guards against for the button.
    return view == null ? null : view.findViewById(id);
  }

  // Binds the layout's views once they are available
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    View startSendingButton = hasViews.internalFindViewById(R.id.start_sending_button);
    // A layout without start_sending_button skips the wiring instead of failing.
    if (startSendingButton != null) {
      startSendingButton.setOnClickListener(new StartSendingClickListener(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps later registrations off this fragment's notifier.
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The instruction layout is inflated only when super supplies no view.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_p5_wifi_configuration_instruction, container, false);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so that internalFindViewById() returns null once the view is gone.
    contentView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the view exists, so internalFindViewById can find the button.
    onViewChangedNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<WifiInstructionFragment.Builder, ConfigIntroFragment> {
    public ConfigIntroFragment build() {
      WifiInstructionFragment fragment = new WifiInstructionFragment();
      // args carries any arguments set on the builder.
      fragment.setArguments(args);
      return fragment;
    }
  }
}
