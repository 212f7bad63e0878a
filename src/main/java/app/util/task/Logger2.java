/*
 * Logging interface with one method per level from verbose to error, plus a hook that maps a file
 * to a cache file. NO_OP discards every message and is TaggedLogger's initial sink.
 */
package app.util.task;

import java.io.File;

public interface Logger2 {

    /**
     * Takes a file and returns a cache file for it; NO_OP returns null here, not its argument.
     */
    File getCacheFile(File file);

    void verbose(String tag, String message);

    void trace(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    /**
     * Warn-level message that also carries a throwable.
     */
    void warnWithError(String tag, String message, Throwable throwable);

    void error(String tag, String message, Throwable error);

    /**
     * Shared do-nothing implementation whose methods ignore all their arguments.
     */
    Logger2 NO_OP = new Logger2() {
        @Override
        public File getCacheFile(File file) {
            return null;
        }

        @Override
        public void verbose(String tag, String message) {
        }

        @Override
        public void trace(String tag, String message) {
        }

        @Override
        public void debug(String tag, String message) {
        }

        @Override
        public void info(String tag, String message) {
        }

        @Override
        public void warn(String tag, String message) {
        }

        @Override
        public void warnWithError(String tag, String message, Throwable throwable) {
        }

        @Override
        public void error(String tag, String message, Throwable error) {
        }
    };
}
