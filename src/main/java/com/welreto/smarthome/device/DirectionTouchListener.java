package com.welreto.smarthome.device;

import android.view.MotionEvent;
import android.view.View;

/**
 * PTZ touch listener.
 */
class DirectionTouchListener implements View.OnTouchListener
{
	/** PTZ control that owns this. */
	final CameraStreamFragment ptzControl;

	/** Button this listener is attached to. */
	final View view;

	DirectionTouchListener(CameraStreamFragment ptzControl, View view)
	{
		this.ptzControl = ptzControl;
		this.view = view;
	}

	/**
	 * Called when a touch event is dispatched to a view. This allows listeners to
	 * get a chance to respond before the target view.
	 *
	 * @param v     The view the touch event has been dispatched to.
	 * @param event The MotionEvent object containing full information about
	 *              the event.
	 * @return True if the listener has consumed the event, false otherwise.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The direction comes from comparing the attached view by identity with the four buttons;
		// any other view is not consumed.
		CameraStreamFragment.PanDirection direction = null;

		if(view == ptzControl.upButton) direction = CameraStreamFragment.PanDirection.UP;
		if(view == ptzControl.downButton) direction = CameraStreamFragment.PanDirection.DOWN;
		if(view == ptzControl.rightButton) direction = CameraStreamFragment.PanDirection.RIGHT;
		if (view == ptzControl.leftButton) direction = CameraStreamFragment.PanDirection.LEFT;

		if(direction == null) return false;

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Down adds and up removes, then the whole remaining collection is sent, not only
				// the changed direction.
				ptzControl.pressedDirections.add(direction);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ptzControl.pressedDirections.remove(direction);
				break;
			// Moves and other actions are not consumed and send nothing.
			default:
				return false;
		}

		ptzControl.sendPtzMove(ptzControl.pressedDirections);

		return true;
	}
}
