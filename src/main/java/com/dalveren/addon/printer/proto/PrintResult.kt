package com.dalveren.addon.printer.proto

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2

/**
 * How a print request ended; PrinterProxyActivity hands it back as a parcel and the bridges
 * answer the page with [toResponse]. Error code 3 is taken by unparsable request params.
 */
sealed class PrintResult(private val kind: Int) : Parcelable {
    object Completed : PrintResult(0)
    object Cancelled : PrintResult(1)
    object NotAvailable : PrintResult(2)
    object NoDocument : PrintResult(4)
    object NotPdf : PrintResult(5)
    class Failed(val message: String) : PrintResult(6)

    @Suppress("UNCHECKED_CAST")
    fun toResponse(): BridgeResult2<BaseResponse2> = (when (this) {
        Completed -> BridgeResult2.success()
        Cancelled -> BridgeResult2.error(1, "Print cancelled")
        NotAvailable -> BridgeResult2.error(2, "No app available to print")
        NoDocument -> BridgeResult2.error(4, "No document to print")
        NotPdf -> BridgeResult2.error(5, "Only PDF documents can be printed")
        is Failed -> BridgeResult2.error(6, message)
    }) as BridgeResult2<BaseResponse2>

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(kind)
        dest.writeString((this as? Failed)?.message)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrintResult> {
            override fun createFromParcel(source: Parcel): PrintResult {
                val kind = source.readInt()
                val message = source.readString()
                return when (kind) {
                    0 -> Completed
                    1 -> Cancelled
                    2 -> NotAvailable
                    4 -> NoDocument
                    5 -> NotPdf
                    else -> Failed(message.orEmpty())
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<PrintResult>(size)
        }
    }
}
