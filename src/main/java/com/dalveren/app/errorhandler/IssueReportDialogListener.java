/*
 * Holds the IssueReportActivity it was built with as a DialogCallback; since that interface
 * declares no methods, no behavior is added.
 */
package com.dalveren.app.errorhandler;

import com.dalveren.app.errorhandler.dialog.DialogCallback;

public final class IssueReportDialogListener implements DialogCallback {

   public final IssueReportActivity activity;

   public IssueReportDialogListener(IssueReportActivity activity) {
      this.activity = activity;
   }
}
