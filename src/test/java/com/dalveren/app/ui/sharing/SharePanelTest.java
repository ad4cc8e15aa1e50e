package com.dalveren.app.ui.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beeasy.renreren.R;
import com.dalveren.addon.share.proto.ShowSharingPanelResult;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.sharing.FileDownloadConfig;
import com.dalveren.sharing.SharingManager;
import com.ixtefen.android.appkit.btmsheet.BottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    private final List<ShowSharingPanelResult> results = new ArrayList<>();

    private BottomSheet panel(Activity activity, boolean autoDismiss) {
        FileStorage storage = (FileStorage) Proxy.newProxyInstance(FileStorage.class.getClassLoader(),
                new Class<?>[]{FileStorage.class}, (proxy, method, args) -> null);
        SharePanelHelper helper = new SharePanelHelper(activity,
                new SharingManager(new FileDownloadConfig(storage, "sharing", "test.fileprovider")));
        Ref.ObjectRef dialogRef = new Ref.ObjectRef();
        BottomSheet.Builder builder = new BottomSheet.Builder(activity, R.style.StyleDialog);
        builder.addItem("copyLink".hashCode(), null, "Copy link");
        builder.addItem("whatsapp".hashCode(), null, "WhatsApp");
        builder.onItemClickListener = new SharePanelItemClickListener(helper, results::add, dialogRef, autoDismiss);
        builder.cancelListener = new SharePanelCancelListener(dialogRef, results::add);
        BottomSheet sheet = builder.build();
        dialogRef.element = sheet;
        sheet.show();
        return sheet;
    }

    @Test
    public void pickingAnAvailableAppReportsItAndClosesThePanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomSheet sheet = panel(activity, false);

        builderClick(sheet, "copyLink");

        assertEquals(new ShowSharingPanelResult(1, "copyLink", true), results.get(0));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aMissingAppKeepsThePanelOpenUnlessAutoDismissIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomSheet open = panel(activity, false);
        builderClick(open, "whatsapp");
        assertTrue(open.isShowing());
        assertTrue(results.isEmpty());

        BottomSheet closing = panel(activity, true);
        builderClick(closing, "whatsapp");
        assertEquals(new ShowSharingPanelResult(1, "whatsapp", false), results.get(0));
        assertFalse(closing.isShowing());
    }

    /** Clicks the cell whose title is the app's label, as a user would. */
    public static void builderClick(BottomSheet sheet, String appID) {
        String label = appID.equals("copyLink") ? "Copy link" : "WhatsApp";
        ArrayList<android.view.View> found = new ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) found.get(0).getParent()).performClick();
    }
}
