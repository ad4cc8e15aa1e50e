package com.dalveren.luban.inner

import com.dalveren.luban.provider.AppInfoProvider

/**
 * The app info when the host gives none: every member keeps the default of [AppInfoProvider]
 * (the default user id, the device id and fingerprint from [DeviceIdentity], no React context,
 * no http client, no bundle version or count).
 */
class DefaultAppInfoProvider : AppInfoProvider
