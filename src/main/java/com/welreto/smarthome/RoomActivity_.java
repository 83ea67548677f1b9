/*
 * Wires RoomActivity for AndroidAnnotations and moves three methods onto other threads.
 * onRequestError and reloadData are queued for the UI thread as RoomErrorTask and RoomFinishTask,
 * and performRefresh runs on BackgroundExecutor as RoomRefreshTask. Each task reaches the base
 * method through a static callSuper helper and a private super wrapper. onCreate injects the
 * adapter, room service, loader and repository, and setting the layout binds the grid and icon
 * before initViews. The options menu maps edit, add, refresh and home to their actions.
 */
package com.welreto.smarthome;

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
import android.widget.ImageView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.devicestore.UserDataRepository;
import com.welreto.smarthome.rooms.DefaultRoomsAdapter;

public final class RoomActivity_ extends RoomActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Registration comes first, while lifecycleHelper is installed; all four fields are set before
     * the base onCreate runs.
     */
    private void initInjections(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        deviceAdapter = DefaultRoomsAdapter.create(this);
        roomService = RoomRestServiceWrapper_.getInstance_(this);
        loadingIndicator = ProgressOverlayHelper.create((Context) this);
        roomRepository = UserDataRepository.getInstance(this);
    }

    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    // Let the posted tasks run the base implementations
    static void callSuperReloadData(RoomActivity_ activity) {
        activity.superReloadData();
    }

    /**
     * Called by RoomErrorTask on the UI thread with the error it captured.
     */
    static void callSuperOnRequestError(RoomActivity_ activity, CommonException error) {
        activity.superOnRequestError(error);
    }

    /**
     * Called by RoomRefreshTask on the background executor; a throwable from the base method
     * reaches the default uncaught-exception handler.
     */
    static void callSuperPerformRefresh(RoomActivity_ activity) {
        activity.superPerformRefresh();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onRequestError(final CommonException error) {
        // Queued with an empty id and zero delay, so the base handler runs on the UI thread
        // whatever thread reported the error.
        org.androidannotations.api.UiThreadExecutor.runTask("", new RoomErrorTask(this, error), 0L);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        roomGrid = ((RecyclerView) finder.internalFindViewById(R.id.roomDevicesGrid));
        roomIcon = ((ImageView) finder.internalFindViewById(R.id.roomIcon));
        // initViews runs after roomGrid and roomIcon are assigned; a missing id leaves its field
        // null.
        initViews();
    }

    @Override
    public void reloadData() {
        // Same pattern as onRequestError: the base reloadData is queued for the UI thread through
        // RoomFinishTask.
        org.androidannotations.api.UiThreadExecutor.runTask("", new RoomFinishTask(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Triggers onViewChanged through lifecycleHelper even though the previous notifier is
        // already restored.
        setContentView(R.layout.activity_room);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.room_menu, menu);
        // Returns the base result, so whether the inflated menu shows follows the base
        // onCreateOptionsMenu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The four handled ids are consumed with true; unknown ids fall through to the base
        // handler.
        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                openEditRoom();
                return true;

            case R.id.menu_item_add:
                openAddDevice();
                return true;

            case R.id.menu_item_refresh:
                refreshRoom();
                return true;

            case android.R.id.home:
                closeScreen();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The base refresh runs off the UI thread, queued with an empty id and tag and zero delay.
     */
    @Override
    public void performRefresh() {
        // Queues RoomRefreshTask, which reaches the base performRefresh; calling performRefresh from
        // that task would loop.
        org.androidannotations.api.BackgroundExecutor.execute(new RoomRefreshTask(this, "", 0L, ""));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the base call, so the grid and icon are rebound however
        // the layout is set.
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<RoomActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RoomActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, platform fragment, Activity context, else
            // startActivity, which cannot return a result. The Context constructor sets neither
            // fragment, so the context type decides the path.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    /**
     * These wrappers exist because super calls cannot be made from another class; calling the
     * overrides instead would queue the task again.
     */
    private void superReloadData() {
        super.reloadData();
    }

    private void superOnRequestError(CommonException error) {
        super.onRequestError(error);
    }

    private void superPerformRefresh() {
        super.performRefresh();
    }

}
