package com.dalveren.alpha.alphastart.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRecorderTest {

    @Test
    public void marksEachNameOfAPageAndKeepsTheFirstStartAndEnd() {
        AspectRecorder.markStart("t1_a#t1_b", "start1");
        AspectRecorder.markStart("t1_a", "start2");
        AspectRecord a = AspectRecorder.store.records.get("t1_a");
        AspectRecord b = AspectRecorder.store.records.get("t1_b");
        assertEquals("start1", a.startTag);
        assertEquals(0L, a.endTimeMillis);

        AspectRecorder.markEnd("t1_a#t1_b", "end1");
        long firstEnd = a.endTimeMillis;
        assertTrue(firstEnd > 0L);
        assertTrue(b.endTimeMillis > 0L);
        AspectRecorder.markEnd("t1_a", "end2");
        assertEquals(firstEnd, a.endTimeMillis);
        assertEquals(1, a.endTags.size());
        assertEquals("end1", a.endTags.get(0));
    }

    @Test
    public void anEndWithoutAStartRecordsNothing() {
        AspectRecorder.markEnd("t2_never_started", "end");
        assertNull(AspectRecorder.store.records.get("t2_never_started"));
        assertFalse(AspectRecorder.store.records.containsKey("t2_never_started"));
    }
}
