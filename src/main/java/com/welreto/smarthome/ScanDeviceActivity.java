package com.welreto.smarthome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.o;
import android.util.Log;

import b.c.a.n;

import java.util.Arrays;
import java.util.List;

/**
 * Shows QR code reader.
 */
public class ScanDeviceActivity  extends o implements d.a.a.b.b_2.a_2 {

    private d.a.a.b.b_2 scannerView;

    /**
     * Runs once a QR code is decoded: vibrate, beep, return the value as "serialNumber", then
     * close.
     */
    @Override
    public void a(n rawResult) {

        // Vibrate
        Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200L);
        // Play beep
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_ALARM, 50);
        toneGen.startTone(93, 200);

        // Log the scanned content.
        Log.v("DemoApp", rawResult.e());
        Log.v("DemoApp", rawResult.a().toString());

        scannerView.a(this);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("serialNumber", rawResult.e());
        // The result code is 1, which differs from RESULT_OK (-1); the caller must check for 1.
        setResult(1, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate( state);

        h().i();

        scannerView = new d.a.a.b.b_2(this);
        // Only QR codes are decoded; other barcode formats never reach the handler.
        List<b.c.a.a_2> formats = Arrays.asList(b.c.a.a_2.QR_CODE);
        scannerView.setFormats(formats);
        scannerView.setBackgroundColor(Color.BLACK);
        setContentView(scannerView);

    }

    @Override
    public void onPause() {
        super.onPause();

        scannerView.c();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register myself as a handler for scan results
        scannerView.setResultHandler(this);

        // Start camera
        scannerView.b();
    }
}
