/*
 * Shows one of the user's devices as a row in the device manager list. bind copies the name,
 * sub-device marker, type icon and online state into child views, which a subclass must assign
 * first. While the row is attached to a window, it registers its AttributeFadeReceiver with the
 * local broadcast manager, so an attribute change for the bound deviceId fades the activity icon.
 * Detaching unregisters the receiver.
 */
package com.welreto.smarthome.devicemanager;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.device.DeviceIcons;

public class DeviceItemView extends RelativeLayout
{

    TextView nameView;
    View subIcon;
    ImageView deviceIcon;
    ImageView offlineIcon;
    View activityIcon;

    /**
     * Zero means no device is bound, and AttributeFadeReceiver ignores broadcasts while it stays
     * zero.
     */
    long deviceId = 0;

    AttributeFadeReceiver fadeReceiver;


    public DeviceItemView(Context context)
    {
        super(context);

        // Each row registers its own receiver while attached to a window. Every row hears every
        // "attributeChanged" intent and filters on deviceId.
        fadeReceiver = new AttributeFadeReceiver(this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration follows attachment and is undone in onDetachedFromWindow, so a removed row
        // stops receiving broadcasts.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(fadeReceiver,
                new IntentFilter("attributeChanged"));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(fadeReceiver);
        super.onDetachedFromWindow();
    }

    public void bind(UserDeviceDTO userDevice)
    {
        deviceId = userDevice.getDevice().getId();
        nameView.setText(userDevice.getDevice().getName());
        // A non-null parent id marks a sub-device, which is shown by the sub-item icon. Otherwise
        // GONE takes the icon out of the layout entirely.
        if ( userDevice.getParentDeviceId() != null )
        {
            subIcon.setVisibility(VISIBLE);
        } else
        {
            subIcon.setVisibility(GONE);
        }

        deviceIcon.setImageResource(DeviceIcons.iconResForType(userDevice.getDevice().getModel()));
        // An offline device has its icon and name dimmed to 30% opacity and the overlay shown. The
        // else branch resets all three, because a reused row may still carry an earlier device's
        // offline look.
        if ( userDevice.getDevice().getStatus() == NetworkConnectionStatus.OFFLINE )
        {
            deviceIcon.setAlpha(0.3f);
            nameView.setAlpha(0.3f);
            offlineIcon.setVisibility(VISIBLE);
        } else
        {
            deviceIcon.setAlpha(1.0f);
            nameView.setAlpha(1.0f);
            offlineIcon.setVisibility(INVISIBLE);
        }
    }

}
