/*
 * Runs the check-and-bind step of device setup inside a host activity that must be a
 * BindDeviceActivityBase, which supplies the serial number and model name. checkDevice and
 * bindDevice send requests through deviceService, each with a callback object built around this
 * fragment. showCheckResult renders a check outcome by choosing which buttons appear for a
 * CheckedDeviceStatus, and onBindResult either moves to the next screen or finishes the activity.
 * loadingDialog is shown before requests and hidden by showCheckResult or by a failed bind.
 */
package com.welreto.smarthome.bind;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.BindDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.CheckDeviceForBindingRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.CheckedDeviceStatus;
import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.welreto.smarthome.ScanDeviceActivity;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

public class BindDeviceFragment extends Fragment
{
    ImageView qrImageView;

    TextView instructionView;

    TextView statusView;

    Button bindButton;

    Button secondaryButton;

    Button configureButton;

    Button rescanButton;

    Button skipButton;

    Button closeButton;

    DeviceRestServiceWrapper deviceService;

    ToastHelper messenger;

    ViewVisibilityHelper loadingDialog;

    /**
     * Three states: null hides the button, true shows it with the primary background and white
     * text, and false shows it with the secondary background and text colour.
     */
    private void setButtonStyle(Button button, Boolean primary) {
        if (primary == null) {
            button.setVisibility(View.GONE);
            return;
        }

        if (primary) {
            button.setVisibility(View.VISIBLE);
            button.setBackgroundResource(R.drawable.button_selector);
            button.setTextColor(getResources().getColor(R.color.white));
        } else {
            button.setVisibility(View.VISIBLE);
            button.setBackgroundResource(R.drawable.button_secondary_selector);
            button.setTextColor(getResources().getColor(R.color.colorSecondaryButtonText));
        }
    }

    /**
     * statusView goes INVISIBLE rather than GONE, so it keeps its space and the layout does not
     * shift while the check runs.
     */
    private void resetViews()
    {
        loadingDialog.show();

        bindButton.setVisibility(View.GONE);
        instructionView.setVisibility(View.GONE);
        statusView.setVisibility(View.INVISIBLE);
        qrImageView.setImageResource(R.drawable.qr_read_loading);
    }

    public void finishActivity()
    {
        getActivity().finish();
    }

    /**
     * Clears the last result and checks the host's current serial number again; retryCheck does
     * the same.
     */
    public void restartCheck()
    {
        resetViews();
        checkDevice(getHostActivity().getSerialNumber());
    }

    public void retryCheck() {
        resetViews();
        checkDevice(getHostActivity().getSerialNumber());
    }

    public void goNext() { navigateNext(); }

    /**
     * Shows the loading indicator, then sends the bind request with goNext set to false.
     */
    public void retryBind() {
        loadingDialog.show();
        bindDevice(false);
    }

    /**
     * A model name starting with "P5" leads to NetworkDetailsFragment and any other leads to
     * SmartLinkWifiDetailsFragment; getModelName must not return null, because startsWith is
     * called on it.
     */
    public void navigateNext() {
        FragmentTransaction transaction;
        Fragment nextFragment;
        if (getHostActivity().getModelName().startsWith("P5")) {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            nextFragment = NetworkDetailsFragment.newBuilder().build();
        } else {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            nextFragment = SmartLinkWifiDetailsFragment.newBuilder().build();
        }
        transaction.replace(R.id.bind_device_fragment, nextFragment);
        transaction.commit();
    }

    /**
     * Success with goNext true moves to SmartLinkWifiDetailsFragment without looking at the model
     * name. Success with goNext false shows an info message, reports back and finishes the
     * activity. Failure shows an error and hides only the loading indicator, so the current
     * buttons stay for another try.
     */
    public void onBindResult(boolean bindOk, boolean goNext) {
        if (bindOk) {
            if (goNext) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
                transaction.replace(R.id.bind_device_fragment, SmartLinkWifiDetailsFragment.newBuilder().build());
                transaction.commit();
            } else {
                messenger.showInfoMessage(getString(R.string.bind_device_bind_success));

                Intent data = new Intent();
                data.putExtra("success", true);
                // Result code 315 with the extra "success" set to true goes to whatever started
                // this activity.
                getActivity().setResult(315, data);
                getActivity().finish();
            }
        } else {
            messenger.showInfoMessage(getString(R.string.bind_device_bind_error));
            loadingDialog.hide();
        }
    }

    /**
     * canBind chooses the success or failure layout. On success, the five action buttons other
     * than closeButton are hidden first, and the switch shows only those that fit status: ONLINE
     * with deviceConfigurable false shows bindButton alone, and with true it adds secondaryButton
     * in the secondary style. status must be non-null here, and deviceConfigurable must be too for
     * OFFLINE, ONLINE and UNKNOWN, where it is unboxed.
     */
    public void showCheckResult(String resultText, boolean canBind, CheckedDeviceStatus status, Boolean deviceConfigurable)
    {
        // Placeholder that remains only if status matches none of the cases below.
        statusView.setText("   ");
        statusView.setVisibility(View.VISIBLE);

        Log.i("Domovia", "check result: " + status);

        if (canBind) {
            qrImageView.setImageResource(R.drawable.qr_read_success);
            instructionView.setVisibility(View.VISIBLE);
            instructionView.setText(resultText);

            setButtonStyle(bindButton, null);
            setButtonStyle(secondaryButton, null);
            setButtonStyle(configureButton, null);
            setButtonStyle(rescanButton, null);
            setButtonStyle(skipButton, null);

            switch (status) {
                case ALREADY_ADDED_TO_ANOTHER_ACCOUNT:
                    statusView.setText(R.string.bind_device_check_result_already_added_to_another_acc);
                    setButtonStyle(closeButton, true);
                    break;
                case ALREADY_ADDED:
                    statusView.setText(R.string.bind_device_check_result_already_added);
                    setButtonStyle(closeButton, true);
                    setButtonStyle(secondaryButton, false);
                    break;
                case INVALID_QR_CODE:
                    statusView.setText(R.string.bind_device_check_result_invalid_qr_code);
                    setButtonStyle(rescanButton, true);
                    break;
                case OFFLINE:
                    if (deviceConfigurable) {
                        statusView.setText(R.string.bind_device_check_result_offline_configurable);
                        setButtonStyle(configureButton, true);
                    } else {
                        statusView.setText(R.string.bind_device_check_result_offline_non_configurable);
                        setButtonStyle(skipButton, true);
                    }
                    break;
                case ONLINE:
                    statusView.setText(R.string.bind_device_check_result_online);
                    if (deviceConfigurable) {
                        setButtonStyle(bindButton, true);
                        setButtonStyle(secondaryButton, false);
                    } else {
                        setButtonStyle(bindButton, true);
                    }
                    break;
                case UNKNOWN:
                    if (deviceConfigurable) {
                        statusView.setText(R.string.bind_device_check_result_unknown_configurable);
                        setButtonStyle(configureButton, true);
                    } else {
                        statusView.setText(R.string.bind_device_check_result_unknown_non_configurable);
                        setButtonStyle(skipButton, true);
                    }
                    break;
            }
        } else {
            // The failure layout hides just the bind and configure buttons; the others keep their
            // visibility.
            qrImageView.setImageResource(R.drawable.qr_read_failed);
            instructionView.setVisibility(View.GONE);
            statusView.setText(R.string.bind_device_check_result_failed_to_read);
            bindButton.setVisibility(View.GONE);
            configureButton.setVisibility(View.GONE);
        }

        loadingDialog.hide();
    }

    public void checkDevice(String serialNumber)
    {
        deviceService.checkDeviceForBinding(
            new CheckDeviceForBindingRequestVO(serialNumber),
            new CheckBindingCallback(this));
    }

    /**
     * Uses the fragment's own startActivityForResult with request code 1, so the scan result is
     * delivered to this fragment's onActivityResult.
     */
    public void startScan()
    {
        startActivityForResult(new Intent(getActivity(), ScanDeviceActivity.class), 1);
    }

    /**
     * Sends the host's current serial number with the fixed name "General camera"; goNext travels
     * unchanged in BindDeviceCallback.
     */
    public void bindDevice(final boolean goNext)
    {
        deviceService.bindDevice(
            new BindDeviceRequestVO(getHostActivity().getSerialNumber(), "General camera"),
            new BindDeviceCallback(this, goNext));
    }

    /**
     * Throws ClassCastException if the fragment sits in any other activity type.
     */
    public BindDeviceActivityBase getHostActivity() {
        return (BindDeviceActivityBase)getActivity();
    }
}
