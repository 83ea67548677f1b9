/*
 * Extends P5CallScreenActivity so that view binding runs each time a content view is set. onCreate
 * puts this instance's own notifier in place, registers the activity with it, runs the base
 * onCreate, restores the earlier notifier and then sets the call screen layout. Every
 * setContentView overload forwards to the base class and then fires the notifier, which calls
 * onViewChanged to look up the views, attach click handlers and show the caller.
 * CallScreenIntentBuilder builds intents whose target is this subclass.
 */
package com.welreto.smarthome.device.p5;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of P5CallScreenActivity that binds its views and wires the reject and accept buttons
 * once a content view is set.
 */
public final class P5CallScreenActivity_ extends P5CallScreenActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is kept in previou and put
        // back after the base onCreate; registration in initAnnotations reaches annotationHelper
        // only because this swap comes first.
        OnViewChangedNotifier previou = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previou);
        // The layout is set after the base onCreate, and the override fires onViewChanged, so
        // nameText and avatarImage stay null until this call.
        setContentView(R.layout.activity_p5_call_screen);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a view of the wrong type fails only at the caller's
        // explicit cast, with ClassCastException.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameText = ((TextView) finder.internalFindViewById(R.id.incomingCallDeviceName));
        avatarImage = ((ImageView) finder.internalFindViewById(R.id.incomingCallDoorbellImage));
        View view0 = finder.internalFindViewById(R.id.callScreenNegativeButton);
        View view1 = finder.internalFindViewById(R.id.callScreenPositiveButton);

        // findViewById returns null for an id missing from the layout, so each click handler is
        // attached only when its button exists.
        if (view0 != null) {
            view0.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rejectCall();
                }

            })
            );
        }
        if(view1 != null) {
            view1.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    acceptCall();
                }
            })
            );
        }

        // Called after the lookups so that showCaller sees the bound fields.
        showCaller();
    }

    public static P5CallScreenActivity_.CallScreenIntentBuilder newIntentBuilder(Context context) {
        return(new P5CallScreenActivity_.CallScreenIntentBuilder(context));
    }

    public static P5CallScreenActivity_.CallScreenIntentBuilder intent(Context context) {
        return new P5CallScreenActivity_.CallScreenIntentBuilder(context);
    }

    public static class CallScreenIntentBuilder
            extends ActivityIntentBuilder<P5CallScreenActivity_.CallScreenIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public CallScreenIntentBuilder(Context context) {
            super(context, P5CallScreenActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

    }

}
