/*
 * Round on/off button made of an inner icon and an outer circle. setStatus swaps the circle
 * drawable and, on API 21 and above, the icon tint. reset is the same as setStatus(false).
 */
package com.welreto.smarthome.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welreto.smarthome.R;

public class OnOffCircleButtonView extends LinearLayout {
    /**
     * None of the constructors assigns iconView or circleView. They must be set before setIcon,
     * setStatus or reset is called.
     */
    ImageView iconView;
    ImageView circleView;

    public OnOffCircleButtonView(Context paramContext) {
        super(paramContext);
    }

    public OnOffCircleButtonView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public OnOffCircleButtonView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public OnOffCircleButtonView(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
    }

    public void reset() {
        setStatus(false);
    }

    public void setIcon(int paramInt) {
        this.iconView.setImageResource(paramInt);
    }

    public void setStatus(boolean paramBoolean) {
        if (!paramBoolean) {
            // setImageTintList exists only from API 21. Below that, the off state changes the
            // circle alone and the icon keeps its own colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.iconView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.inactiveOnOffButton)));
            }
            this.circleView.setImageResource(R.drawable.button_onoff_circle);
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the tint shows the icon in its drawable's own colors for the on state.
                this.iconView.setImageTintList(null);
            }
            this.circleView.setImageResource(R.drawable.button_onoff_circle_active);
        }
    }
}
