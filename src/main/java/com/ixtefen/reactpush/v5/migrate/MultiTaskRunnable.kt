/*
 * Runs one of several unrelated background jobs, picked by taskType, and each job recasts the
 * untyped target and argument fields to the objects it needs. Cases 0 to 6 delete a directory,
 * return async-storage keys to a React callback, forward a command to a traced executor, fill a
 * map view's address list, run a lambda on a dispatcher, apply a pre-upload result to an uploader,
 * and list MMKV keys. Every other value dispatches a risk-token result. No state is kept between
 * runs, and the creator must pair each taskType with matching target and argument types, since a
 * mismatch only shows up as a ClassCastException inside run.
 */
package com.ixtefen.reactpush.v5.migrate

import android.text.TextUtils
import com.beeasy.renreren.R
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.ixtefen.location.LocationService.result.LocationItem
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.FileUtils
import com.dalveren.addon.asyncstorage.impl.DataStoreAsyncStorage
import com.dalveren.app.asm.anr.threadpool.TracedThreadPoolExecutor
import com.dalveren.app.ui.maps.HmsMapLocationSelectView
import com.dalveren.luban.threads.ThreadDispatcher
import com.dalveren.mms.mmsgenericuploader.FingerprintHit
import com.dalveren.mms.mmsgenericuploader.FileUploadResult
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.UploadResult
import com.dalveren.mms.mmsgenericuploader.model.CertificateGroup
import com.dalveren.mms.mmsgenericuploader.model.HasMimeType
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo
import com.dalveren.mms.mmsgenericuploader.model.image.ImageCertificate
import com.dalveren.mms.mmsgenericuploader.model.image.ImageFingerprintInfo
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate
import com.dalveren.mms.mmsgenericuploader.model.vod.VodCertificate
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient
import androidx.appcompat.widget.d1
import com.dalveren.mms.mmsgenericuploader.uploader.GenericUploaderImpl2
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult
import com.dalveren.mms.mmsgenericuploader.uploader.UploadDispatcher
import com.dalveren.mms.mmsgenericuploader.uploader.UploaderCallbackAdapter
import com.dalveren.mms.mmsgenericuploader.util.FileOperationUtils
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule
import com.dalveren.shpssdk.device.RiskTokenManager2
import java.io.File

/**
 * target and argument are cast separately in each branch of run, so their meaning depends entirely
 * on taskType, and nothing checks them at construction.
 */
class MultiTaskRunnable(
    val target: Any?,
    val argument: Any?,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // target is the path string used only in the log line, while argument is the File
                // that is actually deleted.
                val oldImageDirectoryPath = target as String
                val oldImageDirectory = argument as File
                ReactPush.logger.info("Deleting all files in old image directory:$oldImageDirectoryPath")
                // Any deletion failure is swallowed, so a partly deleted directory produces no
                // error here.
                try {
                    FileUtils.delete(oldImageDirectory)
                } catch (ex: Exception) {
                    // ignore
                }
            }

            1 -> {
                // Keys reach the React side by the callback's error-first convention: success
                // invokes it as (null, array), failure as (errorMap, null).
                val asyncStorage = target as DataStoreAsyncStorage
                val callback = argument as Callback
                val array = Arguments.createArray()
                try {
                    // If reading the keys throws midway, the partly filled array is discarded and
                    // only the error map is sent.
                    val keySet = asyncStorage.datastore.allKeys
                    for (key in keySet) {
                        array.pushString(key)
                    }
                    callback.invoke(null, array)
                } catch (ex: Exception) {
                    // A null exception message becomes an empty string, so the error map always
                    // has a message entry.
                    val errorString = ex.message ?: ""
                    val errorMap = Arguments.createMap()
                    errorMap.putString("message", errorString)
                    callback.invoke(errorMap, null)
                }
            }

            2 -> {
                val executor = target as TracedThreadPoolExecutor
                val command = argument as Runnable
                // The command is handed to the executor's static helper unchanged, and this class
                // adds nothing around it.
                TracedThreadPoolExecutor.executeRealTask(executor, command)
            }

            3 -> {
                val target = target as HmsMapLocationSelectView
                val result = argument as List<LocationItem>?
                if (result != null && null != target.addressListView) {
                    // Reached only when result is non-null and addressListView exists; otherwise
                    // the old list stays as it was.
                    target.addressList.clear()
                    // idx counts the items already added, so one label entry
                    // (sp_label_current_location) goes before the first item and another
                    // (sp_label_nearby_places) before the second. For example, items A, B, C give
                    // [label0, A, label1, B, C], while an empty result just clears the list.
                    var idx = 0
                    val iter: Iterator<LocationItem> = result.iterator()
                    while (iter.hasNext()) {
                        val locationItem = iter.next()
                        if (idx == 0) {
                            target.addressList.add(androidx.appcompat.g.S(R.string.sp_label_current_location))
                        }
                        if (idx == 1) {
                            target.addressList.add(androidx.appcompat.g.S(R.string.sp_label_nearby_places))
                        }
                        idx++
                        target.addressList.add(locationItem.address)
                    }
                    // The adapter is notified only once, after the whole list is rebuilt, and then
                    // the list view scrolls back to the first row.
                    target.addressAdapter.notifyDataSetChanged()
                    target.addressListView.setSelection(0)
                }
            }

            4 -> {
                // target holds a lambda with a ThreadDispatcher receiver, and it runs on whatever
                // thread calls run, with argument as the receiver.
                val statement = target as (ThreadDispatcher.() -> Unit)
                val dispatcher = argument as ThreadDispatcher
                dispatcher.statement()
            }

            5 -> {
                // The adapter's uploader holds the file infos, the callbacks and the state; this
                // branch turns the pre-upload reply into either a started UploadDispatcher or a
                // failure result.
                val callback = target as UploaderCallbackAdapter
                val preUploadResult = argument as PreUploadClient.PreUploadResult
                val uploader = callback.uploader
                uploader.logger.writeLog(
                    "debug",
                    "MMSGU_Impl",
                    "GenericUploaderImpl",
                    "upload", "preUploadResult:$preUploadResult",
                    Thread.currentThread().name
                )
                // When the uploader reports initialized, errCode is overwritten before the events
                // are reported, so the success branch below is skipped and the failure path
                // carries that code.
                if (uploader.initialized) {
                    preUploadResult.errCode = 51001
                }
                // Both events are reported before the outcome is examined, so they see the errCode
                // as possibly overwritten above.
                uploader.reportPreUploadEvent(false, uploader.request.mimeType, preUploadResult)
                uploader.reportGenericPreUploadEvent(false, uploader.uploadId, preUploadResult)
                // Success needs both codes to be zero; any non-zero errCode or sdkCode goes to the
                // failure branch.
                if (preUploadResult.errCode == 0 && preUploadResult.sdkCode == 0) {
                    val certificate: HasMimeType = preUploadResult.certificate
                    if (certificate.mimeType === MimeType.IMAGE) {
                        val imageCertificate = certificate as ImageCertificate
                        // Extra image ids are cached through FileOperationUtils under bizId only
                        // when the certificate supplies them.
                        if (imageCertificate.additionalImgIds != null) {
                            val certificateGroup = CertificateGroup(
                                MimeType.IMAGE, imageCertificate.additionalImgIds,
                                null, imageCertificate.expiredTime, imageCertificate.serviceCertificates
                            )
                            FileOperationUtils.cacheAdditionalCertificate(
                                uploader.bizId,
                                uploader.context,
                                certificateGroup
                            )
                        }
                        // Every file gets the same service certificates and expiry from the single
                        // image certificate.
                        for (i in 0 until uploader.fileInfos.size) {
                            val fileInfo = uploader.fileInfos[i] as FileUploadInfo
                            fileInfo.serviceCertificates = imageCertificate.serviceCertificates
                            fileInfo.expiredTime = imageCertificate.expiredTime
                        }
                        // imgIds is one iterator shared across all files and consumed in file
                        // order, so fresh ids go by position only to the files that need one.
                        val imgIds = imageCertificate.imgIds.iterator()
                        val imgServiceCertificates = imageCertificate.serviceCertificates
                        val imgFingerprintInfos = imageCertificate.fingerprintInfos
                        // With fingerprint info, each file is matched by MD5 against the
                        // fingerprint list, and a file with no match keeps its previous id and hit
                        // status.
                        if (imgFingerprintInfos != null) {
                            val infiter: Iterator<FileUploadInfo> =
                                (uploader.fileInfos as ArrayList<FileUploadInfo>).iterator()
                            var fileInfo: FileUploadInfo
                            while (infiter.hasNext()) {
                                fileInfo = infiter.next()
                                val fingerprintInfoIterator: Iterator<ImageFingerprintInfo> =
                                    imgFingerprintInfos.iterator()
                                while (fingerprintInfoIterator.hasNext()) {
                                    val imgFingerprintInfo = fingerprintInfoIterator.next()
                                    if (TextUtils.equals(fileInfo.fileMd5, imgFingerprintInfo.md5)) {
                                        fileInfo.hitStatus = imgFingerprintInfo.hitStatus
                                        // Example: F1 has a normal hit, F2 has no hit, and imgIds
                                        // is [X]. F1 takes the fingerprint's imgId and a play URL,
                                        // and F2 takes X. A hit consumes no id, and a black hit
                                        // clears fileId.
                                        if (fileInfo.hitStatus !== FingerprintHit.NO_HIT) {
                                            if (fileInfo.hitStatus === FingerprintHit.NORMAL_FINGERPRINT_HIT) {
                                                fileInfo.fileId = imgFingerprintInfo.imgId
                                                // The play URL is the first service certificate's
                                                // playDomain, then "/", then fileId, and it is set
                                                // only when that list is non-empty.
                                                if (imgServiceCertificates != null && imgServiceCertificates.size > 0) {
                                                    fileInfo.filePlayUrl =
                                                        (imgServiceCertificates[0] as ImageServiceCertificate).playDomain + "/" + fileInfo.fileId
                                                }
                                            } else if (fileInfo.hitStatus === FingerprintHit.BLACK_FINGERPRINT_HIT) {
                                                fileInfo.fileId = ""
                                            }
                                        } else if (imgIds.hasNext()) {
                                            fileInfo.fileId = imgIds.next()
                                        }
                                        // Only the first matching fingerprint entry counts, so a
                                        // later duplicate MD5 in the list is ignored for this
                                        // file.
                                        break
                                    }
                                }
                            }
                        } else {
                            // Without fingerprint info every file counts as not hit and takes the
                            // next id in order; once the ids run out, the remaining files are left
                            // unchanged.
                            val infiter: Iterator<FileUploadInfo> =
                                (uploader.fileInfos as ArrayList<FileUploadInfo>).iterator()
                            var fileInfo: FileUploadInfo
                            while (infiter.hasNext()) {
                                fileInfo = infiter.next()
                                if (imgIds.hasNext()) {
                                    fileInfo.fileId = imgIds.next()
                                    fileInfo.hitStatus = FingerprintHit.NO_HIT
                                }
                            }
                        }
                    } else if (certificate.mimeType === MimeType.VIDEO || certificate.mimeType === MimeType.AUDIO) {
                        // Video and audio carry a single certificate, so only the first file info
                        // is updated below.
                        val vodCertificate = certificate as VodCertificate
                        val mimeType: MimeType? = vodCertificate.mimeType
                        val additionalIds = vodCertificate.additionalIds
                        if (additionalIds != null) {
                            // The cached ids are vids for video and smids for audio; for any other
                            // mime type the list stays empty.
                            var imgIds: List<String> = ArrayList()
                            if (mimeType === MimeType.VIDEO) {
                                imgIds = additionalIds.vids
                            } else if (mimeType === MimeType.AUDIO) {
                                imgIds = additionalIds.smids
                            }
                            val certificateGroup = CertificateGroup(
                                vodCertificate.mimeType,
                                imgIds,
                                additionalIds.imgIds,
                                vodCertificate.expiredTime,
                                vodCertificate.serviceCertificate
                            )
                            FileOperationUtils.cacheAdditionalCertificate(
                                uploader.bizId, uploader.context, certificateGroup
                            )
                        }
                        // An empty file list skips this block, but the upload task is still
                        // created below.
                        if (uploader.fileInfos.size > 0) {
                            val uploadInfo = uploader.fileInfos[0] as FileUploadInfo
                            if (mimeType === MimeType.VIDEO) {
                                uploadInfo.fileId = vodCertificate.vid
                            } else if (mimeType === MimeType.AUDIO) {
                                uploadInfo.fileId = vodCertificate.smid
                            }
                            // attachFileId takes the certificate's imgId and is cleared again on a
                            // normal fingerprint hit.
                            uploadInfo.attachFileId = vodCertificate.imgId
                            uploadInfo.serviceCertificates = vodCertificate.serviceCertificate
                            uploadInfo.expiredTime = vodCertificate.expiredTime
                            val vodFingerprintInfo = vodCertificate.fingerprintInfo
                            var hitStatus: FingerprintHit?
                            if (vodFingerprintInfo != null) {
                                hitStatus = vodFingerprintInfo.hitStatus
                                // A missing hit status is set to NO_HIT, so uploadInfo.hitStatus
                                // never becomes null here.
                                if (hitStatus == null || hitStatus === FingerprintHit.NO_HIT) {
                                    hitStatus = FingerprintHit.NO_HIT
                                }
                                uploadInfo.hitStatus = hitStatus
                                // A normal hit replaces the ids and URLs with those from the
                                // fingerprint info, a black hit clears fileId, and NO_HIT keeps
                                // the certificate's values.
                                if (uploadInfo.hitStatus === FingerprintHit.NORMAL_FINGERPRINT_HIT) {
                                    if (mimeType === MimeType.VIDEO) {
                                        uploadInfo.fileId = vodFingerprintInfo.vid
                                    } else if (mimeType === MimeType.AUDIO) {
                                        uploadInfo.fileId = vodFingerprintInfo.smid
                                    }
                                    uploadInfo.attachFileId = ""
                                    uploadInfo.filePlayUrl = vodFingerprintInfo.mediaUrl
                                    uploadInfo.attachFilePlayUrl = vodFingerprintInfo.coverUrl
                                } else if (uploadInfo.hitStatus === FingerprintHit.BLACK_FINGERPRINT_HIT) {
                                    uploadInfo.fileId = ""
                                }
                            }
                        }
                    }
                    uploader.logger.writeLog(
                        "debug",
                        "MMSGU_Impl",
                        "GenericUploaderImpl",
                        "updateFileUploadInfoWithCertificate", "latest upload infos:\n${uploader.fileInfos.toString()}",
                        Thread.currentThread().name
                    )
                    // Each successful run builds a new UploadDispatcher from the updated file
                    // infos and replaces any earlier uploadTask.
                    uploader.uploadTask = UploadDispatcher(
                        uploader.fileInfos as List<FileUploadInfo>,
                        uploader.context,
                        uploader.bizId,
                        uploader.uploadCallback
                    )
                    val uploadTask = uploader.uploadTask!!
                    // The runnable is only queued on the dispatcher's mainHandler, and state is
                    // set to Upload right away, before that runnable has run.
                    uploadTask.mainHandler.post(d1(uploadTask, 13))
                    uploader.state = GenericUploaderImpl2.UploadState.Upload
                } else {
                    // On failure, one result is built per file, each carrying the pre-upload
                    // sdkCode and errMsg, while the overall retCode takes errCode.
                    val gUploadResult = UploadResult()
                    val fileUploadResults: ArrayList<FileUploadResult> = ArrayList()
                    gUploadResult.uploadResults = fileUploadResults
                    gUploadResult.retCode = preUploadResult.errCode
                    gUploadResult.errMsg = preUploadResult.errMsg
                    if (uploader.fileInfos != null) {
                        for (i in 0 until uploader.fileInfos.size) {
                            val uploadInfo = uploader.fileInfos[i] as FileUploadInfo
                            val resultInfo: FileUploadResult = InnerFileUploadResult()
                            resultInfo.filePath = uploadInfo.filePath
                            resultInfo.attachFilePath = null
                            resultInfo.mimeType = uploadInfo.mimeType
                            resultInfo.sdkCode = preUploadResult.sdkCode
                            resultInfo.errMsg = preUploadResult.errMsg
                            fileUploadResults.add(resultInfo)
                            // The overall mimeType ends up as the last file's; with no files it
                            // stays as UploadResult set it.
                            gUploadResult.mimeType = resultInfo.mimeType
                        }
                    }

                    // Without an upload callback the failure result is built but never delivered.
                    if (uploader.uploadCallback != null) {
                        uploader.uploadCallback!!.onUploadResult(gUploadResult)
                    }
                }
            }

            6 -> {
                val asyncStorage = target as MMKVAsyncStorageModule
                val callback = argument as Callback
                // Key listing is left entirely to the module's static helper, which gets the
                // callback as passed in.
                MMKVAsyncStorageModule.runGetAllKeys(asyncStorage, callback)
            }

            else -> {
                // Any taskType not matched above, including negative values, lands here, so target
                // must be a RiskTokenManager2 and argument a map.
                val riskTokenManager2 = target as RiskTokenManager2
                val extBridgeMap = argument as Map<String, Any?>
                RiskTokenManager2.dispatchExtResult(riskTokenManager2, extBridgeMap)
            }
        }
    }

}
