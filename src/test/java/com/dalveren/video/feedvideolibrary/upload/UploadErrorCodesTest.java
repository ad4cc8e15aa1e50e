package com.dalveren.video.feedvideolibrary.upload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UploadErrorCodesTest {

    @Test
    public void namesKnownCodesAndGivesEmptyTextForOthers() {
        assertEquals("ERR_UGC_INVALID_SIGNATURE", UploadErrorCodes.getErrorMessage(1012));
        assertEquals("ERR_USER_CANCEL", UploadErrorCodes.getErrorMessage(1017));
        assertEquals("", UploadErrorCodes.getErrorMessage(4242));
    }
}
