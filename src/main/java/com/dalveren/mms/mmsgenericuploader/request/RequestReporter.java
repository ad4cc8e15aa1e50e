/*
 * Turns the outcome of one request, either an exception or an OkHttp response, into a RequestInfo
 * record and hands it to the registered RequestCallback. reportResult picks the error code and
 * message, createRequestInfo fills the record, and the public listener field decides whether
 * anyone receives it.
 */
package com.dalveren.mms.mmsgenericuploader.request;

import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.util.UploadConfigHolder;

import okhttp3.Response;

public class RequestReporter {

  public enum RequestType {
    Signaling_Request, File_Transfer_Request
  }

  /**
   * Plain mutable record; toString prints concurrentCount, packageLoadSize and sliceSize as fixed
   * zeros because the class holds no such fields.
   */
  public final static class RequestInfo {

    public RequestType requestType;
    public int errCode;
    public String errMsg;
    public String domain;
    public int retryCount;
    public int actualRetryCount;
    public long cost;

    @Override
    public final String toString() {
      return "RequestInfo{" +
          "requestType=" + requestType +
          ", errCode=" + errCode +
          ", errMsg='" + errMsg + '\'' +
          ", domain='" + domain + '\'' +
          ", setRetryCount=" + retryCount +
          ", actualRetryCount=" + actualRetryCount +
          ", concurrentCount=" + 0 +
          ", packageLoadSize=" + 0 +
          ", sliceSize=" + 0 +
          ", cost=" + cost +
          '}';
    }
  }

  public interface RequestCallback {

    void onResult(RequestReporter.RequestInfo requestInfo);
  }

  public final UploadLogger logger = UploadLogger.getInstance();

  /**
   * Every record built here is tagged Signaling_Request; this class never sets
   * File_Transfer_Request.
   */
  public final RequestInfo createRequestInfo(int errCode, String errMsg, String domain, int retryCount, int actualRetryCount, long cost) {
    RequestInfo requestInfo = new RequestInfo();
    requestInfo.requestType = RequestType.Signaling_Request;
    requestInfo.errCode = errCode;
    requestInfo.errMsg = errMsg;
    requestInfo.domain = domain;
    requestInfo.retryCount = retryCount;
    requestInfo.actualRetryCount = actualRetryCount;
    requestInfo.cost = cost;
    return requestInfo;
  }

  /**
   * Results reported while this is null are dropped, not queued.
   */
  public RequestCallback listener;

  /**
   * The exception wins over the response, so a response passed together with an exception is
   * ignored. When both are null no record is built and the listener is not called.
   */
  public final void reportResult(Exception e, Response response, String domain, int retryCount, int actualRetryCount, long cost) {
    RequestInfo requestInfo = null;
    if (e != null) {
      String errMsg = e.toString();
      // The error code is derived from the exception's toString text through
      // UploadConfigHolder.toErrorCode.
      requestInfo = createRequestInfo(UploadConfigHolder.toErrorCode(errMsg), errMsg, domain, retryCount, actualRetryCount, cost);
    } else if (response != null) {
      // A successful response reports code 0; a failed one, for example HTTP 503, reports 503 with
      // the response message.
      int code = !response.isSuccessful() ? response.code() : 0;
      requestInfo = createRequestInfo(code, response.message(), domain, retryCount, actualRetryCount, cost);
    }
    if (listener != null && requestInfo != null) {
      listener.onResult(requestInfo);
    }
  }

}
