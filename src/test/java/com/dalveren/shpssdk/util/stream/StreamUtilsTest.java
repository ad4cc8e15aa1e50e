package com.dalveren.shpssdk.util.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class StreamUtilsTest {

    @Test
    public void readBytesTakesUpToTheLimitAndRefusesMore() throws Exception {
        byte[] data = {1, 2, 3, 4};
        assertArrayEquals(data, StreamUtils.readBytes(new ByteArrayInputStream(data), 4));
        try {
            StreamUtils.readBytes(new ByteArrayInputStream(data), 3);
            fail();
        } catch (StreamReadException expected) {
        }
    }

    @Test
    public void readFullyAtAppendsPartialReadsAtTheOffset() throws Exception {
        byte[] buf = new byte[6];
        int read = StreamUtils.readFullyAt(new ByteArrayInputStream(new byte[]{5, 6, 7}), buf, 2, 4);
        assertEquals(3, read);
        assertArrayEquals(new byte[]{0, 0, 5, 6, 7, 0}, buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtils.copy(new ByteArrayInputStream(new byte[5000]), out);
        assertEquals(5000, out.size());
    }
}
