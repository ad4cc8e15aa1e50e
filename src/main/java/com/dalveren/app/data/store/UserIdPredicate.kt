/*
 * A function object that matches UserLoginData whose userId equals the given id.
 */
package com.dalveren.app.data.store

import com.dalveren.app.data.viewmodel.UserLoginData

class UserIdPredicate(private val userId: Long) : (UserLoginData) -> Boolean {

  override fun invoke(userLoginData: UserLoginData): Boolean = userLoginData.userId == userId
}
