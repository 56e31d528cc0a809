// Stand-in for the app's backend, a server that can't be had here (see the class comment).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentario.milo.http.HttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend, a server that can't be had here: a small working replacement on
 * 127.0.0.1 (a free port) serving POST /userReward/getAdType (the "adType" of its data file),
 * /adserver/event (recorded) and /adserver/adRecord (recorded with the RsaPhone fields decrypted;
 * a user's summed "exp" revenue crossing a threshold of the data file's "revenueEvents" answers
 * upevent 1 with that threshold's event name). Any other path or a bad body gets a non-zero code.
 * start() points HttpClient at it. The data file is stubs/backend/backend.json, or the file that
 * the system property "milo.backend.data" names.
 */
public class BackendStub {
    public static final String DATA_KEY = "milo.backend.data";
    //RsaPhone 公钥对应的私钥
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDHvhn1KgOclRWEotOzbx4DT1B8x0j5i5ktWHnR+PXkZPbOrzeRKzzPuSk1ysM5fJ6x3GRmuMDsOMuNcX9/yUDy5OeQOW1ENTzlppd4JdAZ5ZApSvkNmgIYs3XsJy7Lv652wQr18ZUUlXOEeD48t+4ynI+mPBEJMFLL2GmGxJHCfBnnWE1D2T/xVe2mXAhV/V+4xPN/9BH7LjISb+/m4HqbNt8Cei/yHhhgFz9y+rOcZNV23a7SyJC4Zlz0Q+lV2r1CHwvvlo7LCoIaXOGISId5LW9/mz3Ag/e4RT/9ZJ4kCqlhDiB/G8U4XgRne4hgk3sVwYRoO4DGvwzMrXW+PtbvAgMBAAECggEAS65YSH+oSaplMlG9k9Ws0gU50mVx3XeKzNcipS/G/0hQCYTzMXJoAq6+Eg8nBD+XI34FnrQvCPIGEiwoaoMXNFEN+iQAJiFj1wHVj2UIYd+MzVCGaCRr2e8ZZaZ9AR86G+3N2N01psxvrggfUMNCIfQXK53DuK8SGAGCDlmpfr35otIZzoqkO5RvcTX8NUw+xuzw9mdtfTfZ/5rwOnYt5FZBJeZvZo6OiVegrD7620jsY/ryxLq/AA0cax3bmECyg/81Ll221oI6n/ZQSpL54hIkucuCk8DaSg9gFNf0Nqz2hji0mPlFpR/nNua01LgBN43z1YUJzTw5CNNci4C1hQKBgQDM4S+/IDNfaLX3erHJ64x/CK4+E/szyHoIkFl20fgM1GMuh9UQzhoHpZ37c0+h4ogoli7Plyf/vWD41WXVI36QNitF7jXB5hk1NBQBuHqwdI24wsSl/oPDKNfbzI1okOS6XHb3wjzN9ZiuBWMHPs/JEjn4ubflk8nF5m0RwQiZDQKBgQD5lMhV4lKK7TUmYvNMM6l15TDMSN6VxGtv0b1ReUGaK005EA3rbFkBFbYA+Q7rs7BbsQOBUm0udcUSDgI2ImiE0IK2b/LNG8ct+rvyNc2o8cnGAbKyTVGaeb/6rRR1FHP9aHdlwKvdnKSvDUu9fAFLkq4asKTxnZF5IxVuqn246wKBgQCcbiedn8F5zKJ7dgP/b0kTyZX4shrwG9cJaOXWMlVZvmSIJ5BIR4VaZ1rrncykhyl9C8ZsHDafLoK3G4CoL3S4OZPqzgnfpYeDtuK7uZZ72lJHSvcI4v7J6Qp/uXwS5eauYGE5pOX2P9o2rMhCxPOzy6XVwj+mG6RI5TpL/v5IlQKBgQCe3Wm34VwROnR+frXHZ4sSlFS/dBLa2jBY+PS9C6YKcE2zaNizZkAxRJSZge9RcQttEfvdMY516FkM6QXXV4eYIvFRF2lBzdC3H8bKohzK0T1SYHpSrIyo+56L/efrrp02TGzTxBSh97eMBbaUYn6gkDlqm84iTd3vcbmOu89TCQKBgBmKxJyYurN6sbndpOgjbDKw/3cvKtjaGBJbRQuH70GrNnI5tFPQ7okr8pWFWyH55doj1L0/lugQ5tZFC0idtTygmlLPmqYQeDrxTERN+r3DPWOcG5RXcFkn3YQVWl6SliORF/qQO0ujL4zw8FIjNWJPdWJONAkUZlneb1kC3GXc";
    private static final String[] ENCRYPTED = {"em", "apd", "adid", "wi"};

    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Double> revenueByUser = new HashMap<>();
    private final JSONObject data;
    private final HttpServer server;

    private BackendStub(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start() throws IOException {
        String file = System.getProperty(DATA_KEY, "stubs/backend/backend.json");
        BackendStub backend = new BackendStub(JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        System.setProperty(HttpClient.BASE_URL_KEY, "http://127.0.0.1:" + backend.server.getAddress().getPort());
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        try {
            Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (exchange.getRequestURI().getPath()) {
                case "/userReward/getAdType":
                    answer.put("data", data.getJSONObject("adType"));
                    break;
                case "/adserver/event":
                    events.add(params);
                    break;
                case "/adserver/adRecord":
                    answer.put("data", adRecord(params));
                    break;
                default:
                    answer.put("code", 404);
                    answer.put("msg", "unknown path");
            }
        } catch (Exception e) {
            answer.put("code", 1);
            answer.put("msg", "bad request: " + e);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject adRecord(Map<String, String> params) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        Map<String, String> record = new HashMap<>(params);
        for (String key : ENCRYPTED) {
            record.put(key, new String(cipher.doFinal(Base64.getDecoder().decode(params.get(key))), StandardCharsets.UTF_8));
        }
        records.add(record);
        JSONObject result = new JSONObject();
        result.put("upevent", 0);
        String revenue = record.get("em");
        if ("exp".equals(record.get("type")) && !revenue.isEmpty()) {
            String userId = record.get("userId");
            double before = revenueByUser.getOrDefault(userId, 0.0);
            double after = before + Double.parseDouble(revenue);
            revenueByUser.put(userId, after);
            for (Object item : data.getJSONArray("revenueEvents")) {
                JSONObject threshold = (JSONObject) item;
                double value = threshold.getDoubleValue("revenue");
                if (before < value && value <= after) {
                    result.put("upevent", 1);
                    result.put("eventname", threshold.getString("eventname"));
                }
            }
        }
        return result;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
