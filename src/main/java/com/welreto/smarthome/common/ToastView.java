/*
 * LinearLayout holding the toast's text view. CustomToastView fills in messageView, and setText
 * needs it set first.
 */
package com.welreto.smarthome.common;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToastView extends LinearLayout {

    TextView messageView;

    public ToastView(Context context) {
        super(context);
    }

    public void setText(String text) {
        messageView.setText(text);
    }
}
