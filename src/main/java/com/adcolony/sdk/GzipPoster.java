/*
 * Sends a string as a gzip-compressed JSON POST body to a fixed URL and returns the HTTP status
 * code. post opens the connection, writes the UTF-8 bytes through gzip, and closes the writer
 * before it asks for the response code. The finally block releases the streams and the connection
 * on both success and failure. Any IOException from connecting, writing or reading the status
 * reaches the caller.
 */
package com.adcolony.sdk;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

class GzipPoster {
    private URL url;

    GzipPoster(URL url) {
        this.url = url;
    }

    public int post(String data) throws IOException {
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        GZIPOutputStream gzipOut = null;
        int serverResponse;
        // The data stream is closed during cleanup only if writing it did not complete
        boolean connectionFailed = true;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            gzipOut = new GZIPOutputStream(conn.getOutputStream());
            out = new DataOutputStream(gzipOut);
            out.write(data.getBytes(Charset.forName("UTF-8")));
            // Closing here writes the gzip trailer before the response is requested, so the server
            // receives a complete compressed body.
            out.close();

            connectionFailed = false;

            serverResponse = conn.getResponseCode();
        }
        finally {
            if (out != null && connectionFailed) {
                out.close();
            }

            if (gzipOut != null) {
                gzipOut.close();
            }

            if (conn != null) {
                try {
                    // getInputStream throws for error status codes. The catch absorbs that so
                    // disconnect still runs.
                    if (conn.getInputStream() != null) {
                        conn.getInputStream().close();
                    }
                } catch (IOException e) {
                    // No readable response body to close
                }

                conn.disconnect();
            }
        }

        return serverResponse;
    }
}
