/*
 * Mutable record of one group's consent status at a given version. ConsentFlowChecker.recordStatus
 * builds it through the setters and stores it keyed by the group id, and the annotations also let
 * Gson map it from group_id, status and version.
 */
package com.renreren.login.consentflow.bean;

import com.google.gson.annotations.SerializedName;

final public class ConsentStatus {
   @SerializedName("group_id")
   private int groupId;
   /**
    * ConsentFlowChecker treats only the value 1 as letting a required group through.
    */
   @SerializedName("status")
   private int status;
   @SerializedName("version")
   private long version;

   public final int getGroupId() {
      return this.groupId;
   }

   public final int getStatus() {
      return this.status;
   }

   public final long getVersion() {
      return this.version;
   }

   public final void setGroupId(int groupId) {
      this.groupId = groupId;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final void setVersion(long version) {
      this.version = version;
   }
}
