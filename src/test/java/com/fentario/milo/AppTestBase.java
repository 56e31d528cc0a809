package com.fentario.milo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import backend.BackendStub;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fentario.milo.ad.topon.TopOnOpenManager;
import com.fentario.milo.ad.topon.ToponCache;
import com.fentario.milo.http.HttpClient;
import com.fentario.milo.util.AdCacheUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.EventListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import tp.ad.kwai.api.KwaiAD;

/**
 * Runs the app as it starts: the backend stand-in, then AppActivity under Robolectric. Static ad
 * state is cleared after each test, as a new process would start with none.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStub backend;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    /** Backend calls since the start whose response nobody closed. */
    protected final AtomicInteger openCalls = new AtomicInteger();
    /** Backend calls whose callback threw: OkHttp cancels the call and rethrows, which ends the app. */
    protected final AtomicInteger thrownCallbacks = new AtomicInteger();
    /**
     * Set only by serveBody; stopApp shuts it down when it exists.
     */
    private MockWebServer brokenServer;

    protected void startApp() throws Exception {
        backend = BackendStub.start();
        // Replaces the OkHttp client inside the app's wrapper with one built from it plus a
        // listener. This runs before the activity starts, so the startup calls are counted too.
        clientField().set(HttpClient.getOkHttpClient(), client().newBuilder().eventListener(new EventListener() {
            @Override
            public void callStart(okhttp3.Call call) {
                // Every callStart is matched by a callEnd or a callFailed, so the count drops back
                // once each call finishes either way.
                openCalls.incrementAndGet();
            }

            @Override
            public void callEnd(okhttp3.Call call) {
                openCalls.decrementAndGet();
            }

            @Override
            public void callFailed(okhttp3.Call call, IOException e) {
                openCalls.decrementAndGet();
            }

            @Override
            public void canceled(okhttp3.Call call) {
                // Counts every cancel the client reports.
                thrownCallbacks.incrementAndGet();
            }
        }).build());
        // setup() takes the activity through create, start, resume and visible, so the splash task
        // from onResume is queued as well.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Lets the startup requests return and their main-thread callbacks run before the test
        // acts.
        settle();
    }

    @After
    public void stopApp() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (backend != null) {
            backend.stop();
        }
        if (brokenServer != null) {
            brokenServer.shutdown();
        }
        System.clearProperty(BackendStub.DATA_KEY);
        // Removes every fill set through fill or by hand, so no unit keeps its price into the next
        // test.
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("adfill."));
        // These classes keep static values from one test to the next unless they are reset here.
        for (Class<?> type : new Class<?>[]{AdCacheUtil.class, ToponCache.class, TopOnOpenManager.class,
                MaxRewardedAd.class, MaxAd.class, KwaiAD.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                // A final static can't be reassigned, so it is cast to a Map and emptied. Every
                // final static in these classes must therefore be a map.
                if (Modifier.isFinal(field.getModifiers())) {
                    ((Map<?, ?>) field.get(null)).clear();
                } else {
                    // Booleans get false. Other primitives get a byte 0, which reflection widens
                    // to short, int, long, float or double. Reference fields get null.
                    field.set(null, field.getType() == boolean.class ? false : field.getType().isPrimitive() ? (byte) 0 : null);
                }
            }
        }
    }

    private static Field clientField() throws Exception {
        // The wrapper holds the real OkHttp client in a private field named client; both helpers
        // below reach it through this field.
        Field client = org.cocos2dx.okhttp3.OkHttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        return client;
    }

    private static okhttp3.OkHttpClient client() throws Exception {
        // Returns whichever client is installed now, which after startApp is the counting one.
        return (okhttp3.OkHttpClient) clientField().get(HttpClient.getOkHttpClient());
    }

    /** Runs the main looper until no backend call is in flight and nothing is due. */
    protected static void settle() throws Exception {
        // The dispatcher counts each call until its callback has returned, so zero means every
        // response has been handled.
        okhttp3.Dispatcher dispatcher = client().dispatcher();
        // At most 500 rounds of about 10 ms each, so it stops after roughly five seconds without
        // failing; the assertions then see whatever state was reached.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0) {
                // One more idle runs any main-thread work that the last callback posted just
                // before it finished.
                shadowOf(getMainLooper()).idle();
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Points the app at a server that answers every call with 200 and this body. */
    protected void serveBody(String body) throws Exception {
        brokenServer = new MockWebServer();
        ((QueueDispatcher) brokenServer.getDispatcher()).setFailFast(new MockResponse().setBody(body));
        brokenServer.start();
        // HttpClient reads this property each time it builds a request, so every later request
        // goes to this server.
        System.setProperty(HttpClient.BASE_URL_KEY, "http://" + brokenServer.getHostName() + ":" + brokenServer.getPort());
    }

    /** Has the backend stand-in serve this ad config instead of its data file's. */
    protected static void useAdType(String adTypeJson) throws Exception {
        File data = File.createTempFile("backend", ".json");
        data.deleteOnExit();
        // Wraps the argument as adType with an empty revenueEvents list, so the argument must be
        // one JSON object, such as {"fullad":{}}.
        Files.write(data.toPath(), ("{\"adType\":" + adTypeJson + ",\"revenueEvents\":[]}").getBytes());
        System.setProperty(BackendStub.DATA_KEY, data.getPath());
    }

    protected static void fill(String unitId, String fill) {
        // In the tests a fill is a price and a network, with an optional third item such as click.
        // A price of 6.0 shows up in backend records as em 0.006.
        System.setProperty("adfill." + unitId, fill);
    }

    protected static SharedPreferences prefs() {
        // Opens the same file name the app uses, so tests read what the app saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_new", Context.MODE_PRIVATE);
    }

    /** What reached the game through JsbResponse, with the JSON's \" shown as '. */
    protected static String game() {
        // ShadowLog keeps every message since the test began, so the text spans all calls. The
        // replace turns \" inside a resp1 argument into ', which keeps the expected strings
        // readable.
        return String.join("\n", logs("jsb")).replace("\\\"", "'");
    }

    /** The messages logged under this tag so far. */
    protected static List<String> logs(String tag) {
        // Builds a new list on each call, so later logs don't appear in a list already returned.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
