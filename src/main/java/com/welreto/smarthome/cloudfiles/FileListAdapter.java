/*
 * Adapts the shared cloud file list to the list view, making one fresh row view per position and
 * binding that position's file to it.
 */
package com.welreto.smarthome.cloudfiles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;

class FileListAdapter extends BaseAdapter {

    final CloudFilesFragmentBase fragment;

    FileListAdapter(CloudFilesFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reads the shared list each time, so the count follows any change made by the search
        // callback.
        return fragment.files.getFiles().size();
    }

    @Override
    public CloudFileVO getItem(int i) {
        return fragment.files.getFiles().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new row and starts a new thumbnail
        // download.
        CloudFileItemView deviceItemView = InjectedCloudFileItemView.build(fragment.getContext());
        deviceItemView.bind(getItem(i));

        return deviceItemView;
    }
}
