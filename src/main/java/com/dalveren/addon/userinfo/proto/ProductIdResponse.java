/*
 * Holds one "productId" read from JSON and exposed read-only; UserInfoProvider.requestAuthToken
 * takes it as its request.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class ProductIdResponse extends BaseResponse2 {
    @SerializedName("productId")
    private String productId;

    public final String getProductId() {
        return this.productId;
    }
}
