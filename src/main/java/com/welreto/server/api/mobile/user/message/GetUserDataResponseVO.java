package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Represents all the data that a certain user has access to.
 */
public class GetUserDataResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The no-argument constructor sets none of these lists, so each stays null until set and
	 * readers must handle null.
	 */
	private List<LiveGridDTO> liveGrids; 
	private List<RoomDTO> rooms;
	private List<TaskDTO> tasks;
	private List<UserDeviceDTO> devices;
	private List<DashboardElementDTO> dashboardElements;
	
	/**
	 * Basic, empty constructor.
	 */
	public GetUserDataResponseVO() {}

	/**
	 * Standard all-argument constructor
	 */
	public GetUserDataResponseVO(List<LiveGridDTO> liveGrids, List<RoomDTO> rooms,
			List<UserDeviceDTO> devices, List<DashboardElementDTO> dashboardElements, List<TaskDTO> tasks) {
		this();
		// Argument order is liveGrids, rooms, devices, dashboardElements, tasks, which differs
		// from field order; the distinct generic types make a swapped list fail to compile.
		this.liveGrids = liveGrids;
		this.rooms = rooms;
		this.devices = devices;
		this.dashboardElements = dashboardElements;
		this.tasks = tasks;
	}

	/**
	 * Like every getter here, this returns the stored list rather than a copy, so changes by the
	 * caller show up in this response.
	 */
	public List<DashboardElementDTO> getDashboardElements() {
		return dashboardElements;
	}

	/**
	 * A list of devices that particular user has access to.
	 */
	public List<UserDeviceDTO> getDevices() {
		return devices;
	}

	/**
	 * A list of live grids that are available for current user.
	 */
	public List<LiveGridDTO> getLiveGrids() {
		return liveGrids;
	}

	/**
	 * List of rooms to which the particular user has access to.
	 */
	public List<RoomDTO> getRooms() {
		return rooms;
	}

	/**
	 * List of tasks for user
	 */
	public List<TaskDTO> getTasks() {
		return tasks;
	}

	/**
	 * @see GetUserDataResponseVO#dashboardElements
	 */
	public void setDashboardElements(List<DashboardElementDTO> dashboardElements) {
		this.dashboardElements = dashboardElements;
	}

	/**
	 * @see GetUserDataResponseVO#devices
	 */
	public void setDevices(List<UserDeviceDTO> devices) {
		this.devices = devices;
	}

	/**
	 * @see GetUserDataResponseVO#liveGrids
	 */
	public void setLiveGrids(List<LiveGridDTO> liveGrids) {
		this.liveGrids = liveGrids;
	}

	/**
	 * @see GetUserDataResponseVO#rooms
	 */
	public void setRooms(List<RoomDTO> rooms) {
		this.rooms = rooms;
	}

	/**
	 * @see GetUserDataResponseVO#tasks
	 */
	public void setTasks(List<TaskDTO> tasks) {
		this.tasks = tasks;
	}
	
}
