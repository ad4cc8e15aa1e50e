package com.ixbevo.network.gateway.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class GatewayTokenManagerTest {

    /** A host store that answers refreshes with a fixed result and records its calls. */
    private static final class FakeStore implements TokenStore {
        final List<String> calls = new ArrayList<>();
        TokenResult refreshResult;

        @Override public void saveToken(TokenInfo tokenInfo) { calls.add("save"); }
        @Override public TokenResult fetchToken(String token) { calls.add("fetch:" + token); return refreshResult; }
        @Override public void updateToken(TokenInfo tokenInfo) { calls.add("update"); }
        @Override public TokenResult getAccessToken() { calls.add("cached"); return new TokenResult(100026, "token is null."); }
    }

    private static final class Events implements TokenObserver {
        final List<String> seen = new ArrayList<>();
        @Override public void onTokenRefreshed() { seen.add("refreshed"); }
        @Override public void onTokenExpired() { seen.add("expired"); }
    }

    private final GatewayTokenManager manager = GatewayTokenManager.getInstance();
    private final FakeStore store = new FakeStore();
    private final Events events = new Events();

    private static TokenInfo token(String access, long expireAtSeconds, String refresh) {
        return new TokenInfo(access, expireAtSeconds, refresh, "7", "7", "hash7");
    }

    @After
    public void tearDown() {
        manager.getListeners().remove(events);
        manager.clearToken();
    }

    @Test
    public void aValidTokenIsServedWithoutAskingTheStore() {
        manager.init(null, store);
        TokenInfo info = token("a1", System.currentTimeMillis() / 1000 + 600, "r1");
        manager.saveToken(info);
        TokenResult result = manager.getAccessToken(false);
        assertEquals(0, result.getCode());
        assertSame(info, result.getTokenInfo());
        assertEquals("[save]", store.calls.toString());
        assertTrue(manager.isTokenValid());
    }

    @Test
    public void anExpiredTokenIsRefreshedWithItsRefreshTokenAndObserversHearOfIt() {
        manager.init(null, store);
        manager.getListeners().add(events);
        TokenInfo old = token("a1", 5, "r1");
        manager.saveToken(old);
        assertFalse(manager.isTokenValid());
        TokenInfo fresh = token("a2", System.currentTimeMillis() / 1000 + 600, "r2");
        store.refreshResult = new TokenResult(0, "", fresh);

        TokenResult result = manager.getAccessToken(false);

        assertEquals(0, result.getCode());
        assertEquals("a2", manager.getToken());
        assertEquals("[save, fetch:r1, update]", store.calls.toString());
        assertEquals("[refreshed]", events.seen.toString());
    }

    @Test
    public void aFailedForcedRefreshKeepsTheOldTokenAndReportsExpiry() {
        manager.init(null, store);
        manager.getListeners().add(events);
        manager.saveToken(token("a1", System.currentTimeMillis() / 1000 + 600, "r1"));
        store.refreshResult = new TokenResult(401, "refresh token invalid", null);

        TokenResult result = manager.getAccessToken(true);

        assertEquals(401, result.getCode());
        assertEquals("a1", manager.getToken());
        assertEquals("[expired]", events.seen.toString());
    }

    @Test
    public void withoutARefreshTokenTheStoreCacheIsAsked() {
        manager.init(null, store);
        TokenResult result = manager.getAccessToken(true);
        assertEquals(100026, result.getCode());
        assertEquals("[cached]", store.calls.toString());
        assertTrue(manager.isTokenEmpty());
        assertFalse(manager.isLoggedIn());
    }
}
