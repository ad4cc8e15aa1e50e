package com.dalveren.addon.datastore.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DiskDataStoreTest {

    @Test
    public void onlyPersistentValuesOutliveTheStore() throws Exception {
        File dir = Files.createTempDirectory("datastore").toFile();
        DiskDataStore store = new DiskDataStore(new DiskCache(dir));
        store.put("kept", "1", true);
        store.put("session/key", "2", false);

        DiskDataStore reopened = new DiskDataStore(new DiskCache(dir));

        assertEquals("1", reopened.get("kept"));
        assertNull(reopened.get("session/key"));
    }

    @Test
    public void savingAsNotPersistentDropsTheStoredCopy() throws Exception {
        File dir = Files.createTempDirectory("datastore").toFile();
        DiskDataStore store = new DiskDataStore(new DiskCache(dir));
        store.put("k", "old", true);
        store.put("k", "new", false);

        assertEquals("new", store.get("k"));
        assertNull(new DiskDataStore(new DiskCache(dir)).get("k"));
    }
}
