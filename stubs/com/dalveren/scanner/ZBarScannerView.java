package com.dalveren.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the scanner library's camera view (a device part: no camera or ZBar
 * decoder runs here). It keeps what the host sets (code type, listener, flash mode) and whether the
 * camera runs; frames decoded while it runs are handed to the listener by onFrameDecoded.
 * Code types: 1 bar codes, 2 QR codes, 3 both. Flash modes: 0 off, 2 torch.
 */
public class ZBarScannerView extends FrameLayout {
    private int codeType = 3;
    private int flashMode;
    private boolean cameraRunning;
    private ScannerCallbacks.ResultListener listener;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setListener(ScannerCallbacks.ResultListener listener) {
        this.listener = listener;
    }

    public void startCamera() {
        cameraRunning = true;
    }

    public void stopCamera() {
        cameraRunning = false;
    }

    public boolean isCameraRunning() {
        return cameraRunning;
    }

    public void setFlash(int flashMode) {
        this.flashMode = flashMode;
    }

    public int getFlash() {
        return flashMode;
    }

    /** A decoded frame: its codes reach the listener only while the camera runs. */
    public void onFrameDecoded(List<String> qrCodes, List<String> barCodes) {
        if (cameraRunning && listener != null) {
            listener.onScanResult(new ArrayList<>(qrCodes), new ArrayList<>(barCodes));
        }
    }
}
