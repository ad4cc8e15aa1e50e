/*
 * Gson-mapped request carrying the key that remove deletes.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class RemoveData(@SerializedName("key") var key: String)
