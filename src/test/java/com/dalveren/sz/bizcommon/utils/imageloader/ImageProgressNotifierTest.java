package com.dalveren.sz.bizcommon.utils.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalveren.sz.bizcommon.rn.fastimage.FastImageProgressListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.junit.Test;

public class ImageProgressNotifierTest {

    private static final class Recorder implements FastImageProgressListener {
        final float step;
        final List<Long> reads = new ArrayList<>();

        Recorder(float step) {
            this.step = step;
        }

        @Override
        public float getGranularityPercentage() {
            return step;
        }

        @Override
        public void onProgress(String key, long bytesRead, long expectedLength) {
            reads.add(bytesRead);
        }
    }

    @Test
    public void readingTheBodyReportsItsProgressUnderItsKey() throws Exception {
        ImageProgressNotifier notifier = new ImageProgressNotifier();
        Recorder recorder = new Recorder(0);
        notifier.getListeners().put("img", recorder);

        ProgressResponseBody body = new ProgressResponseBody("img", ResponseBody.create(null, "0123456789"), notifier);
        assertEquals("0123456789", body.string());

        assertEquals(10L, (long) recorder.reads.get(recorder.reads.size() - 1));
        assertFalse(notifier.getListeners().containsKey("img"));
    }

    @Test
    public void progressWithinOneStepIsReportedOnce() {
        ImageProgressNotifier notifier = new ImageProgressNotifier();
        Recorder recorder = new Recorder(50);
        notifier.getListeners().put("img", recorder);

        notifier.onProgress("img", 10, 100);
        notifier.onProgress("img", 20, 100);
        notifier.onProgress("img", 60, 100);
        notifier.onProgress("img", 100, 100);

        assertEquals(3, recorder.reads.size());
        assertEquals(60L, (long) recorder.reads.get(1));
    }
}
