package com.dalveren.app.sdk.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sdk.modules.app.contact.ContactCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ContactInteractorTest {
    private final List<String> heard = new ArrayList<>();

    private ContactCallback callback() {
        return new ContactCallback() {
            @Override
            public void onSyncContactSuccess() {
                heard.add("success");
            }

            @Override
            public void onSyncContactError(int error) {
                heard.add("error " + error);
            }
        };
    }

    private ContactInteractor withSubRequests() {
        ContactInteractor interactor = new ContactInteractor();
        interactor.pendingRequests.put("r", callback());
        interactor.subRequestsByRequest.put("r", Arrays.asList("s1", "s2"));
        interactor.requestBySubRequest.put("s1", "r");
        interactor.requestBySubRequest.put("s2", "r");
        return interactor;
    }

    @Test
    public void aRequestSucceedsWhenItsLastSubRequestEnds() {
        ContactInteractor interactor = withSubRequests();
        interactor.handleUnmatched("s1");
        assertTrue(heard.isEmpty());
        interactor.onRequestCompleted("s2");
        assertEquals(Arrays.asList("success"), heard);
        assertTrue(interactor.pendingRequests.isEmpty());
    }

    @Test
    public void aFailedSubRequestFailsTheRequestOnce() {
        ContactInteractor interactor = withSubRequests();
        interactor.onRequestFailed("s1", 7);
        interactor.onRequestCompleted("s1");
        interactor.onRequestCompleted("s2");
        assertEquals(Arrays.asList("error 7"), heard);
        assertTrue(interactor.requestBySubRequest.isEmpty());
    }
}
