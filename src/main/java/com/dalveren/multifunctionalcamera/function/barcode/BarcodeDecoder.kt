package com.dalveren.multifunctionalcamera.function.barcode

import com.dalveren.multifunctionalcamera.ScanOptions
import com.dalveren.multifunctionalcamera.frameprocessor.Frame

/** Finds the codes in a camera frame; [scanOptions] asks for a snapshot of a frame with codes. */
interface BarcodeDecoder {
    fun decodeFrame(frame: Frame, scanOptions: ScanOptions?): BarcodeResult
}
