package org.cocos2dx.okhttp3;

/**
 * Stand-in for the Cocos engine's bundled OkHttp 3 request: wraps a real okhttp3.Request.
 */
public class Request {
    final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }
}
