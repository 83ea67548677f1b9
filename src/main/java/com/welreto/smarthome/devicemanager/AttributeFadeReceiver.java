/*
 * Fades out a device row's activity icon when a local "attributeChanged" broadcast names the
 * device that row shows.
 */
package com.welreto.smarthome.devicemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AlphaAnimation;

class AttributeFadeReceiver extends BroadcastReceiver
{

    final DeviceItemView itemView;

    AttributeFadeReceiver(DeviceItemView itemView)
    {
        this.itemView = itemView;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        long id = itemView.deviceId;
        // An unbound row keeps deviceId 0, and a missing extra also reads as 0, so the non-zero
        // check stops unbound rows from reacting to every broadcast.
        if ( id != 0 && id == intent.getLongExtra("deviceId", 0) )
        {
            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(5000);
            fadeOutAnimation.setFillAfter(true);
            itemView.activityIcon.startAnimation(fadeOutAnimation);
        }
    }


}
