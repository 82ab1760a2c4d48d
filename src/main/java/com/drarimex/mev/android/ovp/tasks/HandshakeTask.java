/*
 * Authenticates the device with a handshake server, stores the server's answers in preferences,
 * then loads the configuration file the server names. loadUrl derives a four-part seed from the
 * current Unix time (computeSeed). computeAuthKey mixes that seed with the build id into a 20-byte
 * key, encoded as URL-safe base64 through hexToBase64UrlSafe and encodeBase64. performHandshake
 * sends the key, up to three times. On an ERR_AUTHKEY reply, retryHandshake reseeds from the
 * server's timestamp. The fields timestampParts, seedParts, authKeyBase64, handshakeData and
 * needsRetry carry state between steps, so computeSeed must run before computeAuthKey, and
 * computeAuthKey before performHandshake.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.VenueDetail;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ServerConfigHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HandshakeTask extends PropertiesLoadTask {

    private VenueDetail handshakeData;
    /**
     * When true, loadUrl skips the handshake and loads the given URL directly through the parent.
     */
    private boolean useCache = false;
    private String buildId;
    private String authKeyBase64;
    private String[] timestampParts;
    private String[] seedParts;
    private static final String TAG10 = HandshakeTask.class.getSimpleName();
    /**
     * Set true before each attempt reads its response and cleared only by an OK reply; loadUrl
     * reads it to decide whether to try again.
     */
    private boolean needsRetry;

    public HandshakeTask(final Context context, final PropertiesCallback listener) {
        super(context, listener);
        this.buildId = AppConfig.getBuildId();
    }

    /**
     * Base64 bit packing over a URL-safe alphabet, without '=' padding: every 3 values become 4
     * characters, and a trailing 1 or 2 values become 2 or 3 characters. Only the low 8 bits of
     * each value count. Example: {0x4d, 0x61} gives 19, 22, 4, which is "TWE". An empty array
     * gives "".
     */
    public static String encodeBase64(int intArray[]) {

        int CodesBase64[] = new int[3];
        int CodesBase64Out[] = new int[4];
        String retorno = "";
        String base64ChartSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        int longitud = intArray.length;
        int conteo = 0;
        int aux = 0;
        //Codificacion en base64
        while (longitud-- > 0) {
            CodesBase64[conteo++] = intArray[aux++];
            if (conteo == 3) {
                CodesBase64Out[0] = (CodesBase64[0] & 0xfc) >> 2;
                CodesBase64Out[1] = ((CodesBase64[0] & 0x03) << 4) + ((CodesBase64[1] & 0xf0) >> 4);
                CodesBase64Out[2] = ((CodesBase64[1] & 0x0f) << 2) + ((CodesBase64[2] & 0xc0) >> 6);
                CodesBase64Out[3] = CodesBase64[2] & 0x3f;

                for (conteo = 0; conteo < 4; conteo++) {
                    retorno += base64ChartSet.charAt(CodesBase64Out[conteo]);
                }
                conteo = 0;
            }
        }

        // Missing values are zeroed so the shifts read zero bits, and only conteo+1 characters are
        // emitted.
        if (conteo > 0) {
            for (int i = conteo; i < 3; i++) {
                CodesBase64[i] = 0;
            }

            CodesBase64Out[0] = (CodesBase64[0] & 0xFC) >> 2;
            CodesBase64Out[1] = ((CodesBase64[0] & 0x03) << 4) + ((CodesBase64[1] & 0xF0) >> 4);
            CodesBase64Out[2] = ((CodesBase64[1] & 0x0F) << 2) + ((CodesBase64[2] & 0xC0) >> 6);
            CodesBase64Out[3] = CodesBase64[2] & 0x3F;

            for (int i = 0; i < conteo + 1; i++) {
                retorno += base64ChartSet.charAt(CodesBase64Out[i]);
            }

        }
        return retorno;

    }

    /**
     * Parses the hex string two digits at a time into byte values, then base64-encodes them. Both
     * branches do the same work, so for an odd length the last digit is ignored because length/2
     * rounds down. The 40-digit key from computeAuthKey gives 20 values and 27 characters.
     */
    public static String hexToBase64UrlSafe(String authKey) {
        Log.i(TAG10, "++++++++++++encodeHexToBase64UrlSafe " + authKey);
        String cadenaFinal = "";
        if (authKey.length() % 2 != 0) {
            int arrayPruebaInt[] = new int[authKey.length() / 2];
            for (int i = 0; i < authKey.length() / 2; i++) {
                arrayPruebaInt[i] = Integer.parseInt(authKey.substring(i * 2, (i * 2) + 2), 16);
            }
            cadenaFinal = encodeBase64(arrayPruebaInt);
        } else {
            int arrayPruebaInt[] = new int[authKey.length() / 2];
            for (int i = 0; i < authKey.length() / 2; i++) {
                arrayPruebaInt[i] = Integer.parseInt(authKey.substring(i * 2, (i * 2) + 2), 16);
            }
            cadenaFinal = encodeBase64(arrayPruebaInt);
        }
        return cadenaFinal;
    }

    /**
     * Splits the timestamp's hex form into two-digit groups taken from the right and keeps the
     * lowest four, so timestampParts[0] is the least significant byte. All four parts fill only
     * when the hex form has at least eight digits; with an odd digit count, the leftmost single
     * digit is never stored.
     */
    public void computeSeed(long timestamp) {
        timestampParts = new String[4];
        seedParts = new String[4];

        int cont = 0;
        StringBuilder hex = new StringBuilder();
        char[] chars = Long.toHexString(timestamp).toCharArray();

        for (int i = chars.length; i > 0; i--) {
            hex.append(chars[i - 1]);

            if (chars.length % 2 == 0) {
                if (i % 2 != 0 && cont < timestampParts.length) {
                    hex.reverse();
                    timestampParts[cont] = hex.toString();
                    cont++;
                    hex.setLength(0);
                }
            } else {
                if (i % 2 == 0 && cont < timestampParts.length) {
                    hex.reverse();
                    timestampParts[cont] = hex.toString();
                    cont++;
                    hex.setLength(0);
                }
            }
        }

        seedParts[0] = timestampParts[0];
        seedParts[1] = timestampParts[1];

        // Example: 0x65a1b2c3 gives parts c3, b2, a1, 65. seedParts[2] is b2^a1 = 13 and
        // seedParts[3] is 13^c3 = d0, so the seed is c3, b2, 13, d0. timestampParts[3] does not
        // enter the seed.
        int XOR = Integer.parseInt(timestampParts[1], 16) ^ Integer.parseInt(timestampParts[2], 16);
        seedParts[2] = String.format("%02x", XOR);

        XOR = Integer.parseInt(seedParts[2], 16) ^ Integer.parseInt(timestampParts[0], 16);
        seedParts[3] = String.format("%02x", XOR);
    }

    @Override
    protected void loadUrl(String urlAsString, List<Object> results) {
        if (useCache) {
            super.loadUrl(urlAsString, results);
        } else {
            handshakeData = new VenueDetail();

            needsRetry = false;
            // Seeds with whole seconds since the epoch, and computes the key from the build id
            // read in the constructor.
            computeSeed(System.currentTimeMillis() / 1000);
            computeAuthKey(buildId);
            performHandshake();

            // At most three attempts in all; each later attempt runs only while the previous one
            // left needsRetry set.
            if (needsRetry) {
                performHandshake();
                if (needsRetry) {
                    performHandshake();
                }
            }

            // If no attempt got a 200 reply, handshakeData is still the fresh VenueDetail created
            // above, and its getters' values are stored anyway.
            String urloUrl = Long.toString(System.currentTimeMillis());

            AppConfig.setPrefString(context, "disp_timestamp", urloUrl);
            AppConfig.setPrefString(context, "server_timestamp", handshakeData.getVenueCode());
            AppConfig.setPrefString(context, "server_nparam", handshakeData.getStartTime());
            AppConfig.setPrefString(context, "server_access_key", handshakeData.getPhone());
            AppConfig.setPrefString(context, "server_access_key_def", handshakeData.getPhone());
            AppConfig.setPrefString(context, "server_group_def", handshakeData.getEmail());
            AppConfig.setPrefString(context, "server_auth_url", handshakeData.getWebsite());

            // A reply other than "OK" outside development mode records the error text and code in
            // properties and skips the config load. Otherwise the file named in the reply, or ""
            // in development, goes through the parent's loadUrl.
            if (!"OK".equals(handshakeData.getVenueName()) && !AppConfig.isDevelopment()) {
                String errorStatus = "";
                String errorCode = "";

                if (handshakeData.getStatus() != null) {
                    errorStatus = handshakeData.getStatus();
                }
                if (handshakeData.getName() != null) {
                    errorCode = handshakeData.getName();
                }

                properties.put("ERROR_HANDSHAKE_TEXT",  errorStatus);
                properties.put("ERROR_HANDSHAKE_CODE", errorCode);
            } else {
                String filename = handshakeData.getEndTime();
                if (AppConfig.isDevelopment()) {
                    filename = "";
                }
                super.loadUrl(filename, results);

                Log.i(TAG10, "Loaded URL config.ini " + filename);
            }
        }
    } 	

    /**
     * Appends the base64 key to the handshake base URL, adds the version and opens the connection.
     * A 200 reply is parsed into handshakeData. An ERROR reply other than ERR_AUTHKEY keeps the
     * same key for the next attempt. A non-200 code or an exception leaves needsRetry set, and the
     * connection is always disconnected.
     */
    public void performHandshake() {
        StringBuilder urlHandshake = new StringBuilder();

        urlHandshake.append(AppConfig.getHandshake());

        urlHandshake.append(authKeyBase64);
        String urlHandshake2 = UrlVersioner.appendVersion(urlHandshake.toString());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlHandshake2).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Set before the response is read, so every failure path, including exceptions, leaves
            // a retry requested.
            needsRetry = true;
            if (conn.getResponseCode() == 200) {
                InputStream stream = conn.getInputStream();
                ServerConfigHandler handler = new ServerConfigHandler();
                XmlParser2.parse(stream, handler);
                handshakeData = handler.getConfig();

                if ("ERROR".equals(handshakeData.getVenueName())) {
                	AnalyticsManager.errorHandshakeAction(handshakeData.getName(), handshakeData.getStatus());
                	String errorCode = handshakeData.getName();
                	String errorStatus = handshakeData.getStatus();
                	Log.e(TAG10, "Handshake error " + urlHandshake
                            + "\nBuildID :" + buildId
                            + "\nAuthkeyBase64 " + authKeyBase64
                            + "\nSeed: " + timestampParts[0] + timestampParts[1] + timestampParts[2] + timestampParts[3]
                            + " secret " + seedParts[0] + seedParts[1] + seedParts[2] + seedParts[3]
                            + "\nStatus: Error --> Code = " + errorCode + " " + errorStatus);

	                // Only an auth-key rejection recomputes the seed and key for the next attempt.
	                if ("ERR_AUTHKEY".equals(errorCode)) {
                        needsRetry = true;
                        retryHandshake();
                    }

                } else {
                    needsRetry = false;
                	AnalyticsManager.okHandshakeActionConnection();
                    Log.i(TAG10, "Status: OK " + urlHandshake2);

                }

            } else {
                AnalyticsManager.errorHandshakeActionConnection(Integer.toString(conn.getResponseCode()), "", conn.getResponseMessage());

                Log.e(TAG10, "Error connecting to " + urlHandshake2 + " due to "
                        + conn.getResponseCode() + " " + conn.getResponseMessage());
            }

        } catch (Exception e) {
            Log.e(TAG10, "error loading " + urlHandshake2, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads the server's venue code as a decimal epoch-seconds seed. A non-numeric value throws
     * NumberFormatException, which the catch in performHandshake logs.
     */
    public void retryHandshake() {
        long seed = Long.valueOf(handshakeData.getVenueCode());
        computeSeed(seed);
        computeAuthKey(buildId);
    }
  
    /**
     * Packs the hex digits of deviceId, skipping '-', two at a time into up to 16 byte values;
     * more than 32 digits would overrun the array, and fewer leave zeros. Bytes 0 to 2 are XORs of
     * timestamp parts, byte 3 is the XOR of all 16 id bytes, and bytes 4 to 19 are the id bytes
     * masked with the seed. The result becomes 40 hex digits, then base64 stored in authKeyBase64.
     */
    public String computeAuthKey(String deviceId) {
        int arrayDeviceId2[] = new int[16];
        byte byteArray[] = new byte[20];
        String authKeyHex[] = new String[20];

        int cont = 0;
        int contCif = 0;
        char charArray[] = deviceId.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            String cifStr = String.valueOf(charArray[i]);
            if (!"-".equals(cifStr)) {
                hex.append((charArray[i]));
                contCif++;
            }
            if (contCif % 2 == 0 && hex.length() > 0) {
                arrayDeviceId2[cont] = Integer.parseInt(hex.toString(), 16);
                cont++;
                hex.setLength(0);

            }
        }

        int timestampPartsInt[] = new int[4];
        int seedPartsInt[] = new int[4];

        timestampPartsInt[0] = Integer.parseInt(timestampParts[0], 16);
        timestampPartsInt[1] = Integer.parseInt(timestampParts[1], 16);
        timestampPartsInt[2] = Integer.parseInt(timestampParts[2], 16);
        timestampPartsInt[3] = Integer.parseInt(timestampParts[3], 16);
        seedPartsInt[0] = Integer.parseInt(seedParts[0], 16);
        seedPartsInt[1] = Integer.parseInt(seedParts[1], 16);
        seedPartsInt[2] = Integer.parseInt(seedParts[2], 16);
        seedPartsInt[3] = Integer.parseInt(seedParts[3], 16);

        // byteArray starts at zero, so this is simply t3^t0.
        byteArray[0] = (byte) (byteArray[0] ^ (timestampPartsInt[3] ^ timestampPartsInt[0]));
        byteArray[1] = (byte) (timestampPartsInt[2] ^ timestampPartsInt[0]);
        byteArray[2] = (byte) (timestampPartsInt[0] ^ timestampPartsInt[1]);
        byteArray[3] = (byte) 0x00;

        for (int i = 0; i < 16; i++) {
            int sub = i % 4;
            // Each id byte i is XORed with seedParts[i % 4], and that part then increments. With a
            // seed starting c3, byte 4 uses c3 and byte 8 uses c4.
            byteArray[i + 4] = (byte) (arrayDeviceId2[i] ^ seedPartsInt[sub]);
            byteArray[3] = (byte) (byteArray[3] ^ arrayDeviceId2[i]);
            seedPartsInt[sub]++;
        }

        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // Formatting a byte with %02x gives its unsigned two-digit hex, so the string is
            // always 40 digits.
            authKeyHex[i] = String.format("%02x", byteArray[i]);
            hexString.append(authKeyHex[i]);
        }

        authKeyBase64 = hexToBase64UrlSafe(hexString.toString());

        return authKeyBase64;

    }

}
