package com.renvemex.network.app.support;

/**
 * Handles the packets of one TCP command.
 */
public interface CommandHandler {
    int getCommand();
}
