/*
 * Stand-in for the app's backend (the api.example / api.jobs.example services, their picture host
 * and the promoted APK), which can't be had here. A small HTTP server on 127.0.0.1 that the app
 * reaches as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=port()), so the app's fixed
 * URLs stay as they are. It answers each endpoint from data/backend.json and the request's JSON
 * body, serves the pictures and the APK in data/ by file name, keeps every API request body and
 * every file's path in memory (recorded(endpoint or file name)) and answers an unknown path or id with 404.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer implements HttpHandler {
    /** Rows per page of every paged list. */
    public static final int PAGE_SIZE = 5;
    static final File DATA_DIR = new File("stubs/server/data");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, List<String>> recorded = new HashMap<>();

    private BackendServer(int port) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(new File(DATA_DIR, "backend.json")),
                StandardCharsets.UTF_8);
        try {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    /** Starts the server on the given port of 127.0.0.1 (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The request bodies received so far by one endpoint (the last part of its path, e.g. "jz_submit"), or the paths of a file's fetches (e.g. "promo.apk"). */
    public synchronized List<String> recorded(String endpoint) {
        List<String> bodies = recorded.get(endpoint);
        return bodies == null ? new ArrayList<String>() : new ArrayList<>(bodies);
    }

    private synchronized void record(String endpoint, String body) {
        if (!recorded.containsKey(endpoint)) {
            recorded.put(endpoint, new ArrayList<String>());
        }
        recorded.get(endpoint).add(body);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.startsWith("/api/")) {
                String text = new String(body, StandardCharsets.UTF_8);
                record(name, text);
                JsonObject params = text.trim().isEmpty() ? new JsonObject()
                        : JsonParser.parseString(text).getAsJsonObject();
                JsonObject answer = answer(path, params);
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            answer.toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            record(name, path);
            File file = new File(DATA_DIR, name);
            if ((name.endsWith(".png") || name.endsWith(".apk")) && file.isFile()) {
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive",
                        readAll(new FileInputStream(file)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // unreadable JSON body or a parameter of the wrong kind
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer of one API path to its parameters, or null for an unknown path or id. */
    private JsonObject answer(String path, JsonObject params) {
        JsonObject base = data.getAsJsonObject("base");
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/api/svc/v1/jz/jz_base_data":
                return base;
            case "/api/svc/v1/jz/jz_list": {
                JsonObject category = find(base.getAsJsonArray("JzTypeList"), "JzType",
                        string(params, "IDJzType"));
                if (category == null) {
                    return null;
                }
                List<JsonElement> jobs = new ArrayList<>();
                for (JsonElement job : data.getAsJsonArray("jobs")) {
                    if (job.getAsJsonObject().get("JzType").equals(category.get("JzType"))) {
                        jobs.add(listItem(job.getAsJsonObject()));
                    }
                }
                return page(jobs, params);
            }
            case "/api/svc/v1/jz/jz_high_list": {
                List<JsonElement> jobs = new ArrayList<>();
                for (JsonElement job : data.getAsJsonArray("jobs")) {
                    if (job.getAsJsonObject().has("HighBg")) {
                        jobs.add(listItem(job.getAsJsonObject()));
                    }
                }
                return page(jobs, params);
            }
            case "/api/svc/v1/jz/jz_Detail": {
                JsonObject job = find(data.getAsJsonArray("jobs"), "IDJz", string(params, "IDJz"));
                if (job == null) {
                    return null;
                }
                answer.add("Detail", job);
                return answer;
            }
            case "/api/svc/v1/jz/jz_submit":
                return find(data.getAsJsonArray("jobs"), "IDJz", string(params, "IDJz")) == null ? null : answer;
            case "/api/svc/v1/jz/jz_news_list": {
                List<JsonElement> news = new ArrayList<>();
                for (JsonElement item : data.getAsJsonArray("news")) {
                    news.add(item);
                }
                return page(news, params);
            }
            case "/api/svc/v1/jz/jz_news_detail": {
                JsonObject news = find(data.getAsJsonArray("news"), "IDNews", string(params, "IDNews"));
                if (news == null) {
                    return null;
                }
                // every read counts
                news.addProperty("NewsNum", news.get("NewsNum").getAsInt() + 1);
                answer.add("Detail", news);
                return answer;
            }
            case "/api/lee/v1/jz/jz_msg_list":
                answer.add("List", data.getAsJsonArray("messages"));
                return answer;
            case "/api/v1/jz/jz_public":
            case "/api/lee/v1/jz/feedback_submit":
                params.get("data").getAsJsonObject(); // the form travels as one object (else 400)
                return answer;
            default:
                return null;
        }
    }

    /** A job as a list row: its own fields plus the short type name and colour of its category. */
    private JsonObject listItem(JsonObject job) {
        JsonObject item = job.deepCopy();
        JsonObject category = find(data.getAsJsonObject("base").getAsJsonArray("JzTypeList"), "JzType",
                job.get("JzType").getAsString());
        item.add("JzTypeSub", category.get("JzType"));
        item.add("JzTypeColor", category.get("JzColor"));
        return item;
    }

    /** The page asked by the "Page" parameter (a number or its text, 1 when absent). */
    private static JsonObject page(List<JsonElement> items, JsonObject params) {
        int page = params.has("Page") ? params.get("Page").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < items.size() && i < page * PAGE_SIZE; i++) {
            list.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Page", page);
        answer.addProperty("PageTotal", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("List", list);
        return answer;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (value != null && object.has(key) && value.equals(object.get(key).getAsString())) {
                return object;
            }
        }
        return null;
    }

    private static String string(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsString() : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Runs the stand-in on the port given as the first argument until the process is stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.parseInt(args[0]));
        System.out.println("backend stand-in on 127.0.0.1:" + backend.port());
    }
}
