package com.dalveren.app.web.protocol

/**
 * The arguments of the IVS log-in page ("n/IVS_LOGIN"): the verification flow number and token
 * from the server and the log-in method it continues. The navigator sends them as JSON, and the
 * page reads them back under these names.
 */
class IvsLoginData(
    val ivsFlowNo: String?,
    val ivsToken: String?,
    val loginMethod: Int,
)
