/*
 * Part of the stand-in for the LinkWil EasyCam SDK (com.linkwil.easycamsdk, a vendor AAR not in any
 * registry): one P5 camera or doorbell, known by its uid (the serial number). It keeps what a real
 * one keeps: its device info (volumes, LED, tamper alarm, time zone), its motion (PIR) settings, the
 * mirror and flip state of its picture, and the recordings on its SD card. It answers the JSON
 * commands the app sends ({"cmdId":N,...}) from that state; every live view it streams is recorded
 * to the card, named by the camera's local time (UTC plus its time-zone offset). It also keeps the
 * Wi-Fi network it has been given (online from then on), its login password and its Wi-Fi signal.
 */
package com.linkwil.easycamsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class StandInCamera {

    /** The command is not one the camera knows, or its values are wrong. */
    static final int ERROR_BAD_COMMAND = -2;

    static final class Recording {
        final String name;
        final long startedAt;
        final long durationMs;
        final int year;
        final int month;
        final int day;

        Recording(String name, long startedAt, long durationMs, int year, int month, int day) {
            this.name = name;
            this.startedAt = startedAt;
            this.durationMs = durationMs;
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /** The result of a command: an error code (0 = done) and the reply JSON. */
    static final class Reply {
        final int error;
        final String json;
        /** Set when the command starts playing this recording. */
        final Recording playback;

        Reply(int error, String json, Recording playback) {
            this.error = error;
            this.json = json;
            this.playback = playback;
        }
    }

    final String uid;
    /** When the camera came up; it renews its cloud login every 10 s from then on. */
    final long poweredOnAt = System.currentTimeMillis();
    /** The Wi-Fi network it has been given (null: none, so it is offline) and the password it takes at login. */
    volatile String network;
    volatile String password;
    /** Wi-Fi signal in percent, as the camera reports it in the stream status. */
    volatile int wifiPercentage;

    // device info (cmdId 512 / 513)
    private int talkVol = 80;
    private int micVolume = 80;
    private int ringVolume = 80;
    private int audioSwitchRing = 1;
    private int ledSwitch = 1;
    private int removeAlarm = 0;
    private int timeZone;
    private int timeDst;

    // motion detection (cmdId 517 / 518)
    private int pirEnable = 1;
    private int pirSensitivity = 1;
    private int pirWeekBitmap = 0x7F;
    private int pirArea = 7;
    private final int[] pirDetectTime = {0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF};
    private int pirRecordDuration = 10;
    private int pirLoiteringTime = 3;
    private int pirSettingVersion = 1;

    // picture (cmdId 515 / 516)
    private boolean mirrored = false;
    private boolean flipped = false;

    /** The session that holds the talk channel (cmdId 256 / 257), or -1. */
    private int talkSession = -1;
    private long talkBytesPlayed = 0;

    private final List<Recording> recordings = new ArrayList<>();

    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    StandInCamera(String uid) {
        this.uid = uid;
        // set up by a phone in the phone's zone
        TimeZone zone = TimeZone.getDefault();
        timeZone = zone.getRawOffset() / 1000;
        timeDst = zone.getDSTSavings() / 60000;
    }

    /**
     * Runs one command sent on the given session.
     */
    synchronized Reply command(int session, String json) {
        JSONObject request;
        int cmdId;
        try {
            request = new JSONObject(json);
            cmdId = request.getInt("cmdId");
        } catch (JSONException e) {
            return new Reply(ERROR_BAD_COMMAND, "{\"result\":-1}", null);
        }
        try {
            JSONObject reply = new JSONObject();
            reply.put("cmdId", cmdId);
            Recording playback = null;
            switch (cmdId) {
                case 256:
                    boolean free = talkSession == -1 || talkSession == session;
                    if (free) {
                        talkSession = session;
                    }
                    reply.put("openTalkResult", free ? 1 : 0);
                    break;
                case 257:
                    if (talkSession == session) {
                        talkSession = -1;
                    }
                    reply.put("result", 0);
                    break;
                case 512:
                    reply.put("talkVol", talkVol);
                    reply.put("micVolume", micVolume);
                    reply.put("ringVolume", ringVolume);
                    reply.put("audioSwitchRing", audioSwitchRing);
                    reply.put("ledSwitch", ledSwitch);
                    reply.put("removeAlarm", removeAlarm);
                    reply.put("timeZone", timeZone);
                    reply.put("timeDst", timeDst);
                    reply.put("result", 0);
                    break;
                case 513:
                    talkVol = request.optInt("talkVol", talkVol);
                    micVolume = request.optInt("micVolume", micVolume);
                    ringVolume = request.optInt("ringVolume", ringVolume);
                    audioSwitchRing = request.optInt("audioSwitchRing", audioSwitchRing);
                    ledSwitch = request.optInt("ledSwitch", ledSwitch);
                    removeAlarm = request.optInt("removeAlarm", removeAlarm);
                    timeZone = request.optInt("timeZone", timeZone);
                    timeDst = request.optInt("timeDst", timeDst);
                    reply.put("result", 0);
                    break;
                case 515:
                    mirrored = !mirrored;
                    reply.put("mirror", mirrored ? 1 : 0);
                    reply.put("result", 0);
                    break;
                case 516:
                    flipped = !flipped;
                    reply.put("flip", flipped ? 1 : 0);
                    reply.put("result", 0);
                    break;
                case 517:
                    reply.put("enable", pirEnable);
                    reply.put("sensitivity", pirSensitivity);
                    reply.put("weekBitmap", pirWeekBitmap);
                    reply.put("area", pirArea);
                    for (int i = 0; i < DAYS.length; i++) {
                        reply.put("detectTime" + DAYS[i], pirDetectTime[i]);
                    }
                    reply.put("recordDuration", pirRecordDuration);
                    reply.put("loiteringTime", pirLoiteringTime);
                    reply.put("pirSettingVersion", pirSettingVersion);
                    reply.put("result", 0);
                    break;
                case 518:
                    int sensitivity = request.optInt("sensitivity", pirSensitivity);
                    int loiteringTime = request.optInt("loiteringTime", pirLoiteringTime);
                    if (sensitivity < 0 || sensitivity > 2 || loiteringTime < 1 || loiteringTime > 10) {
                        reply.put("result", -1);
                        return new Reply(ERROR_BAD_COMMAND, reply.toString(), null);
                    }
                    pirSensitivity = sensitivity;
                    pirLoiteringTime = loiteringTime;
                    pirEnable = request.optInt("enable", pirEnable);
                    pirWeekBitmap = request.optInt("weekBitmap", pirWeekBitmap);
                    pirArea = request.optInt("area", pirArea);
                    for (int i = 0; i < DAYS.length; i++) {
                        pirDetectTime[i] = request.optInt("detectTime" + DAYS[i], pirDetectTime[i]);
                    }
                    pirRecordDuration = request.optInt("recordDuration", pirRecordDuration);
                    pirSettingVersion++;
                    reply.put("result", 0);
                    break;
                case 768:
                    long bitmap = 0;
                    for (Recording r : recordings) {
                        if (r.year == request.getInt("year") && r.month == request.getInt("month")) {
                            bitmap |= 1L << (r.day - 1);
                        }
                    }
                    reply.put("bitmap", bitmap);
                    reply.put("result", 0);
                    break;
                case 769:
                    JSONArray names = new JSONArray();
                    for (Recording r : recordings) {
                        if (r.year == request.getInt("year") && r.month == request.getInt("month")
                                && r.day == request.getInt("day")) {
                            names.put(r.name);
                        }
                    }
                    reply.put("recordList", names);
                    reply.put("getRecordListRet", 0);
                    reply.put("recordPage", 0);
                    reply.put("recordTotalNums", names.length());
                    reply.put("result", 0);
                    break;
                case 771:
                    playback = findRecording(request.getString("pbFileName"));
                    if (playback == null) {
                        reply.put("startPbRet", -1);
                        reply.put("result", -1);
                        return new Reply(ERROR_BAD_COMMAND, reply.toString(), null);
                    }
                    reply.put("startPbRet", 0);
                    reply.put("videoWidth", StandInMedia.WIDTH);
                    reply.put("videoHeight", StandInMedia.HEIGHT);
                    reply.put("totalFrame", playback.durationMs * StandInMedia.FRAME_RATE / 1000);
                    // milliseconds, as the timestamps of the playback frames
                    reply.put("totalTime", playback.durationMs);
                    reply.put("supportSessioNo", 1);
                    reply.put("result", 0);
                    break;
                default:
                    reply.put("result", -1);
                    return new Reply(ERROR_BAD_COMMAND, reply.toString(), null);
            }
            return new Reply(0, reply.toString(), playback);
        } catch (JSONException e) {
            return new Reply(ERROR_BAD_COMMAND, "{\"cmdId\":" + cmdId + ",\"result\":-1}", null);
        }
    }

    /**
     * The camera joins the network, as smart config (LinkWiFiConfigApi) or a test sets it up: it is
     * online from then on and takes only this password at login.
     */
    public void join(String network, String password) {
        this.network = network;
        this.password = password;
    }

    /** For tests: the signal of the camera's Wi-Fi where it stands. */
    public void setWifiPercentage(int wifiPercentage) {
        this.wifiPercentage = wifiPercentage;
    }

    /** For tests: whether the picture is mirrored (cmdId 515 toggles it). */
    public synchronized boolean isMirrored() {
        return mirrored;
    }

    /** For tests: whether the picture is flipped (cmdId 516 toggles it). */
    public synchronized boolean isFlipped() {
        return flipped;
    }

    /** For tests: bytes of talk audio the camera's speaker has played. */
    public synchronized long getTalkBytesPlayed() {
        return talkBytesPlayed;
    }

    /**
     * Talk audio for the speaker; only the session that opened talk is heard.
     */
    synchronized void playTalkData(int session, int length) {
        if (talkSession == session) {
            talkBytesPlayed += length;
        }
    }

    synchronized void sessionClosed(int session) {
        if (talkSession == session) {
            talkSession = -1;
        }
    }

    /**
     * A live view that ran from startedAt until now is kept on the SD card.
     */
    synchronized void record(long startedAt) {
        long duration = Math.max(1000, System.currentTimeMillis() - startedAt);
        Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        local.setTimeInMillis(startedAt + timeZone * 1000L);
        int year = local.get(Calendar.YEAR);
        int month = local.get(Calendar.MONTH) + 1;
        int day = local.get(Calendar.DAY_OF_MONTH);
        String name = String.format(Locale.US, "%d-%d-%d_%02d%02d%02d.mp4", year, month, day,
                local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
        if (findRecording(name) == null) {
            recordings.add(new Recording(name, startedAt, duration, year, month, day));
        }
    }

    private Recording findRecording(String name) {
        for (Recording r : recordings) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }
}
