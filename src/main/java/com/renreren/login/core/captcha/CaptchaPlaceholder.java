/*
 * Declares an empty final class with no state or behavior.
 */
package com.renreren.login.core.captcha;

final public class CaptchaPlaceholder {
}
