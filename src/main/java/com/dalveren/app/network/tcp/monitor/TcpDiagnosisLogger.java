package com.dalveren.app.network.tcp.monitor;

import com.dalveren.arch.network.factory.NetworkReporterHolder;
import com.dalveren.shopeenetwork.common.NetworkEventReporter;

/**
 * Forwards diagnosis results and failures as BCI reports.
 */
public final class TcpDiagnosisLogger extends NetDiagnosisListener {
   @Override
   public final void onDiagnosis(String re) {
      NetworkEventReporter reporter = NetworkReporterHolder.reporter;
      // When no reporter has been registered yet, the report is dropped.
      if (reporter != null) {
         NetworkEventReporter.Defaults.reportBciDefault(reporter, "TCP netDiagnosis re:" + re, null, 2, null);
      }
   }

   @Override
   public final void onFailed(String re) {
      NetworkEventReporter reporter = NetworkReporterHolder.reporter;
      if (reporter != null) {
         NetworkEventReporter.Defaults.reportBciDefault(reporter, "TCP netDiagnosis onFailed:" + re, null, 2, null);
      }
   }
}
