package org.cocos2dx.okhttp3;

import java.io.IOException;

/**
 * Stand-in for the Cocos engine's bundled OkHttp 3 response body: wraps a real okhttp3.ResponseBody.
 */
public class ResponseBody {
    private final okhttp3.ResponseBody body;

    ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }
}
