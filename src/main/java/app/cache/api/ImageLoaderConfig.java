/*
 * Immutable holder for the loader's collaborators: key generator, executor, transformer, three
 * caches, disk cache settings and logger. Values are gathered in the nested Builder and copied by
 * the private constructor, so a config can only come from build(). The Builder sets only the
 * transformer and executor, so every other getter returns null.
 */
package app.cache.api;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class ImageLoaderConfig {

    private DiskCacheConfig diskCacheConfig;

    private KeyGenerator keyGenerator;
    private ExecutorService executor;

    public Transformer getTransformer() {
        return transformer;
    }

    private Transformer transformer;
    /**
     * byteCache and rawCache both hold byte arrays but under different types: getByteCache returns
     * the ByteArrayCache, while getRawCache returns the ByteCache.
     */
    private ByteArrayCache byteCache;

    public BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    private BitmapCache bitmapCache;

    public ByteCache getRawCache() {
        return rawCache;
    }

    private ByteCache rawCache;

    public Logger2 getLogger() {
        return logger;
    }

    private Logger2 logger;

    /**
     * Builds with no setters called, so every getter of the returned config returns null.
     */
    public static ImageLoaderConfig createDefault(Context context) {
        Builder builder = new Builder();
        return builder.build();
    }

    /**
     * Copies the Builder's references, so later Builder changes don't alter a config that was
     * already built.
     */
    private ImageLoaderConfig(Builder builder) {
        this.keyGenerator = builder.keyGenerator;
        this.executor = builder.executor;
        this.transformer = builder.transformer;
        this.bitmapCache = builder.bitmapCache;
        this.byteCache = builder.byteCache;
        this.rawCache = builder.rawCache;
        this.diskCacheConfig = builder.diskCacheConfig;
        this.logger = builder.logger;
    }


    public DiskCacheConfig getDiskCacheConfig() {
        return diskCacheConfig;
    }

    public KeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ByteArrayCache getByteCache() {
        return byteCache;
    }


    /**
     * Setters return the Builder for chaining. Each build() makes a new config sharing the same
     * object references.
     */
    public static class Builder {
        private KeyGenerator keyGenerator;
        private DiskCacheConfig diskCacheConfig;
        private ExecutorService executor;

        private Transformer transformer;
        private BitmapCache bitmapCache;

        private ByteArrayCache byteCache;
        private ByteCache rawCache;

        private Logger2 logger;

        public Builder setTransformer(Transformer transformer) {
            this.transformer = transformer;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
