/*
 * Hosts the device-binding flow, swapping fragments in one container as the user goes from the
 * first bind step to either Wi-Fi setup or a bind check. The setters and getters hold the product
 * code, model name, serial number and Wi-Fi config as state for the steps of the flow.
 * showBindFragment starts the flow. A result with code 1 stores the returned serial and picks the
 * next fragment. A granted camera permission launches the scanner, and its result comes back
 * through the same onActivityResult path.
 */
package com.welreto.smarthome;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.bind.BindCheckResultFragment;
import com.welreto.smarthome.bind.BindDeviceFirstFragment;
import com.welreto.smarthome.bind.WifiDetailsFragment;
import com.welreto.smarthome.bind.config.WifiConfig;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

public class BindDeviceActivityBase extends AppCompatActivity {
    RelativeLayout container;
    TextView nameView;
    TextView serialView;
    ViewVisibilityHelper progressMessage;
    Button submitButton;

    ToastHelper messenger;

    private String productCode;
    private String modelName;
    private String serialNumber;
    private WifiConfig wifiConfig;

    DeviceRestServiceWrapper deviceService;

    public void setWifiConfig(WifiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public WifiConfig getWifiConfig() {
        return wifiConfig;
    }

    public void showBindFragment() {
        getSupportActionBar().setTitle(R.string.bind_device_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Fragment f = BindDeviceFirstFragment.createFactory().build();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes the fragment already in the container, and no back stack entry is added.
        transaction.replace(container.getId(), f);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch uses the result code, not the request code, so any child activity returning 1
        // takes this path whichever request started it; other codes, including a cancel, do
        // nothing here.
        switch (resultCode) {
            case 1:
                // Expects data to carry a "serialNumber" string, which the prefix test below
                // reads.
                setSerialNumber(data.getStringExtra("serialNumber"));

                Fragment f;
                FragmentTransaction transaction;
                // The prefix test is case-sensitive. For example, "shelly1-ABC" opens
                // WifiDetailsFragment, while "XYZ123" or "Shelly1" goes straight to
                // BindCheckResultFragment.
                if (getSerialNumber().startsWith("shelly")) {
                    transaction = this.getSupportFragmentManager().beginTransaction();
                    f = WifiDetailsFragment.newBuilder().build();
                } else {
                    transaction = this.getSupportFragmentManager().beginTransaction();
                    f = BindCheckResultFragment.createFactory().build();
                }
                // As in showBindFragment, the previous step is replaced, not stacked.
                transaction.replace(container.getId(), f);
                transaction.commit();
        }
    }

    public void close() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the answers to requests made by a fragment (the location request of the Wi-Fi
        // setup step) on to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 4031 is handled; every other code reaches only the super call above.
        switch (requestCode) {
            // camera permission request for the QR code scanner
            case 4031:
                // An empty grantResults array counts as a refusal and shows the error message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Started with request code 1, but onActivityResult ignores that and acts on
                    // the result code the scanner returns.
                    startActivityForResult(new Intent(this, ScanDeviceActivity.class), 1);
                } else {
                    messenger.showErrorMessage("Camera permission is required to scan QR code.");
                }
                return;
        }
    }
}
