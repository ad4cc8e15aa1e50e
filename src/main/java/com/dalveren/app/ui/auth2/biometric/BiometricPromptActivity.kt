/*
 * Runs a strong-biometric prompt for one user and reports a single outcome. onCreate injects
 * dependencies, reads the prompt type, request id and user id from the intent, binds itself to the
 * presenter and starts authentication. Prompt type 1 encrypts with a keystore AES key to enroll;
 * type 2 decrypts the saved private key to unlock. Every outcome ends in deliverResult, which
 * answers the bridge callback when the request id matches, posts the result on the event bus and
 * closes the activity. Lockouts go through the device credential screen, and a device with no
 * enrolled biometrics is sent to system enrollment once before failing.
 */
package com.dalveren.app.ui.auth2.biometric

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.biometricauth2.proto.BiometricResultProto
import com.dalveren.app.activity.ActivityComponentImpl
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject

class BiometricPromptActivity : AppCompatActivity(), AlbumInfoHolder {

    @Inject lateinit var presenter: BiometricPromptController
    @Inject lateinit var progress: LoadingController
    @Inject lateinit var dataEventBus: NetworkEventBus

    private lateinit var activityLifecycle: ActivityComponentImpl
    /**
     * Falls back to 0 when the intent has no user id; it selects the per-user store and is copied
     * to the presenter.
     */
    var userId: Long = DEFAULT_VALUE.toLong()
    /**
     * 1 selects the enrollment (encrypt) flow and 2 the unlock (decrypt) flow; with any other
     * value no prompt is shown and the activity stays open.
     */
    private var promptType = 1
    /**
     * Compared with BiometricAuthHandler.requestId in deliverResult; a missing extra becomes an
     * empty string.
     */
    private var requestId = "-1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = ShopeeApplication.getInstance().appComponent
        activityLifecycle = ActivityComponentImpl(ActivityModule(this, this), appComponent)
        // Injection has to happen before the presenter and the other injected fields are used
        // below.
        activityLifecycle.injectBiometricPrompt(this)

        promptType = intent.getIntExtra("KEY_INPUT_PROMPT_TYPE", 1)
        requestId = intent.getStringExtra("KEY_INPUT_REQUEST_ID") ?: ""
        userId = intent.getLongExtra("KEY_INPUT_USER_ID", DEFAULT_VALUE.toLong())

        presenter.activity = this
        // Paired with unregister in onDestroy, so the handler lives exactly as long as the
        // activity.
        presenter.eventHandler.register()

        presenter.userId = userId

        // Start biometric authentication
        startAuthentication(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.eventHandler.unregister()
    }

    /**
     * shouldRetry is true only on the first attempt. After returning from enrollment it is false,
     * so a device that is still unenrolled fails with code 1 instead of opening enrollment again.
     */
    private fun startAuthentication(shouldRetry: Boolean) {
        val biometricManager = BiometricManager.from(this)

        when (biometricManager.canAuthenticate(BIOMETRIC_STRONG)) {
            // At least one biometric available
            BiometricManager.BIOMETRIC_SUCCESS -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (promptType == 1) {
                        // No IV is given in encrypt mode, so the cipher generates a random one,
                        // which the encrypt callback saves.
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        cipher.init(
                            Cipher.ENCRYPT_MODE,
                            BiometricKeyStore.getOrCreateSecretKey()
                        )
                        val callback = BiometricEncryptCallback(this, cipher)
                        val title = getString(R.string.sp_label_authorize_biometric_title)
                        val subtitle = getString(R.string.sp_label_authorize_biometric_subtitle)
                        val negativeButton = getString(R.string.sp_label_cancel)
                        val info = BiometricPrompt.PromptInfo.Builder()
                            .setTitle(title)
                            .setSubtitle(subtitle)
                            .setDescription(null)
                            .setConfirmationRequired(false)
                            .setNegativeButtonText(negativeButton)
                            .build()
                        authenticate(info, cipher, callback)
                    } else if (promptType == 2) {
                        // Null means nothing was enrolled for this user, and that case ends with
                        // code 3.
                        val key = BiometricKeyStore.loadKeyPair(userId)
                        if (key != null) {
                            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                            cipher.init(
                                Cipher.DECRYPT_MODE,
                                BiometricKeyStore.getOrCreateSecretKey(),
                                GCMParameterSpec(128, key.publicKey)
                            )
                            val callback = BiometricDecryptCallback(this, key, cipher)

                            val title = getString(R.string.sp_label_authorize_biometric_title)
                            val negativeButton = getString(R.string.sp_label_cancel)
                            val info = BiometricPrompt.PromptInfo.Builder()
                                .setTitle(title)
                                .setSubtitle(null)
                                .setDescription(null)
                                .setConfirmationRequired(false)
                                .setNegativeButtonText(negativeButton)
                                .build()
                            authenticate(info, cipher, callback)
                        } else {
                            showToast(getString(R.string.sp_error_internal_no_encrypted_data))
                            finishWithError(3)
                        }
                    }
                } else {
                    showToast(getString(R.string.sp_error_internal_unsupported_biometric))
                    finishWithError(2)
                }
            }

            // No biometrics enrolled on this device.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> if (shouldRetry) {
                // Settings.ACTION_BIOMETRIC_ENROLL exists only from API 30; older devices get a
                // toast and code 1.
                if (Build.VERSION.SDK_INT >= 30) {
                    val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                        putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BIOMETRIC_STRONG)
                    }
                    enrollLauncher.launch(enrollIntent)
                } else {
                    showToast(getString(R.string.sp_label_set_up_fingerprint_manually))
                    finishWithError(1)
                }
            } else {
                showToast(getString(R.string.sp_label_set_up_fingerprint_manually))
                finishWithError(1)
            }

            // Any other status: biometric authentication is unavailable.
            else -> {
                showToast(getString(R.string.sp_error_internal_unsupported_biometric))
                finishWithError(2)
            }
        }
    }

    private fun authenticate(
        baseInfo: BiometricPrompt.PromptInfo,
        cipher: Cipher,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // Any exception from building the prompt, starting it or creating the crypto object
        // finishes with -10000.
        try {
            val executor: Executor = ContextCompat.getMainExecutor(applicationContext)
            val biometricPrompt = BiometricPrompt(this, executor, callback)
            // The prompt is rebuilt to make BIOMETRIC_STRONG the only allowed authenticator. With
            // device credentials not allowed, build() rejects an empty negative text, and the
            // catch below turns that into -10000.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(baseInfo.title)
                .setSubtitle(baseInfo.subtitle)
                .setDescription(baseInfo.description)
                .setConfirmationRequired(baseInfo.isConfirmationRequired)
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .setNegativeButtonText(baseInfo.negativeButtonText ?: "")
                .build()

            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        } catch (e: Throwable) {
            finishWithError(-10000)
        }
    }

    /**
     * Every failure path ends here, wrapping the code in a Failure result.
     */
    fun finishWithError(errorCode: Int) {
        deliverResult(BiometricResult.Failure(errorCode))
    }

    /**
     * Registered as a field initializer so it exists before the activity starts. Whatever the
     * enrollment screen returns, authentication is tried once more without another retry.
     */
    private val enrollLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            startAuthentication(false)
        }

    /**
     * The returned result is ignored: any return from the credential screen is reported as
     * ERROR_USER_CANCELED.
     */
    private val credentialLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finishWithError(BiometricResult.ERROR_USER_CANCELED)
        }

    /**
     * Hides the loading indicator that the callbacks show before running an interactor.
     */
    fun hideProgress() {
        progress.hide()
    }

    /**
     * Translates BiometricPrompt error codes into the codes this activity reports. For example,
     * ERROR_USER_CANCELED becomes 10010, and any unlisted code, such as a timeout, becomes -10000.
     */
    fun mapErrorCode(code: Int): Int {
        return when (code) {
            BiometricPrompt.ERROR_LOCKOUT -> 10007
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> 10013
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> 10009
            BiometricPrompt.ERROR_USER_CANCELED -> 10010
            else -> -10000
        }
    }

    /**
     * The bridge callback receives only a success flag, and only when this launch carried the
     * pending request id. The event bus receives the full result every time, and the activity
     * finishes in both cases.
     */
    fun deliverResult(result: BiometricResult) {

        val requestId = BiometricAuthHandler.requestId
        if (requestId != null && this.requestId == requestId) {
            val resultCallback = BiometricAuthHandler.resultCallback
            resultCallback?.invoke(
                BridgeResult2.success(
                    BiometricResultProto(result.isSuccess)
                )
            )
        }

        dataEventBus.postEvent(
            "BIOMETRIC_PROMPT_RESULT", EventReceiver(result)
        )
        finish()
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Returns true only for a lockout when the keyguard supplies a confirm-credential intent,
         * which requires a secure lock screen. On false, the callers fall back to finishWithError.
         */
        fun launchDeviceCredential(activity: BiometricPromptActivity, errorCode: Int): Boolean {
            if (BiometricPrompt.ERROR_LOCKOUT == errorCode || BiometricPrompt.ERROR_LOCKOUT_PERMANENT == errorCode) {
                val manager = activity.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                val cIntent = manager?.createConfirmDeviceCredentialIntent(activity.getString(R.string.sp_label_enter_device_credential_title), activity.getString(R.string.sp_label_enter_device_credential_desc))
                if (cIntent != null) {
                    activity.credentialLauncher.launch(cIntent)
                    return true
                }
            }
            return false
        }
    }

    override fun onPresenterAttached(presenter: BasePresenter<*>) {}

    override fun onPresenterDetached(presenter: BasePresenter<*>) {}
}
