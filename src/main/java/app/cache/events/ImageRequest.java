/*
 * Carries one image load. Builder collects the URL, target view, size, decode and cache options,
 * and into or load builds the request and starts it at once. The constructor queues a LoadTask,
 * and startTasks submits one runnable to the loader's executor that polls the queue and runs each
 * task against this request, updating the ResourceStore around each one. Failures and cancellation
 * end in a RequestError and an emptied queue. Results leave through CallbackRelay, which sets the
 * bitmap on the view when its tag still matches and then calls the caller's listener on the main
 * thread or on the reporting thread, depending on threadMode.
 */
package app.cache.events;

import app.cache.api.ImageTask;
import app.cache.api.LoadListener;
import app.cache.api.LoadResult;
import app.cache.api.RequestBuilder;
import app.cache.api.ResourceStore;
import app.cache.api.ResultType;
import app.cache.api.ThreadType;
import app.cache.api.model.Lifecycle;
import app.cache.api.task.LoadTask;
import app.cache.api.task.RequestError;
import app.cache.api.task.Task;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/*
* 定义缓存请求的基本属性、选项属性、缓存相关的Tasks属性
* 定义相关方法构造ImageRequest对象
* 定义要执行的任务到阻塞队列中,异步执行队列里面的任务组
* 异步开启线程执行任务，
* 将执行的结果采用接口回调，结果返回给监听者
* */

public class ImageRequest implements ImageTask {

    //待执行的缓存任务队列
    private Queue<Task> tasks = new LinkedBlockingQueue<>();

    //每个任务执行前后通知的监听器
    private ResourceStore listener;

    //请求指定执行后台线程池执行。
    Future<?> future;

    //请求指定需要图片的对象
    private  WeakReference<ImageView> target;
    private  boolean cacheEnabled = true;  //处理缓存
    /**
     * Volatile because the executor thread reads it between tasks while other threads may set it;
     * once it is true, addTask refuses new tasks.
     */
    private volatile boolean canceled;
    /**
     * Set only when the builder key is non-empty, and then it is also used as the tag.
     */
    private String  key;
    private String tag;
    private  ResultType resultType;
    /**
     * MAIN, the default, makes CallbackRelay post listener calls to the main looper; any other
     * mode calls the listener on the thread that reports.
     */
    private ThreadType threadMode;

    //结果返回给监听器(外界)
    private LoadListener callback;
    private CacheFlags cacheFlags;

    //生命周期管理类
    private  Lifecycle lifecycle;

    //执行过程中抛出的异常,返回给外界。
    private void notifyError(int code, String message, Throwable error){
        // The error is delivered first and the queue is cleared afterwards, so no task left behind
        // runs after a failure.
        new RequestError(code, message, error).execute(this);
        tasks.clear();
    }


    //遍历请求队列，执行具体的缓存任务
    private ImageTask startTasks() {
        try {
            // Before initialize this throws; the catch below reports it as error 2000 and the
            // request comes back without a future.
            ExecutorService executor = ImageLoader.getInstance().getExecutor();
            // With a null executor nothing is submitted, future stays null, and the request is
            // still returned.
            if (executor != null) {
                future= executor.submit(new Runnable() {  //返回执行结果
                    @Override
                    public void run() {
                        try {
                            //遍历任务列表，并通知结果，同时将执行过的移除，保留活跃任务
                            for (Task task; !canceled && (task = tasks.poll()) != null; ) {
                                if(listener!=null){
                                    // The request is taken out of the store under the task's name
                                    // while that task runs and put back under it afterwards; if
                                    // execute throws, the put is skipped and the catch files the
                                    // request under "exception" instead.
                                    listener.remove(task.getName(), ImageRequest.this);
                                }
                                task.execute(ImageRequest.this);
                                if(listener!=null){
                                    listener.put(task.getName(), ImageRequest.this);
                                }
                            }
                            if (canceled) {
                                notifyError(1003, "canceled", null);
                            }
                        } catch (Throwable e) {
                            // Any throwable from a task becomes error 2000, which also clears the
                            // remaining tasks.
                            notifyError(2000, e.getMessage(), e);
                            if(listener!=null){
                                listener.put("exception", ImageRequest.this);
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            // This catch also covers an executor that rejects the submission; the failure is
            // reported to the listener and written to both the Android log and LogFacade.
            notifyError(2000, e.getMessage(), e);
            Log.e("ImageRequest",e.getMessage());
            LogFacade.error(e.getMessage());
        }
        return this;
    }

    public CacheFlags getCacheFlags() {
        return cacheFlags;
    }


    public String getUrl() {
        return url;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }



    //4、添加任务列表
    public boolean addTask(Task task) {
        // Returns false once canceled; otherwise it returns the result of adding to the unbounded
        // queue.
        if(canceled) {
            return  false;
        }
        return tasks.add(task);
    }

    public   void setTag2(String tag) {
        // The tag is stored on the view under the same fixed id that matchesTag reads, so a view
        // that a newer request has re-tagged will not receive this request's bitmap.
        if(target!=null&& target.get()!=null) {  //绑定tag到目标ImageView
            target.get().setTag(1094453505, tag);
        }
        this.tag = tag;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }


    public void setKey(String key) { this.key = key; }

    public LoadListener getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public String getTag() { return tag; }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public int getHeight() {
        return height;
    }

    public Config getConfig() {
        return config;
    }

    public int getWidth() {
        return width;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public boolean getSkipMemory() {
        return skipMemory;
    }


    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public boolean getSkipDisk() {
        return skipDisk;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private ImageRequest(Builder builder) {
        url = builder.url;
        // The callback is always wrapped, even when none was given, so the relay handles a null
        // delegate itself.
        callback = new CallbackRelay (builder.callback);
        // A weak reference, so a pending load does not keep the view alive; get may return null by
        // the time a result arrives.
        target = new WeakReference<> (builder.target);
        // Missing options default to both cache layers on, a BITMAP result and MAIN thread
        // delivery.
        cacheFlags = builder.cacheFlags == null ? CacheFlags.createDefault() : builder.cacheFlags;
        scaleType = builder.scaleType;
        config = builder.config;
        width = builder.width;
        height = builder.height;
        resultType = builder.resultType == null ? ResultType.BITMAP : builder.resultType;
        threadMode = builder.threadMode == null ? ThreadType.MAIN : builder.threadMode;
        listener = builder.listener;
        // Without a non-empty key, tag stays null and matchesTag returns false for every view, so
        // into loads the image but never sets it on the view.
        if(!TextUtils.isEmpty(builder.key)) {
            setTag2(builder.key);
            setKey(builder.key);
        }
        skipMemory = builder.skipMemory;
        skipDisk = builder.skipDisk;
        // Every request starts with exactly one LoadTask queued, which runs first.
        tasks.add(new LoadTask());
    }

    private final Handler handler = new Handler(Looper.getMainLooper());  //主线程更新UI
    private String url;
    private ScaleType scaleType;
    private Config config;
    private int width, height;
    private boolean skipMemory;
    private boolean skipDisk;

    //将结果反馈
    private class CallbackRelay implements LoadListener {
        private LoadListener delegate;

        public CallbackRelay(LoadListener delegate) {
            this.delegate = delegate;
        }
        /**
         * Returns true only when the view's tag under the fixed id equals this request's tag; for
         * example, a view tagged "a" that a later request re-tagged "b" fails for request "a".
         */
        private boolean matchesTag(ImageView imageView) {
            boolean flag = false;
            if(imageView!=null) {
                Object object = imageView.getTag(1094453505);
                if(object != null && object.equals(tag)) {
                    flag = true;
                }
            }
            return flag;
        }

        //执行失败
        @Override
        public void  onError(final int code, final String message, final Throwable error) {
            // In MAIN mode the error is posted to the main looper; otherwise the listener is
            // called directly on the current thread, usually the executor thread.
            if(threadMode == ThreadType.MAIN) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(delegate!= null) delegate.onError(code, message, error);
                    }
                });
            } else {
                if(delegate != null) delegate.onError(code, message, error);
            }
        }

        //执行成功
        @Override
        public void onSuccess(final LoadResult  result) {
            final ImageView imageView= target.get();
            // The view is updated only for BITMAP results on a view that is still alive and still
            // tagged for this request; the data is cast to Bitmap on that assumption.
            if(imageView != null&&resultType == ResultType.BITMAP) {
                if(matchesTag(imageView)) {
                    final Bitmap bitmap=(Bitmap)result.getData();
                    // Posted to the main thread whatever threadMode is, because views may only be
                    // changed there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
            // In MAIN mode this post lands after the setImageBitmap post on the same handler, so
            // the view is updated before the listener's onSuccess runs.
            if(threadMode == ThreadType.MAIN) {  //切换主线程
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(delegate!= null) {
                            delegate.onSuccess(result);  //结果返回给监听器
                        }
                    }
                });
            } else {
                if(delegate != null)delegate.onSuccess(result);  //结果通知
            }
        }
    }

    //构造模式
    public  static class Builder implements RequestBuilder {  //实现接口，链式调用
        private LoadListener callback;
        private CacheFlags cacheFlags;
        private  ImageView target;
        private String key;
        private String url;
        private ScaleType scaleType;
        private Config config;
        private int width, height;
        private ResultType resultType;
        private ThreadType threadMode;
        private boolean skipMemory;
        private boolean skipDisk;
        private ResourceStore listener;

        @Override
        public ImageTask into(ImageView imageView) {
            this.target = imageView;
            ImageRequest imageRequest=new ImageRequest(this);
            return imageRequest.startTasks();
        }
        //监听器，结果返回给监听器
        @Override
        public ImageTask load(LoadListener callback) {
            // Starts a load the same way as into; the target stays whatever into set earlier,
            // which is null if into was never called.
            this.callback = callback;
            ImageRequest imageRequest=new ImageRequest(this);
            return imageRequest.startTasks();
        }
        //设置结果类型
        @Override
        public   RequestBuilder resultType(ResultType resultType) {
            this.resultType = resultType;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
