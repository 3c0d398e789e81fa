package com.android.sns.host;

import com.android.sns.sdk.PropertyUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's config and report server (outside code), at the address of the cfg
 * asset's host setting: /config serves stubs/config.json, /report takes an event and its params.
 */
public final class ConfigServer {

    /**
     * The JSON that /config serves.
     */
    public static volatile String config;

    /**
     * What reached the server, in order: "config", or a report's "event params".
     */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    /**
     * Serves stubs/config.json anew with nothing received; starts the server if it is down.
     */
    public static synchronized void start() throws IOException {
        config = new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8);
        RECEIVED.clear();
        if (server != null) {
            return;
        }
        URI host = URI.create(PropertyUtil.getDefaultInstance().getValue(PropertyUtil.HOST_KEY));
        server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/config", exchange -> reply(exchange, "config", config));
        server.createContext("/report", exchange -> {
            String event = "";
            String params = "";
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                String value = URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
                if (kv[0].equals("event")) {
                    event = value;
                } else {
                    params = value;
                }
            }
            reply(exchange, event + " " + params, "ok");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The params of the first report of event, or null.
     */
    public static String reported(String event) {
        for (String line : RECEIVED) {
            if (line.startsWith(event + " ")) {
                return line.substring(event.length() + 1);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, String received, String body) throws IOException {
        RECEIVED.add(received);
        System.out.println("server stand-in got: " + received);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
