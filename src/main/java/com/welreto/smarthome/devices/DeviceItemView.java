/*
 * Shows one device row with its name, online or offline icon and thumbnail. bind resets the row,
 * draws any thumbnail saved on disk, then for devices that are not OFFLINE starts a background
 * SnapshotTask tagged with a fresh request id. SnapshotCallback later hands the bytes to setImage
 * and rewrites the disk file; the request id lets a recycled row cancel or ignore work begun for
 * its previous device.
 */
package com.welreto.smarthome.devices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;

import java.io.File;
import java.util.UUID;

public class DeviceItemView extends BaseDeviceItemView {

	public DeviceItemView(Context context) {
		super(context);
	}

	/**
	 * Identifies the latest bind; SnapshotCallback shows an image only while the view still holds
	 * the id its task was created with.
	 */
	String requestId = null;


	// ============================================
	// START OF ACTIONS
	// ============================================

	ByteArrayCache cache;

	/**
	 * Thumbnail image view.
	 */
	ImageView thumbnailView;

	/**
	 * Device name view.
	 */
	TextView nameView;

	View onlineIcon;

	View offlineIcon;

	/**
	 * Device data model injected by the device list adapter.
	 */
	private UserDeviceDTO device;

	/**
	 * Web service connector.
	 */
	DeviceRestServiceWrapper deviceService;

	/**
	 * Loads the device snapshot in the background.
	 */
	public void loadThumbnail() {
		// The request id is both the executor tag, so the next bind can cancel this task, and the
		// staleness check in SnapshotCallback.
		org.androidannotations.api.BackgroundExecutor.execute(new SnapshotTask(this, requestId, 0L, "", device.getDevice().getId(), requestId));
	}

	@Override
	public void bind(UserDeviceDTO device) {
		String oldRequestId = requestId;

		// Cancels queued snapshot tasks for the previous device; false leaves a running one alone,
		// and its late result is dropped by the request id check.
		if (oldRequestId != null) {
			org.androidannotations.api.BackgroundExecutor.cancelAll(oldRequestId, false);
		}

		requestId = UUID.randomUUID().toString();

		this.device = device;

		nameView.setText(device.getDevice().getName());

		// Placeholder is set first so a recycled row never keeps the previous device's image.
		thumbnailView.setBackgroundResource(R.color.cameraThumbnailBackground);

		thumbnailView.setImageResource(R.drawable.camera_thumbnail_no_image);

		if (device.getDevice().getStatus() == NetworkConnectionStatus.ONLINE) {
			onlineIcon.setVisibility(View.VISIBLE);
			offlineIcon.setVisibility(View.GONE);
		} else {
			onlineIcon.setVisibility(View.GONE);
			offlineIcon.setVisibility(View.VISIBLE);
		}

		try {
			// The file SnapshotCallback writes, for example thumbnail-42.jpg for device id 42, so
			// the last snapshot appears before the network answers.
			File imageFile = new File(getContext().getFilesDir(), "thumbnail-" + device.getDevice().getId() + ".jpg");
			if (imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				thumbnailView.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			Log.e("VendorApp", "Error", e);
		}

		// Offline rows shrink to 25dp and show nothing; others get 200dp and fetch a snapshot. At
		// density 2 that is 50px and 400px.
		if (device.getDevice().getStatus() == NetworkConnectionStatus.OFFLINE) {
			thumbnailView.getLayoutParams().height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
			thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			thumbnailView.setImageResource(android.R.color.transparent);

		} else {
			thumbnailView.getLayoutParams().height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
			thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			loadThumbnail();
		}
	}

	public UserDeviceDTO getDevice() {
		return device;
	}


	// ============================================
	// START OF EVENTS
	// ============================================




	public void setImage(byte[] value) {
		thumbnailView.setImageBitmap(BitmapFactory.decodeByteArray(value, 0, value.length));
	}





}
