package com.welreto.smarthome;

class DashboardEditFinisher implements Runnable {

    final DashboardEditActivity_ activity;

    DashboardEditFinisher(DashboardEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The static helper lets this runnable reach the activity's saved logic.
        DashboardEditActivity_.callSuperOnDashboardSaved(this.activity);
    }
}
