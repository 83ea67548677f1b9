/*
 * Placeholder screen for network problems. onCreate runs the usual AndroidAnnotations start-up
 * with nothing to inject, then shows the activity_network_issue layout. It implements HasViews but
 * registers no view-changed listener of its own, so its setContentView notifications bind no
 * fields in this class. Three static factories hand out builders: IntentBuilder extends
 * IntentBuilder_, so all three start this class.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkIssueActivity_ extends PlaceholderActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public NetworkIssueActivity_()
    {
    }

    public static IntentBuilder_ intentBuilder(Context context)
    {
        return new IntentBuilder_(context);
    }

    // The names the REST wrappers start this screen by; both return an IntentBuilder, which is
    // also an IntentBuilder_.
    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder createIntent(Context context)
    {
        return intent(context);
    }

    /**
     * Empty because this screen has no fields to inject.
     */
    private void injectDependencies(Bundle bundle)
    {
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged(this);
    }

    public void onCreate(Bundle bundle)
    {
        // viewInjector is current only around injection and super.onCreate; the previous notifier
        // is back in place before the layout is set.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        setContentView(R.layout.activity_network_issue);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Same order as the other builders: support fragment, framework fragment, Activity, and
         * for any other Context a plain start whose result cannot come back.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.welreto.smarthome.NetworkIssueActivity_.class);
        }
    }

    public static class IntentBuilder extends IntentBuilder_
    {

        /**
         * Adds no fields or overrides, so it starts NetworkIssueActivity_ exactly as
         * IntentBuilder_ does.
         */
        public IntentBuilder(Context context)
        {
            super(context);
        }
    }

}
