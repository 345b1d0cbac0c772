/*
 * Performs a blocking HTTP GET and returns the body as a string, or null on any failure. It is
 * reached through a shared instance created on first use. makeServiceCall opens the connection,
 * stores the status code in a field, reads the stream with readIt, and always disconnects in
 * finally. Because it blocks, calling it on Android's main thread throws
 * NetworkOnMainThreadException.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCall {

    public static NetworkCall sInstance;
    /**
     * Holds the status of the latest request. It is set before the body is read, so it is kept
     * even when reading fails. For example, on a status of 400 or above, getInputStream throws and
     * null is returned.
     */
    private int responseCode;

    public static NetworkCall getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkCall();
        }
        return sInstance;
    }

    /**
     * Makes our HTTP call
     */
    String makeServiceCall(String url) {

        URL requestUrl;
        InputStream is = null;
        String response = null;
        HttpURLConnection conn = null;
        try {

            requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();

            responseCode = conn.getResponseCode();

            is = conn.getInputStream();
            response = readIt(is);

            Log.d("response", response);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return response;

    }

    /**
     * Joins the lines with their line terminators dropped, so a body of "a\nb" comes back as "ab".
     * It decodes with the platform default charset. The capacity from available() is only a
     * starting hint. Errors are logged and rethrown, so makeServiceCall returns null.
     */
    private String readIt(InputStream is) throws Exception {
        BufferedReader r = null;
        String line = null;
        StringBuilder sb = new StringBuilder(is.available());
        try {
            r = new BufferedReader(new InputStreamReader(is));
            while ((line = r.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            throw e;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return sb.toString();
    }
}
