/*
 * Keeps users, devices and playback sessions in memory in insertion-ordered maps, with user and
 * device ids drawn from one shared counter through nextId. Lookups by login name or serial number
 * ignore case, and a device is visible to a user who owns it or whose login name is among its
 * shares, so a device with no owner is visible to no one. The Device builder methods take the lock
 * on the shared state before changing the device's VO. setAttribute records a history entry only
 * for codes ending in _TEMPERATURE or _HUMIDITY. removeDevice also strips the device from the
 * dashboard, rooms and live grids of each user who loses it, and stream URLs are built from
 * relayAddress at the time the stream is added.
 */
package com.welreto.standin;

import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;
import com.welreto.server.api.mobile.device.message.PtzRequestVO;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeHistoryEntryVO;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;
import com.welreto.server.api.mobile.device.shared.DevicePortInfoVO;
import com.welreto.server.api.mobile.device.shared.DeviceStreamCodec;
import com.welreto.server.api.mobile.device.shared.DeviceStreamQuality;
import com.welreto.server.api.mobile.device.shared.DeviceStreamVO;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.server.api.mobile.device.shared.MotionDetectionConfigurationVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.device.shared.RecordedIntervalVO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.NotificationVO;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.TaskDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the REST server's storage (the real server is not available): users, their
 * tokens, devices and everything attached to them, kept in memory. StandInServer answers from
 * it; the stream relay and the device-setup handler share it. Lock on this object while reading
 * or changing it.
 */
public class ServerState {

    /** An account. Everything the app shows for a user comes from here. */
    public static class User {
        public final long id;
        public final String loginName;
        public String password;
        public final Set<String> tokens = new LinkedHashSet<>();
        public final Set<String> features = new LinkedHashSet<>();
        public final List<String> pushTokens = new ArrayList<>();
        public final List<RoomDTO> rooms = new ArrayList<>();
        /** Device ids on the dashboard, in order; each dashboard element's id is its device id. */
        public final List<Long> dashboard = new ArrayList<>();
        public final List<LiveGridDTO> liveGrids = new ArrayList<>();
        public final List<NotificationVO> notifications = new ArrayList<>();
        public boolean notificationsEnabled = true;
        public final List<TaskDTO> tasks = new ArrayList<>();
        public final List<Long> startedTasks = new ArrayList<>();
        public final List<CloudFileVO> cloudFiles = new ArrayList<>();
        public int failedLogins;
        public long throttledUntil;
        public Date passwordResetRequested;

        User(long id, String loginName, String password) {
            this.id = id;
            this.loginName = loginName;
            this.password = password;
        }
    }

    /** A device known to the server; owner is null until someone binds it. */
    public static class Device {
        public final DeviceVO vo;
        public User owner;
        public final List<String> shares = new ArrayList<>();
        public Long parentDeviceId;
        public boolean configurable;
        public String key;
        public final List<DeviceLockCodeDTO> codes = new ArrayList<>();
        public final List<DeviceLockOpenLogEntryDTO> openLog = new ArrayList<>();
        public final List<RecordedIntervalVO> intervals = new ArrayList<>();
        public final Map<String, List<DeviceAttributeHistoryEntryVO>> history = new LinkedHashMap<>();
        public Date recordingSince;
        public final List<PtzRequestVO> ptz = new ArrayList<>();
        private final ServerState state;

        Device(ServerState state, DeviceVO vo) {
            this.state = state;
            this.vo = vo;
        }

        public Long getId() {
            return vo.getId();
        }

        public Device attribute(String code, String value) {
            synchronized (state) {
                state.setAttribute(this, code, value);
            }
            return this;
        }

        public String attribute(String code) {
            synchronized (state) {
                for (DeviceAttributeVO attribute : vo.getAttributes()) {
                    if (attribute.getCode().equals(code)) {
                        return attribute.getValue();
                    }
                }
                return null;
            }
        }

        public Device status(NetworkConnectionStatus status) {
            synchronized (state) {
                vo.setStatus(status);
            }
            return this;
        }

        public Device feature(DeviceFeature... features) {
            synchronized (state) {
                for (DeviceFeature feature : features) {
                    vo.getDeviceFeatures().add(feature);
                }
            }
            return this;
        }

        public Device port(int number, String name) {
            synchronized (state) {
                DevicePortInfoVO port = new DevicePortInfoVO();
                port.setPort(number);
                port.setName(name);
                if (vo.getPorts() == null) {
                    vo.setPorts(new ArrayList<DevicePortInfoVO>());
                }
                vo.getPorts().add(port);
            }
            return this;
        }

        /** A stream served by the relay; its url is the relay's address for this device. */
        public Device stream(DeviceStreamQuality quality, DeviceStreamCodec codec, int width, int height, int fps) {
            synchronized (state) {
                DeviceStreamVO stream = new DeviceStreamVO();
                stream.setQuality(quality);
                stream.setCodec(codec);
                stream.setW(width);
                stream.setH(height);
                stream.setFps(fps);
                stream.setUrl(state.streamUrl(vo.getId(), vo.getStreams().size()));
                vo.getStreams().add(stream);
            }
            return this;
        }

        public Device serial(String serialNumber) {
            synchronized (state) {
                vo.setSerialNumber(serialNumber);
            }
            return this;
        }

        public Device shareWith(String loginName) {
            synchronized (state) {
                shares.add(loginName);
            }
            return this;
        }

        public Device interval(Date start, Date end) {
            synchronized (state) {
                RecordedIntervalVO interval = new RecordedIntervalVO();
                interval.setStart(start);
                interval.setEnd(end);
                intervals.add(interval);
            }
            return this;
        }

        public Device configurable(boolean configurable, String key) {
            synchronized (state) {
                this.configurable = configurable;
                this.key = key;
            }
            return this;
        }
    }

    /** A playback started by getPlayback; seeks move its time. */
    public static class PlaybackSession {
        public final int identifier;
        public final long deviceId;
        public Date time;
        public int speed = 1;

        PlaybackSession(int identifier, long deviceId, Date time) {
            this.identifier = identifier;
            this.deviceId = deviceId;
            this.time = time;
        }
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Device> devices = new LinkedHashMap<>();
    public final Map<Integer, PlaybackSession> playbacks = new LinkedHashMap<>();

    /** host:port of the stream relay, set when the relay starts. */
    String relayAddress = "127.0.0.1:0";

    private long nextId = 1;

    public synchronized long nextId() {
        return nextId++;
    }

    public synchronized User addUser(String loginName, String password) {
        User user = new User(nextId(), loginName, password);
        users.put(user.id, user);
        return user;
    }

    public synchronized User userByLogin(String loginName) {
        for (User user : users.values()) {
            if (user.loginName.equalsIgnoreCase(String.valueOf(loginName))) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        for (User user : users.values()) {
            if (token != null && user.tokens.contains(token)) {
                return user;
            }
        }
        return null;
    }

    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString();
        user.tokens.add(token);
        return token;
    }

    /** A new device with no owner: the caller binds it or sets owner. */
    public synchronized Device addDevice(String model, String name) {
        DeviceVO vo = new DeviceVO();
        vo.setId(nextId());
        vo.setModel(model);
        vo.setName(name);
        vo.setSerialNumber("SN" + (100000 + vo.getId()));
        vo.setUniqueId(model + "-" + vo.getId());
        vo.setFirmwareVersion("1.0.0");
        vo.setStatus(NetworkConnectionStatus.ONLINE);
        vo.setAttributes(new ArrayList<DeviceAttributeVO>());
        vo.setDeviceFeatures(new ArrayList<DeviceFeature>());
        vo.setStreams(new ArrayList<DeviceStreamVO>());
        // ports stay null until port(..) adds one: the app treats null as a device without ports
        vo.setDeviceClonings(new ArrayList<CloningTargetVO>());
        MotionDetectionConfigurationVO motion = new MotionDetectionConfigurationVO();
        motion.setEnabled(false);
        motion.setSensitivity(50);
        vo.setMotionConfig(motion);
        Device device = new Device(this, vo);
        devices.put(vo.getId(), device);
        return device;
    }

    public synchronized Device device(Long id) {
        return id == null ? null : devices.get(id);
    }

    public synchronized Device deviceBySerial(String serialNumber) {
        for (Device device : devices.values()) {
            if (device.vo.getSerialNumber().equalsIgnoreCase(String.valueOf(serialNumber))) {
                return device;
            }
        }
        return null;
    }

    public synchronized boolean visible(Device device, User user) {
        return device != null && device.owner != null
                && (device.owner == user || device.shares.contains(user.loginName));
    }

    /** The user's own devices and those shared with the user. */
    public synchronized List<Device> devicesOf(User user) {
        List<Device> result = new ArrayList<>();
        for (Device device : devices.values()) {
            if (visible(device, user)) {
                result.add(device);
            }
        }
        return result;
    }

    /** Sets (or adds) one attribute; a measured value (temperature, humidity) is recorded in its history. */
    public synchronized void setAttribute(Device device, String code, String value) {
        DeviceAttributeVO found = null;
        for (DeviceAttributeVO attribute : device.vo.getAttributes()) {
            if (attribute.getCode().equals(code)) {
                found = attribute;
            }
        }
        if (found == null) {
            found = new DeviceAttributeVO(code, value);
            device.vo.getAttributes().add(found);
        }
        found.setValue(value);
        if (!code.endsWith("_TEMPERATURE") && !code.endsWith("_HUMIDITY")) {
            return;
        }
        List<DeviceAttributeHistoryEntryVO> entries = device.history.get(code);
        if (entries == null) {
            entries = new ArrayList<>();
            device.history.put(code, entries);
        }
        entries.add(new DeviceAttributeHistoryEntryVO(new Date(), value));
    }

    /** Takes the device away from the user: the owner unbinds it, a user it is shared with drops the share. */
    public synchronized void removeDevice(Device device, User user) {
        List<User> losing = new ArrayList<>();
        if (device.owner == user) {
            for (User other : users.values()) {
                if (visible(device, other)) {
                    losing.add(other);
                }
            }
            device.owner = null;
            device.shares.clear();
        } else {
            device.shares.remove(user.loginName);
            losing.add(user);
        }
        for (User lost : losing) {
            lost.dashboard.remove(device.getId());
            for (RoomDTO room : lost.rooms) {
                room.getDeviceIds().remove(device.getId());
            }
            for (LiveGridDTO grid : lost.liveGrids) {
                if (grid.getElements() == null) {
                    continue;
                }
                for (Iterator<com.welreto.server.api.mobile.user.shared.DashboardElementDTO> it = grid.getElements().iterator(); it.hasNext(); ) {
                    if (device.getId().equals(it.next().getDeviceId())) {
                        it.remove();
                    }
                }
            }
        }
    }

    public synchronized String relayAddress() {
        return relayAddress;
    }

    String streamUrl(long deviceId, int streamId) {
        return "tcp://" + relayAddress + "/stream/" + deviceId + "/" + streamId;
    }
}
