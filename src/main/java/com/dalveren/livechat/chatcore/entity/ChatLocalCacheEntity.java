package com.dalveren.livechat.chatcore.entity;

import com.dalveren.livechat.chatcommon.util.GsonUtil;

/**
 * The current user's live chat session as the app keeps it: its keys and entry, the avatars, the
 * polling host, its status (10/20/30 queuing, 40 live, 50 ended) with the queue position or
 * unread count, whether the bubble and the feedback page were shown, the chat and CSAT pages, and
 * the access token with its remaining lifetime in seconds.
 */
public final class ChatLocalCacheEntity {
    private String sessionKey;
    private String sessionId;
    private String chatKey;
    private String chatbotSessionId;
    private String entry;
    private String entryPoint;
    private String queuingAvatar;
    private String agentAvatar;
    private String poolingDomain;
    private int status;
    private long statusNum;
    private long queue_position_max;
    private boolean show;
    private boolean showFeedback;
    private Boolean withResloved;
    private Boolean ratingChangeable;
    private String chatUrl;
    private String csatUrl;
    private String accessToken;
    private String tokenSuffix;
    private Long accessRemainTime;
    private String channel;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public String getChatbotSessionId() {
        return chatbotSessionId;
    }

    public void setChatbotSessionId(String chatbotSessionId) {
        this.chatbotSessionId = chatbotSessionId;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
    }

    public String getQueuingAvatar() {
        return queuingAvatar;
    }

    public void setQueuingAvatar(String queuingAvatar) {
        this.queuingAvatar = queuingAvatar;
    }

    public String getAgentAvatar() {
        return agentAvatar;
    }

    public void setAgentAvatar(String agentAvatar) {
        this.agentAvatar = agentAvatar;
    }

    public String getPoolingDomain() {
        return poolingDomain;
    }

    public void setPoolingDomain(String poolingDomain) {
        this.poolingDomain = poolingDomain;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStatusNum() {
        return statusNum;
    }

    public void setStatusNum(long statusNum) {
        this.statusNum = statusNum;
    }

    public long getQueue_position_max() {
        return queue_position_max;
    }

    public void setQueue_position_max(long queue_position_max) {
        this.queue_position_max = queue_position_max;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean getShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public Boolean getWithResloved() {
        return withResloved;
    }

    public void setWithResloved(Boolean withResloved) {
        this.withResloved = withResloved;
    }

    public Boolean getRatingChangeable() {
        return ratingChangeable;
    }

    public void setRatingChangeable(Boolean ratingChangeable) {
        this.ratingChangeable = ratingChangeable;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public String getCsatUrl() {
        return csatUrl;
    }

    public void setCsatUrl(String csatUrl) {
        this.csatUrl = csatUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenSuffix() {
        return tokenSuffix;
    }

    public void setTokenSuffix(String tokenSuffix) {
        this.tokenSuffix = tokenSuffix;
    }

    public Long getAccessRemainTime() {
        return accessRemainTime;
    }

    public void setAccessRemainTime(Long accessRemainTime) {
        this.accessRemainTime = accessRemainTime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String toJson() {
        return GsonUtil.GSON.toJson(this);
    }
}
