package com.dalveren.livechat.chatcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatLocalCacheTest {

    private SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences("chat_cache_test", Context.MODE_PRIVATE);
    }

    @Test
    public void aSavedSessionIsReadBackAsAnEntityAfterARestart() {
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity();
        entity.setSessionKey("key-1");
        entity.setStatus(40);
        entity.setStatusNum(3L);
        entity.setShow(true);
        new ChatLocalCache(prefs()).putEntity(42L, entity);

        ChatLocalCacheEntity read = new ChatLocalCache(prefs()).getEntity(42L);
        assertEquals("key-1", read.getSessionKey());
        assertEquals(40, read.getStatus());
        assertEquals(3L, read.getStatusNum());
        assertTrue(read.getShow());
        assertNull(new ChatLocalCache(prefs()).getEntity(7L));
    }

    @Test
    public void removingAUsersSessionKeepsTheOthers() {
        ChatLocalCache cache = new ChatLocalCache(prefs());
        ChatLocalCacheEntity first = new ChatLocalCacheEntity();
        first.setSessionKey("a");
        ChatLocalCacheEntity second = new ChatLocalCacheEntity();
        second.setSessionKey("b");
        cache.putEntity(1L, first);
        cache.putEntity(2L, second);
        cache.putEntity(3L, null);

        cache.removeEntity(1L);

        ChatLocalCache reopened = new ChatLocalCache(prefs());
        assertNull(reopened.getEntity(1L));
        assertEquals("b", reopened.getEntity(2L).getSessionKey());
        assertNull(reopened.getEntity(3L));
    }
}
