package androidx.appcompat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding;
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView;
import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.UploadDispatcher;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class D1Test {

    @Test
    public void theDelayedTaskOfTheNewPinScreenFocusesItsInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        PasscodeControlView input = new PasscodeControlView(activity);
        root.addView(input);
        activity.setContentView(root);
        ChangePinFirstEnterBinding binding = new ChangePinFirstEnterBinding(root, new TextView(activity), input,
                new TextView(activity), new TextView(activity), null);

        new d1(binding, 14).run();

        assertTrue(input.inputView.hasFocus());
    }

    @Test
    public void theSafeModeAndUploadPostsRunTheirKinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new d1(activity, 10).run();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Something went wrong", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());

        List<UploadResult> results = new ArrayList<>();
        UploadDispatcher dispatcher = new UploadDispatcher(new ArrayList<>(), activity, 4001, new UploadListener() {
            public void onProgress(long fileId, long progress) {
            }

            public void onError(String errMsg) {
            }

            public void onResponse(EnvClient.Header responseHeader, byte[] responseData) {
            }

            public void onChunkDone(long fileId, long size, int code) {
            }

            public void onUploadResult(UploadResult result) {
                results.add(result);
            }
        });
        new d1(dispatcher, 13).run();
        assertEquals(1, results.size());
    }
}
