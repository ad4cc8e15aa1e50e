package com.dalveren.mms.mmsgenericuploader.ussupload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FileHashUtilTest {

    @Test
    public void aSingleBlockSliceHashesAsMarkerAndSha1() {
        assertEquals("FnTJN38I3RgPhS3BsuG3JITC6t-F",
                FileHashUtil.hashBytes("hello slice".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Fto5o-5ea0sNMlW_75VgGJCv2AcJ", FileHashUtil.hashBytes(new byte[0]));
    }

    @Test
    public void dataOverFourMebibytesHashesTheBlockDigests() {
        byte[] data = new byte[4194304 + 10];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        assertEquals("lgdzCV83OQkShugTlR7yfk2DcRtw", FileHashUtil.hashBytes(data));
    }
}
