package com.dalveren.sz.log.orhanbut;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.sz.loguploader.UploaderGlobals;
import com.orhanobut.logger.Logger;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidLoggerTest {

    @After
    public void tearDown() {
        Logger.clearLogAdapters();
        UploaderGlobals.sessionIds.clear();
    }

    @Test
    public void fileLoggingRecordsThisSessionOnceForTheUploader() {
        Context context = RuntimeEnvironment.getApplication();
        UploaderGlobals.sessionIds.add("older");

        new AndroidLogger(context, false, true);
        new AndroidLogger(context, false, true);
        new AndroidLogger(context, false, false);

        String session = FileLogStrategy.getSessionId(context);
        assertEquals(1, Collections.frequency(UploaderGlobals.sessionIds, session));
        assertEquals("older", UploaderGlobals.sessionIds.get(0));
        assertEquals(session, UploaderGlobals.sessionIds.get(1));
    }
}
