/*
 * Receives landing-guide results for `SppLoginActivity`. A loaded response is stored in
 * `LandingGuideHolder` and mapped to banner data. The mapping runs on the calling thread, and only
 * the resulting runnable is posted to the UI thread. A switch request posts its own runnable, and
 * load errors are only logged.
 */
package com.dalveren.app.ui.auth2.login.spp

import com.dalveren.app.ui.auth2.login.spp.WelcomeBannerAdapter.BannerData
import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideResponse
import com.dalveren.sdk.util.SdkUtil

class SppLoginLandingCallback(private val activity: SppLoginActivity) : SppLoginActivity.LandingGuideCallback {

    override fun onLandingDataLoaded(landingGuideResponse: LandingGuideResponse) {
        SdkUtil.logInfoPrefixed(activity.logTag, "SppLoginActivity loadRemoteData onSuccess $landingGuideResponse")
        // Stored before mapping. `WelcomeBannerView` reads `rotationInterval` from this holder
        // when it is built, so only banner views created after this point see the new value.
        LandingGuideHolder.landingGuide = landingGuideResponse
        // Types 2 and 3 keep their type; only a type-3 item at index 0 gets the local
        // welcome_first_pic.json. Any other type becomes type 1.
        val newList = landingGuideResponse.landingGuideList?.mapIndexed { index, landingGuideModel ->
            when (landingGuideModel.type) {
                2 -> BannerData(
                    type = 2,
                    url = landingGuideModel.sourceUrl,
                    title = landingGuideModel.title,
                    contents = landingGuideModel.contents)
                3 -> BannerData(
                    type = 3,
                    lottieAsset = if(index==0){"welcome_first_pic.json"}else{null},
                    url = landingGuideModel.sourceUrl,
                    title = landingGuideModel.title,
                    contents = landingGuideModel.contents)
                else -> BannerData(
                    type = 1, url = landingGuideModel.sourceUrl, title = landingGuideModel.title, contents = landingGuideModel.contents)
            }
        } ?: emptyList<BannerData>()

        activity.runOnUiThread(com.google.android.exoplayer2.audio.g(activity, newList, 2))
    }

    override fun onSwitchToOriginLogin() {
        SdkUtil.logInfoPrefixed(activity.logTag, "switchToOriginLoginView")
        activity.runOnUiThread(
            com.google.firebase.perf.transport.b_2(activity, 2)
        )
    }

    /**
     * Only logged: the page is left unchanged, so any cached data already delivered stays on
     * screen.
     */
    override fun onLoadError(code: Int, message: String?, detail: String?) {
        SdkUtil.logErrorPrefixed(activity.logTag, "load landing data error : $code , $message, $detail")
    }
}
