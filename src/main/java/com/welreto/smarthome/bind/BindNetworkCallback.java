/*
 * Network callback that, once a requested network becomes available, binds the whole process to it
 * through the stored ConnectivityManager, so later sockets and HTTP calls go over that network.
 */
package com.welreto.smarthome.bind;

import android.net.ConnectivityManager;
import android.net.Network;

class BindNetworkCallback
        extends ConnectivityManager.NetworkCallback
{
    final DeviceSetupFragment fragment;
    final ConnectivityManager connectivityManager;

    BindNetworkCallback(DeviceSetupFragment fragment, ConnectivityManager connectivityManager)
    {
        this.fragment = fragment;
        this.connectivityManager = connectivityManager;
    }


    @Override
    public void onAvailable(Network network)
    {
        connectivityManager.bindProcessToNetwork(network);
    }
}
