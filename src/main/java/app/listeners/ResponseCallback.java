/*
 * Adapts an OkHttp Callback to an ApiService.ApiCallback, forwarding each outcome with the request
 * url on the host activity's UI thread. A failure passes on the exception message. A response
 * passes the trimmed body text and a map from header names to values. HTTP error statuses also
 * arrive in onResponse, not in onFailure.
 */
package app.listeners;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public class ResponseCallback implements Callback{

        public final ApiService host;
        public final ApiService.ApiCallback listener;
        public final String url;

        public ResponseCallback(InsecureHttpClient client, final ApiService host, final ApiService.ApiCallback listener, final String url) {
            super();
            this.host = host;
            this.listener = listener;
            this.url = url;
        }
    
        @Override
        public void onFailure(Call call, final IOException e ){
            host.activity.runOnUiThread(new Runnable(){ public void run() {
                        listener.onErrorResponse(url , e.getMessage());
                }});
        }
    
        @Override
        public void onResponse(Call call, final Response response ) throws IOException {
            // The body is read here, off the UI thread, because string() does blocking I/O and
            // consumes the body. An IOException from the read goes back to OkHttp.
            final String body = response.body().string().trim();
            host.activity.runOnUiThread(new Runnable(){ public void run() {
                        Headers responseHeaders = response.headers();

                        HashMap<String, Object> headers = new HashMap<String, Object>();

                        for (String name : responseHeaders.names()) {
                            // Headers.get returns the last value for a name, so a repeated header
                            // keeps only one value. A missing value is stored as the text "null".
                            headers.put(name,(responseHeaders.get(name) != null) ? responseHeaders.get(name) : "null");
                        }
                listener.onResponse(url , body,headers);
                }});
        }
    }
