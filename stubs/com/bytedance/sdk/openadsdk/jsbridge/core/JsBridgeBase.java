/* Stand-in for the ad SDK's JS bridge base: dispatches page calls to registered handlers on allowed hosts. */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class JsBridgeBase {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected volatile boolean released;
    protected Context context;
    final Registry registry = new Registry();
    private JsonParamCodec paramCodec;
    private final Set<String> allowedHosts = new LinkedHashSet<>();

    static final class Registry {
        final Map<String, JsHandler<?, ?>> handlers = new ConcurrentHashMap<>();
        final Map<String, LegacyJsHandler.LegacyJsHandlerBuilder> legacyHandlers = new ConcurrentHashMap<>();

        void registerHandler(String name, JsHandler<?, ?> handler) {
            handlers.put(name, handler);
        }

        void registerLegacyHandler(String name, LegacyJsHandler.LegacyJsHandlerBuilder builder) {
            legacyHandlers.put(name, builder);
        }

        JsHandler<?, ?> find(String name) {
            JsHandler<?, ?> handler = handlers.get(name);
            LegacyJsHandler.LegacyJsHandlerBuilder builder = legacyHandlers.get(name);
            return handler != null || builder == null ? handler : builder.build();
        }
    }

    final void initialize(JsBridgeBuilder builder, Object unused) {
        context = resolveContext(builder);
        paramCodec = builder.paramCodec;
        allowedHosts.addAll(builder.allowedHosts);
        init(builder);
    }

    protected abstract Context resolveContext(JsBridgeBuilder builder);

    protected abstract String getCurrentUrl();

    protected abstract void sendMessage(String message);

    protected abstract void init(JsBridgeBuilder builder);

    protected void sendToFrame(String js, JsMessage message) {
        sendMessage(js);
    }

    /** Runs a call {"method", "params", "callbackId"} only when the page's host is an allowed host. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void invokeMethod(String message) {
        if (released || message == null) return;
        String callbackId = null;
        try {
            JSONObject json = new JSONObject(message);
            String method = json.optString("method");
            callbackId = json.optString("callbackId", null);
            String url = getCurrentUrl();
            JsHandler handler = registry.find(method);
            if (handler == null || !isAllowedHost(url)) {
                throw new JsBridgeException(-1, "Refused: " + method);
            }
            Object params = paramCodec.decode(json.optString("params", "{}"), paramType(handler));
            Object result = handler.invoke(params, new JsCallContext(method, url));
            reply(callbackId, ResponseBuilder.buildResponse(paramCodec.encode(result)));
        } catch (Exception e) {
            JsLog.error(e);
            reply(callbackId, ResponseBuilder.buildErrorResponse(e));
        }
    }

    private void reply(String callbackId, String response) {
        if (callbackId == null) return;
        try {
            sendMessage(new JSONObject().put("callbackId", callbackId).put("data", new JSONObject(response)).toString());
        } catch (Exception e) {
            JsLog.error(e);
        }
    }

    private boolean isAllowedHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) return false;
        for (String allowed : allowedHosts) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) return true;
        }
        return false;
    }

    private static Type paramType(JsHandler<?, ?> handler) {
        Type type = handler.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : JSONObject.class;
    }
}
