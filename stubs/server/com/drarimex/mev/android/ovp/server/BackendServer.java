/*
 * Stands in for the app's back end: a small HTTP server on 127.0.0.1 that answers the app's
 * requests from the files under stubs/server/data and from the requests themselves.
 */
package com.drarimex.mev.android.ovp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The back end of the app, served on 127.0.0.1.
 * <ul>
 * <li>{@code /handshake/<auth key>}: the handshake, see {@link HandshakeEndpoint}.</li>
 * <li>{@code /aws/}: the push-topic service, see {@link AwsEndpoint}.</li>
 * <li>{@code /search?keys=<codes>}: the video search, see {@link SearchEndpoint}.</li>
 * <li>Any other path: the file of that path under {@code data/www}. In text files (properties,
 * JSON, XML) the mark {@code ${server}} becomes the base URL of this server as the request
 * reached it, so every URL in them points back here.</li>
 * </ul>
 * The data directory is {@code stubs/server/data} below the working directory, or the
 * directory named by the system property {@code ovp.server.data}.
 */
public class BackendServer {

    /** Mark that text files carry where their URLs name this server. */
    public static final String SERVER_MARK = "${server}";
    /** System property naming the data directory. */
    public static final String DATA_PROPERTY = "ovp.server.data";

    private static final String DEFAULT_DATA = "stubs/server/data";
    private static final String HANDSHAKE_PATH = "/handshake/";

    private final File dataDir;
    private final File wwwDir;
    private final Map<String, String> settingOverrides = new LinkedHashMap<String, String>();
    private final AwsEndpoint aws = new AwsEndpoint(this);
    private HttpServer httpServer;
    private ExecutorService executor;
    private boolean verbose;
    private volatile long clockOffsetSeconds;

    /**
     * A server over the default data directory.
     */
    public BackendServer() {
        this(new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    /**
     * A server over the given data directory.
     */
    public BackendServer(File dataDir) {
        this.dataDir = dataDir.getAbsoluteFile();
        this.wwwDir = new File(this.dataDir, "www");
    }

    /**
     * Starts serving on 127.0.0.1 at the given port, or at a free port when it is 0.
     */
    public synchronized BackendServer start(int port) throws IOException {
        if (!wwwDir.isDirectory()) {
            throw new IOException("no data directory " + wwwDir);
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext(HANDSHAKE_PATH, new HandshakeEndpoint(this));
        httpServer.createContext(AwsEndpoint.PATH, aws);
        httpServer.createContext(AccountEndpoint.PATH, new AccountEndpoint(this));
        httpServer.createContext("/search", new SearchEndpoint(this, new File(dataDir, "search/videos.xml")));
        httpServer.createContext(AnalyticsEndpoint.PATH, new AnalyticsEndpoint(this));
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveFile(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        httpServer.start();
        return this;
    }

    /**
     * Stops serving.
     */
    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized int getPort() {
        return httpServer.getAddress().getPort();
    }

    /**
     * The base URL of this server, ending in "/".
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The push-topic stand-in (Cognito identity and SNS) below /aws/.
     */
    public AwsEndpoint getAws() {
        return aws;
    }

    /**
     * Prints a line for each request on the standard output.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Gives a key of the settings files that this server hands out another value, as an
     * operator changes the back end's settings (for example a higher VERSION_MIN_ANDROID).
     */
    public synchronized void overrideSetting(String key, String value) {
        settingOverrides.put(key, value);
    }

    /**
     * Sets the server's clock this many seconds away from the host's, as a device's clock may
     * differ from the back end's.
     */
    public void setClockOffset(long seconds) {
        clockOffsetSeconds = seconds;
    }

    /**
     * The server's clock in Unix seconds.
     */
    long now() {
        return System.currentTimeMillis() / 1000L + clockOffsetSeconds;
    }

    /**
     * Reads a properties file of the data directory.
     */
    Properties loadDataProperties(String name) throws IOException {
        Properties properties = new Properties();
        InputStream stream = new FileInputStream(new File(dataDir, name));
        try {
            properties.load(stream);
        } finally {
            stream.close();
        }
        return properties;
    }

    /**
     * The base URL of this server as the request reached it (its Host header), ending in "/".
     */
    String baseUrlOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.trim().isEmpty()) {
            return getBaseUrl();
        }
        return "http://" + host.trim() + "/";
    }

    /**
     * Answers the file of the request's path under data/www, or 404.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = new File(wwwDir, path).getCanonicalFile();
            if (!"GET".equals(exchange.getRequestMethod()) && !"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, "text/plain", "method not allowed");
            } else if (!file.getPath().startsWith(wwwDir.getCanonicalPath() + File.separator) || !file.isFile()) {
                respond(exchange, 404, "text/plain", "not found: " + path);
            } else {
                byte[] content = Files.readAllBytes(file.toPath());
                String type = contentType(file.getName());
                if (type.startsWith("text/") || type.startsWith("application/json") || type.startsWith("application/xml")) {
                    String text = new String(content, StandardCharsets.UTF_8).replace(SERVER_MARK, baseUrlOf(exchange));
                    if (file.getName().endsWith(".properties")) {
                        text = applyOverrides(text);
                    }
                    content = text.getBytes(StandardCharsets.UTF_8);
                }
                respond(exchange, 200, type, content);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Appends the overridden keys to a properties text; a later line of a key wins when the
     * file is loaded.
     */
    private synchronized String applyOverrides(String text) {
        if (settingOverrides.isEmpty()) {
            return text;
        }
        StringBuilder result = new StringBuilder(text);
        if (!text.endsWith("\n")) {
            result.append('\n');
        }
        for (Map.Entry<String, String> entry : settingOverrides.entrySet()) {
            result.append(escapeProperty(entry.getKey())).append('=').append(escapeProperty(entry.getValue())).append('\n');
        }
        return result.toString();
    }

    private static String escapeProperty(String value) {
        StringBuilder result = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '=' || c == ':' || c == '#' || c == '!' || c == ' ') {
                result.append('\\');
            }
            result.append(c);
        }
        return result.toString();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".xml")) {
            return "application/xml; charset=utf-8";
        } else if (name.endsWith(".properties") || name.endsWith(".ini") || name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        respond(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (verbose) {
            System.out.println("[back end] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }
}
