package com.dalveren.shpssdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpsRemoteServiceTest {

    @Test
    public void aBoundClientReadsTheStoredDetectionResult() throws Exception {
        ConfigStore.save(39, "debuggable");
        IBinder binder = Robolectric.buildService(SpsRemoteService.class).create().get().onBind(new Intent());
        SpsService service = SpsService.Stub.asInterface(binder);

        ApiResponse stored = service.queryResult(39);
        assertEquals(1, stored.code);
        assertEquals("debuggable", stored.data);
        assertEquals(0, service.queryResult(40).code);
    }

    @Test
    public void aResponseCrossesTheBinderWhole() {
        ApiResponse response = new ApiResponse(3, "d");
        response.bytes = new byte[]{1, 2};
        Parcel parcel = Parcel.obtain();
        SpsService.Stub.writeResponse(parcel, response);
        SpsService.Stub.writeResponse(parcel, null);
        parcel.setDataPosition(0);

        ApiResponse read = SpsService.Stub.readResponse(parcel);
        assertEquals(3, read.code);
        assertEquals("d", read.data);
        assertNull(read.text);
        assertArrayEquals(new byte[]{1, 2}, read.bytes);
        assertNull(SpsService.Stub.readResponse(parcel));
        parcel.recycle();
    }
}
