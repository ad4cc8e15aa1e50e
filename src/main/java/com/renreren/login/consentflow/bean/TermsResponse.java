/*
 * Gson target for a response whose term_groups array becomes the list of consent groups.
 */
package com.renreren.login.consentflow.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final public class TermsResponse {
   @SerializedName("term_groups")
   public List<ConsentGroup> termGroups;
}
