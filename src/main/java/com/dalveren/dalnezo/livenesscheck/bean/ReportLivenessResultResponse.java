/*
 * Gson-mapped response with the same two keys and field types as GetLivenessCtrlInfoResponse: an
 * optional control-info block and a popup flag, both read only through getters.
 */
package com.dalveren.dalnezo.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class ReportLivenessResultResponse {
    @SerializedName("ctrl_info")
        private LivenessCtrlInfo ctrlInfo;
        /**
         * A missing "show_popup" key leaves this false.
         */
        @SerializedName("show_popup")
        private boolean showPopup;
    
        public LivenessCtrlInfo getCtrlInfo() {
            return ctrlInfo;
        }
    
        public boolean isShowPopup() {
            return showPopup;
        }
    
        @NotNull
        @Override
        public String toString() {
            return "ReportLivenessResultResponse{" +
                    "ctrlInfo = " + ctrlInfo +
                    ", showPopup = " + showPopup +
                    '}';
        }
}
