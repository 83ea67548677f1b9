package com.welreto.smarthome.roomicons;

import android.content.Context;

/**
 * Bean accessor the generated activities call. Each call builds a new adapter, since every screen
 * keeps its own icon list and selection.
 */
public final class RoomIconAdapterBuilder_ {

    private RoomIconAdapterBuilder_() {
    }

    public static RoomIconAdapterBuilder getInstance_(Context context) {
        return RoomIconAdapterBuilder.create(context);
    }
}
