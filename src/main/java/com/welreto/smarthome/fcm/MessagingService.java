/*
 * Handles Firebase messages and token refreshes for a logged-in user. onMessageReceived reads the
 * "command" entry and branches on it. Attribute changes update the cached device and are
 * rebroadcast locally to device rows. Motion and custom messages raise notifications on the
 * "general" channel, and custom ones are also stored and announced. Incoming calls open the call
 * screen. onNewToken binds a new token through the authentication service. The collaborator fields
 * are assigned by a subclass in onCreate and must be set before any callback arrives.
 */
package com.welreto.smarthome.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.HomeActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.CameraDeviceActivity;
import com.welreto.smarthome.device.p5.P5CallScreenActivity_;
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.notifications.NotificationItem;
import com.welreto.smarthome.notifications.NotificationStore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import android.support.v4.content.LocalBroadcastManager;

import java.util.Date;

public class MessagingService extends FirebaseMessagingService
{

    /**
     * None of these is assigned here; MyFirebaseMessagingService_ sets all five in onCreate.
     */
    NotificationManager notificationManager;
    ClientSettings preferences;
    UserDataCache deviceStore;
    NotificationStore notificationStore;

    AuthenticationRestServiceWrapper authService;

    public void registerToken(String token)
    {
        Log.i("DemoHub", "Bind FCM token on reload");
        authService.bindToken(new BindTokenRequest(this, token), new BindTokenListener(this));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // Messages for a logged-out user are dropped before any parsing.
        if ( !preferences.isLoggedIn() )
        {
            return;
        }

        Log.d("DemoHub", "fcm message: " + remoteMessage.getData());
        final String command = remoteMessage.getData().get("command");
        // Without a command there is nothing to branch on, so the message is logged and ignored.
        // An unrecognised command also passes through the switch without effect.
        if ( command == null )
        {
            Log.w("DemoHub", "FCM command cannot be null.");
            return;
        }
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        switch ( command )
        {
            case "ATTRIBUTE_CHANGED":
                // The deviceId string is parsed as a long, for example "42" becomes 42L. A missing
                // or non-numeric value makes parseLong throw.
                UserDeviceDTO deviceDTO = deviceStore
                        .findDevice(Long.valueOf(Long.parseLong(remoteMessage.getData().get("deviceId"))));
                // Every attribute whose code equals attrName takes the new value in the cached
                // copy. If the device is not cached, the broadcast below still goes out.
                if ( deviceDTO != null )
                {
                    for ( DeviceAttributeVO attr : deviceDTO.getDevice().getAttributes() )
                    {
                        if ( attr.getCode().equals(remoteMessage.getData().get("attrName")) )
                        {
                            attr.setValue(remoteMessage.getData().get("attrValue"));
                        }
                    }
                }
                // deviceId is put as a long because AttributeFadeReceiver reads it with
                // getLongExtra. An extra of another type would read as 0 and match no row.
                Intent intent = new Intent("attributeChanged");
                intent.putExtra("deviceId", Long.parseLong(remoteMessage.getData().get("deviceId")));
                intent.putExtra("attrName", remoteMessage.getData().get("attrName"));
                intent.putExtra("attrValue", remoteMessage.getData().get("attrValue"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case "MOTION_DETECTED":
                String deviceName = remoteMessage.getData().get("deviceName");
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "general");
                builder.setSmallIcon(R.drawable.notification_icon);
                builder.setContentTitle("Motion detected");
                builder.setContentText("Motion detected on the " + deviceName);
                ensureChannel();
                // Every motion notification uses id 1, so a newer one replaces the one still
                // shown.
                if ( preferences.getNotificationsEnabled() )
                {
                    notificationManager.notify(1, builder.build());
                }
                break;
            case "CUSTOM":
                String text = remoteMessage.getData().get("customTitle");
                String data = remoteMessage.getData().get("customText");
                // Tapping the notification starts the home screen in a fresh task: CLEAR_TASK
                // together with NEW_TASK clears any existing activities first.
                Intent deviceNotificationIntent = new Intent(this, HomeActivity_.class);
                deviceNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The home screen opens the notification list for this action.
                deviceNotificationIntent.setAction("notifications");

                ensureChannel();

                NotificationCompat.Builder b = new NotificationCompat.Builder(this, "general");
                b.setSmallIcon(R.drawable.notification_icon);
                b.setContentTitle(text);
                b.setContentIntent(PendingIntent.getActivity(this, 0, deviceNotificationIntent, 0));
                b.setContentText(data);

                if ( preferences.getNotificationsEnabled() )
                {
                    // The notification id is the deviceId parsed as an int. Custom messages from
                    // one device replace each other, while each device keeps its own entry.
                    notificationManager
                            .notify(Integer.parseInt(remoteMessage.getData().get("deviceId")), b.build());
                }
                // The item is stored and announced even when notifications are disabled, so the
                // in-app list stays complete. The sent time gives the item its date.
                NotificationItem item = new NotificationItem();
                item.setText(data);
                item.setDate(new Date(remoteMessage.getSentTime()));
                notificationStore.addNotification(item);
                Intent intent2 = new Intent("notificationAdded");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                break;
            case "INCOMING_CALL":
                Log.e("DemoHub", "incoming call notification received");
                // No call screen is opened while the camera screen is running.
                if ( CameraDeviceActivity.running )
                {
                    break;
                }
                String incCallDeviceName = remoteMessage.getData().get("deviceName");
                Long incCallDeviceId = Long.parseLong(remoteMessage.getData().get("deviceId"));
                // NEW_TASK is required because a service has no task of its own to start an
                // activity into. The device name and id travel as extras.
                P5CallScreenActivity_.newIntentBuilder(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).extra("deviceName", incCallDeviceName).extra("deviceId", incCallDeviceId).start();
                break;
        }

    }

    /**
     * Creates the "general" channel that MainActivity also creates, so notifications show even when
     * no screen has run since the app was installed. Creating an existing channel changes nothing.
     */
    private void ensureChannel()
    {
        // NotificationChannel exists only from API 26; on earlier versions notifications are
        // posted without creating a channel.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            NotificationChannel channel = new NotificationChannel("general", "General notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("General notifications");
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onNewToken(String token)
    {
        // Tokens are bound only for a logged-in user; a token that arrives earlier is not kept
        // here.
        if ( !preferences.isLoggedIn() )
        {
            return;
        }
        registerToken(token);
    }
}
