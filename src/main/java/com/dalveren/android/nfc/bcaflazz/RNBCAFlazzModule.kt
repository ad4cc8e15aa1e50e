/*
 * Exposes card operations to React Native JavaScript. Each bridge method wraps the JS promise in a
 * BridgeCallback. Some methods also parse their JSON string argument with Gson into an
 * operation-specific request. Every method then hands a BcaOperation to the shared provider, whose
 * callback resolves the promise with the BcaFlazzResponse. If building or starting the operation
 * throws, the same promise is resolved with BaseModel.EMPTY, status 1 and the exception message.
 */
package com.dalveren.android.nfc.bcaflazz

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.nfc.NfcCommandSendingHandler
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper

/**
 * The annotation and getName both use NAME, so changing that constant changes the module name
 * JavaScript looks the module up by.
 */
@ReactModule(name = RNBCAFlazzModule.NAME)
class RNBCAFlazzModule(context: ReactApplicationContext,
                       nfcCommandSendingHandler: NfcCommandSendingHandler
) : ReactBaseLifecycleModule<ReactModuleHelper>(context) {

    companion object {
        const val NAME = "GABcaFlazz"
        /**
         * A single Gson instance is shared by every module instance and every bridge call; Gson is
         * thread-safe, so concurrent calls can reuse it.
         */
        private val gson = Gson()
    }

    /**
     * The activity is passed as a lambda, so the provider reads currentActivity each time it
     * invokes it rather than fixing the activity at construction, when it may still be null.
     */
    private val bcaFlazzProvider: BcaAddonProvider = BCAFlazzProviderImpl({ currentActivity }, nfcCommandSendingHandler)

    override fun getName() = NAME

    /**
     * Returns a new ReactModuleHelper; the activity argument is not passed to it.
     */
    override fun initHelper(activity: ReactActivity2?) = ReactModuleHelper()

    /**
     * Runs the Ping operation, which is built without a request; params is not read.
     */
    @ReactMethod
    fun getLastBCATopUp(params: String, promise: Promise?) {
        // The resolver is created before runCatching so that the success callback and the failure
        // handler both settle the same promise.
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        // runCatching only catches exceptions thrown before execute returns; anything raised
        // later, such as inside the callback, is not caught here. For example, an exception with a
        // null message yields BcaFlazzResponse(BaseModel.EMPTY, 1, "").
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.Ping { response ->
                resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Parses params into a GetHostDataRequest for the GetHostData operation. Malformed JSON makes
     * Gson throw JsonSyntaxException, which the failure handler turns into a status 1 response
     * carrying that message.
     */
    @ReactMethod
    fun topUpBCA1(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.GetHostData(gson.fromJson(params, BcaOperation.GetHostData.GetHostDataRequest::class.java)) {
                    response -> resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Runs GetVersion, which is built without a request; params is not read.
     */
    @ReactMethod
    fun getBCAVersionDll(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.GetVersion {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Runs the Reset operation, which is built without a request; params is not read.
     */
    @ReactMethod
    fun checkBCAMutation(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.Reset {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Parses params as a CardInquiryRequest and runs CardInquiry, with the same parse-failure
     * handling as the other request-taking methods.
     */
    @ReactMethod
    fun createBCADataSession1(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.CardInquiry(gson.fromJson(params, BcaOperation.CardInquiry.CardInquiryRequest::class.java)) {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Runs GetStatus, which is built without a request; params is not read.
     */
    @ReactMethod
    fun isBCACardEligible(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.GetStatus {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Runs GetConfig, which is built without a request; params is not read.
     */
    @ReactMethod
    fun getBCAConfig(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.GetConfig {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Parses params as a TransactionCancelRequest and runs TransactionCancel.
     */
    @ReactMethod
    fun getBCADataCardInfo(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.TransactionCancel(gson.fromJson(params, BcaOperation.TransactionCancel.TransactionCancelRequest::class.java)) {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Parses params as a SetConfigRequest and runs SetConfig.
     */
    @ReactMethod
    fun setBCAConfig(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.SetConfig(gson.fromJson(params, BcaOperation.SetConfig.SetConfigRequest::class.java)) {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Parses params as a TransactionInquiryRequest and runs TransactionInquiry.
     */
    @ReactMethod
    fun reverseBCAData(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.TransactionInquiry(gson.fromJson(params, BcaOperation.TransactionInquiry.TransactionInquiryRequest::class.java)) {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Parses params as a SetHostDataRequest and runs SetHostData.
     */
    @ReactMethod
    fun createBCADataSession2(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.SetHostData(gson.fromJson(params, BcaOperation.SetHostData.SetHostDataRequest::class.java)) {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Parses params as a PaymentRequest and runs the Payment operation.
     */
    @ReactMethod
    fun topUpBCA2(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.Payment(gson.fromJson(params, BcaOperation.Payment.PaymentRequest::class.java)) {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }

    /**
     * Runs GetBalance, which is built without a request; params is not read.
     */
    @ReactMethod
    fun getBCACardBalance(params: String, promise: Promise?) {
        val resolver = BridgeCallback<BcaFlazzResponse<out BaseModel>>(promise)
        runCatching {
            bcaFlazzProvider.execute(BcaOperation.GetBalance {
                    response ->  resolver.resolve(response)
            })
        }.onFailure { resolver.resolve(BcaFlazzResponse(BaseModel.EMPTY, 1, it.message.orEmpty())) }
    }
}
