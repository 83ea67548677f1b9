/*
 * Runs the incoming call screen. onCreate lets it show over the lock screen and uses one Handler
 * to schedule ringing a second later and an automatic close after twenty seconds.
 * StartRingingRunnable plays the default ringtone and starts looping vibration. Accepting opens
 * the camera screen with the same device extras, while rejecting only finishes. onStop clears
 * every pending Handler task and silences sound and vibration, so nothing keeps ringing however
 * the screen closes.
 */
package com.welreto.smarthome.device.p5;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Incoming call screen for a P5 device, shown full screen on top of the lock screen
 */
@EActivity
public class P5CallScreenActivity extends AppCompatActivity {

    @ViewById(R.id.nameText)
    TextView nameText;

    @ViewById(R.id.avatarImage)
    ImageView avatarImage;

    /**
     * Holds both delayed tasks from onCreate; onStop drops all of them by passing null.
     */
    Handler handler = new Handler();
    /**
     * Stays null until ringing starts, and getRingtone may also return null, hence the null
     * checks.
     */
    Ringtone ringtone = null;

    /**
     * Timings in milliseconds: no delay, vibrate 250, pause 250, vibrate 250. Repeat index 0 loops
     * the pattern from its start until cancel is called.
     */
    private static final long[] vibrationPattern = {0, 250, 250, 250};

    private void stopRinging() {

        if (ringtone != null) {
            ringtone.stop();
        }

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Called even if vibration never began, as when the screen stops within its first second.
        v.cancel();
    }

    final void playRingtone() {
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    final void startVibration() {
        // API 26 and later take a VibrationEffect; older versions use the long[] overload with the
        // same pattern and repeat index.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createWaveform(vibrationPattern, 0);
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(effect);
        } else {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(vibrationPattern, 0);
        }
    }

    @Click(R.id.rejectCallButton)
    public void rejectCall() {
        finish();
    }

    @Click(R.id.acceptCallButton)
	public void acceptCall() {

        // Forwards the deviceId (0 when the extra is missing) and the deviceName extras this
        // screen was started with.
        P5CameraDeviceActivity_
                .intent(this)
                .loadDeviceId(getIntent().getLongExtra("deviceId", 0L))
                .loadDeviceName(getIntent().getStringExtra("deviceName"))
                .start();

        // Finishing leads to onStop, which stops the ringtone and vibration.
        finish();
    }

    @AfterViews
    public void showCaller() {

        nameText.setText(getIntent().getStringExtra("deviceName"));

        // The avatar drawable set in the layout must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) avatarImage.getDrawable();
        frameAnimation.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable showing over lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        // Schedule automatic close after 20 seconds
        handler.postDelayed(new DelayedFinishRunnable(this), 1000 * 20);


        // Start ringing after 1 second
        handler.postDelayed(new StartRingingRunnable(this), 1000 * 1);
    }

    /**
     * Any way of leaving the screen, including the 20 second auto close, silences the ringtone and
     * vibration, and drops the pending ring and auto close.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        stopRinging();
    }
}
