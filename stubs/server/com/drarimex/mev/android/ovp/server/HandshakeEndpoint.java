/*
 * Stands in for the back end's handshake service (part of the back-end stand-in, see
 * BackendServer).
 */
package com.drarimex.mev.android.ovp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Base64;
import java.util.Properties;

/**
 * Answers {@code GET /handshake/<auth key>}.
 * <p>
 * The app's auth key is 20 bytes, written in URL-safe base64: bytes 0 to 2 mix the four bytes of
 * the device's clock (Unix seconds, t0 the lowest), byte 3 is the XOR of the build id's 16
 * bytes, and bytes 4 to 19 are the build id's bytes, each XORed with a seed byte (t0, t1,
 * t1^t2, t1^t2^t0) that grows by one at each round of four. This endpoint takes the key apart
 * again: it recovers the device's clock from the server's own highest clock byte, refuses a
 * clock further than {@code clock_window} seconds from its own, checks the build id against its
 * checksum and against the builds listed in {@code data/handshake.properties}.
 * <p>
 * The answer is the XML that the app's handler reads, with no white space between elements:
 * {@code <handshake timestamp="server seconds"><status>OK</status><address/><country/>
 * <n_param/><ini_url/><default_ak/><default_group/><auth_url/></handshake>}, or
 * {@code <status>ERROR</status><error code="...">text</error>}. ERR_AUTHKEY tells the app to
 * build its key again on the server's timestamp; ERR_BUILD refuses a build that the back end
 * doesn't know.
 */
class HandshakeEndpoint implements HttpHandler {

    static final String ERR_AUTHKEY = "ERR_AUTHKEY";
    static final String ERR_BUILD = "ERR_BUILD";

    private static final String SETTINGS_FILE = "handshake.properties";
    private static final int KEY_LENGTH = 20;
    private static final int BUILD_ID_LENGTH = 16;

    private final BackendServer server;

    HandshakeEndpoint(BackendServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Properties settings = server.loadDataProperties(SETTINGS_FILE);
            long now = server.now();
            String path = exchange.getRequestURI().getPath();
            String key = path.substring(path.indexOf("/handshake/") + "/handshake/".length());

            String answer;
            byte[] keyBytes = decodeKey(key);
            String buildId = keyBytes == null ? null : readBuildId(keyBytes, now, Long.parseLong(settings.getProperty("clock_window", "300")));
            if (buildId == null) {
                answer = error(now, ERR_AUTHKEY, settings);
            } else {
                String settingsFile = findBuild(settings, buildId);
                if (settingsFile == null) {
                    answer = error(now, ERR_BUILD, settings);
                } else {
                    String base = server.baseUrlOf(exchange);
                    answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<handshake timestamp=\"" + now + "\">"
                            + element("status", "OK")
                            + element("address", exchange.getRemoteAddress().getAddress().getHostAddress())
                            + element("country", settings.getProperty("country", ""))
                            + element("n_param", settings.getProperty("n_param", ""))
                            + element("ini_url", base + settingsFile)
                            + element("default_ak", settings.getProperty("default_ak", ""))
                            + element("default_group", settings.getProperty("default_group", ""))
                            + element("auth_url", base + settings.getProperty("auth_url", ""))
                            + "</handshake>";
                }
            }
            server.respond(exchange, 200, "application/xml; charset=utf-8", answer);
        } finally {
            exchange.close();
        }
    }

    /**
     * The key's bytes, or null when it is not a key.
     */
    private static byte[] decodeKey(String key) {
        try {
            byte[] bytes = Base64.getUrlDecoder().decode(key);
            return bytes.length == KEY_LENGTH ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The build id (32 lowercase hex digits) that the key carries, or null when its clock is
     * out of the window or its checksum doesn't hold.
     */
    static String readBuildId(byte[] key, long now, long window) {
        // the highest clock byte changes every 194 days: take it from the server's clock at
        // either end of the window
        long[] highBytes = {((now - window) >> 24) & 0xff, ((now + window) >> 24) & 0xff};
        for (long t3 : highBytes) {
            int t0 = (int) ((key[0] & 0xff) ^ t3);
            int t2 = (key[1] & 0xff) ^ t0;
            int t1 = (key[2] & 0xff) ^ t0;
            long clock = (t3 << 24) | ((long) t2 << 16) | ((long) t1 << 8) | t0;
            if (Math.abs(clock - now) > window) {
                continue;
            }
            int[] seed = {t0, t1, t1 ^ t2, t1 ^ t2 ^ t0};
            StringBuilder buildId = new StringBuilder();
            int checksum = 0;
            for (int i = 0; i < BUILD_ID_LENGTH; i++) {
                int b = (key[4 + i] & 0xff) ^ ((seed[i % 4] + i / 4) & 0xff);
                checksum ^= b;
                buildId.append(String.format("%02x", b));
            }
            if (checksum == (key[3] & 0xff)) {
                return buildId.toString();
            }
        }
        return null;
    }

    /**
     * The settings file of a known build, or null.
     */
    private static String findBuild(Properties settings, String buildId) {
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("build.") && name.substring("build.".length()).replace("-", "").equalsIgnoreCase(buildId)) {
                return settings.getProperty(name);
            }
        }
        return null;
    }

    private static String error(long now, String code, Properties settings) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<handshake timestamp=\"" + now + "\">"
                + element("status", "ERROR")
                + "<error code=\"" + code + "\">" + escape(settings.getProperty("error." + code, code)) + "</error>"
                + "</handshake>";
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
