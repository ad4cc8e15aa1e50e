/*
 * A vertical RecyclerView that shows a ListOptionDialogAdapter inside a bottom sheet and applies
 * the user's choice to an issue report screen. The sheet is held weakly and set with setDialog;
 * bindListener then installs a DialogCallback, whose setter wires an option listener into the
 * adapter. The adapter must be attached before bindListener, because the setter casts it. A cancel
 * or unknown action only dismisses the sheet. A picked option also writes its id and label into
 * the active picker and, once both hints are hidden, colours the report button.
 */
package com.dalveren.app.errorhandler.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog
import com.dalveren.app.errorhandler.IssueReportDialogListener
import java.lang.ref.WeakReference

internal class OptionDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet): RecyclerView(context, attrs) {

    /**
     * Weak, so the view does not keep a dismissed dialog alive; once the dialog is collected or
     * was never set, dismiss calls are skipped.
     */
    private var dialogRef: WeakReference<BottomSheetDialog>? = null

    private val optionsAdapter: ListOptionDialogAdapter
        get() {
            // Throws if no adapter, or an adapter of another type, is set.
            return this.adapter as ListOptionDialogAdapter
        }

    private val dialog: BottomSheetDialog?
        get() = dialogRef?.get()

    var listener: DialogCallback? = null
        private set(value) {
            field = value

            if (value != null) {
                // The listener reads the listener property again when called, so it sees any later
                // value set through bindListener.
                this.optionsAdapter.optionListener = object : ListOptionDialogAdapter.OnOptionSelectedListener {
                    override fun onOptionSelected(action: Int, optionId: Int) {
                        when (action) {
                            ListOptionDialogAdapter.ACTION_CANCEL -> {
                                dialog?.dismiss()
                            }

                            ListOptionDialogAdapter.ACTION_DISMISS -> {
                                dialog?.dismiss()
                                val callback = listener
                                if (callback != null) {
                                    // The callback must be an IssueReportDialogListener; any other
                                    // DialogCallback throws here after the sheet is already
                                    // dismissed.
                                    val activity = (callback as IssueReportDialogListener).activity
                                    // Apply the choice to whichever of the two pickers is being edited
                                    if (activity.isIssueTypeSelected) {
                                        // optionId is used as given, both as the stored selection
                                        // and as the key into the option labels.
                                        activity.selectedIssueType = optionId
                                        activity.issueTypeView.text = activity.issueTypeOptions[optionId]
                                        activity.issueTypeHint.visibility = View.GONE
                                    } else {
                                        activity.selectedFeature = optionId
                                        activity.featureIssueView.text = activity.featureOptions[optionId]
                                        activity.featureIssueHint.visibility = View.GONE
                                    }
                                    // Both options chosen: highlight the submit button
                                    if (activity.issueTypeHint.visibility == View.GONE && activity.featureIssueHint.visibility == View.GONE) {
                                        activity.reportButton.setTextColor(activity.resources.getColor(R.color.white))
                                        activity.reportButton.setBackgroundColor(activity.resources.getColor(R.color.primary))
                                    }
                                }
                            }

                            else -> {
                                dialog?.dismiss()
                            }
                        }
                    }
                }
            } else {
                // Rows bound later get no listener; holders already bound keep the one they were
                // given.
                optionsAdapter.optionListener = null
            }
        }

    init {
        this.layoutManager = LinearLayoutManager(context)
    }

    fun setDialog(dialog: BottomSheetDialog) {
        dialogRef = WeakReference(dialog)
    }

    companion object {
        /** Gives the view its listener (the setter is private to the view). */
        @JvmStatic
        fun bindListener(view: OptionDialogView, listener: DialogCallback?) {
            view.listener = listener
        }
    }
}
