/* Stand-in for the ad SDK's image-loader default transformer: a plain GET of the options' URL. */
package app.cache.api.support;

import app.cache.api.Transformer;
import app.cache.api.model.ImageResult;
import app.cache.api.model.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkDefaults {
    public static Transformer getDefault() {
        return new Transformer<byte[]>() {
            @Override
            public ImageResult<byte[]> withOptions(RequestOptions options) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(options.getUrl()).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        for (int n; (n = in.read(chunk)) != -1; ) {
                            body.write(chunk, 0, n);
                        }
                        return new ImageResult<>(connection.getResponseCode(), body.toByteArray(), connection.getResponseMessage(), null);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    return new ImageResult<>(0, e, "net failed");
                }
            }
        };
    }
}
