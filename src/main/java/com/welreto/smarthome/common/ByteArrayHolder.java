/*
 * Holds a byte array; getData returns the very reference passed to the constructor.
 */
package com.welreto.smarthome.common;

public class ByteArrayHolder {

    private byte[] data;

    public ByteArrayHolder(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
