/*
 * Makes a room icon adapter and gives it the context passed to create, which createItemView then
 * uses to build rows. The private constructor leaves create as the only way in.
 */
package com.welreto.smarthome.roomicons;

import android.content.Context;

public final class RoomIconAdapterBuilder extends RoomIconAdapter {
  private Context rootContext;

  private RoomIconAdapterBuilder(Context context) {
    rootContext = context;
    injectContext();
  }

  public static RoomIconAdapterBuilder create(Context context) {
    return new RoomIconAdapterBuilder(context);
  }

  private void injectContext() {
    context = rootContext;
  }
}
