package com.ixtefen.reactpush.v5.cleanup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactCleanupTest {

    @Test
    public void anUnpackDropsOtherVersionsAndLeftoversButKeepsTheCurrentVersion() throws Exception {
        File root = Files.createTempDirectory("react-root").toFile();
        File current = new File(root, "v312");
        File old = new File(root, "v311");
        File leftover = new File(root, "drawable-xhdpi-to-delete-1700000000");
        File other = new File(root, "images");
        for (File dir : new File[]{current, old, leftover, other}) {
            assertTrue(dir.mkdirs());
        }
        assertTrue(new File(old, "main.jsbundle").createNewFile());

        ReactCleanup cleanup = new ReactCleanup(null, "v312", "xhdpi", root.getPath(), null);
        cleanup.onStart();
        cleanup.onReset();
        cleanup.onEnd();

        assertTrue(current.exists());
        assertTrue(other.exists());
        assertFalse(old.exists());
        assertFalse(leftover.exists());
    }
}
