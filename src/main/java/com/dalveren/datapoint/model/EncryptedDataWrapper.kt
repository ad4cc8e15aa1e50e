package com.dalveren.datapoint.model

/** What EncryptedDataPoint sends: the AES-encrypted payload and the RSA-encrypted AES key, both Base64. */
class EncryptedDataWrapper {
    var encryptedData: String? = null
    var key: String? = null
}
