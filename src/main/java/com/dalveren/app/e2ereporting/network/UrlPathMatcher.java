/*
 * Holds a fixed list of URL path fragments and says whether a URL contains any of them.
 * matchesPath reads activePaths, which starts as the same list object as paths; because
 * activePaths is public and not final, other code can point it at a different list.
 */
package com.dalveren.app.e2ereporting.network;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class UrlPathMatcher {
    @NotNull
    public static final UrlPathMatcher instance = null;
    @NotNull
    public static final List<String> paths = CollectionsKt.listOf("/api/v4/otp/get_settings_v2", "/api/v4/otp/send_vcode", "/api/v4/otp/verify_vcode", "/user/v1/app/shopee-token/login", "/user/v1/app/login/otp/get", "/user/v1/terms/get_landing_guide_config", "/user/v1/terms/latest/get", "/user/v1/app/token/refresh", "/user/v1/restricted-token/get", "/user/v2/auth/precheck", "/user/v2/auth", "/user/v1/app/pre-login", "/user/v1/app/login-by-shopee", "/api/v4/notification/get_action_content_list", "/api/v4/notification/get_action_id_list", "/api/v4/notification/remove_action", "api/v4/notification/get_action_folder_preview", "/user/v1/user-pending-guide-processes/get", "/user/v1/app/shopee-token/login", "/user/v1/pin/strength-check", "/user/v1/pin/set", "/user/v1/app/login", "/base/v1/captcha/phone/gen", "/base/v1/captcha/phone/verify", "/spp/app/page_module_list", "/spp/app/v2/page_module_list", "/spp/app/page_template_list");
    @NotNull
    public static List<String> activePaths = paths;

    public static final boolean matchesPath(@NotNull String url) {
        Iterator iterator = activePaths.iterator();
        while (iterator.hasNext()) {
            if (StringsKt.contains(url, (String) iterator.next(), true)) {
                return true;
            }
        }
        return false;
    }
}
