/*
 * Background task that binds a messaging token by calling the service's superRegisterToken when
 * BackgroundExecutor runs it. Any Throwable is passed to the default uncaught-exception handler
 * for the current thread instead of propagating into the executor.
 */
package com.welreto.smarthome.fcm;

import org.androidannotations.api.BackgroundExecutor;

class TokenBindTask extends BackgroundExecutor.Task
{

    final MyFirebaseMessagingService_ service;
    final String token;

    TokenBindTask(MyFirebaseMessagingService_ service, String task, long id, String tag, String token)
    {
        super(task, id, tag);
        this.service = service;
        this.token = token;
    }


    @Override
    public void execute()
    {
        try
        {
            service.superRegisterToken(token);

        } catch ( Throwable ex )
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
