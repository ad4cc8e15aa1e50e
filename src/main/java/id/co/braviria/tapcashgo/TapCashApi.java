/*
 * Makes two backend requests, each inside an AsyncTask whose result is awaited with get(), so the
 * calling thread blocks until the request ends. The token request sends a Basic-auth
 * client_credentials form. The balance update sends a JSON body with the token as a query
 * parameter. Each returns the response body. A preset error JSON is returned when the request
 * throws, and null when the task or the wait fails.
 */
package id.co.braviria.tapcashgo;

import okhttp3.FormBody;
import okhttp3.Response;

import android.os.AsyncTask;

public final class TapCashApi {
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
            // form-encoded field name and value
            FormBody formBody = new FormBody.Builder().add("grant_type", "client_credentials").build();
            String url = ApiConfig.baseUrl.concat("/api/oauth/token");
            Response response = ApiClient.postBasicAuth(url, formBody).execute();
            int code = response.code();
            // Only a 2xx body is read. Any other status closes the response and keeps the preset
            // error JSON.
            if (code >= 200 && code < 300) {
              result = response.body().string();
            } else {
              response.close();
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
            String urlWithParameters = url.concat("?access_token=" + accessToken);
            Response response = ApiClient.postJson(urlWithParameters, body).execute();
            // Unlike the token request, the body is read for any status code.
            result = response.body().string();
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
