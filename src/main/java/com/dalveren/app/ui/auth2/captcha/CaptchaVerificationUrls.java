/*
 * Two static helpers build verification page URLs and open them with the Navigator for the given
 * activity. The traffic verification page uses a fixed host with the scene and an optional
 * tracking id. The error page uses a host from the remote anti-crawler config, falling back to a
 * fixed one, and adds tracking id, login state and report extra info taken from the traffic
 * response.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.app.Activity;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.captcha.VerifyTrafficResponse;
import com.dalveren.app.util.HeaderConstants;
import com.dalveren.app.util.Navigator;
import com.dalveren.luban.base.gson.JsonFieldReader;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CaptchaVerificationUrls {
    // Opens the traffic verification page
    public static final void openTrafficVerification(@NotNull Activity $this$openTrafficVerification, @NotNull String scene, String antiBotTrackingId) {
        Navigator navigator = Navigator.from($this$openTrafficVerification);
        List<String> hosts = HeaderConstants.domains;
        // The fixed query parameters go on every traffic verification URL ahead of the optional
        // tracking id.
        Uri.Builder parse = Uri.parse("https://marketplace.example/verify/traffic").buildUpon()
                .appendQueryParameter("__mobile__", "1").appendQueryParameter("client_id", "2")
                .appendQueryParameter("is_initial", "true").appendQueryParameter("scene", scene)
                .appendQueryParameter("app_key", "YOUR_TRAFFIC_APP_KEY");
        // When the id is null, the parameter is left out entirely rather than sent empty.
        if (antiBotTrackingId != null) {
            parse.appendQueryParameter("anti_bot_tracking_id", antiBotTrackingId);
        }
        navigator.openUrl(parse.build().toString());
    }

    // Opens the traffic verification error page
    public static final void openVerificationError(@NotNull Activity $this$openVerificationError, @NotNull VerifyTrafficResponse trafficVerificationResponse) throws UnsupportedEncodingException {
        Navigator it = Navigator.from($this$openVerificationError);
        // The "{}" default means a missing config entry parses as a JSON object without
        // "custom_domain".
        String antiCrawlerConfig = ShopeeApplication.getInstance().appComponent.miscUtil().getString("spp_app_config", "security_anti_crawler_config", "{}");
        String domain = JsonFieldReader.getStringFromJson(antiCrawlerConfig, "custom_domain");
        String domain2;
        if (domain.length() == 0) {
            List<String> hosts = HeaderConstants.domains;
            domain2 = "https://marketplace.example/";
        } else {
            domain2 = domain + '/';
        }
        Uri.Builder parse = Uri.parse(domain2 + "verify/traffic/error").buildUpon().appendQueryParameter("__mobile__", "1");
        String trackingId = trafficVerificationResponse.getTrackingId();
        // Unlike openTrafficVerification, a null tracking id here is still sent, as an empty
        // parameter.
        if (trackingId == null) {
            trackingId = "";
        }
        String uri = parse
                .appendQueryParameter("tracking_id", trackingId)
                .appendQueryParameter("is_logged_in", String.valueOf(trafficVerificationResponse.isLoggedIn()))
                .appendQueryParameter("report_extra_info", trafficVerificationResponse.getReportExtraInfo())
                .build().toString();
        it.openUrl(uri);
    }
}
