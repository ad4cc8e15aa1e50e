package com.dalveren.app.tracking.autotrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.autotracker.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTrackInfoTest {

    @Test
    public void propsAreTheQueryAndTagTheWholeUrl() {
        QueryTrackInfo info = new QueryTrackInfo("https://h.example/page?a=1&b=2");
        assertEquals("a=1&b=2", info.getProps());
        assertEquals("https://h.example/page?a=1&b=2", info.tag());
        assertFalse(ViewUtils.isInactive(info));
    }

    @Test
    public void malformedUrlGivesEmptyPropsAndMissingProviderIsInactive() {
        assertEquals("", new QueryTrackInfo("not a url").getProps());
        assertTrue(ViewUtils.isInactive(null));
    }
}
