/*
 * Builds a grant row by inflating the grants list item layout into itself, binding the name view
 * and wiring the remove icon to a RemoveClickListener. During construction it registers itself on
 * its own view-changed notifier and creates the toast and progress helpers. onFinishInflate then
 * inflates once and notifies, which runs onViewChanged. Instances come from create, which forces
 * that inflation so nameView is set before bind is called.
 */
package com.welreto.smarthome.devicemanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GrantItemLayout extends GrantItemView implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public GrantItemLayout(Context context)
    {
        super(context);
        injectDependencies();
    }

    /**
     * onFinishInflate is called directly because creating the view in code does not inflate the
     * layout.
     */
    public static GrantItemView create(Context context)
    {
        GrantItemLayout instance = new GrantItemLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void injectDependencies()
    {
        // Listener registration and helper creation happen while this instance's notifier is
        // current. The previous notifier is restored afterwards.
        OnViewChangedNotifier afterBeansOldArgValue = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toastHelper = AppToastHelper.create(this.getContext());
        loadingIndicator = ProgressOverlayHelper.create(this.getContext());
        OnViewChangedNotifier.replaceNotifier(afterBeansOldArgValue);
    }

    /* VIEW FINDER */

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    /* VIEW BINDER */

    @Override
    public void onViewChanged(HasViews finder)
    {
        this.nameView = (TextView) finder.<View>internalFindViewById(R.id.deviceManagerGrantsItemName);
        View removeIcon = finder.<View>internalFindViewById(R.id.removeIcon);
        // The remove icon is looked up without a cast and null-checked, so a layout lacking it
        // yields a row with no remove action.
        if ( removeIcon != null )
        {
            removeIcon.setOnClickListener(new RemoveClickListener(this));
        }
    }


    /* LIFECYCLE */

    @Override
    public void onFinishInflate()
    {
        // The guard keeps the layout from being inflated twice into the same row.
        if ( !inflated )
        {
            inflated = true;
            inflate(getContext(), R.layout.device_manager_grants_list_item, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }


}
