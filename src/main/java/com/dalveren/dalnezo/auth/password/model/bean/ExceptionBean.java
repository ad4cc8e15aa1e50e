/*
 * Carries the content of an exception page between components as a Parcelable. It holds a type,
 * title, icon and label resources, info text, a support button type and phone number, an error
 * code, a scenario and two optional verify buttons. updateVerifyButtons fills the buttons from a
 * VerifyInfo. writeToParcel and the Parcel constructor move all eleven values in one fixed order.
 */
package com.dalveren.dalnezo.auth.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.dalveren.dalnezo.auth.auth.model.type.ExceptionPageType;

public class ExceptionBean implements Parcelable {
    @ExceptionPageType
    public int exceptionType;

    public int titleResId;

    public int icon;

    public int labelResId;

    public String info;

    /**
     * These are the values for supportBtnType; a bean made with the empty constructor holds 0,
     * which is SUPPORT_BTN_TYPE_NONE.
     */
    public static final int SUPPORT_BTN_TYPE_NONE =
            0;
    public static final int SUPPORT_BTN_TYPE_CONTACT_ACCOUNT_LOCKED =
            1;
    public static final int SUPPORT_BTN_TYPE_FORGET_PASSWORD =
            2;

    public int supportBtnType;

    public String supportPhoneNum;

    public int errorCode;

    public String scenario;


    public VerifyButtonInfo firstButtonInfo;
    public VerifyButtonInfo secondButtonInfo;

    public ExceptionBean() {
    }

    /**
     * Copies both buttons only when verifyInfo is non-null, showForgetPopUp is set and
     * forgotInfoValid passes; otherwise the buttons keep what they held, which is null on a new
     * bean.
     */
    public void updateVerifyButtons(VerifyInfo verifyInfo) {
        if (verifyInfo != null && verifyInfo.showForgetPopUp && verifyInfo.forgotInfoValid()) {
            firstButtonInfo = verifyInfo.forgetPopupInfo.getFirstButton();
            secondButtonInfo = verifyInfo.forgetPopupInfo.getSecondButton();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order; a new field must go at the same
        // position in both places, or every later value lands in the wrong field.
        dest.writeInt(this.exceptionType);
        dest.writeInt(this.titleResId);
        dest.writeInt(this.icon);
        dest.writeInt(this.labelResId);
        dest.writeString(this.info);
        dest.writeInt(this.supportBtnType);
        dest.writeString(this.supportPhoneNum);
        dest.writeInt(this.errorCode);
        dest.writeString(this.scenario);
        dest.writeParcelable(this.firstButtonInfo, 0);
        dest.writeParcelable(this.secondButtonInfo, 0);
    }

    public ExceptionBean(Parcel in) {
        this.exceptionType = in.readInt();
        this.titleResId = in.readInt();
        this.icon = in.readInt();
        this.labelResId = in.readInt();
        this.info = in.readString();
        this.supportBtnType = in.readInt();
        this.supportPhoneNum = in.readString();
        this.errorCode = in.readInt();
        this.scenario = in.readString();
        // Where a null button was written, readParcelable returns null.
        this.firstButtonInfo = in.readParcelable(VerifyButtonInfo.class.getClassLoader());
        this.secondButtonInfo = in.readParcelable(VerifyButtonInfo.class.getClassLoader());
    }

    public static final Creator<ExceptionBean> CREATOR = new Creator<ExceptionBean>() {
        @Override
        public ExceptionBean createFromParcel(Parcel source) {
            return new ExceptionBean(source);
        }

        @Override
        public ExceptionBean[] newArray(int size) {
            return new ExceptionBean[size];
        }
    };
}
