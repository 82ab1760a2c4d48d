/*
 * A plain stand-in for Amazon Cognito identity and Amazon SNS, the push-topic service that the
 * app's SnsTopicManager calls through the AWS SDK (part of the back-end stand-in, see
 * BackendServer). Not a rebuild of either service: it sends no push messages.
 */
package com.drarimex.mev.android.ovp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers, below {@code /aws/}, the calls that the app makes through the AWS SDK, in the SDK's
 * wire format, and keeps its state in memory from the server's start on:
 * <ul>
 * <li>Cognito identity (JSON, the action in the header {@code X-Amz-Target}): {@code GetId} gives
 * a new identity of an identity pool named {@code <region>:<uuid>}; {@code
 * GetCredentialsForIdentity} gives session credentials for an identity that it gave.</li>
 * <li>SNS (a form with {@code Action}, answered in XML): {@code CreatePlatformEndpoint} gives one
 * endpoint ARN per device token of a platform application ARN; {@code Subscribe} gives one
 * subscription ARN per topic ARN and endpoint that it made; {@code Unsubscribe} ends a
 * subscription that it made. Every well-formed topic ARN counts as an existing topic.</li>
 * </ul>
 * An unknown identity, endpoint or subscription ARN, or a malformed ARN, is answered with the
 * service's error.
 */
public class AwsEndpoint implements HttpHandler {

    /** The path below which this endpoint answers. */
    static final String PATH = "/aws/";

    private static final String COGNITO_TARGET = "AWSCognitoIdentityService.";
    private static final String SNS_XMLNS = "http://sns.amazonaws.com/doc/2010-03-31/";
    private static final Pattern POOL = Pattern.compile("([a-z]+-[a-z]+-\\d):[0-9a-f-]{36}");
    private static final Pattern APPLICATION = Pattern.compile("arn:aws:sns:([a-z0-9-]+:\\d{12}):app/(\\w+/[\\w.-]+)");
    private static final Pattern TOPIC = Pattern.compile("arn:aws:sns:[a-z0-9-]+:\\d{12}:[\\w-]{1,256}");
    private static final long SESSION_SECONDS = 3600;

    private final BackendServer server;
    /** Identity id to its pool. */
    private final Map<String, String> identities = new HashMap<String, String>();
    /** Platform application ARN and token to the endpoint ARN. */
    private final Map<String, String> endpoints = new HashMap<String, String>();
    /** Subscription ARN to its topic ARN and endpoint ARN, joined by a space. */
    private final Map<String, String> subscriptions = new HashMap<String, String>();

    AwsEndpoint(BackendServer server) {
        this.server = server;
    }

    /**
     * The topic ARN of a subscription that has not ended, or null.
     */
    public synchronized String getTopic(String subscriptionArn) {
        String subscription = subscriptions.get(subscriptionArn);
        return subscription == null ? null : subscription.substring(0, subscription.indexOf(' '));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            if (target != null && target.startsWith(COGNITO_TARGET)) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answerCognito(exchange, target.substring(COGNITO_TARGET.length()), body);
            } else {
                answerSns(exchange, AccountEndpoint.readParameters(exchange));
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized void answerCognito(HttpExchange exchange, String action, String body) throws IOException {
        String type = "application/x-amz-json-1.1";
        if ("GetId".equals(action)) {
            String pool = jsonString(body, "IdentityPoolId");
            Matcher matcher = POOL.matcher(pool == null ? "" : pool);
            if (!matcher.matches()) {
                server.respond(exchange, 400, type, cognitoError("ResourceNotFoundException", "IdentityPool not found."));
                return;
            }
            String identity = matcher.group(1) + ":" + UUID.randomUUID();
            identities.put(identity, pool);
            server.respond(exchange, 200, type, "{\"IdentityId\":\"" + identity + "\"}");
        } else if ("GetCredentialsForIdentity".equals(action)) {
            String identity = jsonString(body, "IdentityId");
            if (!identities.containsKey(identity)) {
                server.respond(exchange, 400, type, cognitoError("ResourceNotFoundException", "Identity not found."));
                return;
            }
            server.respond(exchange, 200, type, "{\"IdentityId\":\"" + identity + "\",\"Credentials\":{"
                    + "\"AccessKeyId\":\"ASIA" + randomText(16) + "\",\"SecretKey\":\"" + randomText(40)
                    + "\",\"SessionToken\":\"" + randomText(64) + "\",\"Expiration\":"
                    + (server.now() + SESSION_SECONDS) + "}}");
        } else {
            server.respond(exchange, 400, type, cognitoError("UnknownOperationException", "Unknown operation."));
        }
    }

    private synchronized void answerSns(HttpExchange exchange, Map<String, String> params) throws IOException {
        String action = params.get("Action");
        if ("CreatePlatformEndpoint".equals(action)) {
            Matcher application = APPLICATION.matcher(String.valueOf(params.get("PlatformApplicationArn")));
            String token = params.get("Token");
            if (!application.matches() || token == null || token.isEmpty()) {
                snsError(exchange, 400, "InvalidParameter", "Invalid parameter: "
                        + (application.matches() ? "Token" : "PlatformApplicationArn"));
                return;
            }
            String key = application.group() + " " + token;
            if (!endpoints.containsKey(key)) {
                endpoints.put(key, "arn:aws:sns:" + application.group(1) + ":endpoint/" + application.group(2) + "/" + UUID.randomUUID());
            }
            snsResult(exchange, action, "<EndpointArn>" + endpoints.get(key) + "</EndpointArn>");
        } else if ("Subscribe".equals(action)) {
            String topic = params.get("TopicArn");
            String endpoint = params.get("Endpoint");
            if (topic == null || !TOPIC.matcher(topic).matches()) {
                snsError(exchange, 400, "InvalidParameter", "Invalid parameter: TopicArn");
            } else if (!"application".equals(params.get("Protocol")) || !endpoints.containsValue(endpoint)) {
                snsError(exchange, 400, "InvalidParameter", "Invalid parameter: Endpoint");
            } else {
                String subscription = topic + " " + endpoint;
                String arn = null;
                for (Map.Entry<String, String> each : subscriptions.entrySet()) {
                    if (each.getValue().equals(subscription)) {
                        arn = each.getKey();
                    }
                }
                if (arn == null) {
                    arn = topic + ":" + UUID.randomUUID();
                    subscriptions.put(arn, subscription);
                }
                snsResult(exchange, action, "<SubscriptionArn>" + arn + "</SubscriptionArn>");
            }
        } else if ("Unsubscribe".equals(action)) {
            if (subscriptions.remove(params.get("SubscriptionArn")) == null) {
                snsError(exchange, 404, "NotFound", "Subscription does not exist");
            } else {
                snsResult(exchange, action, null);
            }
        } else {
            snsError(exchange, 400, "InvalidAction", "The action is not valid for this endpoint.");
        }
    }

    /**
     * The value of a string member of a JSON request, or null.
     */
    private static String jsonString(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String cognitoError(String type, String message) {
        return "{\"__type\":\"" + type + "\",\"message\":\"" + message + "\"}";
    }

    private void snsResult(HttpExchange exchange, String action, String result) throws IOException {
        server.respond(exchange, 200, "text/xml", "<" + action + "Response xmlns=\"" + SNS_XMLNS + "\">"
                + (result == null ? "" : "<" + action + "Result>" + result + "</" + action + "Result>")
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></"
                + action + "Response>");
    }

    private void snsError(HttpExchange exchange, int status, String code, String message) throws IOException {
        server.respond(exchange, status, "text/xml", "<ErrorResponse xmlns=\"" + SNS_XMLNS + "\"><Error><Type>Sender</Type><Code>"
                + code + "</Code><Message>" + message + "</Message></Error><RequestId>" + UUID.randomUUID()
                + "</RequestId></ErrorResponse>");
    }

    private static String randomText(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        }
        return text.substring(0, length);
    }
}
