/*
 * Sets up the live grid creation screen. The session, toast helper, progress overlay, live grid
 * service and data repository are supplied before the superclass onCreate runs. After that the
 * screen loads activity_livegrid_create, and once the views exist it binds the name field and size
 * spinner, wires the create button and calls setupViews. Each setContentView overload triggers
 * that binding, saving runs on a background executor, and a nested builder starts the screen for a
 * result from a support fragment.
 */
package com.welreto.smarthome.livegrid;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveGridCreateActivity_
    extends LiveGridCreateActivity
    implements OnViewChangedListener, HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier current during injection and super.onCreate lets the
        // registration tie onViewChanged to it; the earlier notifier is restored before the layout
        // is set.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
        // Set after super.onCreate so that the injected services already exist when onViewChanged
        // calls setupViews.
        setContentView(R.layout.activity_livegrid_create);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change runs onViewChanged again, so the fields point at
        // the views of the current layout.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button cancels the screen instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            cancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        session = SharedClientSettings.getInstance(this);
        messageHelper = AppToastHelper.create(this);
        progress = ProgressOverlayHelper.create((Context) this);
        liveGridService = LiveGridRestServiceWrapper_.getInstance_(this);
        dashboardRepository = UserDataRepository.getInstance(this);
    }

    public static LiveGridCreateActivityBuilder builder(android.support.v4.app.Fragment fragment) {
        return new LiveGridCreateActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nameInput = ((TextView) hasViews.internalFindViewById(R.id.liveGridName));
        this.sizeSpinner = ((Spinner) hasViews.internalFindViewById(R.id.liveGridLayoutSpinner));
        // When the layout has no create button, no click handler is attached.
        View createButton = hasViews.internalFindViewById(R.id.createButton);
        if (createButton!= null) {
            createButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    LiveGridCreateActivity_.this.onSaveClicked();
                }

            }
            );
        }
        // Runs last, after all view fields are filled.
        setupViews();
    }

    @Override
    public <T extends View>
    T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void saveLiveGrid() {
        // Moves the inherited save off the main thread and sends any throwable to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LiveGridCreateActivity_.super.saveLiveGrid();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class LiveGridCreateActivityBuilder
        extends ActivityIntentBuilder<LiveGridCreateActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public LiveGridCreateActivityBuilder(android.support.v4.app.Fragment fragment) {
            // The intent targets this activity class and uses the fragment's host activity as its
            // context.
            super(fragment.getActivity(), LiveGridCreateActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, so the result comes back to that fragment. The
            // later branches cover a platform fragment, an Activity context, and finally a plain
            // start where no result is returned.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
