// Stands in for com.huawei.hms.hmsscankit.RemoteView (HMS Scan Kit's camera scanner view, not
// served). The kit's camera and decoding engine are not here: the view takes its callbacks and
// keeps the torch state, and it never reads a code, so no result callback fires.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private OnResultCallback resultCallback;
    private OnErrorCallback errorCallback;
    private OnLightVisibleCallBack lightVisibleCallback;
    private boolean lightOn;

    RemoteView(Activity activity) {
        super(activity);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnErrorCallback(OnErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        this.lightVisibleCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The camera closes, so the torch goes off. */
    public void onStop() {
        lightOn = false;
    }

    public void onDestroy() {
        resultCallback = null;
        errorCallback = null;
        lightVisibleCallback = null;
    }

    /** Turns the torch on when it is off and off when it is on; answers the new state. */
    public boolean switchLight() {
        lightOn = !lightOn;
        return lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The scan window; the stand-in has no camera picture to crop. */
        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        /** The code types to look for; the stand-in reads none. */
        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
