package com.dalveren.iv.inhousefacedetection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.SparseArray
import com.google.android.play.core.splitinstall.j0
import java.io.ByteArrayOutputStream

/**
 * Face detection of the liveness check on top of the native [FaceDetector]: camera frames (NV21)
 * become bitmaps, and the detector's boxes become [Face]s keyed by their index.
 */
class IVInhouseFaceDetection(private val context: Context, private val configJson: String) {
    private var detector: FaceDetector? = null

    /** Loads the detector's models; false when the config or the native detector fails. */
    fun loadModels(handles: LongArray): Boolean {
        return try {
            val faceDetector = FaceDetector()
            val loaded = faceDetector.initialize(context, Config(configJson))
            if (loaded) {
                detector = faceDetector
            }
            loaded
        } catch (e: Throwable) {
            j0.c(TAG, "loadModels failed: $e", null)
            false
        }
    }

    /** The NV21 frame as a bitmap turned upright by [orientation] degrees. */
    fun convertYuvToBitmap(frame: ByteArray?, width: Int, height: Int, orientation: Int): Bitmap {
        if (frame == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        val out = ByteArrayOutputStream()
        YuvImage(frame, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 100, out)
        val bytes = out.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        if (orientation % 360 == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(orientation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The faces of the detector's last inference: its output holds five values per face (left,
     * top, right, bottom, confidence). No faces when the models are not loaded.
     */
    fun detect(bitmap: Bitmap): SparseArray<Face> {
        val faces = SparseArray<Face>()
        val boxes = detector?.detectBox_Bytes() ?: return faces
        var index = 0
        while ((index + 1) * 5 <= boxes.size) {
            val i = index * 5
            faces.put(index, Face(boxes[i], boxes[i + 1], boxes[i + 2], boxes[i + 3], boxes[i + 4]))
            index++
        }
        return faces
    }

    private companion object {
        const val TAG = "IVInhouseFaceDetection"
    }
}
