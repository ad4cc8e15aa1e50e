package com.dalveren.filepreview.rn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.ui.filepreview.FileDownloadHandler;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.filepreview.FilePreviewController;
import com.dalveren.filepreview.pdf.PdfPreviewView;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfPreviewViewManagerTest {

    @Test
    public void aDroppedPreviewCancelsItsRunningDownload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.appContext = activity.getApplication();
        OkHttpClient client = new OkHttpClient();
        FileDownloadInteractor interactor = new FileDownloadInteractor(new NetworkEventBus(), client);
        // A request that is never sent: only its cancellation is looked at.
        Call call = client.newCall(new Request.Builder().url("https://files.invalid/a.pdf").build());
        interactor.setCall(call);
        PdfPreviewViewManager manager = new PdfPreviewViewManager(new FilePreviewController(), new FileDownloadHandler(interactor));
        ThemedReactContext context = new ThemedReactContext(new ReactApplicationContext(activity), activity);

        PdfPreviewView view = manager.createViewInstance(context);
        assertFalse(call.isCanceled());
        manager.onDropViewInstance(view);

        assertTrue(call.isCanceled());
    }
}
