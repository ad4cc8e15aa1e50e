package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The stored copy of a user's account record, keyed by user id. lastUpdated (seconds) tells how
 * fresh it is; a row marked needClear has outdated content and is cleared before use.
 */
@DatabaseTable(tableName = "sp_user_info")
public class DBUserInfo {

    @DatabaseField(columnName = "userid", id = true, index = true)
    private long userId;

    @DatabaseField(columnName = "email_verified")
    private boolean emailVerified;

    @DatabaseField(columnName = "last_updated")
    private int lastUpdated;

    @DatabaseField(columnName = "need_clear")
    private boolean needClear;

    public boolean needsClear() {
        return needClear;
    }

    /** Drops the stored content but keeps the user id; the row then counts as never updated. */
    public void clear() {
        emailVerified = false;
        lastUpdated = 0;
        needClear = false;
    }

    public int getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(int lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }
}
