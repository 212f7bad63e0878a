/*
 * Static logging front that forwards to the single handler installed by ImageLoader.initialize.
 * Every call is dropped while that handler is null, and the error methods go to the handler's warn
 * methods.
 */
package app.cache.events;

import app.cache.api.Logger2;

/*日志统一门面类，调用外部日志处理器。*/
public class LogFacade {

    private static Logger2 logHandler;

    public static void setLogHandler(Logger2 handler) {
        logHandler = handler;
    }

    public static void info(String msg) {
        if (logHandler != null) {
            logHandler.info(msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logHandler != null) {
            logHandler.info(tag, msg);
        }
    }

    public static void error(String msg) {
        if (logHandler != null) {
            logHandler.warn(msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logHandler != null) {
            logHandler.warn(tag, msg);
        }
    }
}
