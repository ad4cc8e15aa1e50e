/*
 * Decodes QR codes and barcodes with the HMS scan kit for two inputs: camera frames through
 * decodeFrame, and images by URL through extractQRFromUrl. decodeFrame turns the NV21 frame into a
 * bitmap, either with RenderScript or by a JPEG round trip depending on SDK level and a miscUtil
 * flag, then decodes it. When options are given and a code is found, it saves a scaled JPEG of the
 * frame and puts the file URI in the result. URL work runs as DispatchTask kind 0 on
 * AsyncExecutor, which calls back into loadBitmap and hmsScanner.
 */
package com.dalveren.app.react.modules.app.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.Uri
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import com.appsflyer.internal.n
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanFrame
import com.huawei.hms.ml.scan.HmsScanFrameOptions
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.core.imageloader.ImageFormat
import com.dalveren.multifunctionalcamera.ScanOptions
import com.dalveren.multifunctionalcamera.frameprocessor.Frame
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeDecoder
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.scan.utils.splitScanResults
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class QrCodeScanner(val context: Context) : BarcodeDecoder, QrCodeExtractor {
    /**
     * lazy uses synchronized initialization by default, so one HmsScanner is built on first access
     * and shared by every executor thread using this instance.
     */
    val hmsScanner by lazy(HmsScannerFactory)

    override fun decodeFrame(
        frame: Frame,
        scanOptions: ScanOptions?,
    ): BarcodeResult {
        // These scan options are rebuilt on every frame.
        val hmsScanOptions = HmsScanFrameOptions.Creator()
            .setHmsScanTypes(8191)
            .setPhotoMode(true)
            .create()

        // Convert the NV21 camera frame into a bitmap for the HMS decoder
        val start = System.currentTimeMillis()
        // The RenderScript context and the YuvToRGB script are created for every frame before the
        // conversion path is chosen; renderScript is destroyed after either path.
        val renderScript = RenderScript.create(context)
        val yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))
        val data = frame.data
        val size = frame.size
        val width = size.a
        val height = size.b
        // The RenderScript path is taken when SDK_INT is 34 or lower and
        // scan_get_bitmap_by_renderscript is true (default true), otherwise the YuvImage JPEG
        // path; for example SDK 35 always uses JPEG.
        var bitmap: Bitmap?
        if (Build.VERSION.SDK_INT <= 34 &&
            ShopeeApplication.getInstance().appComponent!!.miscUtil()
                .getBoolean("spp_platform-android", "scan_get_bitmap_by_renderscript", true)
        ) {
            val convertStart = System.currentTimeMillis()
            // The input is a flat byte allocation over the whole NV21 buffer and the output is a
            // 2-D RGBA grid, so a standard 640×480 frame gives 460800 input bytes and 307200
            // output pixels.
            val input = Allocation.createTyped(
                renderScript,
                Type.Builder(renderScript, Element.U8(renderScript)).setX(data.size).create(),
                Allocation.USAGE_SCRIPT
            )
            val output = Allocation.createTyped(
                renderScript,
                Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(width).setY(height).create(),
                Allocation.USAGE_SCRIPT
            )
            input.copyFrom(data)
            yuvToRgb.setInput(input)
            yuvToRgb.forEach(output)
            // The bitmap must be ARGB_8888 and the same size as the output allocation for copyTo
            // to fill it.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            output.copyTo(bitmap)
            // The allocations are released right after the copy so their native memory is not held
            // across frames.
            input.destroy()
            output.destroy()
            yuvToRgb.destroy()
            SdkUtil.debug("NV21ToBitmap", "nv21ToBitmap cost: " + (System.currentTimeMillis() - convertStart))
        } else {
            val convertStart = System.currentTimeMillis()
            // bitmap stays null if compression throws IOException or if decodeByteArray cannot
            // decode the bytes.
            bitmap = null
            try {
                // 17 is the NV21 image format
                val image = YuvImage(data, 17, width, height, null)
                val stream = ByteArrayOutputStream()
                // The JPEG quality comes from scan_bitmap_quality and defaults to 80.
                image.compressToJpeg(
                    Rect(0, 0, width, height),
                    ShopeeApplication.getInstance().appComponent!!.miscUtil()
                        .getInt("spp_platform-android", "scan_bitmap_quality", 80),
                    stream
                )
                bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
                stream.close()
            } catch (e: IOException) {
                SdkUtil.error("NV21ToBitmap", "Error: ${e.message}")
            }
            SdkUtil.debug("NV21ToBitmap", "nv21ToBitmapByYuvImage cost: ${System.currentTimeMillis() - convertStart}")
        }
        renderScript.destroy()
        SdkUtil.info("NV21Frame", "toHmsScanFrame total cost: ${System.currentTimeMillis() - start}ms")

        val hmsScanGroup = ScanUtil.decode(context, HmsScanFrame(bitmap), hmsScanOptions)
        val hmsScans = hmsScanGroup.hmsScans
        // A null or empty scan list gives a default BarcodeResult instead of calling the
        // converter.
        var result: BarcodeResult = if (hmsScans.isNullOrEmpty()) {
            BarcodeResult()
        } else {
            BarcodeScannerFactory.createBarcodeFunction(splitScanResults(hmsScans, System.currentTimeMillis()))
        }

        // The frame image is only written when the caller passed ScanOptions and a code was found,
        // so frames with no code cost no disk write.
        if (scanOptions != null && result.hasResult()) {
            val imageUri: String? = try {
                ByteArrayOutputStream().use { stream ->
                    val quality = scanOptions.imageQuality()
                    // A requested size of zero or less falls back to the frame's own size per
                    // axis; for example, width 0 and height 300 keep frame.size.a as the width and
                    // use 300 as the height.
                    val imageHeight = if (scanOptions.imageHeight() > 0) scanOptions.imageHeight() else frame.size.b
                    val imageWidth = if (scanOptions.imageWidth() > 0) scanOptions.imageWidth() else frame.size.a
                    // The frame is first compressed at a fixed quality of 90, then decoded, scaled
                    // and recompressed at the caller's quality, so JPEG loss is applied twice.
                    YuvImage(frame.data, 17, frame.size.a, frame.size.b, null)
                        .compressToJpeg(Rect(0, 0, frame.size.a, frame.size.b), 90, stream)
                    // The file name is fixed inside filesDir, so each saved scan overwrites the
                    // previous one and concurrent decodes write to the same file.
                    val file = File(context.filesDir, "output-qrscan.jpg")
                    val fileStream = FileOutputStream(file)
                    val bytes = stream.toByteArray()
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size),
                        imageWidth,
                        imageHeight,
                        true
                    ).compress(Bitmap.CompressFormat.JPEG, quality, fileStream)
                    fileStream.flush()
                    fileStream.close()
                    Uri.fromFile(file)?.toString()
                }
            } catch (e: Exception) {
                null
            }
            // imageURI always holds exactly one element: the saved file's URI, or an empty string
            // when saving failed.
            result = result.copy(
                imageURI = listOf(imageUri ?: ""),
            )
        }
        return result
    }

    fun loadBitmap(url: String?): Bitmap? {
        // Returns the result of get() directly, so the caller receives the bitmap synchronously;
        // any exception from parsing the url or loading is logged and becomes null.
        return try {
            ImageLoaderProvider.getImageLoader()
                .with(context).asBitmap().apply {
                    model = Uri.parse(url)
                    format(ImageFormat.PREFER_ARGB_8888)
                }.get() as Bitmap?
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }

    /**
     * Loads the image at url and decodes it on AsyncExecutor; callback gets the QR codes and then
     * the barcodes found, an empty list when the image can't be loaded.
     */
    fun extractQRFromUrl(url: String?, callback: (List<String>) -> Unit) {
        // Kind 0 selects the image branch in DispatchTask, and the argument order of scanner, url
        // and callback must match the casts there.
        AsyncExecutor.execute(DispatchTask(this, url, callback, 0))
    }

    override fun extractQrCode(
        request: QRCodeExtractorRequest,
        bridgeCallback: BridgeCallback<DataResponse<QRCodeExtractorResponse>>
    ) {
        AsyncExecutor.execute(n(this, request, bridgeCallback, 2))
    }
}
