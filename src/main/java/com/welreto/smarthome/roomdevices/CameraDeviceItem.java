/*
 * Shows a camera row: bind sets the name, the online or offline icons and a saved thumbnail. For
 * any status but OFFLINE, bind also enlarges the image and starts a background snapshot through
 * SnapshotTask. Each bind picks a new thumbnailKey, which SnapshotCallback checks before applying
 * the returned bytes with setImage. That callback also rewrites the thumbnail file that bind
 * reads. restService and imageCache are set by CameraDeviceItemView before any bind.
 */
package com.welreto.smarthome.roomdevices;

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
import com.welreto.smarthome.devices.ByteArrayCache;

import org.androidannotations.api.BackgroundExecutor;

import java.io.File;
import java.util.UUID;

public class CameraDeviceItem extends DeviceItemBase {

    DeviceRestServiceWrapper restService;

    TextView nameText;
    ImageView iconImage;
    ByteArrayCache imageCache;

    View onlineIcon;
    View offlineIcon;

    private UserDeviceDTO userDevice;

    /**
     * New random value per bind, used as the snapshot task id for cancellation and as the token
     * SnapshotCallback compares to drop replies meant for an earlier binding; null before the
     * first bind.
     */
    String thumbnailKey = null;

    public CameraDeviceItem(Context context) {
        super(context);
    }

    /**
     * Requires a prior bind, which sets userDevice and thumbnailKey.
     */
    public void requestSnapshot() {
        String key = thumbnailKey;

        Long id = userDevice.getDevice().getId();
        BackgroundExecutor.execute(new SnapshotTask(this, key, 0, "", id, key));
    }

    @Override
    public void bind(UserDeviceDTO userDevice) {
        if (thumbnailKey != null) {
            // Cancels queued tasks under the old key without interrupting a running one; a running
            // task's image is then rejected by the key check.
            BackgroundExecutor.cancelAll(thumbnailKey, false);
        }
        thumbnailKey = UUID.randomUUID().toString();
        this.userDevice = userDevice;
        nameText.setText(userDevice.getDevice().getName());
        iconImage.setImageResource(R.drawable.camera_thumbnail_no_image);

        if (userDevice.getDevice().getStatus() == NetworkConnectionStatus.ONLINE) {
            iconImage.setVisibility(VISIBLE);
            onlineIcon.setVisibility(VISIBLE);
            offlineIcon.setVisibility(GONE);
        } else {
            iconImage.setVisibility(GONE);
            onlineIcon.setVisibility(GONE);
            offlineIcon.setVisibility(VISIBLE);
        }

        try {
            // The same file SnapshotCallback writes, e.g. thumbnail-42.jpg for device id 42.
            File file = new File(getContext().getFilesDir(),
                "thumbnail-"+userDevice.getDevice().getId()+".jpg");

            if (file.exists()) {
                Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());

                iconImage.setImageBitmap(b);
            }

        } catch (Exception e) {
            Log.e("HubApp", "Error", e);
        }

        if (userDevice.getDevice().getStatus() == NetworkConnectionStatus.OFFLINE) {
            // 25 dp is 50 px at density 2.0; the 200 dp below is 400 px.
            iconImage.getLayoutParams().height =
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    25, getResources().getDisplayMetrics()));
            iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconImage.setImageResource(android.R.color.transparent);
        } else {
            iconImage.getLayoutParams().height =
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    200, getResources().getDisplayMetrics()));
            iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            requestSnapshot();
        }
    }

    public void setImage(byte[] bytes) {
        iconImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
