/*
 * Runs the screen for filing a technical issue report. The user picks an issue type and an
 * affected feature from bottom sheets and types a description of up to 2000 characters. They can
 * also attach up to three files, and each file is uploaded as soon as it is picked. The report
 * button then posts a signed JSON report that carries the document IDs returned by the uploads.
 * onCreate builds a feedbackId from the clock and device identifiers, and both the upload URL and
 * the report use it. imagePaths and uploadedFileIds change together. select() starts the picker
 * with request code 1, and onActivityResult handles what comes back. OkHttp callbacks run off the
 * main thread, so view work goes through runOnUiThread.
 */
package com.dalveren.app.errorhandler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog;
import com.ixtefen.android.appkit.thread.ThreadManager;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.errorhandler.dialog.DialogEntry;
import com.dalveren.app.errorhandler.dialog.ListOptionDialogAdapter;
import com.dalveren.app.errorhandler.dialog.OptionDialogView;
import com.dalveren.app.errorhandler.file.FileListAdapter;
import com.dalveren.app.errorhandler.file.FileUtils;
import com.dalveren.app.errorhandler.network.ErrorReportNetwork;
import com.dalveren.app.errorhandler.network.SignatureGenerator;
import com.dalveren.app.errorhandler.network.TechnicalIssueReport;
import com.dalveren.app.util.ViewUtils;
import com.dalveren.design.toast.Toast2;
import com.dalveren.sdk.ui.DelayedShowTask;
import com.dalveren.sdk.ui.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class IssueReportActivity extends AppCompatActivity {
    public ErrorReport errorInfo;
    public TextView featureIssueView;
    public FileListAdapter imageAdapter;
    public View issueTypeHint;
    public TextView issueTypeView;
    /**
     * Set to true just before the issue-type sheet opens and to false before the feature sheet, so
     * it records which of the two sheets was opened last.
     */
    public boolean isIssueTypeSelected;
    public EditText feedbackInput;
    public LoadingDialog loadingDialog;
    public TextView reportButton;
    public TextView textCountView;
    public RecyclerView albumRecycler;
    public List<String> issueTypeOptions;
    public List<String> featureOptions;
    public View featureIssueHint;
    /**
     * -1 means no option has been chosen. showOptionsSheet then marks no entry, and the
     * report-time tracker uses null for it.
     */
    public int selectedIssueType = -1;
    public int selectedFeature = -1;
    /**
     * Holds the server ID from each successful upload, in upload order. The remove handler in
     * onCreate deletes from this list and imagePaths at the same index, and the report sends it as
     * documentIdList.
     */
    public ArrayList uploadedFileIds = new ArrayList();

    /**
     * Built once in onCreate, already URL-encoded, and used as the upload query parameter, in the
     * upload signature and in the report.
     */
    public String feedbackId;
    /**
     * Chooses between the production and staging hosts. onCreate sets it to true.
     */
    public Boolean isProduction;
    /**
     * Lists the picked file names and ends with "" while a slot is free, starting as [""]. It
     * never holds more than three entries.
     */
    public ArrayList imagePaths = new ArrayList<>(Arrays.asList(""));

    /**
     * Builds a title entry followed by one option entry per string, using the option's index as
     * its ID. Only the entry whose index equals the stored selection is marked. The last
     * constructor flag is true for every entry except the final one.
     */
    private void showOptionsSheet(final List<String> options, final boolean isIssueType) {
        List<DialogEntry> optionEntries = new ArrayList<>();
        DialogEntry.TextEntry textEntry;
        int selectedItem = 0;
        if (isIssueType) {
            textEntry = new DialogEntry.TextEntry(getResources().getString(R.string.label_type_of_issue));
            optionEntries.add(textEntry);
            selectedItem = selectedIssueType;
        } else {
            textEntry = new DialogEntry.TextEntry(getResources().getString(R.string.label_feature_with_issue));
            optionEntries.add(textEntry);
            selectedItem = selectedFeature;
        }

        for (int i = 0; i < options.size(); i++) {
            optionEntries.add(new DialogEntry.OptionEntry(i, options.get(i), selectedItem == i, i!=options.size()-1));
        }

        // The listener gets this activity, so picks made in the sheet can reach its fields.
        IssueReportDialogListener dialogListener = new IssueReportDialogListener(this);
        ArrayList<DialogEntry> list = new ArrayList<>();
        list.clear();
        list.addAll(optionEntries);

        ListOptionDialogAdapter listOptionDialogAdapter = new ListOptionDialogAdapter();
        listOptionDialogAdapter.options.clear();
        listOptionDialogAdapter.options.addAll(list);
        listOptionDialogAdapter.notifyDataSetChanged();

        OptionDialogView optionDialogView = new OptionDialogView(this, null);
        optionDialogView.setAdapter(listOptionDialogAdapter);
        OptionDialogView.bindListener(optionDialogView, dialogListener);

        // The sheet can be dismissed, and the option view is both its content and its event
        // listener.
        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(this, R.style.StyleDialog);
        builder.cancelable = true;
        builder.contentView = optionDialogView;
        builder.eventListener = optionDialogView;
        BottomSheetDialog sheetDialog = builder.build();
        // On tall screens the window is set to the full screen width and three quarters of the
        // height, so a 1080x2400 display gives 1080x1800.
        if (ViewUtils.isTallScreen(ShopeeApplication.instance)) {
            sheetDialog.getWindow()
                    .setLayout(
                            ShopeeApplication.instance
                                    .getResources()
                                    .getDisplayMetrics().widthPixels,
                            ShopeeApplication.instance
                                    .getResources()
                                    .getDisplayMetrics().heightPixels
                                    * 3
                                    / 4);
        }
        // The view receives the dialog it sits in before the dialog is shown.
        optionDialogView.setDialog(sheetDialog);
        sheetDialog.show();
    }

    private void showHintMessage(String message) {
        // Every hint uses the error icon.
        new Toast2(message, Integer.valueOf(R.drawable.ic_notice_error)).show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if(data == null) {
                    return;
                }
                Uri uri = data.getData();
                long fileSize = 0;

                if(ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    fileSize = new File(uri.getPath()).length();
                } else if(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    try {
                        ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                        fileSize = fileDescriptor.getStatSize();
                    } catch (Exception e) {
                        fileSize = 0;
                    }
                }
                // The limit is 4.5 MiB, which is 4,718,592 bytes. A larger file only shows the
                // limit message, and a size of 0 does nothing.
                if(fileSize > 1024 * 1024 * 4.5) {
                    showHintMessage(getResources().getString(R.string.text_file_size_exceeds_limit));
                } else if(fileSize != 0) {
                    // show the loading indicator after a short delay
                    loadingDialog.cancelled = false;
                    // The indicator is posted with a 400 ms delay, and every outcome of the upload
                    // below calls hide().
                    ThreadManager.getInstance().postDelayed(new DelayedShowTask(loadingDialog), 400);
                    Callback fileUploadCallback = new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.hide();
                                    showHintMessage(getResources().getString(R.string.text_failed_to_upload));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.hide();
                                }
                            });

                            if (response.code() == 200) {
                                File file = new File(FileUtils.getPathFromUri(IssueReportActivity.this, uri));
                                // Replaces the trailing "" with the file name, then adds a new ""
                                // only while fewer than three entries exist. For example, [""]
                                // becomes [a, ""], while [a, b, ""] becomes [a, b, c] with no free
                                // slot left.
                                imagePaths.remove(imagePaths.size() - 1);
                                imagePaths.add(file.getName());
                                if(imagePaths.size() < 3) {
                                    imagePaths.add("");
                                }

                                String json = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // Reads the numeric "data" field as the document ID. A parse
                                    // failure is ignored and adds no ID.
                                    uploadedFileIds.add(jsonObject.getLong("data"));
                                } catch (JSONException e) {
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter is refreshed on the UI thread because this
                                        // callback runs on an OkHttp thread.
                                        imageAdapter.items = imagePaths;
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    };
                    try {
                        String hostUrl = isProduction ?
                                "https://api.example" :
                                "https://staging-api.example";
                        // feedbackId was URL-encoded in onCreate, so it can be appended to the URL
                        // directly.
                        String url = hostUrl + "/feedback-hub/api/v1/document/upload?feedbackId=" + feedbackId;

                        OkHttpClient client = ErrorReportNetwork.getHttpClient();

                        // The URI is resolved to a file path and sent as the multipart part "file"
                        // under its own name.
                        File inFile = new File(FileUtils.getPathFromUri(this, uri));
                        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), inFile);
                        RequestBody requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", inFile.getName(), fileBody)
                                .build();

                        // The header value is built in four steps. The file's content is read as a
                        // string and signed. The signature is followed by the feedbackId in double
                        // quotes, and that text is wrapped by buildSignedJson for the chosen
                        // environment.
                        String fileHex = ErrorReportNetwork.readFileBytes(inFile);
                        String signHex = SignatureGenerator.sign(fileHex);
                        String privateJson = signHex + "\"" + feedbackId + "\"";
                        String signedJson = ErrorReportNetwork.buildSignedJson(privateJson, isProduction);

                        Request request = new Request.Builder()
                                .url(url)
                                .addHeader("Patronus-Signature-Header", signedJson)
                                .post(requestBody)
                                .build();

                        // The call is queued through the Firebase Performance wrapper so the
                        // request is traced. fileUploadCallback then runs on an OkHttp thread.
                        FirebasePerfOkHttpClient.enqueue(client.newCall(request), fileUploadCallback);
                    } catch (Exception e) {
                        // This catch covers any failure while building or queueing the request,
                        // such as an unreadable file. It runs on the main thread, so it can touch
                        // views directly.
                        loadingDialog.hide();
                        showHintMessage(getResources().getString(R.string.text_failed_to_upload));
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_issue_report);

        // hard coded options
        issueTypeOptions = Arrays.asList(
                getResources().getString(R.string.label_app_crash_keep_restarting),
                getResources().getString(R.string.label_page_not_loading),
                getResources().getString(R.string.label_feature_not_working),
                getResources().getString(R.string.label_app_is_lagging),
                getResources().getString(R.string.label_data_usage),
                getResources().getString(R.string.label_network_issue),
                getResources().getString(R.string.label_others));

        featureOptions = Arrays.asList(
                getResources().getString(R.string.label_homepage),
                getResources().getString(R.string.label_product_page),
                getResources().getString(R.string.label_search),
                getResources().getString(R.string.label_cart),
                getResources().getString(R.string.label_payment_checkout),
                getResources().getString(R.string.label_shop),
                getResources().getString(R.string.label_orderlist),
                getResources().getString(R.string.label_mall),
                getResources().getString(R.string.label_flashsale),
                getResources().getString(R.string.label_coins),
                getResources().getString(R.string.label_others));

        loadingDialog = new LoadingDialog(this);

        // issue feedback id
        String seed = String.valueOf(System.currentTimeMillis());
        Context context = getApplication();
        // deviceId joins three values with "_": the telephony device ID, ANDROID_ID and
        // Build.SERIAL, skipping any that are empty. For example, an empty device ID with
        // ANDROID_ID "abc" and serial "XYZ" gives "abc_XYZ". getDeviceId can throw, for example
        // SecurityException without permission, and the catch then leaves null, which becomes "".
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(deviceId)) deviceId = "";

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = androidId;
            } else {
                deviceId = deviceId + "_" + androidId;
            }
        }

        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial)) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = serial;
            } else {
                deviceId = deviceId + "_" + serial;
            }
        }

        // %32s left-pads the ID with spaces to at least 32 characters. For example, "abc_XYZ" (7
        // characters) gets 25 leading spaces after the millisecond string, and a longer ID is not
        // cut.
        seed += String.format("%32s", deviceId);
        try {
            seed = URLEncoder.encode(seed, "UTF-8");
            // URLEncoder turns spaces into "+", and this line turns each "+" into "0". So
            // 1234567890123 followed by the padded "abc_XYZ" becomes "1234567890123" plus 25 zeros
            // plus "abc_XYZ". Characters such as "/" stay percent-encoded.
            this.feedbackId = seed.replaceAll("\\+", "0");
        } catch(UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
        isProduction = true;

        // The launching intent must carry this extra because the report button reads its fields.
        errorInfo = (ErrorReport) getIntent().getSerializableExtra("errorInfo");

        // init body
        feedbackInput = (EditText) findViewById(R.id.etFeedback);
        reportButton = (TextView) findViewById(R.id.tvReport);
        textCountView = (TextView) findViewById(R.id.tvTextCount);
        issueTypeView = (TextView) findViewById(R.id.tvTypeIssue);
        issueTypeHint = findViewById(R.id.tvTypeIssueHint);
        featureIssueHint = findViewById(R.id.tvFeatureIssueHint);
        featureIssueView = (TextView) findViewById(R.id.tvFeatureIssue);

        albumRecycler = (RecyclerView)findViewById(R.id.rvAlbum);
        albumRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is given the same imagePaths list, and both listeners also reassign it
        // before refreshing.
        imageAdapter = new FileListAdapter(this, imagePaths);
        imageAdapter.listener = (isAddAction, position) -> {
            if (isAddAction) {
                // The add action opens the picker, and any other action removes the entry at
                // position.
                IssueReportActivity.this.select();
            } else {
                // Entries are removed from both lists at the same position. If the list was full,
                // it now has no "" and a trailing "" is added back. For example, removing index 0
                // from [a, b, c] gives [b, c, ""].
                IssueReportActivity.this.imagePaths.remove(position);
                uploadedFileIds.remove(position);
                // add empty item
                if (!IssueReportActivity.this.imagePaths.contains("")) {
                    IssueReportActivity.this.imagePaths.add("");
                }
            }

            // Runs after either action so the grid shows the current list.
            imageAdapter.items = imagePaths;
            imageAdapter.notifyDataSetChanged();
        };
        albumRecycler.setAdapter(imageAdapter);

        issueTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isIssueTypeSelected = true;
                showOptionsSheet(issueTypeOptions, true);
            }
        });

        featureIssueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isIssueTypeSelected = false;
                showOptionsSheet(featureOptions, false);
            }
        });

        // The home button just closes the screen without sending anything.
        findViewById(R.id.home_btn).setOnClickListener(v -> finish());

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LuBanMgr luBanMgr = LuBanMgr.INSTANCE;

                String reportUrlPath = "/feedback-hub/api/v1/report/technicalIssue";
                String reportUrl = (isProduction ?
                        "https://api.example" :
                        "https://staging-api.example") + reportUrlPath;

                // Device and session context is copied from errorInfo, and the user's inputs are
                // added to it.
                TechnicalIssueReport.ErrorReportFields reportFields = new TechnicalIssueReport.ErrorReportFields();
                reportFields.userId = errorInfo.userId;
                reportFields.deviceId = errorInfo.deviceId;
                reportFields.sessionId = errorInfo.sessionId;
                reportFields.appVersion = errorInfo.appVersion;
                reportFields.region = errorInfo.region;
                reportFields.deviceType = errorInfo.deviceType;
                reportFields.currentTime = errorInfo.currentTime;
                reportFields.is32Bit = errorInfo.is32Bit;
                reportFields.osType = errorInfo.osType;
                reportFields.availableMemory = errorInfo.availableMemory;
                reportFields.errorCase = errorInfo.errorCase;
                reportFields.subCategory = errorInfo.subCategory;
                reportFields.brokenPageId = errorInfo.brokenPageId;
                reportFields.feedbackId = feedbackId;
                // Issue type and feature are taken from the text the two views currently show, not
                // from the selected indexes.
                reportFields.issueType = issueTypeView.getText().toString();
                reportFields.issueFeature = featureIssueView.getText().toString();
                reportFields.description = feedbackInput.getText().toString().trim();
                // This is the same list object that the upload callbacks and the remove handler
                // change.
                reportFields.documentIdList = uploadedFileIds;
                TechnicalIssueReport errorReport = new TechnicalIssueReport(reportFields);

                Callback reportCallback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showHintMessage(getResources().getString(R.string.text_failed_to_report_issue));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // On 200 a success toast is shown and the screen closes. Any other status
                        // hides the indicator and shows the failure hint. A transport failure
                        // (onFailure) shows only the hint.
                        if (response.code() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast2.showWithDefaults(new Toast2(
                                            getResources().getString(R.string.text_reported_successfully,
                                                    Integer.valueOf(R.drawable.ic_notice_successful)), null, 6), 7);
                                    finish();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.hide();
                                    showHintMessage(getResources().getString(R.string.text_failed_to_report_issue));
                                }
                            });
                        }
                    }
                };

                OkHttpClient client = ErrorReportNetwork.getHttpClient();
                GsonBuilder builder = new GsonBuilder();
                builder.disableHtmlEscaping();
                String payload = builder.create().toJson(errorReport);

                // The signature is computed over exactly the bytes posted as the body.
                String signedJson = ErrorReportNetwork.buildSignedJson(payload, isProduction);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload);
                Request request = new Request.Builder()
                        .url(reportUrl)
                        .addHeader("Patronus-Signature-Header", signedJson)
                        .post(requestBody)
                        .build();
                FirebasePerfOkHttpClient.enqueue(client.newCall(request), reportCallback);

                JsonObject trackerInfo = new JsonObject();
                trackerInfo.addProperty("from_source", errorInfo.errorCase);
                trackerInfo.addProperty("issue_type", selectedIssueType < 0 ? null : issueTypeOptions.get(selectedIssueType));
                trackerInfo.addProperty("feature_type", selectedFeature < 0 ? null : featureOptions.get(selectedFeature));
            }
        });

        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is updated before trimming. Over 2000 characters, the characters
                // over the limit just before the cursor through the selection end are deleted.
                // setText runs this watcher again, which rewrites the counter and stops as the
                // length is at most 2000.
                textCountView.setText(s.length() + "/" + 2000);
                int curCursorStart = feedbackInput.getSelectionStart();
                int curCursorEnd = feedbackInput.getSelectionEnd();
                if (s.length() > 2000) {
                    int excess = s.length() - 2000;
                    // Here is an example. Pasting 10 characters at offset 100 into 1998 characters
                    // gives length 2008 with the cursor at 110. excess is 8, so [102, 110) is
                    // deleted, only the first two pasted characters are kept, and the cursor moves
                    // to 102.
                    s.delete(curCursorStart-excess,curCursorEnd);
                    feedbackInput.setText(s);
                    feedbackInput.setSelection(curCursorStart - excess);
                }
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * On Android 11 (API R) and later this asks for READ_EXTERNAL_STORAGE, and on earlier versions
     * for WRITE_EXTERNAL_STORAGE. If the permission is already held, it opens the system content
     * picker for openable images and videos with request code 1, which onActivityResult expects.
     * Otherwise it requests the permission with code 2, and the picker is not opened by this call.
     */
    public void select() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        if (EasyPermissions.hasPermissions(this, permissions)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            this.startActivityForResult(intent, 1);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.text_permission_files), 2, permissions);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
