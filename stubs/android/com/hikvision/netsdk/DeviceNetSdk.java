/*
 * Stand-in for the device network SDK (a native library that is not served): logs in to a device.
 * The device answers through the cloud stand-in at app.server.url, with a session of its own: the
 * account it holds is the document at /devices/{serial}/account ({"userName", "password"}), and
 * it accepts a login only with that user name and password.
 */
package com.hikvision.netsdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class DeviceNetSdk {
    public static final int OK = 0;
    /** The device refused the user name or password. */
    public static final int LOGIN_REFUSED = 1;
    /** The device could not be reached. */
    public static final int NOT_REACHABLE = -1;

    private DeviceNetSdk() {
    }

    public static int login(String deviceSerial, String userName, String password) {
        try {
            String base = System.getProperty("app.server.url").replaceAll("/$", "");
            String session = request(base + "/session", "POST", null).get("sessionId").getAsString();
            JsonObject account = request(base + "/devices/" + deviceSerial + "/account", "GET", session);
            return userName.equals(account.get("userName").getAsString())
                    && password.equals(account.get("password").getAsString()) ? OK : LOGIN_REFUSED;
        } catch (IOException | RuntimeException e) {
            return NOT_REACHABLE;
        }
    }

    private static JsonObject request(String url, String method, String session) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (session != null) {
            connection.setRequestProperty("sessionId", session);
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
