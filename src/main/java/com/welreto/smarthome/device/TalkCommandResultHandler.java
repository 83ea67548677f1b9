/*
 * Handles camera SDK command results for two-way talk. It reads the JSON message and starts
 * talking for command 256, or stops talking for any other command id.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.linkwil.easycamsdk.EasyCamApi;

import org.json.JSONException;
import org.json.JSONObject;

class TalkCommandResultHandler implements EasyCamApi.CommandResultCallback {
    final CameraDeviceActivity camera;

    TalkCommandResultHandler(CameraDeviceActivity paramCameraDeviceActivity) {
        this.camera = paramCameraDeviceActivity;
    }

    @Override
    public void onCommandResult(int callType, int callResult, String callMessage, int callSN) {
        // Results with a nonzero callResult are ignored, with no log and no state change.
        if (callResult == 0) {
            try {
                // getInt and getJSONObject failures throw JSONException, which is only printed and
                // leaves the talk state unchanged.
                JSONObject localJSONObject = new JSONObject(callMessage);
                if (localJSONObject.getInt("cmdId") == 256) {
                    // If openTalkResult is present, talking starts only when it equals 1. If it is
                    // absent, a successful command 256 is taken as opened.
                    if (localJSONObject.has("openTalkResult")) {
                        if (localJSONObject.getInt("openTalkResult") == 1) {
                            Log.i("WelreTo", "Talk open success");
                            this.camera.startTalking();
                        }
                    }
                    else {
                        Log.i("WelreTo", "Talk open success");
                        camera.startTalking();
                    }

                }
                else {
                    // Any command id other than 256 is treated as a talk close.
                    Log.i("WelreTo", "Talk close success");
                    this.camera.stopTalking();
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

    }
}
