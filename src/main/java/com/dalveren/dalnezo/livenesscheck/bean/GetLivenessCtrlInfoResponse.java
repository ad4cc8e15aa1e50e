/*
 * Gson-mapped response with a control-info block and a popup flag. Gson fills the private fields
 * by reflection from the snake_case keys, and the getters only read them back.
 */
package com.dalveren.dalnezo.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class GetLivenessCtrlInfoResponse {
    /**
     * A missing "ctrl_info" key leaves this null, and toString then prints it as "null".
     */
    @SerializedName("ctrl_info")
        private LivenessCtrlInfo ctrlInfo;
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
            return "GetLivenessCtrlInfoResponse{" +
                    "ctrlInfo = " + ctrlInfo +
                    ", showPopup = " + showPopup +
                    '}';
        }
}
