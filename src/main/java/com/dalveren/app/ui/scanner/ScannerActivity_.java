package com.dalveren.app.ui.scanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.react.modules.app.qrcode.BarcodeScannerFactory;
import com.dalveren.app.react.modules.app.qrcode.QrCodeScanner;
import com.dalveren.multifunctionalcamera.device.PreviewCamera;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult;

/**
 * The camera code scanner the SCANNER route opens for a result. Each preview frame of the camera is
 * decoded off the main thread by the app's scanner (QrCodeScanner's HmsScanner, as the camera view's
 * decoder does), one frame at a time; the first code read (QR codes before barcodes) goes back to the
 * opener through the navigator, as {"result": text} with RESULT_OK. Leaving without a code answers
 * RESULT_CANCELED.
 */
public class ScannerActivity_ extends Activity implements PreviewCamera.FrameCallback {
    public static int INIT_TRIGGER = 0;

    public QrCodeScanner scanner;
    public PreviewCamera camera;
    /** Set while a frame is being decoded; frames that come meanwhile are skipped. */
    public boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        scanner = new QrCodeScanner(this);
        camera = PreviewCamera.open();
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.startPreview(this);
    }

    @Override
    protected void onPause() {
        camera.stopPreview();
        super.onPause();
    }

    @Override
    public void onPreviewFrame(Bitmap frame) {
        if (decoding || isFinishing()) {
            return;
        }
        decoding = true;
        AsyncExecutor.execute(() -> {
            BarcodeResult result = BarcodeScannerFactory.createBarcodeFunction(
                    scanner.getHmsScanner().scanBitmap(frame, this));
            runOnUiThread(() -> onScanned(result));
        });
    }

    private void onScanned(BarcodeResult result) {
        decoding = false;
        if (!result.hasResult() || isFinishing()) {
            return;
        }
        camera.stopPreview();
        JsonObject data = new JsonObject();
        data.addProperty("result", !result.qrCodes.isEmpty() ? result.qrCodes.get(0) : result.barCodes.get(0));
        ShopeeApplication.getInstance().appComponent.navigator().pop(this, data);
    }
}
