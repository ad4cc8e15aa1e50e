/*
 * Converts events to database rows and converts rows back into one batched EventList message.
 * Going out, the header's id, scene and timestamp are copied into their own fields, while the
 * whole header and the body are stored as serialized data. Coming back, each stored header is
 * parsed with Wire and joined again with its body. Both directions drop errors quietly: a bad
 * event gives null and a bad row is skipped.
 */
package com.dalveren.sz.sztrackingkit.setting;

import androidx.annotation.Nullable;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import okio.e;

// Model<->dbModel
public final class EventConverter {
    public Wire wire = new Wire();

    @Nullable
    public final SZTrackingDBModel toDbModel(Message bizEvent) {
        // The cast sits outside the try, so a Message that is not an Event throws
        // ClassCastException instead of returning null.
        Event event = (Event) bizEvent;
        if (event == null || event.header == null || event.body == null) {
            return null;
        }
        try {
            SZTrackingDBModel dbModel = new SZTrackingDBModel();
            dbModel.eventId = event.header.id;
            dbModel.sceneId = event.header.scene_id;
            dbModel.timestamp = event.header.timestamp;
            dbModel.header = e.k(event.header.toByteArray()).h();
            dbModel.body = event.body.h();
            return dbModel;
        } catch (Throwable throwable) {
            return null;
        }
    }

    public final Message toEventList(List<SZTrackingDBModel> dbModels) {
        List<Event> events = new ArrayList<>();
        if (dbModels != null && dbModels.size() > 0) {
            for (SZTrackingDBModel dbModel : dbModels) {
                try {
                    Header header = wire.parseFrom(e.c(dbModel.header).s(), Header.class);
                    Event event = new Event.Builder()
                            .header(header)
                            .body(e.c(dbModel.body))
                            .build();
                    events.add(event);
                } catch (Throwable throwable) {
                    // entries that fail to parse are skipped
                }
            }
        }

        // An empty result, including null or empty input, uses EventList.DEFAULT_EVENTS instead of
        // the local list.
        EventList eventList = new EventList.Builder()
                .events(events.isEmpty() ? EventList.DEFAULT_EVENTS : events)
                .build();
        return eventList;
    }
}
