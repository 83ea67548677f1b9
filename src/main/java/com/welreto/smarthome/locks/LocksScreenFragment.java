/*
 * Lists the user's Bluetooth locks in a one-column RecyclerView and opens a lock's screen on tap.
 * onCreateView wires the list, adapter and click listener to the cache. onResume repaints from the
 * cache and, when isStale(180) holds, asks for a refresh whose callback repaints again on the main
 * thread. The adapter, the click listener and updateViews all read the shared locks field, so rows
 * and taps agree only while updateViews replaces that field before notifying the adapter.
 */
package com.welreto.smarthome.locks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.device.P4BtLockDeviceActivity_;
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.devicestore.UserDataRepository;
import com.welreto.smarthome.roomdevices.BtLockItemView;
import com.welreto.smarthome.roomdevices.DeviceNameItem;

import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's "Locks" page: the user's Bluetooth locks (UserDataCache.getLocks()); a tap
 * opens the lock's screen.
 */
public class LocksScreenFragment extends Fragment {

    /**
     * Assigned in onCreateView, which Android runs before onResume, so onResume and updateViews
     * can rely on it being set.
     */
    UserDataCache deviceRepository;

    RecyclerView listView;

    View emptyView;

    /**
     * Starts as an empty list so the adapter reports zero rows before the first updateViews.
     * updateViews replaces the reference rather than changing the list, and the adapter and click
     * listener read the field at each use, so both see the new list.
     */
    List<UserDeviceDTO> locks = new ArrayList<>();

    public static LocksScreenFragment.LocksScreenFragmentBuilder builder() {
        return new LocksScreenFragment.LocksScreenFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locks, container, false);
        deviceRepository = UserDataRepository.getInstance(getActivity());
        listView = (RecyclerView) rootView.findViewById(R.id.locksList);
        emptyView = rootView.findViewById(R.id.locksEmptyMessage);

        // A span count of 1 lays the rows out as a single column.
        listView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        listView.setAdapter(new LockListAdapter(this));
        // Taps are caught by ItemTouchAttacher on the RecyclerView, not by the rows, and reach
        // LockClickListener as an adapter position.
        ItemTouchAttacher.attachTo(listView).setOnItemClickListener(new LockClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.lock_locks_title);
        // Repaints from what the cache already holds, so cached locks show at once, before any
        // refresh finishes.
        updateViews();
        // The app may open on this page (the last screen) before anything has loaded the user's data.
        if (deviceRepository.isStale(180)) {
            deviceRepository.refresh(new LocksLoadedCallback(this));
        }
    }

    /**
     * Re-reads the locks from the cache, so a lock added or removed elsewhere shows on return.
     */
    public void updateViews() {
        // getItems in the adapter returns this field, so notifyDataSetChanged makes the rows come
        // from the new list without handing it to the adapter.
        locks = deviceRepository.getLocks();
        listView.getAdapter().notifyDataSetChanged();
        // With no locks the empty message is shown; otherwise GONE takes it out of the layout.
        emptyView.setVisibility(locks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openLock(UserDeviceDTO lock) {
        // The lock goes to the lock screen as the "device" extra.
        P4BtLockDeviceActivity_.intent(getActivity())
                .extra("device", lock)
                .start();
        // Android requires overridePendingTransition right after the start, so the slide animation
        // applies to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public static class LocksScreenFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<LocksScreenFragment.LocksScreenFragmentBuilder, LocksScreenFragment> {
        public LocksScreenFragment build() {
            LocksScreenFragment fragment_ = new LocksScreenFragment();
            // args is the builder's argument bundle, set before the fragment is returned so it is
            // attached with its arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * One BtLockItemView row per lock, read from the fragment's live list.
     */
    static class LockListAdapter extends BaseListAdapter<UserDeviceDTO, DeviceNameItem> {
        final LocksScreenFragment fragment;

        LockListAdapter(LocksScreenFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBindViewHolder(ViewHolder<DeviceNameItem> viewHolder, int position) {
            // Binds by position from getItems, so a row always shows the entry at the same index
            // in the fragment's current locks.
            viewHolder.getView().bind(getItems().get(position));
        }

        @Override
        protected DeviceNameItem createItemView(ViewGroup parent, int viewType) {
            return BtLockItemView.create(fragment.getActivity());
        }

        @Override
        protected List<UserDeviceDTO> getItems() {
            return fragment.locks;
        }
    }

    static class LockClickListener implements ItemTouchAttacher.OnItemClickListener {
        final LocksScreenFragment fragment;

        LockClickListener(LocksScreenFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, int position, View view) {
            // The position indexes the same locks list that the adapter was last notified about,
            // so it picks the lock of the tapped row.
            fragment.openLock(fragment.locks.get(position));
        }
    }

    /**
     * Repaints from the cache once the load ends, whatever its outcome; runs on the load's
     * background thread, so the repaint is queued for the main thread.
     */
    static class LocksLoadedCallback extends UserDataRestServiceWrapper.GetUserDataCallback {
        final LocksScreenFragment fragment;

        LocksLoadedCallback(LocksScreenFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(GetUserDataResponseVO response) {
            // Success and error both go through rollback, so the page repaints from the cache
            // whatever the outcome. After a failed refresh, the locks already cached stay on
            // screen.
            rollback();
        }

        @Override
        public void onError(CommonException e) {
            rollback();
        }

        @Override
        public void rollback() {
            // With an empty id and a zero delay, the Runnable is queued on the main thread at
            // once. listView and emptyView may only be touched from the main thread.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    // The page may have been left while the data loaded.
                    if (fragment.getView() != null) {
                        // Once getView is null, the views that updateViews writes to are no longer
                        // on screen, so the repaint is skipped.
                        fragment.updateViews();
                    }
                }
            }, 0L);
        }
    }
}
