/* Stand-in for the ad SDK's image-loader load task: memory, then disk, then the transformer; stores, decodes and delivers. */
package app.cache.api.task;

import app.cache.api.KeyGenerator;
import app.cache.api.LoadResult;
import app.cache.api.ResultType;
import app.cache.api.model.ImageResult;
import app.cache.api.model.RequestOptions;
import app.cache.events.ImageLoader;
import app.cache.events.ImageRequest;

import android.graphics.Bitmap;

import java.io.IOException;

public class LoadTask implements Task {
    @Override
    public String getName() {
        return "load";
    }

    @Override
    public void execute(ImageRequest request) throws IOException {
        ImageLoader loader = ImageLoader.getInstance();
        KeyGenerator keys = loader.getDownloader();
        String bitmapKey = keys.keyForRequest(request);
        String rawKey = keys.keyForUrl(request);
        boolean memory = request.getCacheEnabled() && request.getCacheFlags().memory && !request.getSkipMemory();
        boolean disk = request.getCacheEnabled() && request.getCacheFlags().disk && !request.getSkipDisk();
        boolean asBitmap = request.getResultType() == ResultType.BITMAP;

        Object data = memory ? (asBitmap ? loader.getFetcher().get(bitmapKey) : loader.getDecoder().get(rawKey)) : null;
        if (data == null) {
            byte[] raw = disk ? loader.getEngine().get(rawKey) : null;
            if (raw == null) {
                ImageResult<byte[]> result = loader.getNetwork().withOptions(new RequestOptions(request.getUrl(), true, false));
                request.setLifecycle(result.getLifecycle());
                raw = result.getData();
                if (raw == null || result.getCode() / 100 != 2) {
                    throw new IOException("load failed: " + result.getCode() + " " + result.getMessage(), result.getError());
                }
                if (disk) loader.getEngine().put(rawKey, raw);
            }
            if (asBitmap) {
                Bitmap bitmap = loader.createBitmapRequest(request).decode(raw);
                if (bitmap == null) throw new IOException("cannot decode " + request.getUrl());
                if (memory) loader.getFetcher().put(bitmapKey, bitmap);
                data = bitmap;
            } else {
                if (memory) loader.getDecoder().put(rawKey, raw);
                data = raw;
            }
        }
        request.getCallback().onSuccess(new LoadResult().apply(request, data));
    }
}
