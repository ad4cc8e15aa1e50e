/*
 * Sends report requests on the shared work-handler thread and applies their retry policy. Each
 * attempt goes through sendRequest, and ReportUploadCallback routes failures back to
 * handleFailure. handleFailure then resends, moves to the next domain from apiDomainConfig, or
 * ends with reportResult plus a ReportInfo for the listener. Without a domain list, one URL gets
 * up to maxSingleRetryCount extra tries; with one, each domain gets singleRetryCnt extra tries
 * before the next domain is used. Counters, currentUrl and httpClient are mutable fields that the
 * callback also reads and writes.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import outlined.MessageBuilder;

import outline.text.builder.StringBuilderFactory;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.UploadCloudConfig;
import com.dalveren.mms.mmsgenericuploader.request.RequestReporter;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.mms.mmsgenericuploader.uploader.InnerFileUploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.SignalingCallback;
import com.dalveren.mms.mmsgenericuploader.util.SignalingUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ReportUploadClient extends RequestReporter {
  public final int reportType;
  public final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
  /**
   * Work-thread handler from WorkHandlerHolder; every send is posted here.
   */
  public Handler handler;
  /**
   * Must be set before the first sendRequest; updateDns replaces it with a rebuilt copy.
   */
  public OkHttpClient httpClient;
  public Call call;
  public String currentUrl;
  public final InnerFileUploadResult uploaderConfig;
  /**
   * Domain-list settings paired with a domain string that is copied into each ReportInfo; it
   * counts only when hasApiDomainConfig holds.
   */
  public Pair<UploadCloudConfig.APIDomain, String> apiDomainConfig = null;
  /**
   * Retries made against the current URL; reset to 0 on each domain switch.
   */
  public int singleRetryCount;
  /**
   * Retries across all domains, switches included; reported as retryCount when a domain list
   * exists.
   */
  public int accumulatedRetryCount = 0;
  /**
   * Index into apiDomainConfig.first.list; once it reaches the list size, no further domain is
   * tried.
   */
  public int currentDomainIndex = 0;
  public long requestStartTime;
  public final UploadLogger logger2;
  public ResultListener resultListener;
  /**
   * Limit used only without a domain list; the default 2 allows three attempts in all.
   */
  public int maxSingleRetryCount;
  public int timeout;

  public ReportUploadClient(final int reportType, final InnerFileUploadResult uploaderConfig) {
    this.reportType = reportType;
    this.uploaderConfig = uploaderConfig;
    singleRetryCount = 0;
    requestStartTime = 0;
    logger2 = UploadLogger.getInstance();
    handler = WorkHandlerHolder.getInstance().getHandler();
    maxSingleRetryCount = 2;
    timeout = 30_000;
    logger2.writeLog(
        "debug",
        "MMSGU_ReportUpload",
        "ReportUploadClient",
        "ReportUploadClient",
        StringBuilderFactory.create("timeout:")
            .append(timeout)
            .append(", mMaxRetryCount:")
            .append(maxSingleRetryCount)
            .toString(),
        Thread.currentThread().getName());
  }

  /**
   * Takes either an IOException with a null response or a non-2xx response with a null exception.
   * Example with singleRetryCnt 1 and two domains: the first failure retries (single 1,
   * accumulated 1). The second reports and switches to domain 1 (single 0, accumulated 2). The
   * third retries (single 1, accumulated 3). The fourth moves the index to 2 and sends the final
   * error report, after four attempts.
   */
  public final void handleFailure(final Request err, final IOException ioException, final Response resp) {
    final String errorMessage =
        ioException != null ? ioException.toString() : (resp != null ? resp.message() : "");
    final long nowTime = System.currentTimeMillis();
    final long cost = nowTime - requestStartTime;
    if (hasApiDomainConfig()) { //存在域名切换逻辑
      logger2.writeLog(
          "error",
          "MMSGU_ReportUpload",
          "ReportUploadClient",
          "doSendRequest_onFailure",
          MessageBuilder.concat("has apiDomainConfig, error:", errorMessage, ", accumulatedRetryCount:")
              .append(accumulatedRetryCount)
              .append(", singleRetryCount:")
              .append(singleRetryCount)
              .append(", maxSingleRetryCount:")
              .append(apiDomainConfig.first.singleRetryCnt)
              .append(", currentDomainIndex:")
              .append(currentDomainIndex)
              .append(", domainListSize:")
              .append(apiDomainConfig.first.list.size())
              .toString(),
          Thread.currentThread().getName());
      // An index already past the list skips this block and falls through to the common final
      // report below.
      if (currentDomainIndex < apiDomainConfig.first.list.size()) {
        if (singleRetryCount < apiDomainConfig.first.singleRetryCnt) {
          singleRetryCount++;
          accumulatedRetryCount++;
          sendRequest(err);
        } else { //当前IP超过重试次数，切换IP，重试
          // Records the exhausted domain before switching, so each domain gets its own result
          // entry.
          reportResult(ioException,
              resp, currentUrl, getMaxSingleRetryCount(), singleRetryCount, cost);
          currentDomainIndex++;
          if (currentDomainIndex < apiDomainConfig.first.list.size()) {
            singleRetryCount = 0;
            accumulatedRetryCount++;
            final Request.Builder newRequest = err.newBuilder();
            // Builds the URL for the new index; the pair's second value, when not empty, is passed
            // on to updateDns.
            final Pair<String, String> signalingUrl =
                SignalingUtils.getSignalingUrl(
                    2,
                    uploaderConfig.mimeType,
                    apiDomainConfig,
                    currentDomainIndex);
            currentUrl = signalingUrl.first;
            newRequest.url(currentUrl);
            // Must come before sendRequest, because the posted task reads httpClient only when it
            // creates the call.
            updateDns(signalingUrl);
            sendRequest(newRequest.build());
          } else { //IP全部切换结束，还是不行，需要回调出错
            // A caller passes only one of the two, so one ReportInfo is sent.
            if (ioException != null) {
              reportException(ioException);
            }
            if (resp != null) {
              reportResponseError(resp);
            }
          }
        }
        return;
      }
    } else {
      // With the default limit 2, failures at counts 0 and 1 retry, and the third failure falls
      // through to the final report.
      if (singleRetryCount < maxSingleRetryCount) {
        logger2.writeLog(
            "debug",
            "MMSGU_ReportUpload",
            "ReportUploadClient",
            "doSendRequest_onFailure",
            MessageBuilder.concat("error:", errorMessage, ", singleRetryCount:")
                .append(singleRetryCount)
                .append(",maxSingleRetryCount:")
                .append(maxSingleRetryCount)
                .toString(),
            Thread.currentThread().getName());
        singleRetryCount++;
        sendRequest(err);
        return;
      }
    }
    // Final path: retries are used up, or the domain index is already past the list.
    reportResult(ioException, resp, currentUrl, getMaxSingleRetryCount(), singleRetryCount, cost);
    if (ioException != null) {
      reportException(ioException);
    }
    if (resp != null) {
      reportResponseError(resp);
    }
  }

  /**
   * Final transport error with result 41001. The error code comes from the exception text: 91001
   * for a host lookup failure, 91002 for a timeout, 99999 otherwise. requestStartTime is reset
   * even when no listener is set.
   */
  public final void reportException(@NonNull final IOException e) {
    if (resultListener != null) {
      ReportInfo reportInfo = new ReportInfo();
      reportInfo.env = uploaderConfig.serviceId;
      reportInfo.appId = uploaderConfig.fileId;
      reportInfo.config = uploaderConfig.mimeType;
      reportInfo.resultCode = 41001;
      reportInfo.errorMessage = e.toString();
      reportInfo.domain = hasApiDomainConfig() ? apiDomainConfig.second : null;
      if (reportInfo.errorMessage.toLowerCase().contains("unable to resolve host")) {
        reportInfo.errorCode = 91001;
      } else if (reportInfo.errorMessage.toLowerCase().contains("timeout")) {
        reportInfo.errorCode = 91002;
      } else {
        reportInfo.errorCode = 99999;
      }
      final long nowTime = System.currentTimeMillis();
      reportInfo.elapsedTime = nowTime - requestStartTime;
      reportInfo.retryCount = hasApiDomainConfig() ? accumulatedRetryCount : singleRetryCount;
      ((SignalingCallback) resultListener).onSignalingEvent(reportInfo);
    }
    requestStartTime = 0;
  }

  /**
   * Final HTTP error with result 41002, using the status code and reason phrase as error code and
   * message.
   */
  public final void reportResponseError(@NonNull final Response response) {
    if (resultListener != null) {
      ReportInfo reportInfo = new ReportInfo();
      reportInfo.env = uploaderConfig.serviceId;
      reportInfo.appId = uploaderConfig.fileId;
      reportInfo.config = uploaderConfig.mimeType;
      reportInfo.domain = hasApiDomainConfig() ? apiDomainConfig.second : null;
      reportInfo.resultCode = 41002;
      reportInfo.errorCode = response.code();
      reportInfo.errorMessage = response.message();
      final long nowTime = System.currentTimeMillis();
      reportInfo.elapsedTime = nowTime - requestStartTime;
      reportInfo.retryCount = hasApiDomainConfig() ? accumulatedRetryCount : singleRetryCount;
      ((SignalingCallback) resultListener).onSignalingEvent(reportInfo);
    }
    requestStartTime = 0;
  }

  /**
   * Payload for onSignalingEvent: resultCode marks how the request ended (0 for success), and
   * errorCode carries the detail.
   */
  public static final class ReportInfo {
    public int resultCode;
    public int errorCode;
    public String errorMessage;
    public long elapsedTime;
    public int retryCount;
    public String env;
    public String appId;
    public MimeType config;
    public String domain;
  }

  /**
   * Acts only on a non-empty second value. The new resolver gets this client, the pair and the
   * previous resolver, and a new OkHttpClient is built so later calls use it.
   */
  public final void updateDns(@NonNull final Pair<String, String> newIp) {
    if (!TextUtils.isEmpty(newIp.second)) {
      final OkHttpClient.Builder builder = httpClient.newBuilder();
      final Dns originalDns = httpClient.dns();
      builder.dns(new ReportUploadDns(this, newIp, originalDns));
      httpClient = builder.build();
    }
  }

  /**
   * The call is created and enqueued on the handler thread; the call field is replaced on every
   * attempt.
   */
  public final void sendRequest(Request request) {
    handler.post(() -> {
      call = httpClient.newCall(request);
      call.enqueue(new ReportUploadCallback(this, request));
    });
  }

  public interface ResultListener extends RequestCallback {
    void onSignalingEvent(ReportInfo reportInfo);
  }

  /**
   * Same choice as in the callback: the per-domain limit with a domain list, else
   * maxSingleRetryCount.
   */
  public final int getMaxSingleRetryCount() {
    return hasApiDomainConfig() ? apiDomainConfig.first.singleRetryCnt : maxSingleRetryCount;
  }

  /**
   * A null pair, null settings, or a null or empty list all mean no domain list, so the single-URL
   * path is used.
   */
  public final boolean hasApiDomainConfig() {
    return apiDomainConfig != null
        && apiDomainConfig.first != null
        && apiDomainConfig.first.list != null
        && !apiDomainConfig.first.list.isEmpty();
  }
}
