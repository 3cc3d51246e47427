/*
 * Lazily builds an OkHttpClient on the first getClient call. It uses a 15-second connect timeout
 * and 25-second read and write timeouts, and later calls on the same instance return that same
 * client.
 */
package app.listeners;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class InsecureHttpClient {
    public OkHttpClient client;


    public static InsecureHttpClient instance;
    

    
    public final OkHttpClient getClient() {
        if (this.client == null) {
            OkHttpClient.Builder Builder = new OkHttpClient.Builder();
            Builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            Builder.readTimeout(25000, TimeUnit.MILLISECONDS);
            Builder.writeTimeout(25000, TimeUnit.MILLISECONDS);
            
            this.client = Builder.build();
        }
        return this.client;
    }
}
