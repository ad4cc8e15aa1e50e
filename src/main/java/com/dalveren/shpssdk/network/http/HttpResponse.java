/*
 * Wraps a response's status code, headers and body stream. The body is consumed either once as
 * text through getContent, which caches the result, or raw through getStream. close releases the
 * stream quietly.
 */
package com.dalveren.shpssdk.network.http;

import com.dalveren.shpssdk.net.report.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
  private final Map<String, List<String>> headers;
  
  private String content;
  
  private final int statusCode;
  
  private final InputStream stream;
  
  private final String charset;
  
  /**
   * Stored as the caller gave it and never checked against the bytes actually read.
   */
  private final int contentLength;

  public HttpResponse(int statusCode, InputStream stream, Map<String, List<String>> headers, String charset, int contentLength) {
    this.statusCode = statusCode;
    this.stream = stream;
    this.headers = headers;
    this.charset = charset;
    this.contentLength = contentLength;
  }

  /** Replaces Throwable.printStackTrace; intentionally prints nothing. */
  public static void printStackTraceShielded(Throwable e) {}

  public Map<String, List<String>> getHeaders() {
    return headers;
  }

  public int getStatusCode() {
    return statusCode;
  }

  /**
   * Reads byte by byte until -1 and decodes with the stored charset, then closes the stream
   * whatever the outcome; after that, getStream returns a closed stream. If reading or decoding
   * fails, the result is null.
   */
  public String getContent() {
    if (this.content == null) {
      try {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int b;
        while ((b = stream.read()) != -1) {
          output.write(b);
        }
        this.content = output.toString(this.charset);
      } catch (Throwable e) {
        printStackTraceShielded(e);
      } finally {
        close();
      }
    }

    return this.content;
  }

  public InputStream getStream() {
    return stream;
  }

  public int getContentLength() {
    return this.contentLength;
  }

  public void close() {
    IoUtils.closeQuietly(this.stream);
  }
}
