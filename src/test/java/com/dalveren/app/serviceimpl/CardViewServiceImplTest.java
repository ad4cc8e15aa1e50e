package com.dalveren.app.serviceimpl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.cardview.AppSessionState;

import com.ixbevo.merge_common.services.SessionListener;

import org.junit.After;
import org.junit.Test;

public class CardViewServiceImplTest {

    @After
    public void clearFlags() {
        AppSessionState.b = false;
        AppSessionState.d = false;
    }

    @Test
    public void startMarksSessionStartedAndStopMarksStopped() {
        SessionListener listener = new CardViewServiceImpl();
        listener.onStart();
        assertTrue(AppSessionState.d);
        assertFalse(AppSessionState.b);
        listener.onStop();
        assertTrue(AppSessionState.b);
        assertTrue(AppSessionState.d);
    }
}
