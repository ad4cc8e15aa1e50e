package com.dalveren.app.sdk.modules.contactModules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.friends.UpdateContactsStartEvent;
import com.dalveren.friendcommon.external.module.ContactMeta;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ContactModuleTest {
    private final NetworkEventBus bus = new NetworkEventBus();
    private final List<Object> started = new ArrayList<>();
    private final EventHandler listener = (EventReceiver event) -> started.add(event.data);

    @Before public void listen() { bus.register("UPDATE_CONTACTS_START", listener); }
    @After public void stop() { bus.unregister("UPDATE_CONTACTS_START", listener); }

    private static ArrayList<ContactMeta> contacts(String... keys) {
        ArrayList<ContactMeta> list = new ArrayList<>();
        for (String key : keys) list.add(new ContactMeta(key));
        return list;
    }

    @Test
    public void aDiffWithChangesStartsOneUpdateSplitWhenThePhoneListIsTooLong() {
        ContactModule module = new ContactModule(bus, null, null, null);

        List<String> ids = module.buildContactDiff(contacts("a", "c"), contacts("a", "b"), contacts("b"), contacts("c"), "friends_tab", true, 3);

        assertEquals(3, ids.size());
        UpdateContactsStartEvent event = (UpdateContactsStartEvent) started.get(0);
        assertEquals("friends_tab", event.requestId);
        assertEquals(ids, event.subRequestIds);
        assertTrue(event.isForceUpdateRelation);
    }

    @Test
    public void anUnchangedListStartsNothing() {
        ContactModule module = new ContactModule(bus, null, null, null);

        List<String> ids = module.buildContactDiff(contacts("a"), contacts("a"), contacts(), contacts(), null, false, 1);

        assertEquals(Collections.emptyList(), ids);
        assertTrue(started.isEmpty());
    }
}
