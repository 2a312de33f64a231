package com.weltedex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the app's server: a small HTTP server on loopback. Every POST carries the app's
 * envelope {cmd, token, version, params}; the answer is {code, message, detail}, code 0 for
 * success. The data lives in memory, loaded from the seed file server/seed.json; GET serves the
 * pages under server/web. Each part of the app registers its endpoints from its own class.
 */
public class AppServer {
    public static final int PORT = 18931;

    /** A refusal that the app shows as the server's message. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    /**
     * One request: its params (the envelope's, or a multipart request's text parts), its file parts,
     * and the customer its token belongs to (null when none).
     */
    public static class Call {
        public final JsonObject params;
        public final JsonObject customer;
        public final List<Upload> files;

        Call(JsonObject params, JsonObject customer, List<Upload> files) {
            this.params = params;
            this.customer = customer;
            this.files = files;
        }

        public String string(String name) {
            return text(params, name);
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String name;
        public final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public interface Endpoint {
        Object handle(Call call) throws Failure;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** token -> userId */
    private final Map<String, String> tokens = new HashMap<>();
    public final JsonObject data;
    /** phone -> the last SMS code sent to it, also printed on the console */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** stored uploads: path under files/ -> content */
    public final Map<String, byte[]> files = new HashMap<>();
    public final String baseUrl;
    final Gson gson = new Gson();

    public AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String seed = new String(resource("server/seed.json"), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        data = JsonParser.parseString(seed).getAsJsonObject();
        http.createContext("/", this::exchange);
        new LoginApi(this).register();
        new CommonApi(this).register();
        new HomeApi(this).register();
        new DangerApi(this).register();
        new SafeApi(this).register();
        new MineApi(this).register();
        new StudyApi(this).register();
        new ExamApi(this).register();
    }

    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A table of the data, made empty when the seed has none. */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A field of a row as text, "" when absent. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A list answer: {"dataList": rows}. */
    public static JsonObject dataList(JsonArray rows) {
        JsonObject result = new JsonObject();
        result.add("dataList", rows);
        return result;
    }

    /** The page of the rows that the request's pageNo and onePageNum ask for, as a list answer. */
    public static JsonObject page(Call call, List<? extends JsonElement> rows) {
        int size = Integer.parseInt(call.string("onePageNum"));
        int from = Math.max((Integer.parseInt(call.string("pageNo")) - 1) * size, 0);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, rows.size()); i++) {
            page.add(rows.get(i));
        }
        return dataList(page);
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring(1);
        byte[] body = read(exchange.getRequestBody());
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] page = path.startsWith("files/") ? files.get(path.substring(6)) : resource("server/web/" + (path.isEmpty() || path.endsWith("/") ? path + "index.html" : path));
            send(exchange, page == null ? 404 : 200, page == null ? new byte[0] : page, "text/html; charset=utf-8");
            return;
        }
        JsonObject answer = new JsonObject();
        Endpoint endpoint = endpoints.get(path);
        try {
            if (endpoint == null) {
                throw new Failure("未知的接口: " + path);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject params = new JsonObject();
            List<Upload> uploads = new ArrayList<>();
            String userId = null;
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), params, uploads);
            } else if (type != null && type.startsWith("application/json")) {
                JsonObject envelope = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                params = envelope.has("params") ? envelope.getAsJsonObject("params") : params;
                userId = envelope.has("token") ? tokens.get(envelope.get("token").getAsString()) : null;
            }
            Call call = new Call(params, userId == null ? null : find("customers", "userId", userId), uploads);
            answer.addProperty("code", 0);
            answer.addProperty("message", "成功");
            answer.add("detail", gson.toJsonTree(endpoint.handle(call)));
        } catch (Failure failure) {
            answer.addProperty("code", 1);
            answer.addProperty("message", failure.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 2);
            answer.addProperty("message", "请求有误: " + e);
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Splits a multipart/form-data body into its text fields and its file parts. */
    private static void multipart(byte[] body, String boundary, JsonObject fields, List<Upload> uploads) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                uploads.add(new Upload(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1)));
            } else if (name.find()) {
                fields.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Issues a certificate: the server's certificate picture, served under files/ at the given path. */
    void issueCertificate(String path) throws Failure {
        try {
            files.put(path, resource("server/certificate.png"));
        } catch (IOException e) {
            throw new Failure("证书生成失败");
        }
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = AppServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : read(in);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("App server on " + server.baseUrl);
    }
}
