/*
 * Lists a lock's codes in a one-column list and lets the user add one. setupViews finds the device
 * from the deviceId extra, wires the list, then calls loadCodes, which asks deviceLockService for
 * the codes. LockCodesCallback stores the reply in codes and calls updateEmptyView. Adding a code
 * starts P4BtLockDeviceNewCodeActivity_ with request code 600, and a result code of 600 reloads
 * the list.
 */
package com.welreto.smarthome.device;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.GetCodesRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.List;

public class LockCodesActivity extends android.support.v7.app.AppCompatActivity {
    TextView emptyView;

    RecyclerView codesList;

    DeviceLockRestServiceWrapper deviceLockService;

    UserDataCache userDeviceManager;

    ViewVisibilityHelper loadingDialog;

    ClientSettings session;

    ToastHelper toastHelper;

    /**
     * LockCodesCallback assigns the server's list to this field instead of filling the existing
     * one.
     */
    List<DeviceLockCodeDTO> codes = new ArrayList<>();
    private UserDeviceDTO userDevice;

    public void setupViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.lock_codes_title);

        long deviceId = getIntent().getLongExtra("deviceId", 0);
        // Must run before loadCodes, which reads userDevice for the request.
        userDevice = userDeviceManager.findDevice(deviceId);

        codesList.setLayoutManager(new GridLayoutManager(this, 1));
        codesList.addItemDecoration(new SpacingItemDecoration(this));
        codesList.setAdapter(new LockCodeAdapter(this));

        ItemTouchAttacher
                .attachTo(codesList)
                .setOnItemClickListener(new LockCodeItemClickListener(this));

        loadCodes();
    }

    public void loadCodes() {
        // LockCodesCallback hides the loading view again on success and on error.
        loadingDialog.show();

        GetCodesRequestVO request = new GetCodesRequestVO();
        request.setDeviceId(userDevice.getDevice().getId());

        deviceLockService.getCodes(request, new LockCodesCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 600 matches the request code used in openNewCodeActivity; any other result, including a
        // cancel, leaves the list as it is.
        if (resultCode == 600) {
            loadCodes();
        }
    }

    public void openNewCodeActivity() {
        // Forwards deviceId plus the bluetoothName and bluetoothMac extras this activity was
        // started with.
        P4BtLockDeviceNewCodeActivity_.intent(this)
                .extra("deviceId", userDevice.getDevice().getId())
                .extra("bluetoothName", getIntent().getStringExtra("bluetoothName"))
                .extra("bluetoothMac", getIntent().getStringExtra("bluetoothMac"))
                .startForResult(600);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Needs the adapter set in setupViews; the empty text shows only when codes has no entries.
     */
    public void updateEmptyView() {
        //update the list
        codesList.getAdapter().notifyDataSetChanged();

        //update empty view
        emptyView.setVisibility(codes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
