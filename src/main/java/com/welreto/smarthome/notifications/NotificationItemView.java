/*
 * Row view that shows a notification's text and its date and time. A subclass fills in the two
 * text views after inflation, and bind must only be called after that.
 */
package com.welreto.smarthome.notifications;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NotificationItemView extends RelativeLayout {
	
	TextView textView;
	
	TextView timeView;
	
	public NotificationItemView(Context context) {
		super(context);
	}
	
	public void bind(NotificationItem notification) {
		
		textView.setText(notification.getText());
		// Date and time are formatted separately with the device's own date and time formats, then
		// joined by one space.
		timeView.setText(DateFormat.getDateFormat(this.getContext()).format(notification.getDate()) + " " 
					+ 	DateFormat.getTimeFormat(this.getContext()).format(notification.getDate()));
		
	}

}
