package id.co.braviria.tapcashgo;

import a.f0;
import a.g0;
import a.i0;
import a.l;
import a.n;
import a.a.e_2;

import android.content.Context;
import android.util.Base64;

import androidx.biometric.a0;

import io.reactivex.k;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * postBasicAuth and postJson replace client before each request, so the client built here lasts
 * only until the first request.
 */
public final class ApiClient {
  public static g0 client;
  public static f0 jsonMediaType;
  public static String host;

  static {
    // timeouts of 10, 10 and 30 seconds
    g0.b_2 builder = new g0.b_2();
    builder.a(10L);
    builder.d(10L);
    builder.c(30L);
    client = new g0(builder);

    jsonMediaType = f0.a("application/json; charset=utf-8");
    host = "api.bank.example";
  }

  /**
   * Rebuilds client before building the call, pinned or unpinned depending on a0.r. The pinned
   * path reads NfcReaderHelper.context, so that must be set first. Returns the call without
   * executing it.
   */
  public static l postBasicAuth(String url, k body) {
    if(a0.r){
      createPinnedClient(NfcReaderHelper.context);
    } else {
      createInsecureClient();
    }

    // Header value is "Basic " followed by the encoded bytes of "a0.p_3:a0.q".
    String authString = a0.p_3 + ":" + a0.q;
    Charset charset = e_2.j;
    if (authString == null) {
      throw new IllegalArgumentException("s == null");
    }
    if (charset == null) {
      throw new IllegalArgumentException("charset == null");
    }
    String authHeader = "Basic " + new b.g(authString.getBytes(charset)).k();
    a.c.a_2 requestBuilder = new a.c.a_2();
    requestBuilder.b(url);
    requestBuilder.c("POST", body);
    requestBuilder.d("Authorization", authHeader);
    a.c request = requestBuilder.e();
    // call set up the way the client sets up its own new calls
    i0 call = new i0(client, request, false);
    call.c = client.f_3.a_5;
    return call;
  }

  /**
   * Same client rebuild as postBasicAuth. Returns the call without executing it.
   */
  public static l postJson(String url, String json) {
    if(a0.r){
      createPinnedClient(NfcReaderHelper.context);
    } else {
      createInsecureClient();
    }

    // charset from the media type, UTF-8 where it names none
    f0 mediaType = jsonMediaType;
    Charset charset = e_2.i;
    if (mediaType != null) {
      try {
        String charsetName = mediaType.b;
        if (charsetName != null) {
          charset = Charset.forName(charsetName);
        } else {
          charset = null;
        }
      } catch (IllegalArgumentException e) {
        charset = null;
      }
      // A media type with no charset or an unknown one falls back to UTF-8 and gets it appended,
      // so "application/json" becomes "application/json; charset=utf-8".
      if (charset == null) {
        charset = e_2.i;
        mediaType = f0.a(mediaType + "; charset=utf-8");
      }
    }
    byte[] bytes = json.getBytes(charset);
    int length = bytes.length;
    e_2.m(bytes.length, 0, length);
    a.d body = new a.d(mediaType, length, bytes);

    a.c.a_2 requestBuilder = new a.c.a_2();
    requestBuilder.b(url);
    requestBuilder.c("POST", body);
    a.c request = requestBuilder.e();
    i0 call = new i0(client, request, false);
    call.c = client.f_3.a_5;
    return call;
  }

  /**
   * Sets only the timeouts, with no certificate pinner.
   */
  public static void createInsecureClient() {
    g0.b_2 builder = new g0.b_2();

    builder.a(10);
    builder.d(10);
    builder.c(30);

    client = new g0(builder);
  }

  /**
   * Pins the SHA-256 of the asset certificate's public key to host, in the form "sha256/<base64>".
   * Requests to other hosts are not pinned.
   */
  public static void createPinnedClient(Context context) {
    String pinnedSha256 = "";
    InputStream certificateInputStream = null;
    try {
      certificateInputStream = context.getAssets().open("bni.cer");
      CertificateFactory factory = CertificateFactory.getInstance("X509");
      X509Certificate cert = (X509Certificate)factory.generateCertificate(certificateInputStream);
      byte[] publicKeyEncoded = cert.getPublicKey().getEncoded();
      MessageDigest publicKeyDigest = MessageDigest.getInstance("SHA-256");
      byte[] publicKeyHashBytes = publicKeyDigest.digest(publicKeyEncoded);
      String publicKeyHashBase64 = new String(Base64.encode(publicKeyHashBytes, Base64.DEFAULT));
      pinnedSha256 = "sha256/" + publicKeyHashBase64;

    } catch (Exception e) {

    } finally {
      if(certificateInputStream != null){
        try {
          certificateInputStream.close();
        } catch (IOException e1) {

        }
      }
    }

    g0.b_2 builder = new g0.b_2();

    ArrayList<n.a_2> pins = new ArrayList<>();
    // host must be non-null; the message names the pattern argument of the pin.
    Objects.requireNonNull(host, "pattern == null");
    pins.add(new n.a_2(host, pinnedSha256));
    builder.m = new n(new LinkedHashSet<>(pins), null);

    builder.a(10L);
    builder.d(10L);
    builder.c(30L);

    client = new g0(builder);
  }
}
