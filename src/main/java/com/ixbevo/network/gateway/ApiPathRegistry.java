/*
 * Holds two fixed sets of request paths, authPaths and exemptPaths, each filled once when the
 * class loads. Both use double-brace initialization: an anonymous HashSet subclass whose instance
 * initializer calls add for each path, created in a static context so it captures no enclosing
 * instance. HashSet lookups use exact string equality, so a path with a trailing slash, a query
 * string, different case or an added host prefix does not match. The fields are final but the sets
 * are mutable, so any code can add or remove paths later, and HashSet does no locking of its own.
 */
package com.ixbevo.network.gateway;

import java.util.HashSet;

public final class ApiPathRegistry {

    /**
     * Login, pre-login, OTP and token-refresh paths, plus security config, data exchange,
     * allocation, captcha, terms, version report and force-upgrade checks, and account paths.
     */
    public static final HashSet<String> authPaths = new HashSet<String>() {
        {
            // 登陆
            add("/user/v1/app/login");
            add("/user/v1/app/login/otp/get");
            add("/user/v1/app/pre-login");
            add("/user/v1/delink/phone-after-otp");
            add("/user/v1/app/2fa-login");
            add("/user/v1/app/login-by-shopee");
            add("/user/v1/spw/login");
            add("/user/v1/spw/login/precheck");
            // 刷新token
            add("/user/v1/app/token/refresh");
            add("/user/v1/spw/token/refresh");
            add("/user/v1/app/shopee-token/login");
            add("/base/v1/pull_app_security_config");
            add("/base/v1/exchange_data");
            add("/user/v1/terms/latest/get");
            add("/user/v1/terms/get_landing_guide_config");
            add("/base/v1/captcha/phone/gen");
            add("/base/v1/captcha/phone/verify");
            add("/base/v1/alloc");
            add("/user/v1/spw/version/report");
            //force upgrade
            add("/user/v1/app/force_upgrade/check");

            // Unlike the five renreren entries below, this one has no /renreren/v0 prefix, so only the
            // bare path matches it.
            add("/renreren.base.account.api.AccountApi/ReportUserSppVersion");
            add("/renreren/v0/renreren.base.account.api.AccountApi/GetCaptchaOPEN");
            add("/renreren/v0/renreren.base.account.api.AccountApi/RefreshTokenOPEN");
            add("/renreren/v0/renreren.base.account.api.AccountApi/GetLoginOtpOPEN");
            add("/renreren/v0/renreren.base.account.api.AccountApi/LoginOPEN");
            add("/renreren/v0/renreren.base.account.api.AccountApi/GetLatestUserTermsOPEN");
            // Every entry in this set except the six renreren paths and this one also appears in
            // exemptPaths. The two sets are independent, so adding a path to one does not add it
            // to the other.
            add("/base/v1/exchange_sk");
        }};

    /**
     * A wider list, grouped by its comments: login and logout, token refresh, profile, address,
     * email and terms, PIN, biometrics, KYC liveness, OTP and captcha, wallet transfer, top-up,
     * remittance and withdrawal, a merchant-wallet contact list and push-token setup.
     */
    public static final HashSet<String> exemptPaths = new HashSet<String>() {
        {
            // 登陆
            add("/user/v1/app/login/otp/get");
            add("/user/v1/app/pre-login");
            add("/user/v1/delink/phone-after-otp");
            add("/user/v1/app/2fa-login");
            add("/user/v1/app/login-by-shopee");
            add("/user/v1/app/login");
            add("/user/v1/spw/login");
            add("/user/v1/spw/login/precheck");
            // This web login and the logout below are in exemptPaths only; authPaths lists
            // neither.
            add("/user/v1/web/login");
            add("/user/v1/app/logout");
            // 刷新token
            add("/user/v1/app/token/refresh");
            add("/user/v1/spw/token/refresh");
            // 个人信息
            add("/user/v1/device/list");
            add("/user/v1/oauth2/app_info/get");
            add("/user/v1/oauth2/authorize");
            add("/user/v1/mepage/info/get");
            add("/user/v1/device/remove");
            add("/user/v1/device/set");
            add("/user/v1/shopee-login-token/get");
            add("/user/v1/language/set");
            add("/user/v1/notification-config/get");
            add("/user/v1/pending-guide-processes/get");
            add("/user/v1/user-pending-guide-processes/get");
            add("/user/v1/address/config/get");
            add("/user/v1/address/list");
            add("/user/v1/address/add");
            add("/user/v1/address/remove");
            add("/user/v1/address/update");
            add("/user/v1/email/set");
            add("/user/v1/verify-email/send");
            add("/user/v1/email/verify");
            add("/user/v1/terms/latest/get");
            add("/user/v1/terms/to-be-confirmed/get");
            add("/user/v1/terms/consent-status/update");
            add("/user/v1/avatar/upload/presigned-url/get");
            // PIN
            add("/user/v1/pin/set");
            add("/user/v1/pin/change/pre-check");
            add("/user/v1/pin/change");
            add("/user/v1/pin/forget/init");
            add("/user/v1/pin/forget/verify");
            add("/user/v1/pin/forget/set");
            add("/user/v1/pin/auth/precheck");
            add("/user/v1/pin/auth");
            add("/user/v1/pin/strength-check");
            // 生物识别
            add("/user/v1/bio/open");
            add("/user/v1/bio/close");
            add("/user/v1/auth-method/get");
            add("/user/v1/auth-scenario-config/get");
            add("/user/v1/batch/get-user-info-by-phone");
            add("/user/v1/app/force_upgrade/check");
            add("/user/v1/terms/get_landing_guide_config");
            // KYC
            add("/kyc/v1/liveness/ctrl-info/get");
            add("/kyc/v1/liveness/result/report");
            add("/kyc/v1/liveness/photos/collect");
            add("/kyc/v1/presigned-url/get");
            // 基础通用接口
            add("/base/v1/otp/send");
            add("/base/v1/otp/verify");
            add("/base/v1/otp/verifytoken");
            add("/base/v1/captcha/gen");
            add("/base/v1/captcha/verify");
            add("/base/v1/captcha/phone/gen");
            add("/base/v1/captcha/phone/verify");
            add("/base/v1/demo/sevicea");
            add("/base/v1/exchange_data");
            add("/base/v1/alloc");
            add("/base/v1/pull_app_security_config");
            // wallet
            add("/wallet/v1/order/detail");
            add("/wallet/v1/transfer/balance");
            add("/wallet/v1/transfer/precheck");
            add("/wallet/v1/transfer/recent_contact/list");
            add("/wallet/v1/transfer/validate_amount");
            add("/wallet/v1/transfer/validate_receiver");
            add("/wallet/v1/transfer/ticket/create");
            add("/wallet/v1/transfer/order/create");
            add("/wallet/v1/transfer/order/get");
            add("/wallet/v1/transfer/virtual_card/list");
            add("/wallet/v1/transfer/virtual_card/category/list");
            add("/wallet/v1/transfer/promotion/query");
            add("/wallet/v1/transfer/recent_recipient/list");
            //TopUp
            add("/wallet/v1/topup/eligibility_check");
            add("/wallet/v1/auto_topup/setting/get");
            add("/wallet/v1/auto_topup/setting/set");
            add("/wallet/v1/topup/amount_options");
            add("/wallet/v1/topup/option_page_info_with_precheck");
            add("/wallet/v1/topup/ticket/create");
            add("/wallet/v1/topup/order/create");
            add("/wallet/v1/topup/cancel/eligibility_check");
            add("/wallet/v1/topup/cancel");
            add("/wallet/v1/auto_topup/channel/get");
            //Remit
            add("/wallet/v1/remittance/ticket/create");
            add("/wallet/v1/remittance/order/create");
            //Withdraw
            add("/wallet/v1/withdraw/ticket/create");
            add("/wallet/v1/withdraw/order/create");
            //Remit
            add("/wallet/v1/remittance/eligibility/check");
            add("/wallet/v1/remittance/order/update_offline");
            add("/wallet/v1/remittance/order/check");
            //Withdraw
            add("/wallet/v1/withdrawal/eligibility/check");
            // A login path filed among the wallet entries; authPaths lists it as well.
            add("/user/v1/app/shopee-token/login");
            //MIS
            add("/merchant_wallet/v1/transfer/recent_contact/list");
            add("/message/v1/pushtoken/set");

            // 上报spay app当前版本号
            add("/user/v1/spw/version/report");
        }};
}
