/*
 * Drives the cloud file list screen: it fetches the file list, shows it, and opens a file or the
 * add-device screen. setup sets the title, hooks up swipe-to-refresh, starts the first refresh and
 * attaches an adapter that reads the shared list directly. A refresh turns the spinner on and
 * sends a search request; its callback replaces the shared list's contents and calls updateViews,
 * which redraws the rows and stops the spinner. The subclass fills the fields and decides which
 * thread each step runs on.
 */
package com.welreto.smarthome.cloudfiles;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welreto.server.api.mobile.cloud.message.SearchFileRequestVO;
import com.welreto.server.api.mobile.cloud.service.interfaces.CloudRestServiceWrapper;
import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.CloudFileActivity_;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;

public class CloudFilesFragmentBase extends Fragment {

    ToastHelper toastHelper;

    ClientSettings settings;

    StreamController files;

    ListView listView;

    SwipeRefreshLayout swipeRefresh;

    TextView emptyView;

    CloudRestServiceWrapper cloudService;

    public void openAddDevice() {
        // Starts the binding screen with request code 1, so the result comes back to this
        // fragment.
        BindDeviceActivity_.createBuilder(this).startForResult(1);
    }

    public void openFile(CloudFileVO file) {
        // The chosen file travels to the file screen as the "cloudFile" extra.
        org.androidannotations.api.builder.IntentBuilder builder = CloudFileActivity_.fragmentBuilder(this);
        builder.extra("cloudFile", file);
        ((CloudFileActivity_.IntentBuilder) builder).start();
    }

    public HomeActivity getMainActivity() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // HomeActivity.
        return (HomeActivity) getActivity();
    }

    public void setup() {
        HomeActivity activity = getMainActivity();

        activity.getSupportActionBar().setTitle(R.string.cloud_files_activity_title);

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // The refresh starts before the adapter is set; the adapter reads the shared list live, so
        // files that arrive later appear on the next redraw.
        startRefresh();

        listView.setAdapter(new FileListAdapter(this));
    }

    public void startRefresh() {
        swipeRefresh.setRefreshing(true);

        loadFiles();
    }

    public void loadFiles() {
        cloudService.searchFile(new SearchFileRequestVO(), new SearchCallback(this));
    }

    public void updateViews() {
        // Rows are rebuilt from the shared list and not from a copy. The empty text shows only
        // when that list has no entries.
        listView.invalidateViews();

        swipeRefresh.setRefreshing(false);

        emptyView.setVisibility(files.getFiles().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Back on the screen, the list shows the shared list again when it changed meanwhile (the
     * player removes a deleted file from it).
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a change in count triggers the redraw; a list whose entries changed but whose size
        // stayed the same is not redrawn here.
        if (listView.getCount() != files.getFiles().size()) {
            updateViews();
        }
    }

}
