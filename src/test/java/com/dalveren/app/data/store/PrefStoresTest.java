package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefStoresTest {

    @Test
    public void storedPlainValuesAreReadBackAndUnsetKeysGiveTheDefault() {
        PrefStores stores = new PrefStores(RuntimeEnvironment.getApplication());
        stores.preferences.edit().putInt("tobBusinessId", 42).commit();

        assertEquals(42, stores.getPref("tobBusinessId").get(-1));
        assertEquals("", stores.trackingIdPref().get(""));
    }

    @Test
    public void clearingThroughTheEditorEmptiesTheSessionStoreOnly() {
        PrefStores stores = new PrefStores(RuntimeEnvironment.getApplication());
        stores.preferences.edit().putString("trackingId", "t1").commit();
        stores.d.edit().putString("anyEncryptedEntry", "x").commit();

        stores.b().clear();
        stores.a();

        assertEquals(0L, stores.userId().get(0L));
        assertEquals(0, stores.d.getAll().size());
        assertEquals("t1", stores.trackingIdPref().get(""));
    }
}
