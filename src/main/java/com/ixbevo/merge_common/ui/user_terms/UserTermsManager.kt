/*
 * Keeps in-memory consent records keyed by group id and requests the latest terms from the
 * gateway. TermsGroupView init and TermsCheckedListener write records through saveRecord.
 * areTermsAccepted checks the required groups against them. Each group id holds one record, and
 * the last write wins.
 */
package com.ixbevo.merge_common.ui.user_terms

import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.merge_common.ui.user_terms.bean.GetLatestUserTermsResponse
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermOperation
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest

object UserTermsManager {
    @JvmField
    var cache: HashMap<Int, UserTermOperation>? = HashMap()

    /**
     * Builds a POST request to the latest-terms path, sets GetLatestUserTermsResponse as the
     * response type and passes the callback to NetworkClient.
     */
    fun fetchLatestTerms(callback: GatewayCallback<GetLatestUserTermsResponse>?) {
        val builder = GatewayRequest.Builder<GetLatestUserTermsResponse>()
        builder.method = "POST"
        builder.path = "/user/v1/terms/latest/get"
        builder.responseType = GetLatestUserTermsResponse::class.java
        val request = builder.build()
        NetworkClient.getInstance().send(request, callback)
    }

    fun areTermsAccepted(data: List<UserTermGroupLocal>?): Boolean {
        // A null or empty list counts as accepted, while a null cache counts as not accepted.
        if (data == null || data.isEmpty()) {
            return true
        }
        if (null == cache) {
            return false
        }
        for (localGroup in data) {
            val groupId = localGroup.groupId
            if (!localGroup.isRequired) {
                continue
            }
            // A required group with no record is skipped and does not block acceptance. For
            // example, with required groups 1 and 2 where only group 1 is recorded with status 1,
            // the result is true.
            val operation = cache!![groupId] ?: continue
            // 1 means the terms were accepted
            if (1 != operation.status) {
                return false
            }
        }
        return true
    }

    fun saveRecord(groupId: Int, version: Long, status: Int) {
        // The cache is a public var that may be null, so it is recreated before writing.
        if (null == cache) {
            cache = HashMap()
        }
        val operation = UserTermOperation()
        operation.groupId = groupId
        operation.version = version
        operation.status = status
        // This replaces any earlier record for the group, including its version.
        cache!![groupId] = operation
    }
}
