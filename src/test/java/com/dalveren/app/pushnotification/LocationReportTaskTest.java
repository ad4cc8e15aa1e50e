package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The background location report (LaunchTask.REPORT_LOCATION, queued by the data point sync): a
 * report of a signed-in user records its time, and within the data point period (15 minutes) no other
 * is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationReportTaskTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aReportRecordsItsTimeAndNoOtherGoesOutWithinThePeriod() {
        Context app = RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(1.29);
        location.setLongitude(103.85);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        SharedPreferences prefs = DataPointGate.prefsStore.sharedPreferences;

        LaunchTask.REPORT_LOCATION.run();
        long reported = prefs.getLong("last_location_ts", 0L);
        assertTrue(Math.abs(reported - TimeHelper.currentTime()) <= 2);

        // A minute ago: within the period, so nothing is sent and the time stays.
        long minuteAgo = reported - 60;
        prefs.edit().putLong("last_location_ts", minuteAgo).commit();
        LaunchTask.REPORT_LOCATION.run();
        assertEquals(minuteAgo, prefs.getLong("last_location_ts", 0L));

        // Sixteen minutes ago: the period is over, a new report goes out.
        prefs.edit().putLong("last_location_ts", reported - 16 * 60).commit();
        LaunchTask.REPORT_LOCATION.run();
        assertTrue(prefs.getLong("last_location_ts", 0L) >= reported);
    }
}
