package com.dalveren.shpssdk.network.request;

import com.dalveren.shpssdk.core.section.SectionTable;
import com.dalveren.shpssdk.net.report.FormPart;
import com.dalveren.shpssdk.net.report.ValuesFormPart;

import java.util.Map;

/**
 * What a fetcher sends: URL, method, timeout and body. The body is the handler when one is set,
 * else the parameters as a form.
 */
public class Request {
    public static final int DEFAULT_TIMEOUT_MS = 15000;

    protected String url;
    protected String method;
    protected RequestParams.Params params;
    protected FormPart handler;
    protected int timeout = DEFAULT_TIMEOUT_MS;
    protected String identifier;
    protected boolean skipHostnameVerification;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeout;
    }

    /** The charset of the body. */
    public String getIdentifier() {
        FormPart body = getBody();
        return identifier != null ? identifier : body != null ? body.charsetName : null;
    }

    public boolean skipHostnameVerification() {
        return skipHostnameVerification;
    }

    public FormPart getBody() {
        if (handler != null) {
            return handler;
        }
        if (params == null || params.isEmpty()) {
            return null;
        }
        SectionTable table = new SectionTable();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            table.put(entry.getKey(), entry.getValue());
        }
        return new ValuesFormPart(table, null);
    }

    /** The length of the body's text, 0 with no body. */
    public long getBodySize() {
        FormPart body = getBody();
        String text = body == null ? null : body.describe();
        return text == null ? 0 : text.length();
    }
}
