package com.dalveren.friendcommon.phonecontact.db.bean;

/**
 * A stored phone contact, matched to a user once the server knows its account: its id in the phone
 * book, name, the account (phone number or e-mail) shown for it, the account type, and the user id
 * (0 while unmatched).
 */
public class Contact {
    private long userId;
    private String contactId;
    private String name;
    private String displayAccount;
    private int accountType;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayAccount() {
        return displayAccount;
    }

    public void setDisplayAccount(String displayAccount) {
        this.displayAccount = displayAccount;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
