/*
 * Sends an HTTP request with no payload through one client shared by all instances. The outcome
 * goes to an ApiCallback through ResponseCallback, which is given the client, this service, the
 * listener and the URL.
 */
package app.listeners;

import android.app.Activity;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Runs HTTP requests on the shared client; the answer reaches the callback on the UI thread.
 */
public class ApiService {

    public final Activity activity;

    public ApiService(Activity activity) {
        this.activity = activity;
    }

    public void startRequest(String method, String url, ApiCallback listener) {
        // The shared client is made on first use.
        if (InsecureHttpClient.instance == null) {
            InsecureHttpClient.instance = new InsecureHttpClient();
        }
        // OkHttp refuses a method such as POST without a body and a GET with one. Methods that
        // need a body therefore get an empty one, and all others get none.
        RequestBody body = HttpMethod.requiresRequestBody(method) ? RequestBody.create(new byte[0], null) : null;
        Request request = new Request.Builder().url(url).method(method, body).build();
        InsecureHttpClient.instance.getClient().newCall(request).enqueue(new ResponseCallback(InsecureHttpClient.instance, this, listener, url));
    }

    /**
     * Both methods receive the request URL, so one listener can tell several requests apart.
     */
    public interface ApiCallback {
        void onResponse(String url, String body, HashMap<String, Object> headers);

        void onErrorResponse(String url, String message);
    }
}
