package com.dalveren.sdk.modules.ui.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The transition a page was opened with, as an SDK page hands it back in its result (extra
 * "ANIMATION_INTENT_KEY"); a result carrying it is the SDK navigator's, not the web page's.
 */
public final class AnimationOptions implements Parcelable {
    public static final Creator<AnimationOptions> CREATOR = new Creator<AnimationOptions>() {
        @Override
        public AnimationOptions createFromParcel(Parcel in) {
            return new AnimationOptions();
        }

        @Override
        public AnimationOptions[] newArray(int size) {
            return new AnimationOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
