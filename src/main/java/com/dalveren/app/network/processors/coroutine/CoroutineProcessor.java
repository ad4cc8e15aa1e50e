/*
 * Routes server replies to coroutines that are waiting for them and sends everything else to a
 * fallback processor. The payload path and the text path both look up the request id in the shared
 * pending-request store. A hit sends a result into that request's channel and removes the entry. A
 * miss passes the same input to the fallback unchanged. Subclasses supply the parser.
 */
package com.dalveren.app.network.processors.coroutine;

import android.util.Pair;

import com.google.firebase.messaging.TextReplyException;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.squareup.wire.Message;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public abstract class CoroutineProcessor<T extends Message> extends BaseProcessor implements ResponseParser<T> {

    /**
     * Receives every payload or text reply whose request id has no pending request.
     */
    @NotNull
    public final BaseProcessor fallback;

    public CoroutineProcessor(@NotNull BaseProcessor baseProcessor) {
        fallback = baseProcessor;
    }

    @Override
    public final void processPayload(byte[] bytes, int i) throws IOException {
        Pair pair = parseResponse(bytes);
        String requestId = (String) pair.first;
        Message message = (Message) pair.second;
        PendingRequest<T> processor = getProcessor(requestId);
        if (processor != null) {
            // A matched request is acknowledged and given a Success holding the parsed message. It
            // is then removed, so a later reply with the same id goes to the fallback.
            acknowledge(requestId);
            // trySendBlocking blocks this thread while the channel cannot take the element.
            kotlinx.coroutines.channels.ChannelsKt.<Result<T>>trySendBlocking(processor.channel, new Result.Success(message));
            removeProcessor(requestId);
        } else {
            processor = null;
        }
        // Requests nobody waits for go to the regular processor
        if (processor == null) {
            fallback.processPayload(bytes, i);
        }
    }

    @Override
    public final void processText(String requestId) {
        PendingRequest<T> processor = getProcessor(requestId);
        if (processor != null) {
            // A text reply for a waiting request becomes a Failure carrying a TextReplyException.
            TextReplyException error = new TextReplyException();
            kotlinx.coroutines.channels.ChannelsKt.<Result<T>>trySendBlocking(processor.channel, new Result.Failure(error));
            removeProcessor(requestId);
        } else {
            processor = null;
        }
        if (processor == null) {
            fallback.processText(requestId);
        }
    }

    public final PendingRequest<T> getProcessor(String requestId) {
        PendingRequest<T> pendingRequest;
        // Null or empty ids never match, so such replies always reach the fallback.
        if (requestId == null || requestId.length() == 0) {
            return null;
        }
        Object value = PendingRequestStore.Companion.getInstance().pendingRequests.get(requestId);
        // An entry of any other type counts as no match.
        if (value instanceof PendingRequest) {
            pendingRequest = (PendingRequest<T>) value;
        } else {
            pendingRequest = null;
        }
        return pendingRequest;
    }

    public final void removeProcessor(String requestId) {
        if (requestId == null || requestId.length() == 0) {
            return;
        }
        PendingRequestStore.Companion.getInstance().pendingRequests.remove(requestId);
    }
}
