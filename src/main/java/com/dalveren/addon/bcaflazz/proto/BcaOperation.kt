package com.dalveren.addon.bcaflazz.proto

import com.google.gson.annotations.SerializedName

/**
 * T is the request model and U the response model. T is only a type marker here; operations with a
 * payload keep it in their own request property.
 */
sealed class BcaOperation<T: BaseModel, U: BaseModel>(
    val callback: Callback2<U>?
) {
    /**
     * The out projection lets a callback for V also accept an envelope typed with a subtype of V.
     */
    interface Callback2<V: BaseModel> {
        fun onResponse(response: BCAFlazzResponse<out V>)
    }

    /**
     * Shared response for operations that return only a response string. Fields are private, so
     * they are read only through serialization or toString.
     */
    data class BCAResponse(
        @SerializedName("response") private val response: String
    ): BaseModel()



    /**
     * Operations without a payload use NoRequest as T and take no request argument.
     */
    class Ping(callback: Callback2<BCAResponse>? = null)
        : BcaOperation<NoRequest, BCAResponse>(callback)

    class SetConfig(
        val request: Request,
        callback: Callback2<BCAResponse>? = null
    ): BcaOperation<SetConfig.Request, BCAResponse>(callback) {
        /**
         * JSON keys come from SerializedName, so renaming a property leaves the wire name
         * unchanged.
         */
        data class Request(
            @SerializedName("config") var config: String
        ): BaseModel()
    }

    class GetConfig(callback: Callback2<Response>? = null)
        : BcaOperation<NoRequest, GetConfig.Response>(callback) {

        data class Response(
            @SerializedName("response") private val response: String,
            @SerializedName("config") private val config: String
        ): BaseModel()
    }

    class GetStatus(callback: Callback2<BCAResponse>? = null)
        : BcaOperation<NoRequest, BCAResponse>(callback)

    class Reset(callback: Callback2<BCAResponse>? = null)
        : BcaOperation<NoRequest, BCAResponse>(callback)

    class GetVersion(callback: Callback2<Response>? = null)
        : BcaOperation<NoRequest, GetVersion.Response>(callback) {

        data class Response(
            @SerializedName("version") private val version: String
        ): BaseModel()
    }

    class CardInquiry(
        val request: Request,
        callback: Callback2<BCAResponse>? = null
    ): BcaOperation<CardInquiry.Request, BCAResponse>(callback) {
        data class Request(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String,
            @SerializedName("currDateTime") var currDateTime: String
        ): BaseModel()
    }

    class Payment(
        val request: Request,
        callback: Callback2<BCAResponse>? = null
    ): BcaOperation<Payment.Request, BCAResponse>(callback) {
        /**
         * Every field is serialized; amount is 0 unless the caller sets it.
         */
        data class Request(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String,
            @SerializedName("accessCardNumber") var accessCardNumber: String,
            @SerializedName("accessCode") var accessCode: String,
            @SerializedName("currDateTime") var currDateTime: String,
            @SerializedName("amount") var amount: Long = 0
        ): BaseModel()
    }

    class GetBalance(callback: Callback2<Response>? = null)
        : BcaOperation<NoRequest, GetBalance.Response>(callback) {

        data class Response(
            @SerializedName("response") private val response: String,
            @SerializedName("cardNo") private val cardNo: String,
            @SerializedName("balance") private val balance: Long
        ): BaseModel()
    }

    class SetHostData(
        val request: Request,
        callback: Callback2<BCAResponse>? = null
    ): BcaOperation<SetHostData.Request, BCAResponse>(callback) {
        data class Request(
            @SerializedName("hostData") var hostData: String
        ): BaseModel()
    }

    /**
     * Takes the same hostData request shape as SetHostData and returns a BCAResponse.
     */
    class GetHostData(
        val request: Request,
        callback: Callback2<BCAResponse>? = null
    ): BcaOperation<GetHostData.Request, BCAResponse>(callback) {
        data class Request(
            @SerializedName("hostData") var hostData: String
        ): BaseModel()
    }

    class TransactionCancel(
        val request: Request,
        callback: Callback2<BCAResponse>? = null
    ): BcaOperation<TransactionCancel.Request, BCAResponse>(callback) {
        data class Request(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String
        ): BaseModel()
    }

    class TransactionInquiry(
        val request: Request,
        callback: Callback2<BCAResponse>? = null
    ): BcaOperation<TransactionInquiry.Request, BCAResponse>(callback) {
        data class Request(
            @SerializedName("transactionID") var transactionID: String,
            @SerializedName("accessTokenData") var accessTokenData: String
        ): BaseModel()
    }

    // Request type for operations that carry no payload
    class NoRequest: BaseModel()
}
