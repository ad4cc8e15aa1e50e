package id.co.braviria.tapcashgo;

import a.d0;
import a.i0;
import a.z;

import android.os.AsyncTask;

import java.util.ArrayList;

public final class TapCashApi {
  /**
   * Blocks the caller in get() until the background request finishes. Returns null if the wait
   * fails. Returns the default TAPCASH02 JSON on a non-2xx status or a request exception, and
   * otherwise the response body.
   */
  public static String requestAccessToken() {
    String result = null;
    try {
      AsyncTask<Void, Void, String> apiAccessTokenRequest = new AsyncTask<Void, Void, String>() {
        @Override
        protected void onPostExecute(String s) {
          super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Void... voids) {
          String result = "{\"errorDescription\":\"Data not found\",\"errorCode\":\"TAPCASH02\"}";
          try {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            // form-encoded field name and value
            names.add(d0.c("grant_type", 0, 10, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true,
              null));
            // The end indexes 10 and 18 are the full lengths of "grant_type" and
            // "client_credentials".
            values.add(d0.c("client_credentials", 0, 18, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true,
              true, null));

            z formBody = new z(names, values);
            String url = ApiConfig.baseUrl.concat("/api/oauth/token");
            a.e response = ((i0) ApiClient.postBasicAuth(url, formBody)).a();
            int code = response.c;
            if (code >= 200 && code < 300) {
              result = response.g.r();
            }
          } catch (Exception e) {

          }
          return result;
        }
      };

      result = apiAccessTokenRequest.execute().get();
    } catch (Exception e) {

    }
    return result;
  }

  /**
   * Same blocking pattern as requestAccessToken. Any HTTP status returns the response body; the
   * default JSON is returned only when the request throws.
   */
  public static String updateTapCashBalance(String accessToken, String body) {
    String result = null;
    try {
      AsyncTask<Void, Void, String> apiAccessTokenRequest = new AsyncTask<Void, Void, String>() {
        @Override
        protected void onPostExecute(String s) {
          super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Void... voids) {
          String result = "{\"errorDescription\":\"Data not found\",\"errorCode\":\"TAPCASH02\"}";
          try {
            String url = ApiConfig.baseUrl.concat("/tapcash/updatebalance");
            // The token is appended without URL encoding, and a null token becomes the text
            // "null".
            String urlWithParameters = url.concat("?access_token=" + accessToken);
            i0 postjson = (i0) ApiClient.postJson(urlWithParameters, body);
            a.e response = postjson.a();
            result = response.g.r();
          } catch (Exception e2) {

          }
          return result;
        }
      };

      result = apiAccessTokenRequest.execute().get();
    } catch (Exception e) {

    }
    return result;
  }
}
