/*
 * Stands in for the back end's account services (part of the back-end stand-in, see
 * BackendServer).
 */
package com.drarimex.mev.android.ovp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Answers the account requests below {@code /auth/}, from the accounts and master keys of
 * {@code data/accounts.properties}, kept in memory from the server's start on:
 * <ul>
 * <li>{@code login}, {@code gigya/login}, {@code gigya/key}: a login with {@code email} and
 * {@code password}, or with {@code gigyaUID} and a {@code gigyaToken} from {@code gigya/token}.
 * A login opens a session and ends the account's other sessions: an account is used on one
 * device at a time.</li>
 * <li>{@code session}: a login with the {@code SESSION_ID} that the sign-in page
 * {@code device} handed out.</li>
 * <li>{@code device}: the sign-in page (OpenID). Its form posts {@code email} and
 * {@code password}; the answer redirects to the app's link with a one-use session id.</li>
 * <li>{@code register}: a new account for {@code email}, {@code name} and {@code surname}, with a
 * master {@code key} that has registrations left. Its password goes to the user by e-mail,
 * which this stand-in does not send.</li>
 * <li>{@code reset}: a new password for the account of {@code email} (again by e-mail); the old
 * one no longer logs in.</li>
 * <li>{@code keepalive}: the status of the session {@code sessiontoken}.</li>
 * <li>{@code gigya/token}: a one-use token for the Gigya user {@code gigyaUID}.</li>
 * </ul>
 * Parameters come in the query or in a form body. Login answers are
 * {@code <login><accessKey>OK</accessKey><status>OK</status><group/><sessionToken/>
 * <keepalive_url/>[<venue/><profile/><companyCode/>]</login>}, with no white space between
 * elements and in this order, as the app reads them both by name and by position; a refusal
 * carries only {@code <errorMsg>} (HTTP 401), an account whose password must be reset
 * {@code <status>RST</status>}. Registration and keep-alive answer {@code <status>} and, when it
 * is not OK, {@code <errorMsg>}. The back end sells nothing: every account is freemium.
 */
class AccountEndpoint implements HttpHandler {

    /** The path below which this endpoint answers. */
    static final String PATH = "/auth/";

    private static final String STATUS_OK = "OK";
    private static final String STATUS_ERROR = "ERROR";
    private static final String STATUS_RESET = "RST";
    private static final String STATUS_EXPIRED = "EXPIRED";
    private static final String STATUS_DUPLICATED = "DUPLICATED";

    private static final String DATA_FILE = "accounts.properties";
    private static final String GROUP = "freemium";
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String XML_TYPE = "application/xml; charset=utf-8";

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Properties settings = new Properties();
    private final Map<String, Account> accountsByEmail = new HashMap<String, Account>();
    private final Map<String, MasterKey> masterKeys = new HashMap<String, MasterKey>();
    /** Open sessions by token. */
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Session ids of the sign-in page, each good for one session login. */
    private final Map<String, Account> signInIds = new HashMap<String, Account>();
    /** Gigya tokens, each good for one login of its user. */
    private final Map<String, String> gigyaTokens = new HashMap<String, String>();

    AccountEndpoint(BackendServer server) throws IOException {
        this.server = server;
        try {
            settings.putAll(server.loadDataProperties(DATA_FILE));
        } catch (FileNotFoundException e) {
            // a data directory without accounts
        }
        for (String name : settings.stringPropertyNames()) {
            String[] parts = name.split("\\.");
            if (parts.length == 3 && "account".equals(parts[0]) && "email".equals(parts[2])) {
                Account account = readAccount("account." + parts[1] + ".");
                accountsByEmail.put(account.email.toLowerCase(Locale.ROOT), account);
            } else if (parts.length == 3 && "key".equals(parts[0]) && "uses".equals(parts[2])) {
                MasterKey key = new MasterKey();
                String prefix = "key." + parts[1] + ".";
                key.uses = Integer.parseInt(settings.getProperty(name).trim());
                key.profile = settings.getProperty(prefix + "profile", "");
                key.venue = settings.getProperty(prefix + "venue", "");
                key.company = settings.getProperty(prefix + "company", "");
                masterKeys.put(parts[1], key);
            }
        }
    }

    private Account readAccount(String prefix) {
        Account account = new Account();
        account.email = settings.getProperty(prefix + "email").trim();
        account.password = settings.getProperty(prefix + "password", "");
        account.name = settings.getProperty(prefix + "name", "");
        account.surname = settings.getProperty(prefix + "surname", "");
        account.profile = settings.getProperty(prefix + "profile", "");
        account.venue = settings.getProperty(prefix + "venue", "");
        account.company = settings.getProperty(prefix + "company", "");
        account.mustReset = "Y".equalsIgnoreCase(settings.getProperty(prefix + "reset", "N"));
        return account;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PATH.length());
            Map<String, String> params = readParameters(exchange);
            String base = server.baseUrlOf(exchange);
            synchronized (this) {
                if ("login".equals(path) || "gigya/login".equals(path) || "gigya/key".equals(path)) {
                    login(exchange, params, base);
                } else if ("session".equals(path)) {
                    sessionLogin(exchange, params, base);
                } else if ("device".equals(path)) {
                    signInPage(exchange, params);
                } else if ("register".equals(path)) {
                    register(exchange, params);
                } else if ("reset".equals(path)) {
                    resetPassword(exchange, params);
                } else if ("keepalive".equals(path)) {
                    keepAlive(exchange, params);
                } else if ("gigya/token".equals(path)) {
                    gigyaToken(exchange, params);
                } else {
                    server.respond(exchange, 404, "text/plain", "not found: " + exchange.getRequestURI().getPath());
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, Map<String, String> params, String base) throws IOException {
        String gigyaToken = params.get("gigyaToken");
        if (gigyaToken != null) {
            String uid = gigyaTokens.remove(gigyaToken);
            if (uid == null || !uid.equals(params.get("gigyaUID"))) {
                refuse(exchange, settings.getProperty("error.token", "The sign-in has expired."));
            } else {
                server.respond(exchange, 200, XML_TYPE, loginAnswer(openSession("gigya:" + uid), null, base));
            }
            return;
        }
        Account account = accountsByEmail.get(params.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT));
        String password = params.get("password");
        if (account == null || password == null || !password.equals(account.password)) {
            refuse(exchange, settings.getProperty("error.login", "Wrong e-mail or password."));
        } else if (account.mustReset) {
            server.respond(exchange, 200, XML_TYPE, XML_HEADER + "<login>" + element("status", STATUS_RESET)
                    + element("errorMsg", settings.getProperty("error.reset_required", "The password must be reset.")) + "</login>");
        } else {
            server.respond(exchange, 200, XML_TYPE, loginAnswer(openSession(account.email.toLowerCase(Locale.ROOT)), account, base));
        }
    }

    private void sessionLogin(HttpExchange exchange, Map<String, String> params, String base) throws IOException {
        Account account = signInIds.remove(params.getOrDefault("SESSION_ID", ""));
        if (account == null) {
            refuse(exchange, settings.getProperty("error.token", "The sign-in has expired."));
        } else {
            server.respond(exchange, 200, XML_TYPE, loginAnswer(openSession(account.email.toLowerCase(Locale.ROOT)), account, base));
        }
    }

    /**
     * The sign-in page: its form, or after a right e-mail and password the redirect to the app
     * with a session id.
     */
    private void signInPage(HttpExchange exchange, Map<String, String> params) throws IOException {
        String error = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            Account account = accountsByEmail.get(params.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT));
            if (account != null && !account.mustReset && account.password.equals(params.get("password"))) {
                String id = newToken();
                signInIds.put(id, account);
                exchange.getResponseHeaders().set("Location", settings.getProperty("signin.redirect", "") + id);
                server.respond(exchange, 302, "text/plain", "");
                return;
            }
            error = "<p>" + escape(settings.getProperty("error.login", "Wrong e-mail or password.")) + "</p>";
        }
        server.respond(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Sign in</title></head><body>"
                + "<h1>Sign in</h1>" + error + "<form method=\"post\" action=\"device\">"
                + "<p><input type=\"email\" name=\"email\" placeholder=\"E-mail\"></p>"
                + "<p><input type=\"password\" name=\"password\" placeholder=\"Password\"></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form></body></html>");
    }

    private void register(HttpExchange exchange, Map<String, String> params) throws IOException {
        MasterKey key = masterKeys.get(params.getOrDefault("key", "").trim());
        String email = params.getOrDefault("email", "").trim();
        String name = params.getOrDefault("name", "").trim();
        String surname = params.getOrDefault("surname", "").trim();
        String error = null;
        if (key == null || key.uses <= 0) {
            error = settings.getProperty("error.key", "The master key is not valid.");
        } else if (email.indexOf('@') <= 0 || name.isEmpty() || surname.isEmpty()) {
            error = settings.getProperty("error.form", "Please fill in a valid e-mail, name and surname.");
        } else if (accountsByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            error = settings.getProperty("error.exists", "An account with this e-mail already exists.");
        }
        if (error != null) {
            server.respond(exchange, 200, XML_TYPE, status("register", STATUS_ERROR, error));
            return;
        }
        Account account = new Account();
        account.email = email;
        account.name = name;
        account.surname = surname;
        account.profile = key.profile;
        account.venue = key.venue;
        account.company = key.company;
        account.password = newPassword();
        accountsByEmail.put(email.toLowerCase(Locale.ROOT), account);
        key.uses--;
        server.respond(exchange, 200, XML_TYPE, status("register", STATUS_OK, null));
    }

    private void resetPassword(HttpExchange exchange, Map<String, String> params) throws IOException {
        Account account = accountsByEmail.get(params.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT));
        if (account == null) {
            refuse(exchange, settings.getProperty("error.unknown", "There is no account with this e-mail."));
            return;
        }
        account.password = newPassword();
        account.mustReset = false;
        server.respond(exchange, 200, XML_TYPE, XML_HEADER + "<login>" + element("accessKey", STATUS_OK)
                + element("status", STATUS_OK) + "</login>");
    }

    /**
     * OK for an open session, which lives on for another session_seconds; EXPIRED for an unknown
     * or timed-out one; DUPLICATED for one that a login on another device ended.
     */
    private void keepAlive(HttpExchange exchange, Map<String, String> params) throws IOException {
        Session session = sessions.get(params.getOrDefault("sessiontoken", ""));
        long now = server.now();
        String answer;
        if (session != null && session.replaced) {
            sessions.remove(session.token);
            answer = status("session", STATUS_DUPLICATED, settings.getProperty("error.duplicated", "The account was opened on another device."));
        } else if (session == null || now - session.lastSeen > sessionSeconds()) {
            if (session != null) {
                sessions.remove(session.token);
            }
            answer = status("session", STATUS_EXPIRED, settings.getProperty("error.expired", "The session has expired."));
        } else {
            session.lastSeen = now;
            answer = status("session", STATUS_OK, null);
        }
        server.respond(exchange, 200, XML_TYPE, answer);
    }

    private void gigyaToken(HttpExchange exchange, Map<String, String> params) throws IOException {
        String uid = params.getOrDefault("gigyaUID", "").trim();
        if (uid.isEmpty()) {
            server.respond(exchange, 400, "text/plain", "missing gigyaUID");
            return;
        }
        String token = newToken();
        gigyaTokens.put(token, uid);
        server.respond(exchange, 200, "text/plain; charset=utf-8", token);
    }

    /**
     * A new session of the owner; its earlier sessions are ended.
     */
    private Session openSession(String owner) {
        for (Session session : sessions.values()) {
            if (session.owner.equals(owner)) {
                session.replaced = true;
            }
        }
        Session session = new Session();
        session.token = newToken();
        session.owner = owner;
        session.lastSeen = server.now();
        sessions.put(session.token, session);
        return session;
    }

    private long sessionSeconds() {
        return Long.parseLong(settings.getProperty("session_seconds", "14400").trim());
    }

    private String loginAnswer(Session session, Account account, String base) {
        StringBuilder answer = new StringBuilder(XML_HEADER).append("<login>")
                .append(element("accessKey", STATUS_OK))
                .append(element("status", STATUS_OK))
                .append(element("group", GROUP))
                .append(element("sessionToken", session.token))
                .append(element("keepalive_url", base + settings.getProperty("keepalive", "auth/keepalive")));
        if (account != null) {
            appendIfSet(answer, "venue", account.venue);
            appendIfSet(answer, "profile", account.profile);
            appendIfSet(answer, "companyCode", account.company);
        }
        return answer.append("</login>").toString();
    }

    private void refuse(HttpExchange exchange, String message) throws IOException {
        server.respond(exchange, 401, XML_TYPE, XML_HEADER + "<login>" + element("errorMsg", message) + "</login>");
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        return token.toString();
    }

    private String newPassword() {
        return newToken().substring(0, 10);
    }

    private static void appendIfSet(StringBuilder answer, String name, String value) {
        if (value != null && !value.isEmpty()) {
            answer.append(element(name, value));
        }
    }

    private static String status(String root, String status, String message) {
        return XML_HEADER + "<" + root + ">" + element("status", status)
                + (message == null ? "" : element("errorMsg", message)) + "</" + root + ">";
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The parameters of the query and of a form body; a body's value wins.
     */
    static Map<String, String> readParameters(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                body.write(chunk, 0, read);
            }
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final class Account {
        String email;
        String password;
        String name;
        String surname;
        String profile;
        String venue;
        String company;
        boolean mustReset;
    }

    private static final class MasterKey {
        int uses;
        String profile;
        String venue;
        String company;
    }

    private static final class Session {
        String token;
        /** The account's e-mail, or "gigya:" and the Gigya user. */
        String owner;
        long lastSeen;
        boolean replaced;
    }
}
