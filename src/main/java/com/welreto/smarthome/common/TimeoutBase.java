/*
 * Spring request factory base; scheduleTimeouts sets its read and connect timeouts in
 * milliseconds.
 */
package com.welreto.smarthome.common;

public class TimeoutBase extends org.springframework.http.client.SimpleClientHttpRequestFactory {

    // 15 s and 10 s timeouts
    void scheduleTimeouts() {
        setReadTimeout(0x3a98);
        setConnectTimeout(0x2710);
    }
}
