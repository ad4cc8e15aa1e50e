package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.util.pref.TrackBadgeStatusPreference;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceCacheTest {

    private SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences("badge_test", Context.MODE_PRIVATE);
    }

    @Test
    public void savedListReadsBack() {
        TrackBadgeStatusPreference<String> pref =
                new TrackBadgeStatusPreference<>(prefs(), new TypeToken<List<String>>() {});
        assertTrue(pref.load().isEmpty());
        pref.save(Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"),
                new TrackBadgeStatusPreference<String>(prefs(), new TypeToken<List<String>>() {}).load());
    }

    @Test
    public void unreadableValueIsResetToTheDefault() {
        SharedPreferences prefs = prefs();
        prefs.edit().putString("shopee_track_badge_status", "{not json").commit();
        TrackBadgeStatusPreference<String> pref =
                new TrackBadgeStatusPreference<>(prefs, new TypeToken<List<String>>() {});
        assertTrue(pref.load().isEmpty());
        assertEquals("[]", prefs.getString("shopee_track_badge_status", null));
    }
}
