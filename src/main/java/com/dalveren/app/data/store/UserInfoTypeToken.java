/*
 * Gson type token used to decode the encrypted UserInfo JSON.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

class UserInfoTypeToken extends TypeToken<UserInfo> {}
