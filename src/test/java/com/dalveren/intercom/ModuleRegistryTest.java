package com.dalveren.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class ModuleRegistryTest {

    @After
    public void tearDown() {
        ModuleRegistry.factories.clear();
        ModuleRegistry.modules.clear();
    }

    @Test
    public void loadModuleStoresFirstNonNullFactoryResultAndKeepsIt() {
        final Object first = new Object();
        final int[] calls = {0};
        ModuleRegistry.factories.add(() -> {
            calls[0]++;
            return null;
        });
        ModuleRegistry.factories.add(() -> first);
        ModuleRegistry.factories.add(Object::new);

        ModuleRegistry.INSTANCE.loadModule("chat");
        ModuleRegistry.INSTANCE.loadModule("chat");

        assertSame(first, ModuleRegistry.modules.get("chat"));
        // the stored module is reused, so the factories are not asked again
        assertEquals(1, calls[0]);
    }

    @Test
    public void loadModuleWithNoFactoryResultStoresNullAndRetries() {
        final int[] calls = {0};
        ModuleRegistry.factories.add(() -> {
            calls[0]++;
            return null;
        });

        ModuleRegistry.INSTANCE.loadModule("friends");
        assertNull(ModuleRegistry.modules.get("friends"));
        assertEquals(true, ModuleRegistry.modules.containsKey("friends"));

        ModuleRegistry.INSTANCE.loadModule("friends");
        assertEquals(2, calls[0]);
    }
}
