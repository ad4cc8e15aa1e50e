/*
 * Forwards TCP network diagnosis results and failures to the shared reporter as BCI events, with
 * different text prefixes for the two cases. When NetworkReporterHolder has no reporter, the event
 * is dropped.
 */
package com.dalveren.app.network.tcp.monitor;

import com.dalveren.arch.network.factory.NetworkReporterHolder;
import com.dalveren.shopeenetwork.common.NetworkEventReporter;

public final class TcpDiagnosisLogger extends NetDiagnosisListener {
   @Override
   public final void onDiagnosis(String re) {
      // The static field is read once into a local, so the null check and the call use the same
      // instance.
      NetworkEventReporter reporter = NetworkReporterHolder.reporter;
      if (reporter != null) {
         reporter.reportBci("TCP netDiagnosis re:" + re, null);
      }
   }

   @Override
   public final void onFailed(String re) {
      NetworkEventReporter reporter = NetworkReporterHolder.reporter;
      if (reporter != null) {
         reporter.reportBci("TCP netDiagnosis onFailed:" + re, null);
      }
   }
}
