/*
 * Click listener for the reject button that calls rejectCall; the call screen just finishes, and
 * its onStop then silences the ringing.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class CallRejectClickListener implements android.view.View.OnClickListener {

    final P5CallScreenActivity_ activity;

    CallRejectClickListener(P5CallScreenActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.rejectCall();
    }
}
