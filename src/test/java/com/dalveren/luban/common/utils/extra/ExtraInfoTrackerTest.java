package com.dalveren.luban.common.utils.extra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtraInfoTrackerTest {
    @Test
    public void eachRunMovesNewEntriesIntoTheRecordLatestEndingFirst() {
        ExtraInfoCollector collector = ExtraInfoCollector.INSTANCE;
        collector.record.entries.clear();
        collector.add(new ExtraInfoRecord.Entry("a", 100L, 0L));
        collector.add(new ExtraInfoRecord.Entry("b", 50L, 150L));
        collector.add(new ExtraInfoRecord.Entry("c", 120L, 30L));

        new ExtraInfoTracker().run(null);

        assertEquals("b", collector.record.entries.get(0).name);
        assertEquals("c", collector.record.entries.get(1).name);
        assertEquals("a", collector.record.entries.get(2).name);
    }
}
