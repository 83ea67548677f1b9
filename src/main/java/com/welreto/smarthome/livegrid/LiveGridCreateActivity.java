/*
 * Screen for creating a grid from a name and a size picked from fixed "WxH" options. setupViews
 * fills sizeOptions and binds them to sizeSpinner. A save click shows progress, and then
 * saveLiveGrid builds a grid with no id and no elements and sends it to the service.
 * CreateSaveCallback hides progress on either outcome and, on success, closes the screen.
 */
package com.welreto.smarthome.livegrid;

import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.List;

public class LiveGridCreateActivity extends AppCompatActivity {

    ToastHelper messageHelper;
    ClientSettings session;
    ViewVisibilityHelper progress;
    LiveGridRestServiceWrapper liveGridService;
    UserDataCache dashboardRepository;

    TextView nameInput;
    Spinner sizeSpinner;

    /**
     * Replaced in setupViews. saveLiveGrid indexes it by the spinner's selected position, so the
     * spinner's adapter and this field must hold the same list.
     */
    List<String> sizeOptions = new ArrayList<String>();

    public void saveLiveGrid() {
        SaveLiveGridRequestVO requestVO = new SaveLiveGridRequestVO();
        LiveGridDTO liveGrid = new LiveGridDTO();
        liveGrid.setName(nameInput.getText().toString());

        // Each option is split at "x" into width and height; for example, "2x4" gives width 2 and
        // height 4.
        int width = Integer.parseInt(sizeOptions.get(sizeSpinner.getSelectedItemPosition()).split("x")[0]);
        int height = Integer.parseInt(sizeOptions.get(sizeSpinner.getSelectedItemPosition()).split("x")[1]);
        liveGrid.setWidth(width);
        liveGrid.setHeight(height);

        requestVO.setLiveGrid(liveGrid);

        this.liveGridService.saveLiveGrid(requestVO, new CreateSaveCallback(this));
    }

    public void onSaveClicked() {
        // Shown before the save starts; CreateSaveCallback hides it after either a success or an
        // error.
        progress.show();

        saveLiveGrid();
    }

    public void setupViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.live_grid_create_title);

        sizeOptions = new ArrayList<String>();
        sizeOptions.add("1x2");
        sizeOptions.add("1x3");
        sizeOptions.add("2x3");
        sizeOptions.add("2x4");
        sizeOptions.add("2x5");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sizeOptions);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(spinnerArrayAdapter);
    }

    public void cancel() {
        finish();
    }
}
