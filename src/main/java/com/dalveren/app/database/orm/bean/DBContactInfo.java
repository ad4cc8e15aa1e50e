package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One contact of the user's contact list as the contact server lists it, keyed by user id.
 */
@DatabaseTable(tableName = "sp_contact_info")
public class DBContactInfo {

    @DatabaseField(columnName = "userid", id = true, index = true)
    private long userId;

    @DatabaseField(columnName = "shopid")
    private long shopId;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "portrait")
    private String portrait;

    @DatabaseField(columnName = "contact_name")
    private String contactName;

    @DatabaseField(columnName = "followed")
    private boolean followed;

    @DatabaseField(columnName = "list_type", index = true)
    private int listType;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
