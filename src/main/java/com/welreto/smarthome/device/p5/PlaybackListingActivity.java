/*
 * Lists the camera's recordings by date. setupViews wires the calendar listener and list adapter,
 * labels the current month and calls loadMonthRecords. That call asks the device for the month's
 * recording bitmap and, on the first load only, goes on to load today's listing. loadDayRecords
 * asks for one day's file list. Both send their commands directly and pass results or errors to
 * Runnables posted with runOnUiThread. Those Runnables update the calendar markers, the adapter's
 * list and the empty view. The progress indicator is shown at the start of each load and hidden
 * when it ends.
 */
package com.welreto.smarthome.device.p5;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.device.p5.dto.P5DataRecordDayDTO;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class PlaybackListingActivity extends android.support.v7.app.AppCompatActivity {

    ToastHelper notifier;
    ViewVisibilityHelper progressDialog;
    CompactCalendarView calendar;
    RecyclerView recyclerView;
    PlaybackListAdapter adapter;
    TextView emptyView;
    TextView monthLabel;
    CameraSession deviceClient;

    /**
     * True until the first loadMonthRecords call, which then also loads today's records.
     */
    private boolean firstLoad = true;

    public void setupViews() {
        getSupportActionBar().setTitle(R.string.device_playback_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        calendar.setListener(new CalendarEventListener(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener());

        adapter = new PlaybackListAdapter(new ArrayList<String>());
        recyclerView.setAdapter(adapter);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM");
        monthLabel.setText(dateFormat.format(calendar.getFirstDayOfCurrentMonth()));

        loadMonthRecords();
    }

    public void loadDayRecords(Date date) {
        progressDialog.show();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added: a MONTH of 2 is sent as month 3.
        String commandJson = "{ \"cmdId\": 769, \"year\": " + cal.get(Calendar.YEAR) + ", \"month\": " + (cal.get(Calendar.MONTH) + 1) + ", \"day\": " + cal.get(Calendar.DAY_OF_MONTH) + " }";

        CameraSession.CommandResponse reply = deviceClient.sendCommand(null, commandJson, true);
        // A null reply and a null body both go to the unknown-error Runnable, which also hides the
        // progress indicator because this path returns before the hide below.
        String json = reply == null ? null : reply.body;
        if (json == null) {
            runOnUiThread(new PlaybackListingUnknownErrorRunnable(this));
            return;
        }

        try {

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            P5DataRecordDayDTO dayInfo = mapper.readValue(json, P5DataRecordDayDTO.class);
            // A parse failure only prints the stack trace and leaves the list as it was.
            runOnUiThread(new DayRecordsUpdater(this, dayInfo));

        } catch (IOException e) {
            e.printStackTrace();
        }

        progressDialog.hide();

        Log.e("CasaLink", "playback day listing: " + json);
    }

    public void loadMonthRecords() {
        progressDialog.show();

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(calendar.getFirstDayOfCurrentMonth());
            // Asks for the month shown in the calendar widget, again sending a one-based month.
            String commandJson = "{ \"cmdId\": 768, \"year\": " + cal.get(Calendar.YEAR) + ", \"month\": " + (cal.get(Calendar.MONTH) + 1) + " }";

            String respString = deviceClient.sendText(null, commandJson);

            Log.d("CasaLink", "respString: " + respString);

            runOnUiThread(new MonthBitmapUpdater(this, respString, cal));

            // On the first load the progress indicator stays up through loadDayRecords, which
            // hides it itself.
            if (firstLoad) {
                firstLoad = false;
                loadDayRecords(new Date());
            } else {
                progressDialog.hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new PlaybackListingCommErrorRunnable(this));
            progressDialog.hide();
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Its list is shared: DayRecordsUpdater clears and refills the same list returned by
     * getFileNames, then notifies the adapter.
     */
    public static class PlaybackListAdapter extends RecyclerView.Adapter<ViewHolder<RelativeLayout>> {

        List<String> fileNames;

        public PlaybackListAdapter(List<String> fileNames) {
            this.fileNames = fileNames;
        }

        @Override
        public ViewHolder<RelativeLayout> onCreateViewHolder(ViewGroup parent, int viewType) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.p5_playback_list_item, parent, false);
            return new ViewHolder<>(layout);
        }

        @Override
        public void onBindViewHolder(final ViewHolder<RelativeLayout> viewHolder, final int position) {
            final String fileName = fileNames.get(position);

            // Names shaped as year-month-day_hhmmss are shown as a localized date and time. Any
            // name that fails to parse is shown as is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d_HHmmss");

            try {
                ((TextView) viewHolder.getView().findViewById(R.id.fileName)).setText(DateFormat.getDateTimeInstance().format(dateFormat.parse(fileName)));
            } catch (Exception ex) {
                ((TextView) viewHolder.getView().findViewById(R.id.fileName)).setText(fileName);
            }

            // The listener keeps the position, not the name, so the name is looked up at click
            // time.
            viewHolder.getView().setOnClickListener(new PlaybackItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return fileNames.size();
        }

        public List<String> getFileNames() {
            return fileNames;
        }
    }

}
