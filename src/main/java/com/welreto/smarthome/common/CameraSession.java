/*
 * Drives a camera through the EasyCamApi singleton and turns the SDK's asynchronous callbacks into
 * blocking calls: it logs in with the device's stored password and sends JSON commands. Each login
 * or send registers a callback under a fresh sequence number with a new PendingCall, fires the
 * request, then polls that object's completed flag every 200 ms until it is set or a deadline
 * passes. loginId caches the current session, with -1 meaning none. sendCommand reuses that
 * session or logs in when no target is given, and it may log out afterwards. setDevice must run
 * before any login, since logIn reads the device's attributes.
 */
package com.welreto.smarthome.common;

import android.util.Log;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.device.p5.dto.P5DataDTO;
import com.linkwil.easycamsdk.EasyCamApi;

import java.io.IOException;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicInteger;

import org.codehaus.jackson.map.ObjectMapper;

public class CameraSession {

    /**
     * Set by setDevice. logIn reads its serial number, model and attributes from here, so a login
     * with this still null fails.
     */
    private UserDeviceDTO device = null;
    /**
     * -1 means no session. Any other value is the session id from a successful login or one handed
     * in through setDevice.
     */
    private int loginId = -1;

    /**
     * Login sequence numbers start at a random value in 0..999 and count up; each one tags exactly
     * one login callback.
     */
    private AtomicInteger loginSeq = new AtomicInteger((int)(Math.random() * 1000.0));
    /**
     * Command sequence numbers start at a random value in 1000..10999, above any starting login
     * number. For example, Math.random() returning 0.5 gives 5000 + 1000 = 6000.
     */
    private AtomicInteger commandSeq = new AtomicInteger((int)(Math.random() * 10000.0) + 1000);

    /**
     * Shared between a waiting method and its SDK callback. The callback fills errorCode,
     * resultText or sessionId and sets the volatile completed flag last, so the polling thread
     * sees those fields once it sees the flag.
     */
    class PendingCall {
        /**
         * Start of the timeout window, taken when the object is built.
         */
        public Long startedAt = System.currentTimeMillis();
        public volatile boolean completed = false;
        public int errorCode;
        public String resultText;
        public int sessionId;
    }

    /**
     * Result of sendCommand: the reply text plus the session id the command was actually sent to.
     */
    public static class CommandResponse {
        public String body;
        public Integer deviceId;
    }

    public CameraSession() {
    }

    public boolean isLoggedIn() {
        return loginId != -1;
    }

    /**
     * Ends the cached session if there is one. An SDK error is printed and the id is still reset,
     * so the next command starts a fresh login.
     */
    public void logOut() {
        if (loginId != -1) {
            try {
                EasyCamApi.getInstance().logOut(loginId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginId = -1;
        }

    }

    /**
     * Blocks the calling thread for up to about 30 s. On success loginId takes the new session id,
     * otherwise -1. The PendingCall is returned so callers can check completed and errorCode
     * themselves.
     */
    public PendingCall logIn() {
        int seq = nextLoginId();
        PendingCall state = new PendingCall();
        // The callback is registered under seq before logIn is called with that same seq.
        EasyCamApi.getInstance().addLogInResultCallback(new LoginCallback(this, state), seq);
        // The password is the value of the attribute whose code is the model plus _PASSWORD; model
        // X1 would match X1_PASSWORD. If several attributes match the last one wins, and if none
        // match, null is passed.
        String password = null;
        for (DeviceAttributeVO attr : device.getDevice().getAttributes()) {
            if (attr.getCode().equals(device.getDevice().getModel() + "_PASSWORD")) {
                password = attr.getValue();
            }
        }
        EasyCamApi.getInstance().logIn(device.getDevice().getSerialNumber(), password, "192.168.100.1", seq, 0, 0, 7, 30);

        while (true) {
            if (state.completed) {
                break;
            }

            // 30 sec
            boolean timedOut = System.currentTimeMillis() - 30000 >= state.startedAt;
            if (timedOut) {
                break;
            }

            try {
                // An interrupt is printed and swallowed; the loop keeps waiting until the reply or
                // the deadline.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // completed is read again here, so a reply that lands just after the timeout check still
        // counts.
        this.loginId = (state.completed && state.errorCode == 0) ? state.sessionId : -1;
        return state;
    }

    /**
     * Each call takes a distinct number from the atomic counter, so concurrent senders never share
     * a callback slot.
     */
    public int nextCommandId() {
        return commandSeq.getAndIncrement();
    }

    // control command 4 device
    public String sendCode(Integer deviceId, int code) {
        // Wraps the code in a one-field JSON object, e.g. code 7 gives {"cmdId":7}. Passing false
        // keeps the session open after the reply.
        String command = "{\"cmdId\":" + code + "}";
        return sendCommand(deviceId, command, false).body;
    }

    /**
     * Same command as sendCode, but the caller chooses whether the session ends after the reply.
     */
    public String sendCodeOptionalLogout(Integer deviceId, int code, boolean logOut) {
        String command = "{\"cmdId\":" + code + "}";
        return sendCommand(deviceId, command, logOut).body;
    }

    /**
     * Returns true if a reply without an error code arrives within 10 s. Only null triggers a
     * login here, whereas sendCommand also treats -1 that way. This method never logs out.
     */
    public boolean sendCodeSucceeded(Integer deviceId, int code) {
        if (deviceId == null) {
            if (loginId == -1) {
                PendingCall logInState = logIn();
                if (logInState.completed && logInState.errorCode == 0) {
                    deviceId = logInState.sessionId;
                } else {
                    return false;
                }
            } else {
                deviceId = loginId;
            }
        }

        // CommandCallback records only the error code, so any reply text is dropped here.
        String command = "{\"cmdId\":" + code + "}";
        int seq = nextCommandId();
        PendingCall state = new PendingCall();
        EasyCamApi.getInstance().addCommandResultCallback(new CommandCallback(this, state), seq);
        EasyCamApi.getInstance().sendCommand(deviceId, command, command.length(), seq);

        while (true) {
            if (state.completed) {
                break;
            }

            // 10 sec
            boolean timedOut = System.currentTimeMillis() - 10000 >= state.startedAt;
            if (timedOut) {
                break;
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A timeout leaves completed false, so it counts as failure just like a non-zero error
        // code.
        return state.completed && state.errorCode == 0;
    }

    /**
     * Sends the string unchanged as the command and logs out after the reply.
     */
    public String sendText(Integer deviceId, String command) {
        return sendCommand(deviceId, command, true).body;
    }


    public String sendData(Integer deviceId, final P5DataDTO data) {
        return sendDataOptionalLogout(deviceId, data, true);
    }

    /**
     * Serializes data to JSON with a new Jackson ObjectMapper. If writing throws, the stack trace
     * is printed and the writer's current contents are sent anyway.
     */
    public String sendDataOptionalLogout(Integer deviceId, final P5DataDTO data, boolean logOut) {
        StringWriter writer = new StringWriter();
        try {
            new ObjectMapper().writeValue(writer, data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sendCommand(deviceId, writer.toString(), logOut).body;
    }

    /**
     * Core send path. It resolves the target session, sends the command, and waits up to 10 s for
     * CommandDataCallback to fill in the reply. It then logs out if asked, and returns null when a
     * needed login fails or no reply arrived in time.
     */
    public CommandResponse sendCommand(Integer deviceId, String command, boolean logOffAfter) {
        Log.i("SampleApp", "Sending command: " + command);
        // Both null and -1 mean no target was given. The cached session is used, or a login is
        // done first; a failed login returns null before anything is sent.
        if (deviceId == null || deviceId == -1) {
            if (loginId == -1) {
                PendingCall logInState = logIn();
                if (logInState.completed && logInState.errorCode == 0) {
                    deviceId = logInState.sessionId;
                } else {
                    return null;
                }
            } else {
                deviceId = loginId;
            }
        }

        int seq = nextCommandId();
        PendingCall state = new PendingCall();
        state.startedAt = System.currentTimeMillis();
        EasyCamApi.getInstance().addCommandResultCallback(new CommandDataCallback(this, state), seq);
        EasyCamApi.getInstance().sendCommand(deviceId, command, command.length(), seq);

        while (true) {
            if (state.completed) {
                break;
            }

            // 10 sec
            boolean timedOut = System.currentTimeMillis() - 10000 >= state.startedAt;
            if (timedOut) {
                break;
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Logout runs whether or not the reply arrived. It targets deviceId, which may be a
        // caller-supplied id rather than loginId, and loginId is cleared either way.
        if (logOffAfter) {
            Log.i("SampleApp", "Logout after command");
            EasyCamApi.getInstance().logOut(deviceId);
            this.loginId = -1;
        }

        // A timed-out command returns null even after the logout above.
        if (!state.completed) {
            return null;
        } else {
            CommandResponse response = new CommandResponse();
            response.body = state.resultText;
            response.deviceId = deviceId;
            return response;
        }
    }

    // Device handling

    public void setDevice(UserDeviceDTO device, int loginId) {
        // Lets a caller adopt an existing session; passing -1 makes the next command log in again.
        this.loginId = loginId;
        this.device = device;
    }

    public int nextLoginId() {
        return loginSeq.getAndIncrement();
    }
}
