package com.dalveren.app.apprl.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.navigator.options.JumpOptions;
import com.dalveren.navigator.options.NavigationOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class AppRlHelperTest {

    @Test
    public void convertUrlMapsNameAndKeepsQuery() {
        assertEquals("/n/CHAT?id=5", AppRlHelper.convertUrl("chat?id=5"));
        assertEquals("/n/MAP", AppRlHelper.convertUrl("map"));
        assertNull(AppRlHelper.convertUrl("Map"));
        assertNull(AppRlHelper.convertUrl("unknown?x=1"));
    }

    @Test
    public void jumpOptionsCarryHomeDataAndJumpTarget() {
        JsonObject json = JsonParser.parseString(
                "{\"__jmp__\":\"home\",\"__anim__\":3,\"__homedata__\":\"{\\\"tab\\\":2}\"}").getAsJsonObject();
        JumpOptions options = AppRlHelper.getJumpOptions(json, true);
        assertEquals(3, options.animation);
        assertTrue(options.clearTopOnly);
        assertEquals("home", options.data.get("__jmp__").getAsString());
        assertEquals(2, options.data.get("tab").getAsInt());
    }

    @Test
    public void jumpOptionsFallBackWithoutJumpOrOnBadAnimation() {
        JsonObject noJump = JsonParser.parseString("{\"__anim__\":3}").getAsJsonObject();
        JumpOptions options = AppRlHelper.getJumpOptions(noJump, false);
        assertFalse(options.clearTopOnly);
        assertFalse(options.data.has("__jmp__"));

        JsonObject badAnim = JsonParser.parseString("{\"__jmp__\":\"x\",\"__anim__\":\"fast\"}").getAsJsonObject();
        assertFalse(AppRlHelper.getJumpOptions(badAnim, true).data.has("__jmp__"));
    }

    @Test
    public void navigationOptionsReadAnimationAndPageContext() {
        JsonObject json = JsonParser.parseString("{\"__anim__\":6,\"__pc__\":2}").getAsJsonObject();
        NavigationOptions options = AppRlHelper.getNavigationOptions(json);
        assertEquals(6, options.animation);
        assertEquals(2, options.pageContext);
        assertEquals(json, options.extra);

        JsonObject bad = JsonParser.parseString("{\"__anim__\":6,\"__pc__\":\"x\"}").getAsJsonObject();
        assertEquals(0, AppRlHelper.getNavigationOptions(bad).animation);
    }
}
