/*
 * Upload worker that periodically packs device header data with pending events, then posts each
 * pending record and sorts the records by response code. computeDelay sets the next run from
 * baseTime and a capped interval, and uploadEvents moves baseTime forward only when every record
 * is accepted.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

public class IntervalUploader extends UploadWorker {

    public final EventStore eventStore;
    public final UploadConfig intervalConfig;
    public final DeviceInfo deviceInfo;
    public long baseTime;
    public long lastReportTime;
    /**
     * Static, so every instance shares this one-element array and overwrites it in computeDelay.
     */
    public static final long[] intervals = {60 * 1000};


    public IntervalUploader(Context context,
                            EventStore eventManager,
                            UploadConfig intervalConfig,
                            DeviceInfo deviceInfo) {
        super(context);
        this.eventStore = eventManager;
        this.intervalConfig = intervalConfig;
        this.deviceInfo = deviceInfo;
    }


    @Override
    public long computeDelay() {
        long interval = intervalConfig.getInterval();
        // Caps the interval at one minute and treats zero or a negative value as one minute: 30000
        // stays, while 120000 and 0 both become 60000.
        if (interval > 60 * 1000 || interval <= 0) {
            interval = 60 * 1000;
        }
        intervals[0] = interval;
        // baseTime starts at 0, so until the first full success the result is just the interval.
        return baseTime + interval;
    }


    @Override
    public long[] getIntervals() {
        return intervals;
    }

    @Override
    public boolean uploadEvents() {
        // Packing uses the configured interval uncapped, not the value computeDelay clamps;
        // lastReportTime starts at 0, so the first call packs.
        if (System.currentTimeMillis() > lastReportTime + intervalConfig.getInterval()) {
            final JSONObject deviceJson = deviceInfo.getHeaderJson();
            AppInfo appInfo = Tracker.getAppInfo();
            if (appInfo != null && deviceJson != null) {
                EventPacker eventPacker = appInfo.getEventPacker();
                if (eventPacker != null) {
                    eventStore.pack(deviceJson, eventPacker, appInfo.getExtraInfo());
                    lastReportTime = System.currentTimeMillis();
                }
            }
        }
        final ArrayList<EventRecord> list = eventStore.queryPending();
        final ArrayList<EventRecord> successList = new ArrayList<>(list.size());
        ArrayList<EventRecord> failList = new ArrayList<>(list.size());

        eventStore.saveIds(this.context, deviceInfo.getIds());

        eventStore.loadLogs(this.context);

        String[] headers = HeaderBuilder.build(this.context, deviceInfo.getIds());

        for (final EventRecord event : list) {
            // Only 200 counts as success; any other code is stored on the record before it goes to
            // the fail list.
            int resCode = NetworkClient.post(headers, event.payload, intervalConfig);
            if (resCode == 200) {
                successList.add(event);
            } else {
                event.responseCode = resCode;
                failList.add(event);
            }

        }

        if (successList.size() > 0 || failList.size() > 0) {
            eventStore.updateResults(successList, failList);
        }

        TraceLogger.debug(getType() + successList.size() + " " + list.size(), null);

        // An empty pending list also counts as full success and resets baseTime.
        if (successList.size() == list.size()) {
            baseTime = System.currentTimeMillis();
            return true;
        }

        return false;
    }


    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getType() {
        return "s";
    }
}
