package org.cocos2dx.okhttp3;

import java.io.IOException;

/**
 * Stand-in for the Cocos engine's bundled OkHttp 3 call: enqueues the real okhttp3.Call and hands
 * its result to the callback on OkHttp's thread. As in OkHttp, the callback closes the response.
 */
public class Call {
    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    public void enqueue(Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                callback.onResponse(Call.this, new Response(response));
            }
        });
    }
}
