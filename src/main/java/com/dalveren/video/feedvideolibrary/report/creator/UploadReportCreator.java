package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import okio.e;

/**
 * Turns the video report's params into a tracking Event. The common fields go into the Header;
 * every other value becomes a protobuf field of the body whose tag is its key: numbers and flags
 * as varints, text as length-delimited UTF-8.
 */
public final class UploadReportCreator {
    public final ReportParams params;

    public UploadReportCreator(ReportParams params) {
        this.params = params;
    }

    public final Event build() {
        Header header = new Header.Builder()
                .scene_id(params.getInt(ReportParams.SCENE_ID))
                .uid(params.longValues.get(ReportParams.UID, 0L))
                .device_id(params.getString(ReportParams.DEVICE_ID))
                .device_model(params.getString(ReportParams.DEVICE_MODEL))
                .os(params.getInt(ReportParams.OS))
                .os_version(params.getString(ReportParams.OS_VERSION))
                .client_version(params.getString(ReportParams.CLIENT_VERSION))
                .client_ip(params.getString(ReportParams.CLIENT_IP))
                .network(params.getInt(ReportParams.NETWORK))
                .country(params.getString(ReportParams.COUNTRY))
                .ua(params.getString(ReportParams.UA))
                .sdk_version(params.getString(ReportParams.SDK_VERSION))
                .timestamp(params.longValues.get(ReportParams.TIMESTAMP, 0L))
                .adjust_timestamp(params.longValues.get(ReportParams.ADJUST_TIMESTAMP, 0L))
                .ab_test(params.getString(ReportParams.AB_TEST))
                .biz(params.getInt(ReportParams.BIZ_PARAM))
                .build();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < params.longValues.size(); i++) {
            int key = params.longValues.keyAt(i);
            if (key > ReportParams.BIZ_ID && key != ReportParams.BIZ_PARAM) {
                writeVarint(body, (long) key << 3);
                writeVarint(body, params.longValues.valueAt(i));
            }
        }
        for (int i = 0; i < params.booleanValues.size(); i++) {
            writeVarint(body, (long) params.booleanValues.keyAt(i) << 3);
            writeVarint(body, params.booleanValues.valueAt(i) ? 1 : 0);
        }
        for (int i = 0; i < params.stringValues.size(); i++) {
            int key = params.stringValues.keyAt(i);
            String value = params.stringValues.valueAt(i);
            if (key > ReportParams.AB_TEST && value != null) {
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                writeVarint(body, ((long) key << 3) | 2);
                writeVarint(body, bytes.length);
                body.write(bytes, 0, bytes.length);
            }
        }
        return new Event(header, e.k(body.toByteArray()));
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
