/*
 * Builds a RoomsAdapter through create. It fills the inherited roomStore with the
 * UserDataRepository instance for the context and copies context5 into the inherited context
 * field, which createItemView uses to build rows.
 */
package com.welreto.smarthome.rooms;

import android.content.Context;

import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DefaultRoomsAdapter
        extends RoomsAdapter {
    private Context context5;

    private DefaultRoomsAdapter(final Context context) {
        this.context5 = context;
        init();
    }

    public static DefaultRoomsAdapter create(final Context context) {
        return new DefaultRoomsAdapter(context);
    }

    private void init() {
        roomStore = UserDataRepository.getInstance(context5);
        context = context5;
    }
}
