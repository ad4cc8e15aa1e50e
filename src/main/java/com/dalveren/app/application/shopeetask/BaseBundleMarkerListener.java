/*
 * Times the React Native base bundle from start to end. For the "/base.bundle" tag, the
 * start-of-run marker stamps the shared HeavyObjectTask.warmUpTimestamp and reports the flow
 * start. The end marker subtracts that stamp to get the load duration, resets it to 0, and reports
 * the flow end and the duration. The QR-scan recorder's status moves from LOADING to FINISHED at
 * the same two points.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.dalveren.app.e2ereporting.QrCodeScanRecorder;
import com.dalveren.app.e2ereporting.RnFlowTracker;
import com.dalveren.app.e2ereporting.RnSdkStatus;
import com.dalveren.sdk.util.SdkUtil;

public final class BaseBundleMarkerListener implements ReactMarker.MarkerListener {
   @Override
   public final void logMarker(ReactMarkerConstants marker, String tag, int instanceKey) {
      // The tag is compared ignoring case, so "/BASE.BUNDLE" matches too. A null tag, another
      // bundle's tag or any other marker is ignored.
      if(tag != null && tag.equalsIgnoreCase("/base.bundle")) {
         if(marker == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
            HeavyObjectTask.warmUpTimestamp = System.currentTimeMillis();
            RnFlowTracker.reportFlowStart("base");
            QrCodeScanRecorder recorder = QrCodeScanRecorder.INSTANCE;
            SdkUtil.logInfo("QRCodeScanRecorder", "onBaseBundleLoadStart");
            QrCodeScanRecorder.rnStatus = RnSdkStatus.LOADING;
         } else if(marker == ReactMarkerConstants.RUN_JS_BUNDLE_END) {
            // This relies on the start marker having set the stamp first. Resetting it to 0
            // afterwards means an unpaired end marker measures from 0.
            long duration = System.currentTimeMillis() - HeavyObjectTask.warmUpTimestamp;
            HeavyObjectTask.warmUpTimestamp = 0L;
            RnFlowTracker.reportFlowEnd("base", "0");
            RnFlowTracker.reportLoadBundle("base", duration);
            QrCodeScanRecorder recorder = QrCodeScanRecorder.INSTANCE;
            SdkUtil.logInfo("QRCodeScanRecorder", "onBaseBundleLoadEnd");
            QrCodeScanRecorder.rnStatus = RnSdkStatus.FINISHED;
         }
      }

   }
}
