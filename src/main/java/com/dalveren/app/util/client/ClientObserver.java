package com.dalveren.app.util.client;

/**
 * Declares no members of its own. (Its base, the short name io.reactivex.k, stands nowhere.)
 */
public final class ClientObserver {
}
