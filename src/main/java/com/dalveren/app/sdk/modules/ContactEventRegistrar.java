/*
 * Bridges contact and friends sync events on the network event bus to a ContactInteractor.
 * register subscribes nine handlers and unregister removes the same nine pairs, so the two calls
 * must be matched to avoid leaked or duplicate subscriptions. Each handler takes the request id
 * from the event payload, which is a ContactResultInfo, a ContactResponse wrapping one, or a bare
 * string. It uses that id to find the caller's ContactCallback or to update the interactor's
 * request bookkeeping. UPDATE_CONTACTS_START records how a request splits into sub-requests in the
 * interactor's maps.
 */
package com.dalveren.app.sdk.modules;

import com.ixtefen.android.appkit.eventbus.AppEventBus;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.processors.data.ContactResponse;
import com.dalveren.app.util.friends.ContactResultInfo;
import com.dalveren.app.util.friends.UpdateContactsStartEvent;
import com.dalveren.sdk.modules.app.contact.ContactCallback;

import java.util.Objects;

public final class ContactEventRegistrar implements Registrable {
    /**
     * Handles GET_CONTACT_INTERACTOR_ERROR by passing the response's error to the callback
     * registered for the request id, if any. A response with no result info looks up a null id.
     */
    public final EventHandler contactErrorListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ContactResponse contactResponse = (ContactResponse) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            // Throws NullPointerException when the registrar was built with a null interactor; the
            // handlers below that repeat this check behave the same way.
            Objects.requireNonNull(contactInteractor);
            ContactResultInfo contactResultInfo = (ContactResultInfo) contactResponse.data;
            ContactCallback callback = contactInteractor.getCallback(contactResultInfo != null ? contactResultInfo.requestId : null);
            if (callback != null) {
                callback.onSyncContactError(contactResponse.error);
            }
        }
    };
    /**
     * The interactor that holds pending requests, callbacks and the sub-request maps; every
     * handler reads or updates it.
     */
    public final ContactInteractor contactInteractor;
    /**
     * Registered on RESPONSE_CONTACT_ERROR alongside contactResponseErrorListener, it marks the
     * request as completed. The request id is null when the response carries no result info.
     */
    public final EventHandler contactLookupErrorListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ContactResponse contactResponse = (ContactResponse) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            Objects.requireNonNull(contactInteractor);
            ContactResultInfo contactResultInfo = (ContactResultInfo) contactResponse.data;
            contactInteractor.onRequestCompleted(contactResultInfo != null ? contactResultInfo.requestId : null);
        }
    };
    /**
     * Handles RESPONSE_CONTACT_ERROR by sending the request id and error to the interactor's
     * failure path. It is a separate subscription from contactLookupErrorListener on the same
     * event, so unregister must remove both.
     */
    public final EventHandler contactResponseErrorListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ContactResponse contactResponse = (ContactResponse) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            Objects.requireNonNull(contactInteractor);
            ContactResultInfo contactResultInfo = (ContactResultInfo) contactResponse.data;
            contactInteractor.onRequestFailed(contactResultInfo != null ? contactResultInfo.requestId : null, contactResponse.error);
        }
    };
    /**
     * On RESPONSE_CONTACT_SUCCESS the payload is the ContactResultInfo itself, not wrapped in a
     * response. A null payload throws when its request id is read.
     */
    public final EventHandler contactResponseSuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ContactResultInfo contactResultInfo = (ContactResultInfo) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            Objects.requireNonNull(contactInteractor);
            contactInteractor.onRequestCompleted(contactResultInfo.requestId);
        }
    };
    /**
     * Handles GET_CONTACT_INTERACTOR_DONE. When the result asks for a forced relation update, it
     * first runs the app component's friendsUtil task, then tells the request's callback, if any,
     * that the sync succeeded.
     */
    public final EventHandler contactSyncSuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ContactResultInfo contactResultInfo = (ContactResultInfo) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            Objects.requireNonNull(contactInteractor);
            if (contactResultInfo.isForceUpdateRelation) {
                ShopeeApplication.getInstance().appComponent.friendsUtil().execute();
            }
            ContactCallback callback = contactInteractor.getCallback(contactResultInfo.requestId);
            if (callback != null) {
                callback.onSyncContactSuccess();
            }
        }
    };
    /**
     * Handles UPDATE_CONTACTS_START. For a forced relation update with sub-requests it replaces
     * forceUpdateIds with those ids. Then, only for a request the interactor has pending, it links
     * the request to its sub-requests in both directions.
     */
    public final EventHandler contactsUpdateListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            UpdateContactsStartEvent updateContactsStartEvent = (UpdateContactsStartEvent) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            Objects.requireNonNull(contactInteractor);
            // An empty sub-request list leaves the earlier forceUpdateIds in place instead of
            // clearing them.
            if (updateContactsStartEvent.isForceUpdateRelation && !updateContactsStartEvent.subRequestIds.isEmpty()) {
                contactInteractor.forceUpdateIds.clear();
                contactInteractor.forceUpdateIds.addAll(updateContactsStartEvent.subRequestIds);
            }
            String requestId = updateContactsStartEvent.requestId;
            // Null ids and ids not in pendingRequests are ignored. For example, pending request r1
            // with sub-requests s1 and s2 yields subRequestsByRequest r1 -> [s1, s2] and
            // requestBySubRequest s1 -> r1, s2 -> r1.
            if (requestId != null && contactInteractor.pendingRequests.containsKey(requestId)) {
                contactInteractor.subRequestsByRequest.put(updateContactsStartEvent.requestId, updateContactsStartEvent.subRequestIds);
                for (String subRequestId : updateContactsStartEvent.subRequestIds) {
                    contactInteractor.requestBySubRequest.put(subRequestId, updateContactsStartEvent.requestId);
                }
            }
        }
    };
    /**
     * On UPDATE_FRIENDS_ERROR the response data is the request id string. With a callback the
     * error goes to the callback; otherwise it goes to the interactor's failure path.
     */
    public final EventHandler friendsUpdateErrorListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ContactResponse contactResponse = (ContactResponse) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            Objects.requireNonNull(contactInteractor);
            ContactCallback callback = contactInteractor.getCallback((String) contactResponse.data);
            if (callback != null) {
                callback.onSyncContactError(contactResponse.error);
            } else {
                contactInteractor.onRequestFailed((String) contactResponse.data, contactResponse.error);
            }
        }
    };
    /**
     * On UPDATE_FRIENDS_SUCCESS the payload is the bare request id; when no callback is
     * registered, the id goes to handleUnmatched.
     */
    public final EventHandler friendsUpdateSuccessListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            String requestId = (String) eventReceiver.data;
            ContactInteractor contactInteractor = ContactEventRegistrar.this.contactInteractor;
            ContactCallback callback = contactInteractor.getCallback(requestId);
            if (callback != null) {
                callback.onSyncContactSuccess();
            } else {
                contactInteractor.handleUnmatched(requestId);
            }
        }
    };
    /**
     * On RESPONSE_CONTACT_NO_FRIENDS the payload is the request id, which is passed straight to
     * handleUnmatched.
     */
    public final EventHandler noFriendsListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            ContactEventRegistrar.this.contactInteractor.handleUnmatched((String) eventReceiver.data);
        }
    };

    /**
     * The interactor is not checked here; most handlers check it when an event arrives.
     */
    public ContactEventRegistrar(ContactInteractor contactInteractor) {
        this.contactInteractor = contactInteractor;
    }

    @Override
    public final void register() {
        // Every subscription goes to the network bus, and removal works only with the same bus and
        // the same handler objects.
        AppEventBus.BusType busType = AppEventBus.BusType.NETWORK_BUS;
        AppEventBus.register("GET_CONTACT_INTERACTOR_ERROR", this.contactErrorListener, busType);
        AppEventBus.register("GET_CONTACT_INTERACTOR_DONE", this.contactSyncSuccessListener, busType);
        AppEventBus.register("UPDATE_CONTACTS_START", this.contactsUpdateListener, busType);
        AppEventBus.register("RESPONSE_CONTACT_ERROR", this.contactResponseErrorListener, busType);
        AppEventBus.register("RESPONSE_CONTACT_NO_FRIENDS", this.noFriendsListener, busType);
        AppEventBus.register("UPDATE_FRIENDS_ERROR", this.friendsUpdateErrorListener, busType);
        AppEventBus.register("UPDATE_FRIENDS_SUCCESS", this.friendsUpdateSuccessListener, busType);
        AppEventBus.register("RESPONSE_CONTACT_SUCCESS", this.contactResponseSuccessListener, busType);
        AppEventBus.register("RESPONSE_CONTACT_ERROR", this.contactLookupErrorListener, busType);
    }

    @Override
    public final void unregister() {
        // Mirrors register pair for pair, including both RESPONSE_CONTACT_ERROR handlers.
        AppEventBus.BusType busType = AppEventBus.BusType.NETWORK_BUS;
        AppEventBus.unregister("GET_CONTACT_INTERACTOR_ERROR", this.contactErrorListener, busType);
        AppEventBus.unregister("GET_CONTACT_INTERACTOR_DONE", this.contactSyncSuccessListener, busType);
        AppEventBus.unregister("UPDATE_CONTACTS_START", this.contactsUpdateListener, busType);
        AppEventBus.unregister("RESPONSE_CONTACT_ERROR", this.contactResponseErrorListener, busType);
        AppEventBus.unregister("RESPONSE_CONTACT_NO_FRIENDS", this.noFriendsListener, busType);
        AppEventBus.unregister("UPDATE_FRIENDS_ERROR", this.friendsUpdateErrorListener, busType);
        AppEventBus.unregister("UPDATE_FRIENDS_SUCCESS", this.friendsUpdateSuccessListener, busType);
        AppEventBus.unregister("RESPONSE_CONTACT_SUCCESS", this.contactResponseSuccessListener, busType);
        AppEventBus.unregister("RESPONSE_CONTACT_ERROR", this.contactLookupErrorListener, busType);
    }
}
