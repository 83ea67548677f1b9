/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid, not served). Only the
 * members the app calls: getInstance() and getInstanceId(), which returns a real play-services-tasks
 * Task that is already complete.
 *
 * The token is made once per process, at random, as the real one is made once per installation;
 * there is no Firebase server to register it with.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
