/*
 * Callback that accepts a result delivered as a JSON string.
 */
package com.dalveren.addon.phonenumber.impl;

public interface PhoneNumberConsumer {
    void accept(String jsonResult);
}
