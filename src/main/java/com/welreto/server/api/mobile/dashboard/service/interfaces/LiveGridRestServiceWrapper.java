/*
 * Runs the live grid delete and save calls on the calling thread and reports each outcome through
 * a caller-supplied callback. Each call binds the callback to this wrapper, records the request in
 * the session, checks connectivity, sends the request, then acts on the response's error code.
 * Success and unknown codes go to the caller's onSuccess and onError. An outdated client, lost
 * connectivity and failures go to default handlers that roll back and open a screen while the app
 * is showing. A rejected token logs out and opens the login screen.
 */
package com.welreto.server.api.mobile.dashboard.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ClientSettings;

import java.util.concurrent.atomic.AtomicInteger;

public class LiveGridRestServiceWrapper {
	/**
	 * Static, so it is shared by all instances; each call bumps it atomically.
	 */
	private static AtomicInteger nextRequestId = new AtomicInteger(1);
	
	/**
	 * These four fields are assigned by LiveGridRestServiceWrapper_.init_; before that, every
	 * method here throws NullPointerException.
	 */
	Context context;
	
	LiveGridRestService restService;

	ConnectivityManager connectivityManager;
	ClientSettings session;
	
	public enum CallbackStatus {
		CREATED, RUNNING, FAILED_QUEUED, DELETED
	}
	public abstract static class RestCallback {
		public Runnable run;
		public CallbackStatus STATUS;
	}
	
	public boolean checkInternetConnection() {
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected()) {
			return false;
		}
		return true;
	}
	
	public void deleteLiveGrid(DeleteLiveGridRequestVO request, DeleteLiveGridCallback callback) {
		Log.i("restService", "deleteLiveGrid called...");
		// Must come before any handler call, since the default handlers read the wrapper's context
		// and isAppOpened.
		callback.setWrapper(this);
		nextRequestId.getAndIncrement();
		// Recorded before the connectivity check, so it happens even when nothing is sent.
		session.recordRequest(request);
		// Set just before onSuccess or onError, so an exception from the caller's own handler is
		// only logged and is not also reported as a network issue.
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()) {
				callback.onNoInternetConnection();
				return;
			}
			// Blocks for the HTTP round trip. A transport error, an HTTP error status or a null
			// body (a NullPointerException on the next line) all end in onNetworkIssue.
			DeleteLiveGridResponseVO response = restService.deleteLiveGrid(request);
			
			// A null or empty code means success.
			if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
					// Rejected token: drop the session and go back to the login screen
					session.logout();
					// No callback method runs on this branch, so the caller's rollback is not
					// triggered.
					session.clearPreferences();
					
					LoginActivity_.intent(this.context).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(response.getErrorCode()));
				}
				return;
			}
			
			handlerReached = true;
			callback.onSuccess(response);
		}
		catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			// Exceptions thrown before handlerReached is set, including those from
			// onNoInternetConnection or onOutdatedClient, fall through to onNetworkIssue.
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Subclasses supply rollback, onSuccess and onError. Each default handler rolls back first and
	 * opens a screen only while isAppOpened is true.
	 */
	public abstract static class DeleteLiveGridCallback extends RestCallback {
		public abstract void rollback();
		
		private LiveGridRestServiceWrapper wrapper;
		
		public abstract void onSuccess(DeleteLiveGridResponseVO result);
		public void onOutdatedClient() {
			rollback();
			if (this.wrapper.isAppOpened()) {
				UpdateRequiredActivity_.intent(this.wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}
		
		public abstract void onError(CommonException error);
		public void onNetworkIssue() {
			rollback();
			if (this.wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(this.wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}			
		}
		public void onNoInternetConnection() {
			rollback();
			if (this.wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(this.wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}			
		}
		/**
		 * Package-private; deleteLiveGrid calls it on every use, so a reused callback follows the
		 * latest wrapper.
		 */
		void setWrapper(LiveGridRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}
	}
	
	
	
    // True while the app process is in the foreground or visible
    public boolean isAppOpened() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        // These are equality checks, so foreground-service, perceptible, service and cached
        // processes all return false.
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }	
	
	
	
	/**
	 * Same steps as deleteLiveGrid but with the save types; keep the two in step when changing the
	 * error-code handling.
	 */
	public void saveLiveGrid(SaveLiveGridRequestVO request, SaveLiveGridCallback callback) {
		Log.i("restService", "saveLiveGrid called...");
		callback.setWrapper(this);
		nextRequestId.getAndIncrement();
		session.recordRequest(request);
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()) {
				callback.onNoInternetConnection();
				return;
			}
			SaveLiveGridResponseVO response = restService.saveLiveGrid(request);
			
			if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
					// Rejected token: drop the session and go back to the login screen
					session.logout();
					session.clearPreferences();
					
					LoginActivity_.intent(this.context).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(response.getErrorCode()));
				}
				return;
			}
			
			handlerReached = true;
			callback.onSuccess(response);
		}
		catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Save counterpart of DeleteLiveGridCallback, with the same default handlers.
	 */
	public abstract static class SaveLiveGridCallback extends RestCallback {
		public abstract void rollback();
		
		private LiveGridRestServiceWrapper wrapper;
		
		public abstract void onSuccess(SaveLiveGridResponseVO result);
		public void onOutdatedClient() {
			rollback();
			if (this.wrapper.isAppOpened()) {
				UpdateRequiredActivity_.intent(this.wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}
		
		public abstract void onError(CommonException error);
		public void onNetworkIssue() {
			rollback();
			if (this.wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(this.wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}			
		}
		public void onNoInternetConnection() {
			rollback();
			if (this.wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(this.wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}			
		}
		void setWrapper(LiveGridRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}
	}
	
	
	
}
