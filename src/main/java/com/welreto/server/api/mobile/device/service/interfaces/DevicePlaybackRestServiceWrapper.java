/*
 * Runs playback requests on the calling thread and reports each outcome through a typed callback.
 * Each request method first attaches itself to the callback, lets session fill the request, and
 * checks connectivity. It then calls restService and routes the reply by its error code:
 * OUTDATED_CLIENT_VERSION goes to onOutdatedClient, while INVALID_ACCESS_TOKEN logs out and opens
 * the login screen without calling the callback. Any other non-empty code goes to onError, and no
 * code goes to onSuccess. An exception thrown before onError or onSuccess is reached becomes
 * onNetworkIssue. The fields context, connectivityManager, restService and session are filled in
 * by a subclass and must be set before any request method runs.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetPlaybackRequestVO;
import com.welreto.server.api.mobile.device.message.GetPlaybackResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackGetIntervalsResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackSeekRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSeekResponseVO;
import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlRequestVO;
import com.welreto.server.api.mobile.device.message.PlaybackSpeedControlResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;

import java.util.concurrent.atomic.AtomicInteger;

public class DevicePlaybackRestServiceWrapper {

	/**
	 * Values that RestCallback.STATUS can hold; this class neither sets nor reads them.
	 */
	public static enum CallbackStatus {
		CREATED, RUNNING, FAILED_QUEUED, DELETED
	}
	
	/**
	 * Used to start screens from callbacks and request methods; the same object the subclass
	 * passes in.
	 */
	Context context;	
	ConnectivityManager connectivityManager;	
	DevicePlaybackRestService restService;
	ClientSettings session;
	
	/**
	 * Static, so one counter is shared by every wrapper instance; AtomicInteger keeps the
	 * increments exact when calls run on several threads.
	 */
	private static AtomicInteger nextRequestId = new AtomicInteger(1);

	/**
	 * The request method sets wrapper before any handler here can run, so the default handlers can
	 * rely on it being non-null. Each default handler calls rollback first and then opens a screen
	 * only while the app is in front, so rollback still runs when the app is in the background.
	 */
	public abstract static class GetPlaybackCallback extends RestCallback {
		private DevicePlaybackRestServiceWrapper wrapper;

		void setWrapper(DevicePlaybackRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

		public abstract void onSuccess(GetPlaybackResponseVO response);

		public abstract void onError(CommonException exception);

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {
				UpdateRequiredActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}
		
		/**
		 * Opens the same network-issue screen as onNetworkIssue; only the cause reported differs.
		 */
		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public abstract void rollback();

	}

	/**
	 * Same handler rules as GetPlaybackCallback, for the intervals response.
	 */
	public abstract static class PlaybackGetIntervalsCallback extends RestCallback {
		private DevicePlaybackRestServiceWrapper wrapper;

		void setWrapper(DevicePlaybackRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

		public abstract void onSuccess(PlaybackGetIntervalsResponseVO response);

		public abstract void onError(CommonException exception);

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {
				UpdateRequiredActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}
		
		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public abstract void rollback();

	}

	/**
	 * Same handler rules as GetPlaybackCallback, for the seek response.
	 */
	public abstract static class PlaybackSeekCallback extends RestCallback {
		private DevicePlaybackRestServiceWrapper wrapper;

		void setWrapper(DevicePlaybackRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

		public abstract void onSuccess(PlaybackSeekResponseVO response);

		public abstract void onError(CommonException exception);

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {
				UpdateRequiredActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}
		
		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public abstract void rollback();

	}

	/**
	 * Same handler rules as GetPlaybackCallback, for the speed control response.
	 */
	public abstract static class PlaybackSpeedControlCallback extends RestCallback {
		private DevicePlaybackRestServiceWrapper wrapper;

		void setWrapper(DevicePlaybackRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

		public abstract void onSuccess(PlaybackSpeedControlResponseVO response);

		public abstract void onError(CommonException exception);

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {
				UpdateRequiredActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}
		
		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public abstract void rollback();

	}

	/**
	 * Base type of the four callbacks; run and STATUS are public fields for callers, and this
	 * class never touches them.
	 */
	public static abstract class RestCallback {
		public Runnable run;
		public CallbackStatus STATUS;
	}
	
	/**
	 * getActiveNetworkInfo returns null when no network is active, and that case counts as not
	 * connected.
	 */
	public boolean checkInternetConnection() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true while this process is in the foreground or visible.
	 */
	public boolean isAppOpened(){
		// getMyMemoryState fills this object with the current process's state, including its
		// importance level.
		ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(myProcess);
		// Only the FOREGROUND and VISIBLE importance levels count as opened; any background or
		// cached level returns false.
		return (myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)?true:false;
	}

	/**
	 * Requests the playback and reports the result to the callback.
	 */
	public void getPlayback(GetPlaybackRequestVO request, GetPlaybackCallback callback){
		Log.i("restService", "getPlayback called...");
		// Must come before any callback handler, because the default handlers read wrapper.
		callback.setWrapper(this);
		nextRequestId.getAndIncrement();
		// Runs before the connectivity check, so the request is filled in even when
		// onNoInternetConnection ends the call.
		session.populateRequest(request);
		// Set just before onError or onSuccess. An exception thrown inside those handlers is then
		// only logged and not reported a second time as onNetworkIssue.
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()){
				callback.onNoInternetConnection();
				return;
			}

			// A null response makes the next line throw; the catch turns that into onNetworkIssue,
			// because handlerReached is still false.
			GetPlaybackResponseVO response = restService.getPlayback(request);
			// A null or empty error code both count as success.
			if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
					// handlerReached stays false here, so if onOutdatedClient throws, the catch
					// also calls onNetworkIssue and rollback runs twice.
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
					// No callback method is called on this path; the session is logged out and
					// cleared before the login screen opens.
					session.logout();
					session.clearPreferences();
					// NEW_TASK is needed to start an activity from a non-activity context, and
					// CLEAR_TASK removes the activities already in that task.
					LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK ).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(response.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(response);
			}
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			// The exception came from the callback's own handler, so it is not mapped to a network
			// failure.
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}

	/**
	 * Requests the playback intervals and reports the result to the callback.
	 */
	public void playbackGetIntervals(PlaybackGetIntervalsRequestVO request, PlaybackGetIntervalsCallback callback){
		Log.i("restService", "playbackGetIntervals called...");
		callback.setWrapper(this);
		// Same flow and error-code routing as getPlayback, for the intervals endpoint.
		nextRequestId.getAndIncrement();
		session.populateRequest(request);
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()){
				callback.onNoInternetConnection();
				return;
			}

			PlaybackGetIntervalsResponseVO response = restService.playbackGetIntervals(request);
			if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK ).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(response.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(response);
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
	 * Seeks the playback and reports the result to the callback.
	 */
	public void playbackSeek(PlaybackSeekRequestVO request, PlaybackSeekCallback callback){
		Log.i("restService", "playbackSeek called...");
		callback.setWrapper(this);
		// Same flow and error-code routing as getPlayback, for the seek endpoint.
		nextRequestId.getAndIncrement();
		session.populateRequest(request);
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()){
				callback.onNoInternetConnection();
				return;
			}

			PlaybackSeekResponseVO response = restService.playbackSeek(request);
			if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK ).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(response.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(response);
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
	 * Changes the playback speed and reports the result to the callback.
	 */
	public void playbackSpeedControl(PlaybackSpeedControlRequestVO request, PlaybackSpeedControlCallback callback){
		Log.i("restService", "playbackSpeedControl called...");
		callback.setWrapper(this);
		// Same flow and error-code routing as getPlayback, for the speed control endpoint.
		nextRequestId.getAndIncrement();
		session.populateRequest(request);
		boolean handlerReached = false;
		try {
			if (!checkInternetConnection()){
				callback.onNoInternetConnection();
				return;
			}

			PlaybackSpeedControlResponseVO response = restService.playbackSpeedControl(request);
			if (response.getErrorCode() != null && !response.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(response.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(response.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK ).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(response.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(response);
			}
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
}
