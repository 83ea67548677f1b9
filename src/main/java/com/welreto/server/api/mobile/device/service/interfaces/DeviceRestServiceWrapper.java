/*
 * Routes each device operation through one fixed sequence: record the request in the session,
 * check connectivity, call the matching method of restService synchronously, then choose a
 * callback method from the response's error code. Each operation has its own abstract callback
 * extending RestCallback, whose default onNetworkIssue, onNoInternetConnection and
 * onOutdatedClient call rollback and then, only while the app is foreground or visible, open a
 * network-issue or update-required screen. The request method hands itself to the callback through
 * setWrapper before any other step, because those defaults reach isAppOpened and context through
 * it. An invalid access token is handled here rather than in the callback: the session is logged
 * out and cleared and login opens in a fresh task. The four collaborator fields must be set before
 * the first request, and the static request counter is shared by every instance.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welreto.server.api.mobile.device.message.BindDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.BindDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.CheckDeviceForBindingRequestVO;
import com.welreto.server.api.mobile.device.message.CheckDeviceForBindingResponseVO;
import com.welreto.server.api.mobile.device.message.DeviceManagerRequestVO;
import com.welreto.server.api.mobile.device.message.DeviceManagerResponseVO;
import com.welreto.server.api.mobile.device.message.EditDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.EditDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.GetAvailableCloningTargetsRequestVO;
import com.welreto.server.api.mobile.device.message.GetAvailableCloningTargetsResponseVO;
import com.welreto.server.api.mobile.device.message.GetDeviceAttributesHistoryRequestVO;
import com.welreto.server.api.mobile.device.message.GetDeviceAttributesHistoryResponseVO;
import com.welreto.server.api.mobile.device.message.GetDevicesRequestVO;
import com.welreto.server.api.mobile.device.message.GetDevicesResponseVO;
import com.welreto.server.api.mobile.device.message.GetSnapshotRequestVO;
import com.welreto.server.api.mobile.device.message.GetSnapshotResponseVO;
import com.welreto.server.api.mobile.device.message.GetStreamRequestVO;
import com.welreto.server.api.mobile.device.message.GetStreamResponseVO;
import com.welreto.server.api.mobile.device.message.PtzRequestVO;
import com.welreto.server.api.mobile.device.message.PtzResponseVO;
import com.welreto.server.api.mobile.device.message.RecordSnapshotRequestVO;
import com.welreto.server.api.mobile.device.message.RecordSnapshotResponseVO;
import com.welreto.server.api.mobile.device.message.RestartDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.RestartDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.SaveManagedDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.SaveManagedDeviceResponseVO;
import com.welreto.server.api.mobile.device.message.SetAttributeRequestVO;
import com.welreto.server.api.mobile.device.message.SetAttributeResponseVO;
import com.welreto.server.api.mobile.device.message.SetCloningTargetRequestVO;
import com.welreto.server.api.mobile.device.message.SetCloningTargetResponseVO;
import com.welreto.server.api.mobile.device.message.SetMotionDetectionRequestVO;
import com.welreto.server.api.mobile.device.message.SetMotionDetectionResponseVO;
import com.welreto.server.api.mobile.device.message.StartRecordingRequestVO;
import com.welreto.server.api.mobile.device.message.StartRecordingResponseVO;
import com.welreto.server.api.mobile.device.message.StopRecordingRequestVO;
import com.welreto.server.api.mobile.device.message.StopRecordingResponseVO;
import com.welreto.server.api.mobile.device.message.UnbindDeviceRequestVO;
import com.welreto.server.api.mobile.device.message.UnbindDeviceResponseVO;
import com.welreto.smarthome.LoginActivity_;
import com.welreto.smarthome.NetworkIssueActivity_;
import com.welreto.smarthome.UpdateRequiredActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;

import java.util.concurrent.atomic.AtomicInteger;

public class DeviceRestServiceWrapper {

    /**
     * Static, so one counter is shared by every wrapper instance; each request method bumps it
     * once on entry, before the connectivity check, and AtomicInteger keeps bumps from concurrent
     * threads from being lost. Starting at 1, three requests leave it at 4.
     */
    private static AtomicInteger nextRequestId = new AtomicInteger(1);

	/**
	 * Labels for RestCallback.STATUS. The request methods in this class neither set nor test them,
	 * so the routing below does not depend on their values.
	 */
	public static enum CallbackStatus {
		CREATED, RUNNING, FAILED_QUEUED, DELETED
	}

	/**
	 * Common base of every per-operation callback below. STATUS and run are public and mutable,
	 * and this class never writes them; any code that uses them owns their values.
	 */
	public static abstract class RestCallback {
		public CallbackStatus STATUS;
		public Runnable run;
	}
	
	/**
	 * Receives the outcome of bindDevice. A call normally ends in onSuccess, onError,
	 * onOutdatedClient, onNoInternetConnection, or onNetworkIssue after an exception; on an
	 * invalid access token none of them runs. The three concrete handlers are public and not
	 * final, so a subclass can override them to skip the screens.
	 */
	public static abstract class BindDeviceCallback extends RestCallback {
		
		/**
		 * Set by setWrapper from the request method. The default handlers read isAppOpened and
		 * context through it, so calling one on a callback that was never passed to a request
		 * method dereferences null.
		 */
		private DeviceRestServiceWrapper wrapper;

		/**
		 * Reached from the catch block when neither onSuccess nor onError has run, for example a
		 * null response or an exception thrown by restService. rollback runs first and
		 * unconditionally; the screen opens only while the app is foreground or visible, and
		 * FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when an activity is started
		 * from a Context that is not an Activity.
		 */
		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		/**
		 * Reached before any request is sent, when checkInternetConnection reports no connected
		 * network. It repeats the steps of onNetworkIssue rather than calling it, so a subclass
		 * can override one without changing the other.
		 */
		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		/**
		 * Reached when the server answers OUTDATED_CLIENT_VERSION; opens the update screen instead
		 * of the network one, with the same rollback-first order and visibility check.
		 */
		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		/**
		 * Called when the error code is null or empty; the whole response object is passed on as
		 * restService returned it.
		 */
		public abstract void onSuccess(BindDeviceResponseVO bindDeviceResponseVO);
		/**
		 * Called for any non-empty error code other than the two the wrapper handles itself; the
		 * CommonException carries that code string unchanged.
		 */
		public abstract void onError(CommonException commonException);
		/**
		 * Called first by each of the three default handlers, whether or not a screen follows;
		 * onSuccess, onError and the invalid-token path never call it.
		 */
		public abstract void rollback();
		/**
		 * Package-private, so only code in this package can bind a wrapper; each request method
		 * calls it before any other step.
		 */
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}
	
	/**
	 * Performs the actual device calls; each request method calls it synchronously and waits for
	 * its return value. Nothing in this class assigns these four fields, so they must be set
	 * before the first request.
	 */
	DeviceRestService restService;
	
	/**
	 * Used here to launch login, and read by the callback defaults through their wrapper to launch
	 * the network and update screens.
	 */
	Context context;

	/**
	 * Receives every request through recordRequest, and on INVALID_ACCESS_TOKEN is logged out and
	 * has its preferences cleared.
	 */
	ClientSettings session;

	/**
	 * Sole source for checkInternetConnection.
	 */
	ConnectivityManager connectivityManager;
	
	/**
	 * Binds a device. The steps below are repeated, with only the request, response and callback
	 * types changed, in every other request method here, so a change to the routing must be made
	 * in each. Runs on the calling thread and blocks for as long as restService.bindDevice does.
	 */
	public void bindDevice(BindDeviceRequestVO bindDeviceRequestVO, BindDeviceCallback callback) {
		Log.i("restService", "bindDevice called...");
		// Outside the try and ahead of every branch, so whichever default handler runs later finds
		// its wrapper; a null callback throws here, straight to the caller.
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        // Recorded before the online check, so requests made while offline are recorded too; an
        // exception here is outside the try and reaches the caller without any callback.
        session.recordRequest(bindDeviceRequestVO);
		// Marks that onSuccess or onError has been entered, so the catch block can tell a failed
		// request from a failing handler.
		boolean handlerReached = false;
		try {
			
			// With no connected network, restService is never called and nothing is sent.
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			BindDeviceResponseVO forwardResponse = restService.bindDevice(bindDeviceRequestVO);

			// Null and empty both count as success. Example: an error code of "" goes to
			// onSuccess, "OUTDATED_CLIENT_VERSION" to onOutdatedClient, "INVALID_ACCESS_TOKEN" to
			// the forced logout, and any other non-empty string to onError.
			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					// Logout and clearing preferences come before login opens, so the login screen
					// starts with no session. No callback method and no rollback runs on this
					// path.
					session.logout();
					session.clearPreferences();
					// NEW_TASK together with CLEAR_TASK replaces the whole existing task, so back
					// navigation cannot return to the screen that issued the request. Login opens
					// even when the app is not visible, unlike the update and network screens.
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					// onError gets a CommonException built from the code alone; the response
					// object itself is not passed on.
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			// Exceptions from onSuccess or onError are only logged, so the callback is not reached
			// twice. A null response from restService fails on getErrorCode and ends in
			// onNetworkIssue.
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			// The flag is still false on the offline, outdated-client and invalid-token paths, so
			// an exception thrown from those also ends in onNetworkIssue, and rollback can then
			// run a second time.
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}

	/**
	 * Typed outcome for checkDeviceForBinding. Its three default handlers match BindDeviceCallback
	 * step for step, so a change to one screen flow has to be repeated in every callback class
	 * here.
	 */
	public static abstract class CheckDeviceForBindingCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(CheckDeviceForBindingResponseVO checkDeviceForBindingResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Same flow as bindDevice. Offline ends in onNoInternetConnection, an invalid token forces
	 * login without calling back, and exceptions from the request become onNetworkIssue.
	 */
	public void checkDeviceForBinding(CheckDeviceForBindingRequestVO checkDeviceForBindingRequestVO, CheckDeviceForBindingCallback callback) {
		Log.i("restService", "checkDeviceForBinding called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(checkDeviceForBindingRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			// Only the error code is inspected; every other field of the response reaches the
			// caller untouched through onSuccess.
			CheckDeviceForBindingResponseVO forwardResponse = restService.checkDeviceForBinding(checkDeviceForBindingRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * True only when an active network exists and reports itself connected; getActiveNetworkInfo
	 * returns null when there is no default network, which counts as offline. A connected network
	 * does not prove the server answers, so later failures still arrive through the catch and
	 * onNetworkIssue.
	 */
	public boolean checkInternetConnection() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
	}
	
	/**
	 * Typed outcome for deviceManager; onSuccess receives the DeviceManagerResponseVO exactly as
	 * restService returned it.
	 */
	public static abstract class DeviceManagerCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(DeviceManagerResponseVO deviceManagerResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Sends a DeviceManagerRequestVO through the shared flow. Because the call is synchronous,
	 * whichever callback method runs does so on the caller's thread before this method returns.
	 */
	public void deviceManager(DeviceManagerRequestVO deviceManagerRequestVO, DeviceManagerCallback callback) {
		Log.i("restService", "deviceManager called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(deviceManagerRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			DeviceManagerResponseVO forwardResponse = restService.deviceManager(deviceManagerRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for editDevice; rollback is abstract, so every subclass must supply it even if
	 * it only ever expects success.
	 */
	public static abstract class EditDeviceCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(EditDeviceResponseVO processLineResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Edits a device through the shared flow. After a forced login neither onSuccess nor onError
	 * arrives, so code that waits for one of them must allow for neither.
	 */
	public void editDevice(EditDeviceRequestVO editDeviceRequestVO, EditDeviceCallback callback) {
		Log.i("restService", "editDevice called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(editDeviceRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			EditDeviceResponseVO forwardResponse = restService.editDevice(editDeviceRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for getAvailableCloningTargets; like every callback here it inherits STATUS
	 * and run, which this method leaves as the caller set them.
	 */
	public static abstract class GetAvailableCloningTargetsCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(GetAvailableCloningTargetsResponseVO getAvailableCloningTargetsResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * A read request, yet it is counted and recorded in the session exactly like the ones that
	 * change state; the wrapper draws no distinction by operation.
	 */
	public void getAvailableCloningTargets(GetAvailableCloningTargetsRequestVO getAvailableCloningTargetsRequestVO, GetAvailableCloningTargetsCallback callback) {
		Log.i("restService", "getAvailableCloningTargets called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(getAvailableCloningTargetsRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			GetAvailableCloningTargetsResponseVO forwardResponse = restService.getAvailableCloningTargets(getAvailableCloningTargetsRequestVO);

			// Example: a response whose getErrorCode returns null skips the whole error branch and
			// goes straight to onSuccess, just as an empty string does.
			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for getDeviceAttributesHistory; the handlers are instance methods on the
	 * caller's object, so any state they roll back lives in that subclass.
	 */
	public static abstract class GetDeviceAttributesHistoryCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(GetDeviceAttributesHistoryResponseVO getDeviceAttributesHistoryResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Fetches attribute history. A null response from restService throws on getErrorCode and is
	 * reported as a network issue, never as an empty history.
	 */
	public void getDeviceAttributesHistory(GetDeviceAttributesHistoryRequestVO getDeviceAttributesHistoryRequestVO, GetDeviceAttributesHistoryCallback callback) {
		Log.i("restService", "getDeviceAttributesHistory called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(getDeviceAttributesHistoryRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			GetDeviceAttributesHistoryResponseVO forwardResponse = restService.getDeviceAttributesHistory(getDeviceAttributesHistoryRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for getDevices; onSuccess is the only method through which a device list
	 * reaches the caller.
	 */
	public static abstract class GetDevicesCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(GetDevicesResponseVO getDevicesResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Fetches the device list. When offline the callback gets onNoInternetConnection and
	 * restService is not called, so no list is delivered on that path.
	 */
	public void getDevices(GetDevicesRequestVO getDevicesRequestVO, GetDevicesCallback callback) {
		Log.i("restService", "getDevices called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(getDevicesRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			GetDevicesResponseVO forwardResponse = restService.getDevices(getDevicesRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for getSnapshot; being a static nested class, it reaches the wrapper's
	 * package-private context field only through the instance handed to setWrapper.
	 */
	public static abstract class GetSnapshotCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(GetSnapshotResponseVO getSnapshotResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Requests a snapshot. Each call sets the callback's wrapper again, so a callback object
	 * reused with another wrapper instance is rebound to the newer one.
	 */
	public void getSnapshot(GetSnapshotRequestVO getSnapshotRequestVO, GetSnapshotCallback callback) {
		Log.i("restService", "getSnapshot called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(getSnapshotRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			GetSnapshotResponseVO forwardResponse = restService.getSnapshot(getSnapshotRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for getStream; the update and network screens it can open are started with
	 * NEW_TASK only, without clearing the existing task.
	 */
	public static abstract class GetStreamCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(GetStreamResponseVO getStreamResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Requests a stream. Error codes are compared with equals against fixed strings, so a code
	 * differing only in case, such as "outdated_client_version", falls through to onError.
	 */
	public void getStream(GetStreamRequestVO getStreamRequestVO, GetStreamCallback callback) {
		Log.i("restService", "getStream called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(getStreamRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			GetStreamResponseVO forwardResponse = restService.getStream(getStreamRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Asks the platform for this process's importance instead of tracking activity state:
	 * getMyMemoryState fills the given RunningAppProcessInfo for the calling process. FOREGROUND
	 * or VISIBLE counts as opened; any lower importance, such as a service or cached process,
	 * returns false and the default handlers then skip their screens.
	 */
	public boolean isAppOpened()
	{
		ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(myProcess);
		return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
		       myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;		
	}	
	
	/**
	 * Typed outcome for ptz; its onNetworkIssue and onNoInternetConnection open the same screen,
	 * so the user sees no difference between the two causes.
	 */
	public static abstract class PtzCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(PtzResponseVO ptzResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Sends a ptz command. The connectivity check runs once, before the request; a network lost
	 * during the call shows up as an exception from restService and then onNetworkIssue.
	 */
	public void ptz(PtzRequestVO ptzRequestVO, PtzCallback callback) {
		Log.i("restService", "ptz called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(ptzRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			PtzResponseVO forwardResponse = restService.ptz(ptzRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for recordSnapshot; onError receives only the server's code, wrapped in a new
	 * CommonException per call.
	 */
	public static abstract class RecordSnapshotCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(RecordSnapshotResponseVO recordSnapshotResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Records a snapshot. session.recordRequest runs for every call here whatever the outcome,
	 * including calls that end offline or in a forced login.
	 */
	public void recordSnapshot(RecordSnapshotRequestVO recordSnapshotRequestVO, RecordSnapshotCallback callback) {
		Log.i("restService", "recordSnapshot called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(recordSnapshotRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			RecordSnapshotResponseVO forwardResponse = restService.recordSnapshot(recordSnapshotRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for restartDevice; a subclass that overrides a default handler replaces both
	 * its rollback call and its screen launch.
	 */
	public static abstract class RestartDeviceCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(RestartDeviceResponseVO restartDeviceResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Restarts a device. Of the outcomes decided here, only onSuccess and onError reach the caller
	 * without a rollback.
	 */
	public void restartDevice(RestartDeviceRequestVO restartDeviceRequestVO, RestartDeviceCallback callback) {
		Log.i("restService", "restartDevice called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(restartDeviceRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			RestartDeviceResponseVO forwardResponse = restService.restartDevice(restartDeviceRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for saveManagedDevice; onSuccess is handed the same
	 * SaveManagedDeviceResponseVO instance that restService returned.
	 */
	public static abstract class SaveManagedDeviceCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(SaveManagedDeviceResponseVO saveManagedDeviceResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Saves a managed device. The same request object goes to session.recordRequest and then to
	 * restService, with no step between them that builds a new one.
	 */
	public void saveManagedDevice(SaveManagedDeviceRequestVO saveManagedDeviceRequestVO, SaveManagedDeviceCallback callback) {
		Log.i("restService", "saveManagedDevice called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(saveManagedDeviceRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			SaveManagedDeviceResponseVO forwardResponse = restService.saveManagedDevice(saveManagedDeviceRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for setAttribute; its onSuccess parameter name is unrelated to its
	 * SetAttributeResponseVO type.
	 */
	public static abstract class SetAttributeCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(SetAttributeResponseVO processLineResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Sets a device attribute. An exception from restService is logged under this class's simple
	 * name before onNetworkIssue runs, so the log holds the cause the callback never sees.
	 */
	public void setAttribute(SetAttributeRequestVO setAttributeRequestVO, SetAttributeCallback callback) {
		Log.i("restService", "setAttribute called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(setAttributeRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			SetAttributeResponseVO forwardResponse = restService.setAttribute(setAttributeRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for setCloningTarget; the three concrete handlers take no arguments, so the
	 * cause of a failure is available only in the log.
	 */
	public static abstract class SetCloningTargetCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(SetCloningTargetResponseVO setCloningTargetResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Sets a cloning target. OUTDATED_CLIENT_VERSION is tested before INVALID_ACCESS_TOKEN, but
	 * since a response carries one code, the order changes nothing for a single response.
	 */
	public void setCloningTarget(SetCloningTargetRequestVO setCloningTargetRequestVO, SetCloningTargetCallback callback) {
		Log.i("restService", "setCloningTarget called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(setCloningTargetRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			SetCloningTargetResponseVO forwardResponse = restService.setCloningTarget(setCloningTargetRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for setMotionDetection; rollback must not need the wrapper to be visible,
	 * since the defaults call it before checking isAppOpened.
	 */
	public static abstract class SetMotionDetectionCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(SetMotionDetectionResponseVO setMotionDetectionResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Switches motion detection. A success reaches onSuccess only when the error code is null or
	 * empty; any non-empty code, even one the caller might treat as harmless, ends in onError.
	 */
	public void setMotionDetection(SetMotionDetectionRequestVO setMotionDetectionRequestVO, SetMotionDetectionCallback callback) {
		Log.i("restService", "setMotionDetection called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(setMotionDetectionRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			SetMotionDetectionResponseVO forwardResponse = restService.setMotionDetection(setMotionDetectionRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}
	
	/**
	 * Typed outcome for startRecording; each instance is rebound by setWrapper on every request it
	 * is passed to.
	 */
	public static abstract class StartRecordingCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(StartRecordingResponseVO startRecordingResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Same flow as bindDevice. An exception from the request is reported through
	 * onNetworkIssue.
	 */
	public void startRecording(StartRecordingRequestVO startRecordingRequestVO, StartRecordingCallback callback) {
		Log.i("restService", "startRecording called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(startRecordingRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			// The returned StartRecordingResponseVO is handed to onSuccess unchanged when its
			// error code is null or empty.
			StartRecordingResponseVO forwardResponse = restService.startRecording(startRecordingRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}

	/**
	 * Typed outcome for stopRecording; the update screen opened by onOutdatedClient uses the
	 * wrapper's context, not any Activity the caller holds.
	 */
	public static abstract class StopRecordingCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(StopRecordingResponseVO stopRecordingResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Stops a recording. The request is counted and recorded before the online check, so an
	 * offline stop attempt still leaves a record in the session.
	 */
	public void stopRecording(StopRecordingRequestVO stopRecordingRequestVO, StopRecordingCallback callback) {
		Log.i("restService", "stopRecording called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(stopRecordingRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			StopRecordingResponseVO forwardResponse = restService.stopRecording(stopRecordingRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			callback.onNetworkIssue();
		}
	}

	/**
	 * Typed outcome for unbindDevice; its defaults follow the same rollback-then-screen order as
	 * every other callback class here.
	 */
	public static abstract class UnbindDeviceCallback extends RestCallback {
		
		private DeviceRestServiceWrapper wrapper;

		public void onNetworkIssue() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onNoInternetConnection() {
			rollback();
			if (wrapper.isAppOpened()) {
				NetworkIssueActivity_.intent(wrapper.context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}
		}

		public void onOutdatedClient() {
			rollback();
			if (wrapper.isAppOpened()) {    		
    			UpdateRequiredActivity_.intent(wrapper.context)
    			.flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			}		
		}

		public abstract void onSuccess(UnbindDeviceResponseVO unbindDeviceResponseVO);
		public abstract void onError(CommonException commonException);
		public abstract void rollback();
		void setWrapper(DeviceRestServiceWrapper wrapper) {
			this.wrapper = wrapper;
		}

	}

	/**
	 * Unbinds a device. A forced login clears the session inside this call, so once it returns the
	 * session holds no login even though the callback was not told.
	 */
	public void unbindDevice(UnbindDeviceRequestVO unbindDeviceRequestVO, UnbindDeviceCallback callback) {
		Log.i("restService", "unbindDevice called...");
		callback.setWrapper(this);
        nextRequestId.getAndIncrement();
        session.recordRequest(unbindDeviceRequestVO);
		boolean handlerReached = false;
		try {
			
			if (!checkInternetConnection()) { // online check
				callback.onNoInternetConnection();
				return;
			}
			
			UnbindDeviceResponseVO forwardResponse = restService.unbindDevice(unbindDeviceRequestVO);

			if (forwardResponse.getErrorCode() != null
					&& !forwardResponse.getErrorCode().isEmpty()) {
				if ("OUTDATED_CLIENT_VERSION".equals(forwardResponse.getErrorCode())) {
					callback.onOutdatedClient();
				} else if ("INVALID_ACCESS_TOKEN".equals(forwardResponse.getErrorCode())) {
					session.logout();
					session.clearPreferences();
					LoginActivity_.intent(context)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK |
				       			Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
				} else {
					handlerReached = true;
					callback.onError(new CommonException(forwardResponse
							.getErrorCode()));
				}
			} else {
				handlerReached = true;
				callback.onSuccess(forwardResponse);
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error2", e);
			if (handlerReached) {
				return;
			}
			// Last step of the shared flow: the callback's own onNetworkIssue rolls back and, if
			// the app is visible, opens the network-issue screen.
			callback.onNetworkIssue();
		}
	}
}
