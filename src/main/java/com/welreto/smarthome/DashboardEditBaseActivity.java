/*
 * Lets the user reorder the dashboard elements and send the new order to the server. setupViews
 * copies the cached elements into a list that it shares with a drag-enabled adapter.
 * onSaveComplete shows the loading indicator and goes through saveDashboard to saveOrder, which
 * sends the device ids in the list's current order. onDashboardSaved then closes the screen with a
 * result code. The service, view and helper fields are package-private and are not assigned in
 * this class.
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welreto.server.api.mobile.dashboard.message.SaveDashboardOrderRequestVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.dashboardedit.DashboardEditAdapter;
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.roomedit.RoomDeviceTouchCallback;

import java.util.ArrayList;
import java.util.List;

public class DashboardEditBaseActivity extends AppCompatActivity {

    DashboardRestServiceWrapper dashboardService;

    RecyclerView recyclerView;

    ToastHelper notifier;

    ViewVisibilityHelper loadingIndicator;

    ClientSettings sessionStore;

    UserDataCache elementStore;

    /**
     * Null until setupViews runs, so saveOrder must not be called before setupViews.
     */
    private List<DashboardElementDTO> elements = null;

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so that it applies to this closing;
        // finishWithResult and closeScreen both come through here, so both slide out to the right.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void saveOrder() {
        SaveDashboardOrderRequestVO request = new SaveDashboardOrderRequestVO();
        List<Long> order = new ArrayList<>();
        // For example, a list in the order 7, 3, 9 gives deviceIds [7, 3, 9], and an empty list
        // sends an empty id list.
        for (DashboardElementDTO element : this.elements) {
            order.add(element.getDeviceId());
        }
        request.setDeviceIds(order);

        this.dashboardService.saveDashboardOrder(request, new DashboardOrderSaveCallback(this));
    }

    public void onSaveComplete() {
        this.loadingIndicator.show();

        this.saveDashboard();
    }

    /**
     * Sends the order; the generated subclass runs it on a background thread.
     */
    public void saveDashboard() {
        this.saveOrder();
    }

    /**
     * Runs after a successful save, on the UI thread in the generated subclass.
     */
    public void onDashboardSaved() {
        this.finishWithResult();
    }

    public void setupViews() {
        this.getSupportActionBar().setTitle(R.string.dashboard_edit_title);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A grid with one column lays the rows out as a plain vertical list.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this));

        // A copy goes to the adapter and is read again by saveOrder, so cancelling leaves the
        // cached dashboard as it was.
        this.elements = new ArrayList<>(this.elementStore.getDashboardElements());
        DashboardEditAdapter adapter = new DashboardEditAdapter(this.elements, this.getApplicationContext());
        this.recyclerView.setAdapter(adapter);

        // drag and drop reordering of the dashboard elements
        RoomDeviceTouchCallback touchCallback = new RoomDeviceTouchCallback(adapter);
        android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
    }

    public void finishWithResult() {
        // A caller that started this screen for a result receives the code 300; it is set before
        // finish so that it is delivered.
        this.setResult(300);
        this.finish();
    }

    public void closeScreen() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
