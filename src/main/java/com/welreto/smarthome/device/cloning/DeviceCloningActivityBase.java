/*
 * Screen that shows one pager page per device port, each with the cloning choice for that port.
 * setupViews reads the device from the intent, attaches the pager adapter and tabs, then calls
 * loadCloningTargets. Until CloningTargetsCallback sets targetsLoaded and cloningTargets, the
 * adapter reports no pages. After that each page fragment gets the device, the cloning already
 * stored for its port (findCloningForPort) and the server's targets for that port
 * (getTargetsForPort).
 */
package com.welreto.smarthome.device.cloning;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.message.GetAvailableCloningTargetsRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeWithHistoryVO;
import com.welreto.server.api.mobile.device.shared.DevicePortInfoVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.common.ui.CustomViewPager;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.List;

public class DeviceCloningActivityBase extends android.support.v7.app.AppCompatActivity {

    UserDeviceDTO userDevice;

    EditText deviceNameField;

    CustomViewPager viewPager;

    TabLayout tabLayout;

    List<DeviceAttributeWithHistoryVO> deviceAttributes = null;

    /**
     * Every available target returned by the server, across all ports; each page filters it by
     * slave port.
     */
    List<CloningTargetVO> cloningTargets;

    /**
     * Gates the pager count, so getItem never reads cloningTargets before it is set.
     */
    boolean targetsLoaded = false;

    DeviceRestServiceWrapper restService;

    UserDataCache deviceStore;

    ToastHelper messageNotifier;

    ViewVisibilityHelper loadingIndicator;

    /**
     * Returns the first cloning stored on the device whose slave port equals portNumber, with null
     * matching null, and returns null when none match. equals compares Integer values, where ==
     * would compare the boxed objects.
     */
    private CloningTargetVO findCloningForPort(Integer portNumber) {
        for (CloningTargetVO clone : userDevice.getDevice().getDeviceClonings()) {
            if ((portNumber == null
                    && clone.getSlaveDevicePort() == null)
                || (portNumber != null
                    && portNumber.equals(clone.getSlaveDevicePort()))) {
                return clone;
            }
        }
        return null;
    }

    /**
     * Same port rule as findCloningForPort, but keeps every match: port 2 keeps only targets whose
     * slave port is 2, and a device without ports keeps the targets with a null slave port.
     */
    private ArrayList<CloningTargetVO> getTargetsForPort(Integer portNumber) {
        ArrayList<CloningTargetVO> targetsForPort = new ArrayList<>();
        for (CloningTargetVO target : cloningTargets) {
            if ((portNumber == null
                    && target.getSlaveDevicePort() == null)
                    || (portNumber != null
                    && portNumber.equals(target.getSlaveDevicePort()))) {
                targetsForPort.add(target);
            }
        }
        return targetsForPort;
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow finish so the slide-out animation applies to this exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void setupViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userDevice = (UserDeviceDTO)getIntent().getSerializableExtra("device");

        getSupportActionBar().setTitle(userDevice.getDevice().getName());

        CloningPagerAdapter adapter = new CloningPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setPagingEnabled(false);
        getSupportActionBar();
        // Tabs take their count and titles from the adapter, so they start empty and fill in when
        // refreshPages notifies it.
        tabLayout.setupWithViewPager(viewPager);


        loadCloningTargets();
    }

    public void loadCloningTargets() {
        // CloningTargetsCallback hides this again on success, error or rollback.
        loadingIndicator.show();
        GetAvailableCloningTargetsRequestVO request = new GetAvailableCloningTargetsRequestVO();
        request.setDeviceId(userDevice.getDevice().getId());
        restService.getAvailableCloningTargets(request, new CloningTargetsCallback(this));
    }


    public void closeScreen() {
        finish();
    }


    public void refreshPages() {
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new CloningPageListener(this));
    }

    private class CloningPagerAdapter extends FragmentPagerAdapter {

        public CloningPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // No pages before the load finishes; a device without ports gets one page, otherwise
            // there is one page per port.
            if (!targetsLoaded) {
                return 0;
            } else if (userDevice.getDevice().getPorts() == null) {
                return 1;
            } else {
                return userDevice.getDevice().getPorts().size();
            }
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {

            if (userDevice.getDevice().getPorts() == null) {
                // No "portNumber" argument is set here, so the fragment's portNumber stays null.
                return DeviceCloningPageFragment.newBuilder()
                        .arg("device", userDevice)
                        .arg("currentCloning", findCloningForPort(null))
                        .arg("targets", getTargetsForPort(null))
                        .build();
            }

            // Pages count from zero but ports count from one, so page 0 edits port 1.
            int relativePosition = position + 1;
            return DeviceCloningPageFragment.newBuilder()
                    .arg("device", userDevice)
                    .arg("currentCloning", findCloningForPort(relativePosition))
                    .arg("portNumber", relativePosition)
                    .arg("targets", getTargetsForPort(relativePosition))
                    .build();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (userDevice.getDevice().getPorts() == null) {
                return userDevice.getDevice().getName();
            }
            // Titles index the port list by page position directly, not by port number.
            return ((DevicePortInfoVO) userDevice.getDevice().getPorts().get(position)).getName();
        }
    }
}
