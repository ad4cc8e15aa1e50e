package com.dalveren.sz.sztrackingkit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import okio.e;

public class EventConverterTest {

    private static Event event(int id) {
        Header header = new Header.Builder().id(id).scene_id(7).timestamp(1234L).device_id("dev").build();
        return new Event.Builder().header(header).body(e.f("body-" + id)).build();
    }

    @Test
    public void storedEventComesBackIntoTheReport() {
        EventConverter converter = new EventConverter();
        SZTrackingDBModel row = converter.toDbModel(event(3));

        assertEquals(Integer.valueOf(3), row.eventId);
        assertEquals(Integer.valueOf(7), row.sceneId);
        assertEquals(Long.valueOf(1234L), row.timestamp);

        EventList list = (EventList) converter.toEventList(Collections.singletonList(row));
        assertEquals(1, list.events.size());
        assertEquals(event(3), list.events.get(0));
    }

    @Test
    public void eventWithoutBodyIsNotStored() {
        Event noBody = new Event.Builder().header(new Header.Builder().id(1).build()).build();
        assertNull(new EventConverter().toDbModel(noBody));
        assertNull(new EventConverter().toDbModel(null));
    }

    @Test
    public void unreadableRowIsSkipped() {
        EventConverter converter = new EventConverter();
        SZTrackingDBModel broken = new SZTrackingDBModel();
        broken.header = "%%% not base64";
        broken.body = "";
        SZTrackingDBModel good = converter.toDbModel(event(5));

        EventList list = (EventList) converter.toEventList(Arrays.asList(broken, good));
        assertEquals(1, list.events.size());
        assertEquals(Integer.valueOf(5), list.events.get(0).header.id);

        EventList empty = (EventList) converter.toEventList(null);
        assertTrue(empty.events.isEmpty());
    }
}
