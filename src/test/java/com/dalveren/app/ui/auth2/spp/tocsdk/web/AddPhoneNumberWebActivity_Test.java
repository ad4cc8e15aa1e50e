package com.dalveren.app.ui.auth2.spp.tocsdk.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import com.dalveren.protocol.action.ResponseCommon;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** The add-phone web screen (TocInternalWebActivity through its _ class) keeps the log-in result it was opened with and loads the add-phone page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddPhoneNumberWebActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void loadsTheAddPhonePageWithTheLoginResult() {
        ResponseCommon response = new ResponseCommon.Builder().build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPhoneNumberWebActivity_.class)
                .putExtra("resultCode", 4).putExtra("loginResponse", response);
        AddPhoneNumberWebActivity_ activity = Robolectric.buildActivity(AddPhoneNumberWebActivity_.class, intent).setup().get();

        assertEquals(4, activity.getResultCode());
        assertNotNull(activity.getResponse());
        assertEquals("https://marketplace.example/user/account/phone?is_from_app=true&user_client_id=1&user_webview_init=true",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    /** The page reports the number bound (status 3): the log-in goes on with the success event and the screen closes. */
    @Test
    public void aBoundNumberPostsTheSuccessEvent() {
        ResponseCommon response = new ResponseCommon.Builder().build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPhoneNumberWebActivity_.class)
                .putExtra("resultCode", 4).putExtra("loginResponse", response);
        AddPhoneNumberWebActivity_ activity = Robolectric.buildActivity(AddPhoneNumberWebActivity_.class, intent).setup().get();
        List<Object> received = new ArrayList<>();
        EventHandler handler = event -> received.add(event.data);
        EventBus.register("RW_CHANGE_PHONE_SUCCESS", handler, EventBus.BusType.NETWORK_BUS);
        try {
            JsonObject result = new JsonObject();
            result.addProperty("status", 3);
            new PhoneBindResultHandler(activity).invoke(result);
            ShadowLooper.idleMainLooper();

            assertEquals(1, received.size());
            assertEquals(4, ((com.dalveren.app.ui.auth2.spp.tocsdk.PhoneBindEvent) received.get(0)).resultCode);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.unregister("RW_CHANGE_PHONE_SUCCESS", handler, EventBus.BusType.NETWORK_BUS);
        }
    }
}
