package com.welreto.smarthome.device;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom touch listener.
 */
class ZoomTouchListener implements View.OnTouchListener
{
	/** Zoom control that owns this. */
	final CameraStreamFragment zoomControl;

	/** Button this listener is attached to. */
	final View view;

	ZoomTouchListener(CameraStreamFragment zoomControl, View view)
	{
		this.zoomControl = zoomControl;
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
		CameraStreamFragment.ZoomDirection direction = null;

		// Compared by identity; a view that is neither zoom button is not consumed.
		if(view == zoomControl.zoomInButton) direction = CameraStreamFragment.ZoomDirection.IN;
		if(view == zoomControl.zoomOutButton) direction = CameraStreamFragment.ZoomDirection.OUT;

		if(direction == null) return false;

		// Only one zoom direction is held at a time; release sends null.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				zoomControl.zoomDirection = direction;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				zoomControl.zoomDirection = null;
				break;
			// Moves and other actions are not consumed and leave the zoom unchanged.
			default:
				return false;
		}

		zoomControl.sendZoom(zoomControl.zoomDirection);

		return true;
	}
}
