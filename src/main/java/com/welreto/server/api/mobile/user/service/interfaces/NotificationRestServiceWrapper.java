/*
 * Runs the clear, get and set notification calls on the calling thread and reports each outcome
 * through an abstract callback. Each operation binds the callback to this wrapper, attaches the
 * request to the shared ClientSettings session, checks connectivity, calls the
 * NotificationRestService and then picks one handler from the response's error code. The
 * callbacks' default failure handlers use the wrapper's context and isAppOpened to decide whether
 * to start a screen after their rollback. The fields are filled by the
 * NotificationRestServiceWrapper_ subclass, so an instance of this class built directly has them
 * all null.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.user.message.ClearNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.ClearNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;

import org.androidannotations.api.builder.IntentBuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationRestServiceWrapper {

    /**
     * Static, so one count is shared by every wrapper instance; each operation raises it by one
     * atomically.
     */
    private static AtomicInteger nextRequestId = new AtomicInteger(1);

    /**
     * Performs the HTTP exchange; init_ in the subclass sets it to a NotificationRestService_.
     */
    NotificationRestService restService;

    /**
     * Every request is passed to attachRequest before sending, and logout and clearPreferences run
     * on an invalid access token.
     */
    ClientSettings session;

    /**
     * Used to build the login, network-issue and update-required intents, both here and from the
     * callbacks.
     */
    Context context;

    ConnectivityManager connectivityManager;

    /**
     * Returns false when getActiveNetworkInfo gives null or the active network is not connected; a
     * true result does not mean the server is reachable, so a later failure still ends in
     * onNetworkIssue.
     */
    public boolean checkInternetConnection() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Runs on the caller's thread and blocks for the whole HTTP exchange; results reach the caller
     * only through the callback.
     */
    public void clearNotifications(ClearNotificationsRequestVO request, ClearNotificationsCallback callback) {
        Log.i("restService", "clearNotifications called...");
        // Must come before any handler runs, since the callback's default handlers read the
        // wrapper's context and isAppOpened.
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        // Runs before the connectivity check, so it happens even when the request is never sent.
        session.attachRequest(request);
        // Set just before onSuccess or onError so the catch block can tell whether the caller's
        // handler already ran.
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // Any exception from the exchange, such as an I/O failure or an HTTP error status
                // thrown by RestTemplate, jumps to the catch block with handlerReached still
                // false, so onNetworkIssue runs; a null response does the same through the
                // getErrorCode call.
                ClearNotificationsResponseVO response = restService.clearNotifications(request);
                // Null and empty codes both count as success: an errorCode of "" reaches
                // onSuccess, while "OUTDATED_CLIENT_VERSION" goes on to the checks below.
                if (response.getErrorCode() == null || response.getErrorCode().isEmpty()) {
                    // success
                    handlerReached = true;
                    callback.onSuccess(response);
                } else {
                    // error
                    if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
                        callback.onOutdatedClient();
                    } else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
                        // Invalid token: the session is logged out and its preferences cleared
                        // before the login screen starts, and no callback method is called for
                        // this request.
                        session.logout();
                        session.clearPreferences();
                        IntentBuilder intentBuilder = LoginActivity_.createIntent(context);
                        // NEW_TASK lets the activity start from a non-activity context, and
                        // CLEAR_TASK removes the existing task so the login screen is its only
                        // activity.
                        intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ((LoginActivity_.IntentBuilder_) intentBuilder).start();
                    } else {
                        // general error - notify
                        handlerReached = true;
                        // Any other non-empty code is handed to onError inside a CommonException
                        // that carries the code.
                        callback.onError(new CommonException(response.getErrorCode()));
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions from onSuccess or onError are only logged, so the callback is not
            // reached twice.
            Log.e(this.getClass().getSimpleName(), "Error2", ex);
            // rollback
            if (handlerReached) {
                return;
            }
            // Reached only for failures before a handler ran, for example a null response or a
            // failed exchange.
            callback.onNetworkIssue();
        }
    }

    /**
     * Follows the same steps and error-code order as clearNotifications, with the
     * get-notifications request, response and callback types.
     */
    public void getNotifications(GetNotificationsRequestVO request, GetNotificationsCallback callback) {
        Log.i("restService", "getNotifications called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.attachRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                GetNotificationsResponseVO response = restService.getNotifications(request);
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
            // The tag is the runtime class's simple name, which for an instance from getInstance_
            // is NotificationRestServiceWrapper_.
            Log.e(this.getClass().getSimpleName(), "Error2", ex);
            // rollback
            if (handlerReached) {
                // Leaves the callback's own success or error handling as its only outcome.
                return;
            }
            callback.onNetworkIssue();
        }
    }

    /**
     * Reads this process's importance from the platform; FOREGROUND and VISIBLE count as opened,
     * and any lower importance, such as a cached or background process, returns false.
     */
    public boolean isAppOpened() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same steps as the other two operations, with the set-notifications types; because an
     * exception can come after the request was sent, onNetworkIssue does not prove the server left
     * the settings unchanged.
     */
    public void setNotifications(SetNotificationsRequestVO request, SetNotificationsCallback callback) {
        Log.i("restService", "setNotifications called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.attachRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                SetNotificationsResponseVO response = restService.setNotifications(request);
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
            Log.e(this.getClass().getSimpleName(), "Error2", ex);
            // rollback
            if (handlerReached) {
                return;
            }
            callback.onNetworkIssue();
        }
    }

    /**
     * Base for the three callback types below, giving each a public CallbackStatus field and a
     * Runnable field, both null until assigned.
     */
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
     * Subclasses supply onSuccess, onError and rollback; the no-connection, outdated-client and
     * network-issue handlers each run rollback first and start a screen only if the app is in the
     * foreground or visible.
     */
    public static abstract class SetNotificationsCallback extends RestCallback {
        /**
         * Bound by the wrapper at the start of each call; the default handlers dereference it, so
         * calling them before setWrapper throws a NullPointerException.
         */
        private NotificationRestServiceWrapper wrapper;

        void setWrapper(NotificationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(SetNotificationsResponseVO response);

        /**
         * Run first by every default failure handler; onError does not reach it unless the
         * subclass calls it.
         */
        public abstract void rollback();

        /**
         * Receives the server's error code for any code other than OUTDATED_CLIENT_VERSION and
         * INVALID_ACCESS_TOKEN.
         */
        public abstract void onError(CommonException detail);

        public void onNoInternetConnection() {
            rollback();

            // When the app is in the background, only rollback runs and no screen is shown.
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

    public static abstract class GetNotificationsCallback extends RestCallback {
        private NotificationRestServiceWrapper wrapper;

        void setWrapper(NotificationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(GetNotificationsResponseVO response);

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

    /**
     * Same contract as the other two callbacks, here for clearNotifications results; each callback
     * type keeps its own wrapper reference.
     */
    public static abstract class ClearNotificationsCallback extends RestCallback {
        private NotificationRestServiceWrapper wrapper;

        void setWrapper(NotificationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(ClearNotificationsResponseVO response);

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
