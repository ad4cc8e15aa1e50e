/*
 * Holds an upgrade-check result that Gson fills from the keys need_to_upgrade, mandatory and
 * content. Absent keys leave false, false and null.
 */
package com.dalveren.app.spp.upgrade.model;

import com.google.gson.annotations.SerializedName;

public final class UpgradeInfo {
  @SerializedName("need_to_upgrade")
  private boolean needToUpgrade;
  @SerializedName("mandatory")
  private boolean mandatory;
  @SerializedName("content")
  private String content;

  public final String getContent() {
    return this.content;
  }

  public final boolean isMandatory() {
    return this.mandatory;
  }

  public final boolean isNeedToUpgrade() {
    return this.needToUpgrade;
  }
}
