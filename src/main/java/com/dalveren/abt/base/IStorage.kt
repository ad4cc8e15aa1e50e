package com.dalveren.abt.base

/**
 * Where the experiment client keeps its values: shared ones by key, and per-user ones under a user
 * key and a user id.
 */
interface IStorage {
    fun getValue(key: String): String?

    fun setValue(key: String, value: String)

    fun getUserValue(userKey: String, userId: String): String?

    fun setUserValue(userKey: String, userId: String, value: String)
}
