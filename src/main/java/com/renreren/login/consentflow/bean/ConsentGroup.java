/*
 * Gson-mapped description of one consent group, with each field bound to the snake_case JSON key
 * named in its annotation. The fields are private and are read only through getters, so Gson fills
 * them from the JSON. ConsentFlowChecker reads the group id and the required flag when deciding
 * whether to proceed.
 */
package com.renreren.login.consentflow.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final public class ConsentGroup {
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("latest_version")
    private long latestVersion;
    @SerializedName("language")
    private String language;
    /**
     * The element type is Object, so Gson fills this list with its generic maps, lists or
     * primitives rather than typed beans.
     */
    @SerializedName("terms")
    private List<Object> terms;
    /**
     * Only groups with this flag set are checked against recorded statuses in
     * ConsentFlowChecker.canProceed.
     */
    @SerializedName("required")
    private boolean required;
    @SerializedName("title")
    private String title;
    @SerializedName("summary")
    private String summary;
    @SerializedName("checkbox_text")
    private String checkboxText;
    @SerializedName("checkbox_text_links")
    private List<String> checkboxTextLinks;
    /**
     * Showing the checkbox is a separate flag from whether it starts checked (default_checked).
     */
    @SerializedName("show_checkbox")
    private boolean showCheckbox;
    @SerializedName("default_checked")
    private boolean defaultChecked;

    public final String getCheckboxText() {
        return this.checkboxText;
    }

    public final List<String> getCheckboxTextLinks() {
        return this.checkboxTextLinks;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final long getLatestVersion() {
        return this.latestVersion;
    }

    public final boolean isDefaultChecked() {
        return this.defaultChecked;
    }

    public final boolean isRequired() {
        return this.required;
    }

    public final boolean isShowCheckbox() {
        return this.showCheckbox;
    }
}
