/*
 * Holds one loader's configuration and builds its collaborators on demand. Each getter creates its
 * object on the first call, from the matching ImageLoaderConfig option or, when that option is
 * null, from a default, and then keeps returning the same object. The disk settings in platform
 * size the memory caches and configure the default engine. The default engine is handed the
 * executor from getExecutor, so building it also builds the executor. A process-wide instance is
 * set by initialize and read by getInstance, which fails until initialize has run; ImageRequest
 * takes its executor from that instance.
 */
package app.cache.events;

import app.cache.api.ImageLoaderConfig;
import app.cache.api.BitmapCache;
import app.cache.api.ByteArrayCache;
import app.cache.api.ByteCache;
import app.cache.api.DiskCacheConfig;
import app.cache.api.KeyGenerator;
import app.cache.api.Transformer;
import app.cache.api.defaults.CacheDefaults;
import app.cache.api.defaults.ExecutorDefaults;
import app.cache.api.support.NetworkDefaults;
import app.cache.events.bitmap.BitmapRequest;
import app.cache.events.DefaultEngine;
import app.cache.events.ByteArrayCacheFactory;
import app.cache.events.CacheFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 负责加载图片和将图片缓存到内存和硬盘,给内存与硬盘设定不同的缓存策略。
 */
public class ImageLoader {
    /**
     * Live map of request lists per string key; getPending hands out this same map, so callers
     * share and change it directly.
     */
    private   Map<String, List<ImageRequest>> pending = //实体请求（单例，程序共享）
            new ConcurrentHashMap<>();
    /**
     * These collaborator fields stay null until their getter is first called.
     */
    private  KeyGenerator downloader;
    private  ByteCache engine;
    private  Transformer network;
    private   ByteArrayCache decoder; //二进制缓存
    private   BitmapCache fetcher;
    private   ExecutorService executor;
    /**
     * Volatile so that a thread calling getInstance sees the loader published by initialize on
     * another thread.
     */
    private static volatile ImageLoader instance; //单例模式
    /**
     * Disk cache settings taken from the options, or the defaults for the context; its max count
     * sizes both memory caches, and its directory and max size go to the default engine.
     */
    private DiskCacheConfig platform;
    private  final ImageLoaderConfig options;

    public ImageLoader(Context context,ImageLoaderConfig options) {
        // A null options object stops construction here with a NullPointerException, before any
        // field is set; building a loader does not register it, only initialize does.
        Preconditions.requireNonNull(options);
        this.options=options;
        platform= options.getDiskCacheConfig();
        if (platform == null) {  //没配置硬盘选项，获取默认配置对象。
            platform = DiskCacheConfig.createDefault(context);
        }
    }

    //获取单例
    public static ImageLoader getInstance() {
        Preconditions.checkNotNull(instance, "ImageFactory was not initialized!");
        return instance;
    }


    //初始化，指定加载器的属性，线程池、缓存器、下载器、解码器
    public static synchronized void initialize(Context appContext,ImageLoaderConfig options) {
        // Each call replaces the previous instance, so collaborators the old loader built lazily
        // are not carried over; the log handler is installed after the loader exists.
        instance = new ImageLoader(appContext,options);
        LogFacade.setLogHandler(options.getLogger());
    }



    private BitmapCache createFetcher() {
        BitmapCache bitmapCache = options.getBitmapCache();
        // A supplied bitmap cache is wrapped through CacheFactory.listening, whereas createDecoder
        // returns a supplied byte cache unwrapped.
        if (bitmapCache != null) {
            return CacheFactory.listening(bitmapCache);
        }
        return  CacheFactory.bitmapCache(platform.getMaxCount());
    }

    private ByteArrayCache createDecoder() {
        ByteArrayCache byteCache = options.getByteCache();
        if (byteCache != null) {
            return byteCache;
        }
        return  ByteArrayCacheFactory.byteArrayCache(platform.getMaxCount());
    }

    private Transformer createNetwork() {
        Transformer transformer = options.getTransformer();
        return transformer == null ? NetworkDefaults.getDefault() : transformer;
    }

    private ByteCache createEngine() {
        ByteCache rawCache = options.getRawCache();
        if(rawCache!=null) { //执行配置文件的选项
            return rawCache;
        }
        //默认执行跟硬盘缓存相关，但值是可以修改
        return  new DefaultEngine(
                platform.getDirectory(),
                platform.getMaxSize(),
                getExecutor());//file缓存
    }

    private KeyGenerator createDownloader() {
        KeyGenerator keyGenerator = options.getKeyGenerator();
        return keyGenerator == null ? CacheDefaults.getDefault() : keyGenerator;
    }

    private ExecutorService createExecutor() {
        ExecutorService executorService = options.getExecutor();
        return executorService == null ? ExecutorDefaults.getDefault() : executorService;
    }

    public  ExecutorService getExecutor() {
        // Built once and reused, so the default engine and requests started through this instance
        // share one executor.
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }


    public BitmapRequest createBitmapRequest(ImageRequest imageRequest) {
        ImageView.ScaleType srcType = imageRequest.getScaleType();
        // Null scale type and config fall back to the BitmapRequest defaults; width and height
        // pass through unchanged, zero included.
        if(srcType==null){
            srcType=BitmapRequest.DEFAULT_SCALE_TYPE;
        }
        Bitmap.Config config= imageRequest.getConfig();
        if(config==null){
            config=BitmapRequest.DEFAULT_CONFIG;
        }
        return new BitmapRequest(
                imageRequest.getWidth(),
                imageRequest.getHeight(),srcType,
                config);
    }

    public BitmapCache getFetcher() {
        // Lazy creation: the first call builds the object and later calls return it; the getters
        // below follow the same pattern.
        if (fetcher == null) {
            fetcher = createFetcher();
        }
        return fetcher;
    }

    public ByteArrayCache getDecoder() {
        if (decoder == null) {
            decoder = createDecoder();
        }
        return decoder;
    }

    public Transformer getNetwork() {
        if (network == null) {
            network = createNetwork();
        }
        return network;
    }

    public ByteCache getEngine() {
        if (engine == null) {
            engine = createEngine();
        }
        return engine;
    }

    public KeyGenerator getDownloader() {
        if (downloader == null) {
            downloader = createDownloader();
        }
        return downloader;
    }

    public  Map<String, List<ImageRequest>> getPending() {
        return pending;
    }
}
