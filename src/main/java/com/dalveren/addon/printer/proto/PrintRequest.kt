package com.dalveren.addon.printer.proto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * A page's request to print the file at [filePath], shown to the print service as [fileName].
 * Passed to PrinterProxyActivity as a parcel.
 */
class PrintRequest(
    @SerializedName("filePath") val filePath: String?,
    @SerializedName("fileName") val fileName: String?
) : BaseResponse2(), Parcelable {

    /** The document to print; null when the request names no file. */
    fun document(): PrintDocument? =
        if (filePath.isNullOrEmpty()) null else PrintDocument(fileName, filePath)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeString(fileName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrintRequest> {
            override fun createFromParcel(source: Parcel) = PrintRequest(source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<PrintRequest>(size)
        }
    }
}
