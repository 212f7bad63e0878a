package com.ironsource.mediationsdk.events;

import android.os.Handler;
import android.os.HandlerThread;

import com.ironsource.mediationsdk.logger.LoggingExceptionHandler;

/**
 * One shared background thread; posted runnables run one at a time, in posting order.
 */
public final class EventsDispatcher extends Thread {
    /*
        Singleton implementation
     */
    private static EventsDispatcher instance;
    public static synchronized EventsDispatcher getInstance() {
        if (instance == null) {
            instance = new EventsDispatcher();
        }
        return instance;
    }

    /*
        Main logic
     */

    /**
     * HandlerThread that runs the posted operations
     */
    private EventsHandlerThread thread = new EventsHandlerThread(EventsDispatcher.class.getSimpleName());

    private EventsDispatcher() {
        // start the handlerThread looper
        thread.start();
        // start() must come first: getLooper waits for the started thread to create its looper,
        // and returns null if the thread is not alive.
        thread.handler = new Handler(thread.getLooper());
    }

    /**
     * Post runnable to the handler thread
     */
    public synchronized void post(Runnable r) {
        // make sure thread and handler are still valid references
        if (thread == null) {
            return;
        }
        // With no handler the runnable is dropped without notice.
        if (thread.handler != null) {
            thread.handler.post(r);
        }
    }

    final class EventsHandlerThread extends HandlerThread {
        Handler handler;

        EventsHandlerThread(String name) {
            super(name);
            // An exception escaping a posted runnable ends this thread and is passed to this
            // handler.
            setUncaughtExceptionHandler(new LoggingExceptionHandler());
        }
    }
}
