package com.dalveren.app.network.tcp.monitor;

/**
 * Told how a network diagnosis ended: with its report (one line per check), or with the reason
 * it could not run.
 */
public abstract class NetDiagnosisListener {
   public abstract void onDiagnosis(String re);

   public abstract void onFailed(String re);
}
