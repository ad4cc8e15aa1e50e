/*
 * Carries one "productId" read from JSON; nothing in this class assigns it, so its value comes
 * from deserialization.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class ProductIdRequest extends BaseResponse2 {
  @SerializedName("productId")
  private String productId;

  public final String getProductId() {
    return this.productId;
  }
}
