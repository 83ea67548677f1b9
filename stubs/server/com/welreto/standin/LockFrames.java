package com.welreto.standin;

import java.util.Locale;

/**
 * Stands in for the P4 Bluetooth lock's frame format (the vendor's lock protocol, not published).
 * The stand-in server builds the open and time frames with it (answers of /openLock and
 * /syncTime), and StandInLock reads them. Every frame is 15 bytes, sent as 30 upper-case hex
 * digits without spaces, which is what BluetoothLockActivity.hexStringToBytes reads:
 * <pre>
 * app to lock:  55 30 00 ...            status request (login), made by the app itself
 *               55 31 RR 00 ...         open, RR = the session's random factor
 *               55 32 RR T3 T2 T1 T0 .. set the clock, T = lock-local seconds, unsigned big-endian
 * lock to app:  AA 30 RR BB 00 ...      status, RR = random factor, BB = battery percent
 *               AA 31 SS ...            open answer, SS 00 = opened, 01 = refused
 *               AA 32 SS ...            clock answer, SS 00 = set, 01 = refused
 * </pre>
 */
public final class LockFrames {

    public static final int LENGTH = 15;
    public static final int APP_HEADER = 0x55;
    public static final int LOCK_HEADER = 0xAA;
    public static final int STATUS = 0x30;
    public static final int OPEN = 0x31;
    public static final int SYNC_TIME = 0x32;
    public static final int OK = 0x00;
    public static final int REFUSED = 0x01;

    private LockFrames() {
    }

    /** The open frame for the random factor the app sends (0..255). */
    public static String openFrame(int randomFactor) {
        byte[] frame = frame(APP_HEADER, OPEN);
        frame[2] = (byte) randomFactor;
        return toHex(frame);
    }

    /**
     * The clock frame: the lock keeps local time, so the seconds are UTC plus the app's offset.
     */
    public static String syncTimeFrame(int randomFactor, long utcMillis, long timezoneOffsetMillis) {
        byte[] frame = frame(APP_HEADER, SYNC_TIME);
        frame[2] = (byte) randomFactor;
        long seconds = (utcMillis + timezoneOffsetMillis) / 1000L;
        frame[3] = (byte) (seconds >>> 24);
        frame[4] = (byte) (seconds >>> 16);
        frame[5] = (byte) (seconds >>> 8);
        frame[6] = (byte) seconds;
        return toHex(frame);
    }

    /** The lock-local seconds of a clock frame. */
    public static long seconds(byte[] frame) {
        return ((frame[3] & 0xFFL) << 24) | ((frame[4] & 0xFFL) << 16) | ((frame[5] & 0xFFL) << 8) | (frame[6] & 0xFFL);
    }

    static byte[] frame(int header, int command) {
        byte[] frame = new byte[LENGTH];
        frame[0] = (byte) header;
        frame[1] = (byte) command;
        return frame;
    }

    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format(Locale.US, "%02X", b));
        }
        return builder.toString();
    }
}
