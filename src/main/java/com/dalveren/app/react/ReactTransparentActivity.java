package com.dalveren.app.react;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * A React screen over a see-through window. Its generated subclass fills the fields below from
 * the intent extras of the same names before onCreate runs.
 */
public class ReactTransparentActivity extends ReactBaseActivity {
    public String bundleName;
    public String propsEvent;
    public String pushData;
    /** Keeps the screen out of screenshots and the recent-apps preview. */
    public boolean secure;
    public int processingIndicator;
    public int enterType;
    /** 0: unspecified, 1: portrait, anything else: landscape (as ReactBaseActivity reads it). */
    public int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestedOrientation = orientation;
        if (secure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
    }
}
