/*
 * Edits a device's motion-detection settings: an on/off box, a sensitivity bar, and, where masking
 * is supported, a grid of 396 cells drawn over the device's cached snapshot. setupScreen must run
 * first. It loads the device from the repository, shows only the controls its features allow,
 * fills them from the stored config, and sizes grid rows to the image. selectAll and
 * clearSelection set every cell flag at once. save encodes the cells as a string of 0s and 1s and
 * hands it, with a fresh config object, to the service together with a MotionDetectionSetCallback,
 * whose runnables either finish the screen or report an error.
 */
package com.welreto.smarthome;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.server.api.mobile.device.shared.MotionDetectionConfigurationVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devices.ByteArrayCache;
import com.welreto.smarthome.devicestore.UserDataCache;

public class MotionDetectionConfigActivity extends android.support.v7.app.AppCompatActivity {
    ViewGroup helpOverlay;

    GridView gridView;
    View helpButton;
    View sensitivityView;
    SeekBar sensitivityBar;
    CheckBox enabledBox;
    View maskPanel;

    UserDeviceDTO device;

    UserDataCache deviceRepository;
    ByteArrayCache imageCache;

    ViewVisibilityHelper loader;
    ToastHelper messenger;

    DeviceRestServiceWrapper deviceService;

    /**
     * One mask cell; selected marks it as part of the masking grid sent on save.
     */
    public class GridCell {
        public boolean selected = false;
    }

    /**
     * 18 × 22 = 396 cells, one per character of the encoded grid. The initializer below fills
     * every slot, so no cell is null.
     */
    final GridCell[] cells = new GridCell[18 * 22];

    {
        for (int i = 0; i < cells.length; ++i) {
            cells[i] = new GridCell();
        }
    }

    public void setGrid(String s) {
        // Character i sets cell i: '1' selects it and any other character clears it, so "0110"
        // selects cells 1 and 2. A shorter string leaves the remaining cells unchanged, and a
        // string longer than 396 characters throws ArrayIndexOutOfBoundsException.
        int i = 0;
        for (char ch: s.toCharArray()) {
            cells[i].selected = (ch == '1');
            ++i;
        }
    }

    public void clearSelection() {
        for (GridCell cell : cells) {
            cell.selected = false;
        }
        gridView.invalidateViews();
    }

    public void showOverlay() {
        helpOverlay.setVisibility(View.VISIBLE);
    }

    public void hideOverlay() {
        helpOverlay.setVisibility(View.GONE);
    }

    public void setupScreen() {
        getSupportActionBar().setTitle(R.string.motion_detection_config_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        device = (UserDeviceDTO) getIntent().getSerializableExtra("device");
        // Replaced by the repository's entry for the same id, so the screen uses the cached copy
        // rather than the Intent's.
        device = deviceRepository.findDevice(device.getDevice().getId());

        // The grid, help button and mask panel all follow the masking feature; sensitivity follows
        // its own feature.
        gridView.setVisibility(device.getDevice().getDeviceFeatures().contains(DeviceFeature.MOTION_DETECTION_MASKING) ? View.VISIBLE : View.GONE);
        helpButton.setVisibility(device.getDevice().getDeviceFeatures().contains(DeviceFeature.MOTION_DETECTION_MASKING) ? View.VISIBLE : View.GONE);
        maskPanel.setVisibility(device.getDevice().getDeviceFeatures().contains(DeviceFeature.MOTION_DETECTION_MASKING) ? View.VISIBLE : View.GONE);
        sensitivityView.setVisibility(device.getDevice().getDeviceFeatures().contains(DeviceFeature.MOTION_DETECTION_SENSITIVITY) ? View.VISIBLE : View.GONE);

        // These defaults stay in place when the device has no config.
        enabledBox.setChecked(false);
        sensitivityBar.setProgress(5);

        if (device.getDevice().getMotionConfig() != null) {
            enabledBox.setChecked(device.getDevice().getMotionConfig().getEnabled());
            // When a config exists, its sensitivity must be non-null, because intValue is called
            // on it.
            sensitivityBar.setProgress(device.getDevice().getMotionConfig().getSensitivity().intValue());

            // A config without a grid leaves every cell unselected.
            if (device.getDevice().getMotionConfig().getGrid() != null) {
                setGrid(device.getDevice().getMotionConfig().getGrid());
                gridView.invalidateViews();
            }
        }

        // Without a cached snapshot, the view keeps the background it already has. The size math
        // below needs one to be set.
        byte[] bytes = imageCache.get(device.getDevice().getId());
        if (bytes != null) {
            gridView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        }

        int width = gridView.getBackground().getIntrinsicWidth();
        int height = gridView.getBackground().getIntrinsicHeight();

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;

        // Scales the image to the screen width. For example, a 640×360 snapshot on a
        // 1080-pixel-wide screen gives a multiplier of 1.6875 and a target height of 607.5; over
        // 18 rows that is round(33.75) = 34 pixels per row.
        float multiplier = screenWidth * 1.0f / (float) width;

        float gridTargetHeight = height * multiplier;

        Log.i("DemoHub", "gridW: " + gridView.getMeasuredWidth());
        Log.i("DemoHub", "gridW: " + gridView.getWidth());
        Log.i("DemoHub", "gridTargetH: " + gridTargetHeight);
        int rowHeight = Math.round(gridTargetHeight / 18.0f);

        gridView.setAdapter(new MotionZoneRowAdapter(this, rowHeight));
        gridView.setOnTouchListener(new MotionGridTouchListener(this));
    }

    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the help overlay if it is showing; only the next press leaves the
        // screen.
        if (helpOverlay.getVisibility() == View.VISIBLE) {
            helpOverlay.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public void save() {
        // The loader stays up until the error runnable hides it or the success runnable finishes
        // the activity.
        loader.show();

        sendMotionConfig();
    }

    public String encodeGrid() {
        // The inverse of setGrid: always 396 characters, '1' for each selected cell. For example,
        // with only cells 0 and 2 selected the string starts "101000".
        StringBuilder sb = new StringBuilder();

        for (GridCell cell : cells) {
            sb.append(cell.selected ? "1" : "0");
        }

        return sb.toString();
    }

    public void sendMotionConfig() {
        String grid = encodeGrid();
        // The same vo instance goes to both the request and the callback. On success, that
        // instance is stored on the device and returned.
        MotionDetectionConfigurationVO vo = new MotionDetectionConfigurationVO();

        deviceService.setMotionDetection(new MotionDetectionRequest(this, vo, grid), new MotionDetectionSetCallback(this, vo));
    }

    public void selectAll() {
        for (GridCell cell : cells) {
            cell.selected = true;
        }

        gridView.invalidateViews();
    }
}
