// Stand-in for the Xplode promotion server: a small local HTTP server speaking JSON over POST.
// It serves breakpoints from *.json files, issues one idid per device and records events.
package com.quaderia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XplodeServer {
    private final File breakpointsDir;
    private final Set<String> orgIds;
    private final Map<String, String> ididsByDevice = new ConcurrentHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<JSONObject> breakpointRequests = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public XplodeServer(File breakpointsDir, String... orgIds) {
        this.breakpointsDir = breakpointsDir;
        this.orgIds = new HashSet<>(Arrays.asList(orgIds));
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/session", exchange -> handle(exchange, this::onSession));
        server.createContext("/breakpoints", exchange -> handle(exchange, this::onBreakpoints));
        server.createContext("/events", exchange -> handle(exchange, this::onEvents));
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<JSONObject> breakpointRequests() {
        return new ArrayList<>(breakpointRequests);
    }

    private interface Handler {
        JSONObject answer(JSONObject request) throws IOException, JSONException;
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        int status = 200;
        String reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            if (!orgIds.contains(request.optString("orgId", null))) {
                status = 403;
                reply = "{}";
            } else {
                reply = handler.answer(request).toString();
            }
        } catch (JSONException e) {
            status = 400;
            reply = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        } catch (IOException | RuntimeException e) {
            status = 500;
            reply = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // One idid per device (checksum, or adid when checksum is null); flush when the client's hash is stale.
    private JSONObject onSession(JSONObject request) throws IOException, JSONException {
        String device = request.isNull("checksum") ? request.optString("adid") : request.getString("checksum");
        String idid = ididsByDevice.computeIfAbsent(device, d -> UUID.randomUUID().toString());
        String hash = cacheHash();
        String sent = request.isNull("cacheHash") ? "" : request.getString("cacheHash");
        boolean flush = !sent.isEmpty() && !sent.equals(hash);
        return new JSONObject().put("idid", idid).put("cacheHash", hash).put("cacheFlush", flush);
    }

    private JSONObject onBreakpoints(JSONObject request) throws IOException, JSONException {
        synchronized (this) {
            breakpointRequests.add(request);
        }
        // names: absent/null = all; else the JSON object's keys.
        Set<String> names = null;
        JSONObject nameObject = request.optJSONObject("names");
        if (nameObject != null) {
            names = new HashSet<>();
            nameObject.keys().forEachRemaining(names::add);
        }
        JSONArray result = new JSONArray();
        for (File file : breakpointFiles()) {
            JSONObject element;
            try {
                element = new JSONObject(Files.readString(file.toPath()));
            } catch (JSONException e) {
                throw new IOException("bad breakpoint file " + file, e); // a server fault: 500, not 400
            }
            if (names == null || names.contains(element.optString("name"))) {
                result.put(element);
            }
        }
        return new JSONObject().put("breakpoints", result);
    }

    private JSONObject onEvents(JSONObject request) throws JSONException {
        JSONArray received = request.optJSONArray("events");
        for (int i = 0; received != null && i < received.length(); i++) {
            JSONObject event = received.getJSONObject(i);
            synchronized (this) {
                events.add(event);
            }
            System.out.println("server received event " + event.opt("name") + " " + event.opt("params"));
        }
        return new JSONObject();
    }

    private List<File> breakpointFiles() {
        File[] files = breakpointsDir.listFiles((dir, name) -> name.endsWith(".json"));
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(null);
        return list;
    }

    // MD5 hex of the breakpoint files' contents, in file name order.
    private String cacheHash() throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (File file : breakpointFiles()) {
                md5.update(Files.readAllBytes(file.toPath()));
            }
            return HexFormat.of().formatHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
