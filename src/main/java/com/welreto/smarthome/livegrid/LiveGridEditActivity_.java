/*
 * Sets up the live grid editing screen. The session, toast helper, progress overlay, live grid
 * service and data store are supplied before the superclass onCreate runs, and then
 * activity_livegrid_edit is loaded. On each view change the screen binds the name field, size
 * spinner and grid RecyclerView, wires the save button and loads the grid. The options menu adds a
 * delete action that first asks for confirmation, and the up button closes the screen. Saving and
 * deleting run on a background executor, and a nested builder starts the screen for a result from
 * a support fragment.
 */
package com.welreto.smarthome.livegrid;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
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

public final class LiveGridEditActivity_
    extends LiveGridEditActivity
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
        // Set only after super.onCreate, so the services already exist when onViewChanged calls
        // loadGrid.
        setContentView(R.layout.activity_livegrid_edit);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change runs onViewChanged again, which also calls loadGrid again.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the edit menu, which holds the delete entry handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.live_grid_edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity, delete only shows a confirmation, and any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                return true;
            case R.id.menu_item_delete:
                showDeleteConfirmation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        session = SharedClientSettings.getInstance(this);
        toastHelper = AppToastHelper.create(this);
        progressDialog = ProgressOverlayHelper.create((Context) this);
        liveGridService = LiveGridRestServiceWrapper_.getInstance_(this);
        dataStore = UserDataRepository.getInstance(this);
    }

    public static LiveGridEditActivityBuilder builder(android.support.v4.app.Fragment fragment) {
        return new LiveGridEditActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nameView = ((TextView) hasViews.internalFindViewById(R.id.liveGridName));
        this.sizeSpinner = ((Spinner) hasViews.internalFindViewById(R.id.liveGridLayoutSpinner));
        // All fields are assigned before loadGrid runs at the end, so loading can use the grid
        // view and the inputs.
        this.gridView = ((RecyclerView) hasViews.internalFindViewById(R.id.liveGridEdit));
        View saveButton = hasViews.internalFindViewById(R.id.saveButton);
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    LiveGridEditActivity_.this.saveGrid();
                }

            }
            );
        }

        loadGrid();
    }

    @Override
    public <T extends View>
    T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void saveGrid() {
        // Runs the inherited save off the main thread and sends any throwable to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LiveGridEditActivity_.super.saveGrid();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteGrid() {
        // Deletion also runs on the background executor, with the same exception forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LiveGridEditActivity_.super.deleteGrid();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class LiveGridEditActivityBuilder
        extends ActivityIntentBuilder<LiveGridEditActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public LiveGridEditActivityBuilder(android.support.v4.app.Fragment fragment) {
            // The intent targets this activity class and uses the fragment's host activity as its
            // context.
            super(fragment.getActivity(), LiveGridEditActivity_.class);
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
