package com.dalveren.dalnezo.auth.password.model.type;

/**
 * Fields of an annotation type are implicitly public static final, so these are compile-time int
 * constants that work as switch cases. The codes run from 0 to 26 with no gaps, and 0 is the
 * unknown fallback. No retention or target is declared, so used as an annotation it gets class
 * retention by default.
 */
public @interface PasswordErrorCode {

    /**
     * 未知错误
     */
    int ERROR_UNKNOWN = 0;

    /**
     * 需要先设置pin码
     */
    int ERROR_PIN_NOT_SET = 1;

    /**
     * 验证pin码次数达到上限
     */
    int ERROR_PIN_LIMIT_EXCEED = 2;

    /**
     * 账户锁定
     */
    int ERROR_ACCOUNT_LOCK = 3;

    /**
     * pin 验证失败
     */
    int ERROR_PIN_VERIFY_FAILED = 4;

    /**
     * 请忘记密码
     */
    int ERROR_TO_FORGET_PASSWORD = 5;

    /**
     * 用户取消操作
     */
    int ERROR_USER_CANCEL = 6;

    /**
     * 风控
     */
    int ERROR_RISK_CONTROL = 7;

    /**
     * 验证图形验证码失败
     */
    int ERROR_VERIFY_INFO_FAILED = 8;

    /**
     * 风控，该设备被封禁
     */
    int ERROR_RESET_PIN_DISABLED = 9;

    /**
     * OTP 验证错误
     */
    int ERROR_OTP_VERIFY_FAILED = 10;

    /**
     * 密码过于简单
     */
    int ERROR_PIN_WEEK = 11;

    /**
     * 禁止 PIN 相关操作（例如短时间内禁止再输入 PIN）
     */
    int ERROR_PIN_DISABLED = 12;

    /**
     * 验证用户信息已到达上限，禁止操作一段时间
     */
    int ERROR_VERIFY_INFO_LIMIT_EXCEED = 13;

    /**
     * 已到发送 OTP 次数上限
     */
    int ERROR_SEND_OTP_LIMIT_EXCEED = 14;

    /**
     * 账户未激活
     */
    int ERROR_ACCOUNT_NOT_ACTIVATED = 15;

    /**
     * PIN 已经设置，禁止操作
     */
    int ERROR_PIN_EXIST = 16;

    /**
     * 用户账户状态异常
     */
    int ERROR_ACCOUNT_STATUS_EXCEPTION = 17;

    /**
     * captcha token 异常
     */
    int ERROR_CAPTCHA_TOKEN = 18;

    /**
     * 发送 OTP timeout
     */
    int ERROR_OTP_OUT_TIME = 19;

    /**
     * 用户手机号不存在
     */
    int ERROR_PHONE_NOT_EXIST = 20;

    /**
     * 用户被封禁（区别于正常用户）
     */
    int ERROR_USER_BANNED = 21;

    /**
     * KYC 验证服务停用
     */
    int ERROR_FORGET_PIN_KYC_VERIFY_DISABLED = 22;

    /**
     * KYC 验证用户 KYC 状态异常
     */
    int ERROR_FORGET_PIN_USER_KYC_NOT_APPROVED = 23;

    /**
     * 反欺诈认证失败，跳转到2FA认证流程
     */
    int ERROR_ANTI_FRAUD_INTO_2FA_FLOW = 24;

    /**
     * 该设备或账户不支持修改PIN
     */
    int ERROR_NOT_SUPPORT_FOR_PIN_CHANGE = 25;

    /**
     * 此流程需验证KYC，但用户KYC被降级
     */
    int ERROR_FORGET_PIN_USER_DOWNGRADE = 26;
}
