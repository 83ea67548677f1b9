/*
 * Wires the update-required screen to view injection and supplies an intent builder that opens it.
 * After the layout is set, onViewChanged attaches a click listener to the open_google_play_button
 * view. onCreate follows a fixed order: install the activity's own notifier, register the activity
 * as listener, run the base onCreate and restore the previous notifier. It then sets
 * activity_update_required, which triggers onViewChanged.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class UpdateRequiredActivity_ extends UpdateRequiredActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, UpdateRequiredActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: a support fragment if set, then a framework fragment,
            // then an Activity context through ActivityCompat. Any other context falls back to a
            // plain startActivity, where the request code is not used and no result comes back.
            android.support.v4.app.Fragment fragment2 = this.supportFragment;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            // The returned starter is built from the context alone, whichever launcher was used.
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }
    }

    /**
     * The name the REST wrappers cast to. intent and createIntent return this class.
     */
    public static class IntentBuilder_ extends IntentBuilder {

        public IntentBuilder_(Context context) {
            super(context);
        }
    }

    public static IntentBuilder intent(Context context) {
        // The instance is an IntentBuilder_ even though the declared type is IntentBuilder.
        return new IntentBuilder_(context);
    }

    public static IntentBuilder createIntent(Context context) {
        // Same builder as intent; it only delegates.
        return intent(context);
    }

    private void injectFields(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        View view = viewFinder.internalFindViewById(R.id.open_google_play_button);
        // The check skips wiring when the layout has no such button, avoiding a
        // NullPointerException.
        if (view != null) {
            view.setOnClickListener(new UpdateRequiredClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectFields(bundle);
        super.onCreate(bundle);
        // Restored before setContentView; notification then goes through the activity's own
        // viewInjector field, not the static current one.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_update_required);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Each overload notifies, so the button is looked up and its listener attached again after
        // any layout change.
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }
}
