/*
 * Gson type token that carries the full LoginSignupBanner type for deserializing the stored
 * banner.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.viewmodel.login.LoginSignupBanner;

class LoginSignupBannerTypeToken extends TypeToken<LoginSignupBanner> {}
