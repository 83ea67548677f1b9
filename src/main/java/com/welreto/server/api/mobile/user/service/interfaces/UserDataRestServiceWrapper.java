/*
 * Runs the user-data request on the calling thread and reports the outcome through a
 * GetUserDataCallback. getUserData binds the callback, attaches the request to the shared session,
 * checks connectivity, calls the UserDataRestService, then picks a handler from the response's
 * error code in the same order and with the same codes as the notification wrapper. The callback's
 * default failure handlers call rollback and then start a network-issue or update-required screen
 * only when isAppOpened is true.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.user.message.GetUserDataRequestVO;
import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;

import org.androidannotations.api.builder.IntentBuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class UserDataRestServiceWrapper {

    /**
     * Static, so the count is shared by every instance of this wrapper; getUserData raises it by
     * one per call.
     */
    private static AtomicInteger nextRequestId = new AtomicInteger(1);

    /**
     * Set to a UserDataRestService_ by the subclass's init_; null on an instance of this class
     * built directly.
     */
    UserDataRestService restService;

    ClientSettings session;

    Context context;

    ConnectivityManager connectivityManager;

    /**
     * False when no network is active or the active one is not connected.
     */
    public boolean checkInternetConnection() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Blocks the caller for the whole exchange; an invalid token logs the session out and starts
     * the login screen without calling any callback method.
     */
    public void getUserData(GetUserDataRequestVO request, GetUserDataCallback callback) {
        Log.i("restService", "getUserData called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.attachRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                GetUserDataResponseVO response = restService.getUserData(request);
                // For example, a null or empty errorCode means success, "OUTDATED_CLIENT_VERSION"
                // goes to onOutdatedClient, and any other code such as "X" goes to onError.
                if (response.getErrorCode() == null || response.getErrorCode().isEmpty()) {
                    // success
                    handlerReached = true;
                    callback.onSuccess(response);
                } else {
                    // error
                    if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
                        callback.onOutdatedClient();
                    } else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
                        session.logout();
                        session.clearPreferences();
                        IntentBuilder intentBuilder = LoginActivity_.createIntent(context);
                        // CLEAR_TASK together with NEW_TASK drops the app's existing activities so
                        // the login screen starts a fresh task.
                        intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ((LoginActivity_.IntentBuilder_) intentBuilder).start();
                    } else {
                        // general error - notify
                        handlerReached = true;
                        callback.onError(new CommonException(response.getErrorCode()));
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions from onSuccess or onError are only logged, so the callback is not
            // reached twice.
            Log.e(this.getClass().getSimpleName(), "Error2", ex);
            // A failure inside onSuccess or onError stops here; only failures before a handler
            // ran, such as a null response or a thrown exchange, reach onNetworkIssue.
            if (handlerReached) {
                return;
            }
            // rollback
            callback.onNetworkIssue();
        }
    }

    public boolean isAppOpened() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        // Only FOREGROUND and VISIBLE importance count as opened.
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public static abstract class RestCallback {
        public CallbackStatus STATUS;

        public Runnable run;
    }

    public enum CallbackStatus {
        CREATED,
        RUNNING,
        FAILED_QUEUED,
        DELETED
    }

    /**
     * Subclasses supply onSuccess, onError and rollback; the three default failure handlers run
     * rollback first and then start a screen only while the app is visible.
     */
    public static abstract class GetUserDataCallback extends RestCallback {
        private UserDataRestServiceWrapper wrapper;

        /**
         * Called by getUserData before any handler runs; the default handlers need the wrapper to
         * be non-null.
         */
        void setWrapper(UserDataRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(GetUserDataResponseVO response);

        public abstract void rollback();

        public abstract void onError(CommonException detail);

        public void onNoInternetConnection() {
            rollback();

            if (wrapper.isAppOpened()) {
                IntentBuilder intentBuilder = NetworkIssueActivity_.createIntent(wrapper.context);
                intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((NetworkIssueActivity_.IntentBuilder_) intentBuilder).start();
            }
        }

        public void onOutdatedClient() {
            rollback();
            if (wrapper.isAppOpened()) {
                IntentBuilder intentBuilder = UpdateRequiredActivity_.createIntent(wrapper.context);
                intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((UpdateRequiredActivity_.IntentBuilder_) intentBuilder).start();
            }
        }

        public void onNetworkIssue() {
            rollback();
            if (wrapper.isAppOpened()) {
                IntentBuilder intentBuilder = NetworkIssueActivity_.createIntent(wrapper.context);
                intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((NetworkIssueActivity_.IntentBuilder_) intentBuilder).start();
            }
        }
    }
}
