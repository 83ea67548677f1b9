/*
 * Provides one process-wide UserDataCache bound to the application context, created on the first
 * getInstance call and given its REST service then. refresh is moved onto a background task, so
 * the service call is started off the calling thread and after refresh has returned.
 */
package com.welreto.smarthome.devicestore;

import android.content.Context;

import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper_;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.BackgroundExecutor;

public final class UserDataRepository extends UserDataCache {

    private static UserDataRepository instance;
    private Context context;

    private UserDataRepository(Context context) {
        this.context = context;
    }


    public static UserDataRepository getInstance(Context context) {
        if (instance == null) {
            // The current notifier is set aside as null while the instance is built and put back
            // afterwards, leaving the caller's notifier as it was.
            OnViewChangedNotifier ctx = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            // The application context is kept rather than the given one, which may be short-lived
            // while the instance lives on.
            instance = new UserDataRepository(context.getApplicationContext());
            instance.initService();
            OnViewChangedNotifier.replaceNotifier(ctx);
        }
        return instance;
    }

    public static UserDataRepository getInstance_(Context context) {
        return getInstance(context);
    }

    private void initService() {
        this.service = UserDataRestServiceWrapper_.getInstance_(context);
    }

    // Runs the refresh as a background task
    @Override
    public void refresh(final UserDataRestServiceWrapper.GetUserDataCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "refreshUserData") {
            @Override
            public void execute() {
                try {
                    UserDataRepository.super.refresh(callback);
                } catch (Throwable th) {
                    // A throwable from the call goes to the default uncaught exception handler
                    // instead of ending silently in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }
}
