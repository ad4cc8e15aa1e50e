/*
 * Sends a report request and, when it ends, turns the outcome into a ReportInfo for the listener
 * of the ReportUploadClient that sent it. Transport failures and non-2xx responses go back to the
 * client's handleFailure, which decides whether to retry, switch domain or give up. A 2xx response
 * is first recorded with reportResult, then its JSON body is parsed into result and error codes.
 * The callback reads and writes the client's public fields directly, so the client's counters and
 * requestStartTime must describe the attempt in flight.
 */
package com.dalveren.mms.mmsgenericuploader.signaling;

import outlined.ExceptionMessageFormatter;

import outline.text.builder.StringBuilderFactory;

import com.dalveren.mms.mmsgenericuploader.uploader.SignalingCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ReportUploadCallback implements Callback {

  /**
   * Owner of the retry counters, timing and listener that every branch below reads.
   */
  public final ReportUploadClient client;
  /**
   * The request as sent; handleFailure resends it unchanged or rebuilds it for the next domain.
   */
  public final Request originalRequest;

  public ReportUploadCallback(final ReportUploadClient client, final Request originalRequest) {
    this.client = client;
    this.originalRequest = originalRequest;
  }

  @Override
  public final void onFailure(final Call call, final IOException e) {
    // A null response sends handleFailure down the IOException path, where retry and final
    // reporting happen.
    client.handleFailure(originalRequest, e, null);
  }

  @Override
  public final void onResponse(final Call call, final Response response) {
    // Time since the client's requestStartTime, used only for reportResult; the ReportInfo takes
    // its own reading later.
    final long downloadCost = System.currentTimeMillis() - client.requestStartTime;
    // Per-domain limit when a domain list is configured, else the client's own limit; it is only
    // logged here.
    final int maxSingleRetryCount =
        client.hasApiDomainConfig()
            ? client.apiDomainConfig.first.singleRetryCnt
            : client.maxSingleRetryCount;
    client.logger2.writeLog(
        "debug",
        "MMSGU_ReportUpload",
        "ReportUploadClient",
        "doSendRequest_onResponse",
        "response:"
            + response
            + ", singleRetryCount:"
            + client.singleRetryCount
            + ", maxSingleRetryCount:"
            + maxSingleRetryCount,
        Thread.currentThread().getName());
    ReportUploadClient.ReportInfo reportInfo = new ReportUploadClient.ReportInfo();
    reportInfo.env = client.uploaderConfig.serviceId;
    reportInfo.appId = client.uploaderConfig.fileId;
    reportInfo.config = client.uploaderConfig.mimeType;
    reportInfo.domain = client.hasApiDomainConfig() ? client.apiDomainConfig.second : null;
    // Non-2xx status: the body is closed first, and handleFailure later reads only the status code
    // and message from the response.
    if (!response.isSuccessful()) {
      response.close();
      client.handleFailure(originalRequest, null, response);
      return;
    }
    // Reached only on a 2xx status, so the attempt is recorded before the body is parsed.
    client.reportResult(null,
        response, client.currentUrl, client.getMaxSingleRetryCount(), client.singleRetryCount,
        downloadCost);
    final ResponseBody responseBody = response.body();
    final long nowTime = System.currentTimeMillis();
    reportInfo.elapsedTime = nowTime - client.requestStartTime;
    // With a domain list the count spans every domain tried, otherwise it is the retries on the
    // single URL.
    reportInfo.retryCount =
        client.hasApiDomainConfig() ? client.accumulatedRetryCount : client.singleRetryCount;
    // A null body ends the request with result 21004 and generic error 99999, with no retry.
    if (responseBody == null) {
      reportInfo.resultCode = 21004;
      reportInfo.errorCode = 99999;
      reportInfo.errorMessage = "ReportUpload response-data is null";
      if (client.resultListener != null) {
        ((SignalingCallback) client.resultListener).onSignalingEvent(reportInfo);
      }
      // Cleared after the final report for this request.
      client.requestStartTime = 0;
      return;
    }
    try {
      final String resultStr = responseBody.string();
      final JSONObject responseJson = new JSONObject(resultStr);
      // optInt yields 0 when code is missing or not numeric, so such a body counts as success;
      // getString throws when msg is missing, which lands in the catch.
      int code = responseJson.optInt("code");
      final String message = responseJson.getString("msg");
      // Server code 0 maps to result 0; any other code, e.g. 1005, gives result 41003 with
      // errorCode 1005 and the server's msg.
      reportInfo.resultCode = code == 0 ? 0 : 41003;
      reportInfo.errorCode = code;
      reportInfo.errorMessage = message;
      if (client.resultListener != null) {
        ((SignalingCallback) client.resultListener).onSignalingEvent(reportInfo);
      }
    } catch (final Exception e) {
      // Invalid JSON, a missing msg or a failure reading the body all end here as 41004 with
      // generic error 99999.
      reportInfo.resultCode = 41004;
      reportInfo.errorCode = 99999;
      reportInfo.errorMessage = ExceptionMessageFormatter.format(e,
          StringBuilderFactory.create("ReportUpload response parse exception: "));
      if (client.resultListener != null) {
        ((SignalingCallback) client.resultListener).onSignalingEvent(reportInfo);
      }
      client.requestStartTime = 0;
    }
  }
}
