/*
 * Concrete messaging service that fills in MessagingService's collaborators and moves token
 * binding off the calling thread. onCreate assigns the notification manager, settings, device
 * cache, notification store and authentication service before the superclass runs. registerToken
 * is overridden to queue a TokenBindTask on BackgroundExecutor. That task calls back into
 * superRegisterToken to run the inherited binding.
 */
package com.welreto.smarthome.fcm;

import android.app.NotificationManager;
import android.content.Context;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper_;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;
import com.welreto.smarthome.notifications.SharedNotificationStore;

import org.androidannotations.api.BackgroundExecutor;

public final class MyFirebaseMessagingService_ extends MessagingService
{
    private void initServices()
    {
        notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        preferences = SharedClientSettings.getInstance(this);
        deviceStore = UserDataRepository.getInstance(this);
        notificationStore = SharedNotificationStore.getInstance(this);
        authService = AuthenticationRestServiceWrapper_.getInstance_(this);
    }

    @Override
    public void onCreate()
    {
        // The fields are set first, so they are ready before super.onCreate and every later
        // callback.
        initServices();
        super.onCreate();
    }


    @Override
    public void registerToken(String token)
    {
        TaskExecutorHolder.execute(this, token);
    }

    // Runs the inherited token binding; called from the background task.
    void superRegisterToken(String token)
    {
        super.registerToken(token);
    }

    private static final class TaskExecutorHolder
    {
        static void execute(MyFirebaseMessagingService_ service, String token)
        {
            // Only the service and token vary between calls; the other task arguments are fixed.
            BackgroundExecutor.execute(new TokenBindTask(service, "", 0, "", token));
        }
    }
}
