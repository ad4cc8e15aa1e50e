/*
 * Hosts a ZBar camera scanner for React Native inside this FrameLayout, with this view as the
 * scanner's result listener. onScanResult picks one decoded string by the scanner's code type and
 * sends the first non-empty one to JS as a ScanResultEvent. React host lifecycle callbacks start
 * and stop the camera, and the resumed, scanning and destroyed flags keep those starts and stops
 * paired. Each layout request is also replayed at the view's current size by a posted runnable.
 */
package com.dalveren.app.react.view.qrview;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.dalveren.app.react.view.qrview.event.ScanResultEvent;
import com.dalveren.app.react.view.qrview.event.ScannerStoppedEvent;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.scanner.ScannerCallbacks;
import com.dalveren.scanner.ZBarScannerView;

import java.util.List;

public final class QrScannerView extends FrameLayout implements ScannerCallbacks.ResultListener, LifecycleEventListener {
    /**
     * Set once onHostResume has started the camera; onHostPause stops the camera only when this
     * flag and scanning are both true.
     */
    public boolean resumed = false;
    public boolean scanning = false;
    public boolean destroyed = false;

    public final ThemedReactContext reactContext;
    public final EventDispatcher eventDispatcher;
    public ZBarScannerView scannerView;
    // Only the first non-empty result is reported to JS
    public boolean scanPending;

    public QrScannerView(@NonNull Context context, @NonNull ThemedReactContext reactContext) {
        super(context);
        this.reactContext = reactContext;

        LayoutInflater inflater = LayoutInflater.from(context);
        scannerView = (ZBarScannerView) inflater.inflate(R.layout.layout_zbar_scanner, this, false);
        scannerView.setCodeType(2);
        scannerView.setListener(this);
        addView(scannerView, new LayoutParams(-1, -1));

        // Needs UIManagerModule registered on the React context, because the result of
        // getNativeModule is used directly with no null check.
        eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();

        scanPending = true;
    }

    @Override
    public void onScanResult(@NonNull List<String> qrCodes, @NonNull List<String> barCodes) {
        // Stays empty when the list for the current code type is empty or the type is not 1, 2 or
        // 3; type 3 takes qrCodes first and falls back to barCodes.
        String result = "";
        if (scannerView.getCodeType() == 2) {
            if (!qrCodes.isEmpty()) {
                result = qrCodes.get(0);
            }
        } else if (scannerView.getCodeType() == 1) {
            if (!barCodes.isEmpty()) {
                result = barCodes.get(0);
            }
        } else if (scannerView.getCodeType() == 3) {
            if (!qrCodes.isEmpty()) {
                result = qrCodes.get(0);
            } else if (!barCodes.isEmpty()) {
                result = barCodes.get(0);
            }
        }

        // An empty result is dropped without clearing scanPending, so a later frame can still be
        // reported.
        if (scanPending && !TextUtils.isEmpty(result)) {
            eventDispatcher.dispatchEvent(new ScanResultEvent(getId(), result));
            scanPending = false;
        }
    }


    public void stopScanning() {
        // The scanning check makes repeated calls no-ops, so ScannerStoppedEvent is sent once for
        // each camera start.
        if (scanning) {
            scannerView.stopCamera();
            scanning = false;
            eventDispatcher.dispatchEvent(new ScannerStoppedEvent(getId()));
        }
    }

    @Override
    public void onHostDestroy() {
        if (!destroyed && scannerView != null) {
            stopScanning();
            destroyed = true;
        }
    }

    @Override
    public void onHostPause() {
        if (resumed && scanning) {
            stopScanning();
        }
    }

    @Override
    public void onHostResume() {
        // Guarded by scanning so that a resume while the camera is already running does not start
        // it a second time.
        if (!scanning) {
            if (scannerView != null) {
                scannerView.startCamera();
                resumed = true;
                scanning = true;
            }
        }
    }

    public void setCodeType(int codeType) {
        // Any non-zero value selects type 2 and zero selects type 1, so type 3 cannot be chosen
        // through this setter.
        if (codeType != 0) {
            scannerView.setCodeType(2);
        } else {
            scannerView.setCodeType(1);
        }
    }

    public void setDebug(boolean debug) {
    }

    public void setTorchOn(boolean on) {
        if (scannerView != null) {
            scannerView.setFlash(on ? 2 : 0);
        }
    }

    public ThemedReactContext getReactContext() {
        return reactContext;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The runnable runs on a later pass of the message queue, after the normal layout request
        // has been recorded.
        post(layoutRunnable);
    }

    public final Runnable layoutRunnable = new Runnable() {
        @Override
        public final void run() {
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.begin("run", "com/dalveren/app/react/view/qrview/QRView$1", "runnable");
            }
            QrScannerView view = QrScannerView.this;
            // Measures with EXACTLY specs at the current width and height, then lays out at the
            // current bounds. For example, a 1080 by 1920 view forces its match-parent scanner
            // child to 1080 by 1920.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            if (onMainThread) {
                TraceLogger.end("run", "com/dalveren/app/react/view/qrview/QRView$1", "runnable");
            }
        }
    };

    public void setScanningAreaBottomMargin(int scanAreaBottomMargin) {

    }
}
