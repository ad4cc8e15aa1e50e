package com.dalveren.app.react.view.qrview;

import androidx.annotation.NonNull;

import com.dalveren.app.react.view.qrview.event.ScanResultEvent;
import com.dalveren.app.react.view.qrview.event.ScannerStoppedEvent;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * The "QRView" React view: a QrScannerView that follows its host's lifecycle (its camera runs while
 * the host is resumed) and sends the first scanned code and the camera's stop to JS.
 */
public final class QRViewManager extends SimpleViewManager<QrScannerView> {

    @NonNull
    @Override
    public String getName() {
        return "QRView";
    }

    @NonNull
    @Override
    public QrScannerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        QrScannerView view = new QrScannerView(reactContext, reactContext);
        reactContext.addLifecycleEventListener(view);
        return view;
    }

    @Override
    public void onDropViewInstance(@NonNull QrScannerView view) {
        view.getReactContext().removeLifecycleEventListener(view);
        view.onHostDestroy();
        super.onDropViewInstance(view);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(
                ScanResultEvent.EVENT_NAME, MapBuilder.of("registrationName", ScanResultEvent.EVENT_NAME),
                ScannerStoppedEvent.EVENT_NAME, MapBuilder.of("registrationName", ScannerStoppedEvent.EVENT_NAME));
    }

    @ReactProp(name = "codeType")
    public void setCodeType(QrScannerView view, int codeType) {
        view.setCodeType(codeType);
    }

    @ReactProp(name = "debug")
    public void setDebug(QrScannerView view, boolean debug) {
        view.setDebug(debug);
    }

    @ReactProp(name = "torchOn")
    public void setTorchOn(QrScannerView view, boolean on) {
        view.setTorchOn(on);
    }

    @ReactProp(name = "scanningAreaBottomMargin")
    public void setScanningAreaBottomMargin(QrScannerView view, int margin) {
        view.setScanningAreaBottomMargin(margin);
    }
}
