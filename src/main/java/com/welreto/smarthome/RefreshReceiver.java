/*
 * Every broadcast it receives, whatever its context or intent, makes the owning room detail
 * activity rebind its room through bindRoom.
 */
package com.welreto.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver
    extends BroadcastReceiver
{

    final RoomDetailActivity outer;

    RefreshReceiver(RoomDetailActivity roomdetailactivity)
    {
        outer = roomdetailactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        outer.bindRoom();
    }
}
