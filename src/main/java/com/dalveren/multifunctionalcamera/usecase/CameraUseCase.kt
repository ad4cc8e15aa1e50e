package com.dalveren.multifunctionalcamera.usecase

import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult

/**
 * One use of the camera: the open camera and its controller, the capture session, the function
 * (such as barcode scanning) that handles its frames and the last result. Work waiting for the
 * camera is handed the function, the controller or the result once they exist.
 */
open class CameraUseCase {
    @Volatile
    var camera: Any? = null

    @Volatile
    var controller: Any? = null

    @Volatile
    var session: Any? = null

    @Volatile
    var activeFunction: Any? = null

    @Volatile
    var result: BarcodeResult? = null

    /** Work on the function that handles the frames. */
    fun interface UseCaseRunnable {
        fun run(function: Any)
    }

    /** Work that needs the camera controller. */
    fun interface PendingAction {
        fun execute(controller: Any)
    }

    /** Hears the result of the scan. */
    fun interface CameraCallback {
        fun onResult(result: BarcodeResult)
    }
}
