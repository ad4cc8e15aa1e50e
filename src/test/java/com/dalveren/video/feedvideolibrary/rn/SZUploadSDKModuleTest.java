package com.dalveren.video.feedvideolibrary.rn;

import static org.junit.Assert.assertEquals;

import com.dalveren.video.feedvideolibrary.upload.util.UploadUtil;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SZUploadSDKModuleTest {

    private final List<Object> resolved = new ArrayList<>();

    private void upload(String paramJSON) {
        SZUploadSDKModule module = new SZUploadSDKModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        module.upload(paramJSON, new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add("rejected")));
    }

    @Test
    public void aVideoThatIsNoFileIsRefusedWithTheParameterCode() {
        upload("{\"biz\":3,\"videoPath\":\"file:///nowhere/clip.mp4\",\"token\":{\"vid\":\"v1\",\"services\":[{\"serviceid\":\"shopeeuss\",\"s3\":true}]}}");

        assertEquals(1, resolved.size());
        assertEquals("{\"code\":3002}", resolved.get(0));
        // The upload's business is kept for the upload in progress.
        assertEquals(3, UploadUtil.currentBiz);
    }
}
