package io.reactivex;

/** Base of the log adapters that LogManager hands each message to; by default a message is dropped. */
public class e {
    public void i(String message) {
    }
}
