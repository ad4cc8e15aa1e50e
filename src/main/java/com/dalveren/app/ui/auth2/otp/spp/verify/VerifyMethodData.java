package com.dalveren.app.ui.auth2.otp.spp.verify;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the verification-method screen shows: the phone number the code goes to and the channels
 * the user may pick, the current one marked selected. It travels to the screen as JSON.
 */
public final class VerifyMethodData {
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("channels")
    private List<Item> channels;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public List<Item> getChannels() {
        return channels;
    }

    public void setChannels(List<Item> channels) {
        this.channels = channels;
    }

    /**
     * One channel (a VcodeActionType value) and whether it is the current one.
     */
    public static final class Item {
        @SerializedName("channel")
        private int channel;
        @SerializedName("selected")
        private boolean selected;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
