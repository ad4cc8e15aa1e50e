package com.dalveren.app.react.modules.app.qrcode;

import com.dalveren.multifunctionalcamera.function.barcode.BarcodeFunction;
import com.ixbevo.scan.utils.ScanResponse;

import org.jetbrains.annotations.NotNull;

public final class BarcodeScannerFactory {
    @NotNull
    public static final BarcodeFunction createBarcodeFunction(@NotNull ScanResponse result){
        // Copies the QR codes, barcodes and start time from the scan response into the function.
        return new BarcodeFunction(result.qrCodes,result.barCodes,result.startTime,1000,48);
    }
}
