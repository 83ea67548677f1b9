/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served). Only
 * the members the app calls: getData() and getSentTime().
 *
 * Built from the extras of the Intent that delivers the push: every string extra is a data entry,
 * except "google.sent_time" (the send time in ms, a long or a decimal string), which getSentTime
 * returns.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String SENT_TIME = "google.sent_time";

    private final Map<String, String> data = new HashMap<>();
    private final long sentTime;

    public RemoteMessage(Bundle extras) {
        long time = 0L;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (SENT_TIME.equals(key)) {
                    time = value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
                } else if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
        sentTime = time;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public long getSentTime() {
        return sentTime;
    }
}
