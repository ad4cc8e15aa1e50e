package com.dalveren.app.ui.scanner;

import android.app.Activity;
import android.os.Bundle;

/**
 * The camera code scanner the SCANNER route opens. This build has no scanner engine: the screen
 * answers its caller at once with RESULT_CANCELED (nothing scanned) and closes.
 */
public class ScannerActivity_ extends Activity {
    public static int INIT_TRIGGER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
