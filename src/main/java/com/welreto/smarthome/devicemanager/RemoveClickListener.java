/*
 * Forwards a click on a grant row's remove icon to that row's onRemoveClicked.
 */
package com.welreto.smarthome.devicemanager;

import android.view.View;

class RemoveClickListener implements View.OnClickListener
{

    final GrantItemLayout itemLayout;

    RemoveClickListener(GrantItemLayout layout)
    {
        this.itemLayout = layout;
    }

    @Override
    public void onClick(View v)
    {
        itemLayout.onRemoveClicked();
    }
}
