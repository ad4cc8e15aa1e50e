/*
 * Describes a button by its text, a primary action type and link, and a backup action type and
 * link, and passes through Android Parcels. The Parcel constructor and writeToParcel handle the
 * fields in the same order: text, actionType, jumpLink, backupActionType, backupLink. Reordering
 * either one alone would shift every field read after it.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.view.v0;

public class VerifyButtonInfo implements Parcelable {
    public String text;
    public int actionType;
    public String jumpLink;
    public int backupActionType;
    public String backupLink;

    public VerifyButtonInfo(Parcel in) {
        text = in.readString();
        actionType = in.readInt();
        jumpLink = in.readString();
        backupActionType = in.readInt();
        backupLink = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel; newArray returns an array of the given size
     * whose slots are all null.
     */
    public static final Creator<VerifyButtonInfo> CREATOR = new Creator<VerifyButtonInfo>() {
        @Override
        public VerifyButtonInfo createFromParcel(Parcel in) {
            return new VerifyButtonInfo(in);
        }

        @Override
        public VerifyButtonInfo[] newArray(int size) {
            return new VerifyButtonInfo[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.actionType);
        dest.writeString(this.jumpLink);
        dest.writeInt(this.backupActionType);
        dest.writeString(this.backupLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only text is checked; the action types and links play no part in validity.
     */
    public boolean isValid() {
        return !v0.h(text);
    }
}
