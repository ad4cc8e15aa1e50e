package com.dalveren.app.application.shopeetask

import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.sz.mmsendpointcommon.env.CountryInfo
import com.dalveren.sz.mmsendpointcommon.env.Env
import com.dalveren.sz.mmsendpointcommon.env.MmsUserInfo
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi
import com.ixbevo.merge_common.services.user.LoginStatusListener
import com.ixbevo.merge_common.services.user.UserAuthServiceProvider

/**
 * Hands the media SDKs' env (Env) the app: the signed-in user's id, the app version and device id
 * of the host's app info, and its environment and country.
 */
object MmsEnv : MmsUserInfo.UserInfoProvider, LoginStatusListener {

    fun install() {
        val app = CommonUtilsApi.getAppInfo()
        // The env starts with the device serial as its device id; the app's own id replaces it.
        Env.userInfo.appDeviceId = app?.deviceId
        Env.userInfo.provider = this
        val env = CountryInfo.EnvType.values().find { it.name == "ENV_" + app?.environment?.uppercase() }
        val country = CountryInfo.Country.values().find { it.name == "COUNTRY_" + app?.country?.uppercase() }
        Env.countryInfo = CountryInfo(null, env ?: CountryInfo.EnvType.ENV_UNKNOWN, country ?: CountryInfo.Country.COUNTRY_UNKNOWN)
        UserAuthServiceProvider.getUserAuthService()?.registerLoginStatusListener(this)
    }

    /** A log-in or log-out: the env drops the id it keeps and asks for the current user on its next read. */
    override fun onLogin() {
        Env.userInfo.uid = 0
    }

    override fun onLogout() {
        Env.userInfo.uid = 0
    }

    override fun getAppVersion(): String = CommonUtilsApi.getAppInfo()?.versionName ?: ""

    override fun getDeviceId(): String = CommonUtilsApi.getAppInfo()?.deviceId ?: ""

    /** 0 while nobody is signed in, so the env asks again on its next read. */
    override fun getUid(): Long = SppAuthManager.getInstance().getUserId()
}
