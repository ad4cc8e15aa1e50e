package com.dalveren.addon.biometricauth2.proto

import com.google.gson.annotations.SerializedName

/** What the biometric prompt hands back to the bridge caller: only whether it succeeded. */
data class BiometricResultProto(@SerializedName("isSuccess") val isSuccess: Boolean)
