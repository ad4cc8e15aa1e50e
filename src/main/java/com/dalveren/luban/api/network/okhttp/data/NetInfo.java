package com.dalveren.luban.api.network.okhttp.data;

/**
 * One network call as the network monitor measures it: the times of its phases (epoch millis,
 * 0 when a phase did not happen), their durations, the bytes moved, and what the call and its
 * connection were. The OkHttp event listener, the TCP interceptors and the host's network log
 * fill it; the network module reports it.
 */
public class NetInfo {
  private long queueStartTime = 0L;
  private long queueDuration = 0L;
  private long fetchStartTime = 0L;
  private long domainLookupStartTime = 0L;
  private long domainLookupEndTime = 0L;
  private long domainLookupDuration = 0L;
  private long connectStartTime = 0L;
  private long connectEndTime = 0L;
  private long connectDuration = 0L;
  private long tcpConnectCost = 0L;
  private long secureConnectionStartTime = 0L;
  private long secureConnectionEndTime = 0L;
  private long secureConnectDuration = 0L;
  private long requestStartTime = 0L;
  private long requestBodyStartTime = 0L;
  private long requestEndTime = 0L;
  private long requestDuration = 0L;
  private long responseStartTime = 0L;
  private long responseBodyStartTime = 0L;
  private long responseEndTime = 0L;
  private long responseDuration = 0L;
  private long firstByteDuration = 0L;
  private long callEndTime = 0L;
  private long taskTotalTime = 0L;
  private long sessionDuration = 0L;
  private long taskBytesSent = 0L;
  private long taskBytesReceived = 0L;
  private int statusCode = 0;
  private int remotePort = 0;
  private int localCache = 0;
  private int reusedConnection = 0;
  private int secureConnection = 0;
  private int redirectCount = 0;
  private int errorCode = 0;
  private int appStatus = 0;
  private int receiveResult = 0;
  private String requestID = "";
  private String requestUrl = "";
  private String domain = "";
  private String method = "";
  private String resourceType = "";
  private String networkProtocolName = "";
  private String baseNetworkFramework = "";
  private String networkFramework = "";
  private String recordType = "";
  private String remoteIP = "";
  /** Public so that Kotlin callers reach it by this name. */
  public String IPVersion = "";
  private String resolutionMode = "";
  private String connectionUUID = "";
  private String sourceID = "";
  /** Public so that Kotlin callers reach it by this name. */
  public String TLSVersion = "";
  private String networkStatus = "";
  private String networkBandwidth = "";
  private String powerSaveMode = "";
  private String pageId = "";
  private String errorCause = "";
  private String errorMessage = "";
  private String interceptorsInfo = "";
  private String extraResponseInfo = "";

  /** A duration or cost as a sum can start from: unset (negative) counts as 0. */
  public static long sanitize(long value) {
    return value < 0L ? 0L : value;
  }

  public long getQueueStartTime() {
    return queueStartTime;
  }

  public void setQueueStartTime(long queueStartTime) {
    this.queueStartTime = queueStartTime;
  }

  public long getQueueDuration() {
    return queueDuration;
  }

  public void setQueueDuration(long queueDuration) {
    this.queueDuration = queueDuration;
  }

  public long getFetchStartTime() {
    return fetchStartTime;
  }

  public void setFetchStartTime(long fetchStartTime) {
    this.fetchStartTime = fetchStartTime;
  }

  public long getDomainLookupStartTime() {
    return domainLookupStartTime;
  }

  public void setDomainLookupStartTime(long domainLookupStartTime) {
    this.domainLookupStartTime = domainLookupStartTime;
  }

  public long getDomainLookupEndTime() {
    return domainLookupEndTime;
  }

  public void setDomainLookupEndTime(long domainLookupEndTime) {
    this.domainLookupEndTime = domainLookupEndTime;
  }

  public long getDomainLookupDuration() {
    return domainLookupDuration;
  }

  public void setDomainLookupDuration(long domainLookupDuration) {
    this.domainLookupDuration = domainLookupDuration;
  }

  public long getConnectStartTime() {
    return connectStartTime;
  }

  public void setConnectStartTime(long connectStartTime) {
    this.connectStartTime = connectStartTime;
  }

  public long getConnectEndTime() {
    return connectEndTime;
  }

  public void setConnectEndTime(long connectEndTime) {
    this.connectEndTime = connectEndTime;
  }

  public long getConnectDuration() {
    return connectDuration;
  }

  public void setConnectDuration(long connectDuration) {
    this.connectDuration = connectDuration;
  }

  public long getTcpConnectCost() {
    return tcpConnectCost;
  }

  public void setTcpConnectCost(long tcpConnectCost) {
    this.tcpConnectCost = tcpConnectCost;
  }

  public long getSecureConnectionStartTime() {
    return secureConnectionStartTime;
  }

  public void setSecureConnectionStartTime(long secureConnectionStartTime) {
    this.secureConnectionStartTime = secureConnectionStartTime;
  }

  public long getSecureConnectionEndTime() {
    return secureConnectionEndTime;
  }

  public void setSecureConnectionEndTime(long secureConnectionEndTime) {
    this.secureConnectionEndTime = secureConnectionEndTime;
  }

  public long getSecureConnectDuration() {
    return secureConnectDuration;
  }

  public void setSecureConnectDuration(long secureConnectDuration) {
    this.secureConnectDuration = secureConnectDuration;
  }

  public long getRequestStartTime() {
    return requestStartTime;
  }

  public void setRequestStartTime(long requestStartTime) {
    this.requestStartTime = requestStartTime;
  }

  public long getRequestBodyStartTime() {
    return requestBodyStartTime;
  }

  public void setRequestBodyStartTime(long requestBodyStartTime) {
    this.requestBodyStartTime = requestBodyStartTime;
  }

  public long getRequestEndTime() {
    return requestEndTime;
  }

  public void setRequestEndTime(long requestEndTime) {
    this.requestEndTime = requestEndTime;
  }

  public long getRequestDuration() {
    return requestDuration;
  }

  public void setRequestDuration(long requestDuration) {
    this.requestDuration = requestDuration;
  }

  public long getResponseStartTime() {
    return responseStartTime;
  }

  public void setResponseStartTime(long responseStartTime) {
    this.responseStartTime = responseStartTime;
  }

  public long getResponseBodyStartTime() {
    return responseBodyStartTime;
  }

  public void setResponseBodyStartTime(long responseBodyStartTime) {
    this.responseBodyStartTime = responseBodyStartTime;
  }

  public long getResponseEndTime() {
    return responseEndTime;
  }

  public void setResponseEndTime(long responseEndTime) {
    this.responseEndTime = responseEndTime;
  }

  public long getResponseDuration() {
    return responseDuration;
  }

  public void setResponseDuration(long responseDuration) {
    this.responseDuration = responseDuration;
  }

  public long getFirstByteDuration() {
    return firstByteDuration;
  }

  public void setFirstByteDuration(long firstByteDuration) {
    this.firstByteDuration = firstByteDuration;
  }

  public long getCallEndTime() {
    return callEndTime;
  }

  public void setCallEndTime(long callEndTime) {
    this.callEndTime = callEndTime;
  }

  public long getTaskTotalTime() {
    return taskTotalTime;
  }

  public void setTaskTotalTime(long taskTotalTime) {
    this.taskTotalTime = taskTotalTime;
  }

  public long getSessionDuration() {
    return sessionDuration;
  }

  public void setSessionDuration(long sessionDuration) {
    this.sessionDuration = sessionDuration;
  }

  public long getTaskBytesSent() {
    return taskBytesSent;
  }

  public void setTaskBytesSent(long taskBytesSent) {
    this.taskBytesSent = taskBytesSent;
  }

  public long getTaskBytesReceived() {
    return taskBytesReceived;
  }

  public void setTaskBytesReceived(long taskBytesReceived) {
    this.taskBytesReceived = taskBytesReceived;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getRemotePort() {
    return remotePort;
  }

  public void setRemotePort(int remotePort) {
    this.remotePort = remotePort;
  }

  public int getLocalCache() {
    return localCache;
  }

  public void setLocalCache(int localCache) {
    this.localCache = localCache;
  }

  public int getReusedConnection() {
    return reusedConnection;
  }

  public void setReusedConnection(int reusedConnection) {
    this.reusedConnection = reusedConnection;
  }

  public int getSecureConnection() {
    return secureConnection;
  }

  public void setSecureConnection(int secureConnection) {
    this.secureConnection = secureConnection;
  }

  public int getRedirectCount() {
    return redirectCount;
  }

  public void setRedirectCount(int redirectCount) {
    this.redirectCount = redirectCount;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getAppStatus() {
    return appStatus;
  }

  public void setAppStatus(int appStatus) {
    this.appStatus = appStatus;
  }

  public int getReceiveResult() {
    return receiveResult;
  }

  public void setReceiveResult(int receiveResult) {
    this.receiveResult = receiveResult;
  }

  public String getRequestID() {
    return requestID;
  }

  public void setRequestID(String requestID) {
    this.requestID = requestID;
  }

  public String getRequestUrl() {
    return requestUrl;
  }

  public void setRequestUrl(String requestUrl) {
    this.requestUrl = requestUrl;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public String getResourceType() {
    return resourceType;
  }

  public void setResourceType(String resourceType) {
    this.resourceType = resourceType;
  }

  public String getNetworkProtocolName() {
    return networkProtocolName;
  }

  public void setNetworkProtocolName(String networkProtocolName) {
    this.networkProtocolName = networkProtocolName;
  }

  public String getBaseNetworkFramework() {
    return baseNetworkFramework;
  }

  public void setBaseNetworkFramework(String baseNetworkFramework) {
    this.baseNetworkFramework = baseNetworkFramework;
  }

  public String getNetworkFramework() {
    return networkFramework;
  }

  public void setNetworkFramework(String networkFramework) {
    this.networkFramework = networkFramework;
  }

  public String getRecordType() {
    return recordType;
  }

  public void setRecordType(String recordType) {
    this.recordType = recordType;
  }

  public String getRemoteIP() {
    return remoteIP;
  }

  public void setRemoteIP(String remoteIP) {
    this.remoteIP = remoteIP;
  }

  public String getIPVersion() {
    return IPVersion;
  }

  public void setIPVersion(String IPVersion) {
    this.IPVersion = IPVersion;
  }

  public String getResolutionMode() {
    return resolutionMode;
  }

  public void setResolutionMode(String resolutionMode) {
    this.resolutionMode = resolutionMode;
  }

  public String getConnectionUUID() {
    return connectionUUID;
  }

  public void setConnectionUUID(String connectionUUID) {
    this.connectionUUID = connectionUUID;
  }

  public String getSourceID() {
    return sourceID;
  }

  public void setSourceID(String sourceID) {
    this.sourceID = sourceID;
  }

  public String getTLSVersion() {
    return TLSVersion;
  }

  public void setTLSVersion(String TLSVersion) {
    this.TLSVersion = TLSVersion;
  }

  public String getNetworkStatus() {
    return networkStatus;
  }

  public void setNetworkStatus(String networkStatus) {
    this.networkStatus = networkStatus;
  }

  public String getNetworkBandwidth() {
    return networkBandwidth;
  }

  public void setNetworkBandwidth(String networkBandwidth) {
    this.networkBandwidth = networkBandwidth;
  }

  public String getPowerSaveMode() {
    return powerSaveMode;
  }

  public void setPowerSaveMode(String powerSaveMode) {
    this.powerSaveMode = powerSaveMode;
  }

  public String getPageId() {
    return pageId;
  }

  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

  public String getErrorCause() {
    return errorCause;
  }

  public void setErrorCause(String errorCause) {
    this.errorCause = errorCause;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getInterceptorsInfo() {
    return interceptorsInfo;
  }

  public void setInterceptorsInfo(String interceptorsInfo) {
    this.interceptorsInfo = interceptorsInfo;
  }

  public String getExtraResponseInfo() {
    return extraResponseInfo;
  }

  public void setExtraResponseInfo(String extraResponseInfo) {
    this.extraResponseInfo = extraResponseInfo;
  }

  @Override
  public String toString() {
    return "NetInfo{" +
        "queueStartTime=" + queueStartTime + ", " +
        "queueDuration=" + queueDuration + ", " +
        "fetchStartTime=" + fetchStartTime + ", " +
        "domainLookupStartTime=" + domainLookupStartTime + ", " +
        "domainLookupEndTime=" + domainLookupEndTime + ", " +
        "domainLookupDuration=" + domainLookupDuration + ", " +
        "connectStartTime=" + connectStartTime + ", " +
        "connectEndTime=" + connectEndTime + ", " +
        "connectDuration=" + connectDuration + ", " +
        "tcpConnectCost=" + tcpConnectCost + ", " +
        "secureConnectionStartTime=" + secureConnectionStartTime + ", " +
        "secureConnectionEndTime=" + secureConnectionEndTime + ", " +
        "secureConnectDuration=" + secureConnectDuration + ", " +
        "requestStartTime=" + requestStartTime + ", " +
        "requestBodyStartTime=" + requestBodyStartTime + ", " +
        "requestEndTime=" + requestEndTime + ", " +
        "requestDuration=" + requestDuration + ", " +
        "responseStartTime=" + responseStartTime + ", " +
        "responseBodyStartTime=" + responseBodyStartTime + ", " +
        "responseEndTime=" + responseEndTime + ", " +
        "responseDuration=" + responseDuration + ", " +
        "firstByteDuration=" + firstByteDuration + ", " +
        "callEndTime=" + callEndTime + ", " +
        "taskTotalTime=" + taskTotalTime + ", " +
        "sessionDuration=" + sessionDuration + ", " +
        "taskBytesSent=" + taskBytesSent + ", " +
        "taskBytesReceived=" + taskBytesReceived + ", " +
        "statusCode=" + statusCode + ", " +
        "remotePort=" + remotePort + ", " +
        "localCache=" + localCache + ", " +
        "reusedConnection=" + reusedConnection + ", " +
        "secureConnection=" + secureConnection + ", " +
        "redirectCount=" + redirectCount + ", " +
        "errorCode=" + errorCode + ", " +
        "appStatus=" + appStatus + ", " +
        "receiveResult=" + receiveResult + ", " +
        "requestID=" + requestID + ", " +
        "requestUrl=" + requestUrl + ", " +
        "domain=" + domain + ", " +
        "method=" + method + ", " +
        "resourceType=" + resourceType + ", " +
        "networkProtocolName=" + networkProtocolName + ", " +
        "baseNetworkFramework=" + baseNetworkFramework + ", " +
        "networkFramework=" + networkFramework + ", " +
        "recordType=" + recordType + ", " +
        "remoteIP=" + remoteIP + ", " +
        "IPVersion=" + IPVersion + ", " +
        "resolutionMode=" + resolutionMode + ", " +
        "connectionUUID=" + connectionUUID + ", " +
        "sourceID=" + sourceID + ", " +
        "TLSVersion=" + TLSVersion + ", " +
        "networkStatus=" + networkStatus + ", " +
        "networkBandwidth=" + networkBandwidth + ", " +
        "powerSaveMode=" + powerSaveMode + ", " +
        "pageId=" + pageId + ", " +
        "errorCause=" + errorCause + ", " +
        "errorMessage=" + errorMessage + ", " +
        "interceptorsInfo=" + interceptorsInfo + ", " +
        "extraResponseInfo=" + extraResponseInfo + "}";
  }
}
