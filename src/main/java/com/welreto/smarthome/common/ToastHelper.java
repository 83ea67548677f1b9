/*
 * Shows long-duration toasts in a custom layout, with an error or info background chosen by the
 * method called. Text comes as a string or as a string resource read through context. Every
 * variant ends in showToast, which cancels the previous toast if it is still on screen, so a new
 * toast replaces a visible one instead of queuing behind it. context must be set, as the subclass
 * constructor does, before any call.
 */
package com.welreto.smarthome.common;

import android.content.Context;
import android.widget.Toast;

import com.welreto.smarthome.R;

public class ToastHelper {

    /**
     * The most recent toast shown by this instance, kept so the next showToast can cancel it.
     */
    private Toast lastToast;

    Context context;

    public Toast showErrorResource(int resource) {
        return showToast(context.getResources().getString(resource), R.drawable.toast_error_background);
    }

    public Toast showErrorMessage(String message) {
        return showToast(message, R.drawable.toast_error_background);
    }

    public Toast showInfoResource(int resource) {
        return showToast(context.getResources().getString(resource), R.drawable.toast_background);
    }

    public Toast showInfoMessage(String message) {
        return showToast(message, R.drawable.toast_background);
    }

    public Toast showMessage(String message) {
        return showInfoMessage(message);
    }

    public Toast showMessage(int resource) {
        return showInfoResource(resource);
    }

    public Toast showInfo(int resource) {
        return showInfoResource(resource);
    }

    public Toast showError(int resource) {
        return showErrorResource(resource);
    }

    public Toast showError(String message) {
        return showErrorMessage(message);
    }

    public Toast showToast(String message, int resource) {
        if (lastToast != null && lastToast.getView().isShown()) {
            lastToast.cancel();
        }

        ToastView toastView = CustomToastView.create(context);
        toastView.setText(message);
        toastView.setBackgroundResource(resource);

        Toast toast = new Toast(context);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

        lastToast = toast;
        return toast;
    }
}
