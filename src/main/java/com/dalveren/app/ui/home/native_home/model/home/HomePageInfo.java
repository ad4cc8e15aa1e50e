/*
 * Gson-mapped page info whose page_id can be forced back to 2.
 */
package com.dalveren.app.ui.home.native_home.model.home;

import com.google.gson.annotations.SerializedName;

public final class HomePageInfo {
    @SerializedName("page_id")
    private int pageId;

    public final void resetPageId() {
        this.pageId = 2;
    }
}
