/*
 * Turns presses on one pan-tilt arrow into a direction held in the activity's ptzDirections
 * collection. The direction is found by comparing the view given at construction with the four
 * arrow views. A press adds that direction and a release or cancel removes it. After each change
 * the whole collection goes to sendPtz, so holding up and left together sends both.
 */
package com.welreto.smarthome;

import android.view.MotionEvent;
import android.view.View;

class DirectionTouchListener implements View.OnTouchListener {

    final DeviceVideoActivity activity;
    final View view;

    DirectionTouchListener(DeviceVideoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Get the direction.
        DeviceVideoActivity.Direction d = null;
        if (view == activity.ptzUpView) d = DeviceVideoActivity.Direction.UP;
        if (view == activity.ptzDownView) d = DeviceVideoActivity.Direction.DOWN;
        if (view == activity.ptzLeftView) d = DeviceVideoActivity.Direction.LEFT;
        if (view == activity.ptzRightView) d = DeviceVideoActivity.Direction.RIGHT;

        // If direction not found, do nothing.
        if (d == null) return false;

        // Change the state of the set.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.ptzDirections.add(d);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.ptzDirections.remove(d);
                break;
            default:
                // Moves and other actions send nothing and are not consumed.
                return false;
        }

        // Send the movement.
        activity.sendPtz(activity.ptzDirections);

        return true;
    }
}
