/*
 * Lets the user pick a device time zone from a fixed table of zone IDs and labels, then writes the
 * chosen zone's raw offset and DST shift into the device info before sending it. Class loading
 * fills timeZoneEntries and then reduces it to availableTimeZones, keeping one entry for each
 * distinct pair of raw offset and DST savings. init fills the spinner from that reduced list in
 * the same order and starts loadDevInfo, which sends code 512 and posts the reply to
 * TimeZoneLoadRunnable. saveSettings maps the spinner position back to an entry of
 * availableTimeZones, so the spinner and the list must stay index-aligned.
 */
package com.welreto.smarthome.device.p5;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.device.p5.dto.P5DataDevInfoDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class P5SettingsTimeActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Must be set before saveSettings runs; saveSettings overwrites only the time zone, DST and
     * command id on it, so every other field goes back to the device as it was loaded.
     */
    P5DataDevInfoDTO devInfo;

    CameraSession deviceApi;
    ToastHelper messenger;
    ViewVisibilityHelper busyIndicator;

    /**
     * Its item positions are indices into availableTimeZones, because init builds the adapter from
     * that list in order.
     */
    Spinner timeZoneSpinner;

    /**
     * Each element is a two-item list: index 0 is an ID passed to TimeZone.getTimeZone and index 1
     * is the label shown in the spinner. Order matters, because the filter below keeps the first
     * entry of each offset pair.
     */
    static final List<List<String>> timeZoneEntries = new ArrayList<List<String>>();
    static {
        timeZoneEntries.add(Arrays.asList("Etc/GMT+12", "(GMT-12:00) International Date Line West"));
        timeZoneEntries.add(Arrays.asList("Pacific/Midway", "(GMT-11:00) Midway Island, Samoa"));
        timeZoneEntries.add(Arrays.asList("Pacific/Honolulu", "(GMT-10:00) Hawaii"));
        timeZoneEntries.add(Arrays.asList("US/Alaska", "(GMT-09:00) Alaska"));
        timeZoneEntries.add(Arrays.asList("America/Los_Angeles", "(GMT-08:00) Pacific Time (US & Canada)"));
        timeZoneEntries.add(Arrays.asList("America/Tijuana", "(GMT-08:00) Tijuana, Baja California"));
        timeZoneEntries.add(Arrays.asList("US/Arizona", "(GMT-07:00) Arizona"));
        timeZoneEntries.add(Arrays.asList("America/Chihuahua", "(GMT-07:00) Chihuahua, La Paz, Mazatlan"));
        timeZoneEntries.add(Arrays.asList("US/Mountain", "(GMT-07:00) Mountain Time (US & Canada)"));
        timeZoneEntries.add(Arrays.asList("America/Managua", "(GMT-06:00) Central America"));
        timeZoneEntries.add(Arrays.asList("US/Central", "(GMT-06:00) Central Time (US & Canada)"));
        timeZoneEntries.add(Arrays.asList("America/Mexico_City", "(GMT-06:00) Guadalajara, Mexico City, Monterrey"));
        timeZoneEntries.add(Arrays.asList("Canada/Saskatchewan", "(GMT-06:00) Saskatchewan"));
        timeZoneEntries.add(Arrays.asList("America/Bogota", "(GMT-05:00) Bogota, Lima, Quito, Rio Branco"));
        timeZoneEntries.add(Arrays.asList("US/Eastern", "(GMT-05:00) Eastern Time (US & Canada)"));
        timeZoneEntries.add(Arrays.asList("US/East-Indiana", "(GMT-05:00) Indiana (East)"));
        timeZoneEntries.add(Arrays.asList("Canada/Atlantic", "(GMT-04:00) Atlantic Time (Canada)"));
        timeZoneEntries.add(Arrays.asList("America/Caracas", "(GMT-04:00) Caracas, La Paz"));
        timeZoneEntries.add(Arrays.asList("America/Manaus", "(GMT-04:00) Manaus"));
        timeZoneEntries.add(Arrays.asList("America/Santiago", "(GMT-04:00) Santiago"));
        timeZoneEntries.add(Arrays.asList("Canada/Newfoundland", "(GMT-03:30) Newfoundland"));
        timeZoneEntries.add(Arrays.asList("America/Sao_Paulo", "(GMT-03:00) Brasilia"));
        timeZoneEntries.add(Arrays.asList("America/Argentina/Buenos_Aires", "(GMT-03:00) Buenos Aires, Georgetown"));
        timeZoneEntries.add(Arrays.asList("America/Godthab", "(GMT-03:00) Greenland"));
        timeZoneEntries.add(Arrays.asList("America/Montevideo", "(GMT-03:00) Montevideo"));
        timeZoneEntries.add(Arrays.asList("America/Noronha", "(GMT-02:00) Mid-Atlantic"));
        timeZoneEntries.add(Arrays.asList("Atlantic/Cape_Verde", "(GMT-01:00) Cape Verde Is."));
        timeZoneEntries.add(Arrays.asList("Atlantic/Azores", "(GMT-01:00) Azores"));
        timeZoneEntries.add(Arrays.asList("Africa/Casablanca", "(GMT+00:00) Casablanca, Monrovia, Reykjavik"));
        timeZoneEntries.add(Arrays.asList("Etc/Greenwich", "(GMT+00:00) Greenwich Mean Time : Dublin, Edinburgh, Lisbon, London"));
        timeZoneEntries.add(Arrays.asList("Europe/Amsterdam", "(GMT+01:00) Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna"));
        timeZoneEntries.add(Arrays.asList("Europe/Belgrade", "(GMT+01:00) Belgrade, Bratislava, Budapest, Ljubljana, Prague"));
        timeZoneEntries.add(Arrays.asList("Europe/Brussels", "(GMT+01:00) Brussels, Copenhagen, Madrid, Paris"));
        timeZoneEntries.add(Arrays.asList("Europe/Sarajevo", "(GMT+01:00) Sarajevo, Skopje, Warsaw, Zagreb"));
        timeZoneEntries.add(Arrays.asList("Africa/Lagos", "(GMT+01:00) West Central Africa"));
        timeZoneEntries.add(Arrays.asList("Asia/Amman", "(GMT+02:00) Amman"));
        timeZoneEntries.add(Arrays.asList("Europe/Athens", "(GMT+02:00) Athens, Bucharest, Istanbul"));
        timeZoneEntries.add(Arrays.asList("Asia/Beirut", "(GMT+02:00) Beirut"));
        timeZoneEntries.add(Arrays.asList("Africa/Cairo", "(GMT+02:00) Cairo"));
        timeZoneEntries.add(Arrays.asList("Africa/Harare", "(GMT+02:00) Harare, Pretoria"));
        timeZoneEntries.add(Arrays.asList("Europe/Helsinki", "(GMT+02:00) Helsinki, Kyiv, Riga, Sofia, Tallinn, Vilnius"));
        timeZoneEntries.add(Arrays.asList("Asia/Jerusalem", "(GMT+02:00) Jerusalem"));
        timeZoneEntries.add(Arrays.asList("Europe/Minsk", "(GMT+02:00) Minsk"));
        timeZoneEntries.add(Arrays.asList("Africa/Windhoek", "(GMT+02:00) Windhoek"));
        timeZoneEntries.add(Arrays.asList("Asia/Kuwait", "(GMT+03:00) Kuwait, Riyadh, Baghdad"));
        timeZoneEntries.add(Arrays.asList("Europe/Moscow", "(GMT+03:00) Moscow, St. Petersburg, Volgograd"));
        timeZoneEntries.add(Arrays.asList("Africa/Nairobi", "(GMT+03:00) Nairobi"));
        timeZoneEntries.add(Arrays.asList("Asia/Tbilisi", "(GMT+03:00) Tbilisi"));
        timeZoneEntries.add(Arrays.asList("Asia/Tehran", "(GMT+03:30) Tehran"));
        timeZoneEntries.add(Arrays.asList("Asia/Muscat", "(GMT+04:00) Abu Dhabi, Muscat"));
        timeZoneEntries.add(Arrays.asList("Asia/Baku", "(GMT+04:00) Baku"));
        timeZoneEntries.add(Arrays.asList("Asia/Yerevan", "(GMT+04:00) Yerevan"));
        timeZoneEntries.add(Arrays.asList("Asia/Kabul", "(GMT+04:30) Kabul"));
        timeZoneEntries.add(Arrays.asList("Asia/Yekaterinburg", "(GMT+05:00) Yekaterinburg"));
        timeZoneEntries.add(Arrays.asList("Asia/Karachi", "(GMT+05:00) Islamabad, Karachi, Tashkent"));
        timeZoneEntries.add(Arrays.asList("Asia/Calcutta", "(GMT+05:30) Chennai, Kolkata, Mumbai, New Delhi"));
        // This entry has the same ID as the one above, so its offsets always match and the filter
        // below always drops this label.
        timeZoneEntries.add(Arrays.asList("Asia/Calcutta", "(GMT+05:30) Sri Jayawardenapura"));
        timeZoneEntries.add(Arrays.asList("Asia/Katmandu", "(GMT+05:45) Kathmandu"));
        timeZoneEntries.add(Arrays.asList("Asia/Almaty", "(GMT+06:00) Almaty, Novosibirsk"));
        timeZoneEntries.add(Arrays.asList("Asia/Dhaka", "(GMT+06:00) Astana, Dhaka"));
        timeZoneEntries.add(Arrays.asList("Asia/Rangoon", "(GMT+06:30) Yangon (Rangoon)"));
        timeZoneEntries.add(Arrays.asList("Asia/Bangkok", "(GMT+07:00) Bangkok, Hanoi, Jakarta"));
        timeZoneEntries.add(Arrays.asList("Asia/Krasnoyarsk", "(GMT+07:00) Krasnoyarsk"));
        timeZoneEntries.add(Arrays.asList("Asia/Hong_Kong", "(GMT+08:00) Beijing, Chongqing, Hong Kong, Urumqi"));
        timeZoneEntries.add(Arrays.asList("Asia/Kuala_Lumpur", "(GMT+08:00) Kuala Lumpur, Singapore"));
        timeZoneEntries.add(Arrays.asList("Asia/Irkutsk", "(GMT+08:00) Irkutsk, Ulaan Bataar"));
        timeZoneEntries.add(Arrays.asList("Australia/Perth", "(GMT+08:00) Perth"));
        timeZoneEntries.add(Arrays.asList("Asia/Taipei", "(GMT+08:00) Taipei"));
        timeZoneEntries.add(Arrays.asList("Asia/Tokyo", "(GMT+09:00) Osaka, Sapporo, Tokyo"));
        timeZoneEntries.add(Arrays.asList("Asia/Seoul", "(GMT+09:00) Seoul"));
        timeZoneEntries.add(Arrays.asList("Asia/Yakutsk", "(GMT+09:00) Yakutsk"));
        timeZoneEntries.add(Arrays.asList("Australia/Adelaide", "(GMT+09:30) Adelaide"));
        timeZoneEntries.add(Arrays.asList("Australia/Darwin", "(GMT+09:30) Darwin"));
        timeZoneEntries.add(Arrays.asList("Australia/Brisbane", "(GMT+10:00) Brisbane"));
        timeZoneEntries.add(Arrays.asList("Australia/Canberra", "(GMT+10:00) Canberra, Melbourne, Sydney"));
        timeZoneEntries.add(Arrays.asList("Australia/Hobart", "(GMT+10:00) Hobart"));
        timeZoneEntries.add(Arrays.asList("Pacific/Guam", "(GMT+10:00) Guam, Port Moresby"));
        timeZoneEntries.add(Arrays.asList("Asia/Vladivostok", "(GMT+10:00) Vladivostok"));
        timeZoneEntries.add(Arrays.asList("Asia/Magadan", "(GMT+11:00) Magadan, Solomon Is., New Caledonia"));
        timeZoneEntries.add(Arrays.asList("Pacific/Auckland", "(GMT+12:00) Auckland, Wellington"));
        timeZoneEntries.add(Arrays.asList("Pacific/Fiji", "(GMT+12:00) Fiji, Kamchatka, Marshall Is."));
        timeZoneEntries.add(Arrays.asList("Pacific/Tongatapu", "(GMT+13:00) Nuku'alofa"));
    }

    /**
     * This static block must stay after the one that fills timeZoneEntries, because static
     * initializers run in source order and an empty source would leave this list empty.
     */
    static final List<List<String>> availableTimeZones = new ArrayList<List<String>>();
    static {
        // keep only the first entry for each combination of raw offset and DST savings
        for (int i = 0; i < timeZoneEntries.size(); i++) {
            List<String> candidate = timeZoneEntries.get(i);
            // An ID that the runtime does not recognise resolves to GMT, so it counts as raw
            // offset 0 with no DST and is grouped with any other zone that has those values.
            TimeZone candidateZone = TimeZone.getTimeZone(candidate.get(0));

            boolean added = false;
            // Compares against all earlier entries, not only the kept ones, which gives the same
            // result because every earlier pair already has a kept entry. For the 82 entries this
            // is about 3,300 lookups, done once at class load.
            for (int j = 0; j < i; j++) {
                TimeZone testZone = TimeZone.getTimeZone(timeZoneEntries.get(j).get(0));
                // getDSTSavings is the zone's DST amount, not whether DST is in effect now.
                // Example: if America/Tijuana reports the same raw offset and DST savings as
                // America/Los_Angeles, it is skipped and only the Pacific Time label is offered.
                if (testZone.getRawOffset() == candidateZone.getRawOffset() && testZone.getDSTSavings() == candidateZone.getDSTSavings()) {
                    // Set when an earlier entry matches, which marks the candidate as a duplicate
                    // to skip.
                    added = true;
                    break;
                }
            }
            if (!added) {
                availableTimeZones.add(candidate);
            }
        }
    }

    /**
     * The busy indicator is shown first and hidden after both the success path and the error path,
     * and the result message is posted through runOnUiThread.
     */
    public void saveSettings() {
        try {
            busyIndicator.show();

            // the device takes the offset in seconds and the DST shift in minutes
            TimeZone zone = TimeZone.getTimeZone(availableTimeZones.get(timeZoneSpinner.getSelectedItemPosition()).get(0));
            // getRawOffset is in milliseconds, so dividing by 1000 gives seconds: -28,800,000 for
            // America/Los_Angeles becomes -28,800, and -12,600,000 for Canada/Newfoundland becomes
            // -12,600.
            devInfo.setTimeZone(zone.getRawOffset() / 1000);
            // Milliseconds to minutes: a one-hour DST amount of 3,600,000 becomes 60, and a zone
            // without DST gives 0.
            devInfo.setTimeDst(zone.getDSTSavings() / 1000 / 60);

            // The audio and LED activity sets the same command id before it sends its settings.
            devInfo.setCmdId(513);
            // Any exception from this point back to the top of the try, such as a failed send, a
            // null devInfo or an out-of-range spinner position, skips the success message and
            // lands in the catch.
            deviceApi.sendData(null, devInfo);
            runOnUiThread(new SaveSuccessRunnable(this));
        }
        catch (Exception ex) {
            // Shows the communication-error message and keeps the activity open.
            runOnUiThread(new P5TimeSaveErrorShow(this));
        }
        // Runs after both paths because the catch completes normally; an Error, which the catch
        // does not handle, would skip it.
        busyIndicator.hide();
    }

    /**
     * Needs timeZoneSpinner and busyIndicator to be set, and starts loading last so the spinner
     * already has its adapter before any load result is posted.
     */
    public void init() {
        getSupportActionBar().setTitle(R.string.device_settings_time_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Collects only the labels, index 1 of each entry, in availableTimeZones order, so spinner
        // position i stays tied to availableTimeZones.get(i).
        List<String> adapterData = new ArrayList<String>();
        for (int i = 0; i < availableTimeZones.size(); i++) {
            adapterData.add(availableTimeZones.get(i).get(1));
        }
        // Standard platform layouts are used for the closed spinner and for its drop-down list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, adapterData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZoneSpinner.setAdapter(adapter);

        loadDevInfo();
    }

    /**
     * Requests device info with code 512 and passes the raw reply to TimeZoneLoadRunnable on the
     * UI thread; unlike the audio and LED activity, a null reply is passed on instead of closing
     * the activity.
     */
    public void loadDevInfo() {
        busyIndicator.show();
        try {
            String json = deviceApi.sendCode(null, 512);

            Log.e("DeviceApp", "devinfo: " + json);
            runOnUiThread(new TimeZoneLoadRunnable(this, json));
        }
        catch (Exception ex) {
            // Any exception from the request posts TimeZoneCommErrorRunnable in place of the load
            // Runnable.
            runOnUiThread(new TimeZoneCommErrorRunnable(this));
        }
        busyIndicator.hide();
    }

    public void close() {
        finish();
    }
}
