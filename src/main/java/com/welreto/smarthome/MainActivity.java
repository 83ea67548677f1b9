package com.welreto.smarthome;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;

/**
 * This activity is the splash screen.
 * It is responsible to see if user is already logged in and redirect to appropriate screen.
 */
public class MainActivity extends AppCompatActivity {

    ClientSettings session;

    /**
     * Creating a channel with an existing id is allowed, so this can run on every start.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "General notifications";
            String description = "General notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String channelId = "general";
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Runs before super.onCreate and before the redirect, so the channel exists before
        // anything can post to it.
        createNotificationChannel();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must run before getUserId(), which decides between the home screen and the login screen.
        this.session.loadFromPreferences();

        // The language chosen on the login screen applies to every screen from the start.
        String language = getSharedPreferences(this.session.staticPrefsName, MODE_PRIVATE).getString("language", null);
        if (language != null) {
            LoginBaseActivity.applyLanguage(getApplicationContext(), language);
        }

        org.androidannotations.api.builder.ActivityIntentBuilder nextIntent;
        if (this.session.getUserId() != null) {

            // check for incoming call notification
            if ("INCOMING_CALL".equals(getIntent().getStringExtra("command"))) {

                String name = getIntent().getStringExtra("deviceName");
                // deviceId must be a decimal string; parseLong throws if it is missing or
                // malformed.
                Long id = Long.parseLong(getIntent().getStringExtra("deviceId"));

                P5CameraDeviceActivity_.IntentBuilder callIntent = P5CameraDeviceActivity_.intent(this);
                callIntent.extra("loadDeviceId", id);
                callIntent.extra("loadDeviceName", name);
                callIntent.start();

                // Returning here keeps the home intent from being started as well.
                finish();
                return;
            }

            nextIntent = HomeActivity_.intent(this);
        } else {
            nextIntent = LoginActivity_.intent(this);
        }

        // Switch the screen to next.
        nextIntent.start();

        // Close the current splash screen.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
