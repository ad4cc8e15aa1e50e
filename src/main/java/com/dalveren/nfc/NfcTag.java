package com.dalveren.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * A discovered card, spoken to over ISO-DEP (ISO 14443-4 APDUs). open() connects, transceive()
 * sends one command APDU and returns the card's response, close() disconnects.
 */
public class NfcTag {
    public final Tag tag;
    public boolean opened;
    private IsoDep isoDep;

    public NfcTag(Tag tag) {
        this.tag = tag;
    }

    public void open() throws IOException {
        if (isoDep == null) {
            isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                throw new IOException("The card does not support ISO-DEP");
            }
        }
        isoDep.connect();
        opened = true;
    }

    public boolean isConnected() {
        return isoDep != null && isoDep.isConnected();
    }

    public byte[] transceive(byte[] command) throws IOException {
        if (!isConnected()) {
            throw new IOException("The card is not connected");
        }
        return isoDep.transceive(command);
    }

    public byte[] getId() {
        return tag == null ? null : tag.getId();
    }

    public void close() throws IOException {
        opened = false;
        if (isoDep != null) {
            isoDep.close();
        }
    }
}
