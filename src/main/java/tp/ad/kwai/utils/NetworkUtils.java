/*
 * Sends HTTP GET and JSON POST requests through one shared OkHttp client, runs each call on a
 * background CPU thread pool and reports the outcome to a callback. get and post2 build the
 * request and both hand it to execute2, which packs the status and text into an HttpResult for the
 * ResAction.
 */
package tp.ad.kwai.utils;

import com.blankj.utilcode.util.ThreadUtils;

import java.nio.charset.StandardCharsets;

import codec.PayloadCipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.nexage.sourcekit.util.SourceKitLogger;

import tp.ad.kwai.model.ProguardKeep;

public abstract class NetworkUtils {


    public interface ResAction {
        /**
         * success is false when the call throws or the status is not 2xx, and message then holds
         * the error or status message instead of the body.
         */
        void Invoke(boolean success, String message);
    }

    public static OkHttpClient client = new OkHttpClient();

    public static void get(String url, ResAction result) {
        Request request = new Request.Builder().url(url).build();
        execute2(request,result);
    }

    public static void post2(String url, String postJson, boolean encrypt, String token, ResAction result) {
        SourceKitLogger.d("TAG", String.format("Http Post: \nurl:%s\npostJson:%s", url, postJson));

        // Encryption runs before the null check, so a null cipher result is also reported through
        // the callback as a failure.
        postJson = encrypt ? PayloadCipher.encrypt(postJson) : postJson;
        MediaType JSON
                = MediaType.Companion.parse("application/json; charset=utf-8");

        if (postJson == null) {
            if (result != null)
                result.Invoke(false, "postJson is null");
            return;
        }
        RequestBody body = RequestBody.Companion.create(postJson.getBytes(StandardCharsets.UTF_8), JSON);
        execute2(new Request.Builder()
                .url(url).post(body)
                .addHeader("token", token == null ? "" : token)
                .build(), result);
    }

    public static void execute2(final Request request, final ResAction result) {
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<HttpResult>() {
            @Override
            public HttpResult doInBackground() {
                HttpResult hr = new HttpResult();
                // try-with-resources closes the response, which frees the connection even when
                // reading the body throws.
                try (Response response = client.newCall(request).execute()) {
                    hr.success = response.isSuccessful();
                    hr.text = hr.success ? response.body().string() : response.message();
                } catch (Exception e) {
                    e.printStackTrace();
                    // success keeps its default of false, so an exception becomes a failed result.
                    hr.text = e.getMessage();
                }
                SourceKitLogger.d("NetworkUtils", String.format("Http Resp: \nurl:%s\nsuccess:%s\nresult:%s", request.url(), hr.success, hr.text));
                return hr;
            }

            @Override
            public void onSuccess(HttpResult result2) {
                // A null callback makes the request fire-and-forget.
                if (result != null)
                    result.Invoke(result2.success, result2.text);
            }
        });
    }

    public static class HttpResult implements ProguardKeep {
        public boolean success;
        public String text;
    }
}
