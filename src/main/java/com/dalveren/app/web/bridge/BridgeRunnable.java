/*
 * Runs one of three kinds of work chosen by taskType, casting its three untyped slots to match.
 * Type 0 calls a bridge handler for BridgeManager's async path, first giving the thread a Looper
 * when the call is getLocation. Type 1 starts an upload on a GenericUploaderImpl2: it validates
 * the FileInfos, reports an init event to the callback, fills in MD5 and sizes, then tries
 * certificates cached in SharedPreferences. It then either posts the upload at once or starts a
 * pre-upload, moving the uploader's state from End through Init to Upload or PreUpload. Any other
 * type runs a storage multi-get.
 */
package com.dalveren.app.web.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.widget.d1;
import androidx.profileinstaller.l;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.google.gson.GsonBuilder;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.mms.mmsgenericuploader.FileInfo;
import com.dalveren.mms.mmsgenericuploader.FileInfos;
import com.dalveren.mms.mmsgenericuploader.InitResult;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.AdditionalCertificate;
import com.dalveren.mms.mmsgenericuploader.model.AdditionalCertificateDeserializer;
import com.dalveren.mms.mmsgenericuploader.model.AdditionalCertificateSerializer;
import com.dalveren.mms.mmsgenericuploader.model.CertificateGroup;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon;
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadInitEvent;
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient;
import com.dalveren.mms.mmsgenericuploader.uploader.GenericUploaderImpl;
import com.dalveren.mms.mmsgenericuploader.uploader.GenericUploaderImpl2;
import com.dalveren.mms.mmsgenericuploader.uploader.UploadDispatcher;
import com.dalveren.mms.mmsgenericuploader.uploader.UploaderCallbackAdapter;
import com.dalveren.mms.mmsgenericuploader.util.FileOperationUtils;
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.squareup.wire.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * All four fields are final and set once in the constructor, so the same instance runs the same
 * work each time it is run.
 */
public final class BridgeRunnable implements Runnable {
    /**
     * 0 calls a bridge handler, 1 starts an upload, and any other value runs a storage multi-get.
     */
    public final int taskType;

    /**
     * Type 0: the BridgeMessage; type 1: the GenericUploaderImpl2; otherwise the storage module. A
     * value that does not match taskType fails with a ClassCastException in run.
     */
    public final Object payload;

    /**
     * Type 0: the BridgeHandler; type 1: the UploadListener; otherwise the ReadableArray.
     */
    public final Object target;

    /**
     * Type 0: the parsed request model; type 1: the FileInfos to upload; otherwise the React
     * Native Callback.
     */
    public final Object argument;

    /**
     * The three objects map in order to payload, target and argument; BridgeManager builds its
     * tasks as (message, handler, requestModel, 0).
     */
    public BridgeRunnable(Object receiver, Object arg1, Object arg2, int taskType) {
        this.taskType = taskType;

        this.payload = receiver;
        this.target = arg1;
        this.argument = arg2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                BridgeMessage message = (BridgeMessage) this.payload;
                BridgeHandler handler = (BridgeHandler) this.target;
                Object requestModel = this.argument;
                try {
                    // A remote config flag with true as its default; a failure while reading it is
                    // caught below and only skips the Looper step.
                    boolean isEnable = ShopeeApplication.getInstance().appComponent.miscUtil()
                            .getBoolean("spp_app_config", "web_bridge_get_location_looper_prepare", true);
                    if (isEnable) {
                        if ("getLocation".equals(message.getHandlerName())) {
                            // Only getLocation gets a Looper. Looper.prepare throws when the
                            // thread already has one, hence the myLooper check. On the reused
                            // executor thread the prepare happens at most once, and the main
                            // thread, used when the async toggle is off, already has a Looper.
                            Looper looper = Looper.myLooper();
                            if (looper == null) {
                                Looper.prepare();
                            }
                        }
                    }
                } catch (Exception e) {
                    // preparing the looper is best effort; the bridge is called anyway
                }
                // Runs whether or not the Looper step worked. An exception from the handler goes
                // to whoever runs this task: handleMessage catches it on the inline path, but an
                // exception on the executor path does not reach that catch.
                handler.onBridgeCalled(message.getCallbackId(), requestModel);
                return;
            case 1:
                GenericUploaderImpl2 genericUploaderImpl2 = (GenericUploaderImpl2) this.payload;
                UploadListener uploadListener = (UploadListener) this.target;
                FileInfos fileInfos = (FileInfos) this.argument;
                // The callback wrapping the new listener is stored before the busy check, so even
                // a rejected call replaces the callback of the upload in progress.
                genericUploaderImpl2.uploadCallback = new GenericUploaderImpl(genericUploaderImpl2, uploadListener);
                // One upload at a time: any state other than End counts as busy, and the call ends
                // after a log, with no result sent to the listener.
                if (genericUploaderImpl2.state != GenericUploaderImpl2.UploadState.End) {
                    genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "upload", "File is uploading, please retry after upload", Thread.currentThread().getName());
                    return;
                }
                // The start time for the init cost reported below.
                genericUploaderImpl2.startTimeMs = System.currentTimeMillis();
                // The UUID's 36 characters minus its four dashes give a 32-character id, which
                // later also becomes every file's storageKey.
                genericUploaderImpl2.uploadId = UUID.randomUUID().toString().replaceAll("-", "");
                // Request and state are set before validation, so the report and the failure
                // result below read this request even when init fails.
                genericUploaderImpl2.state = GenericUploaderImpl2.UploadState.Init;
                genericUploaderImpl2.request = fileInfos;
                UploadLogger uploadLogger = genericUploaderImpl2.logger;
                GenericUploaderImpl genericUploaderImpl3 = genericUploaderImpl2.uploadCallback;

                // Upload logs now report to the new callback.
                uploadLogger.listener = genericUploaderImpl3;
                // Starts as a failure with code 11001. Checks below only fill errMsg, except the
                // biz-range ones, which also set 11002; only a full pass sets success and code 0.
                InitResult initResult = new InitResult();
                initResult.success = false;
                initResult.errCode = 11001;

                // Each failed check leaves this block with break lab2, skipping the lines that set
                // success, so the report below sees the failure.
                lab2:
                {
                    if (fileInfos != null) {
                        ArrayList<FileInfo> tmpFileInfos = fileInfos.fileInfos;
                        if (tmpFileInfos != null) {
                            // Any null entry fails init before the other checks run, so get(0)
                            // below is non-null.
                            Iterator<FileInfo> iterator = tmpFileInfos.iterator();
                            while (true) {
                                if (iterator.hasNext() == false) break;

                                FileInfo fi = iterator.next();
                                if (fi == null) {
                                    initResult.errMsg = "FileInfos: exist fileInfo is null";
                                    //init failed
                                    break lab2;
                                }
                            }
                            //3. fileCount need > 0 and equal to fileInfos.size()
                            if (fileInfos.fileCount > 0
                                    && fileInfos.fileInfos.size() > 0
                                    && fileInfos.fileCount == fileInfos.fileInfos.size()) {
                                // Reached only when fileCount is positive and equals the list
                                // size; the list is sized by fileCount and filled as files pass.
                                genericUploaderImpl2.fileInfos = new ArrayList<>(fileInfos.fileCount);
                                FileInfo fileInfo;
                                FileUploadInfo fileUploadInfo;
                                // The first file's type picks the branch; the image loop then
                                // requires every file to share it.
                                MimeType mt = fileInfos.fileInfos.get(0).mimeType;
                                //4. check mimeType
                                if (mt == MimeType.IMAGE) {
                                    int bizId = genericUploaderImpl2.bizId;
                                    // Image biz must be in (4000,4999]: 4000 and 5000 fail, while
                                    // 4001 and 4999 pass.
                                    if (bizId <= 4000 || bizId > 4999) {
                                        initResult.errCode = 11002;
                                        initResult.errMsg = "UserInfo: biz invalid! Image biz should belong to (4000,4999].";
                                        genericUploaderImpl2.fileInfos = null;
                                        //init failed
                                        break lab2;
                                    } else {
                                        //4. check mimeType should be same
                                        //5. check whether fileInfo is null or not
                                        //6. check whether fileInfo filePath is empty and file can be read
                                        //7. OK. save information to FileUploadInfo
                                        for (int i = 0; i < fileInfos.fileInfos.size(); i++) {
                                            // The first file that fails any check clears fileInfos
                                            // and ends init, so no partial list survives.
                                            fileInfo = fileInfos.fileInfos.get(i);
                                            if (fileInfo == null) {
                                                initResult.errMsg = "FileInfos: FileInfo[] should not contains null object!";
                                                genericUploaderImpl2.fileInfos = null;
                                                //init failed
                                                break lab2;
                                            }

                                            if (fileInfo.mimeType != mt) {
                                                initResult.errMsg = "FileInfos: All mimeType should be same! Just support upload one kind of file on once upload!";
                                                genericUploaderImpl2.fileInfos = null;
                                                //init failed
                                                break lab2;
                                            }

                                            if (!TextUtils.isEmpty(fileInfo.filePath)) {
                                                File file = new File(fileInfo.filePath);
                                                // A missing path or a directory fails here.
                                                if (file.isFile() && file.exists() && !file.isDirectory()) {
                                                    fileUploadInfo = new FileUploadInfo();
                                                    fileUploadInfo.filePath = fileInfo.filePath;
                                                    fileUploadInfo.mimeType = fileInfo.mimeType;
                                                    // Every file of one upload shares the upload id as
                                                    // its storageKey.
                                                    fileUploadInfo.storageKey = genericUploaderImpl2.uploadId;
                                                    genericUploaderImpl2.fileInfos.add(fileUploadInfo);
                                                } else {
                                                    initResult.errMsg = "FileInfos:" + fileInfo.filePath + " can not be read!";
                                                    genericUploaderImpl2.fileInfos = null;
                                                    //init failed
                                                    break lab2;
                                                }
                                            } else {
                                                initResult.errMsg = "FileInfos: file path can't be empty!";
                                                genericUploaderImpl2.fileInfos = null;
                                                //init failed
                                                break lab2;
                                            }
                                        }
                                    }
                                } else if (mt == MimeType.VIDEO || mt == MimeType.AUDIO) {
                                    // Video and audio biz must be in (100,1999]: 100 and 2000
                                    // fail, while 101 and 1999 pass.
                                    int bizId = genericUploaderImpl2.bizId;
                                    //4.video & audio should limit biz range
                                    if (bizId <= 100 || bizId > 1999) {
                                        initResult.errCode = 11002;
                                        initResult.errMsg = "UserInfo: biz invalid! vod biz should belong to (100,1999].";
                                        genericUploaderImpl2.fileInfos = null;
                                        //init failed
                                        break lab2;
                                    } else if (fileInfos.fileInfos.size() > 1) {
                                        //5. vod & musicfm only can upload one file on once upload! So mFileInfos list can't greater 1
                                        initResult.errMsg = "FileInfos: just upload one video/audio file on once upload!";
                                        genericUploaderImpl2.fileInfos = null;
                                        //init failed
                                        break lab2;
                                    } else {
                                        //5.1. check whether fileInfo is null or not
                                        fileInfo = fileInfos.fileInfos.get(0);
                                        if (fileInfo == null) {
                                            initResult.errMsg = "FileInfos: FileInfo[] should not contains null object!";
                                            genericUploaderImpl2.fileInfos = null;
                                            //init failed
                                            break lab2;
                                        } else {
                                            //5.2 check whether fileInfo filePath is empty and file can be read
                                            if (TextUtils.isEmpty(fileInfo.filePath)) {
                                                initResult.errMsg = "FileInfos: file path can't be empty!";
                                                genericUploaderImpl2.fileInfos = null;
                                                //init failed
                                                break lab2;
                                            } else {
                                                // Same rule as for images: a missing path or a
                                                // directory ends init.
                                                File file = new File(fileInfo.filePath);
                                                if (!file.isFile() || !file.exists() || file.isDirectory()) {
                                                    initResult.errMsg = "FileInfos:" + fileInfo.filePath + " can not be read!";
                                                    genericUploaderImpl2.fileInfos = null;
                                                    //init failed
                                                    break lab2;
                                                }

                                                //5.3 OK. save information to FileUploadInfo
                                                fileUploadInfo = new FileUploadInfo();
                                                fileUploadInfo.filePath = fileInfo.filePath;
                                                fileUploadInfo.mimeType = fileInfo.mimeType;
                                                fileUploadInfo.storageKey = genericUploaderImpl2.uploadId;
                                                genericUploaderImpl2.fileInfos.add(fileUploadInfo);
                                            }
                                        }
                                    }
                                } else {
                                    // Any type other than IMAGE, VIDEO or AUDIO, including null,
                                    // ends here.
                                    initResult.errMsg = "FileInfos: mime type is null, please check it!";
                                    genericUploaderImpl2.fileInfos = null;
                                    //init failed
                                    break lab2;
                                }

                                // The only place success is set; it follows a full pass through
                                // the branch above.
                                initResult.success = true;
                                initResult.errCode = 0;
                                initResult.errMsg = "";
                            } else {
                                // Covers a count mismatch, such as fileCount 3 with 2 entries, and
                                // an empty list with fileCount 0.
                                initResult.errMsg = "FileInfos: fileCount and mFileInfos.length should be same and greater 0";
                            }
                            break lab2;
                        } else {
                            //init failed
                            initResult.errMsg = "FileInfos: mFileInfos object can't be null";
                            // Here the FileInfos exists but its list is null; the outer else
                            // covers a null FileInfos.
                            break lab2;
                        }
                    } else {
                        //init failed
                        initResult.errMsg = "FileInfos: mFileInfos object can't be null";
                    }

                }

                //report init info
                String uploadId = genericUploaderImpl2.uploadId;
                // The init event is built whether or not init succeeded, so failures are reported
                // too.
                MMSGenericUploadEventCommon.Builder commonBuilder = new MMSGenericUploadEventCommon.Builder();
                commonBuilder.action_id = initResult.errCode;
                // Milliseconds since startTimeMs, which was set just before validation, cast to
                // int.
                commonBuilder.cost = (int) ((System.currentTimeMillis() - genericUploaderImpl2.startTimeMs));
                // err_code is either 0 or the fixed 99999, while action_id above carries the
                // specific code, which is 0 on success.
                if (initResult.success)
                    commonBuilder.err_code = 0;
                else
                    commonBuilder.err_code = 99999;
                // Uses the FileInfos' own mimeType field, not the per-file types checked above:
                // VIDEO gives 1, AUDIO 2, IMAGE 3, and anything else or a null request gives 0.
                if (genericUploaderImpl2.request != null) {
                    if (genericUploaderImpl2.request.mimeType == MimeType.VIDEO)
                        commonBuilder.file_type = 1;
                    else if (genericUploaderImpl2.request.mimeType == MimeType.AUDIO)
                        commonBuilder.file_type = 2;
                    else if (genericUploaderImpl2.request.mimeType == MimeType.IMAGE)
                        commonBuilder.file_type = 3;
                    else
                        commonBuilder.file_type = 0;
                } else
                    commonBuilder.file_type = 0;
                commonBuilder.err_msg = initResult.errMsg;
                commonBuilder.upload_id = uploadId;
                // Taken before the MD5 step below adds this upload's file sizes.
                commonBuilder.total_file_size = genericUploaderImpl2.totalFileSize;

                MMSGenericUploadInitEvent.Builder initEventBuilder = new MMSGenericUploadInitEvent.Builder();
                initEventBuilder.common = commonBuilder.build();

                // The Wire message is logged as text, then its encoded bytes go to the callback's
                // onResponse under header id 90011.
                Message message10001 = initEventBuilder.build();
                genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "mFileUploadCallback = " + genericUploaderImpl2.uploadCallback + "reportMMSGenericUploadInitEvent:", message10001.toString(), Thread.currentThread().getName());
                byte[] m10001Buf = message10001.toByteArray();
                GenericUploaderImpl genericUploaderImpl4 = genericUploaderImpl2.uploadCallback;
                if (genericUploaderImpl4 != null) {
                    EnvClient.Header header = new EnvClient.Header();
                    header.id = 90011;
                    genericUploaderImpl4.onResponse(header, m10001Buf);
                }
                //report end

                genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "upload", "fileInfo check result:" + initResult, Thread.currentThread().getName());

                // On failure the listener gets the error code and message as an UploadResult, with
                // mimeType null when there is no request, and nothing further runs.
                if (!initResult.success) {
                    UploadResult uploadResult = new UploadResult();
                    uploadResult.retCode = initResult.errCode;
                    uploadResult.errMsg = initResult.errMsg;
                    uploadResult.mimeType = genericUploaderImpl2.request != null ? genericUploaderImpl2.request.mimeType : null;
                    GenericUploaderImpl genericUploaderImpl5 = genericUploaderImpl2.uploadCallback;
                    if (genericUploaderImpl5 != null) {
                        genericUploaderImpl5.onUploadResult(uploadResult);
                    }
                    return;
                }

                //setMd5AndFileSize
                md5Update:
                {
                    // Each file with a path gets its MD5 and size, and its size is added to
                    // totalFileSize. The first MD5 failure logs and leaves this block, so later
                    // files keep no MD5 or size and the uploadCost pass is skipped; the upload
                    // still goes on.
                    for (FileUploadInfo fui : (ArrayList<FileUploadInfo>) genericUploaderImpl2.fileInfos) {
                        if (!TextUtils.isEmpty(fui.filePath)) {
                            FileOperationUtils.Md5Result md5Result = FileOperationUtils.computeMd5(new File(fui.filePath));
                            if (!md5Result.success || TextUtils.isEmpty(md5Result.md5Hex)) {
                                genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "updateFileUploadInfoWithMd5AndFileSize", "build file md5 or file size failed, path:" + fui.filePath, Thread.currentThread().getName());
                                break md5Update;
                            }
                            fui.fileMd5 = md5Result.md5Hex;
                            // File.length gives 0 for a file that has gone missing since
                            // validation.
                            fui.fileSize = new File(fui.filePath).length();

                            genericUploaderImpl2.totalFileSize += new File(fui.filePath).length();
                        }
                        if (!TextUtils.isEmpty(null)) {
                            FileOperationUtils.Md5Result md5Result = FileOperationUtils.computeMd5(new File((String) null));
                            if (!md5Result.success || TextUtils.isEmpty(md5Result.md5Hex)) {
                                genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "updateFileUploadInfoWithMd5AndFileSize", "build attach file md5 or file size failed, path:null", Thread.currentThread().getName());
                                break md5Update;
                            }
                            fui.attachFileMd5 = md5Result.md5Hex;
                            fui.attachFileSize = new File((String) null).length();

                            genericUploaderImpl2.totalFileSize += new File((String) null).length();
                        }
                    }
                    // Every file gets the whole total as its uploadCost: files of 300 and 700
                    // bytes, with totalFileSize 0 before, each get 1000.
                    for (FileUploadInfo fui : (ArrayList<FileUploadInfo>) genericUploaderImpl2.fileInfos) {
                        fui.uploadCost = genericUploaderImpl2.totalFileSize;
                    }
                    genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "updateFileUploadInfoWithMd5AndFileSize", "latest fileInfos :\n" + genericUploaderImpl2.fileInfos.toString(), Thread.currentThread().getName());
                }

                //query cache certificate
                int bizId = genericUploaderImpl2.bizId;
                Context context = genericUploaderImpl2.context;
                FileInfos request = genericUploaderImpl2.request;
                // request is non-null here, since init only succeeds with a FileInfos.
                int requestFileCount = request.fileCount;
                MimeType requestMimeType = request.mimeType;
                List<CertificateGroup> mAdditionalCertificateList;
                // The read, the call to getAdditionalCertificate and the write-back happen under
                // one lock on FileOperationUtils.class, so code locking the same class cannot
                // interleave with them.
                synchronized (FileOperationUtils.class) {
                    // Mode 0 is MODE_PRIVATE. The key ends with the biz id, so bizId 4001 reads
                    // mms_upload_additional_certificate4001; an absent or empty entry gives a null
                    // list and therefore no hit.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("mms_upload_info", 0);
                    String cache = sharedPreferences.getString("mms_upload_additional_certificate" + bizId, "");
                    UploadLogger.getInstance().writeLog("debug", "MMSGU_FileOperUtils", "FileOperationUtils", "getAdditionalCertificate", "cache:" + cache, Thread.currentThread().getName());
                    if (TextUtils.isEmpty(cache)) {
                        mAdditionalCertificateList = null;
                    } else {
                        GsonBuilder deserializerBuilder = new GsonBuilder();
                        deserializerBuilder.registerTypeAdapter(AdditionalCertificate.class, new AdditionalCertificateDeserializer());
                        AdditionalCertificate certificate = deserializerBuilder.create().fromJson(cache, AdditionalCertificate.class);
                        // The object is serialised and stored again after this call, so any change
                        // the call made to it is kept in the cache.
                        mAdditionalCertificateList = certificate.getAdditionalCertificate(requestFileCount, requestMimeType);
                        // write back what is left of the cached certificates
                        GsonBuilder serializerBuilder = new GsonBuilder();
                        serializerBuilder.registerTypeAdapter(AdditionalCertificate.class, new AdditionalCertificateSerializer());
                        String latestCache = serializerBuilder.create().toJson(certificate);
                        // apply writes to disk in the background, while the in-memory preferences
                        // see the new value at once.
                        sharedPreferences.edit().putString("mms_upload_additional_certificate" + bizId, latestCache).apply();
                        UploadLogger.getInstance().writeLog("debug", "MMSGU_FileOperUtils", "FileOperationUtils", "getAdditionalCertificate", "latest cache:" + latestCache, Thread.currentThread().getName());
                    }
                }
                boolean hit = false;
                if (mAdditionalCertificateList != null) {
                    boolean breakFlag = false;
                    boolean firstBreak = false;
                    // Groups are matched to files in order: each group takes up to getFileIdCount
                    // files.
                    Iterator<CertificateGroup> tmpIt = mAdditionalCertificateList.iterator();
                    // One file iterator is shared across all groups, so a file matched by one
                    // group is not matched again.
                    Iterator<FileUploadInfo> fuiIt = genericUploaderImpl2.fileInfos.iterator();
                    int fileCount;
                    List<String> fileIdList;
                    List<String> attachFileIdList;
                    List serviceCertificateList;
                    while (tmpIt.hasNext()) {
                        CertificateGroup tmpGroup = tmpIt.next();
                        fileCount = tmpGroup.getFileIdCount();
                        fileIdList = tmpGroup.fileIds;
                        attachFileIdList = tmpGroup.attachFileIds;
                        serviceCertificateList = tmpGroup.serviceCertificates;
                        while (fileCount > 0) {
                            if (!fuiIt.hasNext()) {
                                firstBreak = true;
                                break;
                            }
                            FileUploadInfo fileUploadInfo = fuiIt.next();
                            // Each matched file is marked NO_HIT and takes the group's expiry time
                            // and the group's first remaining fileId, which is then removed from
                            // the group's list; video and audio files also take the first
                            // attachFileId the same way.
                            fileUploadInfo.hitStatus = FingerprintHit.NO_HIT;
                            fileUploadInfo.expiredTime = tmpGroup.expiredTime;
                            fileUploadInfo.fileId = fileIdList.get(0);
                            fileIdList.remove(0);
                            if (fileUploadInfo.mimeType == MimeType.VIDEO || fileUploadInfo.mimeType == MimeType.AUDIO) {
                                fileUploadInfo.attachFileId = attachFileIdList.get(0);
                                attachFileIdList.remove(0);
                            }

                            // Every file of a group shares the group's serviceCertificates list
                            // object.
                            fileUploadInfo.serviceCertificates = serviceCertificateList;
                            fileCount--;
                        }
                        // Files ran out while this group still expected more; this also counts as
                        // a hit.
                        if (firstBreak) {
                            genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "updateFileUploadInfoWithAdditionalCertificate", genericUploaderImpl2.fileInfos.toString(), Thread.currentThread().getName());
                            breakFlag = true;
                            break;
                        }
                    }
                    // With three files, for example, groups of 2 and 2 give files 1-2 to the first
                    // group and file 3 to the second, which then runs out: a hit. Groups of 1 and
                    // 1 leave file 3 unmatched: no hit, while files 1-2 keep the ids already set.
                    if (breakFlag) {
                        hit = true;
                    } else {
                        genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "updateFileUploadInfoWithAdditionalCertificate", genericUploaderImpl2.fileInfos.toString(), Thread.currentThread().getName());
                        // a hit only when every file got a certificate
                        hit = !fuiIt.hasNext();
                    }
                }

                //Query cache certificate success! no need preupload here! upload files directly!
                if (hit) {
                    // On a hit, both pre-upload reports say success, with the result carrying only
                    // the type, and no pre-upload request is made.
                    genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "upload", "get cache certificate Success! Upload directly!", Thread.currentThread().getName());
                    genericUploaderImpl2.reportPreUploadEvent(true, genericUploaderImpl2.request.mimeType, null);

                    PreUploadClient.PreUploadResult preUploadResult = new PreUploadClient.PreUploadResult();
                    preUploadResult.type = genericUploaderImpl2.request.mimeType;
                    genericUploaderImpl2.reportGenericPreUploadEvent(true, genericUploaderImpl2.uploadId, preUploadResult);

                    // The dispatcher is kept as uploadTask and its work is posted to its
                    // mainHandler, so that work runs later on that handler's thread rather than
                    // inside run; the state becomes Upload.
                    UploadDispatcher uploadDispatcher = new UploadDispatcher(genericUploaderImpl2.fileInfos, genericUploaderImpl2.context, genericUploaderImpl2.bizId, genericUploaderImpl2.uploadCallback);
                    genericUploaderImpl2.uploadTask = uploadDispatcher;
                    uploadDispatcher.mainHandler.post(new d1(uploadDispatcher, 13));
                    genericUploaderImpl2.state = GenericUploaderImpl2.UploadState.Upload;
                    return;
                }
                //miss cache certificate, still need PreUpload here
                genericUploaderImpl2.logger.writeLog("debug", "MMSGU_Impl", "GenericUploaderImpl", "upload", "get cache certificate failed! Still need preupload!", Thread.currentThread().getName());
                // On a miss, a PreUploadClient is built from the biz, request type and files, an
                // adapter over the uploader is kept as uploadStrategy, and work is posted to the
                // client's handler; the state becomes PreUpload.
                PreUploadClient client = new PreUploadClient(genericUploaderImpl2.bizId, genericUploaderImpl2.request.mimeType, genericUploaderImpl2.fileInfos);
                UploaderCallbackAdapter strategy = new UploaderCallbackAdapter(genericUploaderImpl2);
                genericUploaderImpl2.uploadStrategy = strategy;
                client.handler.post(new l(client, strategy, 9));
                genericUploaderImpl2.state = GenericUploaderImpl2.UploadState.PreUpload;
                return;
            default:
                // Any taskType other than 0 and 1 lands here, passing the slots on as the storage
                // module, ReadableArray and Callback.
                MMKVAsyncStorageModule.runMultiGet((MMKVAsyncStorageModule) this.payload, (ReadableArray) this.target, (Callback) this.argument);
                return;
        }
    }
}
