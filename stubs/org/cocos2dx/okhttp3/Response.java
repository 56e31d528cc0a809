package org.cocos2dx.okhttp3;

/**
 * Stand-in for the Cocos engine's bundled OkHttp 3 response: wraps a real okhttp3.Response.
 */
public class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public ResponseBody body() {
        return response.body() == null ? null : new ResponseBody(response.body());
    }

    public void close() {
        response.close();
    }
}
