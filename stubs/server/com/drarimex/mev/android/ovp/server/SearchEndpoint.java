/*
 * Stands in for the back end's video search (part of the back-end stand-in, see BackendServer).
 */
package com.drarimex.mev.android.ovp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers {@code GET /search?keys=<codes>}: the codes that the app searches (athletes, countries,
 * sports or events), joined with commas. The answer lists, in the app's video message format
 * ({@code <SEARCH><VIDEO_UNIT .../>...</SEARCH>}), each video of {@code data/search/videos.xml}
 * that one of the codes finds: an athlete in its ATHLETES, a country in its NOCS, or a sport or
 * event that its RSC belongs to (an event code ending in "000" stands for all its units). No code
 * finds nothing.
 */
class SearchEndpoint implements HttpHandler {

    private static final String KEYS_PARAMETER = "keys";
    private static final String EVENT_SUFFIX = "000";

    private final BackendServer server;
    private final File videosFile;

    SearchEndpoint(BackendServer server, File videosFile) {
        this.server = server;
        this.videosFile = videosFile;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            List<String> keys = readKeys(exchange.getRequestURI().getRawQuery());
            StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SEARCH>");
            for (Element video : readVideos()) {
                if (finds(keys, video)) {
                    answer.append(toXml(video));
                }
            }
            answer.append("</SEARCH>");
            server.respond(exchange, 200, "application/xml; charset=utf-8", answer.toString());
        } finally {
            exchange.close();
        }
    }

    /**
     * The non-blank codes of the keys parameter.
     */
    static List<String> readKeys(String query) throws IOException {
        List<String> keys = new ArrayList<String>();
        if (query == null) {
            return keys;
        }
        for (String parameter : query.split("&")) {
            int equals = parameter.indexOf('=');
            if (equals > 0 && KEYS_PARAMETER.equals(parameter.substring(0, equals))) {
                String value = URLDecoder.decode(parameter.substring(equals + 1), "UTF-8");
                for (String key : value.split(",")) {
                    if (!key.trim().isEmpty()) {
                        keys.add(key.trim());
                    }
                }
            }
        }
        return keys;
    }

    private List<Element> readVideos() throws IOException {
        List<Element> videos = new ArrayList<Element>();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(videosFile)
                    .getDocumentElement().getElementsByTagName("VIDEO_UNIT");
            for (int i = 0; i < nodes.getLength(); i++) {
                videos.add((Element) nodes.item(i));
            }
        } catch (Exception e) {
            throw new IOException("unable to read " + videosFile, e);
        }
        return videos;
    }

    /**
     * Whether one of the codes finds the video.
     */
    static boolean finds(List<String> keys, Element video) {
        List<String> athletes = Arrays.asList(video.getAttribute("ATHLETES").split(";"));
        List<String> countries = Arrays.asList(video.getAttribute("NOCS").split(";"));
        String rsc = video.getAttribute("RSC");
        for (String key : keys) {
            String event = key.length() > EVENT_SUFFIX.length() && key.endsWith(EVENT_SUFFIX)
                    ? key.substring(0, key.length() - EVENT_SUFFIX.length()) : key;
            if (athletes.contains(key) || countries.contains(key) || rsc.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    private static String toXml(Element video) {
        StringBuilder xml = new StringBuilder("<").append(video.getTagName());
        NamedNodeMap attributes = video.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            xml.append(' ').append(attribute.getNodeName()).append("=\"").append(escape(attribute.getNodeValue())).append('"');
        }
        return xml.append("/>").toString();
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
