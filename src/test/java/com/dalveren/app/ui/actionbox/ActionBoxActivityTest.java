package com.dalveren.app.ui.actionbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

/** The action box opens on the folder its intent names (the promotions folder here) and is tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActionBoxActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void opensTheFolderOfItsActionType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class)
                .putExtra("actionType", 1);
        ActionBoxActivity_ box = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup().get();

        assertEquals(1, box.actionType);
        assertEquals("Promotions", box.getPageTitle());
        assertNotNull(box.contentView);
        assertEquals(1, box.contentView.getPageType());
        assertFalse(box.isFinishing());
    }

    @Test
    public void thePageLogsItsViewWhenShownAndItsLeaveWhenClosed() {
        List<String> events = new CopyOnWriteArrayList<>();
        Function1<Object, Unit> sink = event -> {
            Info info = ((TrackingEvent) event).getInfo();
            events.add(info.getOperation() + " " + info.getPageType());
            return Unit.INSTANCE;
        };
        RuntimeEnvironment.getApplication();
        UserActionV3.sinks.add(sink);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class)
                    .putExtra("actionType", 1);
            ActivityController<ActionBoxActivity_> box = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup();
            String view = "view " + ActionBoxPageType.NOTIFICATION_CENTER;
            assertTrue(events.contains(view));
            assertFalse(events.contains("action_leave_page " + ActionBoxPageType.NOTIFICATION_CENTER));

            // Paused without closing (another screen on top): no leave yet.
            box.pause();
            assertFalse(events.contains("action_leave_page " + ActionBoxPageType.NOTIFICATION_CENTER));
            box.resume();
            box.get().finish();
            box.pause();
            assertTrue(events.contains("action_leave_page " + ActionBoxPageType.NOTIFICATION_CENTER));
        } finally {
            UserActionV3.sinks.remove(sink);
        }
    }

    @Test
    public void showingTheFolderAsATabLogsAViewNamingItsTab() {
        List<String> views = new CopyOnWriteArrayList<>();
        Function1<Object, Unit> sink = event -> {
            Info info = ((TrackingEvent) event).getInfo();
            if (info.getOperation().equals("view")) {
                views.add(String.valueOf(info.getData()));
            }
            return Unit.INSTANCE;
        };
        RuntimeEnvironment.getApplication();
        UserActionV3.sinks.add(sink);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class)
                    .putExtra("actionType", 1);
            ActionBoxActivity_ box = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup().get();
            box.contentView.onShow();
            assertTrue(views.toString(), views.contains("{\"noti_tab\":\"promotions\"}"));
        } finally {
            UserActionV3.sinks.remove(sink);
        }
    }
}
