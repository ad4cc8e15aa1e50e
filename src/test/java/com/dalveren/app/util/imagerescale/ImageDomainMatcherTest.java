package com.dalveren.app.util.imagerescale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ImageDomainMatcherTest {
    private final ImageDomainMatcher matcher = new ImageDomainMatcher(
            Collections.singletonList("cf.example.com"), Arrays.asList("*.img.example.com"));

    @Test
    public void exactHostAndWildcardPatternAreAllowed() {
        assertTrue(matcher.isAllowedUrl("https://cf.example.com/a.png"));
        assertTrue(matcher.isAllowedUrl("https://down-1.img.example.com/file/x"));
    }

    @Test
    public void otherHostsAndMalformedUrlsAreNot() {
        assertFalse(matcher.isAllowedUrl("https://img.example.org/a.png"));
        // The pattern must cover the whole host, not just a part of it.
        assertFalse(matcher.isAllowedUrl("https://a.img.example.com.evil.net/x"));
        assertFalse(matcher.isAllowedUrl("not a url"));
    }
}
