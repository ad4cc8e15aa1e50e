/*
 * Defines the closed set of operations the addon accepts, each pairing a request model with the
 * response model its callback receives. Because the class is sealed, every operation is listed
 * here, so a `when` over BcaOperation can be exhaustive. Operations without a payload use
 * NoRequest as their request type and take only a callback. The others also carry a `request`
 * object whose @SerializedName annotations fix the JSON keys. The callback is optional and
 * defaults to null, so an operation can be built without listening for its result.
 */
package com.dalveren.addon.bcaflazz.proto

import com.google.gson.annotations.SerializedName

/**
 * T names the request model and U the response model; only U reaches the callback, which is stored
 * as given, including null.
 */
sealed class BcaOperation<T: BaseModel, U: BaseModel>(
    val callback: Callback<U>?
) {
    /**
     * Being a fun interface, it can be passed as a lambda; the `out V` projection lets it accept
     * an envelope typed with any subtype of V.
     */
    fun interface Callback<V: BaseModel> {
        fun onResponse(response: BcaFlazzResponse<out V>)
    }

    /**
     * Shared reply for operations whose result is a single response string; its field is private,
     * so code outside the class reads it only through serialization or the data-class methods.
     */
    data class BcaResponse(
        @SerializedName("response") private val response: String
    ): BaseModel()



    /**
     * Like GetStatus, Reset, GetConfig, GetVersion and GetBalance, Ping has no request property,
     * so building one needs at most a callback.
     */
    class Ping(callback: Callback<BcaResponse>? = null)
        : BcaOperation<NoRequest, BcaResponse>(callback)

    class SetConfig(
        val request: SetConfigRequest,
        callback: Callback<BcaResponse>? = null
    ): BcaOperation<SetConfig.SetConfigRequest, BcaResponse>(callback) {
        /**
         * config is a var, so it can be changed after the operation is built and before it is
         * sent.
         */
        data class SetConfigRequest(
            @SerializedName("config") var config: String
        ): BaseModel()
    }

    class GetConfig(callback: Callback<GetConfigResponse>? = null)
        : BcaOperation<NoRequest, GetConfig.GetConfigResponse>(callback) {

        data class GetConfigResponse(
            @SerializedName("response") private val response: String,
            @SerializedName("config") private val config: String
        ): BaseModel()
    }

    class GetStatus(callback: Callback<BcaResponse>? = null)
        : BcaOperation<NoRequest, BcaResponse>(callback)

    class Reset(callback: Callback<BcaResponse>? = null)
        : BcaOperation<NoRequest, BcaResponse>(callback)

    class GetVersion(callback: Callback<VersionResponse>? = null)
        : BcaOperation<NoRequest, GetVersion.VersionResponse>(callback) {

        data class VersionResponse(
            @SerializedName("version") private val version: String
        ): BaseModel()
    }

    class CardInquiry(
        val request: CardInquiryRequest,
        callback: Callback<BcaResponse>? = null
    ): BcaOperation<CardInquiry.CardInquiryRequest, BcaResponse>(callback) {
        /**
         * All three fields are plain strings with no defaults; nothing here checks their format,
         * including the date-time text.
         */
        data class CardInquiryRequest(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String,
            @SerializedName("currDateTime") var currDateTime: String
        ): BaseModel()
    }

    class Payment(
        val request: PaymentRequest,
        callback: Callback<BcaResponse>? = null
    ): BcaOperation<Payment.PaymentRequest, BcaResponse>(callback) {
        /**
         * amount is the only field with a default: a PaymentRequest built without it carries 0,
         * while every string field must be supplied.
         */
        data class PaymentRequest(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String,
            @SerializedName("accessCardNumber") var accessCardNumber: String,
            @SerializedName("accessCode") var accessCode: String,
            @SerializedName("currDateTime") var currDateTime: String,
            @SerializedName("amount") var amount: Long = 0
        ): BaseModel()
    }

    class GetBalance(callback: Callback<BalanceResponse>? = null)
        : BcaOperation<NoRequest, GetBalance.BalanceResponse>(callback) {

        /**
         * Unlike the string-only replies, this one carries the balance as a Long next to the card
         * number.
         */
        data class BalanceResponse(
            @SerializedName("response") private val response: String,
            @SerializedName("cardNo") private val cardNo: String,
            @SerializedName("balance") private val balance: Long
        ): BaseModel()
    }

    class SetHostData(
        val request: SetHostDataRequest,
        callback: Callback<BcaResponse>? = null
    ): BcaOperation<SetHostData.SetHostDataRequest, BcaResponse>(callback) {
        data class SetHostDataRequest(
            @SerializedName("hostData") var hostData: String
        ): BaseModel()
    }

    /**
     * Takes the same hostData request shape as SetHostData and returns a BcaResponse.
     */
    class GetHostData(
        val request: GetHostDataRequest,
        callback: Callback<BcaResponse>? = null
    ): BcaOperation<GetHostData.GetHostDataRequest, BcaResponse>(callback) {
        data class GetHostDataRequest(
            @SerializedName("hostData") var hostData: String
        ): BaseModel()
    }

    class TransactionCancel(
        val request: TransactionCancelRequest,
        callback: Callback<BcaResponse>? = null
    ): BcaOperation<TransactionCancel.TransactionCancelRequest, BcaResponse>(callback) {
        /**
         * Names the transaction to cancel by transactionID together with accessTokenData, the same
         * pair TransactionInquiryRequest uses to look one up.
         */
        data class TransactionCancelRequest(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String
        ): BaseModel()
    }

    class TransactionInquiry(
        val request: TransactionInquiryRequest,
        callback: Callback<BcaResponse>? = null
    ): BcaOperation<TransactionInquiry.TransactionInquiryRequest, BcaResponse>(callback) {
        data class TransactionInquiryRequest(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String
        ): BaseModel()
    }

    // Request type for operations that carry no payload
    class NoRequest: BaseModel()
}
