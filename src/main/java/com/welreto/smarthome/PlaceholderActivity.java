/*
 * Declares an activity that adds nothing to AppCompatActivity's behaviour.
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;

public class PlaceholderActivity extends AppCompatActivity {

}
