package com.renreren.login.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.safemode.util.SafeModeHelper;
import com.dalveren.app.ui.home.HomeActivity_;

/**
 * The launcher screen, and the screen the app restarts into. It holds its first frame (through
 * SplashPreDrawListener) until it knows where to go: the safe-mode page when the app keeps crashing
 * at start, else the home screen, to which it hands the "tabId" and "onOpenToast" of a restart and
 * the "safe_mode_extra" of a relaunch from safe mode.
 */
public class SplashActivity extends Activity {
    /** Set once the next screen has been chosen; the first frame is drawn only then. */
    public boolean isReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(this, content));
        if (SafeModeHelper.INSTANCE.isInSafeMode(this)) {
            SafeModeHelper.INSTANCE.showSafeModePage(this);
        } else {
            Intent home = new Intent(this, HomeActivity_.class);
            Intent launch = getIntent();
            if (launch != null) {
                if (launch.hasExtra("tabId")) {
                    home.putExtra("tabId", launch.getStringExtra("tabId"));
                }
                if (launch.hasExtra("onOpenToast")) {
                    home.putExtra("onOpenToast", launch.getStringExtra("onOpenToast"));
                }
                if (launch.hasExtra("safe_mode_extra")) {
                    home.putExtra("safe_mode_extra", launch.getStringExtra("safe_mode_extra"));
                }
            }
            startActivity(home);
        }
        isReady = true;
        finish();
    }
}
