/*
 * Tests the get and post2 methods of NetworkUtils against a local MockWebServer. Each ResAction
 * callback is stored as a string: whether it ran on the main looper, the success flag and the
 * message. Callbacks arrive from another thread via the main looper, so awaitResult polls while
 * idling that looper before taking the oldest result.
 */
package tp.ad.kwai.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import codec.PayloadCipher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//The Kwai module's HTTP helper against a server on 127.0.0.1
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> results = new ArrayList<>();
    /**
     * The first word is true only when the callback runs on the main looper, which is what every
     * test expects.
     */
    private final NetworkUtils.ResAction result = (success, message) ->
            results.add((Looper.myLooper() == getMainLooper()) + " " + success + " " + message);

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times at 10 ms (about 5 seconds), idling the main looper each round so that
     * posted callbacks run. If nothing arrives, remove(0) throws IndexOutOfBoundsException and the
     * test fails.
     */
    private String awaitResult() throws Exception {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return results.remove(0);
    }

    @Test
    public void getCallsBackOnTheMainThreadWithBodyOrStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("pong"));
        server.enqueue(new MockResponse().setResponseCode(500));
        NetworkUtils.get(server.url("/ping").toString(), result);
        assertEquals("true true pong", awaitResult());
        NetworkUtils.get(server.url("/ping").toString(), result);
        // A 500 answer gives success false with the HTTP reason phrase, Server Error, as the
        // message.
        assertEquals("true false Server Error", awaitResult());
    }

    @Test
    public void post2SendsPlainOrEncryptedPayloadWithToken() throws Exception {
        String json = "{\"unit\":\"8003051001\"}";
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setBody("ok"));
        // With encryption off, the JSON is sent unchanged as the body and the token goes into the
        // token header.
        NetworkUtils.post2(server.url("/plain").toString(), json, false, "t1", result);
        assertEquals("true true ok", awaitResult());
        RecordedRequest plain = server.takeRequest();
        assertEquals(json, plain.getBody().readUtf8());
        assertEquals("t1", plain.getHeader("token"));

        NetworkUtils.post2(server.url("/secret").toString(), json, true, null, result);
        assertEquals("true true ok", awaitResult());
        RecordedRequest secret = server.takeRequest();
        String body = secret.getBody().readUtf8();
        assertNotEquals(json, body);
        // With encryption on, the body must equal PayloadCipher.encrypt of the JSON, and a null
        // token is sent as an empty header.
        assertEquals(PayloadCipher.encrypt(json), body);
        assertEquals("", secret.getHeader("token"));
    }

    @Test
    public void nullPayloadOrUnreachableServerFails() throws Exception {
        NetworkUtils.post2(server.url("/x").toString(), null, true, "t", result);
        // A null payload fails at once with no request sent, so the result is taken directly
        // without awaitResult.
        assertEquals("true false postJson is null", results.remove(0));
        assertEquals(0, server.getRequestCount());

        String url = server.url("/gone").toString();
        server.shutdown();
        NetworkUtils.get(url, result);
        // After shutdown the request cannot connect. Only the first ten characters, "true false",
        // are compared because the rest of the message is the connection error's text.
        assertEquals("true false", awaitResult().substring(0, 10));
    }
}
