/*
 * Lets the user choose a start and end for a lock code, either a one-off interval or a daily
 * repeating window, and asks the lock service for a new code. initialize fills the repeat spinner,
 * sets a default quarter-hour interval and draws the screen. The date and time pickers are seeded
 * from startTime or endTime and hand their result to separate listener classes. submitCode checks
 * the interval before sendNewCode builds and sends the request. Once generatedCode is non-null,
 * every picker entry point returns early and updateDisplay shows the code instead of the editors,
 * while a timer started in onResume and cancelled in onPause runs a RefreshTimerTask every ten
 * seconds.
 */
package com.welreto.smarthome.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.NewCodeRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import org.apache.commons.lang3.time.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;

public class LockNewCodeActivity extends AppCompatActivity {
    View codeContainer;

    TextView codeText;

    TextView startDateText;

    TextView startTimeText;

    TextView endDateText;

    TextView endTimeText;

    /**
     * Summary copies of the four date and time texts; updateDisplay fills them from the same two
     * dates, so both layouts always show the same interval.
     */
    TextView startDateSummary;

    TextView startTimeSummary;

    TextView endDateSummary;

    TextView endTimeSummary;

    /**
     * Hidden, together with the submit button, once generatedCode is set.
     */
    ViewGroup activeContainer;

    /**
     * Must hold at least three LinearLayout rows, each with a label TextView at child 0 and a time
     * TextView at child 1, because updateTimeOptions casts them that way.
     */
    ViewGroup optionsContainer;

    private UserDeviceDTO userDevice;

    /**
     * Start of the interval; initialize aligns it down to a quarter hour, and both pickers use it
     * as their initial value when start is true.
     */
    Date startTime;

    /**
     * End of the interval, one quarter hour after startTime by default; a non-repeating code is
     * only sent when this is strictly after startTime.
     */
    Date endTime;

    Spinner repeatSpinner;

    ClientSettings session;

    ToastHelper notifier;

    DeviceLockRestServiceWrapper lockService;

    ViewVisibilityHelper loadingIndicator;

    UserDataCache deviceCache;

    /**
     * Shown for one-off codes; repeatingLayout replaces it when repeating is true.
     */
    View regularLayout;
    View repeatingLayout;
    View separatorView;
    Button submitButton;
    /**
     * Switches the daily repeating mode: it changes the checks in submitCode and the layout shown
     * by updateDisplay, and it is sent to the server as the code's repeating flag.
     */
    boolean repeating = false;

    /**
     * Null until a code exists. updateDisplay splits it after its fifth character, so a set value
     * needs at least five characters.
     */
    String generatedCode = null;

    /**
     * A cancelled Timer cannot schedule again, so onResume replaces it with a new one each time.
     */
    private Timer timer = new Timer();

    /**
     * Opens a DatePicker dialog seeded with the chosen bound's day; OK passes the calendar, the
     * picker and the start flag to a DatePickerConfirmListener.
     */
    public void showDatePicker(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start ? this.startTime : this.endTime);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final DatePicker datePicker = new DatePicker(this);
        datePicker.setCalendarViewShown(false);
        // Days before today can't be picked, because the minimum is the current moment.
        datePicker.setMinDate(new Date().getTime());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final Calendar finalCalendar = calendar;
        alert.setView(datePicker);
        alert.setNegativeButton(R.string.general_cancel, null);
        alert.setPositiveButton("OK", new DatePickerConfirmListener(this, finalCalendar, datePicker, start));

        alert.show();
    }

    /**
     * Builds a dialog with an hour wheel from 0 to 23 and a four-step quarter-hour wheel, both
     * seeded from the chosen bound; both change listeners and the OK handler get the same calendar
     * object.
     */
    public void showTimePicker(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start ? this.startTime : this.endTime);
        // For example, 14:37 gives hour 14 and quarter index 2, which is shown as "30".
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // index of the quarter hour shown by the minute picker
        int minute = calendar.get(Calendar.MINUTE) / 15;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.lock_new_code_date_picker_dialog, null);
        alert.setView(dialogLayout);

        NumberPicker hourPicker = (NumberPicker) dialogLayout.findViewById(R.id.hour_picker);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setValue(hour);

        List<String> values = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            // %2d pads single-digit hours with a leading space, so 7 is shown as " 7".
            values.add(String.format("%2d", i));
        }
        hourPicker.setDisplayedValues(values.toArray(new String[0]));
        // Without wrapping, the wheel stops at 0 and 23 instead of cycling round.
        hourPicker.setWrapSelectorWheel(false);
        hourPicker.setOnValueChangedListener(new HourPickerListener(this, calendar));

        NumberPicker minutePicker = (NumberPicker) dialogLayout.findViewById(R.id.minute_picker);
        // Values 0 to 3 index the four labels below; a minute of 50 gives index 3, shown as "45",
        // so the initial minute is rounded down to the quarter.
        minutePicker.setMaxValue(3);
        minutePicker.setMinValue(0);
        minutePicker.setValue(minute);

        minutePicker.setDisplayedValues(new String[]{"00", "15", "30", "45"});
        minutePicker.setWrapSelectorWheel(false);

        final Calendar finalCalendar = calendar;
        minutePicker.setOnValueChangedListener(new MinutePickerListener(this, calendar));

        alert.setPositiveButton("OK", new TimePickerConfirmListener(this, minutePicker, start, finalCalendar));

        // The cancel listener's onClick does nothing, so this button only dismisses the dialog.
        alert.setNegativeButton(R.string.general_cancel, new NewCodeCancelListener(this));
        alert.create().show();
    }

    /**
     * On an invalid interval it only shows a message and returns, leaving all state as it was;
     * otherwise it shows the loading indicator and sends the request.
     */
    public void submitCode() {
        // For a one-off code the end must be strictly after the start, so equal times are
        // rejected.
        if (!this.repeating && !this.endTime.after(this.startTime)) {
            this.notifier.showInfoResource(R.string.lock_new_code_invalid_intervals_error_message);
            return;
        }
        // A repeating code checks dates and times of day separately: the end's day must not be
        // before the start's day, and the end's time of day must be after the start's.
        if (this.repeating) {
            Calendar startCalendar = Calendar.getInstance();
            // truncate to DATE drops the time of day, so 14:30 on a given day becomes 00:00 of
            // that day.
            startCalendar.setTime(DateUtils.truncate(this.startTime, Calendar.DATE));
            Calendar startTimeCalendar = Calendar.getInstance();
            startTimeCalendar.setTime(this.startTime);
            // Year, month and day are overwritten the same way in both time calendars, so only the
            // hour, minute, second and millisecond decide the comparison below.
            startTimeCalendar.set(2000, 1, 1);
            startTimeCalendar.set(Calendar.YEAR, 1);
            startTimeCalendar.set(Calendar.MONTH, 1);
            startTimeCalendar.set(Calendar.DATE, 1);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(DateUtils.truncate(this.endTime, Calendar.DATE));
            Calendar endTimeCalendar = Calendar.getInstance();
            endTimeCalendar.setTime(this.endTime);
            endTimeCalendar.set(2000, 1, 1);
            endTimeCalendar.set(Calendar.YEAR, 1);
            endTimeCalendar.set(Calendar.MONTH, 1);
            endTimeCalendar.set(Calendar.DATE, 1);
            // For example, a start at 22:00 and an end at 06:00 fail the time-of-day check even
            // when the end's date is later.
            if ((!endTimeCalendar.after(startTimeCalendar)) || (endCalendar.before(startCalendar))) {
                this.notifier.showInfoResource(R.string.lock_new_code_invalid_intervals_error_message);
                return;
            }
        }
        this.loadingIndicator.show();

        sendNewCode();
    }

    /**
     * Like each picker entry point below, it returns early once a code exists, so the interval
     * can't change after the code is issued.
     */
    public void openStartDatePicker() {
        if (this.generatedCode != null) {
            return;
        }
        showDatePicker(true);
    }

    public void openStartTimePicker() {
        if (this.generatedCode != null) {
            return;
        }
        showTimePicker(true);
    }

    /**
     * Must run before the first updateDisplay, because it loads the device and sets startTime and
     * endTime, which updateDisplay and sendNewCode read.
     */
    public void initialize() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.lock_new_code_title);

        // A missing deviceId extra is looked up as 0; sendNewCode later reads this device's id.
        this.userDevice = this.deviceCache.findDevice(Long.valueOf(getIntent().getLongExtra("deviceId", 0L)));

        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.lock_code_type_non_repeating));
        strings.add(getString(R.string.lock_code_type_daily_repeating));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strings);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.repeatSpinner.setAdapter(dataAdapter);
        this.repeatSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));

        // start at the current quarter hour, end one quarter hour later
        this.startTime = new Date((new Date().getTime() / 900000L) * 900000L);
        // Integer division floors to the quarter hour, so at 10:07 the start is 10:00 and the end
        // is 10:15.
        this.endTime = new Date((new Date().getTime() / 900000L) * 900000L + 900000L);

        updateDisplay();
        updateTimeOptions();
    }

    /**
     * Copies generatedCode without the space that updateDisplay inserts, and uses the same text as
     * the clip label.
     */
    public void copyCode() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(this.generatedCode, this.generatedCode);
        clipboard.setPrimaryClip(clip);
        this.notifier.showInfoResource(R.string.lock_code_copied_to_clipboard);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the periodic task while the screen is paused.
        this.timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the options at once instead of waiting for the first timer run.
        updateTimeOptions();
        RefreshTimerTask refreshTimerTask = new RefreshTimerTask(this);
        // Cancelling first also stops a timer that is still running if onResume runs twice without
        // an onPause between.
        this.timer.cancel();
        this.timer = new Timer();
        // The first run comes after 10 seconds, then it repeats every 10 seconds.
        this.timer.schedule(refreshTimerTask, 10000, 10000);
    }

    public void closeScreen() {
        finish();
    }

    public void onStartDateClick() {
        if (this.generatedCode != null) {
            return;
        }
        showDatePicker(true);
    }

    public void onStartTimeClick() {
        if (this.generatedCode != null) {
            return;
        }
        showTimePicker(true);
    }

    public void openEndDatePicker() {
        if (this.generatedCode != null) {
            return;
        }
        showDatePicker(false);
    }

    public void openEndTimePicker() {
        if (this.generatedCode != null) {
            return;
        }
        showTimePicker(false);
    }

    /**
     * Builds the request from the device id, the current zone offset, the optional Bluetooth name
     * and MAC extras and the interval, then passes it to the lock service with a
     * LockNewCodeCallback for this screen.
     */
    public void sendNewCode() {
        NewCodeRequestVO newCodeRequest = new NewCodeRequestVO();
        // getOffset gives milliseconds for the current instant, so daylight saving in force now is
        // included; UTC+2 gives 7200000.
        newCodeRequest.setTimezoneOffset((long) new GregorianCalendar().getTimeZone().getOffset(new Date().getTime()));
        newCodeRequest.setDeviceId(this.userDevice.getDevice().getId());
        DeviceLockCodeDTO code = new DeviceLockCodeDTO();
        code.setRepeating(this.repeating);
        // Each extra is copied only when present; otherwise that request field is left unset.
        if (getIntent().getStringExtra("bluetoothName") != null) {
            newCodeRequest.setBluetoothName(getIntent().getStringExtra("bluetoothName"));
        }
        if (getIntent().getStringExtra("bluetoothMac") != null) {
            newCodeRequest.setBluetoothMac(getIntent().getStringExtra("bluetoothMac"));
        }
        // Adding 0 milliseconds returns a new Date for the same instant, so the request does not
        // hold the activity's own Date objects.
        code.setFromTime(DateUtils.addMilliseconds(this.startTime, 0));
        code.setToTime(DateUtils.addMilliseconds(this.endTime, 0));
        newCodeRequest.setCode(code);
        this.lockService.newCode(newCodeRequest, new LockNewCodeCallback(this));
    }

    public void onEndDateClick() {
        if (this.generatedCode != null) {
            return;
        }
        showDatePicker(false);
    }

    public void onEndTimeClick() {
        if (this.generatedCode != null) {
            return;
        }
        showTimePicker(false);
    }

    /**
     * Shows either the issued code or the editor. In the editor it picks the layout that matches
     * repeating and fills both the editor texts and the summaries using the device's date and time
     * formats.
     */
    public void updateDisplay() {
        if (this.generatedCode != null) {
            this.activeContainer.setVisibility(View.GONE);
            this.repeatSpinner.setEnabled(false);
            this.submitButton.setVisibility(View.GONE);
            this.codeContainer.setVisibility(View.VISIBLE);
            // A ten-character code ABCDEFGHIJ is shown as ABCDE FGHIJ.
            String toShow = this.generatedCode.substring(0, 5) + " " + this.generatedCode.substring(5, this.generatedCode.length());
            this.codeText.setText(toShow);
            setResult(600);
        } else {
            if (this.repeating) {
                this.regularLayout.setVisibility(View.GONE);
                this.repeatingLayout.setVisibility(View.VISIBLE);
            } else {
                this.regularLayout.setVisibility(View.VISIBLE);
                this.repeatingLayout.setVisibility(View.GONE);
            }
            this.startDateText.setText(DateFormat.getDateFormat(this).format(this.startTime));
            this.startTimeText.setText(DateFormat.getTimeFormat(this).format(this.startTime));
            this.endDateText.setText(DateFormat.getDateFormat(this).format(this.endTime));
            this.endTimeText.setText(DateFormat.getTimeFormat(this).format(this.endTime));

            this.startDateSummary.setText(DateFormat.getDateFormat(this).format(this.startTime));
            this.startTimeSummary.setText(DateFormat.getTimeFormat(this).format(this.startTime));
            this.endDateSummary.setText(DateFormat.getDateFormat(this).format(this.endTime));
            this.endTimeSummary.setText(DateFormat.getTimeFormat(this).format(this.endTime));
        }
    }

    /**
     * Labels the first three option rows with end times 15 minutes, 30 minutes and 720 minutes (12
     * hours) ahead, rounded up to a quarter hour. Each row gets a DateRangeClickListener from the
     * current quarter-hour start to that end.
     */
    public void updateTimeOptions() {
        for (int i = 0; i < 3; i++) {
            LinearLayout optionLayout = (LinearLayout) this.optionsContainer.getChildAt(i);
            TextView optionText = (TextView) optionLayout.getChildAt(0);
            TextView timeText = (TextView) optionLayout.getChildAt(1);

            int addMinutes = 0;
            if (i == 0) {
                addMinutes = 15;
            } else if (i == 1) {
                addMinutes = 30;
            } else if (i == 2) {
                addMinutes = 720;
            }
            // The start is the current time floored to the quarter hour, as in initialize.
            Date optionStartTime = new Date(Math.round(Math.floor(new Date().getTime() / 900000.0)) * 900000L);
            // The end rounds up, so at 10:07 the 15-minute option becomes 10:22, which rounds up
            // to 10:30.
            Date optionEndTime = new Date(Math.round(Math.ceil((new Date().getTime() + addMinutes * 60000.0) / 900000.0)) * 900000L);
            timeText.setText(DateFormat.getTimeFormat(this).format(optionEndTime));
            // Whole minutes left from now, truncated; at 10:07:00 an end at 10:30 gives 23, not
            // the nominal 15.
            long diffMinutes = (optionEndTime.getTime() - new Date().getTime()) / 60000L;
            // Above 60 minutes the label switches to whole hours by integer division, so 713
            // minutes shows as 11 hours; exactly 60 still shows in minutes.
            optionText.setText(diffMinutes > 60L ? Math.round(diffMinutes / 60L) + " " + getString(R.string.general_postfix_hours) : (
                    diffMinutes + " " + getString(R.string.general_postfix_minutes)));
            optionLayout.setOnClickListener(new DateRangeClickListener(this, optionStartTime, optionEndTime));
        }
    }
}
