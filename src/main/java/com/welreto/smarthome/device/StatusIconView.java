/*
 * Layout holding an icon, a status background and a loading indicator. It swaps the icon for the
 * indicator while loading and switches between an active and an inactive look. The icon,
 * statusBackground and loadingIndicator fields must be bound before any setter is called, since
 * each setter uses them directly.
 */
package com.welreto.smarthome.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welreto.smarthome.R;

public class StatusIconView extends LinearLayout {

    ImageView icon;

    ImageView statusBackground;

    View loadingIndicator;

    public StatusIconView(Context context) {
        super(context);
    }

    public StatusIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatusIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void activate() {
        setStatus(true);
    }

    /**
     * Use drawable id to set the icon.
     */
    public void setIcon(int iconId) {
        icon.setImageResource(iconId);
    }

    public void setLoading(boolean isLoading) {

        if (isLoading) {
            // INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not
            // shift when loading toggles.
            icon.setVisibility(View.INVISIBLE);
            loadingIndicator.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void setStatus(boolean status) {

        // Inactive tints the icon with the inactive colour and uses the plain circle background;
        // active clears the tint and uses the active circle.
        if (!status) {

            // Image tint lists exist only from Lollipop onwards, so on older devices the icon
            // stays untinted and only the background changes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.inactiveOnOffButton)));
            }

            statusBackground.setImageResource(R.drawable.button_onoff_circle);
        } else {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                icon.setImageTintList(null);
            }

            statusBackground.setImageResource(R.drawable.button_onoff_circle_active);
        }
    }
}
