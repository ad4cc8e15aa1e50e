package com.dalveren.plugins.accountfacade.errortracking

/**
 * The call or local step that failed, reported as the error's endpoint.
 */
enum class AccountErrorType(val value: String) {
    UNKNOWN("unknown"),
    CMD_ACCOUNT_EXIST("account_exist"),
    CMD_CHECK_VCODE("check_vcode"),
    CMD_GET_USER_INFO("get_user_info"),
    CMD_REGISTER("register"),
    CMD_SEND_VCODE("send_vcode"),
    CMD_VCODE_APP_LOGIN("vcode_app_login"),
    LOCAL_LOGIN_WITH_SMS("local_login_with_sms"),
    LOCAL_SIGNUP_WITH_SMS("local_signup_with_sms"),
}
