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

public final class RoomActivity_ extends RoomActivity implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 lifecycleHelper = new g.a.a.b.c_2();

    /**
     * Called before super.onCreate, so the base onCreate already sees the adapter, service,
     * indicator and repository set.
     */
    private void initInjections(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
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

    static void callSuperOnRequestError(RoomActivity_ activity, CommonException error) {
        activity.superOnRequestError(error);
    }

    static void callSuperPerformDelete(RoomActivity_ activity) {
        activity.superPerformDelete();
    }

    @Override
    public <T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onRequestError(final CommonException error) {
        // Posts RoomErrorTask rather than handling the error here; the base onRequestError runs
        // from that task.
        g.a.a.d_2.a("", new RoomErrorTask(this, error), 0L);
    }

    /**
     * roomGrid and roomIcon are assigned before initViews runs, so initViews can use them.
     */
    @Override
    public void a(g.a.a.b.a_2 finder) {
        roomGrid = ((RecyclerView) finder.a(R.id.roomDevicesGrid));
        roomIcon = ((ImageView) finder.a(R.id.roomIcon));
        initViews();
    }

    @Override
    public void reloadData() {
        // Posts RoomFinishTask instead of reloading here; the base reloadData runs from that task
        // through callSuperReloadData.
        g.a.a.d_2.a("", new RoomFinishTask(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is put back after super.onCreate, so the swap covers only injection
        // and the base onCreate.
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(lifecycleHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousInjector);
        setContentView(R.layout.activity_room);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // room_menu is inflated before super, and super's return value decides whether the menu is
        // shown.
        getMenuInflater().inflate(R.menu.room_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                openEditRoom();
                return true;

            case R.id.menu_item_add:
                openAddDevice();
                return true;

            case R.id.menu_item_refresh:
                deleteRoom();
                return true;

            case android.R.id.home:
                closeScreen();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void performDelete() {
        // Queues RoomRefreshTask, which reaches the base performDelete; calling performDelete from
        // that task would loop.
        g.a.a.b_2.a(new RoomRefreshTask(this, "", 0L, ""));
    }

    @Override
    public void setContentView(int layoutResID) {
        // a(int) uses findViewById, which finds the views only after super.setContentView has run.
        super.setContentView(layoutResID);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    public static class IntentBuilder extends g.a.a.a.a_2<RoomActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RoomActivity_.class);
        }

        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            // Tried in order: support fragment, framework fragment, Activity. The last branch
            // drops requestCode, so a non-Activity context gets no result back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new g.a.a.a.f_2(a);
        }
    }

    /**
     * super can only be called from an instance method, so the static helpers go through these
     * private wrappers.
     */
    private void superReloadData() {
        super.reloadData();
    }

    private void superOnRequestError(CommonException error) {
        super.onRequestError(error);
    }

    private void superPerformDelete() {
        super.performDelete();
    }

}
