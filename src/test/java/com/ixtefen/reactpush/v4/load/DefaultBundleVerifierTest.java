package com.ixtefen.reactpush.v4.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.assetpacks.b1;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DefaultBundleVerifierTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static Manifest manifestOf(String name, String md5) {
        ReactBundle bundle = new ReactBundle();
        bundle.name = name;
        bundle.md5 = md5;
        Manifest manifest = new Manifest();
        manifest.bundles.add(bundle);
        return manifest;
    }

    private File writeBundle(String name, String text) throws Exception {
        File file = new File(dir.getRoot(), name + ".bundle");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void bundleMatchingItsMd5VerifiesAndItsWriteTimeIsRecorded() throws Exception {
        File file = writeBundle("main", "js");
        String md5 = b1.k("js".getBytes(StandardCharsets.UTF_8));
        DefaultBundleVerifier verifier = new DefaultBundleVerifier(dir.getRoot().getPath());
        BundleState state = new BundleState();

        assertTrue(verifier.verify(manifestOf("main", md5), state));
        assertTrue(verifier.isVerified());
        assertEquals(Long.valueOf(file.lastModified()), state.bundleModifiedTimes.get("main"));

        verifier.invalidate();
        assertFalse(verifier.isVerified());
    }

    @Test
    public void changedOrMissingBundleOrEmptyManifestDoesNotVerify() throws Exception {
        writeBundle("main", "changed");
        DefaultBundleVerifier verifier = new DefaultBundleVerifier(dir.getRoot().getPath());
        String md5 = b1.k("js".getBytes(StandardCharsets.UTF_8));

        assertFalse(verifier.verify(manifestOf("main", md5), new BundleState()));
        assertFalse(verifier.verify(manifestOf("other", md5), new BundleState()));
        assertFalse(verifier.verify(new Manifest(), new BundleState()));
        assertFalse(verifier.isVerified());
    }

    @Test
    public void fileWithTheRecordedWriteTimeIsNotHashedAgain() throws Exception {
        File file = writeBundle("main", "js");
        BundleState state = new BundleState();
        state.setBundleModifiedTime("main", file.lastModified());
        DefaultBundleVerifier verifier = new DefaultBundleVerifier(dir.getRoot().getPath());

        assertTrue(verifier.verify(manifestOf("main", "not-the-md5"), state));
    }
}
