/*
 * Builds the list of hourly Dates once, in the constructor, and gives it to BaseListAdapter
 * through getItems. createItemView sizes each new hour view, and bindItemView sets its time from
 * getItem. The fragment's range is read only here, so a later change to it does not alter the
 * items.
 */
package com.welreto.smarthome.device;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.device.playback.HourView;
import com.welreto.smarthome.device.playback.PlaybackHourItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One 100dp item per hour of the timeline, from the fragment's rangeStart to its rangeEnd, labelled
 * with the hour it starts.
 */
class TimelineAdapter extends BaseListAdapter<Date, HourView> {
    final PlaybackFragment fragment;
    final List<Date> hours = new ArrayList<>();

    TimelineAdapter(PlaybackFragment fragment) {
        this.fragment = fragment;
        // Both range ends must be set, and the end is exclusive: 10:00 to 13:00 gives 10:00, 11:00
        // and 12:00, while an end at or before the start gives no items.
        for (Date hour = fragment.rangeStart; hour.before(fragment.rangeEnd); hour = org.apache.commons.lang3.time.DateUtils.addHours(hour, 1)) {
            hours.add(hour);
        }
    }

    @Override
    protected List<Date> getItems() {
        return hours;
    }

    @Override
    protected HourView createItemView(ViewGroup parent, int viewType) {
        HourView view = PlaybackHourItemView.create(parent.getContext());
        // This 100dp width must match the hour width TimelineItemDecoration uses, or the interval
        // bars drift off their hours.
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, parent.getResources().getDisplayMetrics()));
        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void bindItemView(ViewHolder<HourView> holder, int position) {
        holder.getView().setTime(getItem(position));
    }
}
