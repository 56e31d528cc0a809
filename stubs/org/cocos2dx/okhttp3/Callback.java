package org.cocos2dx.okhttp3;

import java.io.IOException;

/**
 * Stand-in for the Cocos engine's bundled OkHttp 3 callback, as in okhttp3.Callback.
 */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
