package com.dalveren.app.util.client;

import io.reactivex.k;

/**
 * Declares no members of its own; all behaviour is inherited.
 */
public final class ClientObserver extends k {
}
