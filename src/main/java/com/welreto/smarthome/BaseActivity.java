/*
 * Activity base with a contentView field and an empty, overridable setupContent().
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseActivity extends AppCompatActivity {

    View contentView;

    public void setupContent() {
    }

}
