package com.welreto.server.api.mobile.device.shared;

/**
 * Enumeration of possible device (network) connection status
 */
public enum NetworkConnectionStatus {

    /** Device is currently online */
    ONLINE,
    /** Device is currently offline */
    OFFLINE,
    /** Device regularly goes online and offline in some time period. */
    PERIODIC_ONLINE,
    /** Connection status is unknown */
    UNKNOWN,
}
