/*
 * Click handler that forwards every click on its view to the chooser activity's showProgress,
 * which only shows the progress indicator.
 */
package com.welreto.smarthome.livegrid;

import android.view.View;

class ChooseCameraClickListener implements android.view.View.OnClickListener {

    final LiveGridChooseCameraActivity_ activity;

    ChooseCameraClickListener(LiveGridChooseCameraActivity_ chooseCameraActivity) {
        activity = chooseCameraActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showProgress();
    }
}
