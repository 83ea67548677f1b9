package com.welreto.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welreto.server.api.mobile.cloud.message.DeleteFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.DeleteFileResponseVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileResponseVO;
import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;
import com.welreto.server.api.mobile.cloud.shared.VideoDetailsVO;
import com.welreto.server.api.mobile.common.message.BaseRequestVO;
import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementRequestVO;
import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementResponseVO;
import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridResponseVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardRequestVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderResponseVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridResponseVO;
import com.welreto.server.api.mobile.device.message.*;
import com.welreto.server.api.mobile.device.shared.CheckedDeviceStatus;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeWithHistoryVO;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;
import com.welreto.server.api.mobile.device.shared.DevicePortInfoVO;
import com.welreto.server.api.mobile.device.shared.DeviceStreamCodec;
import com.welreto.server.api.mobile.device.shared.DeviceStreamQuality;
import com.welreto.server.api.mobile.device.shared.DeviceStreamVO;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.device.shared.RecordedIntervalVO;
import com.welreto.server.api.mobile.room.message.DeleteRoomRequestVO;
import com.welreto.server.api.mobile.room.message.DeleteRoomResponseVO;
import com.welreto.server.api.mobile.room.message.EditDeviceInRoomRequestVO;
import com.welreto.server.api.mobile.room.message.EditDeviceInRoomResponseVO;
import com.welreto.server.api.mobile.room.message.EditRoomRequestVO;
import com.welreto.server.api.mobile.room.message.EditRoomResponseVO;
import com.welreto.server.api.mobile.room.message.NewRoomRequestVO;
import com.welreto.server.api.mobile.room.message.NewRoomResponseVO;
import com.welreto.server.api.mobile.routine.message.GetTasksRequestVO;
import com.welreto.server.api.mobile.routine.message.GetTasksResponseVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledResponseVO;
import com.welreto.server.api.mobile.routine.message.StartTaskRequestVO;
import com.welreto.server.api.mobile.routine.message.StartTaskResponseVO;
import com.welreto.server.api.mobile.routine.shared.TaskVO;
import com.welreto.server.api.mobile.user.message.*;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.NotificationVO;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST server (not available): one HTTP server on 127.0.0.1 (port 0)
 * serving every endpoint the app's XRestService_ classes POST to (the root URL's path, "/" and
 * the method name), with the app's own VO classes as JSON through Jackson 1, answering from the
 * in-memory {@link ServerState}. It also serves the timelapse GIF, snapshots and cloud
 * thumbnails under /api/resource/, mounts the device-setup handler at /settings and starts the
 * stream relay. Tests seed it through the public methods below and read back what the app sent
 * with {@link #calls(String)}; point the app at it with the welreto.server property
 * ({@link #getUrl()}).
 */
public class StandInServer {

    /** Wrong passwords in a row before login answers FAILED_LOGIN_THROTTLE for a minute. */
    public static final int LOGIN_ATTEMPTS = 5;

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    /** One REST call as the app made it and as the server answered it. */
    public static final class Call {
        public final String service;
        public final String method;
        public final BaseRequestVO request;
        public final BaseResponseVO response;

        Call(String service, String method, BaseRequestVO request, BaseResponseVO response) {
            this.service = service;
            this.method = method;
            this.request = request;
            this.response = response;
        }
    }

    private interface Operation<T extends BaseRequestVO> {
        BaseResponseVO call(T request, ServerState.User user) throws IOException;
    }

    private static final class Endpoint {
        final Class<? extends BaseRequestVO> type;
        final boolean anonymous;
        final Operation<BaseRequestVO> operation;

        @SuppressWarnings("unchecked")
        Endpoint(Class<? extends BaseRequestVO> type, boolean anonymous, Operation<?> operation) {
            this.type = type;
            this.anonymous = anonymous;
            this.operation = (Operation<BaseRequestVO>) operation;
        }
    }

    /** An error code answered instead of a result. */
    private static final class Failure extends RuntimeException {
        final String errorCode;

        Failure(String errorCode) {
            super(errorCode);
            this.errorCode = errorCode;
        }
    }

    private final ServerState state = new ServerState();
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, String> failNext = new HashMap<>();
    private final Random random = new Random();
    private final StreamRelay relay = new StreamRelay(state);
    private final DeviceSetupHandler deviceSetup = new DeviceSetupHandler(state);
    private HttpServer http;
    private ExecutorService executor;
    private String minimumClientVersion;
    private int nextPlayback = 1;

    public StandInServer() {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        authentication();
        userData();
        notifications();
        tasks();
        dashboard();
        rooms();
        cloud();
        devices();
        locks();
        playback();
    }

    // ---------------------------------------------------------------- lifecycle

    public StandInServer start() throws IOException {
        relay.start();
        synchronized (state) {
            state.relayAddress = "127.0.0.1:" + relay.getPort();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/api/rest/", new RestHandler());
        http.createContext("/api/resource/", new ResourceHandler());
        http.createContext("/settings", deviceSetup);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return this;
    }

    /** Starts the server and points the app at it (sets the welreto.server property). */
    public static StandInServer startForApp() throws IOException {
        StandInServer server = new StandInServer().start();
        System.setProperty("welreto.server", server.getUrl());
        return server;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
        }
        relay.stop();
        if (getUrlOrNull() != null && getUrlOrNull().equals(System.getProperty("welreto.server"))) {
            System.clearProperty("welreto.server");
        }
    }

    /** e.g. http://127.0.0.1:41234, the value for the welreto.server property. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private String getUrlOrNull() {
        return http == null ? null : getUrl();
    }

    public ServerState getState() {
        return state;
    }

    public StreamRelay getRelay() {
        return relay;
    }

    public DeviceSetupHandler getDeviceSetup() {
        return deviceSetup;
    }

    // ---------------------------------------------------------------- seeding and reading (tests)

    /** A user who can log in with this name and password. */
    public ServerState.User addUser(String loginName, String password, String... features) {
        synchronized (state) {
            ServerState.User user = state.addUser(loginName, password);
            user.features.addAll(Arrays.asList(features));
            return user;
        }
    }

    /** A valid access token for the user, as login would give (for a stored session). */
    public String issueToken(String loginName) {
        synchronized (state) {
            return state.issueToken(user(loginName));
        }
    }

    public ServerState.User user(String loginName) {
        ServerState.User user = state.userByLogin(loginName);
        if (user == null) {
            throw new IllegalArgumentException("no user " + loginName);
        }
        return user;
    }

    /** A device of the model bound to the user; add attributes etc. through the handle. */
    public ServerState.Device addDevice(String owner, String model, String name) {
        synchronized (state) {
            ServerState.Device device = state.addDevice(model, name);
            device.owner = user(owner);
            return device;
        }
    }

    /** A camera with a HIGH (1280x720) and a MEDIUM (640x360) H264 stream served by the relay. */
    public ServerState.Device addCamera(String owner, String model, String name) {
        return addDevice(owner, model, name)
                .stream(DeviceStreamQuality.HIGH, DeviceStreamCodec.H264, 1280, 720, 15)
                .stream(DeviceStreamQuality.MEDIUM, DeviceStreamCodec.H264, 640, 360, 15);
    }

    /** A device nobody has bound yet, for checkDeviceForBinding / bindDevice. */
    public ServerState.Device addUnboundDevice(String serialNumber, String model, boolean online) {
        synchronized (state) {
            return state.addDevice(model, model).serial(serialNumber)
                    .status(online ? NetworkConnectionStatus.ONLINE : NetworkConnectionStatus.OFFLINE);
        }
    }

    public ServerState.Device device(long id) {
        return state.device(id);
    }

    public RoomDTO addRoom(String owner, String name, String imageCode, Long... deviceIds) {
        synchronized (state) {
            RoomDTO room = new RoomDTO();
            room.setId(state.nextId());
            room.setName(name);
            room.setImageCode(imageCode);
            room.setDeviceIds(new ArrayList<>(Arrays.asList(deviceIds)));
            user(owner).rooms.add(room);
            return room;
        }
    }

    public void addToDashboard(String owner, Long... deviceIds) {
        synchronized (state) {
            user(owner).dashboard.addAll(Arrays.asList(deviceIds));
        }
    }

    /** A grid whose slots (positions 0, 1, ...) show the given devices; null leaves a slot empty. */
    public LiveGridDTO addLiveGrid(String owner, String name, int width, int height, Long... deviceIds) {
        synchronized (state) {
            List<DashboardElementDTO> elements = new ArrayList<>();
            for (int i = 0; i < deviceIds.length; i++) {
                if (deviceIds[i] != null) {
                    elements.add(new DashboardElementDTO(i, state.nextId(), deviceIds[i]));
                }
            }
            LiveGridDTO grid = new LiveGridDTO(elements, name, width, state.nextId(), height);
            user(owner).liveGrids.add(grid);
            return grid;
        }
    }

    public NotificationVO addNotification(String owner, String title, String text) {
        synchronized (state) {
            NotificationVO notification = new NotificationVO(new Date(), text, title);
            user(owner).notifications.add(notification);
            return notification;
        }
    }

    public TaskDTO addTask(String owner, String name, boolean enabled) {
        synchronized (state) {
            TaskDTO task = new TaskDTO(name, null, state.nextId(), enabled);
            user(owner).tasks.add(task);
            return task;
        }
    }

    /** A cloud video; its thumbnail is served by this server, its media URL points here too. */
    public CloudFileVO addCloudFile(String owner, String name, int width, int height) {
        synchronized (state) {
            CloudFileVO file = new CloudFileVO();
            file.setId(state.nextId());
            file.setName(name);
            file.setThumbnailUrl(getUrl() + "/api/resource/cloud/" + file.getId() + ".jpg");
            file.setFileUrl(getUrl() + "/api/resource/cloud/" + file.getId() + ".mp4");
            VideoDetailsVO details = new VideoDetailsVO();
            details.setWidth(width);
            details.setHeight(height);
            file.setVideoDetails(details);
            user(owner).cloudFiles.add(file);
            return file;
        }
    }

    public DeviceLockCodeDTO addLockCode(long deviceId, String code, Date from, Date to, boolean repeating) {
        synchronized (state) {
            DeviceLockCodeDTO dto = new DeviceLockCodeDTO(code, new Date(), repeating, from, to);
            state.device(deviceId).codes.add(dto);
            return dto;
        }
    }

    public DeviceLockOpenLogEntryDTO addLockOpenLogEntry(long deviceId, String source, Date time) {
        synchronized (state) {
            DeviceLockOpenLogEntryDTO entry = new DeviceLockOpenLogEntryDTO();
            entry.setSource(source);
            entry.setTime(time);
            state.device(deviceId).openLog.add(entry);
            return entry;
        }
    }

    /** The next call of this method (e.g. "getUserData") is answered with the error code. */
    public void failNext(String method, String errorCode) {
        synchronized (state) {
            failNext.put(method, errorCode);
        }
    }

    /**
     * Requests whose clientVersion (the part after the last '_', e.g. 1.6.10) is older get
     * OUTDATED_CLIENT_VERSION; null accepts every version.
     */
    public void setMinimumClientVersion(String version) {
        synchronized (state) {
            minimumClientVersion = version;
        }
    }

    /** Every REST call so far, oldest first. */
    public List<Call> calls() {
        synchronized (state) {
            return new ArrayList<>(calls);
        }
    }

    public List<Call> calls(String method) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls()) {
            if (call.method.equals(method)) {
                result.add(call);
            }
        }
        return result;
    }

    /** The last request the app sent to this method, or null. */
    @SuppressWarnings("unchecked")
    public <T extends BaseRequestVO> T lastRequest(String method) {
        List<Call> list = calls(method);
        return list.isEmpty() ? null : (T) list.get(list.size() - 1).request;
    }

    // ---------------------------------------------------------------- HTTP

    private <T extends BaseRequestVO> void on(String service, String method, Class<T> type, Operation<T> operation) {
        endpoints.put(service + "/" + method, new Endpoint(type, false, operation));
    }

    private <T extends BaseRequestVO> void anonymous(String service, String method, Class<T> type, Operation<T> operation) {
        endpoints.put(service + "/" + method, new Endpoint(type, true, operation));
    }

    private class RestHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String[] parts = exchange.getRequestURI().getPath().substring("/api/rest/".length()).split("/");
                Endpoint endpoint = parts.length == 2 ? endpoints.get(parts[0] + "/" + parts[1]) : null;
                if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                BaseRequestVO request = mapper.readValue(readAll(exchange.getRequestBody()), endpoint.type);
                BaseResponseVO response;
                synchronized (state) {
                    response = answer(parts[1], endpoint, request);
                    calls.add(new Call(parts[0], parts[1], request, response));
                    byte[] body = mapper.writeValueAsBytes(response);
                    send(exchange, 200, "application/json;charset=UTF-8", body);
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private BaseResponseVO answer(String method, Endpoint endpoint, BaseRequestVO request) throws IOException {
        try {
            if (minimumClientVersion != null && older(request.getClientVersion(), minimumClientVersion)) {
                throw new Failure("OUTDATED_CLIENT_VERSION");
            }
            ServerState.User user = state.userByToken(request.getAccessToken());
            if (!endpoint.anonymous && user == null) {
                throw new Failure("INVALID_ACCESS_TOKEN");
            }
            String injected = failNext.remove(method);
            if (injected != null) {
                throw new Failure(injected);
            }
            return endpoint.operation.call(request, user);
        } catch (Failure failure) {
            BaseResponseVO response = new BaseResponseVO();
            response.setErrorCode(failure.errorCode);
            return response;
        }
    }

    private static boolean older(String clientVersion, String minimum) {
        if (clientVersion == null) {
            return true;
        }
        String[] have = clientVersion.substring(clientVersion.lastIndexOf('_') + 1).split("\\.");
        String[] need = minimum.substring(minimum.lastIndexOf('_') + 1).split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? parse(have[i]) : 0;
            int b = i < need.length ? parse(need[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** GET /api/resource/device/timelapse/{id}.gif, /device/snapshot/{id}.jpg, /cloud/{id}.jpg. */
    private class ResourceHandler implements HttpHandler {
        private final Pattern timelapse = Pattern.compile("/api/resource/device/timelapse/(\\d+)\\.gif");
        private final Pattern cloud = Pattern.compile("/api/resource/cloud/(\\d+)\\.jpg");

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                Matcher m = timelapse.matcher(path);
                if (m.matches()) {
                    String auth = exchange.getRequestHeaders().getFirst("Authorization");
                    byte[] gif = null;
                    boolean known;
                    synchronized (state) {
                        ServerState.User user = auth != null && auth.startsWith("Bearer ")
                                ? state.userByToken(auth.substring("Bearer ".length())) : null;
                        ServerState.Device device = state.device(Long.valueOf(m.group(1)));
                        known = user != null;
                        if (known && state.visible(device, user)) {
                            gif = Images.picture(device.getId(), device.vo.getName(), "gif");
                        }
                    }
                    if (!known) {
                        send(exchange, 401, "text/plain", new byte[0]);
                    } else if (gif == null) {
                        send(exchange, 404, "text/plain", new byte[0]);
                    } else {
                        send(exchange, 200, "image/gif", gif);
                    }
                    return;
                }
                m = cloud.matcher(path);
                if (m.matches()) {
                    CloudFileVO file = null;
                    synchronized (state) {
                        for (ServerState.User user : state.users.values()) {
                            for (CloudFileVO candidate : user.cloudFiles) {
                                if (candidate.getId().equals(Long.valueOf(m.group(1)))) {
                                    file = candidate;
                                }
                            }
                        }
                    }
                    if (file == null) {
                        send(exchange, 404, "text/plain", new byte[0]);
                    } else {
                        send(exchange, 200, "image/jpeg", Images.picture(file.getId(), file.getName(), "jpg"));
                    }
                    return;
                }
                send(exchange, 404, "text/plain", new byte[0]);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", new byte[0]);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    // ---------------------------------------------------------------- helpers for the endpoints

    private ServerState.Device visibleDevice(Long id, ServerState.User user) {
        ServerState.Device device = state.device(id);
        if (!state.visible(device, user)) {
            throw new Failure("DEVICE_NOT_FOUND");
        }
        return device;
    }

    private static boolean strong(String password) {
        return password != null && password.length() >= 8
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    private RoomDTO room(ServerState.User user, Long id) {
        for (RoomDTO room : user.rooms) {
            if (room.getId().equals(id)) {
                return room;
            }
        }
        throw new Failure("ROOM_NOT_FOUND");
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    // ---------------------------------------------------------------- authenticationRestService

    private void authentication() {
        String s = "authenticationRestService";
        anonymous(s, "login", LoginRequestVO.class, (request, ignored) -> {
            ServerState.User user = state.userByLogin(request.getLoginname());
            if (user != null && user.throttledUntil > System.currentTimeMillis()) {
                throw new Failure("FAILED_LOGIN_THROTTLE");
            }
            if (user == null || !user.password.equals(request.getPassword())) {
                if (user != null && ++user.failedLogins >= LOGIN_ATTEMPTS) {
                    user.failedLogins = 0;
                    user.throttledUntil = System.currentTimeMillis() + 60000;
                }
                throw new Failure("INVALID_CREDENTIALS");
            }
            user.failedLogins = 0;
            LoginResponseVO response = new LoginResponseVO();
            response.setAccessToken(state.issueToken(user));
            response.setUserId(user.id);
            response.setFeatures(new ArrayList<>(user.features));
            return response;
        });
        anonymous(s, "register", RegisterRequestVO.class, (request, ignored) -> {
            if (request.getEmail() == null || !EMAIL.matcher(request.getEmail()).matches()) {
                throw new Failure("INVALID_EMAIL");
            }
            if (!strong(request.getPassword())) {
                throw new Failure("PASSWORD_ISNT_STRONG_ENOUGH");
            }
            if (state.userByLogin(request.getEmail()) != null) {
                throw new Failure("EMAIL_IS_ALREADY_USED");
            }
            state.addUser(request.getEmail(), request.getPassword());
            return new RegisterResponseVO();
        });
        anonymous(s, "passwordReset", PasswordResetRequestVO.class, (request, ignored) -> {
            ServerState.User user = state.userByLogin(request.getEmail());
            if (user == null) {
                throw new Failure("EMAIL_NOT_FOUND");
            }
            if (user.passwordResetRequested != null
                    && System.currentTimeMillis() - user.passwordResetRequested.getTime() < 600000) {
                throw new Failure("PROCESS_IN_PROGRESS");
            }
            user.passwordResetRequested = new Date();
            return new PasswordResetResponseVO();
        });
        on(s, "changePassword", ChangePasswordRequestVO.class, (request, user) -> {
            if (!user.password.equals(request.getCurrentPassword())) {
                throw new Failure("CURRENT_PASSWORD_DOESNT_MATCH");
            }
            if (!strong(request.getNewPassword())) {
                throw new Failure("PASSWORD_ISNT_STRONG_ENOUGH");
            }
            user.password = request.getNewPassword();
            return new ChangePasswordResponseVO();
        });
        on(s, "checkUsername", CheckUsernameRequestVO.class, (request, user) -> {
            CheckUsernameResponseVO response = new CheckUsernameResponseVO();
            response.setExists(state.userByLogin(request.getUsername()) != null);
            return response;
        });
        on(s, "bindToken", BindTokenRequestVO.class, (request, user) -> {
            if (!user.pushTokens.contains(request.getToken())) {
                user.pushTokens.add(request.getToken());
            }
            return new BindTokenResponseVO();
        });
        on(s, "logout", LogoutRequestVO.class, (request, user) -> {
            user.tokens.remove(request.getAccessToken());
            return new LogoutResponseVO();
        });
    }

    // ---------------------------------------------------------------- userDataRestService

    private void userData() {
        on("userDataRestService", "getUserData", GetUserDataRequestVO.class, (request, user) -> {
            List<ServerState.Device> devices = state.devicesOf(user);
            List<UserDeviceDTO> userDevices = new ArrayList<>();
            for (ServerState.Device device : devices) {
                List<DeviceStreamVO> streams = device.vo.getStreams();
                for (int i = 0; i < streams.size(); i++) {
                    streams.get(i).setUrl(state.streamUrl(device.getId(), i));
                }
                boolean own = device.owner == user;
                userDevices.add(new UserDeviceDTO(own ? device.shares : new ArrayList<String>(), true,
                        device.parentDeviceId, own, device.vo));
            }
            List<DashboardElementDTO> dashboard = new ArrayList<>();
            for (Long deviceId : user.dashboard) {
                dashboard.add(new DashboardElementDTO(dashboard.size(), deviceId, deviceId));
            }
            return new GetUserDataResponseVO(user.liveGrids, user.rooms, userDevices, dashboard, user.tasks);
        });
    }

    // ---------------------------------------------------------------- notificationRestService

    private void notifications() {
        String s = "notificationRestService";
        on(s, "getNotifications", GetNotificationsRequestVO.class, (request, user) ->
                new GetNotificationsResponseVO(user.notificationsEnabled, user.notifications));
        on(s, "clearNotifications", ClearNotificationsRequestVO.class, (request, user) -> {
            user.notifications.clear();
            return new ClearNotificationsResponseVO();
        });
        on(s, "setNotifications", SetNotificationsRequestVO.class, (request, user) -> {
            user.notificationsEnabled = !Boolean.FALSE.equals(request.getEnabled());
            return new SetNotificationsResponseVO();
        });
    }

    // ---------------------------------------------------------------- taskRestService

    private TaskDTO task(ServerState.User user, Long id) {
        for (TaskDTO task : user.tasks) {
            if (task.getId().equals(id)) {
                return task;
            }
        }
        throw new Failure("TASK_NOT_FOUND");
    }

    private void tasks() {
        String s = "taskRestService";
        on(s, "getTasks", GetTasksRequestVO.class, (request, user) -> {
            GetTasksResponseVO response = new GetTasksResponseVO();
            List<TaskVO> tasks = new ArrayList<>();
            for (TaskDTO task : user.tasks) {
                // TaskVO's name is typed Long, so the task's text name cannot travel here.
                tasks.add(new TaskVO(null, task.getLastStartTime(), task.getId()));
            }
            response.setTasks(tasks);
            return response;
        });
        on(s, "setTaskEnabled", SetTaskEnabledRequestVO.class, (request, user) -> {
            task(user, request.getTaskId()).setEnabled(Boolean.TRUE.equals(request.getEnabled()));
            return new SetTaskEnabledResponseVO();
        });
        on(s, "startTask", StartTaskRequestVO.class, (request, user) -> {
            task(user, request.getTaskId()).setLastStartTime(new Date());
            user.startedTasks.add(request.getTaskId());
            return new StartTaskResponseVO();
        });
    }

    // ---------------------------------------------------------------- dashboard and live grids

    private void dashboard() {
        String s = "dashboardRestService";
        on(s, "getAvailableDevicesForDashboard", GetAvailableDevicesForDashboardRequestVO.class, (request, user) -> {
            List<DeviceVO> available = new ArrayList<>();
            for (ServerState.Device device : state.devicesOf(user)) {
                if (!user.dashboard.contains(device.getId())) {
                    available.add(device.vo);
                }
            }
            GetAvailableDevicesForDashboardResponseVO response = new GetAvailableDevicesForDashboardResponseVO();
            response.setDevices(available);
            return response;
        });
        on(s, "addDashboardElement", AddDashboardElementRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            if (!user.dashboard.contains(device.getId())) {
                user.dashboard.add(device.getId());
            }
            return new AddDashboardElementResponseVO();
        });
        // The ids are dashboard element ids, which equal their device ids here; left-out ones go.
        on(s, "saveDashboardOrder", SaveDashboardOrderRequestVO.class, (request, user) -> {
            List<Long> order = new ArrayList<>();
            for (Long id : orEmpty(request.getDeviceIds())) {
                if (state.visible(state.device(id), user) && !order.contains(id)) {
                    order.add(id);
                }
            }
            user.dashboard.clear();
            user.dashboard.addAll(order);
            return new SaveDashboardOrderResponseVO();
        });
        String g = "liveGridRestService";
        on(g, "saveLiveGrid", SaveLiveGridRequestVO.class, (request, user) -> {
            LiveGridDTO grid = request.getLiveGrid();
            if (grid == null) {
                throw new Failure("LIVE_GRID_MISSING");
            }
            if (grid.getElements() == null) {
                grid.setElements(new ArrayList<DashboardElementDTO>());
            }
            for (DashboardElementDTO element : grid.getElements()) {
                if (element.getDeviceId() != null) {
                    visibleDevice(element.getDeviceId(), user);
                }
                if (element.getId() == null) {
                    element.setId(state.nextId());
                }
            }
            if (grid.getId() == null) {
                grid.setId(state.nextId());
                user.liveGrids.add(grid);
            } else {
                int index = -1;
                for (int i = 0; i < user.liveGrids.size(); i++) {
                    if (user.liveGrids.get(i).getId().equals(grid.getId())) {
                        index = i;
                    }
                }
                if (index < 0) {
                    throw new Failure("LIVE_GRID_NOT_FOUND");
                }
                user.liveGrids.set(index, grid);
            }
            return new SaveLiveGridResponseVO();
        });
        on(g, "deleteLiveGrid", DeleteLiveGridRequestVO.class, (request, user) -> {
            for (Iterator<LiveGridDTO> it = user.liveGrids.iterator(); it.hasNext(); ) {
                if (it.next().getId().equals(request.getLiveGridId())) {
                    it.remove();
                    return new DeleteLiveGridResponseVO();
                }
            }
            throw new Failure("LIVE_GRID_NOT_FOUND");
        });
    }

    // ---------------------------------------------------------------- roomRestService

    private void rooms() {
        String s = "roomRestService";
        on(s, "newRoom", NewRoomRequestVO.class, (request, user) -> {
            RoomDTO room = new RoomDTO();
            room.setId(state.nextId());
            room.setName(request.getName());
            room.setImageCode(request.getImageCode());
            room.setDeviceIds(new ArrayList<Long>());
            user.rooms.add(room);
            return new NewRoomResponseVO();
        });
        on(s, "editRoom", EditRoomRequestVO.class, (request, user) -> {
            RoomDTO room = room(user, request.getId());
            if (request.getName() != null) {
                room.setName(request.getName());
            }
            if (request.getImageCode() != null) {
                room.setImageCode(request.getImageCode());
            }
            if (request.getDeviceIds() != null) {
                List<Long> ids = new ArrayList<>();
                for (Long id : request.getDeviceIds()) {
                    visibleDevice(id, user);
                    ids.add(id);
                }
                // a device sits in one room at a time
                for (RoomDTO other : user.rooms) {
                    if (other != room) {
                        other.getDeviceIds().removeAll(ids);
                    }
                }
                room.setDeviceIds(ids);
            }
            return new EditRoomResponseVO();
        });
        on(s, "deleteRoom", DeleteRoomRequestVO.class, (request, user) -> {
            user.rooms.remove(room(user, request.getId()));
            return new DeleteRoomResponseVO();
        });
        on(s, "editDeviceInRoom", EditDeviceInRoomRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            RoomDTO target = request.getRoomId() == null ? null : room(user, request.getRoomId());
            if (request.getName() != null && !request.getName().isEmpty()) {
                device.vo.setName(request.getName());
            }
            for (RoomDTO room : user.rooms) {
                room.getDeviceIds().remove(device.getId());
            }
            if (target != null) {
                target.getDeviceIds().add(device.getId());
            }
            return new EditDeviceInRoomResponseVO();
        });
    }

    // ---------------------------------------------------------------- cloudRestService

    private void cloud() {
        String s = "cloudRestService";
        on(s, "searchFile", SearchFileRequestVO.class, (request, user) -> {
            SearchFileResponseVO response = new SearchFileResponseVO();
            response.setFiles(user.cloudFiles);
            return response;
        });
        on(s, "deleteFile", DeleteFileRequestVO.class, (request, user) -> {
            for (Iterator<CloudFileVO> it = user.cloudFiles.iterator(); it.hasNext(); ) {
                if (it.next().getId().equals(request.getId())) {
                    it.remove();
                    return new DeleteFileResponseVO();
                }
            }
            throw new Failure("FILE_NOT_FOUND");
        });
    }

    // ---------------------------------------------------------------- deviceRestService

    private void devices() {
        String s = "deviceRestService";
        on(s, "checkDeviceForBinding", CheckDeviceForBindingRequestVO.class, (request, user) -> {
            ServerState.Device device = state.deviceBySerial(request.getSerialNumber());
            CheckDeviceForBindingResponseVO response = new CheckDeviceForBindingResponseVO();
            response.setSerialNumber(request.getSerialNumber());
            if (device == null) {
                response.setStatus(CheckedDeviceStatus.INVALID_QR_CODE);
                return response;
            }
            response.setModel(device.vo.getModel());
            response.setConfigurable(device.configurable);
            response.setKey(device.key);
            if (device.owner == user) {
                response.setStatus(CheckedDeviceStatus.ALREADY_ADDED);
            } else if (device.owner != null) {
                response.setStatus(CheckedDeviceStatus.ALREADY_ADDED_TO_ANOTHER_ACCOUNT);
            } else if (device.vo.getStatus() == NetworkConnectionStatus.ONLINE) {
                response.setStatus(CheckedDeviceStatus.ONLINE);
            } else if (device.vo.getStatus() == NetworkConnectionStatus.UNKNOWN) {
                response.setStatus(CheckedDeviceStatus.UNKNOWN);
            } else {
                response.setStatus(CheckedDeviceStatus.OFFLINE);
            }
            return response;
        });
        on(s, "bindDevice", BindDeviceRequestVO.class, (request, user) -> {
            ServerState.Device device = state.deviceBySerial(request.getSerialNumber());
            if (device == null) {
                throw new Failure("INVALID_QR_CODE");
            } else if (device.owner == user) {
                throw new Failure("ALREADY_ADDED");
            } else if (device.owner != null) {
                throw new Failure("ALREADY_ADDED_TO_ANOTHER_ACCOUNT");
            }
            device.owner = user;
            if (request.getName() != null && !request.getName().isEmpty()) {
                device.vo.setName(request.getName());
            }
            return new BindDeviceResponseVO();
        });
        on(s, "deviceManager", DeviceManagerRequestVO.class, (request, user) -> new DeviceManagerResponseVO());
        on(s, "getDevices", GetDevicesRequestVO.class, (request, user) -> new GetDevicesResponseVO());
        on(s, "editDevice", EditDeviceRequestVO.class, (request, user) -> {
            visibleDevice(request.getDeviceId(), user).vo.setName(request.getName());
            return new EditDeviceResponseVO();
        });
        on(s, "saveManagedDevice", SaveManagedDeviceRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            if (request.getShares() != null && device.owner != user) {
                throw new Failure("NOT_OWNER");
            }
            if (request.getShares() != null) {
                for (String share : request.getShares()) {
                    if (state.userByLogin(share) == null) {
                        throw new Failure("USER_NOT_FOUND");
                    }
                }
                device.shares.clear();
                device.shares.addAll(request.getShares());
            }
            if (request.getName() != null) {
                device.vo.setName(request.getName());
            }
            return new SaveManagedDeviceResponseVO();
        });
        on(s, "unbindDevice", UnbindDeviceRequestVO.class, (request, user) -> {
            state.removeDevice(visibleDevice(request.getDeviceId(), user), user);
            return new UnbindDeviceResponseVO();
        });
        on(s, "setAttribute", SetAttributeRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            if (device.vo.getStatus() == NetworkConnectionStatus.OFFLINE) {
                throw new Failure("DEVICE_OFFLINE");
            }
            // The screens send short codes (POWER); the device keeps them under <MODEL>_<CODE>.
            String prefix = device.vo.getModel() + "_";
            for (com.welreto.server.api.mobile.device.shared.DeviceAttributeVO attribute : orEmpty(request.getAttributes())) {
                String code = attribute.getCode().startsWith(prefix) ? attribute.getCode() : prefix + attribute.getCode();
                state.setAttribute(device, code, attribute.getValue());
            }
            return new SetAttributeResponseVO();
        });
        on(s, "getDeviceAttributesHistory", GetDeviceAttributesHistoryRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            List<DeviceAttributeWithHistoryVO> attributes = new ArrayList<>();
            for (Map.Entry<String, List<com.welreto.server.api.mobile.device.shared.DeviceAttributeHistoryEntryVO>> entry : device.history.entrySet()) {
                attributes.add(new DeviceAttributeWithHistoryVO(entry.getValue(), entry.getKey()));
            }
            return new GetDeviceAttributesHistoryResponseVO(attributes);
        });
        on(s, "getAvailableCloningTargets", GetAvailableCloningTargetsRequestVO.class, (request, user) -> {
            ServerState.Device slave = visibleDevice(request.getDeviceId(), user);
            List<Integer> slavePorts = ports(slave);
            List<CloningTargetVO> targets = new ArrayList<>();
            for (ServerState.Device master : state.devicesOf(user)) {
                if (master == slave || !master.vo.getModel().equals(slave.vo.getModel())) {
                    continue;
                }
                for (Integer slavePort : slavePorts) {
                    if (orEmpty(master.vo.getPorts()).isEmpty()) {
                        targets.add(new CloningTargetVO(null, master.vo.getName(), null, slavePort, master.getId()));
                    }
                    for (DevicePortInfoVO port : orEmpty(master.vo.getPorts())) {
                        targets.add(new CloningTargetVO(port.getPort(), master.vo.getName(), port.getName(), slavePort, master.getId()));
                    }
                }
            }
            return new GetAvailableCloningTargetsResponseVO(targets);
        });
        // A target without a master removes the cloning of its slave port.
        on(s, "setCloningTarget", SetCloningTargetRequestVO.class, (request, user) -> {
            ServerState.Device slave = visibleDevice(request.getDeviceId(), user);
            for (CloningTargetVO target : orEmpty(request.getCloningTargets())) {
                for (Iterator<CloningTargetVO> it = slave.vo.getDeviceClonings().iterator(); it.hasNext(); ) {
                    CloningTargetVO existing = it.next();
                    if (existing.getSlaveDevicePort() == null ? target.getSlaveDevicePort() == null
                            : existing.getSlaveDevicePort().equals(target.getSlaveDevicePort())) {
                        it.remove();
                    }
                }
                if (target.getMasterDeviceId() != null) {
                    visibleDevice(target.getMasterDeviceId(), user);
                    slave.vo.getDeviceClonings().add(target);
                }
            }
            return new SetCloningTargetResponseVO(slave.vo.getDeviceClonings());
        });
        on(s, "getSnapshot", GetSnapshotRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getId(), user);
            GetSnapshotResponseVO response = new GetSnapshotResponseVO();
            response.setData(Images.picture(device.getId(), device.vo.getName(), "jpg"));
            return response;
        });
        on(s, "getStream", GetStreamRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            if (device.vo.getStatus() == NetworkConnectionStatus.OFFLINE) {
                throw new Failure("DEVICE_OFFLINE");
            }
            GetStreamResponseVO response = new GetStreamResponseVO();
            response.setStreamUrl(state.streamUrl(device.getId(), request.getStreamId()));
            return response;
        });
        on(s, "ptz", PtzRequestVO.class, (request, user) -> {
            visibleDevice(request.getId(), user).ptz.add(request);
            return new PtzResponseVO();
        });
        on(s, "setMotionDetection", SetMotionDetectionRequestVO.class, (request, user) -> {
            visibleDevice(request.getId(), user).vo.setMotionConfig(request.getConfig());
            return new SetMotionDetectionResponseVO();
        });
        on(s, "startRecording", StartRecordingRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getId(), user);
            if (device.recordingSince == null) {
                device.recordingSince = new Date();
            }
            return new StartRecordingResponseVO();
        });
        // Stopping turns the recording into an interval that playback lists.
        on(s, "stopRecording", StopRecordingRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getId(), user);
            if (device.recordingSince != null) {
                device.interval(device.recordingSince, new Date());
                device.recordingSince = null;
            }
            return new StopRecordingResponseVO();
        });
        on(s, "recordSnapshot", RecordSnapshotRequestVO.class, (request, user) -> new RecordSnapshotResponseVO());
        on(s, "restartDevice", RestartDeviceRequestVO.class, (request, user) -> new RestartDeviceResponseVO());
    }

    /** The device's port numbers, or a single null for a device without ports. */
    private static List<Integer> ports(ServerState.Device device) {
        List<Integer> ports = new ArrayList<>();
        for (DevicePortInfoVO port : orEmpty(device.vo.getPorts())) {
            ports.add(port.getPort());
        }
        if (ports.isEmpty()) {
            ports.add(null);
        }
        return ports;
    }

    // ---------------------------------------------------------------- deviceLockRestService

    private void locks() {
        String s = "deviceLockRestService";
        on(s, "getCodes", GetCodesRequestVO.class, (request, user) ->
                new GetCodesResponseVO(visibleDevice(request.getDeviceId(), user).codes));
        on(s, "newCode", NewCodeRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            DeviceLockCodeDTO code = request.getCode() == null ? new DeviceLockCodeDTO() : request.getCode();
            String digits;
            do {
                digits = String.format("%010d", random.nextLong(10000000000L));
            } while (codeExists(device, digits));
            code.setCode(digits);
            code.setCreateTime(new Date());
            device.codes.add(code);
            return new NewCodeResponseVO(code);
        });
        on(s, "getDeviceLockOpenLog", GetDeviceLockOpenLogRequestVO.class, (request, user) -> {
            List<DeviceLockOpenLogEntryDTO> entries = new ArrayList<>(visibleDevice(request.getDeviceId(), user).openLog);
            Collections.sort(entries, (a, b) -> b.getTime().compareTo(a.getTime()));
            return new GetDeviceLockOpenLogResponseVO(entries);
        });
        on(s, "clearDeviceLockOpenLog", ClearDeviceLockOpenLogRequestVO.class, (request, user) -> {
            visibleDevice(request.getDeviceId(), user).openLog.clear();
            return new ClearDeviceLockOpenLogResponseVO();
        });
        on(s, "openLock", OpenLockRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            DeviceLockOpenLogEntryDTO entry = new DeviceLockOpenLogEntryDTO();
            entry.setSource("BT_UNLOCK");
            entry.setTime(new Date());
            device.openLog.add(entry);
            OpenLockResponseVO response = new OpenLockResponseVO();
            response.setData(LockFrames.openFrame(request.getRandomFactor() == null ? 0 : request.getRandomFactor()));
            return response;
        });
        on(s, "syncTime", SyncTimeRequestVO.class, (request, user) -> {
            visibleDevice(request.getDeviceId(), user);
            SyncTimeResponseVO response = new SyncTimeResponseVO();
            response.setData(LockFrames.syncTimeFrame(request.getRandomFactor() == null ? 0 : request.getRandomFactor(),
                    System.currentTimeMillis(), request.getTimezoneOffset() == null ? 0 : request.getTimezoneOffset()));
            return response;
        });
    }

    private static boolean codeExists(ServerState.Device device, String digits) {
        for (DeviceLockCodeDTO code : device.codes) {
            if (digits.equals(code.getCode())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- devicePlaybackRestService

    private ServerState.PlaybackSession playbackSession(int identifier, Long deviceId, ServerState.User user) {
        visibleDevice(deviceId, user);
        ServerState.PlaybackSession session = state.playbacks.get(identifier);
        if (session == null || !deviceId.equals(session.deviceId)) {
            throw new Failure("PLAYBACK_NOT_FOUND");
        }
        return session;
    }

    private void playback() {
        String s = "devicePlaybackRestService";
        on(s, "getPlayback", GetPlaybackRequestVO.class, (request, user) -> {
            ServerState.Device device = visibleDevice(request.getDeviceId(), user);
            Date start = device.intervals.isEmpty() ? new Date() : device.intervals.get(0).getStart();
            ServerState.PlaybackSession session = new ServerState.PlaybackSession(nextPlayback++, device.getId(), start);
            state.playbacks.put(session.identifier, session);
            GetPlaybackResponseVO response = new GetPlaybackResponseVO();
            response.setIdentifier(session.identifier);
            response.setStreamUrl("tcp://" + state.relayAddress() + "/playback/" + session.identifier);
            return response;
        });
        on(s, "playbackGetIntervals", PlaybackGetIntervalsRequestVO.class, (request, user) -> {
            PlaybackGetIntervalsResponseVO response = new PlaybackGetIntervalsResponseVO();
            response.setIntervals(new ArrayList<RecordedIntervalVO>(visibleDevice(request.getDeviceId(), user).intervals));
            return response;
        });
        on(s, "playbackSeek", PlaybackSeekRequestVO.class, (request, user) -> {
            playbackSession(request.getIdentifier(), request.getDeviceId(), user).time = request.getTime();
            return new PlaybackSeekResponseVO();
        });
        on(s, "playbackSpeedControl", PlaybackSpeedControlRequestVO.class, (request, user) -> {
            playbackSession(request.getIdentifier(), request.getDeviceId(), user).speed = request.getSpeed();
            return new PlaybackSpeedControlResponseVO();
        });
    }
}
