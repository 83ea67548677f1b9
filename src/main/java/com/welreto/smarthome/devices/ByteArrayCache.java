/*
 * Keeps byte arrays in memory keyed by a Long, each wrapped in a ByteArrayHolder; put replaces an
 * existing entry and get returns null for an unknown key.
 */
package com.welreto.smarthome.devices;

import com.welreto.smarthome.common.ByteArrayHolder;

import java.util.HashMap;

public class ByteArrayCache {

    private HashMap<Long, ByteArrayHolder> entries = new HashMap<Long, ByteArrayHolder>() ;

    public void put(Long hash, byte[] data) {
        entries.put(hash, new ByteArrayHolder(data));
    }

    public byte[] get(Long hash) {
        ByteArrayHolder holder = entries.get(hash);
        if (holder == null) return null;
        return holder.getData();
    }

}
