package com.fentario.milo.http;

import java.util.Map;

import okhttp3.FormBody;

import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;

/**
 * The app's backend: a form POST of the params to the base URL plus the path. The base URL is the
 * system property "milo.baseUrl" when set, else BASE_URL.
 */
public class HttpClient {
    public static final String BASE_URL_KEY = "milo.baseUrl";
    private static final String BASE_URL = "https://YOUR_BACKEND_HOST";
    private static OkHttpClient mClient;

    public static OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        return mClient;
    }

    public static Request getPostRequest(String path, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request(new okhttp3.Request.Builder()
                .url(System.getProperty(BASE_URL_KEY, BASE_URL) + path)
                .post(body.build())
                .build());
    }
}
