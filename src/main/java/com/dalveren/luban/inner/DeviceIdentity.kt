/*
 * Supplies two random identifiers, a device id and a device fingerprint, each kept under its own
 * key in the "apm_sg" shared preferences. Each initializer reads its key, generates an id when the
 * stored value is empty, and writes it back.
 */
package com.dalveren.luban.inner

import android.content.Context
import android.util.Base64
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import java.util.UUID

internal object DeviceIdentity {

  @JvmField
  val deviceIdLazy: Lazy<String> = LazyUtils.createLazy(DeviceIdInitializer)

  /**
   * Encodes the UUID text, not its raw bits. A 36-character UUID string becomes 36 bytes, which
   * Base64 turns into 48 characters with no padding. NO_WRAP keeps the result on one line.
   */
  @JvmStatic
  fun generateRandomId(): String {
    return UUID.randomUUID().toString().toByteArray().let {
      Base64.encodeToString(it, Base64.NO_WRAP)
    }
  }

  object DeviceIdInitializer : Function0<String> {
    override fun invoke(): String {
      // If no app context is set yet, sp is null, so a new random id is returned and nothing is
      // stored.
      val sp = AppContextHolder.appContext?.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
      var deviceId = sp?.getString("apm_sg_device_id_default", "") ?: ""
      if (deviceId.isEmpty()) {
        deviceId = generateRandomId()
        sp?.edit()?.putString("apm_sg_device_id_default", deviceId)?.apply()
      }
      return deviceId
    }
  }

  @JvmField
  val deviceFingerprintLazy: Lazy<String> = LazyUtils.createLazy(DeviceFingerprintInitializer)

  object DeviceFingerprintInitializer : Function0<String> {
    override fun invoke(): String {
      val sp = AppContextHolder.appContext?.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
      var deviceFingerprint = sp?.getString("apm_sg_device_fingerprint_default", "") ?: ""
      if (deviceFingerprint.isEmpty()) {
        deviceFingerprint = generateRandomId()
        // Persists the generated id, which is also the value returned
        sp?.edit()
          ?.putString("apm_sg_device_fingerprint_default", deviceFingerprint)
          ?.apply()
      }
      return deviceFingerprint
    }
  }
}
