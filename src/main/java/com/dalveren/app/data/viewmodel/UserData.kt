package com.dalveren.app.data.viewmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * An existing account found for a phone number during sign-up: who it is and the number it was
 * found by. Passed to the relink screens as the "userData" extra.
 */
class UserData(
    var userId: Long = 0L,
    var userName: String? = null,
    var phoneNumber: String? = null,
    var portrait: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeString(userName)
        dest.writeString(phoneNumber)
        dest.writeString(portrait)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData = UserData(parcel)

        override fun newArray(size: Int): Array<UserData?> = arrayOfNulls(size)
    }
}
