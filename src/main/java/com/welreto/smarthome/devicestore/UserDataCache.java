/*
 * Keeps in-memory lists of a user's devices, rooms, dashboard elements, live grids and tasks, with
 * lookups by id and filters by device model string. The lists are created once and never replaced;
 * refresh asks service for data, and RefreshCallback clears and refills them in place and sets
 * lastUpdated, which isStale compares with a time-to-live in seconds. clear empties every list and
 * resets lastUpdated, so the cache reads as stale again.
 */
package com.welreto.smarthome.devicestore;

import com.welreto.server.api.mobile.user.message.GetUserDataRequestVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class UserDataCache {
    /**
     * Getters return these very lists, so changes made through them land in the cache.
     */
    private final List<UserDeviceDTO> devices;
    private final List<RoomDTO> rooms;
    private final List<DashboardElementDTO> dashboardElements;
    private final List<LiveGridDTO> liveGrids;
    private final List<TaskDTO> tasks;
    UserDataRestServiceWrapper service;
    Date lastUpdated;

    public UserDataCache() {
        this.devices = new ArrayList<UserDeviceDTO>();
        this.rooms = new ArrayList<RoomDTO>();
        this.dashboardElements = new ArrayList<DashboardElementDTO>();
        this.liveGrids = new ArrayList<LiveGridDTO>();
        this.tasks = new ArrayList<TaskDTO>();
    }

    public UserDeviceDTO findDevice(Long deviceId) {
        for (UserDeviceDTO device : devices) {
            // The first device whose id matches is returned; null when none does.
            if (device.getDevice().getId().equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    public List<UserDeviceDTO> findDevicesByIds(List<Long> deviceIds) {
        List<UserDeviceDTO> ret = new ArrayList<UserDeviceDTO>();
		// Results follow deviceIds order; a repeated id adds its device again and ids with no
		// device are skipped.
		for (Long deviceId : deviceIds) {
			for (UserDeviceDTO d : devices) {
				if (d.getDevice().getId().equals(deviceId)) {
					ret.add(d);
				}
			}
		}
		return ret;
    }

    public void clear() {
        this.devices.clear();
        this.rooms.clear();
        this.dashboardElements.clear();
        this.tasks.clear();
        this.liveGrids.clear();
        this.lastUpdated = null;
    }

    public void refresh(UserDataRestServiceWrapper.GetUserDataCallback callback) {
        // service must have been assigned before this is called; results arrive through
        // RefreshCallback, which refills these lists.
        this.service.getUserData(new GetUserDataRequestVO(), new RefreshCallback(this, callback));
    }

    public boolean isStale(int ttl) {
        // ttl is in seconds and 0 always means stale; e.g. ttl 60 with lastUpdated 61000 ms ago
        // gives 61000 > 60000, so stale.
        if (ttl == 0 || this.lastUpdated == null)
            return true;
        Date now = new Date();
        long diff = (now.getTime() - this.lastUpdated.getTime());
        return diff > ttl * 1000;
    }

    public LiveGridDTO findLiveGrid(Long id) {
        for (LiveGridDTO liveGrid : liveGrids) {
            if (liveGrid.getId().equals(id)) {
                return liveGrid;
            }
        }
        return null;
    }

    public List<UserDeviceDTO> getCameras() {
        List<UserDeviceDTO> ret = new ArrayList<UserDeviceDTO>();
        for (UserDeviceDTO device : devices) {
            // Camera models are matched by exact string.
            if (device.getDevice().getModel().equals("P3_IP_CAMERA") ||
                    device.getDevice().getModel().equals("P1_NVR_CAMERA") ||
                    device.getDevice().getModel().equals("P5_CAMERA"))
                ret.add(device);
        }
        return ret;
    }

    public RoomDTO findRoom(final Long roomId) {
        for (RoomDTO room : rooms) {
            if (room.getId().equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    public List<DashboardElementDTO> getDashboardElements() {
        return dashboardElements;
    }

    public UserDeviceDTO removeDevice(final Long deviceId) {
        // Removing through the iterator lets the list shrink during the loop; only the first
        // matching device is removed and returned.
        for (Iterator<UserDeviceDTO> i = devices.iterator(); i.hasNext(); ) {
            UserDeviceDTO device = i.next();
            if (device.getDevice().getId().equals(deviceId)) {
                i.remove();
                return device;
            }
        }
        return null;
    }

    public List<UserDeviceDTO> getDevices() {
        return devices;
    }

    public List<UserDeviceDTO> getDoorbells() {
        List<UserDeviceDTO> ret = new ArrayList<UserDeviceDTO>();
        for (UserDeviceDTO device : devices) {
            if (device.getDevice().getModel().equals("P5_DOORBELL"))
                ret.add(device);
        }
        return ret;
    }

    public List<LiveGridDTO> getLiveGrids() {
        return liveGrids;
    }

    public List<UserDeviceDTO> getLocks() {
        List<UserDeviceDTO> ret = new ArrayList<UserDeviceDTO>();
        for (UserDeviceDTO device : devices) {
            if (Arrays.asList("P4_BT_LOCK", "P4_BT_ZB_LOCK").contains(device.getDevice().getModel()))
                ret.add(device);
        }
        return ret;
    }

    public List<RoomDTO> getRooms() {
        return rooms;
    }

    public List<TaskDTO> getTasks() {
        return tasks;
    }

    public List<UserDeviceDTO> getUnassignedDevices() {
        List<UserDeviceDTO> ret = new ArrayList<UserDeviceDTO>();
        // The label lets a hit in any room jump to the next device, so a device listed in any room
        // is left out.
        devLoop:
        for (UserDeviceDTO device : devices) {
            // Only these models are candidates; devices of other models never appear here even
            // when no room lists them.
            if (Arrays.asList(
                    "P3_IP_CAMERA",
                    "P2_TEMPERATURE_HUMIDITY_SENSOR",
                    "P2_MOTION_SENSOR",
                    "P2_DOOR_SENSOR",
                    "P2_SWITCH",
                    "P2_OUTLET",
                    "P2_LIGHT_RGBW",
                    "P2_LIGHT_TEMP",
                    "P1_NVR_CAMERA",
                    "P2_WATER_SENSOR",
                    "P2_CURTAIN_SWITCH",
                    "P6_SWITCH_1"
            ).contains(device.getDevice().getModel())) {
                for (RoomDTO room : rooms) {
                    for (Long id : room.getDeviceIds()) {
                        if (device.getDevice().getId().equals(id))
                            continue devLoop;
                    }
                }
                ret.add(device);
            }
        }
        return ret;
    }
}
