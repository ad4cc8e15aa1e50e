// Stands in for com.huawei.hms.hmsscankit.ScanUtil (HMS Scan Kit's decoder, not served). Decoding is
// handed to ZXing (com.google.zxing:core): the frame's picture is read for the code types the options
// ask for, and each code found comes back with its kit type flag and text.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScanUtil {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_READ_PERMISSION = 1;
    public static final int ERROR_ABNORMAL_RESTART = -1;
    public static final int SCAN_NO_DETECTED = -1000;

    /** The kit's type flags in the order of ZXing's formats below. */
    private static final int[] TYPES = {HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.AZTEC_SCAN_TYPE,
            HmsScanBase.DATAMATRIX_SCAN_TYPE, HmsScanBase.PDF417_SCAN_TYPE, HmsScanBase.CODE39_SCAN_TYPE,
            HmsScanBase.CODE93_SCAN_TYPE, HmsScanBase.CODE128_SCAN_TYPE, HmsScanBase.EAN13_SCAN_TYPE,
            HmsScanBase.EAN8_SCAN_TYPE, HmsScanBase.ITF14_SCAN_TYPE, HmsScanBase.UPCCODE_A_SCAN_TYPE,
            HmsScanBase.UPCCODE_E_SCAN_TYPE, HmsScanBase.CODABAR_SCAN_TYPE};
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODABAR};

    private ScanUtil() {
    }

    public static HmsScanResult decode(Context context, HmsScanFrame frame, HmsScanFrameOptions options) {
        Bitmap bitmap = frame == null ? null : frame.getBitmap();
        if (bitmap == null) {
            return new HmsScanResult(new HmsScan[0]);
        }
        int scanTypes = options == null ? HmsScanBase.ALL_SCAN_TYPE : options.scanTypes;
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            if (scanTypes == HmsScanBase.ALL_SCAN_TYPE || (scanTypes & TYPES[i]) != 0) {
                formats.add(FORMATS[i]);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // A photo is searched harder than a camera frame.
        if (options != null && options.photoMode) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result[] found;
        try {
            found = new GenericMultipleBarcodeReader(reader).decodeMultiple(binary, hints);
        } catch (ReaderException e) {
            found = new Result[0];
        }
        HmsScan[] scans = new HmsScan[found.length];
        for (int i = 0; i < found.length; i++) {
            int type = HmsScanBase.ALL_SCAN_TYPE;
            for (int f = 0; f < FORMATS.length; f++) {
                if (FORMATS[f] == found[i].getBarcodeFormat()) {
                    type = TYPES[f];
                }
            }
            scans[i] = new HmsScan(type, found[i].getText(), bitmap);
        }
        return new HmsScanResult(scans);
    }
}
