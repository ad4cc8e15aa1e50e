package com.dalveren.friendcommon.external.module;

/**
 * One contact in a contact diff, named by its key.
 */
public class ContactMeta {
    public String key;

    public ContactMeta(String key) {
        this.key = key;
    }
}
