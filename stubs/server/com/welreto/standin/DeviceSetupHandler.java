package com.welreto.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's own setup web server (a Shelly Gen1 device in setup mode, its access
 * point at 192.168.33.1, reached through the welreto.server setting): StandInServer mounts it at
 * /settings. The app (bind/DeviceSetupFragment) POSTs form bodies to /settings (the MQTT settings)
 * and /settings/sta (the Wi-Fi network to join: enabled, ssid, key). The device keeps every value it
 * is sent and answers, for POST and GET alike, with a JSON object of all it keeps for that path.
 */
public class DeviceSetupHandler implements HttpHandler {

    private final ServerState state;

    private final ObjectMapper mapper = new ObjectMapper();

    /** What was posted to /settings. */
    private final Map<String, String> settings = new LinkedHashMap<>();

    /** What was posted to /settings/sta. */
    private final Map<String, String> stationSettings = new LinkedHashMap<>();

    public DeviceSetupHandler(ServerState state) {
        this.state = state;
    }

    /** The values the app sent to /settings (MQTT), in the order they were first set. */
    public synchronized Map<String, String> settings() {
        return new LinkedHashMap<>(settings);
    }

    /** The values the app sent to /settings/sta (the station network). */
    public synchronized Map<String, String> stationSettings() {
        return new LinkedHashMap<>(stationSettings);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> target;
            if (path.equals("/settings") || path.equals("/settings/")) {
                target = settings;
            } else if (path.equals("/settings/sta") || path.equals("/settings/sta/")) {
                target = stationSettings;
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String method = exchange.getRequestMethod();
            if (!method.equals("POST") && !method.equals("GET")) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            // Shelly Gen1 takes the values as form parameters, in the body or in the query.
            Map<String, String> posted = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), posted);
            if (method.equals("POST")) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), posted);
            }
            byte[] body;
            synchronized (this) {
                target.putAll(posted);
                body = mapper.writeValueAsBytes(target);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
