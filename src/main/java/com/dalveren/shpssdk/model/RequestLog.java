/*
 * Records one request's url, host, start and end times, duration, label, referrer and flags, and
 * renders them as a single comma-separated line.
 */
package com.dalveren.shpssdk.model;

import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;

public class RequestLog {
    private String url;
    private String host;
    private long startTime;
    private long duration;
    private long endTime;
    private String label;
    private String referrer;
    private boolean blocked;
    private int flags;

    public static final int FLAG_NONE = 0;
    public static final int FLAG_BLOCKED = 0x1;

    public void setEndTime(long end){ this.endTime = end; }
    public void setHost(String h) { this.host = h; }
    public void setDuration(long d) { this.duration = d; }
    /**
     * blocked follows bit 0 of the flags: f=3 gives true, f=2 gives false. This setter is the only
     * place blocked changes.
     */
    public void setFlags(int f) {
        this.flags = f;
        this.blocked = ((f & FLAG_BLOCKED) == FLAG_BLOCKED);
    }

    @Override
    public String toString() {
        // Field order is start, url, host, duration, referrer, end minus start, label and blocked
        // marker. Values are not escaped, so a comma inside one adds a column.
        StringBuilder sb = new StringBuilder();
        sb.append(startTime).append(',');
        if (!TextUtils.isEmpty(url)) {
            // The url is rewritten only when it starts with a decoded prefix; otherwise it is
            // appended unchanged.
            String tmp = url.startsWith(StringCodec.decryptHex("16181A59","uwwwwuuuw")) ? url.replace(StringCodec.decryptHex("15181A58","vwwvuvuuu"), StringCodec.decryptHex("58","uvwvuvvwv")) : url;
            sb.append(tmp);
        }
        sb.append(',');
        if (!TextUtils.isEmpty(host)) {
            String tmp = host.replaceAll(StringCodec.decryptHex("59","uvvuwuwvu"), "");
            sb.append(tmp);
        }
        sb.append(',');
        sb.append(duration);
        sb.append(',');
        if (!TextUtils.isEmpty(referrer)) {
            String tmp = referrer.replaceAll(StringCodec.decryptHex("5A","vuuuvvuuu"), "");
            sb.append(tmp);
        }
        sb.append(',');
        // Recomputed from the timestamps rather than the stored duration, so an unset endTime of 0
        // yields a negative value.
        sb.append(endTime - startTime);
        sb.append(',');
        // A null label is appended as the text "null".
        sb.append(label).append(',');
        // The marker is inverted: 0 means blocked and 1 means not blocked.
        sb.append((blocked ? 0 : 1));
        return sb.toString();
    }

    public boolean isSuspect(){
        // True only for unblocked entries whose decimal startTime ends with a decoded suffix.
        return (!blocked && Long.toString(startTime).endsWith(StringCodec.decryptHex("474645","wvuvwwwwu")));
    }

    public String getUrl() {
        return url;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLabel() {
        return label;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getHost() {
        return host;
    }

    public long getDuration() {
        return duration;
    }

    public String getReferrer() {
        return referrer;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public int getFlags() {
        return flags;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
