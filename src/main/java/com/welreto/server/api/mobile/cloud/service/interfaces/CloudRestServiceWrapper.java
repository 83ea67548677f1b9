/*
 * Runs the cloud file operations as blocking calls and turns each outcome into a caller callback.
 * Each wrapper method first stamps the request with session data and checks connectivity. It then
 * calls CloudRestService and routes the errorCode. An empty code goes to onSuccess, an outdated
 * client or an unknown code goes to a callback handler, and an invalid token logs the session out
 * and opens a fresh login task. The default callback handlers run the caller's rollback and show a
 * network or update screen only while the app is visible. The one piece of state shared across
 * wrapper instances is the static counter.
 */
package com.welreto.server.api.mobile.cloud.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.cloud.message.DeleteFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.DeleteFileResponseVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;

import org.androidannotations.api.builder.IntentBuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class CloudRestServiceWrapper {

    /**
     * Static, so one counter serves every wrapper instance; AtomicInteger keeps increments from
     * concurrent calls from being lost.
     */
    private static AtomicInteger nextRequestId = new AtomicInteger(1);

    /**
     * This field and the three below are set only by CloudRestServiceWrapper_.init_(). They
     * stay null on a plain instance.
     */
    CloudRestService restService;

    /**
     * Gives each request its token, locale and version, and is logged out and cleared when the
     * server reports an invalid token.
     */
    ClientSettings session;

    /**
     * Used to start the login screen here and read by the callbacks' default handlers through
     * wrapper.context.
     */
    Context context;

    ConnectivityManager connectivityManager;

    /**
     * A null active network counts as offline. Being connected does not prove the server is
     * reachable; a failing call is caught below and reported as onNetworkIssue instead.
     */
    public boolean checkInternetConnection() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The order matters: setWrapper must come before any callback method, because the default
     * handlers read wrapper.context. populateRequest and the calls before it run outside the try,
     * so an exception there reaches the caller and no callback fires.
     */
    public void deleteFile(DeleteFileRequestVO request, DeleteFileCallback callback) {
        Log.i("restService", "deleteFile called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        // Runs before the try, so a failure here propagates to the caller rather than turning into
        // onNetworkIssue.
        session.populateRequest(request);
        // Marks that onSuccess or onError was entered. If either throws, the catch returns quietly
        // instead of following the caller's handler with a rollback and a network screen.
        boolean handlerReached = false;
        try {
            // The flag stays false here, so if onNoInternetConnection throws, onNetworkIssue runs
            // afterwards as well and rollback is called twice.
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // Blocks until the server answers. A transport exception, or a null response
                // failing at the next line, ends in the catch and becomes onNetworkIssue.
                DeleteFileResponseVO response = restService.deleteFile(request);
                // For example, errorCode "" or null goes to onSuccess, "OUTDATED_CLIENT_VERSION"
                // goes to onOutdatedClient, and "NOT_FOUND" goes to onError.
                if (response.getErrorCode() == null || response.getErrorCode().isEmpty()) {
                    // success
                    handlerReached = true;
                    callback.onSuccess(response);
                } else {
                    // error
                    if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
                        callback.onOutdatedClient();
                    } else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
                        // No callback method runs in this branch, so the caller's rollback is not
                        // called. The session is cleared before the login screen starts, and the
                        // screen starts even when the app is in the background.
                        session.logout();
                        session.clearPreferences();
                        IntentBuilder intentBuilder = LoginActivity_.createIntent(context);
                        // NEW_TASK allows a start from a non-Activity context. CLEAR_TASK, which
                        // Android honours only together with NEW_TASK, removes the existing
                        // screens so Back cannot return to them.
                        intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ((LoginActivity_.IntentBuilder_) intentBuilder).start();
                    } else {
                        // general error - notify
                        handlerReached = true;
                        // The raw server code is passed in the CommonException, so the caller can
                        // tell one error from another.
                        callback.onError(new CommonException(response.getErrorCode()));
                    }
                }
            }
        } catch (Exception ex) {
            // Catches exceptions from the connectivity check, the service call and the callback
            // handlers alike.
            Log.e(this.getClass().getSimpleName(), "Error2", ex);
            // rollback
            if (handlerReached) {
                return;
            }
            callback.onNetworkIssue();
        }
    }

    /**
     * Same flow and ordering as deleteFile, for the searchFile operation.
     */
    public void searchFile(SearchFileRequestVO request, SearchFileCallback callback) {
        Log.i("restService", "searchFile called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                SearchFileResponseVO response = restService.searchFile(request);
                if (response.getErrorCode() == null || response.getErrorCode().isEmpty()) {
                    // success
                    handlerReached = true;
                    callback.onSuccess(response);
                } else {
                    // error
                    if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
                        callback.onOutdatedClient();
                    } else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
                        // As in deleteFile, an invalid token fires no callback; logout and
                        // clearing happen before the login task starts.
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
     * True only when this process is foreground or visible. The handlers use this so that no
     * screen is launched while the app is in the background.
     */
    public boolean isAppOpened() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills importance for this process only. A service or cached importance, for example,
        // gives false.
        ActivityManager.getMyMemoryState(appProcessInfo);
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds caller-owned state, a CallbackStatus and a Runnable; neither wrapper method reads or
     * sets them.
     */
    public static abstract class RestCallback {
        public CallbackStatus STATUS;

        public Runnable run;
    }

    /**
     * Lifecycle values for RestCallback.STATUS; the wrapper itself never assigns one.
     */
    public enum CallbackStatus {
        CREATED,
        RUNNING,
        FAILED_QUEUED,
        DELETED
    }

    /**
     * Subclasses supply onSuccess, rollback and onError. The three default handlers undo through
     * rollback and then optionally show a screen, and subclasses may override them.
     */
    public static abstract class DeleteFileCallback extends RestCallback {
        private CloudRestServiceWrapper wrapper;

        /**
         * Package-private, so only code in this package, such as deleteFile, can attach the
         * wrapper that the handlers dereference.
         */
        void setWrapper(CloudRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(DeleteFileResponseVO response);

        /**
         * Called first by each default handler, before any screen opens; the wrapper never calls
         * it after onSuccess or onError.
         */
        public abstract void rollback();

        public abstract void onError(CommonException detail);

        /**
         * rollback runs whether or not the app is visible; only the screen launch depends on
         * isAppOpened.
         */
        public void onNoInternetConnection() {
            rollback();

            if (wrapper.isAppOpened()) {
                IntentBuilder intentBuilder = NetworkIssueActivity_.createIntent(wrapper.context);
                // wrapper.context is whatever context built the wrapper, possibly not an Activity,
                // so the start needs NEW_TASK.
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

        /**
         * Reached from the wrapper's catch block, for example when the blocking call throws.
         */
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
     * Same handler behaviour as DeleteFileCallback, typed for SearchFileResponseVO.
     */
    public static abstract class SearchFileCallback extends RestCallback {
        /**
         * Set by searchFile, never by deleteFile, so each callback type works only with its own
         * wrapper method.
         */
        private CloudRestServiceWrapper wrapper;

        void setWrapper(CloudRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(SearchFileResponseVO response);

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
