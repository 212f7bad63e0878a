/*
 * Gives every caller the same scheduled executor with one core thread, built lazily on the first
 * getInstance call.
 */
package pl.droidsonroids.gif;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

final class GifRenderingExecutor extends ScheduledThreadPoolExecutor {

    static GifRenderingExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private GifRenderingExecutor() {
        // Under DiscardPolicy, a task that is rejected, such as one submitted after shutdown, is
        // dropped silently instead of throwing.
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }

    // Holder for the lazily created single instance
    private static final class InstanceHolder {
        private static final GifRenderingExecutor INSTANCE = new GifRenderingExecutor();
    }

}
