package com.dalveren.video.feedvideolibrary.awscloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwsS3UploadManagerTest {

    @Test
    public void anS3ServiceWithoutKeysIsReportedAsAnInvalidSignature() {
        SignatureBean bean = new Gson().fromJson("{\"serviceid\":\"shopeeuss\",\"s3\":true,\"uploaddomain\":\"localhost\"}", SignatureBean.class);
        List<UploadErrorCodes.PublishResult> results = new ArrayList<>();
        AwsS3UploadManager manager = new AwsS3UploadManager(RuntimeEnvironment.getApplication(), bean, new UploadErrorCodes.UploadListener() {
            public void onStartPublish(String videoPath) {}
            public void onPublicProgress(long progress, long max) {}
            public void onPublishSuccess(UploadErrorCodes.PublishResult result) { results.add(result); }
            public void onPublishFailure(int errCode) {}
            public void onPublishResult(UploadErrorCodes.PublishResult result) {}
            public void onPublishCancel() {}
        });

        assertEquals(1, results.size());
        assertEquals(1012, results.get(0).retCode);
        assertEquals("shopeeuss", results.get(0).serverId);
        assertNull(manager.transferUtility);
    }

    @Test
    public void aMissingCoverFileIsReportedOnceAndTheVideoIsNotUploaded() throws Exception {
        SignatureBean bean = new Gson().fromJson("{\"serviceid\":\"s3\",\"s3\":true,\"accesskey\":\"a\",\"secretkey\":\"s\","
                + "\"bucket\":\"b\",\"uploaddomain\":\"localhost\",\"coveruploaddomain\":\"localhost\"}", SignatureBean.class);
        List<String> events = new ArrayList<>();
        AwsS3UploadManager manager = new AwsS3UploadManager(RuntimeEnvironment.getApplication(), bean, new UploadErrorCodes.UploadListener() {
            public void onStartPublish(String videoPath) { events.add("start"); }
            public void onPublicProgress(long progress, long max) {}
            public void onPublishSuccess(UploadErrorCodes.PublishResult result) { events.add("result " + result.retCode); }
            public void onPublishFailure(int errCode) {}
            public void onPublishResult(UploadErrorCodes.PublishResult result) {}
            public void onPublishCancel() {}
        });
        File video = Files.createTempFile("video", ".mp4").toFile();
        video.deleteOnExit();
        manager.filePath = video.getPath();
        manager.coverFilePath = video.getPath() + ".missing-cover.jpg";

        manager.startUpload();

        assertEquals(List.of("result 1016"), events);
        assertNull(manager.transferObserver);
    }
}
