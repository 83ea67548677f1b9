/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid, not served). Only the member
 * the app calls: getToken().
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
