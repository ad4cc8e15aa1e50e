package com.dalveren.app.ui.auth2.login.spp

import com.dalveren.app.ui.auth2.login.spp.WelcomeBannerAdapter.BannerData
import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideResponse
import com.dalveren.sdk.util.SdkUtil

class SppLoginLandingCallback(private val activity: SppLoginActivity) : SppLoginActivity.LandingGuideCallback {

    override fun onLandingDataLoaded(landingGuideResponse: LandingGuideResponse) {
        SdkUtil.logInfoPrefixed(activity.logTag, "SppLoginActivity loadRemoteData onSuccess $landingGuideResponse")
        // Type 2 maps to value 6 and type 3 to value 2. Only a type-3 item at index 0 gets the
        // local welcome_first_pic.json. Any other type becomes type 1 with value 6.
        val newList = landingGuideResponse.landingGuideList?.mapIndexed { index, landingGuideModel ->
            when (landingGuideModel.type) {
                2 -> BannerData(
                    2,
                    null,
                    landingGuideModel.sourceUrl,
                    landingGuideModel.title,
                    landingGuideModel.contents,
                    6 )
                3 -> BannerData(
                    3,
                    if(index==0){"welcome_first_pic.json"}else{null},
                    landingGuideModel.sourceUrl,
                    landingGuideModel.title,
                    landingGuideModel.contents,
                    2 )
                else -> BannerData(
                    1, null, landingGuideModel.sourceUrl, landingGuideModel.title, landingGuideModel.contents, 6)
            }
        } ?: emptyList<BannerData>()

        // The mapped list is handed to the activity on the UI thread.
        activity.runOnUiThread(com.google.android.exoplayer2.audio.g(activity, newList, 2))
    }

    override fun onSwitchToOriginLogin() {
        SdkUtil.logInfoPrefixed(activity.logTag, "switchToOriginLoginView")
        activity.runOnUiThread(
            com.google.firebase.perf.transport.b_2(activity, 2)
        )
    }

    override fun onLoadError(code: Int, message: String?, detail: String?) {
        // Load errors are only logged here.
        SdkUtil.logErrorPrefixed(activity.logTag, "load landing data error : $code , $message, $detail")
    }
}
