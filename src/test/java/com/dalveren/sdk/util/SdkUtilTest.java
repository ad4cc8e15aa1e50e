package com.dalveren.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.play.core.splitinstall.internal.ReflectionException;

import org.junit.Test;

public class SdkUtilTest {
    static class Base {
        private String name = "base";
    }

    static class Child extends Base {
        private int size(int extra) {
            return 3 + extra;
        }
    }

    @Test
    public void findFieldClimbsToSuperclassAndInvokeMethodCasts() throws Exception {
        Child child = new Child();
        assertEquals("base", SdkUtil.findField(child, "name").get(child));
        assertEquals(5, SdkUtil.invokeMethod(child, "size", Integer.class, int.class, 2));
    }

    @Test
    public void missingFieldThrowsWithNames() {
        try {
            SdkUtil.findField(new Child(), "absent");
            fail();
        } catch (ReflectionException e) {
            assertTrue(e.getMessage().contains("absent"));
        }
    }

    @Test
    public void clampAndIndexCheck() {
        assertEquals(3, SdkUtil.clamp(5, 0, 3));
        assertEquals(0, SdkUtil.clamp(-2, 0, 3));
        try {
            SdkUtil.checkIndexNotNull(null, 3);
            fail();
        } catch (NullPointerException e) {
            assertEquals("at index 3", e.getMessage());
        }
    }
}
