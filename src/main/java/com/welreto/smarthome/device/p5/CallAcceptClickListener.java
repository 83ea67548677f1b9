/*
 * Click listener for the accept button that calls acceptCall on the call screen, which opens the
 * camera screen and then closes itself.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

class CallAcceptClickListener implements android.view.View.OnClickListener {

    final P5CallScreenActivity_ activity;

    CallAcceptClickListener(P5CallScreenActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.acceptCall();

    }
}
