package com.dalveren.navigator.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.navigator.routing.path.PathRouteMatcher;

import org.junit.Test;

public class RouteTest {

    @Test
    public void splitsPathAndDecodesParamsKeepingJsonValuesAsJson() {
        Route route = new Route("/rn/HOME_PAGE?tab=me%20page&__anim__=2&__jmp__=%7B%22replace%22%3A1%7D");
        assertTrue(route.isValid());
        assertEquals("/rn/HOME_PAGE", route.path);
        assertEquals("me page", route.params.get("tab").getAsString());
        assertEquals(2, route.params.get("__anim__").getAsInt());
        assertEquals(1, route.params.getAsJsonObject("__jmp__").get("replace").getAsInt());
    }

    @Test
    public void anEmptyUrlIsNotValidAndMatchersCompareTheExactPath() {
        assertFalse(new Route("").isValid());
        assertFalse(new Route("?a=1").isValid());
        PathRouteMatcher matcher = new PathRouteMatcher("SCANNER");
        assertTrue(matcher.matches(new Route("/n/SCANNER?x=1")));
        assertFalse(matcher.matches(new Route("/n/scanner")));
    }
}
