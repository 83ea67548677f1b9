/*
 * Shows one share name of a device and removes it on request. bind stores the owning
 * DeviceManagerDetailsActivity and the name. A remove click deletes the matching entry from that
 * activity's device shares and asks the shares list adapter to redraw, so bind must run before any
 * removal.
 */
package com.welreto.smarthome.devicemanager;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.DeviceManagerDetailsActivity;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

import java.util.Iterator;

public class GrantItemView extends RelativeLayout
{

    TextView nameView;
    ToastHelper toastHelper;
    ViewVisibilityHelper loadingIndicator;

    private DeviceManagerDetailsActivity deviceManager;

    private String shareName;

    public GrantItemView(Context context)
    {
        super(context);
    }

    public void removeShare()
    {
        // Removing through the iterator keeps the loop valid while the list shrinks. The break
        // stops after the first match, so a name listed twice loses one entry per click.
        for ( Iterator<String> shareIter = deviceManager.device.getShares().iterator(); shareIter.hasNext(); )
        {
            String share = shareIter.next();
            if ( share.equals(shareName) )
            {
                shareIter.remove();
                break;
            }
        }
        refreshGrants();
    }

    public void bind(String name, DeviceManagerDetailsActivity manager)
    {
        this.deviceManager = manager;
        this.shareName = name;
        nameView.setText(name);
    }

    public void refreshGrants()
    {
        deviceManager.sharesList.getAdapter().notifyDataSetChanged();
    }

    public void onRemoveClicked()
    {
        removeShare();
    }


}
