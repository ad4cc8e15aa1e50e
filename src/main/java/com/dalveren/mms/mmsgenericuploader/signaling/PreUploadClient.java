/*
 * Sends the pre-upload request for a set of files, retries it against one address or across a
 * configured list of API domains, and reports the final outcome to listener2 as a PreUploadResult.
 * Every send is posted to the work handler, and PreUploadCallback posts failures back to
 * onRequestFailed there, so the counters change on that thread. With a domain config, each domain
 * gets up to singleRetryCnt repeats before the URL and DNS move to the next domain; without one,
 * the request is repeated up to maxRetryCount times. startTime is the base for elapsed times and
 * is set back to 0 after each final report.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ixtefen.reactpush.v2.load.LoadTaskRunnable;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.model.HasMimeType;
import com.dalveren.mms.mmsgenericuploader.model.UploadCloudConfig;
import com.dalveren.mms.mmsgenericuploader.request.RequestReporter;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.mms.mmsgenericuploader.uploader.UploaderCallbackAdapter;
import com.dalveren.mms.mmsgenericuploader.util.SignalingUtils;
import com.dalveren.mms.mmsgenericuploader.util.UploadConfigHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The preupload client for the signaling domain.
 */
public final class PreUploadClient extends RequestReporter {
    public final int typeId;
    public final MimeType mediaKind;
    public final List<FileUploadInfo> fileInfos;
    public final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public long startTime;

    public PreUploadListener listener2;
    public OkHttpClient httpClient;

    public Call call;
    public Handler handler;

    /**
     * first holds the domain list and the per-domain repeat limit; second is copied into
     * signalDomainAbTest of each result. It only counts when the list is non-empty.
     */
    public Pair<UploadCloudConfig.APIDomain, String> apiDomainPair = null;
    public int timeoutMillis;
    /**
     * Counts repeats on the current domain, or on the single address when there is no domain
     * config; it is reset to 0 when the next domain is tried.
     */
    public int singleRetryCount;
    public int maxRetryCount;
    /**
     * Once this reaches the list size, no domain is left and the failure is reported.
     */
    public int domainIndex = 0;
    /**
     * Repeats and domain switches summed over all domains; this is the reported retryCount when a
     * domain config exists.
     */
    public int accumulatedRetryCount = 0;

    public String currentUrl;
    public String lastUrl;
    /**
     * A new id per send, 32 hex characters; the image request header carries it and signs it.
     */
    public String requestId;

    public static final class PreUploadResult {
        public int errCode;
        public int sdkCode;
        public MimeType type;
        public String errMsg;
        public String signalDomainAbTest;
        /** The address that answered: the url of the last domain tried. */
        public String endpoint;
        public long elapsedMillis;
        public HasMimeType certificate;
        public int retryCount;

        @NonNull
        @Override
        public String toString() {
            // Type, endpoint, elapsedMillis and retryCount are left out; a certificate is printed
            // on a new line.
            String result = "PreUploadResult{" +
                    "errCode=" + errCode +
                    ", sdkCode=" + sdkCode +
                    ", errMsg=" + errMsg +
                    ", signalDomainAbTest=" + signalDomainAbTest;
            if (certificate != null) {
                result += ("\ncertificate: " + certificate);
            } else {
                result += ", certificate: null";
            }
            return result;
        }
    }

    public interface PreUploadListener extends RequestReporter.RequestCallback {
    }

    public PreUploadClient(int typeId, MimeType mediaKind, List<FileUploadInfo> fileInfos) {
        this.typeId = typeId;
        this.mediaKind = mediaKind;
        this.fileInfos = fileInfos;

        singleRetryCount = 0;
        startTime = 0;
        handler = WorkHandlerHolder.getInstance().getHandler();

        // Without a domain config the request is repeated at most twice, three sends in all.
        maxRetryCount = 2;
        timeoutMillis = 30000;

        logger.writeLog("debug", "MMSGU_PreUpload", "PreUploadClient",
                "PreUploadClient", "timeout:" + timeoutMillis + ", " +
                        "mMaxRetryCount:" + maxRetryCount, Thread.currentThread().getName());
    }

    // Builds the md5/fsize entries of the files; null if a file lacks md5 or size
    public final Map<String, Object>[] buildFileParams() {
        int fileCount = fileInfos.size();
        Map<String, Object>[] maps = null;
        if (mediaKind == MimeType.IMAGE) {
            // Images need md5 and size on every file: for three files where the second has size 0
            // the whole result is null, not a partial array, and an empty list gives a zero-length
            // array.
            maps = new HashMap[fileCount];
            for (int idx = 0; idx < fileCount; ++idx) {
                maps[idx] = new HashMap<>();
                if (TextUtils.isEmpty(fileInfos.get(idx).fileMd5) || fileInfos.get(idx).fileSize == 0) {
                    return null;
                }
                maps[idx].put("md5", fileInfos.get(idx).fileMd5);
                maps[idx].put("fsize", fileInfos.get(idx).fileSize);
            }
        } else if (mediaKind == MimeType.VIDEO || mediaKind == MimeType.AUDIO) {
            // Audio and video use only the first file: slot 0 holds the main file and slot 1 its
            // attachment, or null when the attachment lacks md5 or size. Other media kinds return
            // null.
            Map<String, Object>[] mediaMaps = new HashMap[2];
            mediaMaps[0] = new HashMap<>();
            if (!TextUtils.isEmpty(fileInfos.get(0).fileMd5) && fileInfos.get(0).fileSize != 0) {
                mediaMaps[0].put("md5", fileInfos.get(0).fileMd5);
                mediaMaps[0].put("fsize", fileInfos.get(0).fileSize);
                Objects.requireNonNull(fileInfos.get(0));
                if (!TextUtils.isEmpty(fileInfos.get(0).attachFileMd5) && fileInfos.get(0).attachFileSize != 0) {
                    mediaMaps[1] = new HashMap<>();
                    mediaMaps[1].put("md5", fileInfos.get(0).attachFileMd5);
                    mediaMaps[1].put("fsize", fileInfos.get(0).attachFileSize);
                } else {
                    mediaMaps[1] = null;
                }
                maps = mediaMaps;
            }
        }
        return maps;
    }

    public final void onRequestFailed(Request request, IOException e, Response response) {
        // The exception text takes priority over the response message; with neither, error and
        // responseCode are empty and only logged.
        String error = e != null ? e.toString() :
                (response != null ? response.message() : "");
        String responseCode = (response != null) ? String.valueOf(response.code()) : "";
        // Taken once on entry and relative to startTime; this is the cost passed to reportResult.
        long costMillis = System.currentTimeMillis() - startTime;

        boolean isAPIDomainConfig = hasApiDomainConfig();

        if (isAPIDomainConfig) {
            logger.writeLog("error", "MMSGU_PreUpload", "PreUploadClient", "doSendRequest_onFailure",
                    "has apiDomainConfig, Preupload failed! Response code:" + responseCode + " error:" +
                            error + ", accumulatedRetryCount:" + accumulatedRetryCount + ", " +
                            "singleRetryCount:" + singleRetryCount + ", maxSingleRetryCount:" + apiDomainPair.first.singleRetryCnt + ", " +
                            "currentDomainIndex:" + domainIndex + ", domainListSize:" + apiDomainPair.first.list.size(), Thread.currentThread().getName());

            // Example with two domains and singleRetryCnt 1: domain 0 fails and repeats (single 1,
            // accumulated 1), fails again and is reported, then domain 1 is sent (single 0,
            // accumulated 2), repeats (accumulated 3), and its second failure leaves no domain, so
            // the failure is reported with retryCount 3 after four sends.
            if (domainIndex < apiDomainPair.first.list.size()) {
                if (singleRetryCount < apiDomainPair.first.singleRetryCnt) {
                    ++singleRetryCount;
                    ++accumulatedRetryCount;
                    sendRequest(request);
                } else {
                    // The exhausted domain's outcome is recorded with its url before the index
                    // moves on.
                    reportResult(e, response, currentUrl, getMaxRetry(), singleRetryCount, costMillis);

                    ++domainIndex;

                    // retry to next domain
                    if (domainIndex < apiDomainPair.first.list.size()) {
                        singleRetryCount = 0;
                        ++accumulatedRetryCount;
                        Request.Builder builder = request.newBuilder();
                        // SignalingUtils supplies the next domain's url; when the pair's second
                        // value is not empty, setDnsForDomain pins that domain's host to it.
                        Pair<String, String> pair = SignalingUtils.getSignalingUrl(1, mediaKind, apiDomainPair, domainIndex);
                        currentUrl = pair.first;
                        builder.url(currentUrl);
                        setDnsForDomain(pair);
                        sendRequest(builder.build());
                    } else {
                        // report failure
                        if (e != null) {
                            reportFailure(e);
                        }
                        if (response != null) {
                            reportResponse(response);
                        }
                    }
                }
                // Returns only when the index was still inside the list; if it was already past
                // the end, control falls through to the final report.
                return;
            }
        } else if (singleRetryCount < maxRetryCount) {
            logger.writeLog("debug", "MMSGU_PreUpload", "PreUploadClient",
                    "doSendRequest_onFailure", "Preupload failed! Response code:" + ((response != null) ? response.code() : "")
                            + ", msg:error:" + error + ", singleRetryCount:" + singleRetryCount + "," +
                            "maxSingleRetryCount:" + maxRetryCount, Thread.currentThread().getName());

            ++singleRetryCount;
            sendRequest(request);
            return;
        }

        reportResult(e, response, currentUrl, getMaxRetry(), singleRetryCount, costMillis);
        // report failure
        if (e != null) {
            reportFailure(e);
        }
        if (response != null) {
            reportResponse(response);
        }
    }

    public final void reportFailure(@NonNull IOException e) {
        if (listener2 != null) {
            final PreUploadResult result = new PreUploadResult();
            result.signalDomainAbTest = (hasApiDomainConfig()) ? apiDomainPair.second : null;
            result.type = mediaKind;
            // 21001 marks a transport failure; sdkCode is derived from the exception text by
            // UploadConfigHolder.
            result.errCode = 21001;
            result.errMsg = e.toString();
            result.signalDomainAbTest = (hasApiDomainConfig()) ? apiDomainPair.second : null;
            result.sdkCode = UploadConfigHolder.toErrorCode(result.errMsg);
            // Counts repeats and domain switches with a domain config, otherwise repeats of the
            // single address.
            result.retryCount = hasApiDomainConfig() ? accumulatedRetryCount : singleRetryCount;
            result.certificate = null;
            result.elapsedMillis = System.currentTimeMillis() - startTime;
            ((UploaderCallbackAdapter) listener2).onPreUploadResult(result);
        }
        // Reset whether or not a listener is set.
        startTime = 0;
    }

    public final void reportResponse(@NonNull Response response) {
        if (listener2 != null) {
            PreUploadResult result = new PreUploadResult();
            result.signalDomainAbTest = (hasApiDomainConfig()) ? apiDomainPair.second : null;
            result.type = mediaKind;
            // 21002 marks an HTTP error reply; sdkCode is the HTTP status, and the body text, read
            // here and so consumed, is appended to the reason phrase.
            result.errCode = 21002;
            result.sdkCode = response.code();
            result.errMsg = response.message();
            if (response.body() != null) {
                try {
                    String body = response.body().string();
                    result.errMsg += body;
                } catch (Exception e) {
                    result.errMsg += (", parse body exception:" + e);
                }
            }
            result.elapsedMillis = System.currentTimeMillis() - startTime;
            result.retryCount = hasApiDomainConfig() ? accumulatedRetryCount : singleRetryCount;
            ((UploaderCallbackAdapter) listener2).onPreUploadResult(result);
        }
        startTime = 0;
    }

    public final void setDnsForDomain(@NonNull Pair<String, String> pair) {
        if (!TextUtils.isEmpty(pair.second)) {
            // OkHttpClient is immutable, so a rebuilt client replaces the field. The new Dns wraps
            // the current client's Dns, so overrides from earlier domains stay in the chain
            // beneath it. httpClient must already be set.
            OkHttpClient.Builder builder = httpClient.newBuilder();
            Dns dns = httpClient.dns();
            PreUploadDns preUploadDns = new PreUploadDns(this, pair, dns);
            builder.dns(preUploadDns);
            httpClient = builder.build();
        }
    }

    public final void sendRequest(Request request) {
        // Sending is always deferred to the handler, so a retry from onRequestFailed is queued
        // behind the current message and not run inline.
        handler.post(new LoadTaskRunnable(this, request, 8));
    }

    public final int getMaxRetry() {
        // The per-domain limit with a domain config, otherwise maxRetryCount; this is what
        // reportResult receives.
        return hasApiDomainConfig() ? apiDomainPair.first.singleRetryCnt : maxRetryCount;
    }

    public final boolean hasApiDomainConfig() {
        // All domain handling depends on this check, so apiDomainPair.first and its list are
        // non-null wherever they are read after it.
        return apiDomainPair != null && apiDomainPair.first != null
                && apiDomainPair.first.list != null && !apiDomainPair.first.list.isEmpty();
    }

}
