/*
 * Offers a fixed catalogue of room icons as a list and highlights one as selected. A static table
 * maps each name to a drawable, and each adapter copies that table into its own list. Each row is
 * bound to its icon and highlighted when that icon is the selected one. findByName looks up a
 * catalogue entry by its exact name.
 */
package com.welreto.smarthome.roomicons;

import android.content.Context;
import android.view.ViewGroup;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomIconAdapter extends BaseListAdapter<RoomIcon, RoomIconView> {

	/**
	 * Catalogue in display order, built once when the class loads and shared by every adapter.
	 */
	private static final List<RoomIcon> ROOM_ICONS = new ArrayList<>(); 
	
	static {
		
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_livingroom, "LIVINGROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_bedroom, "BEDROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_workroom, "WORKROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_bathroom, "BATHROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_childrensroom, "CHILDRENSROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_garage, "GARAGE"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_kitchen, "KITCHEN"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_laundryroom, "LAUNDRYROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_diningroom, "DININGROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_basement, "BASEMENT"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_yard, "YARD"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_wc, "WC"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_anteroom, "ANTEROOM"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_gate, "GATE"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_office, "OFFICE"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_parking, "PARKING"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_reception, "RECEPTION"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_server, "SERVER"));
		ROOM_ICONS.add(new RoomIcon(R.drawable.room_icon_storage, "STORAGE"));

	}
	
	public static RoomIcon findByName(String name) {
		
		for(RoomIcon icon : ROOM_ICONS) {
			// Exact, case-sensitive match: "KITCHEN" finds the kitchen entry, while "kitchen"
			// finds nothing. A null name also finds nothing, because equals(null) is false.
			if(icon.getName().equals(name)) {
				return icon;
			}
		}
		
		// An unknown name gives null, and callers must handle that.
		return null;
	}
	
	/**
	 * Each adapter has its own copy, so getItems never hands out the shared table itself.
	 */
	private List<RoomIcon> icons = new ArrayList<>();
	
	/**
	 * Null until set, so no row is highlighted at first.
	 */
	private RoomIcon selectedIcon;
	
	Context context;
	
	/**
	 * Default constructor
	 */
	public RoomIconAdapter() {	
		icons.addAll(ROOM_ICONS);
	}
	
	@Override
	public List<RoomIcon> getItems() {
		return icons;
	}

	@Override
	public void bindItemView(ViewHolder<RoomIconView> holder, int position) {

		RoomIconView view = holder.getView();
		RoomIcon icon = icons.get(position);

		view.bind(icon);
		// Compares by identity. This works because findByName and the list hold the same catalogue
		// objects; a new RoomIcon with equal fields would not match.
		view.setSelectedItem(this.getSelectedIcon() == icon);
	}
	
	public void setSelectedIcon(RoomIcon icon) {
		this.selectedIcon = icon;
	}
	
	public RoomIcon getSelectedIcon() {
		return selectedIcon;
	}
	
	@Override
	protected RoomIconView createItemView(ViewGroup parent, int viewType) {
		// The context must already be set, as the builder does, before any row is created.
		return RoomIconViewImpl.create(context);
	}
	

}
