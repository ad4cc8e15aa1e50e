package com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Wire;

import org.junit.Test;

public class MMSGenericUploadFileTransferEventTest {

    @Test
    public void aReportReadsBackAsTheEventThatWasSent() throws Exception {
        MMSGenericUploadEventCommon common = new MMSGenericUploadEventCommon.Builder()
                .action_id(0).cost(120).err_code(0).err_msg("").upload_id("u1")
                .total_file_size(5_000_000_000L).file_type(3).build();
        MMSGenericUploadFileTransferEvent event = new MMSGenericUploadFileTransferEvent.Builder()
                .common(common).service_id("s").service_index(2).file_id("f").file_size(42)
                .break_notify(true).build();

        MMSGenericUploadFileTransferEvent read = new Wire().parseFrom(event.toByteArray(),
                MMSGenericUploadFileTransferEvent.class);

        assertEquals(event, read);
        assertEquals(Long.valueOf(5_000_000_000L), read.common.total_file_size);
    }
}
