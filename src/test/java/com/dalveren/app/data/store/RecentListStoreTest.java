package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.core.mmkvimpl.PreferencesKeyValueStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentListStoreTest {

    private RecentListStore open() {
        Context context = RuntimeEnvironment.getApplication();
        return new RecentListStore(new PreferencesKeyValueStore(
                context.getSharedPreferences("recentList", Context.MODE_PRIVATE)));
    }

    @Test
    public void savingKeepsOnlyTheLastTwentyItemsAndReplacesTheEarlierList() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            items.add("item" + i);
        }
        open().saveRecentItems(items);
        List<String> saved = open().recentItems.getValue();
        assertEquals(items.subList(5, 25), saved);

        open().saveRecentItems(Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), open().recentItems.getValue());

        open().saveRecentItems(null);
        assertEquals(0, open().recentItems.getValue().size());
    }
}
