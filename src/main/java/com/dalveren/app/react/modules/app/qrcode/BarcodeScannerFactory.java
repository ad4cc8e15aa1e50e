package com.dalveren.app.react.modules.app.qrcode;

import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult;
import com.ixbevo.scan.utils.ScanResponse;

import org.jetbrains.annotations.NotNull;

public final class BarcodeScannerFactory {
    @NotNull
    public static final BarcodeResult createBarcodeFunction(@NotNull ScanResponse result){
        // Copies the QR codes, barcodes and start time from the scan response; the result is held
        // for a second.
        return new BarcodeResult(result.getQrCodes(), result.getBarCodes(), result.getStartTime(), 1000);
    }
}
