/*
 * Runs seven account operations against a blocking AuthenticationRestService and reports each
 * outcome through a matching abstract callback. Every operation method attaches itself to the
 * callback, steps a shared static counter, hands the request to the session, checks connectivity
 * and then dispatches on the reply's error code. A null or empty code means success,
 * OUTDATED_CLIENT_VERSION and INVALID_ACCESS_TOKEN get fixed handling, and any other code becomes
 * a CommonException. The callbacks' default failure handlers call back into the wrapper for
 * isAppOpened and its context to decide whether to open the network or update screen.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.user.message.BindTokenRequestVO;
import com.welreto.server.api.mobile.user.message.BindTokenResponseVO;
import com.welreto.server.api.mobile.user.message.ChangePasswordRequestVO;
import com.welreto.server.api.mobile.user.message.ChangePasswordResponseVO;
import com.welreto.server.api.mobile.user.message.CheckUsernameRequestVO;
import com.welreto.server.api.mobile.user.message.CheckUsernameResponseVO;
import com.welreto.server.api.mobile.user.message.LoginRequestVO;
import com.welreto.server.api.mobile.user.message.LoginResponseVO;
import com.welreto.server.api.mobile.user.message.LogoutRequestVO;
import com.welreto.server.api.mobile.user.message.LogoutResponseVO;
import com.welreto.server.api.mobile.user.message.PasswordResetRequestVO;
import com.welreto.server.api.mobile.user.message.PasswordResetResponseVO;
import com.welreto.server.api.mobile.user.message.RegisterRequestVO;
import com.welreto.server.api.mobile.user.message.RegisterResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;

import org.androidannotations.api.builder.IntentBuilder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns the blocking service into callbacks. Everything runs on the calling thread. Each call ends
 * in a callback method or, for a rejected token, in the login screen.
 */
public class AuthenticationRestServiceWrapper {

    /**
     * Shared by every instance because it is static. It starts at 1, and each of the seven
     * operation methods adds one atomically, so concurrent calls from different threads never lose
     * an increment.
     */
    private static AtomicInteger nextRequestId = new AtomicInteger(1);

    /**
     * This field and the three below are set only by AuthenticationRestServiceWrapper_.init_(). They
     * stay null on a plain instance.
     */
    AuthenticationRestService restService;

    /**
     * Every operation passes its request through populateRequest on this object, and the
     * INVALID_ACCESS_TOKEN path logs it out and clears it.
     */
    ClientSettings session;

    /**
     * Used directly for the login redirect here, and by the callbacks through wrapper.context to
     * start their screens.
     */
    Context context;

    /**
     * Read on every operation through checkInternetConnection, inside each method's try block.
     */
    ConnectivityManager connectivityManager;

    /**
     * False when there is no active network, because getActiveNetworkInfo returns null then. A
     * connected network does not prove the server is reachable.
     */
    public boolean checkInternetConnection() {
        // A network that exists but is still connecting makes isConnected false, so the method
        // returns false and the operation ends in onNoInternetConnection without calling the
        // service.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The order matters: setWrapper must come before any callback method, because the default
     * handlers read wrapper.context. populateRequest and the calls before it run outside the try,
     * so an exception there reaches the caller and no callback fires.
     */
    public void bindToken(BindTokenRequestVO request, BindTokenCallback callback) {
        // Logged under the fixed tag "restService" before any other step, so the entry appears
        // even if a later step throws.
        Log.i("restService", "bindToken called...");
        // Overwrites any wrapper set by an earlier call, so a callback reused across wrappers
        // points at the one that ran last.
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        // Marks that onSuccess or onError has been entered. The catch uses it so that an exception
        // thrown inside those handlers is only logged and is never followed by onNetworkIssue.
        boolean handlerReached = false;
        try {
            // This check is inside the try, so a null connectivityManager or a throwing check is
            // reported as onNetworkIssue rather than reaching the caller.
            if (!checkInternetConnection()) {
                // The flag is still false here. If onNoInternetConnection itself throws, for
                // example while starting its screen, the catch also calls onNetworkIssue, and
                // rollback runs a second time.
                callback.onNoInternetConnection();
            } else {
                // Blocks this thread until the service returns. A null response makes the
                // getErrorCode call below throw, which the catch reports as onNetworkIssue.
                BindTokenResponseVO response = restService.bindToken(request);
                // Success means no error code: null and "" both count, so errorCode "" goes to
                // onSuccess. " " (one space) is not empty and goes to onError.
                if (response.getErrorCode() == null || response.getErrorCode().isEmpty()) {
                    // success
                    handlerReached = true;
                    // The flag is set before this call, so an exception from inside onSuccess is
                    // logged and swallowed, and no failure handler follows it.
                    callback.onSuccess(response);
                } else {
                    // error
                    if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
                        // Codes are matched exactly and case-sensitively:
                        // "OUTDATED_CLIENT_VERSION" lands here, but "outdated_client_version"
                        // falls through to onError.
                        callback.onOutdatedClient();
                    } else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
                        // On a rejected token no callback method runs, so rollback is not called.
                        // If logout, clearPreferences or the screen start throws, the flag is
                        // still false and the catch calls onNetworkIssue.
                        session.logout();
                        session.clearPreferences();
                        // Uses this wrapper's own context and does not check isAppOpened, so the
                        // login screen is started even while the app is in the background.
                        IntentBuilder intentBuilder = LoginActivity_.createIntent(context);
                        // NEW_TASK allows the start from a non-Activity context. CLEAR_TASK, which
                        // Android honours only together with NEW_TASK, finishes the activities
                        // already in that task, so Back cannot return to them.
                        intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ((LoginActivity_.IntentBuilder_) intentBuilder).start();
                    } else {
                        // general error - notify
                        handlerReached = true;
                        // Any other non-empty code, e.g. "X", is passed as new
                        // CommonException("X"). The wrapper calls no rollback before onError.
                        callback.onError(new CommonException(response.getErrorCode()));
                    }
                }
            }
        } catch (Exception ex) {
            // The tag is the simple name of the runtime class, so a subclass instance logs under
            // the subclass's name.
            Log.e(this.getClass().getSimpleName(), "Error2", ex);
            // rollback
            if (handlerReached) {
                // An exception raised inside onSuccess or onError ends here, so on those paths the
                // callback never receives a second outcome.
                return;
            }
            // Reached for any exception thrown before onSuccess or onError started: from the
            // connectivity check, the service call, a null response, the token-rejection steps, or
            // a throwing onNoInternetConnection or onOutdatedClient.
            callback.onNetworkIssue();
        }
    }

    /**
     * Same flow and ordering as bindToken, for the changePassword operation.
     */
    public void changePassword(ChangePasswordRequestVO request, ChangePasswordCallback callback) {
        Log.i("restService", "changePassword called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // A failure thrown by the service is logged with its stack trace and reported only
                // as onNetworkIssue; the exception object itself is not passed to the callback.
                ChangePasswordResponseVO response = restService.changePassword(request);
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
     * Same flow and ordering as bindToken, for the checkUsername operation.
     */
    public void checkUsername(CheckUsernameRequestVO request, CheckUsernameCallback callback) {
        Log.i("restService", "checkUsername called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // A successful reply can still carry exists as null, because only the error code
                // is examined, so onSuccess may receive null as well as true or false.
                CheckUsernameResponseVO response = restService.checkUsername(request);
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
     * Same flow and ordering as bindToken, for the login operation.
     */
    public void login(LoginRequestVO request, LoginCallback callback) {
        Log.i("restService", "login called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // On success the response, with its accessToken, userId and features, goes to
                // onSuccess untouched; this method stores none of them in session.
                LoginResponseVO response = restService.login(request);
                if (response.getErrorCode() == null || response.getErrorCode().isEmpty()) {
                    // success
                    handlerReached = true;
                    callback.onSuccess(response);
                } else {
                    // error
                    if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
                        callback.onOutdatedClient();
                    } else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
                        // This branch runs for a login reply too: an INVALID_ACCESS_TOKEN code
                        // logs out, clears the session and opens the login screen even though this
                        // call is itself a login.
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
     * Same flow and ordering as bindToken, for the logout operation.
     */
    public void logout(LogoutRequestVO request, LogoutCallback callback) {
        Log.i("restService", "logout called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // If the server rejects the token, session.logout runs locally on that path and
                // LogoutCallback.onSuccess is not called.
                LogoutResponseVO response = restService.logout(request);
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
     * Same flow and ordering as bindToken, for the passwordReset operation.
     */
    public void passwordReset(PasswordResetRequestVO request, PasswordResetCallback callback) {
        Log.i("restService", "passwordReset called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        boolean handlerReached = false;
        try {
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // PasswordResetResponseVO adds no fields, so onSuccess learns only that the error
                // code was null or empty.
                PasswordResetResponseVO response = restService.passwordReset(request);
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
     * Same flow and ordering as bindToken, for the register operation.
     */
    public void register(RegisterRequestVO request, RegisterCallback callback) {
        Log.i("restService", "register called...");
        callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.populateRequest(request);
        boolean handlerReached = false;
        try {
            // With no active network the request has already been populated and the counter
            // stepped, but nothing is sent.
            if (!checkInternetConnection()) {
                callback.onNoInternetConnection();
            } else {
                // RegisterResponseVO adds no fields, so a successful registration is signalled
                // only by the missing error code.
                RegisterResponseVO response = restService.register(request);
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
     * True only when this process is foreground or visible. The handlers use this so that no
     * screen is launched while the app is in the background.
     */
    public boolean isAppOpened() {
        // getMyMemoryState fills the object passed to it, so a fresh info object is made on each
        // call and nothing is cached between calls.
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        // Any lower importance, such as a process that is only running a service or is cached,
        // returns false, and the failure handlers then skip opening their screen.
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Common base of the seven callback types. Both public fields start as null, and the wrapper
     * methods here never read or change them.
     */
    public static abstract class RestCallback {
        public CallbackStatus STATUS;

        public Runnable run;
    }

    /**
     * Possible values for RestCallback.STATUS; nothing in this class assigns one, so STATUS stays
     * null unless it is set elsewhere.
     */
    public enum CallbackStatus {
        CREATED,
        RUNNING,
        FAILED_QUEUED,
        DELETED
    }

    /**
     * Subclasses supply onSuccess, rollback and onError. Each failure handler calls rollback first
     * and opens a screen only if the app is visible. wrapper is set by the wrapper's method, so
     * calling a handler before that throws NullPointerException.
     */
    public static abstract class BindTokenCallback extends RestCallback {
        /**
         * The field is private and its setter package-private, so only code in this package can
         * attach a wrapper. The field holds the last wrapper that ran an operation with this
         * callback.
         */
        private AuthenticationRestServiceWrapper wrapper;

        void setWrapper(AuthenticationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(BindTokenResponseVO response);

        /**
         * Each default failure handler calls this before checking visibility, so it runs even
         * while the app is in the background. The wrapper itself never calls it on success or
         * before onError.
         */
        public abstract void rollback();

        /**
         * The detail carries the server's error code string. No screen opens for these codes
         * unless a subclass's onError opens one.
         */
        public abstract void onError(CommonException detail);

        public void onNoInternetConnection() {
            // Leads to the same network-issue screen as onNetworkIssue, so the screen alone does
            // not show whether the network was absent or the call failed.
            rollback();

            if (wrapper.isAppOpened()) {
                IntentBuilder intentBuilder = NetworkIssueActivity_.createIntent(wrapper.context);
                // NEW_TASK is needed because wrapper.context need not be an Activity. Unlike the
                // login redirect, no CLEAR_TASK is set, so the existing screens stay behind the
                // new one.
                intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((NetworkIssueActivity_.IntentBuilder_) intentBuilder).start();
            }
        }

        public void onOutdatedClient() {
            rollback();
            if (wrapper.isAppOpened()) {
                // Opens the update screen with the same visibility check and NEW_TASK flag that
                // the network screen uses.
                IntentBuilder intentBuilder = UpdateRequiredActivity_.createIntent(wrapper.context);
                intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((UpdateRequiredActivity_.IntentBuilder_) intentBuilder).start();
            }
        }

        /**
         * The wrapper's catch block calls this for any exception, not only network failures.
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
     * Same handler behaviour as BindTokenCallback, typed for ChangePasswordResponseVO.
     */
    public static abstract class ChangePasswordCallback extends RestCallback {
        /**
         * Like every callback here, this keeps a strong reference to the wrapper, and through it
         * to the wrapper's context, for as long as the callback itself is reachable.
         */
        private AuthenticationRestServiceWrapper wrapper;

        void setWrapper(AuthenticationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(ChangePasswordResponseVO response);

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

        /**
         * The wrapper's catch block calls this for any exception, not only network failures.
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
     * Same handler behaviour as BindTokenCallback, typed for CheckUsernameResponseVO.
     */
    public static abstract class CheckUsernameCallback extends RestCallback {
        private AuthenticationRestServiceWrapper wrapper;

        void setWrapper(AuthenticationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(CheckUsernameResponseVO response);

        public abstract void rollback();

        public abstract void onError(CommonException detail);

        public void onNoInternetConnection() {
            // rollback comes first, so it has already run even if wrapper.isAppOpened or the
            // screen start then throws.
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

        /**
         * The wrapper's catch block calls this for any exception, not only network failures.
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
     * Same handler behaviour as BindTokenCallback, typed for LoginResponseVO.
     */
    public static abstract class LoginCallback extends RestCallback {
        private AuthenticationRestServiceWrapper wrapper;

        void setWrapper(AuthenticationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(LoginResponseVO response);

        public abstract void rollback();

        /**
         * A login refused by the server with any code other than the two specially handled ones
         * arrives here.
         */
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

        /**
         * The wrapper's catch block calls this for any exception, not only network failures.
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
     * Same handler behaviour as BindTokenCallback, typed for LogoutResponseVO.
     */
    public static abstract class LogoutCallback extends RestCallback {
        private AuthenticationRestServiceWrapper wrapper;

        void setWrapper(AuthenticationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(LogoutResponseVO response);

        public abstract void rollback();

        public abstract void onError(CommonException detail);

        public void onNoInternetConnection() {
            // If rollback throws here, no screen opens and the wrapper's catch calls
            // onNetworkIssue because the flag is still false. A second throw from rollback there
            // escapes logout to its caller.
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

        /**
         * The wrapper's catch block calls this for any exception, not only network failures.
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
     * Same handler behaviour as BindTokenCallback, typed for PasswordResetResponseVO.
     */
    public static abstract class PasswordResetCallback extends RestCallback {
        private AuthenticationRestServiceWrapper wrapper;

        void setWrapper(AuthenticationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(PasswordResetResponseVO response);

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
            // When the app is hidden only rollback takes effect, and this class keeps no record
            // that the client was reported outdated.
            rollback();
            if (wrapper.isAppOpened()) {
                IntentBuilder intentBuilder = UpdateRequiredActivity_.createIntent(wrapper.context);
                intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((UpdateRequiredActivity_.IntentBuilder_) intentBuilder).start();
            }
        }

        /**
         * The wrapper's catch block calls this for any exception, not only network failures.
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
     * Same handler behaviour as BindTokenCallback, typed for RegisterResponseVO.
     */
    public static abstract class RegisterCallback extends RestCallback {
        private AuthenticationRestServiceWrapper wrapper;

        void setWrapper(AuthenticationRestServiceWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public abstract void onSuccess(RegisterResponseVO response);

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

        /**
         * The wrapper's catch block calls this for any exception, not only network failures.
         */
        public void onNetworkIssue() {
            // The wrapper calls only this method on an exception, so a subclass overriding it
            // replaces both the rollback call and the screen for that path.
            rollback();
            if (wrapper.isAppOpened()) {
                IntentBuilder intentBuilder = NetworkIssueActivity_.createIntent(wrapper.context);
                intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((NetworkIssueActivity_.IntentBuilder_) intentBuilder).start();
            }
        }
    }
}
