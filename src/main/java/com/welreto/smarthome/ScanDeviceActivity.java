/*
 * Shows a full-screen camera scanner limited to QR codes and returns the first decoded text to the
 * calling screen. The camera runs only between onResume and onPause, and the activity registers
 * itself as result handler on each resume. On a result it vibrates, beeps, and logs the text and
 * format. It then finishes with the text in the serialNumber extra. The tone generator is made on
 * the first scan and released in onDestroy.
 */
package com.welreto.smarthome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.zxing.Result;

import java.util.Arrays;
import java.util.List;

/**
 * Shows QR code reader.
 */
public class ScanDeviceActivity  extends AppCompatActivity implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {

    private me.dm7.barcodescanner.zxing.ZXingScannerView scannerView;

    private ToneGenerator toneGen;

    @Override
    public void handleResult(Result rawResult) {

        // Vibrate
        Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200L);
        // Play beep
        if (toneGen == null) {
            // Made once and reused, so repeated scans do not open new tone generators.
            toneGen = new ToneGenerator(AudioManager.STREAM_ALARM, 50);
        }
        toneGen.startTone(93, 200);

        // Log the scanned content.
        Log.v("DemoApp", rawResult.getText());
        Log.v("DemoApp", rawResult.getBarcodeFormat().toString());

        scannerView.resumeCameraPreview(this);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("serialNumber", rawResult.getText());
        // The caller reads the scanned text from the serialNumber extra.
        setResult(1, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate( state);

        getSupportActionBar().hide();

        scannerView = new me.dm7.barcodescanner.zxing.ZXingScannerView(this);
        List<com.google.zxing.BarcodeFormat> formats = Arrays.asList(com.google.zxing.BarcodeFormat.QR_CODE);
        scannerView.setFormats(formats);
        scannerView.setBackgroundColor(Color.BLACK);
        setContentView(scannerView);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping here frees the camera while the screen is not in front; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register myself as a handler for scan results
        scannerView.setResultHandler(this);

        // Start camera
        scannerView.startCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (toneGen != null) {
            toneGen.release();
            toneGen = null;
        }
    }
}
