package androidx.constraintlayout.widget;

import com.dalveren.app.data.store.DeviceInfoStore;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.dalveren.app.util.datapoint.base.common.TriggerListener;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate;

/**
 * Hands out the user-info table of the app database (EmailVerifiedProcessor reads and updates
 * the signed-in user's row through it); as the background location report's success callback it
 * records the time of the last report, which common.support.HomepageLaunchInfo checks.
 */
public final class i implements TriggerListener {

    @Override
    public final void onTrigger(int i) {
        DeviceInfoStore store = DataPointGate.prefsStore;
        long ts = i;
        synchronized (store) {
            store.sharedPreferences.edit().putLong("last_location_ts", ts).apply();
        }
    }

    /** The user-info DAO from DatabaseManager's map; null before the database is opened. */
    public UserInfoDao a() {
        return (UserInfoDao) DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
    }
}
