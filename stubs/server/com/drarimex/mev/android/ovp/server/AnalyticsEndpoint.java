/*
 * Stands in for the analytics collectors that the app reports to (part of the back-end stand-in,
 * see BackendServer): they take the reports and keep nothing.
 */
package com.drarimex.mev.android.ovp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the analytics reports under {@code /analytics/}:
 * <ul>
 * <li>{@code events?...}: Youbora's custom events (the setting URL_BASE_EVENTS_NPW), answered "OK".</li>
 * <li>{@code nqs/data?...}: the first request of a player's session data (the setting
 * YOUBORA_SERVICE), answered as the JSONP that the client parses: the host that takes the
 * session's views ({@code nqs} of this server), a new session code, the time in seconds that
 * the client may hold its views for the stream's own playlist, and the route that it requires.</li>
 * <li>{@code nqs/<event>?...}: the views' events (start, joinTime, ping, pause, resume, stop, ...),
 * answered "OK".</li>
 * </ul>
 * The path and query of the requests that the latest server took are kept for a test to read.
 */
public class AnalyticsEndpoint implements HttpHandler {

    static final String PATH = "/analytics/";

    private static final String SESSION_PATH = "nqs";
    private static final String DATA_PATH = SESSION_PATH + "/data";
    /** The client drops the first seven characters of the answer and its last one. */
    private static final String JSONP_CALLBACK = "answer(";
    private static final String PRELOAD_SECONDS = "5";

    private static final List<String> requests = new ArrayList<String>();

    private final BackendServer server;
    private final AtomicInteger sessions = new AtomicInteger();

    AnalyticsEndpoint(BackendServer server) {
        this.server = server;
        synchronized (requests) {
            requests.clear();
        }
    }

    /**
     * The path (below {@code /analytics/}) and query of each request taken, in order.
     */
    public static List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String request = exchange.getRequestURI().getRawPath().substring(PATH.length());
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getRawQuery() == null ? request
                        : request + "?" + exchange.getRequestURI().getRawQuery());
            }
            if (DATA_PATH.equals(request)) {
                String fastData = "{\"q\":{\"h\":\"" + server.baseUrlOf(exchange) + PATH.substring(1) + SESSION_PATH
                        + "\",\"c\":\"U" + sessions.incrementAndGet() + "\",\"pt\":\"" + PRELOAD_SECONDS + "\",\"b\":\"0\"}}";
                server.respond(exchange, 200, "text/javascript; charset=utf-8", JSONP_CALLBACK + fastData + ")");
            } else {
                server.respond(exchange, 200, "text/plain; charset=utf-8", "OK");
            }
        } finally {
            exchange.close();
        }
    }
}
