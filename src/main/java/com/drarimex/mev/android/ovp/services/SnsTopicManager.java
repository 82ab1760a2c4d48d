package com.drarimex.mev.android.ovp.services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DeviceInfo;
import com.drarimex.mev.android.ovp.utils.DeviceInfoProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to manage Amazon SNS topics.
 */
public class SnsTopicManager {

    /**
     * Amazon SNS client
     */
    static AmazonSNSClient snsClient;
    /**
     * Push notifications token
     */
    String token;
    static final String TAG = SnsTopicManager.class.getSimpleName();
    /**
     * App context
     */
    static Context appContext;

    /**
     * Connects to SNS and saves the {@link Context}
     *
     * @param context the app context
     */
    public SnsTopicManager(Context context) {
        // The client and context are static, so each new manager replaces them for all callers,
        // including the static subscribe and unsubscribe tasks.
        appContext = context;
        initClient(appContext);
    }

    /**
     * Default main subscription to the amazon sns topics
     *
     * @param context
     * @param topic
     */
    public static void subscribeTopic(Context context, String topic) {
        subscribeTopic(context, topic, null);
    }

    /**
     * Subscribes to the topic passed as parameter. The callback gets executed
     * after the subscription request has been completed
     *
     * @param context  the Android App context
     * @param topic    the topic to subscribe to
     * @param callback the callback to execute when registered; can be null
     */
    public static void subscribeTopic(
            final Context context, final String topic,
            final TopicCallback callback) {

        // The client is created lazily when no manager has built one yet. The topic sent to SNS
        // carries the configured prefix.
        new AsyncTask() {

            protected Boolean subscribe(Object... params) {
                Boolean result = false;
                SubscribeRequest subRequest = null;
                try {
                    if (snsClient == null) {
                        initClient(context);
                    }
                    Log.i(TAG, "      Topic to subscribe: " + topic);
                    String new_topic = AppConfig.getTopicPrefix() + topic;
                    subRequest = new SubscribeRequest(new_topic,
                            "application", getStoredEndpointArn());
                    SubscribeResult subscriptionResult = snsClient.subscribe(subRequest);
                    String subscribeArn = subscriptionResult.getSubscriptionArn();
                    // The subscription ARN is stored under the unprefixed topic name, which
                    // unsubscribeTopic uses to look it up.
                    AppPreferences.saveArn(MyApp.getContext(), topic, subscribeArn);

                    result = true;
                } catch (Exception e) {
                    Log.e(TAG, "Error registering topic: " + topic, e);
                }
                return result;
            }

            protected void notifyResult(Boolean result) {
                // The callback runs only after the background work finishes, on the main thread.
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return subscribe(params);
            }

            @Override
            protected void onPostExecute(Object result) {
                notifyResult((Boolean) result);
            }
        }.execute(null, null, null);
    }

    /**
     * Saves the endpoint ARN in the shared preference.
     *
     * @param arn
     */
    private static void saveEndpointArn(String arn) {
        AppPreferences.setDeviceArn(MyApp.getContext(), arn);
    }

    /**
     * Initialize the amazon client with Cognito credentials from the configured identity pool.
     *
     * @param applicationContext
     */
    static void initClient(Context applicationContext) {
        // use the Cognito credentials
        String endpoint = AppConfig.getAwsEndpoint();
        AmazonCognitoIdentityClient cognitoClient = new AmazonCognitoIdentityClient(
                new AnonymousAWSCredentials(), new ClientConfiguration());
        cognitoClient.setRegion(Region.getRegion(Regions.EU_WEST_1));
        if (!AppUtils.isBlank(endpoint)) {
            cognitoClient.setEndpoint(endpoint);
        }
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                applicationContext, null,
                applicationContext.getString(OvpStringIds.cognito_pool_id),
                null, null, cognitoClient, null
        );
        // getCredentials may call Cognito over the network, so initClient must not run on the main
        // thread.
        AWSSessionCredentials credentials = credentialsProvider.getCredentials();

        snsClient = new AmazonSNSClient(credentialsProvider);
        snsClient.setRegion(Region.getRegion(com.amazonaws.regions.Regions.EU_WEST_1));
        if (!AppUtils.isBlank(endpoint)) {
            snsClient.setEndpoint(endpoint);
        }
    }

    /**
     * @see {@link #unsubscribeTopic(Context, String, TopicCallback)}
     */
    public static void unsubscribeTopic(Context context, String topic) {
        unsubscribeTopic(context, topic, null);
    }

    /**
     * Unsubscribes from the specified topic. If the callback is provided, it gets executed
     * once the unsubscription is complete.
     *
     * @param context
     * @param topic
     * @param callback
     */
    public static void unsubscribeTopic(
            final Context context, final String topic,
            final TopicCallback callback) {

        new AsyncTask() {
            protected Boolean unsubscribe(Object... params) {
                Boolean result = false;
                try {
                    if (snsClient == null) {
                        initClient(context);
                    }
                    Log.i(TAG, "      Topic to unsubscribe: " + topic);
                    // The stored ARN is removed only after the SNS call returns without an
                    // exception. On failure it stays for a later attempt.
                    String subscribeArn = AppPreferences.getArn(MyApp.getContext(), topic);
                    Log.i(TAG, "      Subscribe ARN: " + subscribeArn);
                    snsClient.unsubscribe(subscribeArn);
                    AppPreferences.removeArn(context, topic);
                    result = true;
                } catch (Exception e) {
                    Log.e(TAG, "Error unregistering topic: " + topic, e);
                }
                return result;
            }

            protected void notifyResult(Boolean result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return unsubscribe(params);
            }

            @Override
            protected void onPostExecute(Object result) {
                notifyResult((Boolean) result);
            }
        }.execute(null, null, null);
    }

    /**
     * Gets the endpoint ARN stored in the shared preferences.
     *
     * @return the stored endpoint ARN, or null if none is stored
     */
    static String getStoredEndpointArn() {

        // Null until createEndpoint has saved an ARN. Subscribing without one fails and yields
        // false.
        return AppPreferences.getDeviceArn(MyApp.getContext());
    }

    /**
     * Creates an SNS endpoint for the current token
     */
    private String createEndpoint() {

        String endpointArn = null;
        try {
            Log.i(TAG, "Creating platform endpoint");


            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(appContext);
            // Spaces are removed and the result lowercased: brand "Brand", manufacturer "Maker"
            // and model "Model X" give "brand_maker_modelx".
            String deviceName = Build.BRAND + "_" + deviceInfo.manufacturer + "_" + deviceInfo.model;
            deviceName = deviceName.replace(" ", "").toLowerCase();

            final CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest()
                    .withPlatformApplicationArn(AppConfig.getAppArn())
                    .withCustomUserData(deviceName)
                    .withToken(token);
            final CreatePlatformEndpointResult createPlatformEndpointResult =
                    snsClient.createPlatformEndpoint(request);
            endpointArn = createPlatformEndpointResult.getEndpointArn();
        } catch (InvalidParameterException ipe) {
            String message = ipe.getErrorMessage();
            Log.e(TAG, "Error on createEndPoint", ipe);
            // SNS rejects a second endpoint for the same token, naming the existing ARN in its
            // message. That ARN is taken from group 1 and reused. Other parameter errors are
            // rethrown.
            Pattern p = Pattern.compile(".*Endpoint (arn:aws:sns[^ ]+) already exists with the same token.*");
            Matcher m = p.matcher(message);
            if (m.matches()) {
                // The platform endpoint already exists for this token; use the
                // existing platform endpoint.
                endpointArn = m.group(1);
            } else {
                throw ipe;
            }
        }
        this.saveEndpointArn(endpointArn);
        return endpointArn;
    }

    /**
     * Registers the app to the SNS.
     */
    public void register() {
        // An endpoint is created only when no ARN is stored. A stored ARN is kept as is, whatever
        // the current token.
        Boolean isArnEmpty = getStoredEndpointArn() == null;

        token = AppPreferences.getDeviceToken(appContext);

        if (isArnEmpty) {
            // No platform endpoint ARN is stored; need to call createEndpoint.
            createEndpoint();
        }
    }

}
