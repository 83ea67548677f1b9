/*
 * Background task that calls the activity's refreshDevice; any Throwable it raises goes to the
 * default uncaught-exception handler of the current thread.
 */
package com.welreto.smarthome;

class DeviceRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {

	final DeviceActivity_ activity;

	DeviceRefreshTask(DeviceActivity_ activity, String name, long id, String description) {
		super(name, id, description);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
			activity.refreshDevice();
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
