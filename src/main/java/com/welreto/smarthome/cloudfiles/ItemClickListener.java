/*
 * Opens a tapped row's file by looking it up in the adapter at the tapped position and passing it
 * to the fragment.
 */
package com.welreto.smarthome.cloudfiles;

import android.view.View;
import android.widget.AdapterView;

import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final CloudFilesFragment fragment;

    ItemClickListener(CloudFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds because the list's adapter returns CloudFileVO items.
        fragment.openFile((CloudFileVO) adapterView.getAdapter().getItem(position));
    }
}
