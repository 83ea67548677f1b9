/*
 * Shared base for device screens: loadDevice resolves the device record from the intent, always
 * using the cached copy, then calls the onDeviceLoaded hook that subclasses override. When the
 * cache is stale it calls onLoadStart and starts a refresh through LoadDeviceCallback instead of
 * loading now. setAttribute sends one attribute to the server, and AttributeSetCallback later
 * mirrors it into the local record via updateLocalAttribute. Attribute codes are stored with the
 * device model as prefix, which getAttribute and updateLocalAttribute add for the caller. The
 * navigation methods open related screens with the device attached and a slide animation.
 */
package com.welreto.smarthome.device;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;

import com.welreto.server.api.mobile.device.message.SetAttributeRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.DeviceManagerDetailsActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.cloning.DeviceCloningActivity_;
import com.welreto.smarthome.device.history.DeviceAttributesHistoryActivity_;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;

public abstract class DeviceBaseActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Null until loadDevice finds the device; the methods below read it without checking.
     */
    public UserDeviceDTO device;

    protected UserDataCache deviceCache;

    protected DeviceRestServiceWrapper deviceService;

    public void onDeviceLoaded() {

    }

    public void onLoadStart() {

    }

    /**
     * Called by the screens that register for attribute changes once their views are bound.
     */
    public void startListening() {

    }

    public void closeScreen() {
        finish();
    }

    public void loadDevice() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().getStringExtra("loadDeviceName") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("loadDeviceName"));
        }

        // An id of 0, also the default when the extra is absent, selects the serialized-device
        // path below.
        if (getIntent().getLongExtra("loadDeviceId", 0) != 0) {
            long deviceId = getIntent().getLongExtra("loadDeviceId", 0);
            Log.i("WelreTo", "Loading device: " + deviceId);

            // A stale cache defers loading: the method returns with device unchanged and
            // LoadDeviceCallback takes over once the refresh answers.
            if (deviceCache.isStale(86400)) {
                onLoadStart();
                deviceCache.refresh(new LoadDeviceCallback(this, deviceId));
                return;
            }

            device = deviceCache.findDevice(deviceId);

            if (device == null) { // device is no longer known, just close this activity
                finish();
                return;
            }
        } else {
            // The serialized extra only supplies the id; the record actually used comes from the
            // cache.
            device = (UserDeviceDTO) getIntent().getSerializableExtra("device");
            // reload it so always should have the latest attributes!!
            device = deviceCache.findDevice(device.getDevice().getId());

            if (device == null) { // device is no longer known, just close this activity
                finish();
                return;
            }
        }

        getSupportActionBar().setTitle(device.getDevice().getName());
        onDeviceLoaded();
    }

    /**
     * Only makes items visible and never hides any; edit is shown for every device.
     */
    public void setupMenu(Menu menu) {
        if (device.getDevice().getDeviceFeatures().contains(DeviceFeature.ATTRIBUTE_HISTORY)) {
            menu.findItem(R.id.menu_item_attributes_history).setVisible(true);
        }

        if (device.getDevice().getDeviceFeatures().contains(DeviceFeature.CLONING)) {
            menu.findItem(R.id.menu_item_cloning).setVisible(true);
        }

        menu.findItem(R.id.menu_item_edit).setVisible(true);
    }

    public void openDetails() {
        // Started for a result with request code 1, so onActivityResult receives the outcome of
        // the details screen.
        org.androidannotations.api.builder.IntentBuilder builder = DeviceManagerDetailsActivity_.intent(this);
        builder.extra("device", device);
        ((DeviceManagerDetailsActivity_.IntentBuilder_) builder).startForResult(1);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void openAttributesHistory() {
        org.androidannotations.api.builder.IntentBuilder builder = DeviceAttributesHistoryActivity_.intent(this);
        builder.extra("device", device);
        ((DeviceAttributesHistoryActivity_.DeviceAttributesHistoryIntentBuilder) builder).start();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void openCloning() {
        org.androidannotations.api.builder.IntentBuilder builder = DeviceCloningActivity_.intent(this);
        builder.extra("device", device);
        ((DeviceCloningActivity_.DeviceCloningIntentBuilder) builder).start();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * The server gets code as given, while AttributeSetCallback later passes the same code to
     * updateLocalAttribute, which adds the model prefix.
     */
    public void setAttribute(String code, String value) {
        SetAttributeRequestVO setAttributeRequestVO = new SetAttributeRequestVO();

        setAttributeRequestVO.setDeviceId(device.getDevice().getId());
        setAttributeRequestVO.setAttributes(new ArrayList<>());
        setAttributeRequestVO.getAttributes().add(new DeviceAttributeVO(code, value));

        deviceService.setAttribute(setAttributeRequestVO, new AttributeSetCallback(this, code, value));
    }

    /**
     * Matches codes of the form model + "_" + name, e.g. model X and name LOCK give X_LOCK; every
     * match is updated, and no match is a silent no-op.
     */
    public void updateLocalAttribute(String attributeName, String attributeValue) {
        for (DeviceAttributeVO attributeVO : device.getDevice().getAttributes()) {
            if (attributeVO.getCode().equals(device.getDevice().getModel() + "_" + attributeName)) {
                attributeVO.setValue(attributeValue);
            }
        }
    }

    /**
     * Same matching as updateLocalAttribute; returns the first match, or null when none exists.
     */
    public DeviceAttributeVO getAttribute(String attributeName) {
        for (DeviceAttributeVO attributeVO : device.getDevice().getAttributes()) {
            if (attributeVO.getCode().equals(device.getDevice().getModel() + "_" + attributeName)) {
                return attributeVO;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // device deleted
        if (resultCode == 305) {
            finish();
        }
        // device updated
        if (resultCode == 310) {
            loadDevice();
        }
    }

}
