package com.dalveren.app.errorhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.beeasy.renreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * The issue report screen counts what is typed against its 2000-character limit and takes up to
 * three attached files.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueReportActivityTest {

    @Test
    public void countsTheFeedbackText() {
        IssueReportActivity activity = Robolectric.buildActivity(IssueReportActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.etFeedback)).setText("crash");

        assertEquals("5/2000", ((TextView) activity.findViewById(R.id.tvTextCount)).getText().toString());
    }

    @Test
    public void charactersPastedAtTheEndOfAFullFeedbackAreDropped() {
        IssueReportActivity activity = Robolectric.buildActivity(IssueReportActivity.class).setup().get();
        EditText feedback = activity.findViewById(R.id.etFeedback);
        feedback.setText("a".repeat(2000));
        feedback.setSelection(2000);

        feedback.getText().insert(2000, "bc");

        assertEquals("a".repeat(2000), feedback.getText().toString());
        assertEquals(2000, feedback.getSelectionStart());
    }

    @Test
    public void aReportWithoutAnIssueTypeOrFeatureIsSentWithoutACrash() {
        ErrorReport.ErrorReportBuilder builder = new ErrorReport.ErrorReportBuilder();
        builder.errorCase = "js_crash";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueReportActivity.class)
                .putExtra("errorInfo", new ErrorReport(builder));
        IssueReportActivity activity = Robolectric.buildActivity(IssueReportActivity.class, intent).setup().get();

        activity.findViewById(R.id.tvReport).performClick();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickedFileThatCannotBeReadLeavesNoLoadingDialogUp() {
        IssueReportActivity activity = Robolectric.buildActivity(IssueReportActivity.class).setup().get();
        // A folder has a size but no bytes to read.
        File folder = new File(activity.getCacheDir(), "picked");
        folder.mkdirs();

        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void removingOneOfThreeAttachedFilesBringsBackTheAddSlot() {
        IssueReportActivity activity = Robolectric.buildActivity(IssueReportActivity.class).setup().get();
        activity.imagePaths.clear();
        activity.imagePaths.addAll(Arrays.asList("a.png", "b.png", "c.png"));
        activity.uploadedFileIds.addAll(Arrays.asList(1L, 2L, 3L));

        activity.imageAdapter.listener.onFileClick(false, 0);

        assertEquals(Arrays.asList("b.png", "c.png", ""), activity.imagePaths);
        assertEquals(Arrays.asList(2L, 3L), activity.uploadedFileIds);
    }

    @Test
    public void theAddButtonReachesAPickerOfImages() throws Exception {
        IssueReportActivity activity = Robolectric.buildActivity(IssueReportActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName picker = new ComponentName(activity, "ImagePicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, filter);

        activity.select();

        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertFalse(activity.getPackageManager().queryIntentActivities(pick, 0).isEmpty());
    }
}
