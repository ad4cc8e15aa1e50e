package com.dalveren.app.ui.auth2.biometric

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.eventbus.Registrable
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.domain.interactor.biometric.BiometricEnableInteractor
import com.dalveren.app.domain.interactor.biometric.BiometricStatusInteractor
import com.dalveren.app.domain.interactor.biometric.BiometricVerifyInteractor

/**
 * Runs the server side of a biometric prompt for BiometricPromptActivity: after the encrypt flow
 * the enable interactor sends the new public key; after the decrypt flow the disable interactor
 * proves the key with the decrypted private key ([token]). Their results, heard by [eventHandler],
 * record whether the user can log in with biometrics and end the activity with the result.
 */
class BiometricPromptController(
    val statusInteractor: BiometricStatusInteractor,
    val enableInteractor: BiometricEnableInteractor,
    val disableInteractor: BiometricVerifyInteractor,
    val userLoginStore: UserLoginStore
) {

    var activity: BiometricPromptActivity? = null

    /** The user the prompt runs for; every interactor sends it. */
    var userId: Long = 0
        set(value) {
            field = value
            statusInteractor.userId = value
            enableInteractor.userId = value
            disableInteractor.userId = value
        }

    /** The private key the decrypt flow recovered; the disable interactor signs with it. */
    var token: String? = null
        set(value) {
            field = value
            disableInteractor.privateKey = value
        }

    val eventHandler = ResultRegistrar()

    /**
     * On success the user's saved login learns whether biometrics are on (on after enable, off
     * after mode 1); either way the progress hides and the activity finishes with the result.
     */
    fun onResult(result: BiometricResult, enabled: Boolean) {
        if (result.isSuccess) {
            userLoginStore.upsertUserLoginData(UserLoginData(userId = userId, canLoggedInWithBiometric = enabled))
        }
        val target = activity ?: return
        target.runOnUiThread {
            target.hideProgress()
            if (result is BiometricResult.Failure) {
                target.finishWithError(result.errorCode)
            } else {
                target.deliverResult(result)
            }
        }
    }

    inner class ResultRegistrar : Registrable {
        val enableListener = EventHandler { event: EventReceiver ->
            onResult(event.data as BiometricResult, true)
        }

        val disableListener = EventHandler { event: EventReceiver ->
            onResult(event.data as BiometricResult, disableInteractor.mode != 1)
        }

        override fun register() {
            EventBus.register("BIOMETRIC_ENABLE_RESULT", enableListener, EventBus.BusType.NETWORK_BUS)
            EventBus.register("BIOMETRIC_VERIFY_RESULT", disableListener, EventBus.BusType.NETWORK_BUS)
        }

        override fun unregister() {
            EventBus.unregister("BIOMETRIC_ENABLE_RESULT", enableListener, EventBus.BusType.NETWORK_BUS)
            EventBus.unregister("BIOMETRIC_VERIFY_RESULT", disableListener, EventBus.BusType.NETWORK_BUS)
        }
    }
}
