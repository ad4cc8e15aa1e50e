package com.dalveren.app.ui.sharing.gallery

import android.graphics.BitmapFactory
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanFrame
import com.huawei.hms.ml.scan.HmsScanFrameOptions
import com.dalveren.sdk.util.SdkUtil
import me.lwn.library.globalcontext.GlobalContext

/**
 * Reads the codes in a saved image through the scan kit, as the camera scanner does.
 */
object QRCodeUtils {
    /**
     * The text of each code found in the image at [filePath], in the kit's order; empty when the
     * file can't be decoded or holds no code. [logTime] logs how long the decode took.
     */
    @JvmStatic
    fun decodeWithTime(filePath: String, logTime: Boolean): List<String> {
        val start = System.currentTimeMillis()
        val bitmap = BitmapFactory.decodeFile(filePath) ?: return emptyList()
        val options = HmsScanFrameOptions.Creator()
            .setHmsScanTypes(8191)
            .setPhotoMode(true)
            .create()
        val scans = ScanUtil.decode(GlobalContext.getContext(), HmsScanFrame(bitmap), options).hmsScans
        if (logTime) {
            SdkUtil.logInfoService("QRCodeUtils", "decode cost: ${System.currentTimeMillis() - start}ms")
        }
        return scans?.mapNotNull { it.showResult } ?: emptyList()
    }
}
