/* Stand-in for the ad SDK's JSON request: sends an optional JSON body and parses the answer as a JSONObject. */
package app.image.loader;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;
import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.err.VAdError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.component.net.media.loader.util.CacheHeaderUtil;

public class JsonRequest extends Request<JSONObject> {
    private final JSONObject body;
    private final Response.Listener<JSONObject> listener;

    /** The body is sent only with POST (1) or PUT (2); a GET carries its parameters in the URL. */
    public JsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener) {
        super(method, url, listener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, charsetOf(response.headers.get("Content-Type")));
            return Response.success(new JSONObject(text), CacheHeaderUtil.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new VAdError(response));
        }
    }

    @Override
    protected void deliverResponse(Response<JSONObject> response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /** The charset parameter of the content type, UTF-8 when absent or unknown. */
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(param.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        // falls through to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
