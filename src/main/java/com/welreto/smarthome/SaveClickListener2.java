package com.welreto.smarthome;

import android.view.View;

class SaveClickListener2 implements View.OnClickListener {
    final DeviceDetailsActivity_ activity;
    SaveClickListener2(DeviceDetailsActivity_ activity) {
      this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
      // Goes through onSaveClick, which shows the progress view before saving.
      this.activity.onSaveClick();
    }
  }
