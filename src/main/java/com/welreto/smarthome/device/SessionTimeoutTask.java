/*
 * Timeout check for the activity of a UiPostingTimerTask: once frames have stopped for more than
 * five seconds, it closes the camera session a single time and resets the view.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.linkwil.easycamsdk.EasyCamApi;

import java.util.Date;

class SessionTimeoutTask implements Runnable {

    final UiPostingTimerTask owner;

    SessionTimeoutTask(UiPostingTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Logout device login session
        if (!owner.activity.sessionClosed && owner.activity.lastFrameTime != null) {

            // A last frame 6 s old passes this test, one 4 s old does not.
            if (owner.activity.lastFrameTime.before(org.apache.commons.lang3.time.DateUtils.addSeconds(new Date(), -5))) {
                // Set first so later runs skip the whole block.
                owner.activity.sessionClosed = true;
                // A handle of -1 skips talk stop and logout; after logout the session is also
                // given -1.
                if (owner.activity.cameraHandle != -1) {
                    owner.activity.stopTalking();
                    Log.i("WelreTo", "logout from onresume");
                    EasyCamApi.getInstance().logOut(owner.activity.cameraHandle);

                    owner.activity.session.setDevice(owner.activity.device, -1);
                }

                if (owner.activity.decoder != null) {
                    owner.activity.decoder.stop();
                }

                owner.activity.resetView();
            }

        }

    }
}
