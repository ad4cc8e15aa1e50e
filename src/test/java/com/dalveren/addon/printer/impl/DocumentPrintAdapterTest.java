package com.dalveren.addon.printer.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import com.dalveren.addon.printer.proto.PrintDocument;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The print adapter writes the document into the print job's file and counts its pages. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPrintAdapterTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static final class Written extends PrintDocumentAdapter.WriteResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        PageRange[] pages;
        CharSequence error;

        @Override
        public void onWriteFinished(PageRange[] pages) {
            this.pages = pages;
            done.countDown();
        }

        @Override
        public void onWriteFailed(CharSequence error) {
            this.error = error;
            done.countDown();
        }
    }

    private Written write(String path, File out) throws Exception {
        DocumentPrintAdapter adapter = new DocumentPrintAdapter(new PrintDocument("doc.pdf", path), () -> Unit.INSTANCE);
        Written callback = new Written();
        // the print job's file; the print framework, not the adapter, closes it
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
        adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, destination, new CancellationSignal(), callback);
        assertTrue(callback.done.await(5, TimeUnit.SECONDS));
        return callback;
    }

    @Test
    public void theDocumentsBytesAndPagesAreWrittenAndAMissingOneFails() throws Exception {
        byte[] pdf = ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n"
                + "3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n4 0 obj <</Type/Page/Parent 2 0 R>> endobj\n"
                + "trailer <</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
        File document = dir.newFile("doc.pdf");
        Files.write(document.toPath(), pdf);
        File out = dir.newFile("job.pdf");

        Written written = write("file://" + document.getPath(), out);

        assertArrayEquals(pdf, Files.readAllBytes(out.toPath()));
        assertEquals(1, written.pages.length);
        assertEquals(0, written.pages[0].getStart());
        assertEquals(1, written.pages[0].getEnd());
        assertNotNull(write(new File(dir.getRoot(), "gone.pdf").getPath(), dir.newFile("none.pdf")).error);
    }
}
