/*
 * Holds one cloning page: the targets a device port may clone from, the chosen target, and the
 * request that stores the choice. setupTargetList reads the page's arguments and wires the list.
 * After that the view switches between two states: a summary built by updateCurrentTargetLabel and
 * showCurrentSelection, with a label, select or remove, and save, and a picker shown by
 * showTargetList. Picking, clearing or cancelling only changes selectedTarget and the views.
 * saveSelection is the one step that sends the choice, and SetCloningCallback handles the reply.
 */
package com.welreto.smarthome.device.cloning;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.SetCloningTargetRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.CloningTargetVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;

public class CloningOptionsFragment extends android.support.v4.app.Fragment {
    RecyclerView targetList;
    Button selectButton;
    Button cancelButton;
    Button removeButton;
    Button saveButton;
    TextView infoText;
    TextView currentTargetName;
    TextView cloningFromLabel;

    /**
     * Targets offered on this page, null until setupTargetList runs. TargetsAdapter and
     * TargetClickListener read it live, so list positions index it directly.
     */
    ArrayList<CloningTargetVO> targets = null;
    UserDeviceDTO device = null;
    /**
     * The chosen target, or null for none; saveSelection turns null into an empty target for this
     * page's port.
     */
    CloningTargetVO selectedTarget;

    UserDataCache deviceStore;
    /**
     * Stays null on a device without ports, because that page is built without a "portNumber"
     * argument.
     */
    private Integer portNumber = null;
    DeviceRestServiceWrapper restService;
    ToastHelper messenger;
    ViewVisibilityHelper loadingIndicator;

    public void showCurrentSelection() {
        targetList.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        infoText.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        updateCurrentTargetLabel();
    }

    public void setupTargetList() {
        // The activity's pager adapter puts each of these arguments; a missing key such as
        // "portNumber" yields null rather than failing.
        targets = (ArrayList<CloningTargetVO>) getArguments().getSerializable("targets");
        device = (UserDeviceDTO)getArguments().getSerializable("device");
        portNumber = (Integer)getArguments().getSerializable("portNumber");
        selectedTarget = (CloningTargetVO)getArguments().getSerializable("currentCloning");
        updateCurrentTargetLabel();
        // A span count of one gives a single-column list.
        targetList.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
        targetList.addItemDecoration(new com.welreto.smarthome.common.DividerItemDecoration(this.getActivity()));
        targetList.addItemDecoration(new EmptyItemDecoration(this));

        targetList.setAdapter(new TargetsAdapter(this));

        ItemTouchAttacher.attachTo(targetList)
                .setOnItemClickListener(new TargetClickListener(this));
    }

    public void clearSelection() {
        selectedTarget = null;
        updateCurrentTargetLabel();
    }

    public void saveSelection() {
        ((DeviceCloningActivityBase)getActivity()).loadingIndicator.show();
        SetCloningTargetRequestVO request = new SetCloningTargetRequestVO();
        // The request always carries exactly one target.
        request.setCloningTargets(new ArrayList<CloningTargetVO>());
        request.setDeviceId(device.getDevice().getId());
        if (selectedTarget == null) {
            // With no selection, send a target that carries only this page's port, which is null
            // for a port-less device.
            CloningTargetVO emptyTarget = new CloningTargetVO();
            emptyTarget.setSlaveDevicePort(portNumber);
            request.getCloningTargets().add(emptyTarget);
        } else {
            request.getCloningTargets().add(selectedTarget);
        }
        restService.setCloningTarget(request, new SetCloningCallback(this));
    }

    public void showTargetList() {
        // removeButton is left untouched here, so it keeps the state updateCurrentTargetLabel last
        // gave it.
        targetList.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        selectButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        currentTargetName.setVisibility(View.GONE);
        cloningFromLabel.setVisibility(View.GONE);
    }

    /**
     * Always hides the picker list; save, info and cancel keep whatever state the caller set.
     */
    public void updateCurrentTargetLabel() {
        targetList.setVisibility(View.GONE);
        if (selectedTarget == null) {
            selectButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.GONE);
            currentTargetName.setVisibility(View.GONE);
            cloningFromLabel.setVisibility(View.GONE);
        } else {
            selectButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.VISIBLE);
            if (selectedTarget.getMasterDevicePortName() != null) {
                // Joins device and port with " - ", e.g. "Lamp - Out 2"; without a port name only
                // the device name shows.
                currentTargetName.setText(
                        selectedTarget.getMasterDeviceName() + " - " + selectedTarget.getMasterDevicePortName()
                );
            } else {
                currentTargetName.setText(
                        selectedTarget.getMasterDeviceName()
                );
            }
            currentTargetName.setVisibility(View.VISIBLE);
            cloningFromLabel.setVisibility(View.VISIBLE);
        }
    }
}
