/*
 * Fixed lookup from each listed DeviceStreamCodec to a video MIME type string, filled in the
 * constructor; a codec with no entry yields null from get.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.shared.DeviceStreamCodec;

import java.util.HashMap;

final class CodecMimeTypeMap extends HashMap<DeviceStreamCodec, String> {

    CodecMimeTypeMap() {
        super();
        put(DeviceStreamCodec.H264, "video/avc");
        put(DeviceStreamCodec.MPEG4, "video/avc");
        put(DeviceStreamCodec.H265, "video/hevc");
    }

}
