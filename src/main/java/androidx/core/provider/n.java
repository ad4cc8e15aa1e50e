package androidx.core.provider;

import com.dalveren.app.data.store.DeviceInfoStore;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager;

/**
 * The high-frequency device info sync's success callback: records the time of the last HF sync,
 * as LfTrigger and MfTrigger do for theirs.
 */
public final class n implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        DeviceInfoStore store = DataPointSyncManager.prefsStore;
        long ts = i;
        synchronized (store) {
            store.sharedPreferences.edit().putLong("last_device_info_HF_ts", ts).apply();
        }
    }
}
