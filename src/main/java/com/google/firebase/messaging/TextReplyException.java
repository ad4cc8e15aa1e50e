package com.google.firebase.messaging;

/** The failure a waiting request gets when the server answers it with a text (error) reply. */
public final class TextReplyException extends Exception {
    public TextReplyException() {
        super("request answered with a text reply");
    }
}
