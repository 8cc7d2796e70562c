/*
 * Runs a blocking HTTP GET, reads the response in 4096-byte chunks and returns the whole body
 * decoded as UTF-8. The stream and the connection are released on success and on failure, and
 * errors reach the caller as exceptions. Callers must run it off the main thread, as LoginActivity
 * does.
 */
package com.belrevex.mobrecharge;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

    public static String executeHttpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
