/*
 * Click listener that starts room creation by calling createRoom on the new-room activity it was
 * built with.
 */
package com.welreto.smarthome;

import android.view.View;

class CreateRoomClickListener implements View.OnClickListener {
    final NewRoomActivity_ activity;
    CreateRoomClickListener(NewRoomActivity_ activity) {
      this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
      this.activity.createRoom();
    }
  }
