/*
 * Runs each task call against TaskRestService and turns the outcome into callback events: no
 * network, outdated client, invalid access token, server error, success or a thrown failure. Each
 * call method binds the callback to this wrapper, bumps a shared counter and has the session
 * prepare the request. It then checks connectivity, makes the blocking call and picks a route from
 * the response error code. The callback classes supply default handlers that call rollback and,
 * when the app is in the foreground or visible, open a network-issue or update-required screen
 * through the wrapper's context. TaskRestServiceWrapper_ fills the four instance fields before
 * use.
 */
package com.welreto.server.api.mobile.routine.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.routine.message.GetTasksRequestVO;
import com.welreto.server.api.mobile.routine.message.GetTasksResponseVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledResponseVO;
import com.welreto.server.api.mobile.routine.message.StartTaskRequestVO;
import com.welreto.server.api.mobile.routine.message.StartTaskResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;

import org.androidannotations.api.builder.IntentBuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskRestServiceWrapper {
	
	/**
	 * Performs the HTTP calls; each call method needs this and the next three fields non-null.
	 */
	TaskRestService restService;

	/**
	 * Source of the active network read by checkInternetConnection.
	 */
	ConnectivityManager connectivityManager;

	/**
	 * Prepares every outgoing request, and is logged out and cleared when the server reports an
	 * invalid token.
	 */
	ClientSettings session;

	/**
	 * Used here to open the login screen, and by the callbacks, through their wrapper field, to
	 * open the issue screens.
	 */
	Context context;

	/**
	 * Static, so one count spans all wrapper instances; each call method increments it once before
	 * sending.
	 */
	private static AtomicInteger nextRequestId = new AtomicInteger(1);

	/**
	 * True only when an active network exists and is connected; a null NetworkInfo, as when no
	 * network is up, gives false.
	 */
	public boolean checkInternetConnection() {
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
		return isConnected;
	}

	/**
	 * Reports the outcome through the callback instead of a return value, and blocks for the
	 * length of the HTTP request.
	 */
	public void getTasks(GetTasksRequestVO request, GetTasksCallback callback) {
		Log.i("restService", "getTasks called...");
		// Must come first: the callback's default handlers reach isAppOpened and the context
		// through this wrapper and would throw on a null one.
		callback.setWrapper(this);
		nextRequestId.getAndIncrement();
		// Runs before the connectivity check, so the request is prepared even when nothing is
		// sent.
		session.prepareRequest(request);
		// Set on entering onError or onSuccess, so an exception thrown inside those handlers is
		// only logged and not reported again as a network issue.
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()) {
				callback.onNoInternetConnection();
			} else {
				GetTasksResponseVO response = restService.getTasks(request);
				// A null or empty error code means success; any other value takes one of the three
				// routes below.
				if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
					if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
						callback.onOutdatedClient();
					} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
						// An invalid token ends the session: logout, cleared preferences, then the
						// login screen with NEW_TASK and CLEAR_TASK so it replaces the existing
						// activity stack. No callback method runs on this route, rollback
						// included.
						session.logout();
						session.clearPreferences();
				
						IntentBuilder intentBuilder = LoginActivity_.intent(context);
						intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						((LoginActivity_.IntentBuilder)intentBuilder).start();
					} else {
						// Any other code is wrapped in a CommonException and handed to the
						// caller's onError.
						handlerReached = true;
						callback.onError(new CommonException(response.getErrorCode()));
					}
				} else {
					handlerReached = true;
					callback.onSuccess(response);
				}
			}
		} catch (Exception e) {
				// Reached by transport failures, by a null response and by exceptions from the
				// no-network, outdated or token steps. Before handlerReached is set these become
				// onNetworkIssue, which runs rollback again if an earlier handler already ran it.
				Log.e(getClass().getSimpleName(), "Error2", e);
				if (handlerReached) {
					return;
				}
				callback.onNetworkIssue();
		}
	}
	
	/**
	 * Reads this process's memory state and counts it as open only at IMPORTANCE_FOREGROUND or
	 * IMPORTANCE_VISIBLE; a background app gets rollback but no screen.
	 */
	public boolean isAppOpened() {
		ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
        		myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
	}
	
	public static enum CallbackStatus {
		CREATED, RUNNING, FAILED_QUEUED, DELETED
	}
	
	/**
	 * Base for the three callback types, carrying a public status and a Runnable that callers may
	 * set.
	 */
	public static abstract class RestCallback {
		public CallbackStatus STATUS;
		public Runnable run;
	}
	
	/**
	 * Callback for getTasks: subclasses supply onSuccess, onError and rollback, while the network,
	 * no-connection and outdated-client handlers are ready-made.
	 */
	public static abstract class GetTasksCallback extends RestCallback {
		private TaskRestServiceWrapper wrapper;
		
		/**
		 * Package-private so that only the wrapper binds itself, which each call method does
		 * before any handler can run.
		 */
		void setWrapper(TaskRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}
		public abstract void onSuccess(GetTasksResponseVO response);
		/**
		 * Runs rollback first, then opens the network-issue screen only if the app is visible;
		 * NEW_TASK is needed because the context may not be an activity.
		 */
		public void onNetworkIssue() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = NetworkIssueActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		/**
		 * Takes the same steps as onNetworkIssue, so being offline and a failed call lead to the
		 * same screen.
		 */
		public void onNoInternetConnection() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = NetworkIssueActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		/**
		 * Runs rollback, then opens the update-required screen when the app is visible.
		 */
		public void onOutdatedClient() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = UpdateRequiredActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((UpdateRequiredActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		/**
		 * Receives any server error code other than the two the wrapper handles itself.
		 */
		public abstract void onError(CommonException exception);
		/**
		 * Called first by each of the three default handlers, before any screen is opened.
		 */
		public abstract void rollback();
	}

	/**
	 * Same shape as GetTasksCallback, typed for the set-enabled response.
	 */
	public static abstract class SetTaskEnabledCallback extends RestCallback {
		private TaskRestServiceWrapper wrapper;
		
		void setWrapper(TaskRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}
		
		public abstract void onSuccess(SetTaskEnabledResponseVO response);
		public void onNetworkIssue() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = NetworkIssueActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		public void onNoInternetConnection() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = NetworkIssueActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		public void onOutdatedClient() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = UpdateRequiredActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((UpdateRequiredActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		public abstract void onError(CommonException exception);
		public abstract void rollback();
	}
	
	/**
	 * Same shape as GetTasksCallback, typed for the start response.
	 */
	public static abstract class StartTaskCallback extends RestCallback {
		private TaskRestServiceWrapper wrapper;
		
		void setWrapper(TaskRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}
		
		public abstract void onSuccess(StartTaskResponseVO response);
		public void onNetworkIssue() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = NetworkIssueActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		public void onNoInternetConnection() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = NetworkIssueActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((NetworkIssueActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		public void onOutdatedClient() {
			rollback();
			if(wrapper.isAppOpened()) {
				IntentBuilder intentBuilder = UpdateRequiredActivity_.intent(wrapper.context);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((UpdateRequiredActivity_.IntentBuilder)intentBuilder).start();
			}
		}
		public abstract void onError(CommonException exception);
		public abstract void rollback();
	}

	/**
	 * Sends a task's new enabled flag in the same step order as getTasks: bind, count, prepare,
	 * check connectivity, call, then route on the error code.
	 */
	public void setTaskEnabled(SetTaskEnabledRequestVO request, SetTaskEnabledCallback callback) {
		Log.i("restService", "setTaskEnabled called...");
		callback.setWrapper(this);
		nextRequestId.getAndIncrement();
		session.prepareRequest(request);
		// As in getTasks, an error thrown by onError or onSuccess is only logged.
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()) {
				callback.onNoInternetConnection();
			} else {
				SetTaskEnabledResponseVO response = restService.setTaskEnabled(request);
				if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
					if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
						callback.onOutdatedClient();
					} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
						// An invalid token here also logs out and opens login without calling any
						// callback method.
						session.logout();
						session.clearPreferences();
				
						IntentBuilder intentBuilder = LoginActivity_.intent(context);
						intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						((LoginActivity_.IntentBuilder)intentBuilder).start();
					} else {
						handlerReached = true;
						callback.onError(new CommonException(response.getErrorCode()));
					}
				} else {
					handlerReached = true;
					callback.onSuccess(response);
				}
			}
		} catch (Exception e) {
				Log.e(getClass().getSimpleName(), "Error2", e);
				if (handlerReached) {
					return;
				}
				callback.onNetworkIssue();
		}
	}
	
	/**
	 * Starts a task with the same step order and error routing as the other two calls.
	 */
	public void startTask(StartTaskRequestVO request, StartTaskCallback callback) {
		Log.i("restService", "startTask called...");
		callback.setWrapper(this);
		nextRequestId.getAndIncrement();
		session.prepareRequest(request);
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()) {
				callback.onNoInternetConnection();
			} else {
				StartTaskResponseVO response = restService.startTask(request);
				if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
					if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
						callback.onOutdatedClient();
					} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
						session.logout();
						session.clearPreferences();
				
						IntentBuilder intentBuilder = LoginActivity_.intent(context);
						intentBuilder.flags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						((LoginActivity_.IntentBuilder)intentBuilder).start();
					} else {
						handlerReached = true;
						callback.onError(new CommonException(response.getErrorCode()));
					}
				} else {
					handlerReached = true;
					callback.onSuccess(response);
				}
			}
		} catch (Exception e) {
				Log.e(getClass().getSimpleName(), "Error2", e);
				// Only failures raised before onError or onSuccess is entered turn into
				// onNetworkIssue.
				if (handlerReached) {
					return;
				}
				callback.onNetworkIssue();
		}
	}
	
}
