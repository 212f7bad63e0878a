/*
 * Binds a tag to logging calls that forward to one static Logger2 sink shared by every instance.
 * The tag is either the class's simple name or a given string. setSink swaps the sink for all
 * loggers at once, including ones already created; until it is called, messages go to
 * Logger2.NO_OP and are dropped. The format variants build the message with String.format and then
 * forward it through the plain method of the same level.
 */
package app.util.task;

import java.io.File;

public final class TaggedLogger {


    private final String tag;
    private static Logger2 sink = Logger2.NO_OP;

    private TaggedLogger(String tag) {
        this.tag = tag;
    }

    public static TaggedLogger forClass(Class<?> tClass) {
        return new TaggedLogger(tClass.getSimpleName());
    }

    public static TaggedLogger forTag(String tag) {
        return new TaggedLogger(tag);
    }

    /**
     * Turns a null throwable or a null message into an empty string, so warnError and error never
     * pass a null message to the sink.
     */
    private String messageOf(Throwable error) {
        if (error == null) {
            return "";
        }
        String message = error.getMessage();
        if (message == null) {
            return "";
        }
        return message;
    }

    public static void setSink(Logger2 loggerSink) {
        sink = loggerSink;
    }

    public File getCacheFile(File defValue) {
        return sink.getCacheFile(defValue);
    }

    public void debug(String msg) {
        sink.debug(tag, msg);
    }

    /**
     * The string is built even when the sink drops it; for example, debugFormat("%d ms", 5) builds
     * "5 ms" before the call.
     */
    public void debugFormat(String format, Object... args) {
        debug(String.format(format, args));
    }



    public void warnWithError(String message, Throwable error) {
        sink.warnWithError(tag, message, error);
    }


    public void warn(String msg) {
        sink.warn(tag, msg);
    }

    public void warnFormat(String format, Object... args) {
        warn(String.format(format, args));
    }

    public void warnError(Throwable error) {
        sink.warnWithError(tag, messageOf(error), error);
    }

    public void trace(String msg) {
        sink.trace(tag, msg);
    }

    public void traceFormat(String format, Object... args) {
        trace(String.format(format, args));
    }

    public void info(String msg) {
        sink.info(tag, msg);
    }


    public void verbose(String msg) {
        sink.verbose(tag, msg);
    }

    public void error(Throwable error) {
        sink.error(tag, messageOf(error), error);
    }
}
