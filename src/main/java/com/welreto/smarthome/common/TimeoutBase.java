package com.welreto.smarthome.common;

/**
 * 0x3a98 is 15000 and 0x2710 is 10000, matching the comment below.
 */
public class TimeoutBase extends g.c.c.a.r {

    // 15 s and 10 s timeouts
    void scheduleTimeouts() {
        b(0x3a98);
        a(0x2710);
    }
}
