package com.welreto.server.api.mobile.device.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogRequestVO;
import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.message.GetCodesRequestVO;
import com.welreto.server.api.mobile.device.message.GetCodesResponseVO;
import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogRequestVO;
import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.message.NewCodeRequestVO;
import com.welreto.server.api.mobile.device.message.NewCodeResponseVO;
import com.welreto.server.api.mobile.device.message.OpenLockRequestVO;
import com.welreto.server.api.mobile.device.message.OpenLockResponseVO;
import com.welreto.server.api.mobile.device.message.SyncTimeRequestVO;
import com.welreto.server.api.mobile.device.message.SyncTimeResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.SharedClientSettings;

import org.androidannotations.api.builder.IntentBuilder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each lock call synchronously on the calling thread and maps the outcome to a callback path:
 * success, onError, outdated client, no connection, network issue, or a forced logout that calls
 * no callback. The fields are set by DeviceLockRestServiceWrapper_.
 */
public class DeviceLockRestServiceWrapper {

	/**
	 * Static, so one counter is shared by every wrapper instance; atomic, so concurrent calls
	 * never lose an increment. It starts at 1 and is incremented even when there is no connection.
	 */
	private static AtomicInteger nextRequestId = new AtomicInteger(1);

	DeviceLockRestService restService;

	SharedClientSettings session;

	ConnectivityManager connectivityManager;
	
	Context context;

	public void clearDeviceLockOpenLog(ClearDeviceLockOpenLogRequestVO request, ClearDeviceLockOpenLogCallback callback) {
		
		Log.i("restService", "clearDeviceLockOpenLog called...");
		
		// Must run before any callback method: the default failure handlers read wrapper and would
		// throw a NullPointerException without it.
		callback.setWrapper(this);
		
		// Increment our request ID.
		nextRequestId.getAndIncrement();
		// fill request vo with standard info
		session.populateRequest(request);			
		
		// Any exception in this block ends in onNetworkIssue. That includes a null response, where
		// getErrorCode throws, and an exception thrown by onSuccess or onError, so a callback can
		// see both.
		boolean handlerReached = false;
		try {
			// Check for internet connection
			if (!checkInternetConnection()) {
				// No internet connection
				callback.onNoInternetConnection();
				// The service is never called without an active, connected network.
				return;
			} 
			// do a REST service call
			
			ClearDeviceLockOpenLogResponseVO responseVO = restService.clearDeviceLockOpenLog(request);

			// check for errors
			if (responseVO.getErrorCode() != null && !responseVO.getErrorCode().isEmpty()) {
				// A null or empty error code means success. Only these two codes get special
				// handling; every other code goes to onError.
				if ("OUTDATED_CLIENT_VERSION".equals(responseVO.getErrorCode())) {
					// show update required screen
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(responseVO.getErrorCode())) {
					// log out and go to the login screen
					session.logout();
					// Session state is cleared before the login screen starts. This branch calls
					// no callback, so rollback does not run.
					session.clearPreferences();
					IntentBuilder builder = LoginActivity_.intent(context);
					// NEW_TASK is needed to start an activity from a non-Activity context; adding
					// CLEAR_TASK drops the existing task, so back navigation cannot return past
					// the login screen.
					builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					((LoginActivity_.IntentBuilder_) builder).start();
				} else {
					// common errors handling
					handlerReached = true;
					callback.onError(new CommonException(responseVO.getErrorCode()));
				}
			} else {
				// all is fine, notify with success callback
				handlerReached = true;
				callback.onSuccess(responseVO);
			}	
			
		} catch (Exception e) {
			// The tag is the runtime class name, which is DeviceLockRestServiceWrapper_ for
			// instances built by getInstance_.
			Log.e(getClass().getSimpleName(), "Error2", e);
			
			// Notify with failure callback
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}	
	
	/**
	 * Same flow and failure rules as clearDeviceLockOpenLog.
	 */
	public void getCodes(GetCodesRequestVO request, GetCodesCallback callback) {
		
		Log.i("restService", "getCodes called...");
		
		callback.setWrapper(this);
		
		// Increment our request ID.
		nextRequestId.getAndIncrement();
		// fill request vo with standard info
		session.populateRequest(request);			
		
		boolean handlerReached = false;
		try {
			// Check for internet connection
			if (!checkInternetConnection()) {
				// No internet connection
				callback.onNoInternetConnection();
				return;
			} 
			// do a REST service call
			
			GetCodesResponseVO responseVO = restService.getCodes(request);

			// check for errors
			if (responseVO.getErrorCode() != null && !responseVO.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(responseVO.getErrorCode())) {
					// show update required screen
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(responseVO.getErrorCode())) {
					// log out and go to the login screen
					session.logout();
					session.clearPreferences();
					IntentBuilder builder = LoginActivity_.intent(context);
					builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					((LoginActivity_.IntentBuilder_) builder).start();
				} else {
					// common errors handling
					handlerReached = true;
					callback.onError(new CommonException(responseVO.getErrorCode()));
				}
			} else {
				
				// all is fine, notify with success callback
				handlerReached = true;
				callback.onSuccess(responseVO);
			}	
			
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			
			// Notify with failure callback
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}	 

	/**
	 * Same flow and failure rules as clearDeviceLockOpenLog.
	 */
	public void getDeviceLockOpenLog(GetDeviceLockOpenLogRequestVO request, GetDeviceLockOpenLogCallback callback) {
		
		Log.i("restService", "getDeviceLockOpenLog called...");
		
		callback.setWrapper(this);
		
		// Increment our request ID.
		nextRequestId.getAndIncrement();
		// fill request vo with standard info
		session.populateRequest(request);			
		
		boolean handlerReached = false;
		try {
			// Check for internet connection
			if (!checkInternetConnection()) {
				// No internet connection
				callback.onNoInternetConnection();
				return;
			} 
			// do a REST service call
			
			GetDeviceLockOpenLogResponseVO responseVO = restService.getDeviceLockOpenLog(request);

			// check for errors
			if (responseVO.getErrorCode() != null && !responseVO.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(responseVO.getErrorCode())) {
					// show update required screen
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(responseVO.getErrorCode())) {
					// log out and go to the login screen
					session.logout();
					session.clearPreferences();
					IntentBuilder builder = LoginActivity_.intent(context);
					builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					((LoginActivity_.IntentBuilder_) builder).start();
				} else {
					// common errors handling
					handlerReached = true;
					callback.onError(new CommonException(responseVO.getErrorCode()));
				}
			} else {
				// all is fine, notify with success callback
				handlerReached = true;
				callback.onSuccess(responseVO);
			}	
			
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			
			// Notify with failure callback
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}	

	/**
	 * Same flow and failure rules as clearDeviceLockOpenLog.
	 */
	public void newCode(NewCodeRequestVO request, NewCodeCallback callback) {
		
		Log.i("restService", "newCode called...");
		
		callback.setWrapper(this);
		
		// Increment our request ID.
		nextRequestId.getAndIncrement();
		// fill request vo with standard info
		session.populateRequest(request);			
		
		boolean handlerReached = false;
		try {
			// Check for internet connection
			if (!checkInternetConnection()) {
				// No internet connection
				callback.onNoInternetConnection();
				return;
			} 
			// do a REST service call
			
			NewCodeResponseVO responseVO = restService.newCode(request);

			// check for errors
			if (responseVO.getErrorCode() != null && !responseVO.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(responseVO.getErrorCode())) {
					// show update required screen
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(responseVO.getErrorCode())) {
					// log out and go to the login screen
					session.logout();
					session.clearPreferences();
					IntentBuilder builder = LoginActivity_.intent(context);
					builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					((LoginActivity_.IntentBuilder_) builder).start();
				} else {
					// common errors handling
					handlerReached = true;
					callback.onError(new CommonException(responseVO.getErrorCode()));
				}
			} else {
				// all is fine, notify with success callback
				handlerReached = true;
				callback.onSuccess(responseVO);
			}	
			
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			
			// Notify with failure callback
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}	 
	
	/**
	 * Same flow and failure rules as clearDeviceLockOpenLog; a failure rolls back through the
	 * callback.
	 */
	public void openLock(OpenLockRequestVO request, OpenLockCallback callback) {
		
		Log.i("restService", "openLock called...");
		
		callback.setWrapper(this);
		
		// Increment our request ID.
		nextRequestId.getAndIncrement();
		// fill request vo with standard info
		session.populateRequest(request);			
		
		boolean handlerReached = false;
		try {
			// Check for internet connection
			if (!checkInternetConnection()) {
				// No internet connection
				callback.onNoInternetConnection();
				return;
			} 
			// do a REST service call
			
			OpenLockResponseVO responseVO = restService.openLock(request);

			// check for errors
			if (responseVO.getErrorCode() != null && !responseVO.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(responseVO.getErrorCode())) {
					// show update required screen
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(responseVO.getErrorCode())) {
					// log out and go to the login screen
					session.logout();
					session.clearPreferences();
					IntentBuilder builder = LoginActivity_.intent(context);
					builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					((LoginActivity_.IntentBuilder_) builder).start();
				} else {
					// common errors handling
					handlerReached = true;
					callback.onError(new CommonException(responseVO.getErrorCode()));
				}
			} else {
				// all is fine, notify with success callback
				handlerReached = true;
				callback.onSuccess(responseVO);
			}	
			
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			
			// Notify with failure callback
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}	

	/**
	 * Same flow and failure rules as clearDeviceLockOpenLog.
	 */
	public void syncTime(SyncTimeRequestVO request, SyncTimeCallback callback) {
		
		Log.i("restService", "syncTime called...");
		
		callback.setWrapper(this);
		
		// Increment our request ID.
		nextRequestId.getAndIncrement();
		// fill request vo with standard info
		session.populateRequest(request);			
		
		boolean handlerReached = false;
		try {
			// Check for internet connection
			if (!checkInternetConnection()) {
				// No internet connection
				callback.onNoInternetConnection();
				return;
			} 
			// do a REST service call
			
			SyncTimeResponseVO responseVO = restService.syncTime(request);

			// check for errors
			if (responseVO.getErrorCode() != null && !responseVO.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(responseVO.getErrorCode())) {
					// show update required screen
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(responseVO.getErrorCode())) {
					// log out and go to the login screen
					session.logout();
					session.clearPreferences();
					IntentBuilder builder = LoginActivity_.intent(context);
					builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					((LoginActivity_.IntentBuilder_) builder).start();
				} else {
					// common errors handling
					handlerReached = true;
					callback.onError(new CommonException(responseVO.getErrorCode()));
				}
			} else {
				
				// all is fine, notify with success callback
				handlerReached = true;
				callback.onSuccess(responseVO);
			}	
			
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			
			// Notify with failure callback
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}		
	
	/**
	 * getActiveNetworkInfo returns null when there is no default network. Connected means usable
	 * for traffic, not that the server is reachable.
	 */
	public boolean checkInternetConnection() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	/**
	 * getMyMemoryState fills the given info for this process. Only foreground or visible
	 * importance counts, so failures in the background roll back without opening a screen.
	 */
	public boolean isAppOpened()
	{
	    ActivityManager.RunningAppProcessInfo   mypid;


	    mypid = new ActivityManager.RunningAppProcessInfo();
	    ActivityManager.getMyMemoryState( mypid );

	    if(mypid.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || mypid.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
	        return true;
	    else
	       return false;
	}
	
	/**
	 * Default failure handling shared by all six callbacks: each handler calls rollback first,
	 * then opens a screen only if the app is visible. Subclasses supply rollback, onSuccess and
	 * onError; onError does not trigger rollback here.
	 */
	public static abstract class DeviceLockRestServiceCallback extends RestCallback {

		private DeviceLockRestServiceWrapper wrapper;
		
		public abstract void rollback(); // reverse operation that was as result of callback
		
		public void onOutdatedClient() 
		{ 
			rollback();
			// goto outdated client activity
			if (wrapper.isAppOpened()) {
				IntentBuilder builder = UpdateRequiredActivity_.intent(wrapper.context);
				builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((UpdateRequiredActivity_.IntentBuilder_) builder).start();
			}
		};
		
		/**
		 * Same screen as onNetworkIssue; this one fires before the service is called, when no
		 * connection is available.
		 */
		public void onNoInternetConnection() 
		{ 
			rollback();
			if (wrapper.isAppOpened()) {
				IntentBuilder builder = NetworkIssueActivity_.intent(wrapper.context);
				builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder_) builder).start();
			}
		};
		
		/**
		 * Fires for any exception raised during the call or while handling its response.
		 */
		public void onNetworkIssue() 
		{ 
			rollback();
			if (wrapper.isAppOpened()) {
				IntentBuilder builder = NetworkIssueActivity_.intent(wrapper.context);
				builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder_) builder).start();
			}
		};
		
		/**
		 * Package-private. The wrapper sets it on every call, so a callback reused with another
		 * wrapper follows the latest one.
		 */
		void setWrapper(DeviceLockRestServiceWrapper w) {
			wrapper = w;
		}
		
	}

	public static abstract class ClearDeviceLockOpenLogCallback extends DeviceLockRestServiceCallback {
		
		public abstract void onSuccess(ClearDeviceLockOpenLogResponseVO responseVO);
		
		public abstract void onError(CommonException e);
		
	}
	
	public static abstract class GetCodesCallback extends DeviceLockRestServiceCallback {
		
		public abstract void onSuccess(GetCodesResponseVO responseVO);
		
		public abstract void onError(CommonException e);
		
	}
	
	public static abstract class GetDeviceLockOpenLogCallback extends DeviceLockRestServiceCallback {
		
		public abstract void onSuccess(GetDeviceLockOpenLogResponseVO responseVO);
		
		public abstract void onError(CommonException e);
		
	}
	
	public static abstract class NewCodeCallback extends DeviceLockRestServiceCallback {
		
		public abstract void onSuccess(NewCodeResponseVO responseVO);
		
		public abstract void onError(CommonException e);
		
	}

	public static abstract class OpenLockCallback extends DeviceLockRestServiceCallback {
	
		public abstract void onSuccess(OpenLockResponseVO responseVO);
		
		public abstract void onError(CommonException e);
		
	}

	public static abstract class SyncTimeCallback extends DeviceLockRestServiceCallback {
		
		public abstract void onSuccess(SyncTimeResponseVO responseVO);
		
		public abstract void onError(CommonException e);
		
	}
	
	/**
	 * STATUS starts as null, not CREATED, unless a subclass or caller sets it.
	 */
	public static abstract class RestCallback{
		public CallbackStatus STATUS;
		public Runnable run;
	}

	public enum CallbackStatus {
		CREATED,
		RUNNING,
		FAILED_QUEUED,
		DELETED
	}
}
