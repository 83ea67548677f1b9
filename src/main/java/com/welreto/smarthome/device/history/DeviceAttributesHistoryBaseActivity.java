/*
 * Holds the state and flow of the history screen. setupViews reads the device from the "device"
 * intent extra, titles the action bar, attaches a pager adapter with swiping turned off, links the
 * tabs and calls loadHistory. loadHistory shows the progress overlay and sends a HistoryRequest
 * for the device. HistoryResponseCallback stores the returned attributes and calls refreshPages,
 * which makes the adapter rebuild its pages. A subclass sets the view fields and services before
 * setupViews runs. attributes stays null until a response arrives, and until then the adapter
 * reports no pages.
 */
package com.welreto.smarthome.device.history;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeWithHistoryVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.common.ui.CustomViewPager;
import com.welreto.smarthome.device.history.AttributeHistoryPageFragment.AttributeHistoryPageFragmentBuilder;

import java.util.List;

/**
 * Base class for history activity.
 */
public class DeviceAttributesHistoryBaseActivity extends AppCompatActivity {
    private class HistoryPagerAdapter extends FragmentPagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return attributes == null ? 0 : attributes.size();
        }

        @Override
        public Fragment getItem(int position) {
            AttributeHistoryPageFragmentBuilder builder = AttributeHistoryPageFragment.newBuilder();
            // Each page gets its attribute as the "attribute" argument, which showStatistics reads
            // back; FragmentPagerAdapter calls this only when no fragment exists yet for the
            // position.
            builder.arg("attribute", attributes.get(position));
            return builder.build();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            DeviceAttributeWithHistoryVO a = attributes.get(position);
            // Codes ending in _HUMIDITY or _TEMPERATURE get a localized title; for example, a code
            // such as ROOM_TEMPERATURE shows the temperature string, while any other code shows as
            // it is.
            if (a.getCode().endsWith("_HUMIDITY")) {
                return getResources().getString(R.string.device_attribute_humidity);
            } else if (a.getCode().endsWith("_TEMPERATURE")) {
                return getResources().getString(R.string.device_attribute_temperature);
            }
            return a.getCode();
        }
    }

    EditText deviceName;
    TabLayout tabLayout;
    CustomViewPager pager;

    DeviceRestServiceWrapper service;
    ToastHelper errorHandler;
    ViewVisibilityHelper progressIndicator;

    UserDeviceDTO device;
    List<DeviceAttributeWithHistoryVO> attributes = null;

    public void setupViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        device = (UserDeviceDTO) getIntent().getSerializableExtra("device");
        getSupportActionBar().setTitle(device.getDevice().getName());

        HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setPagingEnabled(false);
        getSupportActionBar();

        tabLayout.setupWithViewPager(pager);
        loadHistory();
    }

    public void loadHistory() {
        progressIndicator.show();
        service.getDeviceAttributesHistory(new HistoryRequest(this), new HistoryResponseCallback(this));
    }

    public void navigateBack() {
        finish();
    }

    public void refreshPages() {

        // notifyDataSetChanged makes the pager read the new count, so tabs appear for the loaded
        // attributes.
        pager.getAdapter().notifyDataSetChanged();
        pager.addOnPageChangeListener(new HistoryPageChangeListener(this));
    }


}
