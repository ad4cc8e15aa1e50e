/*
 * Builds OkHttp calls for the backend: a Basic-auth POST and a JSON POST. Before each call, both
 * methods rebuild the shared static client, with a certificate pin from a bundled asset when a0.r
 * is true and without one otherwise. Calls are returned unexecuted for the caller to run. A call
 * created earlier keeps the client it was made from. A pinned build reads its asset through
 * NfcReaderHelper.context, so that field must be set first.
 */
package id.co.braviria.tapcashgo;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;

import android.content.Context;
import android.util.Base64;

import androidx.biometric.a0;

import java.util.concurrent.TimeUnit;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class ApiClient {
  /**
   * Replaced on each post before the call is created, so the instance from the static initializer
   * only serves code that uses this field directly.
   */
  public static OkHttpClient client;
  public static MediaType jsonMediaType;
  public static String host;

  static {
    // timeouts of 10, 10 and 30 seconds
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(30L, TimeUnit.SECONDS);
    client = builder.build();

    jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    // The host pattern the pin is attached to; the pinner leaves requests to other hosts
    // unchecked.
    host = "api.bank.example";
  }

  public static Call postBasicAuth(String url, RequestBody body) {
    if(a0.r){
      createPinnedClient(NfcReaderHelper.context);
    } else {
      createInsecureClient();
    }

    // The two a0 values are joined with a colon and encoded as ISO-8859-1 before Base64. For
    // example, "ab" and "cd" give "ab:cd" and the header "Basic YWI6Y2Q=".
    String authString = a0.p_3 + ":" + a0.q;
    Charset charset = StandardCharsets.ISO_8859_1;
    if (authString == null) {
      throw new IllegalArgumentException("s == null");
    }
    if (charset == null) {
      throw new IllegalArgumentException("charset == null");
    }
    String authHeader = "Basic " + ByteString.of(authString.getBytes(charset)).base64();
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    requestBuilder.method("POST", body);
    requestBuilder.header("Authorization", authHeader);
    Request request = requestBuilder.build();
    Call call = client.newCall(request);
    return call;
  }

  public static Call postJson(String url, String json) {
    if(a0.r){
      createPinnedClient(NfcReaderHelper.context);
    } else {
      createInsecureClient();
    }

    // charset from the media type, UTF-8 where it names none
    MediaType mediaType = jsonMediaType;
    Charset charset = StandardCharsets.UTF_8;
    if (mediaType != null) {
      try {
        Charset charsetName = mediaType.charset();
        if (charsetName != null) {
          charset = charsetName;
        } else {
          charset = null;
        }
      } catch (IllegalArgumentException e) {
        charset = null;
      }
      if (charset == null) {
        charset = StandardCharsets.UTF_8;
        // Adds charset=utf-8 so the declared type matches the UTF-8 bytes sent. jsonMediaType
        // already names utf-8, so it does not reach this branch.
        mediaType = MediaType.parse(mediaType + "; charset=utf-8");
      }
    }
    byte[] bytes = json.getBytes(charset);
    int length = bytes.length;
    // Offset 0 and the full length send the whole encoded string as the body.
    RequestBody body = RequestBody.create(bytes, mediaType, 0, length);

    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    requestBuilder.method("POST", body);
    Request request = requestBuilder.build();
    Call call = client.newCall(request);
    return call;
  }

  /**
   * Same timeouts as the pinned build, but with no certificate pinner.
   */
  public static void createInsecureClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    builder.connectTimeout(10, TimeUnit.SECONDS);
    builder.writeTimeout(10, TimeUnit.SECONDS);
    builder.readTimeout(30, TimeUnit.SECONDS);

    client = builder.build();
  }

  public static void createPinnedClient(Context context) {
    String pinnedSha256 = "";
    InputStream certificateInputStream = null;
    try {
      certificateInputStream = context.getAssets().open("bni.cer");
      CertificateFactory factory = CertificateFactory.getInstance("X509");
      X509Certificate cert = (X509Certificate)factory.generateCertificate(certificateInputStream);
      // The pin is the SHA-256 of the certificate's encoded public key, Base64-encoded and
      // prefixed with sha256/, the form CertificatePinner takes.
      byte[] publicKeyEncoded = cert.getPublicKey().getEncoded();
      MessageDigest publicKeyDigest = MessageDigest.getInstance("SHA-256");
      byte[] publicKeyHashBytes = publicKeyDigest.digest(publicKeyEncoded);
      String publicKeyHashBase64 = new String(Base64.encode(publicKeyHashBytes, Base64.DEFAULT));
      pinnedSha256 = "sha256/" + publicKeyHashBase64;

    } catch (Exception e) {

    } finally {
      // The asset stream is closed whether or not parsing succeeded; a failure to close is
      // ignored.
      if(certificateInputStream != null){
        try {
          certificateInputStream.close();
        } catch (IOException e1) {

        }
      }
    }

    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    CertificatePinner.Builder pins = new CertificatePinner.Builder();
    Objects.requireNonNull(host, "pattern == null");
    pins.add(host, pinnedSha256);
    // With this pinner, a connection to host succeeds only if the server chain holds a key whose
    // hash matches the pin.
    builder.certificatePinner(pins.build());

    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(30L, TimeUnit.SECONDS);

    client = builder.build();
  }
}
