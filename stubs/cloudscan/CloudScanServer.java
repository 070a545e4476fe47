/*
 * Stand-in for the cloud-scan server (the real one can't be had): a small HTTP server on this
 * machine (127.0.0.1) that judges the scan items it is sent. Point the app at it with the system
 * property cloudscan.url (see CloudScanner.queryCloud).
 */
package cloudscan;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudScanServer {
    /** Packages or file hashes this server reports as risks. */
    public final Set<String> flagged = ConcurrentHashMap.newKeySet();
    /** The last request body received. */
    public volatile String lastRequest;
    private final HttpServer server;

    public CloudScanServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            lastRequest = body;
            byte[] answer = answer(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // One verdict per scan item found in the request: score 8 for a flagged package or hash, else 1.
    String answer(String body) {
        JSONArray apps = new JSONArray();
        try {
            collect(new JSONObject(body), apps);
        } catch (JSONException ignored) {
        }
        try {
            return new JSONObject().put("apps", apps).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private void collect(Object node, JSONArray apps) throws JSONException {
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) collect(array.get(i), apps);
        } else if (node instanceof JSONObject) {
            JSONObject item = (JSONObject) node;
            if (item.has("package") && item.has("hash")) {
                String pkg = item.optString("package");
                boolean risk = flagged.contains(pkg) || flagged.contains(item.optString("hash"));
                apps.put(new JSONObject().put("package", pkg).put("signature", item.optString("signature"))
                        .put("score", risk ? 8 : 1));
                return;
            }
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) collect(item.get(keys.next()), apps);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new CloudScanServer().url());
    }
}
