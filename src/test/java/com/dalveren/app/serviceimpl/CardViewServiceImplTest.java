package com.dalveren.app.serviceimpl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.cardview.a_2;

import com.ixbevo.merge_common.services.SessionListener;

import org.junit.After;
import org.junit.Test;

public class CardViewServiceImplTest {

    @After
    public void clearFlags() {
        a_2.b = false;
        a_2.d = false;
    }

    @Test
    public void startMarksSessionStartedAndStopMarksStopped() {
        SessionListener listener = new CardViewServiceImpl();
        listener.onStart();
        assertTrue(a_2.d);
        assertFalse(a_2.b);
        listener.onStop();
        assertTrue(a_2.b);
        assertTrue(a_2.d);
    }
}
