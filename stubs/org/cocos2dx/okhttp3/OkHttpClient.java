package org.cocos2dx.okhttp3;

/**
 * Stand-in for the Cocos engine's bundled OkHttp 3 client: a thin wrapper that hands on to the
 * real okhttp3.OkHttpClient.
 */
public class OkHttpClient {
    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }
}
