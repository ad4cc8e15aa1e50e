package com.lib.luna

/**
 * The values of a Luna payload's headers, as [LunaUtil] writes them: the client id (c_id), the
 * React Native and app versions (r_ver, a_ver), the SDK version (s_ver) and the app id (a_id).
 */
class HeaderInfo(
    val cId: String?,
    val rVer: String?,
    val aVer: String?,
    val sVer: String?,
    val aId: String?
)
