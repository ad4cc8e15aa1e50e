package com.dalveren.app.e2ereporting.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class UrlPathMatcherTest {
    private final List<String> saved = UrlPathMatcher.activePaths;

    @After
    public void restore() {
        UrlPathMatcher.activePaths = saved;
    }

    @Test
    public void matchesListedPathAnywhereInUrlIgnoringCase() {
        assertTrue(UrlPathMatcher.matchesPath("https://h.example/USER/V1/APP/LOGIN?x=1"));
        assertFalse(UrlPathMatcher.matchesPath("https://h.example/user/v1/other"));
    }

    @Test
    public void emptyActivePathsMatchNothing() {
        UrlPathMatcher.activePaths = Collections.emptyList();
        assertFalse(UrlPathMatcher.matchesPath("https://h.example/user/v1/app/login"));
    }
}
