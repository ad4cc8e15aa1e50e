/*
 * Receives a chosen phone number together with the consumer that is to be handed the result.
 */
package com.dalveren.addon.phonenumber;

import org.jetbrains.annotations.NotNull;

import com.dalveren.addon.phonenumber.impl.PhoneNumberConsumer;

public interface PhoneNumberSelectListener {

    void deliverPhoneNumber(@NotNull String phoneNumber, @NotNull PhoneNumberConsumer consumer);

}
