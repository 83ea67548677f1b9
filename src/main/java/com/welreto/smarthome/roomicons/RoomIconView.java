/*
 * Row that shows one room icon image. It switches its first child's background between a normal
 * and a selected drawable.
 */
package com.welreto.smarthome.roomicons;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welreto.smarthome.R;

public class RoomIconView extends RelativeLayout {

	ImageView iconView;
	
	public RoomIconView(Context context) {
		super(context);
	}
	
	public void bind(RoomIcon icon) {
		iconView.setImageResource(icon.getResourceId());
	}
	
	public void setSelectedItem(boolean isSelected) {
		if(isSelected) {
			// Styles the first child view rather than this layout itself, so the row layout must
			// already be inflated.
			this.getChildAt(0).setBackgroundResource(R.drawable.room_icons_list_item_selected_background);
		}
		else {
			this.getChildAt(0).setBackgroundResource(R.drawable.room_icons_list_item_background);
		}
	}
	
}
