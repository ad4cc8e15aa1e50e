package login.session

import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.protocol.action.ResponseCommon

/**
 * Saves a successful login in the device's list of saved logins. Callers that pass no store
 * (the SPP exchange and sign-up) leave the list as it is.
 */
object HomepageLaunchInfo {
    @JvmStatic
    fun saveLoginInfo(response: ResponseCommon, loginMethod: Int, store: UserLoginStore?) {
        if (store == null) return
        val userId = response.userid ?: return
        // Blank fields are skipped by the store, so a response without token or phone keeps the
        // values saved before.
        store.upsertUserLoginData(
            UserLoginData(
                userId = userId,
                token = response.token,
                phoneNumber = response.acc?.phone
            )
        )
    }
}
