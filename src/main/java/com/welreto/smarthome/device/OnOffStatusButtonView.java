package com.welreto.smarthome.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

/**
 * On/off button with an icon, an outer circle and a status label. setStatus sets all three
 * together: a tinted icon, the plain circle and the off text for false, or no tint, the active
 * circle and the on text for true.
 */
public class OnOffStatusButtonView extends LinearLayout {
    ImageView iconView;
    ImageView circleView;
    /**
     * Bound by OnOffStatusButton.onViewChanged. The three views are null until then.
     */
    TextView statusText;

    public OnOffStatusButtonView(Context paramContext) {
        super(paramContext);
    }

    public void reset() {
        setStatus(false);
    }

    public void setIcon(int paramInt) {
        this.iconView.setImageResource(paramInt);
    }

    public void setStatus(boolean paramBoolean) {
        if (!paramBoolean) {
            // The tint is applied only on API 21 and above. Older devices still get the circle and
            // label change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.iconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.inactiveOnOffButton)));
            }
            this.circleView.setImageResource(R.drawable.button_onoff_circle);
            this.statusText.setText(R.string.component_power_status_off);
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.iconView.setImageTintList(null);
            }
            this.circleView.setImageResource(R.drawable.button_onoff_circle_active);
            this.statusText.setText(R.string.component_power_status_on);
        }
    }
}
