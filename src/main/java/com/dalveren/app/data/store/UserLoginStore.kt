/*
 * Keeps an encrypted list of saved login accounts, plus several single-value preferences, on one
 * SharedPreferences. upsertUserLoginData reads the whole list and finds the entry by userId. It
 * then merges into that entry or appends a new one, stamps lastLogin and writes the whole list
 * back. getUserLoginData reads the same list and returns the entry for an id. Callers need the
 * typed and encrypted fields below to reach the logout time, retry token and flags.
 */
package com.dalveren.app.data.store

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.util.encryptedpreference.EncryptedPreference
import info.metadude.android.typedpreferences.BooleanPreference
import info.metadude.android.typedpreferences.IntPreference
import info.metadude.android.typedpreferences.StringPreference

class UserLoginStore(preferences: SharedPreferences) : PreferenceStore(preferences) {

    /**
     * The list is stored encrypted under "user_login_data"; the default "[]" reads as an empty
     * list.
     */
    val userLoginDataStore = EncryptedPreference<List<UserLoginData>>(preferences, "user_login_data", "[]", UserLoginListType())

    fun upsertUserLoginData(userLoginData: UserLoginData) {
        val userLoginDataList = userLoginDataStore.get().toMutableList()
        // Only the first entry with a matching userId is merged, so a duplicate id later in the
        // list stays unchanged.
        val existingUserLoginData = userLoginDataList.firstOrNull { it.userId == userLoginData.userId }
        // A field is overwritten only by a non-blank string or a non-null flag. So an update
        // carrying only a token keeps the stored username, avatar and login options. The matching
        // entry is changed in place inside the list copy.
        if (existingUserLoginData != null) {
            // if user already exists, update all login info if exists
            if (!userLoginData.avatarId.isNullOrBlank()) existingUserLoginData.avatarId = userLoginData.avatarId
            if (!userLoginData.username.isNullOrBlank()) existingUserLoginData.username = userLoginData.username
            if (!userLoginData.token.isNullOrBlank()) existingUserLoginData.token = userLoginData.token
            if (userLoginData.hasPassword != null) existingUserLoginData.hasPassword = userLoginData.hasPassword
            if (!userLoginData.phoneNumber.isNullOrBlank()) existingUserLoginData.phoneNumber = userLoginData.phoneNumber
            if (userLoginData.canLoggedWithWhatsApp != null) existingUserLoginData.canLoggedWithWhatsApp = userLoginData.canLoggedWithWhatsApp
            if (userLoginData.canLoggedWithGoogle != null) existingUserLoginData.canLoggedWithGoogle = userLoginData.canLoggedWithGoogle
            if (userLoginData.canLoggedWithFacebook != null) existingUserLoginData.canLoggedWithFacebook = userLoginData.canLoggedWithFacebook
            if (userLoginData.canLoggedInWithApple != null) existingUserLoginData.canLoggedInWithApple = userLoginData.canLoggedInWithApple
            if (userLoginData.canLoggedInWithLine != null) existingUserLoginData.canLoggedInWithLine = userLoginData.canLoggedInWithLine
            if (userLoginData.canLoggedInWithPassword != null) existingUserLoginData.canLoggedInWithPassword = userLoginData.canLoggedInWithPassword
            if (userLoginData.canLoggedInWithBiometric != null) existingUserLoginData.canLoggedInWithBiometric = userLoginData.canLoggedInWithBiometric
            if (userLoginData.canLoggedInWithSms != null) existingUserLoginData.canLoggedInWithSms = userLoginData.canLoggedInWithSms
            // lastLogin is set in epoch milliseconds on both paths, so any upsert counts as a
            // login.
            existingUserLoginData.lastLogin = System.currentTimeMillis()
        } else {
            // if user does not exist, add this to the list
            userLoginData.lastLogin = System.currentTimeMillis()
            // A new account is appended as given, so any null fields stay null until a later
            // upsert fills them.
            userLoginDataList.add(userLoginData)
        }
        // The whole list is written back; without this, the in-memory merge would be lost.
        userLoginDataStore.set(userLoginDataList)
    }

    /**
     * Returns null when no saved account has this id.
     */
    fun getUserLoginData(userId: Long): UserLoginData? {
        return userLoginDataStore.get().firstOrNull { it.userId == userId }
    }

    /** When the user last logged out, in epoch milliseconds, under "logout_time". */
    @JvmField
    val logoutTimeStore = LogoutTimeStore(preferences)

    /**
     * Writes epoch milliseconds under "logout_time" with apply(), which commits to memory at once
     * and to disk in the background.
     */
    class LogoutTimeStore(private val preferences: SharedPreferences) {
        fun setLogoutTime(time: Long) {
            preferences.edit().putLong("logout_time", time).apply()
        }
    }

    /** The stored token that TokenLoginProcessor retries a failed token login with once. */
    @JvmField
    val emptyStringStore = StringPreference(preferences, "empty_string_store", "")

    /** A flag that TokenLoginProcessor moves into previousLogoutStore once, when non-zero. */
    @JvmField
    val secureFlagStore = IntPreference(preferences, "secure_flag_store")

    /** The user id whose login data goes with the retried token login, encrypted. */
    @JvmField
    val previousLogoutStore = EncryptedPreference<Long>(preferences, "previous_logout_store", "0", LongType())

    /** Whether the last session ended with a logout, under "user_login_previous_logout". */
    private val previousLogoutTypedStore = BooleanPreference(preferences, "user_login_previous_logout")

    /**
     * The TypeToken lets EncryptedPreference read the stored value back as a Long, with "0" when
     * unset.
     */
    class LongType : TypeToken<Long>()

    /**
     * The TypeToken keeps the element type, so the stored JSON array becomes UserLoginData
     * objects.
     */
    class UserLoginListType : TypeToken<List<UserLoginData>>()
}
