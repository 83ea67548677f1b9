/*
 * Background-executor task that passes one attribute code and value to the curtain activity's
 * callSuperSetAttribute.
 */
package com.welreto.smarthome.device;

/**
 * Runs the inherited setAttribute with the curtain command's code and value.
 */
class SwitchOperationTask extends org.androidannotations.api.BackgroundExecutor.Task
{
	final P2CurtainSwitchDeviceActivity_ activity;
	final String code;
	final String value;

	SwitchOperationTask(P2CurtainSwitchDeviceActivity_ activity, String name, long delay, String serial, String code, String value)
	{
		// The name, delay and serial go to the executor unchanged.
		super(name, delay, serial);
		this.activity = activity;
		this.code = code;
		this.value = value;
	}

	@Override
	public void execute()
	{
		try
		{
			activity.callSuperSetAttribute(code, value);
		}
		catch (Throwable t)
		{
			// Any throwable, errors included, goes to the default uncaught-exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
